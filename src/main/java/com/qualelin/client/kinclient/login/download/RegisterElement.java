/*
 * Sends a new account's phone number, nickname, password and verification code to the register
 * address, using method code 1 and header set 1. It parses the JSON reply into UserInfo with Gson.
 * Unlike LoginElement, the values go into the body exactly as given to setParams, with no
 * encryption.
 */
package com.qualelin.client.kinclient.login.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.login.data.UserInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class RegisterElement extends BaseElement {
    private final String TAG = "Register";

    private String mAction;

    private String mUrl;
    private String volidCode;
    private String password;
    private String nickname;
    private String mobile;
    private String registOs;

    public RegisterElement() {
        super();
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * The argument order is mobile, code, password, nickname. All four are plain Strings, so a
     * swapped pair still compiles and would be sent under the wrong keys.
     */
    public void setParams(String mobile, String volidCode, String password, String nickname) {
        this.mobile = mobile;
        this.volidCode = volidCode;
        this.password = password;
        this.nickname = nickname;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(1);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_REGISTER, 1);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("nickname", nickname);
        params.put("password", password);
        params.put("volidCode", volidCode);
        // registOs is sent as the constant "1", and setParams takes no value for it.
        params.put("registOs", "1");
        return params;
    }

    @Override
    public UserInfo parseResponse(String resp) {
        // On malformed JSON the exception is printed and null is returned, so callers must treat a
        // null UserInfo as a failed parse.
        try {
            return new Gson().fromJson(resp, UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {
        // nothing to clear
    }
}
