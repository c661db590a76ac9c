/*
 * Describes a GET request for one repair incident's details, keyed by the id given to setParams
 * and sent as the id parameter. Gson parses the JSON reply into a single IncidentDetailInfo
 * object, and null is returned when parsing fails.
 */
package com.qualelin.client.kinclient.repair.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.repair.data.IncidentDetailInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 报修详情
 */

public class IncidentDetailElement extends BaseElement {
    private String mAction;
    private final String TAG = "IncidentDetail";

    private String mUrl;
    private String id;

    public IncidentDetailElement() {
        mAction = "Action.IncidentDetail" + System.currentTimeMillis();
    }

    public void setParams(String id) {
        this.id = id;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_INCIDENT_DETAIL, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Sent as null if setParams was not called.
        params.put("id", id);

        return params;
    }

    @Override
    public IncidentDetailInfo parseResponse(String response) {
        try {
            // Gson maps fields by name: unknown JSON keys are ignored, and missing ones keep their
            // Java defaults.
            return new Gson().fromJson(response, IncidentDetailInfo.class);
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
