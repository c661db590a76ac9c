/*
 * Describes the request for one notice's details, as used by the shared element-based request
 * layer. setParams stores the notice id, and getParams sends it as "id". getUrl and getHeaders
 * come from ConfigUtil. parseResponse maps the JSON body onto NoticeDetailInfo and returns null if
 * parsing fails.
 */
package com.qualelin.client.kinclient.notice.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.notice.data.NoticeDetailInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class NoticeDetailElement extends BaseElement {
    private final String TAG = "NoticeDetail";
	private String mUrl;
	private String mAction;
    private String id;

	public NoticeDetailElement() {
		// The millisecond suffix gives instances made at different moments different action
		// strings.
		mAction = "Action.NoticeDetail"+System.currentTimeMillis();
	}

    public void setParams(String id){
        this.id = id;
    }

	@Override
	public String getUrl() {
		// Works out the URL again on every call, so mUrl only caches the last value.
		mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_NOTICE_DETAIL, 2);
		return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> map = new HashMap<String, Object>();
        // If setParams was never called, "id" is put with a null value.
        map.put("id", id);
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
	public NoticeDetailInfo parseResponse(String response) {
		try {
			return new Gson().fromJson(response, NoticeDetailInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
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
