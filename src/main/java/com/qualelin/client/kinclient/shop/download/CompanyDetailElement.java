/*
 * Fetches the details of one company by its companyId and parses them into CompanyDetailInfo. The
 * id given to setParams is sent as the only entry of the getParams map. ConfigUtil supplies the
 * URL and headers, and getMethod returns 0, as the other lookup requests do.
 */
package com.qualelin.client.kinclient.shop.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.CompanyDetailInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class CompanyDetailElement extends BaseElement {

    private final String TAG = "CompanyDetail";
    private String mUrl;
    /**
     * Fixed when the object is built; an instance created at millisecond 4000 always reports
     * Action.CompanyDetail4000.
     */
    private String mAction = "Action.CompanyDetail" + System.currentTimeMillis();
    private String companyId;// 商家Id

    public void setParams(String companyId) {
        this.companyId = companyId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/bizAppProduct/getCompanyInfo", 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Sent even when null, because HashMap allows null values; nothing here checks the id.
        params.put("companyId", companyId);
        return params;
    }

    @Override
    public CompanyDetailInfo parseResponse(String response) {
        try {
            // Reads the whole reply as one CompanyDetailInfo object; any Gson failure is caught
            // and null is returned.
            return new Gson().fromJson(response, CompanyDetailInfo.class);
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
