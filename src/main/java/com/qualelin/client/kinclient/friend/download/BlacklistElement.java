/*
 * Describes a paged GET request to /im/goodFriend/getFriendBlacks and parses the JSON reply into a
 * BaseData<FriendInfo>. setParams records page and limit, getParams returns them as a fresh map on
 * each call, and parseResponse decodes the body with Gson. Headers and the URL are fetched from
 * ConfigUtil each time they are asked for.
 */
package com.qualelin.client.kinclient.friend.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.friend.data.BaseData;
import com.qualelin.client.kinclient.friend.data.FriendInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class BlacklistElement extends BaseElement {

    private final String TAG= "Blacklist";
    private String mAction;
    private String mUrl;

    // 参数
    private int page;
    private int limit;

    public BlacklistElement(){
        // The tag suffix is the construction time in milliseconds, so a build at 5000 gives
        // Action.Blacklist5000.
        mAction = "Action.Blacklist" + System.currentTimeMillis();
    }

    ///////////////////////////////////////////////////////////////////////////
    // public func
    ///////////////////////////////////////////////////////////////////////////
    public void setParams(int page, int limit){
        this.page = page;
        this.limit = limit;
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
        mUrl = ConfigUtil.getRequestUrl("/im/goodFriend/getFriendBlacks",2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // setParams(2, 10) produces {page=2, limit=10} with boxed Integer values; without it, both
        // are 0.
        params.put("page",page);
        params.put("limit",limit);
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
    public BaseData<FriendInfo> parseResponse(String data) {
        Gson gson = new Gson();
        try {
            // TypeToken captures the full generic type so Gson can build FriendInfo items inside
            // BaseData rather than untyped maps.
            return gson.fromJson(data,new TypeToken<BaseData<FriendInfo>>() {}.getType());
        } catch (Exception e) {
            // Errors are printed and swallowed, so a malformed body gives null rather than an
            // exception.
            e.printStackTrace();
        }
        return null;
    }
}
