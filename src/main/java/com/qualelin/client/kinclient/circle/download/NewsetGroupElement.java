/*
 * Describes a GET request for the group list at the SERVER_NEWEST_GROUP endpoint, keyed by a
 * project id, and parses the JSON array reply into a list of GroupInfo. The project id set through
 * setParams is the only parameter. The URL and headers are fetched from ConfigUtil on each call.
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
 * 最新群列表
 */

public class NewsetGroupElement extends BaseElement {

    private String mUrl;
    private String mAction;
    private final String TAG = "NewsetGroup";
    private String projectId;

    public NewsetGroupElement() {
        mAction = "Action.NewsetGroup" + System.currentTimeMillis();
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
        // The endpoint constant is spelled differently from the class name; only the constant
        // decides which URL is used.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_NEWEST_GROUP, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        // The map always holds projectId, null included, and carries no paging keys.
        map.put("projectId", projectId);
        return map;
    }

    @Override
    public List<GroupInfo> parseResponse(String result) {
        List<GroupInfo> infos = null;
        try {
            Gson gson = new Gson();
            // The TypeToken records the full List of GroupInfo type, which Gson needs to build
            // typed elements.
            Type type = new TypeToken<List<GroupInfo>>() {}.getType();
            // When parsing throws, the exception is printed and null is returned, so a null result
            // covers any unparseable reply.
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
