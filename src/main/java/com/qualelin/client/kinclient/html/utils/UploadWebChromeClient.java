/*
 * Connects a WebView's file inputs to the system content picker and hands the chosen file back to
 * the page. A request arrives through an openFileChooser overload (single Uri callback) or through
 * onShowFileChooser (Uri array callback). The callback is stored, any older pending one is
 * cancelled with null, and startFileChooserActivity launches a chooser from the Activity or
 * Fragment given to the constructor. The host must forward its onActivityResult here; that method
 * converts the picked URI, delivers it or null to the stored callback, and then clears the
 * callback.
 */
package com.qualelin.client.kinclient.html.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.PermissionUtil;
import com.juize.tools.utils.UriUtil;

/**
 * 处理WebView文件上传
 */
public class UploadWebChromeClient extends WebChromeClient {

    private static final String TAG = "UploadWebChromeClient";
    /**
     * onActivityResult acts only on this code; for any other code it does nothing and returns
     * true.
     */
    private static final int REQUEST_CODE_FILE_CHOOSER = 10100;
    /**
     * Pending callback from the openFileChooser overloads; it is replaced on each request and set
     * to null once a value is delivered.
     */
    private ValueCallback<Uri> mUploadMsg;
    // for new version android
    private ValueCallback<Uri[]> mUploadMsgs;

    private Activity mActivity;
    private Fragment mFragment;
    private String mTitle;
    private String mType;
    /**
     * 0 when built from an Activity, 1 when built from a Fragment. It picks which host launches
     * the chooser and which supplies the Context in onActivityResult.
     */
    private int flag = 0;

    public UploadWebChromeClient(Activity activity, String title, String type) {
        mActivity = activity;
        mTitle = title;
        mType = type;
        flag = 0;
    }

    public UploadWebChromeClient(Fragment fragment, String title, String type) {
        mFragment = fragment;
        mTitle = title;
        mType = type;
        flag = 1;
    }

