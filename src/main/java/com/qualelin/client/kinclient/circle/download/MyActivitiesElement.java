/*
 * Describes a paged GET request for activities, parsing the JSON array reply into a list of
 * ActivitiesInfo. setParams stores the page and limit, and getParams always sends both. No user or
 * project id is added here, so any identification must come from the ConfigUtil headers or URL.
 */
package com.qualelin.client.kinclient.circle.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.index.data.ActivitiesInfo;
import com.juize.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的参与活动
 */

public class MyActivitiesElement extends BaseElement {

    private String mUrl;
    private String mAction;
    private final String TAG = "MyActivities";
    private int page;
    private int limit;

    public MyActivitiesElement() {
        mAction = "Action.MyActivities" + System.currentTimeMillis();
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    /**
     * Until setParams runs, both fields are zero, and zero is what getParams will send.
     */
    public void setParams(int page, int limit) {
        this.page = page;
        this.limit = limit;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_MY_ACTIVITIES, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        // Unlike the group and member lists, there is no page greater than zero check here. Page 0
        // with limit 0 is sent exactly as stored, boxed to Integer.
        map.put("page", page);
        map.put("limit", limit);
        return map;
    }

    @Override
    public List<ActivitiesInfo> parseResponse(String result) {
        List<ActivitiesInfo> infos = null;
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the List of ActivitiesInfo type for Gson,
            // which erasure would otherwise drop.
            Type type = new TypeToken<List<ActivitiesInfo>>() {
            }.getType();
            infos = gson.fromJson(result, type);
        } catch (Exception e) {
            // A parse failure is printed and swallowed, leaving infos null for the caller to
            // check.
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
