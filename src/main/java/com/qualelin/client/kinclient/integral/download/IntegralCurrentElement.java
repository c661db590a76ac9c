/*
 * Request for the getCurrentIntegral endpoint with method code 0, no parameters and the shared
 * headers. The response body is passed back as the raw string for the caller to interpret.
 */
package com.qualelin.client.kinclient.integral.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.Map;

public class IntegralCurrentElement extends BaseElement {

    private final String TAG = "IntegralCurrent";
    private String mUrl;
    private String mAction = "Action."+TAG + System.currentTimeMillis();

    public void setParams( ){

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
        mUrl = ConfigUtil.getRequestUrl("/app/bizIntegralProduct/getCurrentIntegral", 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        // No query parameters are sent; the result is null rather than an empty map.
        return null;
    }

    @Override
    public String parseResponse(String json) {
        // Returned unparsed, exactly as received.
        return json;
    }


    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
