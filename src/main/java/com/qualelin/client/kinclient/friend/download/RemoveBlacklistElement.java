/*
 * Describes a POST request to /im/goodFriend/removeBlacklists that sends a single id. setParams
 * stores the id, and getParams places it in a new map on each call. Headers and the URL come from
 * ConfigUtil, and the response is never parsed.
 */
package com.qualelin.client.kinclient.friend.download;

import com.android.volley.Request;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class RemoveBlacklistElement extends BaseElement {

    private final String TAG= "RemoveBlacklist";
    private String mAction;
    private String mUrl;

    // 参数
    private String id;

    public RemoveBlacklistElement(){
        // The tag is the prefix plus the construction time in milliseconds, e.g.
        // Action.RemoveBlacklist3000.
        mAction = "Action.RemoveBlacklist" + System.currentTimeMillis();
    }

    ///////////////////////////////////////////////////////////////////////////
    // public func
    ///////////////////////////////////////////////////////////////////////////
    public void setParams(String  id){
        this.id = id;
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
        mUrl = ConfigUtil.getRequestUrl("/im/goodFriend/removeBlacklists",2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        // Removal is sent as a POST, while the matching add request uses GET.
        return Request.Method.POST;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The key is id rather than userId; an unset value is sent as null.
        params.put("id",id);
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
