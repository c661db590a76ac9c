/*
 * Builds a request to the sign endpoint that carries no parameters and hands back the raw reply
 * text; setParams does nothing.
 */
package com.qualelin.client.kinclient.message.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.Map;

public class MessageSignElement extends BaseElement {

    private final String TAG = "MessageSign";

    private String mAction;

    private String mUrl;

    public MessageSignElement() {
        mAction = "Action.MessageSign" + System.currentTimeMillis();
    }

    public void setParams() {

    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_MESSAGE_SIGN, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        // No body parameters are sent; the request is defined by URL and headers alone.
        return null;
    }

    @Override
    public String parseResponse(String response) {
        // The reply is returned unparsed, so the caller interprets it.
        return response;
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
