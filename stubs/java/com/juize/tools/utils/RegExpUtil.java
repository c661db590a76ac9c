// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.utils;

import java.util.regex.Pattern;

public class RegExpUtil {

    public static boolean isMobileNO(String text) {
        return matches("^1[3-9]\\d{9}$", text);
    }

    public static boolean isEmail(String text) {
        return matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", text);
    }

    /** Letters and digits only, with at least one of each. */
    public static boolean isDigitLetter(String text) {
        return matches("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z0-9]+$", text);
    }

    private static boolean matches(String regex, String text) {
        return text != null && Pattern.matches(regex, text);
    }
}
