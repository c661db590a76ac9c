/*
 * Queries the city-list endpoint with a GET, sending the name from setParams as cityName. It asks
 * ConfigUtil for headers with argument 1, while every other request element here passes 3, and it
 * discards the reply.
 */
package com.qualelin.client.kinclient.project.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class GetCityListElement extends BaseElement {
    private final String TAG = "GetCityList";
    private String mAction;
    private String cityName;
    private String mUrl;

    public GetCityListElement() {
        // The action combines the tag with the construction time in milliseconds.
        mAction = "Action."+TAG+System.currentTimeMillis();
    }

    public void setParams(String name) {
        this.cityName = name;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Argument 1 here, against 3 in all the other request elements shown.
        return ConfigUtil.getRequestHeaders(1);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GET_CITY_LIST,2);
        return mUrl;
    }

    // GET
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String,Object> map = new HashMap<>();
        // A null name still goes in the map under cityName.
        map.put("cityName",cityName);
        return map;
    }

    @Override
    public void clear() {

    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public Object parseResponse(String response) {
        // Always null; no reply content reaches the caller.
        return null;
    }
}
