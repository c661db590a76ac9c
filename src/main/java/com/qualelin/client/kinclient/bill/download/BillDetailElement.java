/*
 * Describes a GET request for one bill's details, identified by the id passed to setParams. Gson
 * parses the JSON reply into a single BillDetailInfo.
 */
package com.qualelin.client.kinclient.bill.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.bill.data.BillDetailInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class BillDetailElement extends BaseElement {

    private final String TAG = "BillDetail";
    private String mAction;
    private String mUrl;

    private String id;

    public BillDetailElement(){
        // The timestamp suffix gives each instance its own action tag.
        mAction = "Action.BillDetail" + System.currentTimeMillis();

    }

    /**
     * Call this before the request is built; without it the map carries id mapped to null.
     */
    public void setParams(String id){

        this.id=id;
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

        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_BILL_DETAIL, 2);

        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String,Object> params = new HashMap<>();
        // The id is sent as the only parameter.
        params.put("id", id);
        return params;
    }

    @Override
    public BillDetailInfo parseResponse(String response) {
        // A reply that Gson cannot map to BillDetailInfo is printed and returned as null.
        try {
            Gson gson = new Gson();
            BillDetailInfo detailInfo = gson.fromJson(response, BillDetailInfo.class);
            return detailInfo;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }
}
