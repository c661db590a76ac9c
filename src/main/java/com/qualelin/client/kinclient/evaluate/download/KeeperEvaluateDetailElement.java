/*
 * Describes one request for the keeper evaluation details of a project. The caller sets the
 * project id with setParams, and the getters supply method code 0, headers, URL and that single
 * parameter. parseResponse turns the reply JSON into a KeeperEvaluateInfo.
 */
package com.qualelin.client.kinclient.evaluate.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.evaluate.data.KeeperEvaluateInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 管家评价详情数据
 */

public class KeeperEvaluateDetailElement extends BaseElement {

    private final String TAG = "KeeperEvaluateDetail";
    private String mAction;
    private String mUrl;

    private String projectId;//项目ID

    public KeeperEvaluateDetailElement() {
        super();

        // The millisecond time keeps action strings of elements built at different moments apart;
        // two built in the same millisecond share one.
        mAction = "Action.KeeperEvaluateDetail" + System.currentTimeMillis();
    }

    public void setParams(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_KEEPER_EVALUATE_DETAIL, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // If setParams was never called, the map holds projectId as null.
        params.put("projectId", projectId);
        return params;
    }

    @Override
    public KeeperEvaluateInfo parseResponse(String response) {
        try {
            // Malformed JSON throws inside Gson, is caught and logged, and yields null, so callers
            // must handle a null result.
            KeeperEvaluateInfo result = new Gson().fromJson(response, KeeperEvaluateInfo.class);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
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
