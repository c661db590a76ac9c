// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/** Checks and requests runtime permissions; the caller forwards the result to onRequestPermissionsResult. */
public class PermissionUtil {

    /** Request code used when the caller gives none. */
    public static final int DEFAULT_REQUEST_CODE = 0x7f;

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> permissions);

        void onPermissionsDenied(int requestCode, List<String> permissions);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null) return false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** The rationale is shown when the user has refused before. */
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String[] permissions,
                                          PermissionCallbacks callbacks) {
        if (hasPermissions(activity, permissions)) {
            if (callbacks != null) callbacks.onPermissionsGranted(requestCode, toList(permissions));
            return;
        }
        showRationale(activity, rationale, permissions);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void requestPermissions(Fragment fragment, String rationale, int requestCode, String[] permissions,
                                          PermissionCallbacks callbacks) {
        if (hasPermissions(fragment.getContext(), permissions)) {
            if (callbacks != null) callbacks.onPermissionsGranted(requestCode, toList(permissions));
            return;
        }
        if (fragment.getActivity() != null) showRationale(fragment.getActivity(), rationale, permissions);
        fragment.requestPermissions(permissions, requestCode);
    }

    /** From a context that is an activity (e.g. a dialog's); any other context only gets the rationale shown. */
    public static void requestPermissions(Context context, String rationale, String[] permissions,
                                          PermissionCallbacks callbacks) {
        if (context instanceof Activity) {
            requestPermissions((Activity) context, rationale, DEFAULT_REQUEST_CODE, permissions, callbacks);
        } else if (context != null) {
            Toast.makeText(context, rationale, Toast.LENGTH_SHORT).show();
        }
    }

    /** Tells the callbacks, and the receiver when it implements PermissionCallbacks, what was granted and refused. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object receiver, PermissionCallbacks callbacks) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        List<PermissionCallbacks> targets = new ArrayList<>();
        if (callbacks != null) targets.add(callbacks);
        if (receiver instanceof PermissionCallbacks && receiver != callbacks) targets.add((PermissionCallbacks) receiver);
        for (PermissionCallbacks target : targets) {
            if (!granted.isEmpty()) target.onPermissionsGranted(requestCode, granted);
            if (!denied.isEmpty()) target.onPermissionsDenied(requestCode, denied);
        }
    }

    private static void showRationale(Activity activity, String rationale, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                Toast.makeText(activity, rationale, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    private static List<String> toList(String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) list.add(permission);
        return list;
    }
}
