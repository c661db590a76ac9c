/*
 * Starts PaymentActivity with the order's extras under the request code REQUEST_PAYMENT. The
 * caller's onActivityResult should first check isPayResult and then call isPaySuccess, which reads
 * the KEY_PAY_COMPLETE flag.
 */
package com.qualelin.client.kinclient.pay;

import android.app.Activity;
import android.content.Intent;

public class PaymentUtil {

    public static final int REQUEST_PAYMENT = 11001;
    public static final String KEY_PAY_ID = "key_pay_id";
    public static final String KEY_PAY_NAME = "key_pay_name";
    public static final String KEY_PAY_DESC = "key_pay_desc";
    public static final String KEY_PAY_PRICE = "key_pay_price";
    public static final String KEY_PAY_COMPLETE = "key_pay_complete";

    public static void pay(Activity activity, String id, String name, String desc, String price) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(KEY_PAY_ID, id);
        intent.putExtra(KEY_PAY_NAME, name);
        intent.putExtra(KEY_PAY_DESC, desc);
        intent.putExtra(KEY_PAY_PRICE, price);
        activity.startActivityForResult(intent, REQUEST_PAYMENT);
    }

    /**
     * Returns false for a null intent or a missing flag, which is the case after the user backs
     * out.
     */
    public static boolean isPaySuccess(Intent intent) {
        if (intent != null) {
            return intent.getBooleanExtra(KEY_PAY_COMPLETE, false);
        }
        return false;
    }

    public static boolean isPayResult(int requestCode, int resultCode, Intent intent) {
        // Every finish in PaymentActivity sets RESULT_OK, so this only tells whether the result
        // came from the payment screen; whether payment worked comes from isPaySuccess.
        return requestCode == REQUEST_PAYMENT && resultCode == Activity.RESULT_OK;
    }
}
