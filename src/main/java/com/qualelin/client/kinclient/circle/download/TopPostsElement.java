/*
 * Describes the GET request for a group's pinned posts, shaped like the group activities request
 * but aimed at the top-posts path and decoding into PostsInfo. The caller first calls setParams
 * with group id, page and limit. The shared Volley code then asks for URL, method, headers and
 * params. When the body arrives, parseResponse converts it to a List of PostsInfo, or to null if
 * the JSON cannot be read.
 */
package com.qualelin.client.kinclient.circle.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.juize.tools.volley.BaseElement;
import com.qualelin.client.kinclient.circle.data.PostsInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小组置顶帖子
 */
public class TopPostsElement extends BaseElement<List<PostsInfo>> {

    private final String TAG = "TopPosts";
    private String mUrl;
    private String mAction;
    private String groupId;
    private int page;
    private int limit;

    public TopPostsElement() {
        // A millisecond timestamp suffix keeps the action distinct between instances created at
        // different times.
        mAction = "Action.TopPosts" + System.currentTimeMillis();
    }

    /**
     * setParams must run before queueing; getParams reads these fields only when the request is
     * built, so later calls change later requests.
     */
    public void setParams(String groupId, int page, int limit) {
        this.groupId = groupId;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Header type 3 adds "Bearer <token>" only if the login cache holds a non-empty token;
        // otherwise only Accept is sent.
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        // getRequestUrl simply prefixes the current SERVER, so this path must keep its leading
        // slash.
        mUrl = ConfigUtil.getRequestUrl("/app/bizPosts/getTopPosts", 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        // A new map on every call, so changes made to a returned map do not leak into the next
        // request.
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    @Override
    public List<PostsInfo> parseResponse(String json) {
        try {
            // TypeToken carries List<PostsInfo> past erasure, so Gson fills PostsInfo fields by
            // name.
            return new Gson().fromJson(json, new TypeToken<List<PostsInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are swallowed after printing, and null is returned; a null body string also
            // yields null from Gson, so both cases look the same to callers.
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
