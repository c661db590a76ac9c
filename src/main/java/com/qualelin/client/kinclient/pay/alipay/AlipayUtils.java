/*
 * The caller first supplies the app id, seller id and Base64 PKCS#8 private key through
 * setPaymentConfig, sets a listener, and then calls pay. buildOrderInfo turns the order fields
 * into a sorted, signed query string. A worker thread hands that string to the Alipay SDK, and the
 * outcome is posted to the main looper before the listener sees it. A signing failure is reported
 * at once on the calling thread with state 2.
 */
package com.qualelin.client.kinclient.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.juize.tools.utils.LogUtil;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Alipay app payment: builds and signs (RSA2) the order string from the settlement config, runs
 * PayTask.payV2 off the main thread and reports the result on it.
 * payState: 0 = paid (9000), 1 = waiting for confirmation (8000/6004), 2 = not paid.
 */
public class AlipayUtils {

    private static final String TAG = "AlipayUtils";

    private final Activity mActivity;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread pay is
     * called from.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnAlipayListener mListener;
    private String mAppId;
    private String mSellerId;
    private String mPrivateKey;

    public AlipayUtils(Activity activity) {
        mActivity = activity;
    }

    public void setOnAlipayListener(OnAlipayListener listener) {
        mListener = listener;
    }

    /**
     * Must be called before pay. A key that cannot be Base64-decoded or parsed as PKCS#8 makes
     * signing throw, which pay reports as state 2. seller_id is sent only when sellerId is
     * non-empty.
     */
    public void setPaymentConfig(String appId, String sellerId, String rsa2PrivateKey) {
        mAppId = appId;
        mSellerId = sellerId;
        mPrivateKey = rsa2PrivateKey;
    }

    public void pay(String subject, String body, String price, String outTradeNo) {
        final String orderInfo;
        try {
            orderInfo = buildOrderInfo(subject, body, price, outTradeNo);
        } catch (Exception e) {
            e.printStackTrace();
            onResult(2, "订单签名失败");
            return;
        }
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread instead of the
        // caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
                final String status = result.get("resultStatus");
                final String memo = result.get("memo");
                LogUtil.e(TAG, "pay result: " + result);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A missing resultStatus compares unequal to every code and falls to state
                        // 2; memo is forwarded unchanged.
                        if ("9000".equals(status)) {
                            onResult(0, memo);
                        } else if ("8000".equals(status) || "6004".equals(status)) {
                            onResult(1, memo);
                        } else {
                            onResult(2, memo);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Results are dropped silently when no listener has been set.
     */
    private void onResult(int payState, String payMsg) {
        if (mListener != null) {
            mListener.onPayFinished(payState, payMsg);
        }
    }

    /**
     * The order fields become one JSON string under biz_content. price is placed as total_amount
     * exactly as given, with no formatting, so "0.01" is sent as "0.01".
     */
    private String buildOrderInfo(String subject, String body, String price, String outTradeNo) throws Exception {
        JSONObject biz = new JSONObject();
        biz.put("timeout_express", "30m");
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        biz.put("total_amount", price);
        biz.put("subject", subject);
        biz.put("body", body);
        biz.put("out_trade_no", outTradeNo);
        if (!TextUtils.isEmpty(mSellerId)) {
            biz.put("seller_id", mSellerId);
        }
        // A TreeMap keeps the keys in ascending order: app_id, biz_content, charset, method,
        // sign_type, timestamp, version. Both the signed content and the final order string use
        // this order.
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", mAppId);
        params.put("biz_content", biz.toString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        // The timestamp is the device's current time in its default time zone.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");

        StringBuilder content = new StringBuilder();
        StringBuilder order = new StringBuilder();
        // Both strings are built in one pass. content joins raw values for signing, and order
        // joins URL-encoded values. For example, the space inside the timestamp stays raw in
        // content and becomes a plus sign in order.
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (content.length() > 0) {
                content.append('&');
                order.append('&');
            }
            content.append(e.getKey()).append('=').append(e.getValue());
            order.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        // content is signed with SHA-256 and RSA. The Base64 signature, without line breaks, is
        // URL-encoded and appended last as sign, so sign is not itself part of the signed content.
        Signature signature = Signature.getInstance("SHA256WithRSA");
        signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.decode(mPrivateKey, Base64.DEFAULT))));
        signature.update(content.toString().getBytes("UTF-8"));
        String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        return order.append("&sign=").append(URLEncoder.encode(sign, "UTF-8")).toString();
    }

    public interface OnAlipayListener {
        void onCheckFinished(boolean success);

        /**
         * payState follows the mapping in pay; payMsg is the SDK memo or a local message.
         */
        void onPayFinished(int payState, String payMsg);
    }
}
