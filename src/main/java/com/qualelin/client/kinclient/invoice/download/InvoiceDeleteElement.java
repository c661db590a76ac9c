/*
 * Describes the request that deletes one invoice record by id. setParams stores the id, and
 * getParams sends it as the only parameter with method 1. The raw response string is handed back
 * unparsed.
 */
package com.qualelin.client.kinclient.invoice.download;

import com.juize.tools.volley.BaseElement;
import com.qualelin.client.kinclient.config.ConfigUtil;

import java.util.HashMap;
import java.util.Map;

public class InvoiceDeleteElement extends BaseElement {

    private final String TAG = "InvoiceDelete";
    private String mAction;
    private String mUrl;

    private String id;

    public InvoiceDeleteElement() {
        mAction = "Action.InvoiceDelete" + System.currentTimeMillis();
    }

    /**
     * Must be called before the request is sent; otherwise getParams puts a null id into the map.
     */
    public void setParams(String id) {
        this.id = id;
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
        // Method 1, which Volley's Request.Method numbers as POST.
        return 1;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/bizInvoice/delete", 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        return params;
    }

    @Override
    public String parseResponse(String response) {
        return response;
    }
}
