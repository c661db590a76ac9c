/*
 * Describes a GET request that lists groups for a project and parses the JSON array reply into a
 * list of GroupInfo. The project id given to setParams is the only parameter. parseResponse uses a
 * TypeToken so each array item becomes a GroupInfo.
 */
package com.qualelin.client.kinclient.circle.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.circle.data.GroupInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门群列表
 */

public class HotGroupElement extends BaseElement {

    private String mUrl;
    private String mAction;
    private final String TAG = "HotGroup";
    private String projectId;

    public HotGroupElement() {
        mAction = "Action.HotGroup" + System.currentTimeMillis();
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    public void setParams(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        // The URL is rebuilt from ConfigUtil and stored in mUrl on every call, so later calls pick
        // up any change in ConfigUtil.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_HOT_GROUP, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        // Only projectId is sent; this request takes no paging or search values.
        map.put("projectId", projectId);
        return map;
    }

    @Override
    public List<GroupInfo> parseResponse(String result) {
        List<GroupInfo> infos = null;
        try {
            Gson gson = new Gson();
            // Without the TypeToken, the element type would be lost to erasure and Gson could not
            // map items to GroupInfo.
            Type type = new TypeToken<List<GroupInfo>>() {}.getType();
            // If this throws, the exception is printed and infos stays null, so a malformed reply
            // produces null rather than an empty list.
            infos = gson.fromJson(result, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infos;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
