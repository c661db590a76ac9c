/*
 * Describes the request for a project's entrance list. The caller sets the project id, the request
 * layer reads the action, headers, params and URL from it, and the JSON reply is turned into an
 * EntranceGuardInfo.
 */
package com.qualelin.client.kinclient.entrance.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.entrance.data.EntranceGuardInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class EntranceListElement extends BaseElement {
    private final String TAG = "EntranceList";
    /**
     * Appending the creation time gives instances made in different milliseconds distinct action
     * strings.
     */
    private String mAction = "Action.EntranceList" + System.currentTimeMillis();
    private String mUrl;
    private String projectId;

    /**
     * Must be called before the params are read, or projectId is sent as null.
     */
    public void setParams(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public String getAction() {
        return mAction;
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
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        return map;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_ENTRANCE_LIST, 2);
        return mUrl;
    }

    @Override
    public EntranceGuardInfo parseResponse(String response) {
        // Any parse error is printed and yields null, so callers must treat null as a failed
        // reply.
        try {
            Gson gson = new Gson();
            return gson.fromJson(response, EntranceGuardInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void clear() {

    }
}
