/*
 * Builds the request for one parking lot's details. A caller constructs it and passes the project
 * id to setParams; the request layer then reads headers, URL, method code and params from these
 * overrides and gives the reply body to parseResponse, which maps the JSON onto a single
 * ParkingInfo.
 */
package com.qualelin.client.kinclient.parking.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.parking.data.ParkingInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取停车场信息
 */

public class GetParkingElement extends BaseElement {
    private final String TAG = "GetParking";
    private String mUrl, mAction, projectId;

    public GetParkingElement() {
        // The key is fixed at construction, e.g. Action.GetParking1000 for an instance built at
        // 1000 ms, so two instances built in the same millisecond share a key.
        mAction = "Action.GetParking" + System.currentTimeMillis();
    }

    public void setParams(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GET_PARKING, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        // Holds null if setParams was not called first, since HashMap accepts null values.
        map.put("projectId", projectId);
        return map;
    }

    @Override
    public ParkingInfo parseResponse(String data) {
        try {
            // Any exception from malformed JSON falls into the catch, so the caller sees null
            // rather than a throw.
            return new Gson().fromJson(data, ParkingInfo.class);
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
