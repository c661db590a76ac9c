/*
 * Builds the request for a project's module list. setParams stores the project id, and getParams
 * sends it with system fixed to "1"; parseResponse turns the JSON array into ModuleInfo objects or
 * returns null when parsing fails.
 */
package com.qualelin.client.kinclient.models.module;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetModuleElement extends BaseElement {

    private final String TAG = "GetModule";

    private String mAction;

    private String mUrl;

    private String projectId;

    private String system;

    public GetModuleElement() {
        mAction = "Action.GetModule" + System.currentTimeMillis();
    }

    public void setParams(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        // The path is given literally and expanded by ConfigUtil.getRequestUrl, with the same
        // second argument the message elements use.
        mUrl = ConfigUtil.getRequestUrl("/app/module/getModuleList", 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("projectId", projectId);
        // Sent as the constant "1" on every request.
        map.put("system", "1");
        return map;
    }

    @Override
    public List<ModuleInfo> parseResponse(String response) {
        List<ModuleInfo> list;
        try {
            list = new Gson().fromJson(response, new TypeToken<List<ModuleInfo>>() {
            }.getType());
            return list;
        } catch (Exception ex) {
            // A parse failure is logged and reported as null, so callers must check for it.
            ex.printStackTrace();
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

    @Override
    public int getMethod() {
        return 0;
    }

}
