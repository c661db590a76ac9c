/*
 * Describes the request for the user's sign-in details, which carries no parameters, and parses
 * the reply into a SignDetailInfo with Gson.
 */
package com.qualelin.client.kinclient.signin.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.signin.data.SignDetailInfo;
import com.juize.tools.volley.BaseElement;

import java.util.Map;

public class UserSignInDetailElement extends BaseElement {
    private final String TAG = "UserSignInDetail";

    private String mAction = "Action." + TAG + System.currentTimeMillis();
    private String mUrl;

    @Override
    public void clear(){

    }

    /**
     * Takes and stores nothing; the request depends only on the URL and headers from ConfigUtil.
     */
    public void setParams(){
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
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_SIGNIN_DETAIL, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        // Returns null, not an empty map, so whatever reads the parameters must accept null.
        return null;
    }
    @Override
    public SignDetailInfo parseResponse(String response) {
        try {
            return new Gson().fromJson(response, SignDetailInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when Gson throws; the stack trace is printed and the caller receives null.
        return null;
    }
}
