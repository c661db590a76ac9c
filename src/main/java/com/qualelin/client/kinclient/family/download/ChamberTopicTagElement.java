/*
 * Describes a GET request for the topic tags of one project and parses the JSON array reply into
 * TopicTagInfo objects. setParams supplies the project id before the request is queued, and
 * getParams reads it when the request is built.
 */
package com.qualelin.client.kinclient.family.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.juize.tools.volley.BaseElement;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.family.data.TopicTagInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 议事厅话题标签
 */
public class ChamberTopicTagElement extends BaseElement<List<TopicTagInfo>> {

    private final String TAG = "ChamberTopicTag";
    private String mUrl;
    private String mAction;
    private String projectId;

    public ChamberTopicTagElement() {
        // The action string ends with the construction time in milliseconds, so instances made in
        // different milliseconds get different values.
        mAction = "Action.ChamberTopicTag" + System.currentTimeMillis();
    }

    public void setParams(String projectId) {
        // Until this is called, projectId is null and is sent as a null value.
        this.projectId = projectId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/bizChamber/getTopicTagList", 2);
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
        return params;
    }

    @Override
    public List<TopicTagInfo> parseResponse(String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<List<TopicTagInfo>>() {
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
