/*
 * Describes a POST request to the add-house endpoint that sends houseId, houseOwner and
 * identityType. setParams must be called before the request is built, because getParams reads the
 * fields at that time. The response body is not parsed, since parseResponse always returns null.
 */
package com.qualelin.client.kinclient.house.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class AddHouseElement extends BaseElement {

    private final String TAG = "AddHouse";
    private String mUrl;
    /**
     * The creation time in milliseconds is appended, so instances created in different
     * milliseconds get different action names.
     */
    private String mAction = "Action.AddHouse" + System.currentTimeMillis();

    //parameters
    private String houseId;
    private String houseOwner;
    private String identityType;


    /**
     * Values are stored as given, and a null one is sent as a null map entry.
     */
    public void setParams(String houseId, String houseOwner, String identityType) {
        this.houseId = houseId;
        this.houseOwner = houseOwner;
        this.identityType = identityType;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        // Recomputed on every call and also kept in mUrl.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_ADD_HOUSE, 2);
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

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    @Override
    public Map<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("houseOwner", houseOwner);
        params.put("identityType", identityType);
        return params;
    }
}
