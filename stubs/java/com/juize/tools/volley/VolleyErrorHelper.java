// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.volley;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/** Readable text for request failures; an expired login (code 401) restarts the app at its launcher. */
public class VolleyErrorHelper {

    public static final int CODE_LOGIN_EXPIRED = 401;

    public static String getMessage(Object error, Context context) {
        if (error instanceof ResponseError) {
            String msg = ((ResponseError) error).getMsg();
            if (!TextUtils.isEmpty(msg)) return msg;
            return isLoginExpired(error) ? "登录已过期，请重新登录" : "请求失败，请稍后重试";
        }
        if (error instanceof TimeoutError) return "网络请求超时，请稍后重试";
        if (error instanceof NetworkError) return "网络连接失败，请检查网络设置";
        if (error instanceof AuthFailureError) return "登录已过期，请重新登录";
        if (error instanceof ServerError) return "服务器异常，请稍后重试";
        if (error instanceof ParseError) return "数据解析失败";
        return "请求失败，请稍后重试";
    }

    public static void handleError(VolleyError error, Context context) {
        if (context == null) return;
        Toast.makeText(context.getApplicationContext(), getMessage(error, context), Toast.LENGTH_SHORT).show();
        if (isLoginExpired(error)) relogin(context);
    }

    public static void handleErrorWithoutToast(VolleyError error, Context context) {
        if (context != null && isLoginExpired(error)) relogin(context);
    }

    public static boolean isLoginExpired(Object error) {
        if (error instanceof ResponseError) return ((ResponseError) error).getCode() == CODE_LOGIN_EXPIRED;
        return error instanceof AuthFailureError
                || (error instanceof VolleyError && ((VolleyError) error).networkResponse != null
                && ((VolleyError) error).networkResponse.statusCode == CODE_LOGIN_EXPIRED);
    }

    /** Back to the launcher activity on a fresh task: it signs in again or shows the sign-in screen. */
    private static void relogin(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
