/*
 * Builds the request for one page of messages. setParams stores page and limit, and getParams
 * sends them; getUrl resolves the message-list address through ConfigUtil, and parseResponse reads
 * the JSON reply as a list of MessageInfo.
 */
package com.qualelin.client.kinclient.message.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.message.data.MessageInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListElement extends BaseElement {

    private final String TAG = "MessageList";

    private int page;

    private int limit;

    private String mAction;

    private String mUrl;

    public MessageListElement() {
        // The action name ends in the creation time in milliseconds, so elements created in the
        // same millisecond share an action.
        mAction = "Action.MessageList" + System.currentTimeMillis();
    }

    public void setParams(int page, int limit) {
        this.page = page;
        this.limit = limit;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_MESSAGE_LIST, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Both values stay 0 if setParams was never called.
        map.put("page", page);
        map.put("limit", limit);
        return map;
    }

    @Override
    public List<MessageInfo> parseResponse(String response) {
        List<MessageInfo> noticeList = null;
        try {
            noticeList = new Gson().fromJson(response, new TypeToken<List<MessageInfo>>() {
            }.getType());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return noticeList;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }

    @Override
    public int getMethod() {
        return 0;
    }

}
