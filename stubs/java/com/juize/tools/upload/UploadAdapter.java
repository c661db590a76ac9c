// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.qualelin.client.kinclient.config.ConfigUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads pictures and files one at a time (multipart field "file" to the backend's upload path).
 * Each task reports onUploadFinished(id, code, result): code 0 with the stored file's URL, or the
 * error code with its message; onUploadCompleted follows once no task is left.
 */
public class UploadAdapter {
    public static final String UPLOAD_PATH = "/app/file/upload";

    public interface UploadFinishedListener {
        void onUploadFinished(int id, int code, String result);

        void onUploadCompleted();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private UploadFinishedListener mListener;
    private int mPending;

    public UploadAdapter(Context context, UploadFinishedListener listener) {
        mListener = listener;
    }

    public void addUploadTask(final int id, final Bitmap bitmap) {
        if (bitmap == null) return;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        add(id, out.toByteArray(), "image.jpg", null);
    }

    public void addUploadTask(int id, String path) {
        if (path == null) return;
        add(id, null, new File(path).getName(), path);
    }

    public void destroy() {
        mListener = null;
        mExecutor.shutdownNow();
    }

    private void add(final int id, final byte[] data, final String name, final String path) {
        if (mExecutor.isShutdown()) return;
        mPending++;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String result;
                try {
                    JSONObject json = new JSONObject(upload(data != null ? data : read(path), name));
                    code = json.optInt("code", -1);
                    Object value = json.opt("data");
                    result = code != 0 ? json.optString("msg") : value == null || value == JSONObject.NULL ? "" : value.toString();
                } catch (Exception e) {
                    code = -1;
                    result = String.valueOf(e.getMessage());
                }
                final int c = code;
                final String r = result;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPending--;
                        if (mListener == null) return;
                        mListener.onUploadFinished(id, c, r);
                        if (mPending == 0 && mListener != null) mListener.onUploadCompleted();
                    }
                });
            }
        });
    }

    private static byte[] read(String path) throws Exception {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static String upload(byte[] data, String name) throws Exception {
        String boundary = "----upload" + System.currentTimeMillis();
        HttpURLConnection conn = (HttpURLConnection) new URL(ConfigUtil.getRequestUrl(UPLOAD_PATH, 2)).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(60000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        Map<String, String> headers = ConfigUtil.getRequestHeaders(3);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) conn.setRequestProperty(e.getKey(), e.getValue());
        }
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        String type = URLConnection.guessContentTypeFromName(name);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                    + "\"\r\nContent-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes("UTF-8"));
            out.write(data);
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        } finally {
            out.close();
        }
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            return body.toString("UTF-8");
        } finally {
            if (in != null) in.close();
            conn.disconnect();
        }
    }
}
