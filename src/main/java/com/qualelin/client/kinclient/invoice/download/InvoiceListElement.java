/*
 * Describes a paged request for invoice records. setParams stores the page and the page size, and
 * getParams sends them as page and limit with method 0. parseResponse turns a JSON array into a
 * list of InvoiceInfo.
 */
package com.qualelin.client.kinclient.invoice.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.invoice.data.InvoiceInfo;

import com.juize.tools.volley.BaseElement;
import com.qualelin.client.kinclient.config.ConfigUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceListElement extends BaseElement {

    private final String TAG = "InvoiceList";
    private String mAction;
    private String mUrl;

    /**
     * Both default to 0 if setParams is never called, and 0 is then sent for both page and limit.
     */
    private int page;
    private int limit;

    public InvoiceListElement() {
        mAction = "Action.InvoiceList" + System.currentTimeMillis();
    }

    public void setParams(int pageIndex, int pageSize) {
        this.page = pageIndex;
        this.limit = pageSize;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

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
        mUrl = ConfigUtil.getRequestUrl("/app/bizInvoice/list", 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    @Override
    public List<InvoiceInfo> parseResponse(String response) {
        try {
            // The anonymous TypeToken subclass keeps the generic List<InvoiceInfo> type at
            // runtime, so Gson builds InvoiceInfo items instead of maps.
            return new Gson().fromJson(response, new TypeToken<List<InvoiceInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
