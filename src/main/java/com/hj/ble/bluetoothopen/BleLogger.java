/*
 * Sends a message to android.util.Log at debug or error level only when the flag passed with it is
 * true.
 */
package com.hj.ble.bluetoothopen;

import android.util.Log;

class BleLogger {

    static void d(boolean enable, String tag, String msg) {
        if (enable) {
            Log.d(tag, msg);
        }
    }

    static void e(boolean enable, String tag, String msg) {
        if (enable) {
            Log.e(tag, msg);
        }
    }
}
