/*
 * Sends a Baidu Mobile Stats event named by point with the fixed label "功能点". It does nothing when
 * context is null.
 */
package com.qualelin.client.kinclient.action;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.qualelin.client.kinclient.utils.SharedPreferencesUtil;

/**
 * 功能点点击统计，同意隐私协议后才上报
 */
public class ActionRecordUtil {

    public static void recordFunctionPoint(Context context, String point) {
        if (context == null || !SharedPreferencesUtil.isAgreementPrivacy(context)) {
            return;
        }
        StatService.onEvent(context, point, "功能点");
    }
}
