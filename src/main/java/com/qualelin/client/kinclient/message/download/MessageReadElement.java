/*
 * Builds the request that reports a single message by id to the read endpoint; setParams must
 * supply the id first, and the reply body is ignored since parseResponse always returns null.
 */
package com.qualelin.client.kinclient.message.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class MessageReadElement extends BaseElement {

    private final String TAG = "MessageRead";

    private String id;

    private String mAction;

    private String mUrl;

    public MessageReadElement() {
        // As in the other elements, the time-based suffix gives each instance its own action name
        // unless two are created in the same millisecond.
        mAction = "Action.MessageRead" + System.currentTimeMillis();
    }

    public void setParams(String id) {
        this.id = id;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_MESSAGE_READ, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Without setParams the id is put as null.
        map.put("id", id);
        return map;
    }

    @Override
    public Object parseResponse(String response) {
        return null;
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
