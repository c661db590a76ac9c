/*
 * Fetches the product classification list for one busId. setParams stores the id, getParams puts
 * it into a one-entry map, and getUrl and getHeaders come from ConfigUtil. getMethod returns 0,
 * like the other query requests, while the order requests return 1. parseResponse reads the reply
 * as a JSON array of ProductClassifyInfo.
 */
package com.qualelin.client.kinclient.shop.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.ProductClassifyInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyListElement extends BaseElement {

    private final String TAG = "ClassifyList";
    private String mUrl;
    private String mAction = "Action.ClassifyList" + System.currentTimeMillis();
    private String busId;

    public void setParams(String busId) {
        this.busId = busId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/bizAppProduct/getClassifyList", 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // HashMap accepts null values, so if setParams was never called the map holds busId mapped
        // to null.
        params.put("busId", busId);
        return params;
    }

    @Override
    public List<ProductClassifyInfo> parseResponse(String response) {
        try {
            // The anonymous TypeToken subclass keeps the generic type List<ProductClassifyInfo>,
            // which erasure would otherwise lose, so Gson builds ProductClassifyInfo elements
            // rather than generic maps.
            return new Gson().fromJson(response, new TypeToken<List<ProductClassifyInfo>>() {
            }.getType());
        } catch (Exception e) {
            // A reply that is not a matching JSON array ends here and the method returns null.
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
