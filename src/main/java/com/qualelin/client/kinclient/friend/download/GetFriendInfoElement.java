/*
 * Describes a GET request to /im/goodFriend/getUserInfoById for one userId and parses the JSON
 * reply into a single FriendStatusInfo. setParams stores the id, getParams returns it in a new
 * map, and parseResponse decodes the body with Gson. Headers and the URL are fetched from
 * ConfigUtil each time they are asked for.
 */
package com.qualelin.client.kinclient.friend.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.friend.data.FriendStatusInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class GetFriendInfoElement extends BaseElement {

    private final String TAG= "GetFriendInfo";
    private String mAction;
    private String mUrl;

    // 参数
    private String userId;

    public GetFriendInfoElement(){
        // The construction time in milliseconds is appended to the prefix, e.g.
        // Action.GetFriendInfo9000.
        mAction = "Action.GetFriendInfo" + System.currentTimeMillis();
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
        mUrl = ConfigUtil.getRequestUrl("/im/goodFriend/getUserInfoById",2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Without a prior setParams call, the map carries userId mapped to null.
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
    public FriendStatusInfo parseResponse(String data) {
        Gson gson = new Gson();
        try {
            // The reply is read as one object, not wrapped in BaseData, so a plain class literal
            // is enough here.
            return gson.fromJson(data,FriendStatusInfo.class);
        } catch (Exception e) {
            // Parse errors are printed and swallowed, and the method then returns null.
            e.printStackTrace();
        }
        return null;
    }
}
