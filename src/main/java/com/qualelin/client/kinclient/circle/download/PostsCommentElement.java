/*
 * Describes one POST request that submits a comment or a reply. The caller fills the five text
 * fields through setParams before the request is queued. The request built from this element then
 * takes its headers, URL, method and form parameters from the overrides below. The reply body is
 * never parsed, so callers learn only whether the request succeeded or failed.
 */
package com.qualelin.client.kinclient.circle.download;

import com.android.volley.Request;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class PostsCommentElement extends BaseElement<Object> {

    private final String TAG = "PostsComment";

    private String mUrl;
    private String commentId;
    private String commentType;
    private String objectId;
    private String type;
    private String content;
    /**
     * Built once per instance from the tag plus the creation time in milliseconds, so elements
     * created in different milliseconds get different action strings; getAction returns it
     * unchanged.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();

    /**
     * 发送评论或回复
     *
     * @param commentId   评论id
     * @param commentType 评论类型
     * @param objectId    帖子id
     * @param type        动态类型
     * @param content     内容
     */
    public void setParams(String commentId, String commentType, String objectId, String type, String content) {
        this.commentId = commentId;
        this.commentType = commentType;
        this.objectId = objectId;
        this.type = type;
        this.content = content;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        // Recomputed on every call and cached in mUrl; the constant selects the comment endpoint.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_POSTS_COMMENT, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public Map<String, Object> getParams() {
        // A new map per call, so values from a later setParams are picked up; fields never set are
        // put as null values.
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("commentType", commentType);
        params.put("content", content);
        params.put("objectId", objectId);
        params.put("type", type);
        return params;
    }

    @Override
    public Object parseResponse(String json) {
        // Always null, so callers get no parsed result from the comment reply.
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
