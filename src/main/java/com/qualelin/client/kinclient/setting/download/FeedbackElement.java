/*
 * Builds a feedback submission request. setParams stores the text plus optional project and house
 * ids, and getParams turns them into form fields with a fixed source value. The URL path and the
 * ConfigUtil header and URL selectors are hard-coded here, and the reply is not parsed.
 */
package com.qualelin.client.kinclient.setting.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class FeedbackElement extends BaseElement {

    private final String TAG = "Feedback";

    private String mAction;
    private String mUrl;

    private String content;
    private String projectId;
    private String hourseId;
    private String source;

    public FeedbackElement() {
        mAction = "Action.Feedback" + System.currentTimeMillis();
    }

    public void setParams(String content, String projectId, String hourseId) {
        this.content = content;
        this.projectId = projectId;
        this.hourseId = hourseId;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getHeaders() {

        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/bizFeedback/saveFeedback", 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content); // 意见内容
        // The two ids are sent only when non-null, while content is always put, even when it is
        // null.
        if (hourseId != null) {
            params.put("hourseId", hourseId);
        }
        if (projectId != null) {
            params.put("projectId", projectId);
        }

        // The source field is always "3" for this request.
        params.put("source", "3");

        return params;
    }

    @Override
    public Object parseResponse(String json) {
        // Always null; no response body is read.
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
