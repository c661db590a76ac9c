package com.qualelin.client.kinclient.friend.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.friend.data.FriendInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * Describes a GET request to /im/goodFriend/getSearchFriend that sends a tel value and parses the
 * reply into one FriendInfo. setParams stores tel, getParams returns it in a new map, and
 * parseResponse decodes the body with Gson. Headers and the URL are rebuilt from ConfigUtil on
 * each call.
 */
public class SearchFriendElement extends BaseElement {

    private final String TAG= "SearchFriend";
    private String mAction;
    private String mUrl;

    // 参数
    private String tel;

    public SearchFriendElement(){
        // The action tag appends the creation time in milliseconds, so a build at 4000 gives
        // Action.SearchFriend4000.
        mAction = "Action.SearchFriend" + System.currentTimeMillis();
    }

    ///////////////////////////////////////////////////////////////////////////
    // public func
    ///////////////////////////////////////////////////////////////////////////
    public void setParams(String  tel){
        this.tel = tel;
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
        mUrl = ConfigUtil.getRequestUrl("/im/goodFriend/getSearchFriend",2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // tel is sent exactly as set; if setParams was skipped, the value is null.
        params.put("tel",tel);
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
    public FriendInfo parseResponse(String data) {
        Gson gson = new Gson();
        try {
            // The reply is decoded as a single FriendInfo object with a class literal, not as a
            // BaseData page.
            return gson.fromJson(data,FriendInfo.class);
        } catch (Exception e) {
            // Any parse error is printed and then falls through to null, so a null result means
            // the body could not be read.
            e.printStackTrace();
        }
        return null;
    }
}
