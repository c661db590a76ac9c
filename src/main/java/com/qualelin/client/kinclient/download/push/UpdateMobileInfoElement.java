/*
 * Builds one upload request that sends the phone's identifiers and system version to the client
 * user endpoint. A caller fills in the id fields through setParams. The request machinery of the
 * base class then reads the headers, URL, method and body through the overridden getters. Whatever
 * the server returns, parseResponse gives back null.
 */
package com.qualelin.client.kinclient.download.push;

import android.os.Build;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传手机信息
 */
public class UpdateMobileInfoElement extends BaseElement<Object> {
    private final String TAG = "UpdateMobileInfo";
    private String mAction;
    private String mUrl;
    private String userId;
    private String cid;
    private String clientType;
    private String macId;
    private String os;
    private String osVersion;
    private String version;
    private String id;

    public UpdateMobileInfoElement() {
        // Appending the current time in milliseconds gives each instance its own action key, as
        // long as two instances are not created in the same millisecond.
        mAction = "Action.UpdateMobileInfo" + System.currentTimeMillis();
    }

    /**
     * Call this before the body is built, because getParams reads these four fields. Any that are
     * left unset go into the map as null values.
     */
    public void setParams(String cid, String userId, String macId, String version) {
        this.userId = userId;
        this.cid = cid;
        this.macId = macId;
        this.version = version;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        // The URL is worked out again on every call and kept in mUrl.
        mUrl = ConfigUtil.getRequestUrl("/app/clientUser/updateMobileInfo", 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId",userId);
        params.put("cid",cid);
        params.put("clientType","2");
        params.put("macId",macId);
        params.put("os","1");
        // The OS version comes from the running device, not from setParams.
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("version",version);
        return params;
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
    public Object parseResponse(String data) {
        // The response body is ignored, and the caller always receives null.
        return null;
    }
}
