/*
 * Describes a parameterless request to the visitor-usable endpoint from ConfigUtil, using the same
 * headers as the other visitor elements and method value 0.
 */
package com.qualelin.client.kinclient.visitor.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.Map;

public class VisitorUsableElement extends BaseElement {

    private final String TAG = "VisitorUsable";
    private String mAction;
    private String mUrl;

    public VisitorUsableElement() {
        mAction = "Action.VisitorUsable" + System.currentTimeMillis();
    }

    @Override
    public void clear() {

    }

    public void setParams() {

    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_VISITOR_USABLE, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        // Returns null rather than an empty map, so any caller reading the parameters has to
        // handle null.
        return null;
    }

    @Override
    public Object parseResponse(String response) {
        // The reply body is discarded; the result is always null.
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }
}
