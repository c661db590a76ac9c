/*
 * Builds a report-feedback request that carries only a content string. setParams stores it,
 * getParams adds a fixed source value of "2", and the URL and headers come from ConfigUtil under
 * the report-feedback path constant. The reply is never parsed.
 */
package com.qualelin.client.kinclient.setting.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class ReportFeedbackElement extends BaseElement {

    private final String TAG = "ReportFeedback";

    private String mAction;
    private String mUrl;

    private String content;
    private String source;

    public ReportFeedbackElement() {
        mAction = "Action.ReportFeedback" + System.currentTimeMillis();
    }

    public void setParams(String content) {
        this.content = content;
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
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_REPORT_FEEDBACK, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Content is put even when null, which happens if setParams was not called first.
        params.put("content", content); // 意见内容

        params.put("source", "2");

        return params;
    }

    @Override
    public Object parseResponse(String json) {
        // Always null; callers get no parsed result.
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
