/*
 * Describes a GET request for a page of neighbourhood activities in one project, parsed from a
 * JSON array into ActivitiesInfo objects from the index package. setParams sets the project and
 * paging before the request is queued; getParams copies them into a fresh map each time it is
 * called.
 */
package com.qualelin.client.kinclient.family.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.juize.tools.volley.BaseElement;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.index.data.ActivitiesInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邻里活动
 */
public class NeighborhoodActivitiesElement extends BaseElement<List<ActivitiesInfo>> {

    private final String TAG = "NeighborhoodActivities";
    private String mUrl;
    private String mAction;
    private String projectId;
    private int page;
    private int limit;

    public NeighborhoodActivitiesElement() {
        // The action string ends with the construction time in milliseconds, so instances built in
        // different milliseconds get different values.
        mAction = "Action.NeighborhoodActivities" + System.currentTimeMillis();
    }

    /**
     * Values are stored without checks; a page of 0 or a limit of 0 is sent as is.
     */
    public void setParams(String projectId, int page, int limit) {
        this.projectId = projectId;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/bizActivity/getActivitiesList", 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        // Page and limit are autoboxed to Integer when placed in the map.
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    @Override
    public List<ActivitiesInfo> parseResponse(String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<List<ActivitiesInfo>>() {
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
