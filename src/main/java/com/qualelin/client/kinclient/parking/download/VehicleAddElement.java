/*
 * Builds the request that adds a car plate to a parking lot in a project, sent with method code 1
 * and the project id, parking lot id and car number as params. parseResponse ignores the body, so
 * the caller learns the outcome only from whatever the request layer reports around it.
 */
package com.qualelin.client.kinclient.parking.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 车牌录入
 */

public class VehicleAddElement extends BaseElement {
    private final String TAG = "VehicleAdd";
    private String mUrl, mAction;
    private String projectId,parkingId,carNum;

    public VehicleAddElement() {
        // The key is the prefix plus construction time in milliseconds, e.g.
        // Action.VehicleAdd1000.
        mAction = "Action.VehicleAdd" + System.currentTimeMillis();
    }

    /**
     * The arguments go in the order project, parking lot, car number; all are Strings, so a swap
     * compiles.
     */
    public void setParams(String projectId,String parkingId,String carNum) {
        this.projectId = projectId;
        this.parkingId = parkingId;
        this.carNum = carNum;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_VEHICLE_ADD, 2);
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
        map.put("parkingId", parkingId);
        map.put("carNum", carNum);
        return map;
    }

    @Override
    public Object parseResponse(String data) {
        // The body is never read; every reply yields null.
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
