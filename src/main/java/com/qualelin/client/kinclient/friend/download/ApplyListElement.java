/*
 * Describes a paged GET request to /im/goodFriend/getFriendApplys and turns its JSON reply into a
 * BaseData<FriendInfo> with Gson. setParams stores page and limit, getParams packs them into the
 * parameter map, and parseResponse decodes the body. The other overrides supply headers, URL,
 * method and a per-instance action tag.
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

public class ApplyListElement extends BaseElement {

    private final String TAG= "ApplyList";
    private String mAction;
    private String mUrl;

    // 参数
    private int page;
    private int limit;

    public ApplyListElement(){
        // The suffix is System.currentTimeMillis() at construction, so an element created at 3000
        // ms is tagged Action.ApplyList3000.
        mAction = "Action.ApplyList" + System.currentTimeMillis();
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
        mUrl = ConfigUtil.getRequestUrl("/im/goodFriend/getFriendApplys",2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Both ints are autoboxed to Integer; setParams(1, 20) yields {page=1, limit=20}, and
        // without setParams both default to 0.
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
            // The anonymous TypeToken subclass keeps the generic type BaseData<FriendInfo> at
            // runtime, which the class literal alone could not express because of erasure.
            return gson.fromJson(data,new TypeToken<BaseData<FriendInfo>>() {}.getType());
        } catch (Exception e) {
            // Any parse failure is only printed, and the method then falls through to return null,
            // so callers must treat null as failure.
            e.printStackTrace();
        }
        return null;
    }
}
