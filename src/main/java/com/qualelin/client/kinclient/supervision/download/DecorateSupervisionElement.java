/*
 * Describes one request for a project's decoration supervision data. setParams stores the project
 * id, and the BaseElement overrides supply the headers, the URL, a method code, an action key and
 * the parameter map. parseResponse turns the reply text into a DecorateSupervisionInfo through
 * Gson.
 */
package com.qualelin.client.kinclient.supervision.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.supervision.data.DecorateSupervisionInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class DecorateSupervisionElement extends BaseElement {

    private final String TAG = "DecorateSupervision";
    private String    mUrl;
    private String    mAction;
    private String projectId;

    public DecorateSupervisionElement() {
        // The creation time in milliseconds is appended to the action key, so elements built at
        // different times get different keys; two built in the same millisecond share one.
        mAction = "Action.DecorateSupervision" + System.currentTimeMillis();
    }

    public void setParams(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_DECORATE_SUPERVISION,
                2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        // Sent as null if setParams was never called before the request reads its parameters.
        map.put("projectId", projectId);
        return map;
    }

    @Override
    public DecorateSupervisionInfo parseResponse(String result) {
        // Stays null when Gson throws on malformed JSON; the exception is only printed, so callers
        // must check the result for null.
        DecorateSupervisionInfo bean = null;
        try {
            Gson gson = new Gson();
            bean = gson.fromJson(result, DecorateSupervisionInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
