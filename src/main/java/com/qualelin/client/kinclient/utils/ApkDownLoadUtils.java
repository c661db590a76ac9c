/*
 * Downloads an APK through the system DownloadManager and installs it when it finishes. execute
 * drops any earlier download whose id is stored in shared preferences, enqueues a new one into the
 * public Downloads folder under a fixed file name, saves the new id and registers
 * CompleteReceiver. The receiver matches the finished id against the stored one, checks its status
 * with queryDownloadStatus, and on success calls install and notifies the listener. The stored id
 * is the state shared between execute and the receiver.
 */
package com.qualelin.client.kinclient.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.juize.tools.utils.LogUtil;
import com.juize.tools.views.ToastUtil;

import java.io.File;
import java.io.IOException;

public class ApkDownLoadUtils {

    private static final String TAG                   = "ApkDownLoadUtils";
    public static final String DOWNLOAD_FOLDER_NAME  = "gzzt/apk";
    public static final String DOWNLOAD_FILE_NAME   = "示例应用.apk";
    public static final String APK_DOWNLOAD_ID      = "apkDownloadId";
    /**
     * Holds the application context, not the caller's, so a long-running download does not keep an
     * activity alive.
     */
    private Context context;
    private String url;
    private String notificationTitle;
    private String notificationDescription;
    private DownloadManager downloadManager;
    private CompleteReceiver completeReceiver;

    private ApkDownloadListener apkDownloadListener;

    /**
     * @param context                 上下文
     * @param url                     下载链接
     * @param notificationTitle       通知栏标题
     * @param notificationDescription 通知栏中的描述
     */
    public ApkDownLoadUtils(Context context, String url, String notificationTitle,
                            String notificationDescription, ApkDownloadListener apkDownloadListener) {
        // The context must not be null, because it is dereferenced at once.
        this.context = context.getApplicationContext();
        this.url = url;
        this.notificationTitle = notificationTitle;
        this.notificationDescription = notificationDescription;
        downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
        completeReceiver = new CompleteReceiver();
        this.apkDownloadListener = apkDownloadListener;
    }

