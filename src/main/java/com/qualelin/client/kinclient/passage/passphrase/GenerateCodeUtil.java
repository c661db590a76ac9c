/*
 * Keeps a rolling numeric passcode in static state. init loads the counter from per-user
 * preferences and creates the Handler; every update path then raises or replaces the counter,
 * saves it and reports it zero-padded to the listener. A message that reschedules itself advances
 * the counter once per interval, two minutes by default. init must run before hasPassCode, the
 * update methods or destroy, because they use mContext or mHandler.
 */
package com.qualelin.client.kinclient.passage.passphrase;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.qualelin.client.kinclient.utils.SharedPreferencesUtil;

public class GenerateCodeUtil {

    private static final int UPDATE_ID = 110;
    private static int UPDATE_INTERVAL = 2 * 60 * 1000;
    private static Context mContext;
    private static Handler mHandler;
    private static PassCodeChangedListener mListener;
    private static long mPassCode;

    private static final String FILENAME = "passcode";

    public static boolean savePassCode(Context context, long passcode){
        SharedPreferences preferences = context.getSharedPreferences(SharedPreferencesUtil.getLoginUsername(context),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("PASSCODE", passcode);
        return editor.commit();
    }

    public static long loadPassCode(Context context){
        SharedPreferences preferences = context.getSharedPreferences(SharedPreferencesUtil.getLoginUsername(context),
                Context.MODE_PRIVATE);
        return preferences.getLong("PASSCODE", 0);
    }

    // 此处主要是用来兼容老版本的密码存储问题
    private static long loadOldPassCode(Context context){
        SharedPreferences preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return preferences.getLong("PASSCODE", 0);
    }


    private static boolean saveOldPassCode(Context context, long passcode){
        SharedPreferences preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("PASSCODE", passcode);
        return editor.commit();
    }


    public static void init(final Context context) {
        mContext = context;
        // The no-argument Handler binds to the calling thread's Looper, so init must run on a
        // thread that has one.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == UPDATE_ID) {
                    // Rescheduling first keeps the timer chain going; each tick then adds one and
                    // publishes the new value.
                    mHandler.sendEmptyMessageDelayed(UPDATE_ID, UPDATE_INTERVAL);
                    mPassCode++;
                    update();
                }
            }
        };
        mPassCode = loadPassCode(mContext);
        // Only when the per-user value is not positive is the old shared file read; a positive old
        // value is copied across and then zeroed, so it is migrated only once.
        if(mPassCode <= 0){// 此处认为，如果SharedPreferences中密码的值为0，就检查文件中的密码
            mPassCode = loadOldPassCode(mContext);
            if(mPassCode > 0){ // 如果新密码不存在，并且老密码存在，就将密码存入新文件中，并清空老文件的密码
                savePassCode(mContext, mPassCode);
                saveOldPassCode(mContext, 0);
            }

        }
    }

    /**
     * 检查现在是否有密码
     */
    public static boolean hasPassCode(){
         // Reloads from storage and overwrites the in-memory counter; returns true only if the
         // stored value is above zero.
         mPassCode = loadPassCode(mContext);
         return mPassCode > 0;
    }

    /**
     *  更新动态码
     */
    public static void updatePassCode(PassCodeChangedListener listener) {
        // Cancelling pending ticks before rescheduling keeps a single timer chain and restarts the
        // full interval from now.
        mHandler.removeCallbacksAndMessages(null);
        mListener = listener;
        mPassCode++;
        update();
        mHandler.sendEmptyMessageDelayed(UPDATE_ID, UPDATE_INTERVAL);
    }


    public interface PassCodeChangedListener{
        void onPassCodeChanged(String passcode);
    }


    /**
     * 更新刷新码
     */
    public static void updateForce() {
        mHandler.removeCallbacksAndMessages(null);
        mPassCode++;
        update();
        mHandler.sendEmptyMessageDelayed(UPDATE_ID, UPDATE_INTERVAL);
    }

    /**
     * 根据服务端的值来强制刷新动态码，当服务端的值比现在高的时候就对其进行更新。
     * @param value  服务端刷新码的值（最新的）
     */
    public static void updateForce(String value) {
        long temp = 0;
        try {
            temp = Long.parseLong(value); // 转变为long进行比较
        } catch (Exception e) { // 如果转换失败，就说明服务端的值不合理
            e.printStackTrace();
        }
        // With the counter at 41, "45" sets it to 45, while "40" or an unparsable string (temp
        // stays 0) leaves everything unchanged.
        if (temp > mPassCode) {
            mHandler.removeCallbacksAndMessages(null);
            mPassCode = temp;
            update();
            mHandler.sendEmptyMessageDelayed(UPDATE_ID, UPDATE_INTERVAL);
        }
    }

    /**
     * 更新动态码的更新时间间隔
     * @param interval  时间间隔(秒)
     */
    public static void updateForce(int interval){
        if (interval > 0){
            // The interval is given in seconds, so 30 becomes 30000 ms; the counter is not
            // advanced, but the current code is saved and sent again.
            UPDATE_INTERVAL = interval * 1000;
            mHandler.removeCallbacksAndMessages(null);
            update();
            mHandler.sendEmptyMessageDelayed(UPDATE_ID, UPDATE_INTERVAL);
        }
    }

    private static void update() {
        savePassCode(mContext, mPassCode);
        if (mListener != null) {
            // Pads to eight digits and keeps only the last eight: 42 becomes 00000042, and
            // 123456789 becomes 23456789.
            String passCode = String.format("%08d", mPassCode);
            if (passCode.length() > 8) {
                passCode = passCode.substring(passCode.length() - 8);
            }
            mListener.onPassCodeChanged(passCode);
        }
    }

    /**
     * Stops the timer and drops the listener but keeps the counter and the interval; a later
     * updatePassCode starts the timer again.
     */
    public static void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
    }

    public static int getUpdateInterval(){
        return UPDATE_INTERVAL;
    }
}
