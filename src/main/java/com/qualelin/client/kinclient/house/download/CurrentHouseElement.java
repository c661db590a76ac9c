/*
 * Describes a GET request with no parameters to the current-house endpoint. parseResponse always
 * returns null, so any use of the response body has to happen outside this class.
 */
package com.qualelin.client.kinclient.house.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.Map;

public class CurrentHouseElement extends BaseElement {

    private final String TAG = "CurrentHouse";
    private String mUrl;
    private String mAction = "Action.CurrentHouse" + System.currentTimeMillis();


    public void setParams() {
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        // Recomputed on each call and kept in mUrl.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_CURRENT_HOUSE, 2);
        return mUrl;
    }

    @Override
    public Object parseResponse(String response) {
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }
}
