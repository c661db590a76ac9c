/*
 * Builds the request for a vehicle's parking record within a project and maps the JSON reply onto
 * a single ParkingRecordInfo. The caller supplies the project id and plate via setParams before
 * the request layer reads getParams. It is sent with method code 1, and the headers and URL come
 * from ConfigUtil like the sibling elements.
 */
package com.qualelin.client.kinclient.parking.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.parking.data.ParkingRecordInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取车辆停车记录
 */

public class ParkingRecordElement extends BaseElement {
    private final String TAG = "ParkingRecord";
    private String mUrl, mAction, projectId , carPlate;

    public ParkingRecordElement() {
        // The key is the prefix plus construction time in milliseconds, e.g.
        // Action.ParkingRecord1000, and it never changes after construction.
        mAction = "Action.ParkingRecord" + System.currentTimeMillis();
    }

    public void setParams(String projectId , String carPlate) {
        this.projectId = projectId;
        this.carPlate = carPlate;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_PARKING_RECORD, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        // The plate goes out exactly as passed, with no trimming or case change, and as null if
        // setParams was not called.
        map.put("carPlate", carPlate);
        return map;
    }

    @Override
    public ParkingRecordInfo parseResponse(String data) {
        try {
            // If the body does not match ParkingRecordInfo, the exception is caught and null is
            // returned.
            return new Gson().fromJson(data, ParkingRecordInfo.class);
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
