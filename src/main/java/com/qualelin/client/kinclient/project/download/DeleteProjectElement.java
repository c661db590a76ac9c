/*
 * Removes a project through the delete-project endpoint with a GET. The id given to setParams is
 * sent as the single parameter projectId, and the reply body is not parsed.
 */
package com.qualelin.client.kinclient.project.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class DeleteProjectElement extends BaseElement {
    private final String TAG = "DeleteProject";
    private String mAction;
    private String projectId;
    private String mUrl;

    public DeleteProjectElement() {
        // Tag plus construction time in milliseconds, so elements created at different moments get
        // distinct actions.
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
        // Computed fresh on each call; mUrl holds only the last value.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_DELETE_PROJECT,2);
        return mUrl;
    }

    // GET
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String,Object> map = new HashMap<>();
        // Same key as the add request; the value is null if setParams was skipped.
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
        // Returns null whatever the server sends.
        return null;
    }
}
