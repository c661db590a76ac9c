/*
 * Describes a GET request for one group's details by id, parsing the JSON reply into a
 * GroupDetailInfo. The id from setParams is the only parameter. The URL and headers are looked up
 * from ConfigUtil each time.
 */
package com.qualelin.client.kinclient.circle.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.client.kinclient.circle.data.GroupDetailInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 群详情
 */

public class GroupDetailElement extends BaseElement {

    private String mUrl;
    private String mAction;
    private final String TAG = "GroupDetail";
    private String id;

    public GroupDetailElement() {
        mAction = "Action.GroupDetail" + System.currentTimeMillis();
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    public void setParams(String id) {
        this.id = id;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GROUP_DETAIL, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        // If setParams has not run, id is null here and is still put into the map.
        map.put("id", id);
        return map;
    }

    @Override
    public GroupDetailInfo parseResponse(String result) {
        GroupDetailInfo info = null;
        // Any exception from Gson is printed and swallowed, which leaves info null, so a bad reply
        // and an empty reply look the same to the caller.
        try {
            Gson gson = new Gson();
            info = gson.fromJson(result, GroupDetailInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
