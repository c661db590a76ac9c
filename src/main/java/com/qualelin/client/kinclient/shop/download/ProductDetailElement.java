/*
 * Fetches one product's details by id and parses the reply into ProductDetailInfo. setParams
 * stores the id, which getParams sends as the single entry "id". ConfigUtil supplies the URL and
 * headers, and getMethod returns 0, the value used by every lookup request here.
 */
package com.qualelin.client.kinclient.shop.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.ProductDetailInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class ProductDetailElement extends BaseElement {

    private final String TAG = "ProductDetail";
    private String mUrl;
    /**
     * Fixed when the instance is built; one created at millisecond 3000 always reports
     * Action.ProductDetail3000.
     */
    private String mAction = "Action.ProductDetail" + System.currentTimeMillis();
    private String id; // 商品ID

    public void setParams(String id) {
        this.id = id;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/bizAppProduct/getProductInfo", 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // A null id, left by skipping setParams, is still placed in the map, since HashMap allows
        // null values.
        params.put("id", id);
        return params;
    }

    @Override
    public ProductDetailInfo parseResponse(String response) {
        try {
            // Reads the reply as a single ProductDetailInfo object. Any Gson exception is caught
            // and null is returned, so callers must check for null.
            return new Gson().fromJson(response, ProductDetailInfo.class);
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
