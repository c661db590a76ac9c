/*
 * Describes a GET request for one merchant's tags, keyed by merchantId, and turns the JSON reply
 * into a list of MerchantTagInfo. setParams must run before the request reads getParams, and an
 * unset id is sent as null. An empty, null or unparseable reply yields null rather than an empty
 * list.
 */
package com.qualelin.client.kinclient.order.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.order.data.MerchantTagInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantTagsElement extends BaseElement {
    private final String TAG = "MerchantTags";
    private String mUrl;

    private String mAction;
    private String merchantId;



    /**
     * 构造函数
     */
    public MerchantTagsElement() {
        super();
        // Appends the creation time in milliseconds to the tag, so instances created in different
        // milliseconds get different action names.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * 设置请求参数
     */
    public void setParams(String merchantId) {
        this.merchantId = merchantId;
    }

    @Override
    public int getMethod() {
        return 0;  // GET
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        // Takes its path from a ConfigUtil constant instead of a literal.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_MERCHANT_TAGS, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> ma = new HashMap<>();
        // HashMap accepts the null value left when setParams was not called.
        ma.put("merchantId", merchantId);
        return ma;
    }

    @Override
    public List<MerchantTagInfo> parseResponse(String s) {
        if(s == null || s.isEmpty()){
            return null;
        }
        try {
            Gson gson = new Gson();
            // The TypeToken keeps the element type, so Gson creates MerchantTagInfo objects.
            List<MerchantTagInfo> data = gson.fromJson(s, new TypeToken<List<MerchantTagInfo>>(){}.getType());
            return data;
        } catch (Exception e) {
            // Parse errors are only printed, and the method then returns null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }



}
