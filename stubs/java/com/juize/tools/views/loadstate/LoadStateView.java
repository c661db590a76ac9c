// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.views.loadstate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading / empty / failed state over a screen. Taps go to the screen's own click handler
 * (bound on this view), which calls loading() again and reloads.
 */
public class LoadStateView extends LinearLayout {
    private ProgressBar mProgress;
    private TextView mText;
    private boolean isLoading;

    public LoadStateView(Context context) {
        this(context, null);
    }

    public LoadStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        int pad = (int) (60 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(0xFF999999);
        mText.setTextSize(14);
        mText.setPadding(0, 20, 0, 0);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        loading();
    }

    public void loading() {
        show(true, "加载中...");
    }

    public void loadEmpty() {
        loadEmpty(null);
    }

    public void loadEmpty(String msg) {
        show(false, empty(msg) ? "暂无数据" : msg);
    }

    public void loadFailed() {
        loadFailed(null);
    }

    public void loadFailed(String msg) {
        show(false, (empty(msg) ? "加载失败" : msg) + "\n点击重新加载");
    }

    public void loadNetworkFailed() {
        show(false, "网络连接失败，请检查网络\n点击重新加载");
    }

    public boolean isLoading() {
        return isLoading;
    }

    private void show(boolean loading, String msg) {
        isLoading = loading;
        mProgress.setVisibility(loading ? VISIBLE : GONE);
        mText.setText(msg);
    }

    private static boolean empty(String s) {
        return s == null || s.length() == 0;
    }
}
