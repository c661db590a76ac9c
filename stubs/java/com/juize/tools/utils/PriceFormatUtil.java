// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Number texts from the backend: empty or malformed texts count as 0. */
public class PriceFormatUtil {

    public static BigDecimal convertBigDecimal(String text) {
        if (TextUtils.isEmpty(text)) return BigDecimal.ZERO;
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public static float convertFloat(String text) {
        return convertBigDecimal(text).floatValue();
    }

    public static int convertInt(String text) {
        return convertBigDecimal(text).intValue();
    }

    /** Rounds half up to the given number of decimals, e.g. ("12.5", 2) gives "12.50". */
    public static String formatPrice(String text, int scale) {
        return convertBigDecimal(text).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** 13812345678 gives 138****5678. */
    public static String encryptPhone(String phone) {
        if (phone == null || phone.length() < 11) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
