/*
 * Request for the getIntegralLog endpoint with method code 0 and paging parameters. Unlike the
 * list requests, the response is parsed as a single IntegralLogInfo object rather than an array.
 */
package com.qualelin.client.kinclient.integral.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.integral.data.IntegralLogInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class IntegralLogElement extends BaseElement{

    private final String TAG = "IntegralLog";
    private String mUrl;
    private String mAction = "Action." + TAG + System.currentTimeMillis();

    private int page;
    private int limit;


    /**
     * Must be called before the request is built; otherwise both values are 0.
     */
    public void setParams(int page, int limit) {
        this.page = page;
        this.limit = limit;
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
        mUrl = ConfigUtil.getRequestUrl("/app/bizUserIntegral/getIntegralLog", 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    @Override
    public IntegralLogInfo parseResponse(String json) {
        IntegralLogInfo datas = null;
        try {
            // Parses one object; if Gson throws, the trace is printed and null is returned.
            datas = new Gson().fromJson(json, IntegralLogInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
