/*
 * Describes the GET request that fetches the ad list: headers and URL come from ConfigUtil, no
 * body parameters are sent, and the response text is turned into an AppAdvInfo with Gson.
 */
package com.qualelin.client.kinclient.ad.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.client.kinclient.ad.data.AppAdvInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.Map;

public class AppAdvElement extends BaseElement {

    private final String TAG = "AppAdv";

    private String mAction;

    private String mUrl;

    public AppAdvElement(){
        // The action joins "Action.AppAdv" with the creation time in milliseconds, so elements
        // built in different milliseconds get different actions.
        this.mAction = "Action." + TAG + System.currentTimeMillis();
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(1);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    public void setParams() {

    }

    @Override
    public String getUrl() {
        // The URL is rebuilt on every call and the latest value cached in mUrl.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_APP_AD, 2);

        return mUrl;
    }

    @Override
    public AppAdvInfo parseResponse(String response) {
        // Any parsing exception is printed and turned into a null result, so callers must handle
        // null.
        try{
            Gson gson = new Gson();

            AppAdvInfo result = gson.fromJson(response, AppAdvInfo.class);

            return result;
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
