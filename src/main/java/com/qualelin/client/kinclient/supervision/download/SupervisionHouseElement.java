/*
 * Describes a request for the houses attached to a supervision project. setParams stores the
 * project id, which getParams sends as "projectId". parseResponse expects a JSON array and returns
 * it as a list of BuildInfo.HouseInfo.
 */
package com.qualelin.client.kinclient.supervision.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.house.data.BuildInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupervisionHouseElement extends BaseElement {
    private final String TAG = "SupervisionHouse";
    private String    mUrl;
    private String    mAction;
    private String    projectId;

    public SupervisionHouseElement() {
        // The timestamp suffix gives each element created at a different millisecond its own
        // action key.
        mAction = "Action.SupervisionHouse" + System.currentTimeMillis();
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
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_SUPERVISION_HOUSE,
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
        // Carries null if setParams has not been called before the request is built.
        map.put("projectId", projectId);
        return map;
    }

    @Override
    public List<BuildInfo.HouseInfo> parseResponse(String result) {
        // Stays null when the JSON cannot be parsed, because the exception is caught and only
        // printed.
        List<BuildInfo.HouseInfo> bean = null;
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the full type List<BuildInfo.HouseInfo> at
            // runtime, so Gson builds HouseInfo objects instead of generic maps; a reply that is a
            // JSON object rather than an array fails here and yields null.
            bean = gson.fromJson(result, new TypeToken<List<BuildInfo.HouseInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
