/*
 * Keeps one shared WebSocket open to the server's passcode endpoint and forwards its close and
 * text events to a single listener. openConnection builds the address from the config root, the
 * cached login's user id and access token, and the current code type. It returns early if a
 * connection is already live. tryReconnection schedules another openConnection 5 seconds later on
 * the main thread, but only when the connection was not shut down on purpose. closeConnection and
 * close set that shutdown flag, and close also drops the connection and the listener. setCodeType
 * must come before openConnection, because the code type is read only when the address is built.
 */
package com.qualelin.client.kinclient.passage.passphrase;

import android.os.Handler;
import android.os.Looper;

import com.juize.tools.utils.LogUtil;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.utils.CacheUtil;


import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketHandler;

/**
 * Keeps the socket on which the server reports that a door was opened with the pass code.
 */
public class CodeConnectUtil {

    private static final String TAG = "CodeConnect";
    /**
     * Delay in milliseconds before a scheduled reconnect runs.
     */
    private static final long RECONNECT_DELAY = 5000;
    private static CodeConnectUtil mInstance;

    /**
     * Bound to the main looper, so reconnect attempts run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private WebSocketConnection mConnection;
    private CodeConnectListener mListener;
    private int mCodeType;
    /**
     * Starts true, so tryReconnection does nothing before the first open. Its value is also passed
     * to onClose so the listener can tell a deliberate close from a dropped one.
     */
    private boolean isShutdown = true;

    private final Runnable mReconnect = new Runnable() {
        @Override
        public void run() {
            openConnection();
        }
    };

    /**
     * Lazily creates the single shared instance; synchronized so concurrent first calls get the
     * same object.
     */
    public static synchronized CodeConnectUtil getInstance() {
        if (mInstance == null) {
            mInstance = new CodeConnectUtil();
        }
        return mInstance;
    }

    public void setCodeType(int codeType) {
        mCodeType = codeType;
    }

    public void setCodeConnectListener(CodeConnectListener listener) {
        mListener = listener;
    }

    public void openConnection() {
        isShutdown = false;
        // Cancels any pending reconnect, so an explicit open and a scheduled one never both run.
        mHandler.removeCallbacks(mReconnect);
        if (mConnection != null && mConnection.isConnected()) {
            return;
        }
        // A connection that exists but is not connected is disconnected before being replaced.
        if (mConnection != null) {
            mConnection.disconnect();
        }
        mConnection = new WebSocketConnection();
        // The address is rebuilt on each open, so a changed code type or token takes effect on the
        // next connect.
        String socketUri = ConfigUtil.getSocketRoot() + "/passcode?userId="
                + CacheUtil.getLoginInfo().getUserId() + "&codeType=" + mCodeType
                + "&access_token=" + CacheUtil.getLoginInfo().getAccess_token();
        try {
            mConnection.connect(socketUri, new WebSocketHandler() {
                @Override
                public void onClose(int code, String reason) {
                    LogUtil.e(TAG, "onClose: " + code + "," + reason);
                    if (mListener != null) {
                        // Reports the shutdown flag as it is when the close arrives, not as it was
                        // at connect time.
                        mListener.onClose(isShutdown);
                    }
                }

                @Override
                public void onTextMessage(String payload) {
                    if (mListener != null) {
                        mListener.onTextMessage(payload);
                    }
                }
            });
        } catch (WebSocketException e) {
            e.printStackTrace();
            // A failed connect only notifies the listener; it does not schedule a retry.
            if (mListener != null) {
                mListener.onFailed();
            }
        }
    }

    /**
     * Replaces any pending attempt with a single new one; after closeConnection or close it
     * schedules nothing.
     */
    public void tryReconnection() {
        mHandler.removeCallbacks(mReconnect);
        if (!isShutdown) {
            mHandler.postDelayed(mReconnect, RECONNECT_DELAY);
        }
    }

    public void closeConnection() {
        isShutdown = true;
        mHandler.removeCallbacks(mReconnect);
        if (mConnection != null) {
            mConnection.disconnect();
        }
    }

    /**
     * Also clears the listener, so callbacks from the old connection are no longer forwarded.
     */
    public void close() {
        closeConnection();
        mConnection = null;
        mListener = null;
    }

    public interface CodeConnectListener {
        void onFailed();

        void onClose(boolean isShutdown);

        void onTextMessage(String message);
    }
}
