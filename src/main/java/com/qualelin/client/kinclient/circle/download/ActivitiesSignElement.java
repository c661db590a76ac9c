/*
 * Describes one GET request that signs a user in to an activity. setParams stores the user id and
 * activity id, getParams copies them into a new map, and parseResponse turns the JSON reply into a
 * SignStatusInfo. The URL and headers are fetched from ConfigUtil on every call rather than
 * stored, so setParams must run before the request reads its parameters.
 */
package com.qualelin.client.kinclient.circle.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.client.kinclient.circle.data.SignStatusInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动签到
 */

public class ActivitiesSignElement extends BaseElement {

    private String mUrl;
    private String mAction;
    private final String TAG = "ActivitiesSign";
    private String userId;
    private String id;

    public ActivitiesSignElement() {
        // Appending the creation time in milliseconds gives each instance its own action string,
        // but two instances built in the same millisecond get the same one.
        mAction = "Action.ActivitiesSign" + System.currentTimeMillis();
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    public void setParams(String userId, String id) {
        this.userId = userId;
        this.id = id;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_ACTIVITY_SIGN, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("id", id);
        return map;
    }

    @Override
    public SignStatusInfo parseResponse(String result) {
        SignStatusInfo info = null;
        // If Gson throws on a malformed reply, the stack trace is printed and null is returned, so
        // callers must handle a null result.
        try {
            Gson gson = new Gson();
            info = gson.fromJson(result, SignStatusInfo.class);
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
