/*
 * Describes the request for the default invoice record: method 0, an empty parameter map, the
 * shared invoice headers, and a response parsed by Gson into a single InvoiceInfo.
 */
package com.qualelin.client.kinclient.invoice.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.invoice.data.InvoiceInfo;

import com.juize.tools.volley.BaseElement;
import com.qualelin.client.kinclient.config.ConfigUtil;

import java.util.HashMap;
import java.util.Map;

public class InvoiceDefaultElement extends BaseElement {

    private final String TAG = "InvoiceDefault";
    private String mAction;
    private String mUrl;

    public InvoiceDefaultElement() {
        // The timestamp suffix gives each instance its own action key, unless two instances are
        // created in the same millisecond.
        mAction = "Action.InvoiceDefault" + System.currentTimeMillis();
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
        // The URL is rebuilt on every call rather than once in the constructor.
        mUrl = ConfigUtil.getRequestUrl("/app/bizInvoice/getDefault", 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        return params;
    }

    @Override
    public InvoiceInfo parseResponse(String response) {
        // Any parse failure, such as a body that is a JSON array or not JSON at all, is logged and
        // returned as null, so callers must handle a null result.
        try {
            return new Gson().fromJson(response, InvoiceInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
