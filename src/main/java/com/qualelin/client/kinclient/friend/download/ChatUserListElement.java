/*
 * Describes a paged, filterable GET request to /im/goodFriend/getUserInfoList and parses the reply
 * into a BaseData<ChatUserInfo>. setParams stores a search string with page and limit, getParams
 * turns the three into a new map, and parseResponse decodes the body with Gson. Headers and the
 * URL are rebuilt from ConfigUtil on each call.
 */
package com.qualelin.client.kinclient.friend.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.friend.data.BaseData;
import com.qualelin.client.kinclient.friend.data.ChatUserInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class ChatUserListElement extends BaseElement {

    private final String TAG= "ChatUserList";
    private String mAction;
    private String mUrl;

    // 参数
    private String searchVal;
    private int page;
    private int limit;

    public ChatUserListElement(){
        // The tag is the prefix followed by the creation time in milliseconds, e.g.
        // Action.ChatUserList6000.
        mAction = "Action.ChatUserList" + System.currentTimeMillis();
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
        mUrl = ConfigUtil.getRequestUrl("/im/goodFriend/getUserInfoList",2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // setParams("ab", 1, 20) yields {searchVal=ab, page=1, limit=20}; without setParams,
        // searchVal is null and both ints are 0.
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
    public BaseData<ChatUserInfo> parseResponse(String data) {
        Gson gson = new Gson();
        try {
            // The TypeToken subclass carries BaseData<ChatUserInfo> past erasure so Gson builds
            // ChatUserInfo items.
            return gson.fromJson(data,new TypeToken<BaseData<ChatUserInfo>>() {}.getType());
        } catch (Exception e) {
            // A failed parse is printed and then falls through to null, which callers must check
            // for.
            e.printStackTrace();
        }
        return null;
    }
}