    // for old version android
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        LogUtil.e(TAG, "in openFile Uri Callback");
        // A request still pending receives null before it is replaced, so the page is not left
        // waiting on it.
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
        }
        mUploadMsg = uploadMsg;
        if (flag == 0) {
            startFileChooserActivity(mActivity, mTitle, mType);
        } else if (flag == 1) {
            startFileChooserActivity(mFragment, mTitle, mType);
        }
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        LogUtil.e(TAG, "in openFile Uri Callback has accept Type " + acceptType);
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
        }
        mUploadMsg = uploadMsg;
        // An empty accept type from the page falls back to the type given to the constructor.
        if (TextUtils.isEmpty(acceptType)) {
            acceptType = mType;
        }
        if (flag == 0) {
            startFileChooserActivity(mActivity, mTitle, acceptType);
        } else if (flag == 1) {
            startFileChooserActivity(mFragment, mTitle, acceptType);
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                String capture) {
        LogUtil.e(TAG, "in openFile Uri Callback has accept Type " + acceptType + " has capture " + capture);
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
        }
        mUploadMsg = uploadMsg;
        if (TextUtils.isEmpty(acceptType)) {
            acceptType = mType;
        }
        if (flag == 0) {
            startFileChooserActivity(mActivity, mTitle, acceptType);
        } else if (flag == 1) {
            startFileChooserActivity(mFragment, mTitle, acceptType);
        }
    }

    // for new version android
    @Override
    @SuppressLint("NewApi")
    public boolean onShowFileChooser(WebView view,
                                     ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
        LogUtil.e(TAG, "file chooser params:" + fileChooserParams.toString());
        if (mUploadMsgs != null) {
            mUploadMsgs.onReceiveValue(null);
        }
        mUploadMsgs = uploadMsg;
        String type = null;
        // Only the first accept type is used; when there is none, or it is empty, the
        // constructor's type applies.
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
            type = fileChooserParams.getAcceptTypes()[0];
            LogUtil.e(TAG, "file chooser type:" + type);
        }
        if (TextUtils.isEmpty(type)) {
            type = mType;
        }
        if (flag == 0) {
            startFileChooserActivity(mActivity, mTitle, type);
        } else if (flag == 1) {
            startFileChooserActivity(mFragment, mTitle, type);
        }
        // Returning true tells WebView that this client will call uploadMsg itself, with null on
        // cancel.
        return true;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            // The branch is chosen by API level, not by which callback was set: on Lollipop and
            // later only mUploadMsgs is consulted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mUploadMsgs == null) {
                    return false;
                }
                Uri result = null;
                // A cancelled pick or missing data leaves result null; the callback then gets null
                // and the method returns false. False is also returned when no callback is pending
                // or URI conversion fails; a delivered file returns true.
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    result = intent.getData();
                }
                if (result == null) {
                    mUploadMsgs.onReceiveValue(null);
                    mUploadMsgs = null;
                    return false;
                }
                LogUtil.e(TAG, "onActivityResult+ " + result.toString());
                // With a Fragment host the Context is the Fragment's Activity.
                // UriUtil.getCompatUri converts the picked URI with it, and a null conversion is
                // treated like a cancel.
                Context context = flag == 0 ? mActivity : mFragment.getActivity();
                Uri localUri = UriUtil.getCompatUri(context, result);
                if (localUri == null) {
                    mUploadMsgs.onReceiveValue(null);
                    mUploadMsgs = null;
                    return false;
                }
                LogUtil.e(TAG, "onActivityResult+ after parser uri:" + localUri.toString());
                // Always a one-element array, since only intent.getData() is read.
                mUploadMsgs.onReceiveValue(new Uri[]{localUri});
                mUploadMsgs = null;
            } else {
                if (mUploadMsg == null) {
                    return false;
                }
                Uri result = null;
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    result = intent.getData();
                }
                if (result == null) {
                    mUploadMsg.onReceiveValue(null);
                    mUploadMsg = null;
                    return false;
                }
                LogUtil.e(TAG, "onActivityResult " + result.toString());
                Context context = flag == 0 ? mActivity : mFragment.getActivity();
                Uri localUri = UriUtil.getCompatUri(context, result);
                if (localUri == null) {
                    mUploadMsg.onReceiveValue(null);
                    mUploadMsg = null;
                    return false;
                }
                LogUtil.e(TAG, "onActivityResult after parser uri:" + localUri.toString());
                mUploadMsg.onReceiveValue(localUri);
                mUploadMsg = null;
            }
        }
        return true;
    }

    /**
     * Without storage write permission, the pending callback for the current API level gets null
     * and permission is requested with code 100. The page must then start the upload again after
     * the user grants access.
     */
    public void startFileChooserActivity(Activity activity, String title, String accept) {
        LogUtil.e(TAG, "startFileChooserActivity:" + title + "," + accept);
        if (activity == null) {
            return;
        }
        String[] requestPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!PermissionUtil.hasPermissions(activity, requestPermission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mUploadMsgs.onReceiveValue(null);
                mUploadMsgs = null;
            } else {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            PermissionUtil.requestPermissions(activity, "需要手机存储空间权限", 100, requestPermission, null);
            return;
        }
        if (title == null || title.equals("")) {
            title = "File Chooser";
        }
        if (accept == null || accept.equals("")) {
            accept = "*/*";
        }
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks only for content that can be opened as a
        // stream. It is shown through a chooser with the given title, and the pick returns to the
        // host under REQUEST_CODE_FILE_CHOOSER.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(accept);
        activity.startActivityForResult(
                Intent.createChooser(i, title),
                REQUEST_CODE_FILE_CHOOSER);
    }

    /**
     * Same steps as the Activity version, but the permission check uses the Fragment's Activity.
     * The permission request and the chooser launch both go through the Fragment, so the
     * Fragment's onActivityResult receives the pick.
     */
    public void startFileChooserActivity(Fragment fragment, String title, String accept) {
        LogUtil.e(TAG, "startFileChooserActivity:" + title + "," + accept);
        if (fragment == null) {
            return;
        }
        String[] requestPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!PermissionUtil.hasPermissions(fragment.getActivity(), requestPermission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mUploadMsgs.onReceiveValue(null);
                mUploadMsgs = null;
            } else {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            PermissionUtil.requestPermissions(fragment, "需要手机存储空间权限", 100, requestPermission, null);
            return;
        }
        if (title == null || title.equals("")) {
            title = "File Chooser";
        }
        if (accept == null || accept.equals("")) {
            accept = "*/*";
        }
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(accept);
        fragment.startActivityForResult(
                Intent.createChooser(i, title),
                REQUEST_CODE_FILE_CHOOSER);
    }
}
