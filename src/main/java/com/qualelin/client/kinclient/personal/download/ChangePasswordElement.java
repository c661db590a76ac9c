/*
 * Describes one password-change request: setParams stores the old and new passwords, and the
 * overridden getters supply headers, URL, method code and a body map holding both. The reply is
 * not parsed.
 */
package com.qualelin.client.kinclient.personal.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class ChangePasswordElement extends BaseElement {

    private final String TAG = "ChangePassword";

    /**
     * 请求地址
     */
    private String mUrl;

    /**
     * 请求操作标识
     */
    private String mAction;

    /**
     *  旧密码
     */
    private String oldPassword;

    /**
     * 新密码
     */
    private String newPassword;


    /**
     * Appends the creation time in milliseconds, so an element built at 1500 ms gets
     * Action.ChangePassword1500, and two elements made in the same millisecond share an action.
     */
    public ChangePasswordElement() {
        mAction = "Action.ChangePassword" + System.currentTimeMillis();
    }

    public void setParams(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public Map<String, String> getHeaders() {
        return  ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_CHANGE_PASSWORD, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        // 1 is Volley's Request.Method code for POST.
        return 1;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap();

        // Without a prior setParams, both keys are present with null values.
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);

        return map;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public Object parseResponse(String s) {
        return null;
    }

    @Override
    public void clear() {

    }
}
