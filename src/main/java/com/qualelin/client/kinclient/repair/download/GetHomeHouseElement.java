/*
 * Describes a GET request whose JSON reply is a list of BuildInfo.HouseInfo, parsed with Gson. The
 * URL comes from ConfigUtil for the SERVER_GET_HOME_HOUSE endpoint, headers also come from
 * ConfigUtil, and no query parameters are sent.
 */
package com.qualelin.client.kinclient.repair.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.house.data.BuildInfo;
import com.juize.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

public class GetHomeHouseElement extends BaseElement {
    private String mAction;
    private final String TAG = "GetHomeHouse";

    private String mUrl;
    private String projectId;

    public GetHomeHouseElement() {
        // Appends the creation time in milliseconds, so elements made at different milliseconds
        // get distinct action names.
        mAction = "Action.GetHomeHouse" + System.currentTimeMillis();
    }

    public void setParams() {

    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        // Rebuilt on every call and cached in mUrl.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GET_HOME_HOUSE, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    @Override
    public List<BuildInfo.HouseInfo> parseResponse(String response) {
        try {
            return new Gson().fromJson(response, new TypeToken<List<BuildInfo.HouseInfo>>() {

            }.getType());
        } catch (Exception e) {
            // Any parse failure is logged and becomes a null result, so callers must handle null
            // as well as an empty list.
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