    /**
     * Must run before any completion broadcast is expected, since it stores the id that the
     * receiver compares against and registers that receiver. Calling it twice on the same instance
     * registers the same receiver a second time.
     */
    public void execute() throws Exception {
        /** * 先删除上次下载的文件 */
        long oldId = SharedPreferencesUtil.getLong(context, APK_DOWNLOAD_ID);
        // -1 is treated as "no earlier download stored". A stored id removes that download from
        // DownloadManager so only one APK download is tracked at a time.
        if (oldId != -1) {
            downloadManager.remove(oldId);
            SharedPreferencesUtil.removeSharedPreferenceByKey(context, APK_DOWNLOAD_ID);
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.
                parse(url));
        /** * 设置在通知栏中的标题 */
        request.setTitle(notificationTitle);
        /** * 设置在通知栏中的描述 */
        request.setDescription(notificationDescription);
        /** *设置允许使用的网络类型 **/
        request.setAllowedNetworkTypes(DownloadManager.Request
                .NETWORK_MOBILE | DownloadManager.Request
                .NETWORK_WIFI);
        /** * 设置通知栏是否可见 **/
        request.setNotificationVisibility(DownloadManager.Request
                .VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        /** * 设置在系统下载管理界面中可见 **/
        request.setVisibleInDownloadsUi(true);
        File storeDirectory = Environment
                .getExternalStoragePublicDirectory(Environment
                        .DIRECTORY_DOWNLOADS);
        // Makes sure the Downloads folder exists before the request is pointed at it; the result
        // of mkdirs is not checked.
        if (!storeDirectory.exists() || !storeDirectory
                .isDirectory()) {
            storeDirectory.mkdirs();
        }
        try {
            // Deletes an old copy of the file with the same fixed name. Without this step, the new
            // download could end up saved under a different name while install still looks for
            // this path.
            File file = new File(storeDirectory, DOWNLOAD_FILE_NAME);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setDestinationInExternalPublicDir(Environment
                .DIRECTORY_DOWNLOADS, DOWNLOAD_FILE_NAME);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The MIME type is derived from the URL's extension. A URL without a recognised extension,
        // such as one ending in a query string, gives an empty type, and the APK type is used
        // instead.
        String type = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap
                .getFileExtensionFromUrl(url));
        if (TextUtils.isEmpty(type)) {
            type = "application/vnd.android.package-archive";
        }
        request.setMimeType(type);
        /** * 添加请求到队列 currentApkDownloadId */
        long currentApkDownloadId = downloadManager.enqueue(request);
        // The id is saved before the receiver is registered, so a completion broadcast can always
        // be matched against it.
        SharedPreferencesUtil.putLong(context, APK_DOWNLOAD_ID, currentApkDownloadId);
        /** * 注册广播 */
        context.registerReceiver(completeReceiver, new
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Returns the integer value of the named column for the given download, or -1 when the query
     * finds no row or throws. The cursor is always closed in the finally block.
     */
    public static int queryDownloadStatus(DownloadManager
                                                  downloadManager, long downloadId, String getTpye) {
        DownloadManager.Query query = new DownloadManager
                .Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                return c.getInt(c.getColumnIndex(getTpye));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return -1;
    }

    class CompleteReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            /** * get the id of download which have download success, if the id is my id and it's status */
            long
                    completeDownLoadId = intent.getLongExtra(DownloadManager
                    .EXTRA_DOWNLOAD_ID, 0);
            long myDownLoadId = SharedPreferencesUtil.getLong(context, APK_DOWNLOAD_ID);
            // Broadcasts for other apps' downloads and for earlier ids are ignored here, and the
            // receiver stays registered for them.
            if (completeDownLoadId == myDownLoadId ) {
                int status = queryDownloadStatus(downloadManager, myDownLoadId,
                        DownloadManager.COLUMN_STATUS);
                if (status == DownloadManager
                        .STATUS_SUCCESSFUL) {
                    /** * if download has completed, insatll the apk */
                    SharedPreferencesUtil.removeSharedPreferenceByKey(context, APK_DOWNLOAD_ID);
                    context.unregisterReceiver(completeReceiver);
                    try {
                        ToastUtil.showToast(context, "下载完成");
                        // The path is rebuilt from the same folder and file name that execute
                        // used, so changing either constant in only one place breaks install.
                        String apkFilePath = new StringBuilder(Environment
                                .getExternalStoragePublicDirectory(Environment
                                        .DIRECTORY_DOWNLOADS).getAbsolutePath()).append(File
                                .separator).append(DOWNLOAD_FILE_NAME).toString();
                        LogUtil.i(TAG, "apkFilePath:" + apkFilePath);
                        // The boolean result of install is not checked. If install throws, the
                        // catch block also skips the listener call.
                        install(context, apkFilePath);
                        if (apkDownloadListener != null) {
                            apkDownloadListener.onApkDownloadFinished(true, apkFilePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (status == DownloadManager.STATUS_RUNNING) {
                    // A running status only logs, and the receiver stays registered for a later
                    // broadcast.
                    LogUtil.i(TAG, "下载中...");
                } else if (status == DownloadManager
                        .STATUS_FAILED) {
                    ToastUtil.showToast(context,
                            "下载失败");
                    context.unregisterReceiver(completeReceiver);
                    // COLUMN_REASON gives the DownloadManager failure code; it is logged only.
                    int returnCode = queryDownloadStatus(downloadManager, myDownLoadId,
                            DownloadManager.COLUMN_REASON);
                    LogUtil.i(TAG, "下载失败,reson:" + returnCode);
                    if (apkDownloadListener != null) {
                        apkDownloadListener.onApkDownloadFinished(false, null);
                    }
                } else {
                    ToastUtil.showToast(context,
                            "下载失败");
                    context.unregisterReceiver(completeReceiver);
                    if (apkDownloadListener != null) {
                        apkDownloadListener.onApkDownloadFinished(false, null);
                    }
                }
            }
        }
    }


    /**
     * Builds the command "chmod <permission> <path>" and starts it as a separate process without
     * waiting for it or reading its exit code; a launch failure is printed.
     */
    public void chmod(String permission, String path) {
        try {
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context
     * @param filePath 安装文件路径
     * @throws Exception
     */
    public static boolean install(Context context, String filePath) throws Exception {
        LogUtil.e(TAG, "install file: " + filePath);
        Intent i = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        long length = file.length();
        // Returns false without starting anything when the file is missing, empty or not a regular
        // file. An absent file has length 0, so the length check alone already covers that case.
        if (length <= 0 || !file.exists() || !file.isFile()) {
            return false;
        }
        Uri mUri = Uri.parse("file://" + filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mUri = FileProvider.getUriForFile(context, context.getPackageName(), file);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        i.setDataAndType(mUri, "application/vnd" + "" + ".android.package-archive");
        // NEW_TASK is required because the context passed in may not be an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        return true;
    }

    /**
     * Called once per download: with true and the file path on success, or with false and null on
     * failure.
     */
    public interface ApkDownloadListener {
        void onApkDownloadFinished(boolean isSuccess, String apkFilePath);
    }
}
