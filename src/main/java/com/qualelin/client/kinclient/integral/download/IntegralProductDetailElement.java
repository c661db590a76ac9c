/*
 * Request for the getIntegralProductInfo endpoint with method code 0, keyed by the one id passed
 * to setParams. The response is parsed as a single IntegralProductDetailInfo object, or null if
 * parsing throws.
 */
package com.qualelin.client.kinclient.integral.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.integral.data.IntegralProductDetailInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class IntegralProductDetailElement extends BaseElement{
    private final String TAG = "IntegralProductDetail";
    private String mUrl;
    private String mAction = "Action."+TAG + System.currentTimeMillis();

    /**
     * Sent as the only parameter, under the key "id".
     */
    private String id;//商品id

    public void setParams(String id){
        this.id = id;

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
        mUrl = ConfigUtil.getRequestUrl("/app/bizIntegralProduct/getIntegralProductInfo", 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Put even when id is null, since nothing checks it.
        params.put("id", id);

        return params;
    }

    @Override
    public IntegralProductDetailInfo parseResponse(String json) {
        IntegralProductDetailInfo datas = null;
        try {
            // Any parse exception is printed and turned into a null result.
            datas = new Gson().fromJson(json, IntegralProductDetailInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
