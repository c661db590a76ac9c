/*
 * Fetches one group-buy product by its id and parses the reply into GrouponDetailInfo. The id
 * passed to setParams is sent as the one getParams entry "id". URL and headers come from
 * ConfigUtil, and getMethod returns 0, matching the other lookup requests.
 */
package com.qualelin.client.kinclient.shop.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.GrouponDetailInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class GrouponDetailElement extends BaseElement {

    private final String TAG = "GrouponDetail";
    private String mUrl;
    /**
     * Built at construction, so an instance made at millisecond 6000 always answers
     * Action.GrouponDetail6000.
     */
    private String mAction = "Action.GrouponDetail" + System.currentTimeMillis();
    private String id;// 团购商品Id

    public void setParams(String id) {
        this.id = id;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/bizAppProduct/getGroupProductInfo", 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // No check is made on the id; a null id is still put into the map.
        params.put("id", id);
        return params;
    }

    @Override
    public GrouponDetailInfo parseResponse(String response) {
        try {
            // Any exception from Gson is caught, so malformed JSON yields null rather than a
            // thrown error.
            return new Gson().fromJson(response, GrouponDetailInfo.class);
        } catch (Exception e) {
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
