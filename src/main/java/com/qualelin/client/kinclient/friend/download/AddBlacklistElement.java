/*
 * Describes a GET request to /im/goodFriend/getAddBlack that carries one userId, as a BaseElement
 * subclass. A caller stores the id with setParams before the request is built. The other overrides
 * supply the headers, URL, method and action tag, and the response body is never parsed.
 */
package com.qualelin.client.kinclient.friend.download;

import com.android.volley.Request;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class AddBlacklistElement extends BaseElement {

    private final String TAG= "AddBlacklist";
    private String mAction;
    private String mUrl;

    // 参数
    private String userId;

    public AddBlacklistElement(){
        // The tag is the fixed prefix plus the construction time in milliseconds, so an instance
        // built at 1000 ms gets Action.AddBlacklist1000. Instances built in different milliseconds
        // therefore carry different tags.
        mAction = "Action.AddBlacklist" + System.currentTimeMillis();
    }

    ///////////////////////////////////////////////////////////////////////////
    // public func
    ///////////////////////////////////////////////////////////////////////////
    public void setParams(String  userId){
        this.userId = userId;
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
        // The URL is rebuilt on every call, and mUrl keeps only the latest result.
        mUrl = ConfigUtil.getRequestUrl("/im/goodFriend/getAddBlack",2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // userId goes in exactly as last set; if setParams was never called, the map holds the key
        // with a null value.
        params.put("userId",userId);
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
