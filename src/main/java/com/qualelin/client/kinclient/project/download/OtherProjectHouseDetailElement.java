/*
 * Requests the other-project house detail endpoint with a GET that has no parameters and parses
 * the JSON array reply into ProjectHouseInfo objects. getParams returns null and setParams is
 * empty. Parse errors are printed rather than thrown, so the result is either the list or null.
 */
package com.qualelin.client.kinclient.project.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.project.data.ProjectHouseInfo;
import com.juize.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class OtherProjectHouseDetailElement extends BaseElement {
    private final String TAG = "OtherProjectHouseDetail";
    private String mAction;
    private String mUrl;

    public OtherProjectHouseDetailElement() {
        // The action is set once from the tag and the construction time in milliseconds.
        mAction = "Action."+TAG+System.currentTimeMillis();
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        // The URL is rebuilt on every call; mUrl only keeps the latest value.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_OTHER_PROJECT_HOUSE_DETAIL,2);
        return mUrl;
    }

    // GET
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    public void setParams() {
    }

    @Override
    public void clear() {

    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public List<ProjectHouseInfo> parseResponse(String response) {
        List<ProjectHouseInfo> list = null;
        try {
            Gson gson = new Gson();
            // The anonymous subclass keeps the list's element type, so Gson creates
            // ProjectHouseInfo objects rather than generic maps.
            Type type = new TypeToken<List<ProjectHouseInfo>>() {
            }.getType();
            list = gson.fromJson(response, type);
        }catch (Exception e){
            // Any Gson failure leaves list null, which is what callers get back.
            e.printStackTrace();
        }
        return list;
    }
}
