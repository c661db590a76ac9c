// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.utils;

/** Guards against double taps: a click within 500 ms of the last accepted one is a repeat. */
public class ResubmitUtil {

    private static final long INTERVAL = 500;
    private static long sLastClick;

    public static synchronized boolean isRepeatClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClick >= 0 && now - sLastClick < INTERVAL) return true;
        sLastClick = now;
        return false;
    }
}
