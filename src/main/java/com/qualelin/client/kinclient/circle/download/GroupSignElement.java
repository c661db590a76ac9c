/*
 * Describes a POST request that signs in to a group, identified by the group id from setParams.
 * The reply body is not parsed. The URL and headers come from ConfigUtil on every call.
 */
package com.qualelin.client.kinclient.circle.download;

import com.android.volley.Request;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 群组签到
 */

public class GroupSignElement extends BaseElement {

    private String mUrl;
    private String mAction;
    private final String TAG = "GroupSign";
    private String groupId;

    public GroupSignElement() {
        mAction = "Action.GroupSign" + System.currentTimeMillis();
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    public void setParams(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GROUP_SIGN, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        // The key is put even if groupId is null, which happens when setParams has not run.
        map.put("groupId", groupId);
        return map;
    }

    @Override
    public Object parseResponse(String result) {
        // null is always returned, so nothing about the server's answer reaches the caller through
        // this method.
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
