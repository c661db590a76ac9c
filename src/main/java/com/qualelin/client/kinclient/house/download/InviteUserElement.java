/*
 * Sends an invitation for a mobile number to join a house under a given identity type. It is a
 * POST carrying houseId, mobile and identityType, and it does not read the reply.
 */
package com.qualelin.client.kinclient.house.download;

import com.android.volley.Request;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class InviteUserElement extends BaseElement {
    private final String TAG = "InviteUser";
    private String mUrl;
    private String mAction;

    private String houseId;
    private String mobile;
    private String identityType;//身份类型

    public InviteUserElement() {
        mAction = "Action.InviteUser" + System.currentTimeMillis();
    }

    public void setParams(String houseId, String mobile, String identityType) {
        this.houseId = houseId;
        this.mobile=mobile;
        this.identityType=identityType;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_INVITE_USER, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        // POST here, unlike the other elements in this package, which all use GET.
        return Request.Method.POST;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("mobile",mobile);
        params.put("identityType",identityType);
        // Any value not set through setParams stays null and is still put under its key.
        return params;
    }

    @Override
    public Object parseResponse(String response) {
        // Always null whatever the server returns, so callers get no parsed data from the body.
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
