/*
 * Turns a push payload into a notification. The title comes from the payload's JSON or falls back
 * to the app name; the text comes from the JSON or is the raw payload. Tapping the notification
 * opens MainActivity with the raw payload attached. On Android 8 and later, show posts to the
 * "push" channel, so init must have created that channel first. The sound is played by SoundUtils,
 * not by the notification.
 */
package com.qualelin.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.MainActivity;

/**
 * Shows a push payload as a notification with the push sound; tapping it opens MainActivity with
 * the payload in "key_push_data".
 */
public class PushNotification {

    private static final String CHANNEL_ID = "push";
    /**
     * Starts at 0, so the first notification gets id 1. Each new id keeps earlier notifications on
     * screen and also serves as the PendingIntent request code.
     */
    private static int sNotifyId = 0;

    public static void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "推送消息", NotificationManager.IMPORTANCE_HIGH);
            // the sound comes from SoundUtils
            channel.setSound(null, null);
            getManager(context).createNotificationChannel(channel);
        }
    }

    public static void show(Context context, String data) {
        ParserPushData.PushInfo info = ParserPushData.parseData(data);
        String title = info != null && !TextUtils.isEmpty(info.getTitle()) ? info.getTitle() : context.getString(R.string.app_name);
        // A payload that is not JSON is shown as it stands. JSON without a content field gives
        // null text.
        String content = info != null ? info.getContent() : data;

        int id = ++sNotifyId;
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TOP
        // brings back a MainActivity already in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("key_push_data", data);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE is added only on API 23 and later.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Distinct request codes keep FLAG_UPDATE_CURRENT from rewriting the extras of an earlier
        // notification's intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        getManager(context).notify(id, builder.build());
        SoundUtils.getInstance().playPushSound();
    }

    private static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
