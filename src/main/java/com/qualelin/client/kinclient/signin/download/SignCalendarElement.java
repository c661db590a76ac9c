/*
 * Describes the request for a project's sign-in calendar and parses the reply into one
 * SignCalendarInfo with Gson. The project id set through setParams is the only parameter that
 * getParams sends.
 */
package com.qualelin.client.kinclient.signin.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.signin.data.SignCalendarInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class SignCalendarElement extends BaseElement {
    private final String TAG = "SignCalendar";
    private String projectId;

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
        // The URL is rebuilt from ConfigUtil on each call, and mUrl keeps only the latest result.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_SIGN_CALENDAR, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        return params;
    }
    @Override
    public SignCalendarInfo parseResponse(String response) {
        try {
            // Any exception during parsing is printed and turned into a null result, so callers
            // must treat null as a failed parse.
            return new Gson().fromJson(response, SignCalendarInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



}
