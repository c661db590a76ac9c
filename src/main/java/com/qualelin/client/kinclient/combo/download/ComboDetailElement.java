/*
 * Describes the request for one package's details. The caller sets the id, then the sending code
 * reads the headers, URL, params, method and action from this object. The response text comes back
 * to parseResponse, which turns it into a single ComboInfo.
 */
package com.qualelin.client.kinclient.combo.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.combo.data.ComboInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class ComboDetailElement extends BaseElement<ComboInfo> {
    private final String TAG = "ComboDetail";

    private String id;
    private String mUrl;//请求地址
    private String mAction; //Action

    public ComboDetailElement() {
        // Appending the creation time in milliseconds gives instances made at different moments
        // different action strings, which getAction returns.
        mAction = "Action.ComboDetail" + System.currentTimeMillis();
    }

    /**
     * Call this before the request is sent, otherwise getParams puts a null id in the map.
     */
    public void setParams(String id) {
        this.id = id;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        // The URL is rebuilt on every call and cached in mUrl.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_COMBO_DETAIL, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("id",id);

       return map;
    }

    @Override
    public ComboInfo parseResponse(String response) {
        try{
            Gson gson = new Gson();
            // Any parse failure is printed and returned as null, so callers must check for null.
            return gson.fromJson(response, ComboInfo.class);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getMethod() {
        // Returns 0, while the list and history elements return 1.
        return 0;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
