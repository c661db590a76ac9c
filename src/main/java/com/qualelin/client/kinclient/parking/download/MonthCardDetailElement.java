/*
 * Builds the request for a monthly card's details for one vehicle in one parking lot, sent with
 * method code 1 like the other elements here that carry several fields. setParams stores all four
 * values, getParams puts them into a map under the keys the server reads, and parseResponse maps
 * the JSON reply onto a single MonthCardDetailInfo.
 */
package com.qualelin.client.kinclient.parking.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.parking.data.MonthCardDetailInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取月卡信息
 */

public class MonthCardDetailElement extends BaseElement {
    private final String TAG = "MonthCardDetail";
    private String mUrl, mAction, projectId, parkingId, carNum, renewalNum;

    public MonthCardDetailElement() {
        mAction = "Action.MonthCardDetail" + System.currentTimeMillis();
    }

    /**
     * The four arguments are all Strings, so swapping two of them compiles and sends the wrong
     * values; renewalNum is passed through unchanged, with no numeric check.
     */
    public void setParams(String projectId, String parkingId, String carNum, String renewalNum) {
        this.projectId = projectId;
        this.parkingId = parkingId;
        this.carNum = carNum;
        this.renewalNum = renewalNum;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_MONTH_CARD_DETAIL, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, Object> getParams() {
        // Every field that setParams did not set goes out as a null value under its key.
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        map.put("carNum", carNum);
        map.put("parkingId", parkingId);
        map.put("renewalNum", renewalNum);
        return map;
    }

    @Override
    public MonthCardDetailInfo parseResponse(String data) {
        try {
            // Malformed JSON is caught and turned into null; callers must check for null before
            // they read the detail.
            return new Gson().fromJson(data, MonthCardDetailInfo.class);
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
