/*
 * Describes a POST request that sends a group id and a follow-status string. The reply body is not
 * parsed. setParams must be called first, because getParams only copies the stored fields.
 */
package com.qualelin.client.kinclient.circle.download;

import com.android.volley.Request;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 入群
 */

public class GroupAddElement extends BaseElement {

    private String mUrl;
    private String mAction;
    private final String TAG = "GroupAdd";
    private String groupId;
    private String followStatus;

    public GroupAddElement() {
        mAction = "Action.GroupAdd" + System.currentTimeMillis();
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    /**
     * Both values are kept exactly as given, with no checks, and followStatus stays a String
     * rather than being converted to a flag.
     */
    public void setParams(String groupId, String followStatus) {
        this.groupId = groupId;
        this.followStatus = followStatus;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GROUP_ADD, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("followStatus", followStatus);
        return map;
    }

    @Override
    public Object parseResponse(String result) {
        // The reply is ignored and null is always returned.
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
