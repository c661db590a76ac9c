/*
 * Describes one GET request for the floors of a unit. The caller sets the unit id, and the
 * overrides supply the headers, URL, method and parameters. parseResponse then turns the JSON
 * array reply into floor records.
 */
package com.qualelin.client.kinclient.house.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.house.data.BuildInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能:获取楼层列表
 */

public class GetFloorListElement extends BaseElement {
    private final String TAG = "GetFloorList";

    private String mUrl;
    private String mAction;
    private String unitId;//单元id

    public GetFloorListElement() {
        // The timestamp suffix gives elements made in different milliseconds their own action
        // names; two made in the same millisecond share one.
        mAction = "Action.GetFloorList" + System.currentTimeMillis();
    }

    public void setParams(String unitId) {
        // Must run before getParams, or the map carries a null unitId.
        this.unitId = unitId;
    }


    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GET_FLOOR_LIST, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("unitId", unitId);
        return params;
    }

    @Override
    public List<BuildInfo.FloorInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the element type that erasure would drop. Any parse
            // failure is printed and becomes a null result.
            return gson.fromJson(response, new TypeToken<List<BuildInfo.FloorInfo>>() {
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
