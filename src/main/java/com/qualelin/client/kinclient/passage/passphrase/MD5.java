package com.qualelin.client.kinclient.passage.passphrase;

import java.security.MessageDigest;

public class MD5 {

    /**
     * The middle 16 of the 32 lower-case hex digits of the MD5 of str (UTF-8).
     */
    public static String getMD5_16(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.substring(8, 24);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
