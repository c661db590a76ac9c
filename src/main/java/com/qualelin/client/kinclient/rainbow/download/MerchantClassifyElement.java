/*
 * Describes a request for a tenant's merchant categories. After setParams stores the tenant id,
 * getUrl, getHeaders and getParams supply the request, and parseResponse turns the reply, a bare
 * JSON array, into MerchantClassifyInfo objects.
 */
package com.qualelin.client.kinclient.rainbow.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.rainbow.data.MerchantClassifyInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantClassifyElement extends BaseElement {
    private final String TAG = "MerchantClassify";
    private String mAction;
    private String mUrl;

    /**
     * Stays null until setParams runs, and is then sent unchanged under the "tenantId" key.
     */
    private String tenantId = null;

    public MerchantClassifyElement() {
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    public void setParams(String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        // Rebuilt on every call and stored in mUrl, so the instance keeps the last URL it
        // computed.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_MERCHANT_CLASSIFY, 2);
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
     * Parse failures are printed and give null, so a null result can mean either an empty body or
     * malformed JSON.
     */
    @Override
    public List<MerchantClassifyInfo> parseResponse(String result) {
        List<MerchantClassifyInfo> classifyInfos = null;
        try {
            Gson gson = new Gson();
            classifyInfos = gson.fromJson(result, new TypeToken<List<MerchantClassifyInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return classifyInfos;
    }

    @Override
    public void clear() {

    }

    @Override
    public int getMethod() {
        return 0;
    }
}
