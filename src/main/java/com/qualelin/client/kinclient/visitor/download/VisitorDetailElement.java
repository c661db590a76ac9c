/*
 * Describes the request for one visitor's details: setParams stores the id, getParams sends it as
 * the "id" parameter, and parseResponse turns the reply JSON into a VisitorDetailInfo with Gson.
 * The URL is rebuilt from ConfigUtil on each getUrl call.
 */
package com.qualelin.client.kinclient.visitor.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.visitor.data.VisitorDetailInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class VisitorDetailElement extends BaseElement<VisitorDetailInfo> {

    private final String TAG = "VisitorDetail";
    private String mAction;
    private String mUrl;

    private String id;

    public VisitorDetailElement() {
        // The creation time in milliseconds makes the action string differ between elements built
        // at different moments.
        mAction = "Action.VisitorDetail" + System.currentTimeMillis();
    }

    @Override
    public void clear() {

    }

    public void setParams(String id) {
        this.id = id;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_VISITOR_DETAIL, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        return params;
    }

    @Override
    public VisitorDetailInfo parseResponse(String response) {
        // Parse failures are printed and swallowed, so callers get null for a reply that does not
        // match VisitorDetailInfo.
        try {
            Gson gson = new Gson();
            VisitorDetailInfo res = gson.fromJson(response, VisitorDetailInfo.class);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }
}
