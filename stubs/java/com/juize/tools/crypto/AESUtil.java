// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.crypto;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding. Key and IV are the UTF-8 bytes of the given strings, cut or zero-padded to 16
 * bytes; cipher text travels as standard Base64.
 */
public class AESUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final AESUtil INSTANCE = new AESUtil();

    public static AESUtil getInstance() {
        return INSTANCE;
    }

    /** Returns null when encryption fails. */
    public static String Encrypt(String text, String key, String iv) {
        try {
            return Base64.encode(cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(UTF8)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String Decrypt(String text, String key, String iv) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(text)), UTF8);
    }

    public String decrypt(String text, String key, String iv) throws Exception {
        return Decrypt(text, key, iv);
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(bytes16(key), "AES"), new IvParameterSpec(bytes16(iv)));
        return cipher;
    }

    private static byte[] bytes16(String s) {
        return Arrays.copyOf(s.getBytes(UTF8), 16);
    }
}
