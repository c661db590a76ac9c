/*
 * Builds a profile-update request: setParams stores seven values, and getParams turns them into a
 * body map. The map always carries userId but leaves out every other field that is null, so one
 * element can update just the fields that were passed. Headers, URL and a POST code come from the
 * same calls as in the other elements, and the reply is discarded.
 */
package com.qualelin.client.kinclient.personal.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改用户信息
 */
public class UpdateUserInfoElement extends BaseElement {
    private final String TAG = "UpdateUserInfo";

    /**
     * 请求地址
     */
    private String mUrl;

    /**
     * 请求操作标识
     */
    private String mAction;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 出生日期
     */
    private String birthday;

    /**
     * email
     */
    private String email;

    /**
     * 姓名
     */
    private String name;

    /**
     * 昵称
     */
    private String nickname;

    /**
     * 头像
     */
    private String profilePhoto;

    /**
     *  性别
     */
    private String sex;

    public UpdateUserInfoElement() {
        mAction = "Action.UpdateUserInfo" + System.currentTimeMillis();
    }

    /**
     * Pass null for any field that should not be sent. Every call overwrites all seven fields, so
     * a value from an earlier call is replaced even when the new one is null.
     */
    public void setParams(String userId,
                          String birthday,
                          String email,
                          String name,
                          String nickname,
                          String profilePhoto,
                          String sex) {
        this.userId = userId;
        this.birthday = birthday;
        this.email = email;
        this.name = name;
        this.nickname = nickname;
        this.profilePhoto = profilePhoto;
        this.sex = sex;
    }

    @Override
    public Map<String, String> getHeaders() {
        return  ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_UPDATE_USER_INFO, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        // POST in Volley's numbering, as in ChangePasswordElement.
        return 1;
    }

    /**
     * Example: setParams("7", null, null, null, "nick", null, null) yields {userId=7,
     * nickname=nick}. userId is put unconditionally, so a null userId still appears as a key with
     * a null value.
     */
    @Override
    public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap();

            map.put("userId", userId);
            if (birthday != null) {
                map.put("birthday", birthday);
            }
            if (email != null) {
                map.put("email", email);
            }
            if (name != null) {
                map.put("name", name);
            }
            if (nickname != null) {
                map.put("nickname", nickname);
            }
            if (profilePhoto != null) {
                map.put("profilePhoto", profilePhoto);
            }
            if (sex != null) {
                map.put("sex", sex);
            }
        return map;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public Object parseResponse(String s) {
        // Returns null whatever the reply holds.
        return null;
    }

    @Override
    public void clear() {

    }

}
