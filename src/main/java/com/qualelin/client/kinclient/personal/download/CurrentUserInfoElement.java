/*
 * Describes a request for the current user's profile that carries only headers and no parameters.
 * parseResponse turns its JSON reply into a CurrentUserInfo with Gson.
 */
package com.qualelin.client.kinclient.personal.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.juize.tools.volley.BaseElement;

import java.util.Map;

public class CurrentUserInfoElement extends BaseElement {
    private final String TAG = "CurrentUserInfo";

    /**
     * 请求地址
     */
    private String mUrl;

    /**
     * 请求操作标识
     */
    private String mAction;

    public CurrentUserInfoElement() {
        mAction = "Action.CurrentUserInfo" + System.currentTimeMillis();
    }

    /**
     * Does nothing, because this request has no parameters.
     */
    public void setParams() {
    }

    @Override
    public Map<String, String> getHeaders() {
        return  ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_CURRENT_USER_INFO, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        // 0 is Volley's Request.Method code for GET, which fits getParams returning null.
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    /**
     * Any parse failure, such as malformed JSON or a field type mismatch, is printed and turned
     * into a null result. Callers must check for null rather than catch an exception.
     */
    @Override
    public CurrentUserInfo parseResponse(String s) {
        Gson gson = new Gson();

        try {
            return gson.fromJson(s, CurrentUserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void clear() {

    }


}
