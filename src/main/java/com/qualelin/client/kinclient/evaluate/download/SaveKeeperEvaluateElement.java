/*
 * Sends a keeper evaluation for a project with method code 1, where the detail and value elements
 * use 0. setParams stores all four values, and getParams places them under fixed keys when the
 * request is built. parseResponse returns null for every reply, so no reply content is read back.
 */
package com.qualelin.client.kinclient.evaluate.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存管家评价信息
 */

public class SaveKeeperEvaluateElement extends BaseElement {

    private final String TAG = "SaveKeeperEvaluate";
    private String mAction;
    private String mUrl;

    private String projectId;//项目ID
    private String evaluateType;//评价级别
    private String evaluateReason;//评价原因
    private String content;//评价内容

    public SaveKeeperEvaluateElement() {
        super();

        // The millisecond suffix separates action strings of elements created at different
        // moments.
        mAction = "Action.SaveKeeperEvaluate" + System.currentTimeMillis();
    }

    /**
     * Overwrites all four fields at once; any argument passed as null goes into the parameter map
     * as a null value.
     */
    public void setParams(String projectId, String evaluateType, String evaluateReason, String content) {
        this.projectId = projectId;
        this.evaluateType = evaluateType;
        this.evaluateReason = evaluateReason;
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
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_KEEPER_EVALUATE_SAVE, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        // Every key is present even when its value is null, because the map takes whatever
        // setParams stored.
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("evaluateType", evaluateType);
        params.put("evaluateReason", evaluateReason);
        params.put("content", content);
        return params;
    }

    /**
     * The reply body is ignored and null returned for every response.
     */
    @Override
    public Object parseResponse(String response) {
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
