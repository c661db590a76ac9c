/*
 * Builds the request that looks up a result by its subId and maps the JSON reply onto a
 * ParkingResultInfo. The caller constructs it and calls setParams with the id; the request layer
 * then reads the action key, headers, URL, method code 0 and the single-entry params map before it
 * passes the body to parseResponse.
 */
package com.qualelin.client.kinclient.parking.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.parking.data.ParkingResultInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询停车结果
 */

public class ParkingResultElement extends BaseElement {
    private final String TAG = "ParkingResult";
    private String mUrl, mAction, subId;

    public ParkingResultElement() {
        // Construction time in milliseconds makes the key, e.g. Action.ParkingResult1000; the key
        // cannot tell apart two instances built in the same millisecond.
        mAction = "Action.ParkingResult" + System.currentTimeMillis();
    }

    public void setParams(String subId) {
        this.subId = subId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_PARKING_RESULT, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        // subId is the only parameter and stays null unless setParams ran first.
        map.put("subId", subId);
        return map;
    }

    @Override
    public ParkingResultInfo parseResponse(String data) {
        try {
            // A parse failure is printed and turned into null, so a null return covers both a
            // failed parse and an unparseable body.
            return new Gson().fromJson(data, ParkingResultInfo.class);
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
