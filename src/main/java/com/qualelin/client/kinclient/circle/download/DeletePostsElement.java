/*
 * Describes a POST request that sends an id, a type string and a user id taken from setParams. The
 * reply is thrown away. getParams builds a new map on each call from whatever setParams last
 * stored.
 */
package com.qualelin.client.kinclient.circle.download;

import com.android.volley.Request;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除帖子或者群组
 */

public class DeletePostsElement extends BaseElement {

    private String mUrl;
    private String mAction;
    private final String TAG = "DeletePosts";
    private String userId;
    private String id;
    private String typeStr;

    public DeletePostsElement() {
        mAction = "Action.DeletePosts" + System.currentTimeMillis();
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    public void setParams(String userId, String id, String typeStr) {
        this.userId = userId;
        this.id = id;
        this.typeStr = typeStr;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_DELETE_POSTS, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        // All three keys are always present, even when a value is null. Because this is a HashMap,
        // the order in which they are put has no effect on iteration order.
        map.put("id", id);
        map.put("typeStr", typeStr);
        map.put("userId", userId);
        return map;
    }

    @Override
    public Object parseResponse(String result) {
        // The reply body is never read and null is always returned, so success has to be judged
        // outside this method.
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
