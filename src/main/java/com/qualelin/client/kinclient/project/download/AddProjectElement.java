/*
 * Builds one POST request to the add-project endpoint. The caller sets a project id with
 * setParams, and getParams places it in a map under projectId; the reply body is not parsed.
 */
package com.qualelin.client.kinclient.project.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class AddProjectElement extends BaseElement {
    private final String TAG = "AddProject";
    private String projectId;
    private String mAction;
    private String mUrl;

    public AddProjectElement() {
        // The tag is joined with the construction time in milliseconds, giving "Action.AddProject"
        // plus digits; two elements built in the same millisecond share one action.
        mAction = "Action."+TAG+System.currentTimeMillis();
    }

    public void setParams(String project) {
        this.projectId = project;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        // The URL is rebuilt on every call; mUrl only keeps the last result.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_ADD_PROJECT,2);
        return mUrl;
    }

    // POST
    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String,Object> map = new HashMap<>();
        // If setParams was never called, the key is still sent with a null value.
        map.put("projectId",projectId);
        return map;
    }

    @Override
    public void clear() {

    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public Object parseResponse(String response) {
        // Always null; the reply is not read.
        return null;
    }
}
