/*
 * Describes a POST request to /im/goodFriend/deleteFriend that sends one userId. setParams sets
 * the id that getParams later puts into a new map. Headers and the URL come from ConfigUtil, and
 * the reply is not parsed.
 */
package com.qualelin.client.kinclient.friend.download;

import com.android.volley.Request;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class DeleteFriendElement extends BaseElement {

    private final String TAG= "DeleteFriend";
    private String mAction;
    private String mUrl;

    // 参数
    private String userId;

    public DeleteFriendElement(){
        // The tag is the prefix plus the creation time in milliseconds, e.g.
        // Action.DeleteFriend8000.
        mAction = "Action.DeleteFriend" + System.currentTimeMillis();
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
        mUrl = ConfigUtil.getRequestUrl("/im/goodFriend/deleteFriend",2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        // This is a POST request, whereas the add and lookup elements use GET.
        return Request.Method.POST;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // An unset userId goes out as a null value under this key.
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
        // Returns null for every body, so callers get no parsed result from this request.
        return null;
    }
}
