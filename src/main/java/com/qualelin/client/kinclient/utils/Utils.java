/*
 * Formats a distance for display, checks landline and 400/800 service numbers by pattern, and
 * masks the middle of a phone number.
 */
package com.qualelin.client.kinclient.utils;

import android.text.TextUtils;

import java.util.Locale;

public class Utils {

    /**
     * 距离(米)：不足1千米显示米，否则显示千米(一位小数)
     */
    public static String formatBusDistance(float distance) {
        // Below 1000 the value is truncated to whole metres, so 999.9 gives "999m". From 1000 up,
        // one decimal of km is used, so 1234 gives "1.2km".
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.CHINA, "%.1fkm", distance / 1000f);
    }

    /**
     * 固定电话或400/800服务电话
     */
    public static boolean isValidContact(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // "020-12345678" and "4001234567" both match. Numbers starting with 1 match neither
        // pattern.
        return phone.matches("0\\d{2,3}-?\\d{7,8}(-\\d{1,6})?") || phone.matches("[48]00-?\\d{3}-?\\d{4}");
    }

    /**
     * 手机号中间四位以*代替
     */
    public static String getSecretPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return phone;
        }
        // Keeps chars 0-2 and from index 7 on, so "13812345678" becomes "138****5678". Null, empty
        // or shorter input is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
