/*
 * Asks the server by GET to switch to the house whose id setParams stored, sending it as
 * newHouseId, and ignores the reply body.
 */
package com.qualelin.client.kinclient.house.download;

import com.android.volley.Request;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class SwitchHouseElement extends BaseElement {
    private final String TAG = "SwitchHouse";
    private String mUrl;
    private String mAction;

    private String newHouseId;

    public SwitchHouseElement() {
        mAction = "Action.SwitchHouse" + System.currentTimeMillis();
    }

    public void setParams(String newHouseId) {
        // Needed before sending; otherwise newHouseId is sent as null.
        this.newHouseId = newHouseId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_SWITCH_HOUSE, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("newHouseId", newHouseId);
        return params;
    }

    @Override
    public Object parseResponse(String response) {
        // No parsing happens: the result is null for any response, so success has to be judged
        // outside this class.
        return null;
    }


    @Override
    public String getAction() {
        return mAction;
    }

    /**
     * Nothing is reset, so newHouseId keeps the value from the last setParams call.
     */
    @Override
    public void clear() {

    }
}
