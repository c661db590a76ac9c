/*
 * Describes one GET request for a page of a group's activities, in the form the shared Volley
 * helpers consume. setParams stores the group id, page and limit, and getParams copies them into a
 * fresh map each time the request is built, so setParams must be called before the element is
 * queued. getUrl and getHeaders are resolved per call through ConfigUtil, using URL type 2 and
 * header type 3, which adds a bearer token when one is cached. parseResponse turns the JSON array
 * into ActivitiesInfo objects or returns null.
 */
package com.qualelin.client.kinclient.circle.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.juize.tools.volley.BaseElement;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.index.data.ActivitiesInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小组活动
 */
public class ActivitiesPostsElement extends BaseElement<List<ActivitiesInfo>> {

    private final String TAG = "ActivitiesPosts";
    private String mUrl;
    private String mAction;
    private String groupId;
    private int page;
    private int limit;

    public ActivitiesPostsElement() {
        // The action name gets the creation time in milliseconds appended, so elements created at
        // different moments report different actions; two created in the same millisecond would
        // share one.
        mAction = "Action.ActivitiesPosts" + System.currentTimeMillis();
    }

    /**
     * page and limit are stored as given, with no range check; they go to the server unchanged.
     */
    public void setParams(String groupId, int page, int limit) {
        this.groupId = groupId;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Type 3 asks ConfigUtil for JSON headers plus an Authorization header, added only when
        // the cached token is non-empty.
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        // The URL is rebuilt from ConfigUtil.SERVER on every call, so a later initServer switch
        // reaches requests built afterwards.
        mUrl = ConfigUtil.getRequestUrl("/app/bizActivity/getGroupActivities", 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("page", page);
        // The ints are boxed into the Object map; the shared request code decides how they are
        // encoded.
        params.put("limit", limit);
        return params;
    }

    @Override
    public List<ActivitiesInfo> parseResponse(String json) {
        try {
            // The anonymous TypeToken subclass keeps the generic List<ActivitiesInfo> type at
            // runtime, so Gson creates ActivitiesInfo elements and not generic maps.
            return new Gson().fromJson(json, new TypeToken<List<ActivitiesInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure, such as malformed JSON or a non-array body, is printed and
            // reported as null, so callers must treat null as "no data".
            return null;
        }
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
