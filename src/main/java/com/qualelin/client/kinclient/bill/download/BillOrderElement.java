/*
 * Describes a POST request that sends a single date parameter. Gson parses the JSON reply into a
 * BillOrderInfo.
 */
package com.qualelin.client.kinclient.bill.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.bill.data.BillOrderInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class BillOrderElement extends BaseElement {

    private final String TAG = "BillOrder";
    private String mAction;
    private String mUrl;

    private String date;

    public BillOrderElement(){
        // The timestamp suffix gives each instance its own action tag.
        mAction = "Action.BillOrder" + System.currentTimeMillis();

    }

    /**
     * The date string is passed through unchecked, so its format is whatever the caller supplies.
     */
    public void setParams(String date){

        this.date=date;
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

        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_BILL_ORDER, 2);

        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        // Built fresh on each call from the current date field; if setParams was never called,
        // date maps to null.
        Map<String,Object> params = new HashMap<>();
        params.put("date", date);
        return params;
    }

    @Override
    public BillOrderInfo parseResponse(String response) {
        // Any parse failure is printed and yields null.
        try {
            Gson gson = new Gson();
            BillOrderInfo kinDayInfo = gson.fromJson(response, BillOrderInfo.class);
            return kinDayInfo;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
