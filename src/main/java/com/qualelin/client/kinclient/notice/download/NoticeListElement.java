/*
 * Describes the paged request for a project's notice list. setParams stores the project id, page
 * number and page size. getParams sends them as "projectId", "page" and "limit". parseResponse
 * turns the JSON array body into a List of NoticeInfo, and those entries are what the notice list
 * adapter shows.
 */
package com.qualelin.client.kinclient.notice.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.notice.data.NoticeInfo;
import com.juize.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeListElement extends BaseElement {
    private final String TAG = "NoticeList";
	private String mUrl;
	private String mAction;
    private String projectId;
    /**
     * page and limit are ints, so both are sent as 0 if setParams was never called.
     */
    private int page;
    private int limit;

	public NoticeListElement() {
		// Different creation milliseconds give different action strings.
		mAction = "Action.NoticeList"+System.currentTimeMillis();
	}

    /**
     * The size argument is sent to the server under the key "limit".
     */
    public void setParams(String pId, int page, int size){
        this.projectId = pId;
        this.page = page;
        this.limit = size;
    }

	@Override
	public String getUrl() {
		mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_NOTICE_LIST, 2);
		return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> map = new HashMap<String, Object>();
        map.put("projectId", projectId);
        map.put("page", page);
        map.put("limit", limit);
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
	public List<NoticeInfo> parseResponse(String response) {
        try {
			// The anonymous TypeToken subclass keeps the generic List<NoticeInfo> type, which a
			// plain class literal would lose to erasure.
			Type type=new TypeToken<List<NoticeInfo>>(){}.getType();
            return new Gson().fromJson(response, type);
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
