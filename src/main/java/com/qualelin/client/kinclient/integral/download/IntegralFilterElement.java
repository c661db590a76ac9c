/*
 * Request for the getScreenList endpoint with method code 0 and no parameters. The JSON array
 * response is turned into a list of IntegralFilterInfo. The URL is rebuilt from ConfigUtil on each
 * getUrl call.
 */
package com.qualelin.client.kinclient.integral.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.integral.data.IntegralFilterInfo;
import com.juize.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

public class IntegralFilterElement extends BaseElement {

    private final String TAG = "IntegralFilter";
    private String mUrl;
    private String mAction = "Action."+TAG + System.currentTimeMillis();

    public void setParams( ){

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
        mUrl = ConfigUtil.getRequestUrl("/app/bizIntegralProduct/getScreenList", 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        // Returns null instead of an empty map, since nothing is sent.
        return null;
    }

    @Override
    public List<IntegralFilterInfo> parseResponse(String json) {
        List<IntegralFilterInfo> datas = null;
        try {
            // A parse failure is printed and the method returns null, so callers must handle a
            // null list as well as an empty one.
            datas = new Gson().fromJson(json, new TypeToken<List<IntegralFilterInfo>>() {
            }.getType());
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
