// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Hands work to the phone's own apps: dialer, messages, mail, gallery, vibration. */
public class SystemCallUtil {

    /** Opens the dialer with the number filled in. */
    public static void callUp(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "号码为空", Toast.LENGTH_SHORT).show();
            return;
        }
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim())));
    }

    /** Needs android.permission.VIBRATE. */
    public static void callVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) vibrator.vibrate(200);
    }

    public static Bitmap getBitmapFromView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves as a JPEG in the shared Pictures folder; null on failure. */
    public static File saveBitmapToLocal(Bitmap bitmap) {
        if (bitmap == null) return null;
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) return null;
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    public static File saveBitmapToGallery(Context context, Bitmap bitmap) {
        File file = saveBitmapToLocal(bitmap);
        if (file != null) scan(context, file);
        return file;
    }

    /** Copies the file into the shared Pictures folder (unless it is there already) and lists it in the gallery. */
    public static boolean saveFileToGallery(Context context, File file) {
        if (file == null || !file.exists()) return false;
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File target = file;
        if (!dir.equals(file.getParentFile())) {
            if (!dir.exists() && !dir.mkdirs()) return false;
            target = new File(dir, file.getName());
            try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            } catch (Exception e) {
                return false;
            }
        }
        scan(context, target);
        return true;
    }

    /** A multimedia message to phone with the image attached; false when no app can send it. */
    public static boolean sendMMS(Context context, String phone, String subject, String text, Uri image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra("address", phone);
        intent.putExtra("subject", subject);
        intent.putExtra("sms_body", text);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, image);
        intent.setType("image/*");
        return start(context, intent);
    }

    /** A mail to the address. */
    public static boolean sendEmail(Context context, String address) {
        return start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }

    /** A mail with the attachment; the user picks the receiver. */
    public static boolean sendEmail(Context context, String subject, String text, Uri attachment) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, attachment);
        return start(context, Intent.createChooser(intent, subject));
    }

    private static void scan(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
