/*
 * Describes a GET request for one page of chat history with a given user and parses the JSON array
 * reply into ChatMessageInfo objects. setParams must be called with the user and paging before the
 * request is queued, and getParams reads those fields into a fresh map on each call.
 */
package com.qualelin.client.kinclient.friend.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.juize.tools.volley.BaseElement;
import com.qualelin.client.kinclient.chat.data.ChatMessageInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 与某用户的聊天记录，按页倒序
 */
public class ChatMessageElement extends BaseElement<List<ChatMessageInfo>> {

    private final String TAG = "ChatMessage";
    private String mUrl;
    private String mAction;
    private String userId;
    private int page;
    private int limit;

    public ChatMessageElement() {
        // The action string ends with the construction time in milliseconds, so instances built in
        // different milliseconds have different values.
        mAction = "Action.ChatMessage" + System.currentTimeMillis();
    }

    /**
     * Values are stored unchecked; a null userId is sent as a null entry.
     */
    public void setParams(String userId, int page, int limit) {
        this.userId = userId;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/im/message/getChatHistory", 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // Page and limit are autoboxed into the map as Integers.
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    @Override
    public List<ChatMessageInfo> parseResponse(String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<List<ChatMessageInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
