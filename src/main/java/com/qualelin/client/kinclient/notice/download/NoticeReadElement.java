/*
 * Describes the request that marks notices as read, either one notice or a whole project.
 * setParams turns the boolean into the isAll flag, and getParams uses that flag to send only one
 * of projectId or id. The server reply is ignored: parseResponse always returns null.
 */
package com.qualelin.client.kinclient.notice.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class NoticeReadElement extends BaseElement {
	private final String TAG = "NoticeRead";
	private String mUrl;
	private String mAction;
    private String projectId;
    private String id;
	/**
	 * Holds "0" or "1"; it is set only through setParams.
	 */
	private String isAll;

	public NoticeReadElement() {
		mAction = "Action.NoticeRead" +System.currentTimeMillis();
	}

    public void setParams(String projectId,String id, boolean readAll){
        this.projectId = projectId;
        this.id = id;
		// readAll true maps to "0", and false maps to "1".
		isAll = readAll?"0":"1";
    }

	@Override
	public String getUrl() {
		mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_NOTICE_READ, 2);
		return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		// With isAll "0", only projectId goes out; otherwise only id does. isAll itself is always
		// sent. Example: setParams(p, n, true) sends {projectId=p, isAll=0}.
		if ("0".equals(isAll)) {
			map.put("projectId", projectId);
		} else {
			map.put("id", id);
		}
		map.put("isAll", isAll);
		return map;
	}

	@Override
	public Map<String, String> getHeaders() {
		return ConfigUtil.getRequestHeaders(3);
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public Object parseResponse(String response) {
		return null;
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
	}
}
