/*
 * Describes a GET request for the members of one group, with optional paging, parsing the JSON
 * array reply into a list of GroupMemberInfo. setParams stores the group id and the paging values,
 * and getParams decides which of them to include. A new Gson is created for each parse.
 */
package com.qualelin.client.kinclient.circle.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.circle.data.GroupMemberInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群成员列表
 */

public class GroupMemberElement extends BaseElement {

    private String mUrl;
    private String mAction;
    private final String TAG = "GroupMember";
    private String groupId;
    private int page;
    private int limit;

    public GroupMemberElement() {
        mAction = "Action.GroupMember" + System.currentTimeMillis();
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    /**
     * Passing a page of zero or less means getParams sends only groupId and ignores limit.
     */
    public void setParams(String groupId, int page, int limit) {
        this.groupId = groupId;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GROUP_MEMBER, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        // groupId is always put, even when it is null because setParams was skipped.
        map.put("groupId", groupId);
        // For example, page=1 and limit=10 sends page and limit alongside groupId, while page=0
        // sends groupId alone. limit is not checked, so a zero or negative limit goes out
        // unchanged when page is positive.
        if (page > 0) {
            map.put("page", page);
            map.put("limit", limit);
        }
        return map;
    }

    @Override
    public List<GroupMemberInfo> parseResponse(String result) {
        List<GroupMemberInfo> infos = null;
        try {
            Gson gson = new Gson();
            // The TypeToken records List of GroupMemberInfo so that Gson builds typed elements
            // instead of generic maps.
            Type type = new TypeToken<List<GroupMemberInfo>>() {}.getType();
            // On a parse exception the trace is printed and null is returned, so callers must tell
            // a null list apart from an empty one.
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
