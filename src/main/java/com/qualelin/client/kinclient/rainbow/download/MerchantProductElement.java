/*
 * Describes a paged request for products in a project and category. setParams stores the filters,
 * getParams sends them with page and limit, and parseResponse reads the reply as a bare JSON array
 * of ProductInfo. Unlike MerchantListElement, no wrapper object is unwrapped, so the reply must be
 * the list itself.
 */
package com.qualelin.client.kinclient.rainbow.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.ProductInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantProductElement extends BaseElement {
    private final String TAG = "MerchantProduct";
    private String mAction;
    private String mUrl;

    private String projectId = null;
    private String classifyId = null;
    /**
     * page and limit hold the int default 0 until setParams runs.
     */
    private int page;
    private int limit;

    public MerchantProductElement() {
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * Example: setParams(p, c, 2, 20) makes getParams send projectId p, classifyId c, page 2 and
     * limit 20.
     */
    public void setParams(String projectId, String classifyId, int page, int limit) {
        this.projectId = projectId;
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
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_MERCHANT_PRODUCT, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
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
     * A body that is a wrapper object rather than an array fails to parse, and the error is
     * printed and null returned.
     */
    @Override
    public List<ProductInfo> parseResponse(String result) {
        List<ProductInfo> productInfoList = null;
        try {
            Gson gson = new Gson();
            productInfoList = gson.fromJson(result, new TypeToken<List<ProductInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return productInfoList;
    }

    @Override
    public void clear() {

    }

    @Override
    public int getMethod() {
        return 0;
    }
}
