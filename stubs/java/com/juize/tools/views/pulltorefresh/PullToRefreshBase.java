// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.views.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A refreshable view with pull-down refresh (SwipeRefreshLayout) and pull-up load-more
 * (an upward drag once the view can scroll no further), as the mode allows.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean start() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean end() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private T mRefreshableView;
    private SwipeRefreshLayout mSwipe;
    private LinearLayout mFooter;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private boolean isLoadingMore;
    private float mDownY;
    private final int mPullDistance;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mPullDistance = (int) (40 * context.getResources().getDisplayMetrics().density);
        mRefreshableView = createRefreshableView(context, attrs);
        mSwipe = new SwipeRefreshLayout(context);
        mSwipe.addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null && !isLoadingMore) {
                    mListener.onPullDownToRefresh(PullToRefreshBase.this);
                } else {
                    mSwipe.setRefreshing(false);
                }
            }
        });
        addView(mSwipe, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        mFooter = new LinearLayout(context);
        mFooter.setGravity(Gravity.CENTER);
        int pad = mPullDistance / 4;
        mFooter.setPadding(0, pad, 0, pad);
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFooter.addView(bar);
        TextView text = new TextView(context);
        text.setText("正在加载...");
        text.setTextColor(0xFF999999);
        text.setPadding(pad, 0, 0, 0);
        mFooter.addView(text);
        mFooter.setVisibility(GONE);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setMode(mMode);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view is scrolled to its end, so a pull-up may load more. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode == null ? Mode.DISABLED : mode;
        mSwipe.setEnabled(mMode.start());
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public final boolean isRefreshing() {
        return mSwipe.isRefreshing() || isLoadingMore;
    }

    public final void onRefreshComplete() {
        mSwipe.setRefreshing(false);
        isLoadingMore = false;
        mFooter.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode.end() && mListener != null && !isRefreshing()
                        && mDownY - ev.getY() > mPullDistance && isReadyForPullEnd()) {
                    isLoadingMore = true;
                    mFooter.setVisibility(VISIBLE);
                    mListener.onPullUpToRefresh(this);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
