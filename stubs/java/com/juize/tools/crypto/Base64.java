// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.crypto;

/** Standard Base64 (RFC 4648 alphabet, with padding). */
public class Base64 {

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
