/*
 * Asks the server, by GET, for the units of one building. The building id stored by setParams is
 * sent as buildId, and parseResponse reads the JSON array reply into unit records, giving null
 * when it cannot.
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
 * 功能:楼座的所有单元列表
 */

public class GetUnitListElement extends BaseElement {

    private final String TAG = "GetUnitList";

    private String mUrl;
    private String mAction;
    /**
     * The only per-request input; the other fields are the fixed tag, the action name and the last
     * URL built.
     */
    private String buildId;//楼座id

    public GetUnitListElement() {
        mAction = "Action.GetUnitList" + System.currentTimeMillis();
    }

    public void setParams(String buildId) {
        this.buildId = buildId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GET_UNIT_LIST, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // One entry only; with buildId "12" the map is {buildId=12}.
        params.put("buildId", buildId);
        return params;
    }

    @Override
    public List<BuildInfo.UnitInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(response, new TypeToken<List<BuildInfo.UnitInfo>>() {
            }.getType());
        } catch (Exception e) {
            // The stack trace is the only sign of a bad reply; the method then falls through to
            // return null.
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
