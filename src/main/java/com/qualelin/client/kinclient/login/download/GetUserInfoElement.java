/*
 * Fetches the user's details and turns the JSON reply into a UserInfo with Gson. It takes no
 * parameters: setParams does nothing, and getParams returns null rather than an empty map. Among
 * these elements it alone uses header set 3 and URL variant 2.
 */
package com.qualelin.client.kinclient.login.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.login.data.UserInfo;
import com.juize.tools.volley.BaseElement;

import java.util.Map;

public class GetUserInfoElement extends BaseElement {
    private final String TAG = "GetUserInfo";

    private String mAction;

    private String mUrl;

    public GetUserInfoElement() {
        super();
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    public void setParams() {
        // nothing
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GET_USER_INFO, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    /**
     * Malformed JSON makes Gson throw; the exception is printed and null is returned. Gson also
     * yields null for a null or empty body, so a null result covers all three cases.
     */
    @Override
    public UserInfo parseResponse(String resp) {
        try {
            return new Gson().fromJson(resp, UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
