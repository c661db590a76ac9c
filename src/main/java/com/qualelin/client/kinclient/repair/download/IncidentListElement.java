/*
 * Describes a POST request for one page of a user's repair incidents of a given type. setParams
 * stores the filter and paging values, and getParams sends them as incidentType, limit, page and
 * userId. The JSON reply is parsed into a list of IncidentInfo, the model that
 * IncidentRecyclerAdapter displays.
 */
package com.qualelin.client.kinclient.repair.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.repair.data.IncidentInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报修列表
 */

public class IncidentListElement extends BaseElement {
    private String mAction;
    private final String TAG = "IncidentList";

    private String mUrl;
    private String incidentType;
    private int page;
    private int limit;
    private String userId;

    public IncidentListElement() {
        mAction = "Action.IncidentList" + System.currentTimeMillis();
    }

    /**
     * Must be called before getParams; otherwise the ints are sent as 0 and the strings as null.
     */
    public void setParams(String incidentType, int page, int limit, String userId) {
        this.incidentType = incidentType;
        this.page = page;
        this.limit = limit;
        this.userId = userId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_INCIDENT_LIST, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("incidentType", incidentType);
        // Page size and page number are passed through unchanged, with no range check here.
        params.put("limit", limit);
        params.put("page", page);
        params.put("userId", userId);

        return params;
    }

    @Override
    public List<IncidentInfo> parseResponse(String response) {
        try {
            return new Gson().fromJson(response, new TypeToken<List<IncidentInfo>>() {

            }.getType());
        } catch (Exception e) {
            // A parse failure is logged and the caller receives null.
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
