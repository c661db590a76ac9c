/*
 * Describes the sign-in request for one project. setParams stores the project id, getParams sends
 * it as projectId, and parseResponse returns the response text unchanged.
 */
package com.qualelin.client.kinclient.signin.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户签到
 */

public class UserSignInElement extends BaseElement {
    private final String TAG = "UserSignIn";
    private String projectId;


    /**
     * Fixed at construction from the tag and the current time in milliseconds, then returned by
     * getAction for the life of the instance.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();
    private String mUrl;

    @Override
    public void clear(){

    }

    public void setParams(String projectId){
        this.projectId = projectId;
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
        // Rebuilt on every call; mUrl keeps only the last value.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_USER_SIGNIN, 2);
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
        return map;

    }
    @Override
    public String parseResponse(String response) {
        return response;
    }



}
