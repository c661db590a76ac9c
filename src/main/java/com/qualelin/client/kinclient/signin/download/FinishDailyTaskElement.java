/*
 * Describes the request that reports a user's daily task as finished, for the BaseElement request
 * code to run. Callers set userId and taskCode through setParams, and getParams then sends them.
 * The URL and headers come from ConfigUtil, and the response body is not parsed.
 */
package com.qualelin.client.kinclient.signin.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class FinishDailyTaskElement extends BaseElement {
    private final String TAG = "FinishDailyTask";
    private String userId;
    private String taskCode;

    /**
     * Built once for each instance from the tag and the creation time in milliseconds, so
     * instances made in the same millisecond share the same action.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();
    private String mUrl;

    @Override
    public void clear(){

    }

    public void setParams(String userId,String taskCode){
        this.userId = userId;
        this.taskCode = taskCode;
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
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_FINISH_TASK, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("taskCode", taskCode);
        return params;
    }
    @Override
    public Object parseResponse(String response) {
        // Gives null for every response, so callers get no parsed result from this request.
        return null;
    }



}
