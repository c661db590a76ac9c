/*
 * Describes a paged request for a project's visitor list: setParams records the project id, page
 * index and page size, getParams sends them as projectId, page and limit, and parseResponse reads
 * the reply as a JSON array of VisitorInfo. setParams needs to run before the request is built,
 * since unset fields go out as null and 0.
 */
package com.qualelin.client.kinclient.visitor.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.visitor.data.VisitorInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitorListElement extends BaseElement<List<VisitorInfo>> {

    private final String TAG = "VisitorList";
    private String mAction;
    private String mUrl;

    private String projectId;
    private int page;
    private int limit;

    public VisitorListElement() {
        // Stamped with the creation time so elements built in different milliseconds report
        // different actions.
        mAction = "Action.VisitorList" + System.currentTimeMillis();
    }

    @Override
    public void clear() {

    }

    public void setParams(String id, int pageIndex, int pageSize) {
        this.projectId = id;
        this.page = pageIndex;
        this.limit = pageSize;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_VISITOR_LIST, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    @Override
    public List<VisitorInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // The TypeToken subclass carries the generic List<VisitorInfo> type, which a plain
            // class literal cannot express to Gson; any parse error yields null.
            List<VisitorInfo> res = gson.fromJson(response, new TypeToken<List<VisitorInfo>>() {
            }.getType());
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public String getAction() {
        return mAction;
    }
}
