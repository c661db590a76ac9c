/*
 * Reads and writes app settings and login state in one private SharedPreferences file. Accessors
 * for named keys sit beside generic long, remove and any-file string helpers. Every named access
 * opens the file through getSp, and every write uses apply, so the write is saved in the
 * background while a read right after sees the new value in memory. Unset defaults differ by key:
 * push reads true, the other flags false, strings empty and longs -1.
 */
package com.qualelin.client.kinclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的设置和登录状态
 */
public class SharedPreferencesUtil {

    /**
     * All named keys live in this file. Only saveSharedValue and loadSharedValue can target other
     * files, by name.
     */
    private static final String FILE_NAME = "app_config";

    private static final String KEY_AGREEMENT_PRIVACY = "agreement_privacy";
    private static final String KEY_LOGIN_REMEMBER = "login_remember";
    private static final String KEY_LOGIN_USERNAME = "login_username";
    private static final String KEY_LOGIN_PWD = "login_pwd";
    private static final String KEY_PUSH_SWITCH = "push_switch";
    private static final String KEY_FIRST_ENTER_HOME = "first_enter_home";
    private static final String KEY_CHECKED_VERSION = "checked_version";
    private static final String KEY_SIGN_IN_DATE = "sign_in_date";
    private static final String KEY_SIGN_IN_REMIND_DATE = "sign_in_remind_date";
    private static final String KEY_GROUP_SEARCH_HISTORY = "group_search_history";

    /**
     * Called on every access. Within a process, getSharedPreferences returns the same cached
     * instance for a file name, so repeated calls do not reread the disk.
     */
    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isAgreementPrivacy(Context context) {
        // Reads false until the user's choice has been stored.
        return getSp(context).getBoolean(KEY_AGREEMENT_PRIVACY, false);
    }

    public static void setIsAgreementPrivacy(Context context, boolean agree) {
        getSp(context).edit().putBoolean(KEY_AGREEMENT_PRIVACY, agree).apply();
    }

    /**
     * 保存登录账号；不记住密码时清除已存的密码
     */
    public static void putLoginStatus(Context context, String username, String pwd, boolean remember) {
        // One edit writes the username, password and remember flag together as a single batch.
        // With remember false, the password slot is overwritten: putLoginStatus(ctx, "u", "p",
        // false) leaves getLoginPwd returning "" and isLoginRemember returning false.
        getSp(context).edit()
                .putString(KEY_LOGIN_USERNAME, username)
                .putString(KEY_LOGIN_PWD, remember ? pwd : "")
                .putBoolean(KEY_LOGIN_REMEMBER, remember)
                .apply();
    }

    public static boolean isLoginRemember(Context context) {
        return getSp(context).getBoolean(KEY_LOGIN_REMEMBER, false);
    }

    public static String getLoginUsername(Context context) {
        return getSp(context).getString(KEY_LOGIN_USERNAME, "");
    }

    public static String getLoginPwd(Context context) {
        return getSp(context).getString(KEY_LOGIN_PWD, "");
    }

    public static boolean getPushSwitch(Context context) {
        // Push defaults to true, unlike the other boolean flags here, so a fresh install reads
        // push as on.
        return getSp(context).getBoolean(KEY_PUSH_SWITCH, true);
    }

    public static void setPushSwitch(Context context, boolean on) {
        getSp(context).edit().putBoolean(KEY_PUSH_SWITCH, on).apply();
    }

    public static void putIsFirstEnterHome(Context context, boolean first) {
        getSp(context).edit().putBoolean(KEY_FIRST_ENTER_HOME, first).apply();
    }

    public static void putIsCheckedVersion(Context context, boolean checked) {
        getSp(context).edit().putBoolean(KEY_CHECKED_VERSION, checked).apply();
    }

    public static boolean isCheckedVersion(Context context) {
        return getSp(context).getBoolean(KEY_CHECKED_VERSION, false);
    }

    public static String getSignInDate(Context context) {
        // Dates are stored as whatever string the caller gives, with no format check. Writers and
        // readers must therefore use the same format.
        return getSp(context).getString(KEY_SIGN_IN_DATE, "");
    }

    public static void setSignInDate(Context context, String date) {
        getSp(context).edit().putString(KEY_SIGN_IN_DATE, date).apply();
    }

    public static String getSignInRemindDate(Context context) {
        return getSp(context).getString(KEY_SIGN_IN_REMIND_DATE, "");
    }

    public static void setSignInRemindDate(Context context, String date) {
        getSp(context).edit().putString(KEY_SIGN_IN_REMIND_DATE, date).apply();
    }

    public static String getGroupSearchHistory(Context context) {
        return getSp(context).getString(KEY_GROUP_SEARCH_HISTORY, "");
    }

    public static void putGroupSearchHistory(Context context, String history) {
        getSp(context).edit().putString(KEY_GROUP_SEARCH_HISTORY, history).apply();
    }

    public static long getLong(Context context, String key) {
        // Works for any key name. It returns -1 when the key is absent, so a stored -1 cannot be
        // told apart from a missing key. A key holding a non-long value makes getLong throw
        // ClassCastException.
        return getSp(context).getLong(key, -1L);
    }

    public static void putLong(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }

    /**
     * Removes the key from the main file only. Values written to other files through
     * saveSharedValue are untouched.
     */
    public static void removeSharedPreferenceByKey(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }

    /**
     * Writes to the named file rather than FILE_NAME. To read a value back, pass the same file
     * name to loadSharedValue.
     */
    public static void saveSharedValue(Context context, String fileName, String key, String value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Returns an empty string when the key is missing.
     */
    public static String loadSharedValue(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }
}
