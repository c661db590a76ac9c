/*
 * Describes a paged GET request for posts and parses the JSON array reply into a list of
 * FamilyPostsInfo. setParams stores the page and limit, and getParams sends both every time. No
 * other identifier is added to the parameters here.
 */
package com.qualelin.client.kinclient.circle.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.family.data.FamilyPostsInfo;
import com.juize.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的帖子列表
 */

public class MyPostsElement extends BaseElement {

    private String mUrl;
    private String mAction;
    private final String TAG = "MyPosts";
    private int page;
    private int limit;

    public MyPostsElement() {
        mAction = "Action.MyPosts" + System.currentTimeMillis();
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    /**
     * Both values are stored as given, with no range checks.
     */
    public void setParams(int page, int limit) {
        this.page = page;
        this.limit = limit;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_MY_POSTS, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        // Page and limit are always sent, even when they are zero because setParams was never
        // called. This differs from the lists that drop paging when page is zero or less.
        map.put("page", page);
        map.put("limit", limit);
        return map;
    }

    @Override
    public List<FamilyPostsInfo> parseResponse(String result) {
        List<FamilyPostsInfo> infos = null;
        try {
            Gson gson = new Gson();
            // Capturing List of FamilyPostsInfo in a TypeToken lets Gson fill typed elements
            // despite erasure.
            Type type = new TypeToken<List<FamilyPostsInfo>>() {}.getType();
            // If Gson throws, the trace is printed and infos remains null, so callers must handle
            // null separately from an empty list.
            infos = gson.fromJson(result, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infos;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
