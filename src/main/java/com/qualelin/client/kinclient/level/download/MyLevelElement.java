/*
 * Describes the method-0 request for the current grade. It sends no parameters and parses the JSON
 * body into a LevelInfo holding the grade and its task list.
 */
package com.qualelin.client.kinclient.level.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.level.data.LevelInfo;
import com.juize.tools.volley.BaseElement;

import java.util.Map;

/**
 * 我的等级
 */
public class MyLevelElement extends BaseElement {

    private String mUrl;

    private String mAction;

    public MyLevelElement() {
        mAction = "Action.MyLevel" + System.currentTimeMillis();
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/bizUserGrade/getMyGrade", 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        // Returns null, not an empty map, since this request carries no parameters.
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public LevelInfo parseResponse(String s) {
        try {
            // Parse errors are logged and become a null result instead of an exception.
            return new Gson().fromJson(s, LevelInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void clear() {

    }
}
