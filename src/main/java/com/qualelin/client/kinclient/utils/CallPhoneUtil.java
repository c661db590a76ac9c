/*
 * Opens the system dialer with the number filled in, without placing the call. It shows a toast
 * instead when the number is empty or the dial request fails.
 */
package com.qualelin.client.kinclient.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.juize.tools.views.ToastUtil;

/**
 * 通过系统拨号界面拨打电话
 */
public class CallPhoneUtil {

    public static void callPhone(Context context, String phone) {
        // A null or empty phone stops here. A whitespace-only number passes this check and is
        // trimmed to nothing.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(context, "暂无联系电话");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        // NEW_TASK lets this start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app handles ACTION_DIAL, startActivity throws ActivityNotFoundException. The
        // broad catch turns that, and any other failure, into a toast.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast(context, "无法拨打电话");
        }
    }
}
