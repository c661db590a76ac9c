/*
 * Describes one request that sends a phone number and a verification code to the check-auth-code
 * address, using method code 0 and header set 1. setParams must be called before getParams, or
 * both values are sent as null. parseResponse returns null whatever the body holds.
 */
package com.qualelin.client.kinclient.login.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class CheckAuthCodeElement extends BaseElement {
    private final String TAG = "CheckAuthCode";

    private String mAction;

    private String mUrl;
    private String volidCode;
    private String mobile;

    public CheckAuthCodeElement() {
        super();
        // The action is "Action.CheckAuthCode" followed by the current milliseconds, so two
        // elements built in the same millisecond share one action string.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    public void setParams(String mobile, String volidCode) {
        this.mobile = mobile;
        this.volidCode = volidCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(1);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_CHECK_AUTH_CODE, 1);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("volidCode", volidCode);
        return params;
    }

    @Override
    public Object parseResponse(String resp) {
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {
        // nothing to clear
    }
}
