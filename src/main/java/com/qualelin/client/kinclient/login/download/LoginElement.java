/*
 * Builds the sign-in request with method code 1 and header set 2. Before they go into the body,
 * the phone number and password are encrypted with AESUtil under the aesKey and aesIv fields, and
 * a fixed grant_type of "password" is added. The JSON reply is parsed with Gson into LoginInfo,
 * and null is returned if parsing fails.
 */
package com.qualelin.client.kinclient.login.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.login.data.LoginInfo;
import com.juize.tools.crypto.AESUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class LoginElement extends BaseElement {
    private final String TAG = "Login";

    private String aesKey = "AES_KEY_PLACEHOLDER";
    private String aesIv = aesKey;

    private String mAction;

    private String mUrl;
    private String mobile;
    private String password;

    public LoginElement() {
        super();
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    public void setParams(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(2);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_LOGIN, 1);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // "#c" is appended to the phone number before encryption, so "12345" is encrypted as
        // "12345#c". A null mobile would become "null#c" through string concatenation, so
        // setParams must run first.
        params.put("username", AESUtil.Encrypt(mobile + "#c", aesKey, aesIv));
        // The password is encrypted with the same key and IV as the username, without any suffix.
        params.put("password", AESUtil.Encrypt(password, aesKey, aesIv));
        // A fixed grant_type of "password", the OAuth 2 password grant, is sent alongside the two
        // encrypted values.
        params.put("grant_type", "password");
        return params;
    }

    @Override
    public LoginInfo parseResponse(String resp) {
        try {
            return new Gson().fromJson(resp, LoginInfo.class);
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
