// Stand-in for Getui's PushManager (com.igexin is not served by any registry): starts the app's push
// service, keeps the intent service and the on/off switch, and takes the place of the push server with
// deliver(), which hands a pass-through payload to the intent service while push is on.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("gt_stand_in", Context.MODE_PRIVATE);
    }

    public void initialize(Context context, Class<? extends Service> serviceClass) {
        prefs(context).edit().putString("service", serviceClass.getName()).apply();
        startPushService(context);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentServiceClass) {
        prefs(context).edit().putString("intent_service", intentServiceClass.getName()).apply();
    }

    public void turnOnPush(Context context) {
        if (!prefs(context).getBoolean("push_on", true)) {
            prefs(context).edit().putBoolean("push_on", true).apply();
            startPushService(context);
        }
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean("push_on", false).apply();
    }

    /** Delivers a pass-through payload; false while push is off or no intent service is registered. */
    public boolean deliver(Context context, byte[] payload) {
        Intent intent = intentServiceIntent(context);
        if (intent == null) {
            return false;
        }
        context.startService(intent.putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
        return true;
    }

    Intent intentServiceIntent(Context context) {
        SharedPreferences sp = prefs(context);
        String name = sp.getString("intent_service", null);
        if (name == null || !sp.getBoolean("push_on", true)) {
            return null;
        }
        return new Intent().setClassName(context, name);
    }

    private void startPushService(Context context) {
        String name = prefs(context).getString("service", null);
        if (name != null) {
            context.startService(new Intent().setClassName(context, name));
        }
    }
}
