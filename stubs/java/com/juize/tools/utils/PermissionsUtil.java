// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions with a callback. The activity or fragment forwards onRequestPermissionsResult and
 * onActivityResult here. When showDialog is set, a refusal offers the app's settings page first.
 */
public class PermissionsUtil {

    public interface PermissionsResultCallback {
        /** permissions: all requested ones when granted, else the ones still refused. */
        void onPermissionGranted(int requestCode, boolean isGranted, String[] permissions);
    }

    private static class Pending {
        Activity activity;
        Fragment fragment;
        String[] permissions;
        boolean showDialog;
        boolean inSettings;
        PermissionsResultCallback callback;
    }

    private static final SparseArray<Pending> sPending = new SparseArray<>();

    public static void getPermissions(Activity activity, String[] permissions, int requestCode, boolean showDialog,
                                      PermissionsResultCallback callback) {
        request(activity, null, permissions, requestCode, showDialog, callback);
    }

    public static void getPermissions(Fragment fragment, String[] permissions, int requestCode, boolean showDialog,
                                      PermissionsResultCallback callback) {
        request(fragment.getActivity(), fragment, permissions, requestCode, showDialog, callback);
    }

    private static void request(Activity activity, Fragment fragment, String[] permissions, int requestCode,
                                boolean showDialog, PermissionsResultCallback callback) {
        String[] denied = denied(activity, permissions);
        if (denied.length == 0) {
            if (callback != null) callback.onPermissionGranted(requestCode, true, permissions);
            return;
        }
        Pending p = new Pending();
        p.activity = activity;
        p.fragment = fragment;
        p.permissions = permissions;
        p.showDialog = showDialog;
        p.callback = callback;
        sPending.put(requestCode, p);
        if (fragment != null) {
            fragment.requestPermissions(denied, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, denied, requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        final Pending p = sPending.get(requestCode);
        if (p == null || p.inSettings) return;
        String[] denied = denied(p.activity, p.permissions);
        if (denied.length > 0 && p.showDialog && p.activity != null && !p.activity.isFinishing()) {
            showSettingsDialog(p, requestCode, denied);
        } else {
            finish(requestCode, denied);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Pending p = sPending.get(requestCode);
        if (p == null || !p.inSettings) return;
        finish(requestCode, denied(p.activity, p.permissions));
    }

    private static void showSettingsDialog(final Pending p, final int requestCode, final String[] denied) {
        new AlertDialog.Builder(p.activity)
                .setTitle("权限申请")
                .setMessage("缺少必要的权限，请在“设置-应用-权限”中开启")
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish(requestCode, denied);
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        p.inSettings = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", p.activity.getPackageName(), null));
                        try {
                            if (p.fragment != null) {
                                p.fragment.startActivityForResult(intent, requestCode);
                            } else {
                                p.activity.startActivityForResult(intent, requestCode);
                            }
                        } catch (Exception e) {
                            finish(requestCode, denied);
                        }
                    }
                })
                .show();
    }

    private static void finish(int requestCode, String[] denied) {
        Pending p = sPending.get(requestCode);
        if (p == null) return;
        sPending.remove(requestCode);
        if (p.callback != null) {
            p.callback.onPermissionGranted(requestCode, denied.length == 0, denied.length == 0 ? p.permissions : denied);
        }
    }

    private static String[] denied(Activity activity, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (activity == null || ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list.toArray(new String[0]);
    }
}
