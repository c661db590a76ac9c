/*
 * Describes one GET request, keyed by a project id, whose JSON reply becomes a
 * ProjectIntegralInfo. Call setParams before the request is sent, because getParams only reads the
 * stored projectId. The URL and headers come from ConfigUtil each time they are requested.
 */
package com.qualelin.client.kinclient.circle.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.client.kinclient.circle.data.ProjectIntegralInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前楼盘可获得积分
 */

public class CurrentIntegralElement extends BaseElement {

    private String mUrl;
    private String mAction;
    private final String TAG = "CurrentIntegral";
    private String projectId;

    public CurrentIntegralElement() {
        mAction = "Action.CurrentIntegral" + System.currentTimeMillis();
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    public void setParams(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_CURRENT_INTEGRAL, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        // If setParams was never called, the map still gets the projectId key, but its value is
        // null.
        map.put("projectId", projectId);
        return map;
    }

    @Override
    public ProjectIntegralInfo parseResponse(String result) {
        ProjectIntegralInfo info = null;
        // A reply Gson cannot parse causes the exception to be printed and null to be returned, so
        // the caller must check for null before using the info.
        try {
            Gson gson = new Gson();
            info = gson.fromJson(result, ProjectIntegralInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
