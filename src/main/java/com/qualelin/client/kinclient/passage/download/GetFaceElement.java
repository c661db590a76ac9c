/*
 * Describes one request for the element-based request framework: URL from ConfigUtil's
 * SERVER_GET_FACE entry, headers from ConfigUtil, no parameters, and a response parsed as a JSON
 * array of strings.
 */
package com.qualelin.client.kinclient.passage.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

public class GetFaceElement extends BaseElement {

    private final String TAG = "GetFace";

    private String mUrl;
    private String mAction;

    public GetFaceElement() {
        // The action is the prefix plus the creation time in milliseconds, so two instances built
        // in the same millisecond get the same action.
        mAction = "Action.GetFace" + System.currentTimeMillis();
    }

    @Override
    public void clear() {

    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GET_FACE, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    @Override
    public List<String> parseResponse(String responseStr) {
        try {
            Gson gson = new Gson();
            // A body that is not a JSON array of strings throws here, is printed, and the method
            // returns null.
            return gson.fromJson(responseStr, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    public void setParams() {
    }
}
