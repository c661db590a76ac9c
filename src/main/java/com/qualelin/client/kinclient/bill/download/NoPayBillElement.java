/*
 * Describes a parameterless GET request to the SERVER_BILL_NOPAY address. Gson parses the JSON
 * array reply into a List of BillInfo.
 */
package com.qualelin.client.kinclient.bill.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.bill.data.BillInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

public class NoPayBillElement extends BaseElement {

    private final String TAG = "NoPayBill";
    private String mAction;
    private String mUrl;

    public NoPayBillElement(){
        // The timestamp suffix gives each instance its own action tag.
        mAction = "Action.NoPayBill" + System.currentTimeMillis();

    }

    /**
     * Takes and stores nothing; this request needs no caller input.
     */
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

        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_BILL_NOPAY, 2);

        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        // Returns null rather than an empty map, because the request carries no parameters.
        return null;
    }

    @Override
    public List<BillInfo> parseResponse(String response) {
        // A failed parse is printed and returned as null.
        try {
            Gson gson = new Gson();
            List<BillInfo> list = gson.fromJson(response, new TypeToken<List<BillInfo>>(){}.getType());
            return list;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }
}
