/*
 * Builds the request for a project's registered car plates and turns the JSON array reply into a
 * list of VehicleInfo. The caller sets the project id through setParams; the request layer then
 * reads the action key, headers, URL, method code 0 and params before it passes the body to
 * parseResponse.
 */
package com.qualelin.client.kinclient.parking.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.parking.data.VehicleInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取车牌列表
 */

public class VehicleListElement extends BaseElement {
    private final String TAG = "VehicleList";
    private String mUrl, mAction, projectId;

    public VehicleListElement() {
        // The key is fixed at construction from the prefix and the time in milliseconds, e.g.
        // Action.VehicleList1000.
        mAction = "Action.VehicleList" + System.currentTimeMillis();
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
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_VEHICLE_LIST, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        // The project id is the only parameter and is null if setParams was skipped.
        map.put("projectId", projectId);
        return map;
    }

    @Override
    public List<VehicleInfo> parseResponse(String data) {
        try {
            // The TypeToken keeps the VehicleInfo element type, so the list holds typed objects;
            // any parse exception is printed and null is returned, so callers must tell null apart
            // from an empty list.
            return new Gson().fromJson(data, new TypeToken<List<VehicleInfo>>(){}.getType());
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
