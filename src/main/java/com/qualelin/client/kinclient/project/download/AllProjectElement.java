/*
 * Fetches the full project list with a GET to the all-projects endpoint and turns the JSON array
 * reply into ProjectInfo objects. No parameters are sent: getParams returns null and setParams
 * does nothing. The action string is fixed at construction and identifies this instance.
 */
package com.qualelin.client.kinclient.project.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.project.data.ProjectInfo;
import com.juize.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class AllProjectElement extends BaseElement {
    private final String TAG = "AllProject";
    private String mAction;
    private String mUrl;

    public AllProjectElement() {
        // Suffixing the construction time in milliseconds keeps actions of elements created at
        // different moments apart.
        mAction = "Action."+TAG+System.currentTimeMillis();
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_ALL_PROJECT,2);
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
    public List<ProjectInfo> parseResponse(String response) {
        List<ProjectInfo> list = null;
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, which List.class
            // alone would lose, so Gson builds ProjectInfo objects instead of generic maps.
            Type type = new TypeToken<List<ProjectInfo>>() {
            }.getType();
            list = gson.fromJson(response, type);
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }
}
