/*
 * Describes a paged GET request for the invoice records of one project. Gson parses the JSON array
 * reply into a List of BillPayInfo. The caller sets projectId, page and limit through setParams
 * before the request is built.
 */
package com.qualelin.client.kinclient.bill.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.bill.data.BillPayInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillInvoiceElement extends BaseElement {

    private final String TAG = "BillInvoice";
    private String mAction;
    private String mUrl;

    private String projectId;
    private int page;
    private int limit;

    public BillInvoiceElement(){
        // The timestamp suffix gives each instance its own action tag.
        mAction = "Action.BillInvoice" + System.currentTimeMillis();

    }

    /**
     * page and limit are primitives, so if this is never called they are sent as 0 while projectId
     * is sent as null.
     */
    public void setParams(String projectId, int page, int limit){

        this.projectId=projectId;
        this.page=page;
        this.limit=limit;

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
        // GET
        return 0;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {

        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_BILL_INVOICE, 2);

        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String,Object> params = new HashMap<>();
        params.put("projectId", projectId);
        // The int fields are autoboxed to Integer to fit the Object-valued map.
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    @Override
    public List<BillPayInfo> parseResponse(String response) {
        // A parse failure is printed and gives null, so callers must tell a null result apart from
        // an empty list.
        try {
            Gson gson = new Gson();
            List<BillPayInfo> detailInfo = gson.fromJson(response, new TypeToken<List<BillPayInfo>>(){}.getType());
            return detailInfo;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }
}
