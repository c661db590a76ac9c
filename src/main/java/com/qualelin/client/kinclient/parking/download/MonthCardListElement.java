/*
 * Builds the request for a project's monthly cards and turns the JSON array reply into a list of
 * MonthCardInfo. The caller constructs it and calls setParams with the project id; the request
 * layer then pulls the action key, headers, URL, method code 0 and params from the overrides
 * before it hands the body to parseResponse.
 */
package com.qualelin.client.kinclient.parking.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.parking.data.MonthCardInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取月卡列表
 */

public class MonthCardListElement extends BaseElement {
    private final String TAG = "MonthCardList";
    private String mUrl, mAction, projectId;

    public MonthCardListElement() {
        // The key combines the prefix and the construction time in milliseconds, e.g.
        // Action.MonthCardList1000.
        mAction = "Action.MonthCardList" + System.currentTimeMillis();
    }

    public void setParams(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_MONTH_CARD_LIST, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        // The project id is the only parameter; it is null if setParams was skipped.
        map.put("projectId", projectId);
        return map;
    }

    @Override
    public List<MonthCardInfo> parseResponse(String data) {
        try {
            // The TypeToken subclass preserves the element type for Gson; any parse exception is
            // printed and null is returned.
            return new Gson().fromJson(data, new TypeToken<List<MonthCardInfo>>() {
            }.getType());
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
