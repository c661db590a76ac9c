/*
 * Describes a paged GET request for project integral entries. setParams stores page and limit, and
 * getParams sends them as the only request parameters. parseResponse turns the JSON array reply
 * into a list of ProjectIntegralInfo with Gson. Calling setParams again lets the same element
 * fetch another page, since the parameter map is rebuilt on each call.
 */
package com.qualelin.client.kinclient.circle.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.circle.data.ProjectIntegralInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectIntegralElement extends BaseElement<List<ProjectIntegralInfo>> {

    private final String TAG = "ProjectIntegral";

    private String mUrl;
    private int page;
    private int limit;
    /**
     * Fixed at construction from the tag and the creation time in milliseconds.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();

    public void setParams(int page, int limit) {
        this.page = page;
        this.limit = limit;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {

        // Recomputed and cached in mUrl on each call; the constant selects the integral endpoint.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_PROJECT_INTEGRAL, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    @Override
    public List<ProjectIntegralInfo> parseResponse(String json) {
        try {
            // The TypeToken subclass carries List<ProjectIntegralInfo> to Gson so the list items
            // are typed objects.
            return new Gson().fromJson(json, new TypeToken<List<ProjectIntegralInfo>>() {
            }.getType());
        } catch (Exception e) {
            // A parse failure is printed and reported as null instead of being thrown to the
            // caller.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
