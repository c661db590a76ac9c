/*
 * Decrypts a server payload in two stages. An RSA private key read from a raw resource decrypts
 * the Base64-encoded AES key, and that recovered key then decrypts the payload through AESUtil.
 */
package com.qualelin.client.kinclient.pay.utils;

import android.content.Context;
import android.text.TextUtils;

import com.gzzt.client.R;
import com.juize.tools.crypto.AESUtil;
import com.juize.tools.crypto.Base64;
import com.juize.tools.crypto.RSAUtil;

import java.security.PrivateKey;

public  class CryptoUtils {

    public static final String TAG = "CryptoUtils";

    //key：经RSA加密的aes密钥
    public static String decode(Context context,String key,String result){
        return  decode(context, R.raw.pay_privatekey,key,result);
    }

    //key：经RSA加密的aes密钥，用res中的私钥解出后再解密result
    public static String decode(Context context,int res,String key,String result){
        // Returns null early for a null context, a zero resource id, or an empty key or payload.
        if (null == context || 0 == res || TextUtils.isEmpty(key) || TextUtils.isEmpty(result))
            return null;

        try {
            PrivateKey mKey = RSAUtil.loadPrivateKey(context.getResources().openRawResource(res));
            key = RSAUtil.RSADecode(mKey, Base64.decode(key));
            // The recovered key is passed in both key positions of AESUtil.decrypt.
            String Str =  AESUtil.getInstance().decrypt(result,key,key);

            return Str;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
