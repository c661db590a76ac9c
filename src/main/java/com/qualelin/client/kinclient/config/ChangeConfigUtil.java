/*
 * Every fifth call to changeConfig opens an environment picker. A static counter tracks the calls.
 * The picker is a single-choice dialog over ConfigUtil.SUPPORT_ENV. Confirming passes the chosen
 * index to ConfigUtil.initServer and logs the chosen entry.
 */
package com.qualelin.client.kinclient.config;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.juize.tools.utils.LogUtil;

/**
 * <p>修改配置工具类</p>
 */
public class ChangeConfigUtil {

    private static final String TAG="ChangeConfigUtil";

    /**
     * Shared by every caller and reset only when the dialog is triggered, so five calls at any
     * pace still open it.
     */
    private static int clickCount=0;

    private static final int TRIGGER_COUNT=5;

    public static void changeConfig(final Context context){
        // Pre-increment, so with TRIGGER_COUNT 5 the calls counted 1 to 4 do nothing and the fifth
        // opens the dialog.
        if(++clickCount >= TRIGGER_COUNT){
            clickCount = 0;
            showChangeConfigDailog(context, true);
        }
    }

    private static void showChangeConfigDailog(final Context context,boolean cancelble){
        // A one-element array lets the anonymous listeners write the selection. It starts at 0 to
        // match the preselected first item, so confirming without touching the list picks index 0.
        final int[] checkedItem = {0};
        new AlertDialog.Builder(context).setTitle("请选择运行环境").setSingleChoiceItems(ConfigUtil.SUPPORT_ENV, 0,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        checkedItem[0] = which;
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if(checkedItem[0]< ConfigUtil.SUPPORT_ENV.length) {
                    ConfigUtil.initServer(checkedItem[0]);
                    LogUtil.e(TAG, "切换到" + ConfigUtil.SUPPORT_ENV[checkedItem[0]]);
                }
            }
        }).setCancelable(cancelble).create().show();
    }
}
