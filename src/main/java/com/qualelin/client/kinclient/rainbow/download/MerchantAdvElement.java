/*
 * Describes one request for a tenant's merchant adverts. The caller constructs it and sets the
 * tenant id. The request layer then reads headers, URL, params and action from it, and hands the
 * reply body to parseResponse, which reads it as a bare JSON array of ShopAdvInfo.
 */
package com.qualelin.client.kinclient.rainbow.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.ShopAdvInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantAdvElement extends BaseElement {
    private final String TAG = "MerchantAdv";
    private String mAction;
    private String mUrl;

    private String tenantId = null;

    /**
     * The action key joins the tag with the creation time in milliseconds, so instances built at
     * different times get different keys.
     */
    public MerchantAdvElement() {
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * Call this before the request is sent, or getParams sends a null tenantId.
     */
    public void setParams(String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_MERCHANT_ADV, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("tenantId", tenantId);
        return params;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    /**
     * Returns null for an empty body or for JSON that is not such an array, because Gson errors
     * are caught and only printed.
     */
    @Override
    public List<ShopAdvInfo> parseResponse(String result) {
        List<ShopAdvInfo> advInfos = null;
        try {
            Gson gson = new Gson();
            advInfos = gson.fromJson(result, new TypeToken<List<ShopAdvInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return advInfos;
    }

    @Override
    public void clear() {

    }

    @Override
    public int getMethod() {
        return 0;
    }
}
