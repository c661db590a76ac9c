package com.qualelin.client.kinclient.invoice.download;

import android.text.TextUtils;

import com.juize.tools.volley.BaseElement;
import com.qualelin.client.kinclient.config.ConfigUtil;

import java.util.HashMap;
import java.util.Map;

public class InvoiceUpdateElement extends BaseElement {

    private final String TAG = "InvoiceUpdate";
    private String mAction;
    private String mUrl;

    private String id;
    private String invoiceType;
    private String invoiceName;
    private String dutyNum;
    private String unitAddr;
    private String telphone;
    private String bankName;
    private String bankNum;
    private boolean isDefault;

    public InvoiceUpdateElement() {
        mAction = "Action.InvoiceUpdate" + System.currentTimeMillis();
    }

    public void setParams(String id, String invoiceType, String invoiceName, String dutyNum, String unitAddr,
                          String telphone, String bankName, String bankNum, boolean isDefault) {
        this.id = id;
        this.invoiceType = invoiceType;
        this.invoiceName = invoiceName;
        this.dutyNum = dutyNum;
        this.unitAddr = unitAddr;
        this.telphone = telphone;
        this.bankName = bankName;
        this.bankNum = bankNum;
        this.isDefault = isDefault;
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
        return 1;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/bizInvoice/update", 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        params.put("invoiceType", invoiceType);
        params.put("invoiceName", invoiceName);
        params.put("dutyNum", dutyNum);
        params.put("unitAddr", unitAddr);
        params.put("telphone", telphone);
        params.put("bankName", bankName);
        params.put("bankNum", bankNum);
        params.put("isDefault", isDefault ? "1" : "0");
        return params;
    }

    @Override
    public String parseResponse(String response) {
        return response;
    }
}
