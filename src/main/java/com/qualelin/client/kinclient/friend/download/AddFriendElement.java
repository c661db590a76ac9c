/*
 * Describes a GET request to /im/goodFriend/getAddFriend with a single userId parameter. setParams
 * must run before getParams for the id to be sent. Headers and URL come from ConfigUtil on each
 * call, and parseResponse returns null whatever the server sends.
 */
package com.qualelin.client.kinclient.friend.download;

import com.android.volley.Request;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class AddFriendElement extends BaseElement {

    private final String TAG= "AddFriend";
    private String mAction;
    private String mUrl;

    // 参数
    private String userId;

    public AddFriendElement(){
        // The action tag joins the prefix with the creation time in milliseconds, e.g. 2500 gives
        // Action.AddFriend2500, so tags differ only between instances made in different
        // milliseconds.
        mAction = "Action.AddFriend" + System.currentTimeMillis();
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
        // The headers map is held as a raw Map, so returning it as Map<String, String> is an
        // unchecked conversion with no type check here.
        Map headers = ConfigUtil.getRequestHeaders(3);

        return headers;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/im/goodFriend/getAddFriend",2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // A userId left unset is sent as null under the key userId.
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
