/*
 * Describes a request to the delete-house endpoint that sends one houseId parameter. It reports
 * method 0, the GET code, even though it carries a parameter map, and it ignores the response
 * body. setParams must come before getParams is read.
 */
package com.qualelin.client.kinclient.house.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class DeleteHouseElement extends BaseElement {

    private final String TAG = "DeleteHouse";
    private String mUrl;
    private String mAction = "Action.DeleteHouse" + System.currentTimeMillis();

    //parameters
    private String houseId;


    /**
     * A null houseId is sent as a null map entry.
     */
    public void setParams(String houseId) {
        this.houseId = houseId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_DELETE_HOUSE, 2);
        return mUrl;
    }

    @Override
    public Object parseResponse(String response) {
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }

    /**
     * Returns 0, the same code that the other GET elements in this package return.
     */
    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        return params;
    }
}
