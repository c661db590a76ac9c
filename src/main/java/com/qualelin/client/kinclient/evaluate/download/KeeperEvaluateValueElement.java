/*
 * Fetches the list of evaluation options for a code. setParams stores the code, the getters build
 * a method code 0 request with it as the only parameter, and parseResponse decodes the reply as a
 * JSON array of EvaluateValueInfo.
 */
package com.qualelin.client.kinclient.evaluate.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.evaluate.data.EvaluateValueInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管家评价类型数据下载
 */

public class KeeperEvaluateValueElement extends BaseElement {

    private final String TAG = "KeeperEvaluateValue";
    private String mAction;
    private String mUrl;

    private String code;//编码

    public KeeperEvaluateValueElement() {
        super();

        // Appending the current time gives each element its own action string unless two are built
        // in the same millisecond.
        mAction = "Action.KeeperEvaluateValue" + System.currentTimeMillis();
    }

    public void setParams(String code) {
        this.code = code;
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
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_KEEPER_EVALUATE_VALUE, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        return params;
    }

    @Override
    public List<EvaluateValueInfo> parseResponse(String response) {
        try {
            // The anonymous TypeToken subclass keeps the List<EvaluateValueInfo> element type, so
            // Gson builds EvaluateValueInfo objects rather than generic maps.
            List<EvaluateValueInfo> result = new Gson().fromJson(response, new TypeToken<List<EvaluateValueInfo>>() {
            }.getType());
            return result;
        } catch (Exception e) {
            // Bad JSON is logged and null returned, so callers must treat null as a failed load
            // rather than as an empty list.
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
