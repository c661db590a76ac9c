/*
 * Describes a request to ConfigUtil's SERVER_UPLOAD_FACE URL that carries a project ID and a list
 * of photos; setParams must be called first to fill both, and the response is not parsed.
 */
package com.qualelin.client.kinclient.passage.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadFaceElement extends BaseElement {

    private final String TAG = "UploadFace";

    private String mUrl;
    private String mAction;

    private String projectId;
    private List<String> photoArray;

    public UploadFaceElement() {
        mAction = "Action.UploadFace" + System.currentTimeMillis();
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
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_UPLOAD_FACE, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        // The photos go into the map as a List object, not joined into one string.
        params.put("photoArray", photoArray);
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

    /**
     * Each call replaces the list with a new one holding only this photo, so after setParams
     * photoArray has exactly one element; a null photo gives a one-element list holding null.
     */
    public void setParams(String projectId, String photo) {
        this.projectId = projectId;
        this.photoArray = new ArrayList<>();
        this.photoArray.add(photo);
    }

}
