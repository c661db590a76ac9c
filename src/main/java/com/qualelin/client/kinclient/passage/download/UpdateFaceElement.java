/*
 * Describes a request to ConfigUtil's SERVER_UPDATE_FACE URL that sends the project ID set by
 * setParams; it uses method code 1 rather than the 0 used by GetFaceElement and ignores the
 * response.
 */
package com.qualelin.client.kinclient.passage.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class UpdateFaceElement extends BaseElement {

    private final String TAG = "UpdateFace";

    private String mUrl;
    private String mAction;

    private String projectId;

    public UpdateFaceElement() {
        mAction = "Action.UpdateFace" + System.currentTimeMillis();
    }


    @Override
    public void clear() {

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
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_UPDATE_FACE, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Without an earlier setParams call, the projectId entry is present but null.
        params.put("projectId", projectId);
        return params;
    }

    @Override
    public Object parseResponse(String responseStr) {
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    public void setParams(String projectId) {
        // Overwrites any earlier value, so the instance keeps only the latest project ID.
        this.projectId = projectId;
    }
}
