/*
 * Describes a paged merchant search filtered by project, bus id and category. setParams stores all
 * five values, getParams sends them, and parseResponse unwraps the reply. Unlike the array-based
 * elements in this package, the reply is a BaseInfo wrapper, and only its rows list reaches the
 * caller, so any other wrapper fields are dropped.
 */
package com.qualelin.client.kinclient.rainbow.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.data.BaseInfo;
import com.qualelin.client.kinclient.rainbow.data.MerchantInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantListElement extends BaseElement {
    private final String TAG = "MerchantList";
    private String mAction;
    private String mUrl;

    private String projectId = null;
    private String busId = null;
    private String classifyId = null;
    private int page;
    private int limit;

    public MerchantListElement() {
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * Each filter is stored as given, and a null string is still put into the param map as a null
     * value, since HashMap accepts nulls.
     */
    public void setParams(String projectId, String busId, String classifyId, int page, int limit) {
        this.projectId = projectId;
        this.busId = busId;
        this.classifyId = classifyId;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_MERCHANT_LIST, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("busId", busId);
        params.put("classifyId", classifyId);
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    /**
     * The result is built in two steps: Gson fills a BaseInfo typed by the TypeToken, then its
     * rows are taken.
     */
    @Override
    public List<MerchantInfo> parseResponse(String result) {
        List<MerchantInfo> merchantInfos = null;
        try {
            Gson gson = new Gson();
            BaseInfo<MerchantInfo> merchants = gson.fromJson(result, new TypeToken<BaseInfo<MerchantInfo>>() {
            }.getType());
            // Gson returns null for an empty body, and this check then returns null without going
            // through the exception path.
            if (merchants != null) {
                merchantInfos = merchants.getRows();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return merchantInfos;
    }

    @Override
    public void clear() {

    }

    @Override
    public int getMethod() {
        return 0;
    }
}
