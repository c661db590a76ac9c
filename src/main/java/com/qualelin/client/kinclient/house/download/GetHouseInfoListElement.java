/*
 * Describes one GET request for all buildings of a project. setParams stores the project id, and
 * the overrides supply the headers, URL, method and a one-entry parameter map. parseResponse maps
 * the JSON array reply to block records.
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
 * 功能:获取楼盘下所有楼座列表
 */

public class GetHouseInfoListElement extends BaseElement {

    private final String TAG = "GetHouseInfoList";

    private String mUrl;
    private String mAction;
    private String projectId;//楼盘id

    public GetHouseInfoListElement() {
        // The action name is the prefix plus the creation time in milliseconds, so elements made
        // in the same millisecond get equal names.
        mAction = "Action.GetHouseInfoList" + System.currentTimeMillis();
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
        // The URL is rebuilt from ConfigUtil on every call and also kept in mUrl.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GET_HOUSE_INFO_LIST, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        return params;
    }

    @Override
    public List<BuildInfo.BlockInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(response, new TypeToken<List<BuildInfo.BlockInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when parsing threw, for example when the body is not a JSON array; callers
        // must treat null as failure.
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
