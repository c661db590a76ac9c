/*
 * Describes a POST request that creates a post from five string fields stored by setParams:
 * project id, group id, title, description and an image string. getParams copies all five into a
 * new map. The reply body is discarded.
 */
package com.qualelin.client.kinclient.circle.download;

import com.android.volley.Request;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 发帖
 */

public class PostedElement extends BaseElement {

    private String mUrl;
    private String mAction;
    private final String TAG = "Posted";
    private String projectId;
    private String groupId;
    private String title;
    private String description;
    private String postImages;

    public PostedElement() {
        mAction = "Action.Posted" + System.currentTimeMillis();
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    /**
     * All five values are stored unchecked. postImages is a single String, so any joining of
     * several images must happen before this call.
     */
    public void setParams(String projectId,
                          String groupId, String title, String description, String postImages) {
        this.projectId = projectId;
        this.groupId = groupId;
        this.title = title;
        this.description = description;
        this.postImages = postImages;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_POSTED, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        // Every key is put even when its value is null or empty. Because this is a HashMap, the
        // alphabetical order of the puts has no effect on iteration order.
        Map<String, Object> map = new HashMap<>();
        map.put("description", description);
        map.put("groupId", groupId);
        map.put("postImages", postImages);
        map.put("projectId", projectId);
        map.put("title", title);
        return map;
    }

    @Override
    public Object parseResponse(String result) {
        // The reply is never parsed and null is always returned, so any post id or status in the
        // reply is not passed back from here.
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
