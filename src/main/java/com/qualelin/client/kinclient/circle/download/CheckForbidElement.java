/*
 * Builds a GET request to the check-forbid endpoint from ConfigUtil. It sends no parameters and
 * hands the reply body back as plain text without parsing it.
 */
package com.qualelin.client.kinclient.circle.download;

import com.android.volley.Request;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.Map;

/**
 * 检测当前账户是否被禁言
 */

public class CheckForbidElement extends BaseElement {

    private String mUrl;
    private String mAction;
    private final String TAG = "CheckForbid";

    public CheckForbidElement() {
        mAction = "Action.CheckForbid" + System.currentTimeMillis();
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    public void setParams() {
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_CHECK_FORBID, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        // This returns null rather than an empty map, so this element supplies no parameters at
        // all.
        return null;
    }

    @Override
    public String parseResponse(String result) {
        // The body passes through unchanged, and the caller has to interpret it.
        return result;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
