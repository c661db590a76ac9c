/*
 * Fetches the houses on one floor with a GET call. The floor id given to setParams becomes the
 * only query parameter, and the reply, a JSON array, is read into a list of house records.
 */
package com.qualelin.client.kinclient.house.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.house.data.BuildInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetHouseListElement extends BaseElement {

    private final String TAG = "GetHouseList";

    private String mUrl;
    private String mAction;
    private String floorId;//楼层id

    public GetHouseListElement() {
        mAction = "Action.GetHouseList" + System.currentTimeMillis();
    }

    public void setParams(String floorId) {
        // If this is never called, floorId stays null, and getParams still puts the key with a
        // null value, which HashMap allows.
        this.floorId = floorId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GET_HOUSE_LIST, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("floorId", floorId);
        return params;
    }

    @Override
    public List<BuildInfo.HouseInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // TypeToken carries List<HouseInfo> as the target type, so each array item becomes a
            // HouseInfo rather than a generic map.
            return gson.fromJson(response, new TypeToken<List<BuildInfo.HouseInfo>>() {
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

    /**
     * Resets nothing: floorId stays set, so a reused element sends the same floor again.
     */
    @Override
    public void clear() {

    }
}
