/*
 * Fetches details of other houses with a GET that carries no parameters. The JSON array reply is
 * read into a list of OtherHouseDetailInfo, yielding null when parsing fails.
 */
package com.qualelin.client.kinclient.house.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.house.data.OtherHouseDetailInfo;
import com.juize.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

public class OtherHouseDetailElement extends BaseElement {
    private final String TAG = "OtherHouseDetail";
    private String mUrl;
    private String mAction;


    public OtherHouseDetailElement() {
        mAction = "Action.OtherHouseDetail" + System.currentTimeMillis();
    }

    /**
     * Takes and stores nothing; the request depends only on the URL and headers.
     */
    public void setParams() {

    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_OTHER_HOUSE_DETAIL, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        // Returns null, not an empty map, so any code reading these parameters has to allow for
        // null.
        return null;
    }

    @Override
    public List<OtherHouseDetailInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // The TypeToken subclass supplies List<OtherHouseDetailInfo> as the runtime target, so
            // items are not left as generic maps.
            return gson.fromJson(response, new TypeToken<List<OtherHouseDetailInfo>>() {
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

    @Override
    public void clear() {

    }
}
