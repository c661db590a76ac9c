// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Formats a time in milliseconds; a null pattern means yyyy-MM-dd HH:mm:ss. */
    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Re-formats a time text; a text that doesn't parse is returned as it is ("" for null). */
    public static String formatTime(String time, String fromPattern, String toPattern) {
        if (TextUtils.isEmpty(time)) return "";
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(time);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /** Parses a time text to milliseconds; 0 when it doesn't parse. */
    public static long formatTimestamp(String time, String pattern) {
        if (TextUtils.isEmpty(time)) return 0;
        try {
            return new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A message time for lists: HH:mm today, 昨天 HH:mm, MM-dd HH:mm this year, yyyy-MM-dd before. */
    public static String formatTime(long millis) {
        if (millis <= 0) return "";
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) return formatTime(millis, "yyyy-MM-dd");
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return formatTime(millis, "HH:mm");
        if (days == 1) return "昨天 " + formatTime(millis, "HH:mm");
        return formatTime(millis, "MM-dd HH:mm");
    }

    /** A countdown: HH:mm:ss, with "N天" in front when a day or more is left. */
    public static String formatRemainingTime(long millis) {
        long s = Math.max(0, millis / 1000);
        long days = s / 86400;
        String hms = String.format(Locale.CHINA, "%02d:%02d:%02d", s % 86400 / 3600, s % 3600 / 60, s % 60);
        return days > 0 ? days + "天" + hms : hms;
    }
}
