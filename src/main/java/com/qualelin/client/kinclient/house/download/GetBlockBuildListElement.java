/*
 * Fetches the block list for one project. setParams stores projectId, and getParams sends it with
 * the GET request to the block-build-list endpoint. The reply is parsed by Gson as a JSON array of
 * BuildInfo.BlockInfo. If parsing throws, the stack trace is printed and null is returned, so
 * callers must treat null as a failed parse.
 */
package com.qualelin.client.kinclient.house.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.house.data.BuildInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetBlockBuildListElement extends BaseElement {

    private final String TAG = "GetBlockBuildList";
    private String mUrl;
    private String mAction = "Action.GetBlockBuildList" + System.currentTimeMillis();


    private String projectId;

    /**
     * Must be called before the request is built, or projectId is sent as null.
     */
    public void setParams(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GET_BLOCK_BUILD_LIST, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        return params;
    }

    @Override
    public List<BuildInfo.BlockInfo> parseResponse(String response) {
        try {
            // The anonymous TypeToken keeps the nested BlockInfo element type through erasure; a
            // JSON object or malformed text at the top level makes this throw.
            List<BuildInfo.BlockInfo>list = new Gson().fromJson(response, new TypeToken<List<BuildInfo.BlockInfo>>() {
            }.getType());
            return list;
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

    @Override
    public int getMethod() {
        // GET
        return 0;
    }
}
