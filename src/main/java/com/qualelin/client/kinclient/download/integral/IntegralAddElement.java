/*
 * Describes one request to the server's integral-add endpoint for a request framework that calls
 * these overrides. It sends groupId, objectId and ruleCode with headers from ConfigUtil. setParams
 * should be called before the request is sent, or the three values go out as nulls. The response
 * is never parsed.
 */
package com.qualelin.client.kinclient.download.integral;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class IntegralAddElement extends BaseElement {

    private final String TAG = "IntegralAdd";

    private String mUrl;

    private String groupId;
    private String objectId;
    private String ruleCode;

    private String mAction;

    public IntegralAddElement() {
        // Appending the creation time in milliseconds gives each instance its own action string,
        // though two instances made in the same millisecond would share one.
        mAction = "Action.IntegralAdd" + System.currentTimeMillis();
    }

    public void setParams(String groupId, String objectId, String ruleCode) {
        this.groupId = groupId;
        this.objectId = objectId;
        this.ruleCode = ruleCode;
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
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        // The URL is rebuilt from ConfigUtil on every call and cached in mUrl.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_INTEGRAL_ADD, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        // A fresh HashMap is built on each call. HashMap accepts null values, so unset fields
        // become null entries rather than missing keys.
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("objectId", objectId);
        map.put("ruleCode", ruleCode);
        return map;
    }

    @Override
    public void clear() {

    }

    @Override
    public Object parseResponse(String string) {
        // Any response body gives null, so callers get no parsed result from this request.
        return null;
    }

}
