/*
 * Describes the method-0 request for the grade rules, which sends no parameters and parses the
 * JSON body into a LevelRuleInfo.
 */
package com.qualelin.client.kinclient.level.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.level.data.LevelRuleInfo;
import com.juize.tools.volley.BaseElement;

import java.util.Map;

/**
 * 等级规则
 */
public class LevelRuleElement extends BaseElement {

    private String mUrl;

    private String mAction;

    public LevelRuleElement() {
        // The timestamp suffix makes the action differ between instances created in different
        // milliseconds.
        mAction = "Action.LevelRule" + System.currentTimeMillis();
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/bizUserGrade/getGradeRule", 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        // Returns null rather than an empty map, unlike the invoice elements, so whatever reads
        // getParams has to accept null.
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public LevelRuleInfo parseResponse(String s) {
        try {
            // A malformed body or a type mismatch is caught, logged and returned as null.
            return new Gson().fromJson(s, LevelRuleInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void clear() {

    }
}
