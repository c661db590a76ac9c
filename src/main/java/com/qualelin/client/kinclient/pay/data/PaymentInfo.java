/*
 * Carries the two encrypted strings of a settlement answer and offers static Gson parsers that
 * turn already-decoded JSON into Alipay or WeChat pay settings.
 */
package com.qualelin.client.kinclient.pay.data;

import com.google.gson.Gson;
import com.juize.tools.utils.LogUtil;

/**
 * Settlement answer: text is the pay info encrypted with AES, key that AES key encrypted with RSA
 * (see CryptoUtils). The decoded text is the JSON of AlipayInfo or WXPayInfo.
 */
public class PaymentInfo {

    private String key;
    private String text;

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns null when the text cannot be parsed as AlipayInfo. Gson also yields null for null or
     * empty text, so callers must check for null in every case.
     */
    public static AlipayInfo parseAlipayInfo(String text) {
        try {
            return new Gson().fromJson(text, AlipayInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same contract as parseAlipayInfo, for the WeChat settings.
     */
    public static WXPayInfo parseWXPayInfo(String text) {
        try {
            return new Gson().fromJson(text, WXPayInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class AlipayInfo {
        private String appId;
        private String accountNo;
        private String appRsa2;

        public String getAppId() {
            return appId;
        }

        public String getAccountNo() {
            return accountNo;
        }

        public String getAppRsa2() {
            return appRsa2;
        }

        /**
         * Logs appId and accountNo only; appRsa2 is left out of the log line.
         */
        public void print() {
            LogUtil.e("PAY", "alipay appId:" + appId + ", accountNo:" + accountNo);
        }
    }

    public static class WXPayInfo {
        private String appId;

        public String getAppId() {
            return appId;
        }

        public void print() {
            LogUtil.e("PAY", "wxpay appId:" + appId);
        }
    }
}
