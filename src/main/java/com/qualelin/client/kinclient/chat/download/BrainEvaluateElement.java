/*
 * Sends a message id and an operation type to the evaluateOperate endpoint with method code 1.
 * setParams must run before getParams, or both entries in the map are null. parseResponse ignores
 * the reply body and always returns null.
 */
package com.qualelin.client.kinclient.chat.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class BrainEvaluateElement extends BaseElement{

    private final String TAG = "BrainEvaluate";
    private String mAction;
    private String mUrl;

    private String msgId;
    private String operateType;

    public BrainEvaluateElement(){
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public void clear() {

    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/im/brainpower/evaluateOperate", 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        // A new map is built on each call, and both keys are put even when their values are null.
        Map<String, Object> params = new HashMap<>();
        params.put("msgId", msgId);
        params.put("operateType", operateType);
        return params;
    }

    @Override
    public Object parseResponse(String response) {
        return null;
    }

    public void setParams(String msgId, String operateType){

        this.msgId = msgId;
        this.operateType = operateType;

    }
}
