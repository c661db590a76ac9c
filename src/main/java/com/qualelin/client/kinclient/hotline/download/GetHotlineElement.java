/*
 * Describes one request for the hotline list of a project. Callers set the project id with
 * setParams; the request machinery then reads the method, headers, URL, action and the single
 * projectId parameter from this object. parseResponse turns a JSON array reply into HotlineInfo
 * objects with Gson.
 */
package com.qualelin.client.kinclient.hotline.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.hotline.data.HotlineInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetHotlineElement extends BaseElement<List<HotlineInfo>> {

    private final String TAG = "GetHotline";
    private String mUrl;
    /**
     * Appending the creation time in milliseconds gives separate instances distinct action
     * strings.
     */
    private String mAction = "Action.GetHotline" + System.currentTimeMillis();
    private String projectId;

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
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GET_HOTLINE, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        // If setParams was never called, the map holds a null projectId.
        map.put("projectId", projectId);
        return map;
    }

    @Override
    public List<HotlineInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type that Gson needs;
            // List.class alone would lose HotlineInfo.
            List<HotlineInfo> list = gson.fromJson(response, new TypeToken<List<HotlineInfo>>() {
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
}
