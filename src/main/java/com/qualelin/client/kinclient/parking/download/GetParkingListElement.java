/*
 * Builds the request for every parking lot of a project and turns the JSON array reply into a list
 * of ParkingInfo. setParams must supply the project id before the request layer calls getParams,
 * and the action key, headers, URL and method code come from the other overrides. The shape
 * matches the single-lot element, but the parser expects an array.
 */
package com.qualelin.client.kinclient.parking.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.parking.data.ParkingInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取停车场列表
 */

public class GetParkingListElement extends BaseElement {
    private final String TAG = "GetParkingList";
    private String mUrl, mAction, projectId;

    public GetParkingListElement() {
        // Construction time in milliseconds makes the key, e.g. Action.GetParkingList1000, so
        // instances created in the same millisecond collide.
        mAction = "Action.GetParkingList" + System.currentTimeMillis();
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
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_PARKING_LIST, 2);
        // The URL is recomputed and cached in mUrl on every call, so a change in the config takes
        // effect on the next request.
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        return map;
    }

    @Override
    public List<ParkingInfo> parseResponse(String data) {
        try {
            // The anonymous TypeToken subclass keeps the List<ParkingInfo> element type, so Gson
            // builds ParkingInfo objects instead of generic maps; a parse failure is caught and
            // yields null.
            return new Gson().fromJson(data, new TypeToken<List<ParkingInfo>>() {
            }.getType());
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
