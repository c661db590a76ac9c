/*
 * Requests user details for one house with a GET call keyed by houseId. The reply, a single JSON
 * object rather than an array, is read into a HouseUserDetailInfo.
 */
package com.qualelin.client.kinclient.house.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.house.data.HouseUserDetailInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class HouseUserDetailElement extends BaseElement {
    private final String TAG = "HouseUserDetail";
    private String mUrl;
    private String mAction;

    private String houseId;

    public HouseUserDetailElement() {
        // The millisecond suffix makes the action name differ between elements created at
        // different times.
        mAction = "Action.HouseUserDetail" + System.currentTimeMillis();
    }

    public void setParams(String houseId) {
        this.houseId = houseId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_HOUSE_USER_DETAIL, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        return params;
    }

    @Override
    public HouseUserDetailInfo parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // A plain class target is enough here because the result is not generic; malformed
            // JSON throws and is caught below.
            return gson.fromJson(response, HouseUserDetailInfo.class);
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
     * clear does nothing, so houseId outlives a request and a reused element sends it again.
     */
    @Override
    public void clear() {

    }
}
