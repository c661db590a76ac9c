// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize is not served by any registry). Sharing and
// authorising hand over to the platform's app; none is reachable here, so each ends in an error (app not
// installed) or, with the app installed, cancelled: the content cannot be handed to it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static UMShareAPI sInstance;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI(context);
        }
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // no platform app was started by this stand-in, so no result is pending
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA media, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(media);
        final boolean installed = isInstall(activity, media);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (installed) {
                    listener.onCancel(media, 0);
                } else {
                    listener.onError(media, 0, new Throwable(notInstalled(media)));
                }
            }
        });
    }

    private boolean isInstall(Activity activity, SHARE_MEDIA media) {
        try {
            mContext.getPackageManager().getPackageInfo(media.appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void share(Activity activity, final SHARE_MEDIA media, final UMShareListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(media);
        final boolean installed = isInstall(activity, media);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (installed) {
                    listener.onCancel(media);
                } else {
                    listener.onError(media, new Throwable(notInstalled(media)));
                }
            }
        });
    }

    private static String notInstalled(SHARE_MEDIA media) {
        return "错误码：2008 错误信息：没有安装应用 " + media.showWord;
    }
}
