/*
 * Searches the users of a house page by page via GET. setParams takes the house id, search text,
 * page number and page size in one call, and getParams sends all four. The reply object is read
 * into a HouseAllUserInfo.
 */
package com.qualelin.client.kinclient.house.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.house.data.HouseAllUserInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class HouseUserElement extends BaseElement {
    private final String TAG = "HouseUser";
    private String mUrl;
    private String mAction;

    private String houseId;
    private String searchVal;//搜索内容
    private int page;//分页查询需要
    /**
     * page and limit are ints, so if setParams is never called they are sent as 0 rather than left
     * out.
     */
    private int limit;


    public HouseUserElement() {
        mAction = "Action.HouseUser" + System.currentTimeMillis();
    }

    /**
     * All four values are replaced together, so changing only the page still needs the other three
     * passed again.
     */
    public void setParams(String houseId, String searchVal,int page,int limit) {
        this.houseId = houseId;
        this.searchVal=searchVal;
        this.page=page;
        this.limit=limit;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_HOUSE_USER, 2);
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
        params.put("searchVal", searchVal);
        // Autoboxed to Integer in the Object map; with page 2 and limit 20 the map holds page=2
        // and limit=20 beside the two strings.
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    @Override
    public HouseAllUserInfo parseResponse(String response) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(response, HouseAllUserInfo.class);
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
