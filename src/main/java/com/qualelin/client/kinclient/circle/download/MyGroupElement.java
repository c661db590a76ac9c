/*
 * Describes a GET request for the group list tied to a project id and parses the JSON array reply
 * into a list of GroupInfo. Its parameters and parsing match the other project-keyed group lists,
 * and it differs only in the ConfigUtil URL constant. setParams must come before the parameters
 * are read.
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
 * 我的群组列表
 */

public class MyGroupElement extends BaseElement {

    private String mUrl;
    private String mAction;
    private final String TAG = "MyGroup";
    private String projectId;

    public MyGroupElement() {
        mAction = "Action.MyGroup" + System.currentTimeMillis();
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
        // The URL is looked up from ConfigUtil on each call and cached in mUrl only until the next
        // call.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_MY_GROUP, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        // projectId is put even when it is null, and no paging is supported.
        map.put("projectId", projectId);
        return map;
    }

    @Override
    public List<GroupInfo> parseResponse(String result) {
        List<GroupInfo> infos = null;
        try {
            Gson gson = new Gson();
            // The TypeToken tells Gson to create GroupInfo elements rather than untyped maps.
            Type type = new TypeToken<List<GroupInfo>>() {}.getType();
            // Bad JSON causes an exception that is printed and swallowed, so null is returned
            // instead of a list.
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
