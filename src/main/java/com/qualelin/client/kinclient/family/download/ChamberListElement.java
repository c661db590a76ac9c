/*
 * Describes a GET request for a page of council-hall threads filtered by project and query type,
 * and turns the JSON reply into a list of ChamberInfo. Callers set the filter with setParams
 * before the request is sent; the other overrides are read from this element when the request is
 * built.
 */
package com.qualelin.client.kinclient.family.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.juize.tools.volley.BaseElement;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.family.data.ChamberInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 议事厅列表 queryType：0全部、1我发起的、2我参与的
 */
public class ChamberListElement extends BaseElement<List<ChamberInfo>> {

    private final String TAG = "ChamberList";
    private String mUrl;
    private String mAction;
    private String projectId;
    private String queryType;
    private int page;
    private int limit;

    public ChamberListElement() {
        // Appending the construction time in milliseconds gives instances built in different
        // milliseconds different action strings.
        mAction = "Action.ChamberList" + System.currentTimeMillis();
    }

    /**
     * Must be called before the request is queued; until then projectId and queryType are null and
     * page and limit are 0.
     */
    public void setParams(String projectId, String queryType, int page, int limit) {
        this.projectId = projectId;
        this.queryType = queryType;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/bizChamber/getChamberList", 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    /**
     * A new map is built on each call from the current fields, so calling setParams again changes
     * the next request. Page and limit go in as boxed Integers, and null strings are put in as
     * null values.
     */
    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("queryType", queryType);
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    @Override
    public List<ChamberInfo> parseResponse(String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<List<ChamberInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
