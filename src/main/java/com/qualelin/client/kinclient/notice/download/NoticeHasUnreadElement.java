/*
 * Describes the request asking whether a project has unread notices. setParams stores the project
 * id, getParams sends it as "projectId", and URL and headers come from ConfigUtil. The response
 * body is passed back as an unparsed string, so the caller decides how to read it.
 */
package com.qualelin.client.kinclient.notice.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class NoticeHasUnreadElement extends BaseElement {
    private final String TAG = "NoticeHasUnread";
	private String mUrl;
	private String mAction;
    private String projectId;

	public NoticeHasUnreadElement() {
		// The timestamp suffix makes instances created at different milliseconds carry different
		// action strings.
		mAction = "Action.NoticeHasUnread"+System.currentTimeMillis();
	}

    public void setParams(String pId){
        this.projectId = pId;
    }

	@Override
	public String getUrl() {
		mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_NOTICE_HAS_UNREAD, 2);
		return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> map = new HashMap<String, Object>();
        // A null value is sent if setParams was not called first.
        map.put("projectId", projectId);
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
	public String parseResponse(String response) {
        return response;
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
	}
}
