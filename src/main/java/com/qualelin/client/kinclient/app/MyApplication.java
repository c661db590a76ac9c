/*
 * Runs app-wide setup once per process start, but only in the process whose name matches the
 * package name; other processes of the same app skip all of it. initApp registers a lifecycle
 * helper that can relaunch MainActivity, then initialises sound, push, the Volley request queue,
 * sharing and the code generator, in that order.
 */
package com.qualelin.client.kinclient.app;

import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;

import com.qualelin.client.kinclient.MainActivity;
import com.qualelin.client.kinclient.passage.passphrase.GenerateCodeUtil;
import com.qualelin.client.kinclient.share.ShareAdapter;
import com.qualelin.push.PushNotification;
import com.qualelin.push.SoundUtils;
import com.juize.tools.utils.AppUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.volley.VolleyUtil;

public class MyApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        String packageName = this.getPackageName();
        // If no name comes back for this pid, no setup runs and nothing is logged.
        String process = AppUtil.getProcessName(this, android.os.Process.myPid());
        if (null != process) {
            LogUtil.e("APP", "app onCreate: " + process);
            if (process.equals(packageName)) {
                initApp();
            }
        }
    }

    private void initApp() {
        // 去除弹窗提示
        AppUtil.closeAndroidPDialog();
        registerActivityLifecycleCallbacks(new AppUtil.AppLifecycleHelper() {
            @Override
            public void onRestartApp(Context context) {
                Intent intent = new Intent(context, MainActivity.class);
                // CLEAR_TASK only takes effect together with NEW_TASK; the pair drops the task's
                // existing activities so MainActivity starts as its sole root.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });
        // 加载音频文件
        SoundUtils.getInstance().init(this);
        // 初始化推送
        PushNotification.init(this);
        // 网络请求
        VolleyUtil.getInstance().init(getApplicationContext());
        // 第三方分享
        ShareAdapter.initConfig(this);
        // 初始化生成码工具
        GenerateCodeUtil.init(this);
    }

}
