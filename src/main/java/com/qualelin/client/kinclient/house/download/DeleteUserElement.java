/*
 * Describes a POST request to the delete-user endpoint that removes the user given by userId from
 * the house given by houseId. Both values are set together by setParams, which must be called
 * before getParams is read. The response body is not parsed.
 */
package com.qualelin.client.kinclient.house.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class DeleteUserElement extends BaseElement {

    private final String TAG = "DeleteUser";
    private String mUrl;
    private String mAction = "Action.DeleteUser" + System.currentTimeMillis();

    //parameters
    private String houseId;
    private String userId;


    /**
     * Both ids are stored as given, and a null one is sent as a null map entry.
     */
    public void setParams(String houseId, String userId) {
        this.houseId = houseId;
        this.userId = userId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_DELETE_USER, 2);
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
        // The keys must match the parameter names the server expects.
        HashMap<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("userId", userId);
        return params;
    }
}
