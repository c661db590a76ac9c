/*
 * Describes a parameterless GET request to the SERVER_USER_BILL address. The reply is parsed as
 * one BillInfo object, not as a list.
 */
package com.qualelin.client.kinclient.bill.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.bill.data.BillInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.Map;

public class UserBillElement extends BaseElement {

    private final String TAG = "UserBill";
    private String mAction;
    private String mUrl;

    public UserBillElement(){
        // The timestamp suffix gives each instance its own action tag.
        mAction = "Action.UserBill" + System.currentTimeMillis();

    }

    public void setParams(){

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

        // Rebuilt and stored in mUrl on every call.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_USER_BILL, 2);

        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        // No parameters are sent; null stands for none.
        return null;
    }

    @Override
    public BillInfo parseResponse(String response) {
        // If the reply does not map to a BillInfo, the exception is printed and null is returned.
        try {
            Gson gson = new Gson();
            BillInfo billInfo = gson.fromJson(response, BillInfo.class);
            return billInfo;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }
}
