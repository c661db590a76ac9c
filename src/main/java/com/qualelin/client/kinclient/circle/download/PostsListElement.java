/*
 * Describes a paged GET request for a group's post list. setParams stores the group id, post type,
 * page and limit, and getParams turns them into request parameters. parseResponse converts the
 * JSON array reply into a list of PostsInfo with Gson. A parse failure is logged and reported as
 * null, so callers have to treat null as no data rather than as an empty page.
 */
package com.qualelin.client.kinclient.circle.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.circle.data.PostsInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostsListElement extends BaseElement<List<PostsInfo>> {

    private final String TAG = "PostsList";

    private String mUrl;
    private String groupId;
    private String postsType;
    private int page;
    private int limit;
    /**
     * Fixed at construction from the tag and the creation time in milliseconds.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();

    /**
     * 帖子列表
     *
     * @param groupId   组织id
     */
    public void setParams(String groupId, String postsType, int page, int limit) {
        this.groupId = groupId;
        this.postsType = postsType;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_POSTS_LIST, 2);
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
        params.put("postsType", postsType);
        // page and limit go into the map as boxed Integer values, unlike the string fields.
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    @Override
    public List<PostsInfo> parseResponse(String json) {
        try {
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds PostsInfo objects rather than generic maps; a JSON null body also gives null.
            return new Gson().fromJson(json, new TypeToken<List<PostsInfo>>() {
            }.getType());
        } catch (Exception e) {
            // Any exception, including malformed JSON, is printed and mapped to null.
            e.printStackTrace();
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
