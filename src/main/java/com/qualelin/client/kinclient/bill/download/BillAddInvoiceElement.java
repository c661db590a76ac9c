/*
 * Describes a POST request that submits invoice details for the bills named in ids. The caller
 * fills the eight fields through setParams, getParams copies them into a HashMap under keys of the
 * same names, and the response text is handed back unparsed.
 */
package com.qualelin.client.kinclient.bill.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class BillAddInvoiceElement extends BaseElement {

    private final String TAG = "BillAddInvoice";
    private String mAction;
    private String mUrl;


    private String ids;
    private String invoiceType;
    private String invoiceName;
    private String dutyNum;
    private String unitAddr;
    private String telphone;
    private String bankName;
    private String bankNum;


    public BillAddInvoiceElement() {
        // The timestamp suffix gives each instance its own action tag.
        mAction = "Action.BillAddInvoice" + System.currentTimeMillis();

    }

    /**
     * Must be called before the request is built. Any field left unset goes into the map as a null
     * value, which HashMap accepts.
     */
    public void setParams(String ids, String invoiceType, String invoiceName, String dutyNum, String unitAddr, String telphone,
                          String bankName, String bankNum){
        this.ids=ids;
        this.invoiceType=invoiceType;
        this.invoiceName=invoiceName;
        this.dutyNum=dutyNum;
        this.unitAddr=unitAddr;
        this.telphone=telphone;
        this.bankName=bankName;
        this.bankNum=bankNum;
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
        // POST
        return 1;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {

        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_BILL_ADD_INVOICE, 2);

        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {

        // A fresh map is built on each call, so a later setParams call shows up in the next build.
        Map<String,Object> params = new HashMap<>();
        params.put("ids", ids);
        params.put("invoiceType", invoiceType);
        params.put("invoiceName", invoiceName);
        params.put("dutyNum", dutyNum);
        params.put("unitAddr", unitAddr);
        params.put("telphone", telphone);
        params.put("bankName", bankName);
        params.put("bankNum", bankNum);
        return params;
    }

    @Override
    public String parseResponse(String response) {



        // No parsing or error handling here: the body string is returned unchanged, and any
        // success check is left to the caller.
        return response;
    }

}
