/*
 * Describes a POST request to /im/goodFriend/verifyFriend that sends an id together with an isPass
 * value, both as strings. setParams fills the two fields before getParams copies them into the
 * parameter map. The reply body is ignored, and parseResponse always yields null.
 */
package com.qualelin.client.kinclient.friend.download;

import com.android.volley.Request;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class AuditFriendElement extends BaseElement {

    private final String TAG= "AuditFriend";
    private String mAction;
    private String mUrl;

    // 参数
    private String id;
    private String isPass;

    public AuditFriendElement(){
        // The action tag is the prefix plus the creation time in milliseconds, e.g.
        // Action.AuditFriend4000 for an element built at 4000.
        mAction = "Action.AuditFriend" + System.currentTimeMillis();
    }

    ///////////////////////////////////////////////////////////////////////////
    // public func
    ///////////////////////////////////////////////////////////////////////////
    public void setParams(String  id,String  isPass){
        this.id = id;
        this.isPass = isPass;
    }

    ///////////////////////////////////////////////////////////////////////////
    // inherit
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public Map<String, String> getHeaders() {
        Map headers = ConfigUtil.getRequestHeaders(3);

        return headers;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/im/goodFriend/verifyFriend",2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        // This request is a POST, unlike the list and lookup elements beside it.
        return Request.Method.POST;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Each value is passed through unchanged; either one left unset appears in the map as
        // null.
        params.put("id",id);
        params.put("isPass",isPass);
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
    public Object parseResponse(String data) {
        return null;
    }
}
