// Stand-in for Getui's GTServiceManager (com.igexin is not served by any registry): the work of the app's
// push service. No push server is reachable here: the client id is made and kept on this device and handed
// to the registered intent service while push is on.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.UUID;

public class GTServiceManager {

    private static final GTServiceManager INSTANCE = new GTServiceManager();

    public static GTServiceManager getInstance() {
        return INSTANCE;
    }

    public int onStartCommand(Service service, Intent intent, int flags, int startId) {
        Intent target = PushManager.getInstance().intentServiceIntent(service);
        if (target != null) {
            service.startService(target.putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientId(service)));
        }
        return Service.START_STICKY;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    static String getClientId(Context context) {
        SharedPreferences sp = PushManager.prefs(context);
        String cid = sp.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", cid).apply();
        }
        return cid;
    }
}
