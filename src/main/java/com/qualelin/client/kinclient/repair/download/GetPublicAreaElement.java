/*
 * Describes a GET request for the public areas of a project, whose JSON reply Gson parses into a
 * list of BuildInfo.BlockInfo. setParams stores the project id, and getParams sends it under the
 * key projectId, so setParams must be called before the parameters are read.
 */
package com.qualelin.client.kinclient.repair.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.house.data.BuildInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetPublicAreaElement extends BaseElement {
    private String mAction;
    private final String TAG = "GetPublicArea";

    private String mUrl;
    private String projectId;

    public GetPublicAreaElement() {
        // The millisecond timestamp makes action names of elements created at different times
        // distinct.
        mAction = "Action.GetPublicArea" + System.currentTimeMillis();
    }

    public void setParams(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GET_PUBLIC_AREA, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Put into the map even when null, so without a prior setParams call the server receives
        // no real id.
        params.put("projectId", projectId);

        return params;
    }

    @Override
    public List<BuildInfo.BlockInfo> parseResponse(String response) {
        try {
            return new Gson().fromJson(response, new TypeToken<List<BuildInfo.BlockInfo>>() {

            }.getType());
        } catch (Exception e) {
            // Malformed JSON is logged and yields null instead of an exception.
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
