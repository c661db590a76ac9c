/*
 * Describes the paged request for the make-up sign-in log and turns its JSON reply into
 * RemedySignLogInfo objects. setParams fixes the page and page size that getParams sends.
 * parseResponse uses Gson and returns null when parsing throws.
 */
package com.qualelin.client.kinclient.signin.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.signin.data.RemedySignLogInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemedySignLogElement extends BaseElement {
    private final String TAG = "RemedySignLog";
    /**
     * Both fields default to 0 if setParams is never called, and getParams then sends page 0 and
     * limit 0.
     */
    private int page, limit;

    private String mAction = "Action." + TAG + System.currentTimeMillis();
    private String mUrl;

    @Override
    public void clear(){

    }

    public void setParams(int page, int limit){
        this.page = page;
        this.limit = limit;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_REMEDY_LOG, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("page", page);
        map.put("limit", limit);
        return map;
    }
    @Override
    public List<RemedySignLogInfo> parseResponse(String response) {
        try {
            // The anonymous TypeToken subclass keeps the List<RemedySignLogInfo> element type that
            // erasure would otherwise lose. Without it, Gson would not build RemedySignLogInfo
            // items, whose fields it matches to JSON keys by name.
            return new Gson().fromJson(response, new TypeToken<List<RemedySignLogInfo>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



}
