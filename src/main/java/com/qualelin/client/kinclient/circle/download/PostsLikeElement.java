/*
 * Describes one POST request that sends a like action on a post, built from four string fields
 * that setParams stores before the request is queued. Headers and URL come from ConfigUtil, and
 * getParams rebuilds the form body from the fields on each call. The response body is ignored.
 */
package com.qualelin.client.kinclient.circle.download;

import com.android.volley.Request;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class PostsLikeElement extends BaseElement<Object> {

    private final String TAG = "PostsLike";

    private String mUrl;
    private String objectId;
    private String upType;
    private String operating;
    private String type;
    /**
     * Fixed at construction from the tag and the creation time in milliseconds; getAction returns
     * it unchanged.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();

    /**
     * @param objectId  帖子id
     * @param upType    点赞类型
     * @param operating 操作
     * @param type      动态类型
     */
    public void setParams(String objectId, String upType, String operating, String type) {
        this.objectId = objectId;
        this.upType = upType;
        this.operating = operating;
        this.type = type;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        // Recomputed and cached on every call; the constant selects the like endpoint.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_POSTS_LIKE, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public Map<String, Object> getParams() {
        // Rebuilt on each call from the current fields, so the element can be reused after another
        // setParams; unset fields are sent as null.
        Map<String, Object> params = new HashMap<>();
        params.put("objectId", objectId);
        params.put("operating", operating);
        params.put("type", type);
        params.put("upType", upType);
        return params;
    }

    @Override
    public Object parseResponse(String json) {

        // Always null; the like reply carries nothing the caller reads.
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
