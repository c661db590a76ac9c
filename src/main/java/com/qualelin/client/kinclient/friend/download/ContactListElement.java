/*
 * Describes a paged, searchable GET request to /im/goodFriend/getNames whose JSON reply becomes a
 * BaseData<FriendInfo>. setParams fixes the search text, page and limit; getParams copies them
 * into a new map each call; parseResponse decodes the body with Gson. The headers, URL, method and
 * action tag come from the remaining overrides.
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

public class ContactListElement extends BaseElement {

    private final String TAG= "ContactList";
    private String mAction;
    private String mUrl;

    // 参数
    private String searchVal;
    private int page;
    private int limit;

    public ContactListElement(){
        // The creation time in milliseconds is appended to the prefix, so a build at 7000 gives
        // Action.ContactList7000.
        mAction = "Action.ContactList" + System.currentTimeMillis();
    }

    ///////////////////////////////////////////////////////////////////////////
    // public func
    ///////////////////////////////////////////////////////////////////////////
    public void setParams(String  searchVal,int page, int limit){
        this.searchVal = searchVal;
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
        mUrl = ConfigUtil.getRequestUrl("/im/goodFriend/getNames",2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // For setParams("li", 3, 15) the map is {searchVal=li, page=3, limit=15}; an unset search
        // value is stored as null.
        params.put("searchVal",searchVal);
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
            // TypeToken preserves the generic element type FriendInfo so Gson does not fall back
            // to untyped maps.
            return gson.fromJson(data,new TypeToken<BaseData<FriendInfo>>() {}.getType());
        } catch (Exception e) {
            // Exceptions are only printed, so invalid JSON ends in the null below.
            e.printStackTrace();
        }
        return null;
    }
}
