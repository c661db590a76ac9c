/*
 * Handles two callbacks from the push SDK. A new client id is sent through Volley with the
 * signed-in user's id, the device's ANDROID_ID and the app version; with no user signed in,
 * nothing is sent. A non-empty pass-through payload is decoded as UTF-8 and handed to
 * PushNotification for display.
 */
package com.qualelin.push;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.juize.tools.utils.AppUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;
import com.qualelin.client.kinclient.download.push.UpdateMobileInfoElement;
import com.qualelin.client.kinclient.utils.CacheUtil;

import java.nio.charset.Charset;

/**
 * Receives the push client id (reported to the server for the signed-in user) and pass-through
 * payloads (shown as notifications).
 */
public class GetuiIntentService extends GTIntentService {

    private static final String TAG = "PUSH";

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtil.e(TAG, "clientid = " + clientid);
        String userId = CacheUtil.getLoginInfo().getUserId();
        // signed out: the id is reported on a later start, once signed in
        if (TextUtils.isEmpty(userId)) {
            // This method keeps nothing, so an id received while signed out is not sent from here.
            return;
        }
        UpdateMobileInfoElement element = new UpdateMobileInfoElement();
        element.setParams(clientid, userId, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
                AppUtil.getVersionName(context));
        // Both the success and the error are only logged. A failed report is not retried by this
        // method.
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(element, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e(TAG, "update mobile info done");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.e(TAG, "update mobile info failed: " + VolleyErrorHelper.getMessage(error, getApplicationContext()));
            }
        }));
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        // A null or empty payload shows no notification.
        if (payload != null && payload.length > 0) {
            String data = new String(payload, Charset.forName("UTF-8"));
            LogUtil.e(TAG, "payload = " + data);
            PushNotification.show(context, data);
        }
    }
}
