/*
 * Keeps the current login, user, selected project and last push payload in static fields for the
 * life of the process; nothing is persisted. Every getter returns the stored value directly,
 * except getLoginInfo, which substitutes an empty object when nothing is set.
 */
package com.qualelin.client.kinclient.utils;

import com.qualelin.client.kinclient.login.data.LoginInfo;
import com.qualelin.client.kinclient.login.data.UserInfo;
import com.qualelin.push.ParserPushData;

public class CacheUtil {

    private static LoginInfo mLoginInfo;
    private static UserInfo  mUserInfo;

    private static String mProjectId;

    private static ParserPushData.PushInfo mPushInfo;

    public static LoginInfo getLoginInfo() {
        // Never returns null: until setLoginInfo is called, each call returns a new empty
        // LoginInfo that is not stored, so changes made to it are lost.
        if (null == mLoginInfo) {
            return new LoginInfo();
        }
        return mLoginInfo;
    }

    public static void setLoginInfo(LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
    }


    /**
     * Unlike getLoginInfo, this returns null until setUserInfo has been called.
     */
    public static UserInfo getUserInfo() {
        return mUserInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public static String getProjectId() {
        // Null until a project has been set.
        return mProjectId;
    }

    public static void setProjectId(String projectId) {
        mProjectId = projectId;
    }

    public static void setPushInfo(ParserPushData.PushInfo pushInfo) {
        mPushInfo = pushInfo;
    }

    public static ParserPushData.PushInfo getPushInfo() {
        // Returns the last payload passed to setPushInfo, or null if none was set.
        return mPushInfo;
    }
}
