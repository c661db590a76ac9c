/*
 * Fetches one recommended item by its id and parses the reply into FineGoodsDetailInfo. setParams
 * stores the id and getParams sends it as the single map entry "id". The endpoint comes from
 * ConfigUtil under the bizProductGoodtoVisit path, with getMethod returning 0 like the other
 * lookup requests.
 */
package com.qualelin.client.kinclient.shop.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.FineGoodsDetailInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class FineGoodsDetailElement extends BaseElement {

    private final String TAG = "FineGoodsDetail";
    private String mUrl;
    /**
     * The timestamp is taken when the instance is created, so each instance keeps one action
     * string for its whole life.
     */
    private String mAction = "Action.FineGoodsDetail" + System.currentTimeMillis();
    private String id;// 推荐商品Id

    public void setParams(String id) {
        this.id = id;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/bizProductGoodtoVisit/getGoodVisitDetailsApp", 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // If setParams was not called first, the value stays null and is still placed in the map.
        params.put("id", id);
        return params;
    }

    @Override
    public FineGoodsDetailInfo parseResponse(String response) {
        try {
            // Parses the whole reply as one FineGoodsDetailInfo. A failure is printed and turned
            // into null, so callers see null instead of an exception.
            return new Gson().fromJson(response, FineGoodsDetailInfo.class);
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
