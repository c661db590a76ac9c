/*
 * Describes the request for a make-up sign-in on a given date within a project. setParams stores
 * projectId and date, and getParams sends them under those keys. parseResponse hands back the raw
 * response text unchanged for the caller to read.
 */
package com.qualelin.client.kinclient.signin.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户补签
 */

public class RemedySignElement extends BaseElement {
    private final String TAG = "RemedySign";
    private String projectId;
    private String date;


    private String mAction = "Action." + TAG + System.currentTimeMillis();
    private String mUrl;

    @Override
    public void clear(){

    }

    /**
     * Call this before the request is built; until then both fields are null, and getParams puts
     * null values into the map.
     */
    public void setParams(String projectId, String date){
        this.projectId = projectId;
        this.date = date;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_REMEDY_SIGN, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("projectId", projectId);
        map.put("date", date);
        return map;
    }
    @Override
    public String parseResponse(String response) {
        return response;
    }



}
