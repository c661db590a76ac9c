/*
 * Sends a phone number, verification code and new password to the retrieve-password address, using
 * method code 1 and header set 1. The reply body is ignored, and parseResponse returns null for
 * every response.
 */
package com.qualelin.client.kinclient.login.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class RetrievePasswordElement extends BaseElement {
    private final String TAG = "RetrievePassword";

    private String mAction;

    private String mUrl;
    private String mobilePhone;
    private String volidCode;
    private String newPassword;

    public RetrievePasswordElement() {
        super();
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * Takes three Strings in the order phone, code, new password. Swapping them compiles and
     * silently sends each value under the wrong key.
     */
    public void setParams(String mobilePhone, String volidCode, String newPassword) {
        this.mobilePhone = mobilePhone;
        this.volidCode = volidCode;
        this.newPassword = newPassword;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(1);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_RETRIEVE_PASSWORD, 1);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // The phone key here is "mobilePhone", not the "mobile" used by the other elements, and
        // the new password goes into the body as given.
        params.put("mobilePhone", mobilePhone);
        params.put("newPassword", newPassword);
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
