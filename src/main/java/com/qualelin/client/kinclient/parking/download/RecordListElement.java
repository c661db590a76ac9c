/*
 * Builds a paged request for payment records and turns the JSON array reply into a list of
 * RecordInfo. page and limit are the only parameters; no project id is sent. setParams fixes the
 * paging window before the request layer reads getParams, and the reply is parsed with a TypeToken
 * so Gson knows the element type.
 */
package com.qualelin.client.kinclient.parking.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.parking.data.RecordInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取缴费记录
 */

public class RecordListElement extends BaseElement {
    private final String TAG = "RecordList";
    private String mUrl, mAction;
    /**
     * Both default to 0 when setParams is never called, and that 0 is what gets sent.
     */
    private int page , limit ;

    public RecordListElement() {
        mAction = "Action.RecordList" + System.currentTimeMillis();
    }

    /**
     * Values are stored as given, with no check for negative or zero, so the server sees them
     * exactly.
     */
    public void setParams(int page , int limit) {
        this.page = page;
        this.limit = limit;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_RECORD_LIST, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        // The ints are autoboxed to Integer, so the map holds numbers, not strings; for example,
        // page 2 with limit 10 sends 2 and 10.
        map.put("page", page);
        map.put("limit", limit);
        return map;
    }

    @Override
    public List<RecordInfo> parseResponse(String data) {
        try {
            // Malformed JSON is caught and null returned; Gson gives null for an empty body as
            // well.
            return new Gson().fromJson(data,
                    new TypeToken<List<RecordInfo>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }


}
