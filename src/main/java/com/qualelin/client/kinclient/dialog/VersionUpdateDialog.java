/*
 * Shows an update prompt built from the VersionUpdateInfo passed to setVersionInfo, which must be
 * called before show because the views are filled in the show listener. The forced mode shows a
 * single button and cannot be cancelled; the normal mode shows cancel, ok and a close icon. Each
 * button first reports true or false to OnConfirmClickListener, then checks the storage
 * permissions before downloading through ApkDownLoadUtils. In forced mode the download callback
 * updates the single button and stores the APK path, so the next tap installs the file instead of
 * downloading again. isSingle, set on show, decides whether download results change any view.
 */
package com.qualelin.client.kinclient.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.setting.data.VersionUpdateInfo;
import com.qualelin.client.kinclient.utils.ApkDownLoadUtils;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.PermissionUtil;
import com.juize.tools.utils.VisibleUtil;

public class VersionUpdateDialog extends Dialog {

    private TextView tv_latest_version;
    private TextView tv_update_info;
    private TextView tv_cancel;
    private TextView tv_ok;

    private View v_normal;
    private View v_force;
    private TextView tv_single;
    private ImageView iv_close;

    private ProgressBar progressBar;

    /**
     * Kept for the permission checks, string lookup and install. The download itself is given the
     * application context.
     */
    private Context mContext;

    public VersionUpdateDialog(Context context) {
        super(context, R.style.baseDialogStyle);
        mContext = context;
    }

    public VersionUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_update);

        tv_latest_version = findViewById(R.id.tv_latest_version);
        tv_update_info = findViewById(R.id.tv_update_info);
        v_normal = findViewById(R.id.id_normal);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ok = findViewById(R.id.tv_ok);

        v_force = findViewById(R.id.id_force);
        tv_single = findViewById(R.id.tv_single);
        progressBar = findViewById(R.id.progressbar);
        iv_close = findViewById(R.id.iv_close);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onBaseConfirmClick(false);
                }
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBaseConfirmClick(true);
                }
                // If the permissions are missing, they are requested with no follow-up callback
                // and the dialog stays open, so the download only starts on a later tap.
                boolean hasPermissions = PermissionUtil.hasPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                if (hasPermissions) {
                    // The dialog closes before the download starts. Because isSingle is false in
                    // this layout, the download result later changes no view.
                    dismiss();
                    downloadApk(mInfo.getLastVersion(), mInfo.getUrl());
                } else {
                    PermissionUtil.requestPermissions(mContext, "需要手机存储空间权限", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, null);
                }
            }
        });

        tv_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBaseConfirmClick(true);
                }
                // An empty path means no successful download yet, either from the start or after a
                // failure reset it. A non-empty path is a finished download, so the tap installs
                // it.
                if (TextUtils.isEmpty(apkFilePath)) {
                    boolean hasPermissions = PermissionUtil.hasPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                    if (hasPermissions) {
                        VisibleUtil.visible(progressBar);
                        // Disabling the button stops a second download while one is running. The
                        // download callback or the catch block enables it again for both success
                        // and failure.
                        tv_single.setEnabled(false);
                        tv_single.setText("新版本下载中...");
                        apkFilePath = null;
                        downloadApk(mInfo.getLastVersion(), mInfo.getUrl());
                    } else {
                        PermissionUtil.requestPermissions(mContext, "需要手机存储空间权限", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, null);
                    }
                } else {
                    installApk(apkFilePath);
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onBaseConfirmClick(false);
                }
            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (mInfo != null) {
                    // "001" marks a forced update
                    if ("001".equals(mInfo.getIsUpdate())) {
                        // Hiding the normal row and close icon and turning off both cancel paths
                        // means the back key and outside touches cannot close the dialog.
                        isSingle = true;
                        VisibleUtil.gone(v_normal);
                        VisibleUtil.visible(v_force);
                        VisibleUtil.gone(iv_close);
                        setCanceledOnTouchOutside(false);
                        setCancelable(false);
                    } else {
                        isSingle = false;
                        VisibleUtil.visible(v_normal);
                        VisibleUtil.gone(v_force);
                        VisibleUtil.visible(iv_close);
                        setCanceledOnTouchOutside(true);
                        setCancelable(true);
                    }

                    // The version text gets a "V" prefix, so a version of 2.1 shows as V2.1.
                    tv_latest_version.setText("最新版本：V" + mInfo.getLastVersion());

                    // The text starts with a header line, and each update item is added with its
                    // own trailing newline. For example, items ["a","b"] give header, a and b on
                    // three lines. A null or empty list leaves only the header.
                    String string = "更新内容\n";
                    if (mInfo.getUpdateContent() != null && mInfo.getUpdateContent().size() > 0) {
                        for (int i = 0; i < mInfo.getUpdateContent().size(); i ++) {
                            string += mInfo.getUpdateContent().get(i);
                            string += "\n";
                        }
                    }
                    tv_update_info.setText(string);
                }
            }
        });
    }

    public void setTitle(String title) {
    }

    /**
     * Only stored here. The views read it when the dialog is shown, so a change made while the
     * dialog is visible shows up only on the next show.
     */
    public void setVersionInfo(VersionUpdateInfo mInfo) {
        this.mInfo = mInfo;
    }

    /**
     * The download title joins the app name and the version. The catch handles exceptions thrown
     * while building or starting the download, and in forced mode it puts the button into its
     * retry state, just as a failed callback does.
     */
    private void downloadApk(String version, String url) {
        LogUtil.e("VERSION", "系统自带下载: " + version + ", " + url);
        try {
            new ApkDownLoadUtils(mContext.getApplicationContext(), url,
                    mContext.getString(R.string.app_name) + "新版本:" + version, "版本升级，新版本下载",
                    new ApkDownLoadUtils.ApkDownloadListener() {
                        @Override
                        public void onApkDownloadFinished(boolean isSuccess, String result) {
                            LogUtil.e("VERSION", "onApkDownloadFinished: " + isSuccess + ", " + result);
                            // A download counts as successful only if the flag is true and a
                            // non-empty file path came back. Either way the progress bar hides and
                            // the button can be tapped again.
                            if (isSingle) {
                                if (isSuccess && !TextUtils.isEmpty(result)) {
                                    VisibleUtil.gone(progressBar);
                                    tv_single.setEnabled(true);
                                    tv_single.setText("下载成功，点击安装");
                                    apkFilePath = result;
                                } else {
                                    VisibleUtil.gone(progressBar);
                                    tv_single.setEnabled(true);
                                    tv_single.setText("下载失败，点击重试");
                                    apkFilePath = null;
                                }
                            }
                        }
                    }).execute();
        } catch (Exception e) {
            e.printStackTrace();
            if (isSingle) {
                VisibleUtil.gone(progressBar);
                tv_single.setEnabled(true);
                tv_single.setText("下载失败，点击重试");
                apkFilePath = null;
            }
        }
    }

    /**
     * Install errors are only printed. The stored path is kept, so tapping the single button again
     * retries the install.
     */
    private void installApk(String filePath) {
        LogUtil.e("VERSION", "installApk: " + filePath);
        try {
            ApkDownLoadUtils.install(mContext, filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isSingle is set in onShow. apkFilePath holds the last successful download and is null
     * otherwise. mInfo and mListener are set through the public setters.
     */
    private boolean isSingle;
    private String apkFilePath;
    private VersionUpdateInfo mInfo;
    private OnConfirmClickListener mListener;

    public interface OnConfirmClickListener {
        void onBaseConfirmClick(boolean isOK);
    }

}
