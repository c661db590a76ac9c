/*
 * Describes a GET request with no parameters to the all-houses endpoint. The response is parsed by
 * Gson as a JSON array of HouseInfo. If parsing throws, the stack trace is printed and null is
 * returned, so callers must handle null.
 */
package com.qualelin.client.kinclient.house.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.house.data.HouseInfo;
import com.juize.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

public class AllHouseElement extends BaseElement {

    private final String TAG = "AllHouse";
    private String mUrl;
    private String mAction = "Action.AllHouse" + System.currentTimeMillis();


    /**
     * Nothing to set, since this request sends no parameters.
     */
    public void setParams() {
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_ALL_HOUSE, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    @Override
    public List<HouseInfo> parseResponse(String response) {

        try {
            // The anonymous TypeToken keeps the HouseInfo element type, which would otherwise be
            // lost to erasure.
            List<HouseInfo> list = new Gson().fromJson(response, new TypeToken<List<HouseInfo>>() {
            }.getType());
            return list;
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
