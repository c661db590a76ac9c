/*
 * Describes a GET request with no parameters for the current house detail. The response is parsed
 * by Gson into a single CurrentHouseDetailInfo object. If parsing throws, the stack trace is
 * printed and null is returned. Callers therefore get either the parsed object or null and must
 * check for null.
 */
package com.qualelin.client.kinclient.house.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.house.data.CurrentHouseDetailInfo;
import com.juize.tools.volley.BaseElement;

import java.util.Map;

public class CurrentHouseDetailElement extends BaseElement {

    private final String TAG = "CurrentHouseDetail";
    private String mUrl;
    private String mAction = "Action.CurrentHouseDetail" + System.currentTimeMillis();


    public void setParams() {
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_CURRENT_HOUSE_DETAIL, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    @Override
    public CurrentHouseDetailInfo parseResponse(String response) {
        try {
            // Expects one JSON object at the top level; a JSON array here makes Gson throw, which
            // leads to the null return below.
            CurrentHouseDetailInfo info = new Gson().fromJson(response, CurrentHouseDetailInfo.class);

            return info;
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
