/*
 * Describes a GET request for the groups in a project, with optional search text and optional
 * paging, and parses the JSON array reply into a list of GroupListInfo. setParams stores the four
 * inputs. getParams decides which of them actually go out, and parseResponse needs a TypeToken to
 * keep the list's element type.
 */
package com.qualelin.client.kinclient.circle.download;

import android.text.TextUtils;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.circle.data.GroupListInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群列表
 */

public class GroupListElement extends BaseElement {

    private String mUrl;
    private String mAction;
    private final String TAG = "GroupList";
    private String projectId;
    private String searchVal;
    private int page;
    private int limit;

    public GroupListElement() {
        mAction = "Action.GroupList" + System.currentTimeMillis();
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    /**
     * A page of zero or less turns paging off completely. In that case getParams omits both page
     * and limit, whatever limit is.
     */
    public void setParams(String projectId, String searchVal, int page, int limit) {
        this.projectId = projectId;
        this.searchVal = searchVal;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GROUP_LIST, 2);
        return  mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        // TextUtils.isEmpty is true for both null and a zero-length string, so in either case no
        // searchVal key is sent at all.
        if (!TextUtils.isEmpty(searchVal)) {
            map.put("searchVal", searchVal);
        }
        // For example, page=2 and limit=20 adds both entries, while page=0 and limit=20 adds
        // neither. Once page is positive, limit is sent even if it is zero.
        if (page > 0) {
            map.put("page", page);
            map.put("limit", limit);
        }
        return map;
    }

    @Override
    public List<GroupListInfo> parseResponse(String result) {
        List<GroupListInfo> infos = null;
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type. Without it, Gson
            // would not know to build GroupListInfo objects for the array items.
            Type type = new TypeToken<List<GroupListInfo>>() {}.getType();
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
