/*
 * Describes a GET request for a page of neighbourhood posts for a project, optionally narrowed to
 * one user, and parses the JSON array reply into FamilyPostsInfo objects. setParams must set the
 * filter and paging before the request is queued; getParams rebuilds the map from the fields on
 * each call.
 */
package com.qualelin.client.kinclient.family.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.juize.tools.volley.BaseElement;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.family.data.FamilyPostsInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邻里说说列表，userId为空时为本小区全部
 */
public class FamilyPostsElement extends BaseElement<List<FamilyPostsInfo>> {

    private final String TAG = "FamilyPosts";
    private String mUrl;
    private String mAction;
    private String projectId;
    private String userId;
    private int page;
    private int limit;

    public FamilyPostsElement() {
        // The action string ends with the construction time in milliseconds, so instances made in
        // different milliseconds differ.
        mAction = "Action.FamilyPosts" + System.currentTimeMillis();
    }

    /**
     * Page and limit are passed through unchanged; no range check is done, so a zero or negative
     * value goes to the server as is.
     */
    public void setParams(String projectId, String userId, int page, int limit) {
        this.projectId = projectId;
        this.userId = userId;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/bizFamily/getPostsList", 2);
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
        // A null userId is still put in the map as a null value, not left out.
        params.put("userId", userId);
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    @Override
    public List<FamilyPostsInfo> parseResponse(String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<List<FamilyPostsInfo>>() {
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
