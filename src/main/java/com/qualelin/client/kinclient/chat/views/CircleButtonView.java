/*
 * Draws a round capture button and turns touches into either a tap or a timed hold. A press
 * schedules mLongPress after 500 ms. Lifting before then cancels it and reports a tap. Otherwise
 * recording starts, and mTick redraws a progress ring every 50 ms until release or the maximum
 * time calls finishRecord. finishRecord chooses between a too-short result and a finished one, and
 * disables the view when the recording is finished.
 */
package com.qualelin.client.kinclient.chat.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 拍摄按钮：点击回调onClick；长按开始录制，显示进度环，松开或到达最长时间时结束
 */
public class CircleButtonView extends View {
    private static final long LONG_PRESS_TIME = 500;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Maximum and minimum hold times, in seconds.
     */
    private int mMaxTime = 10;
    private int mMinTime = 1;
    private boolean isRecording;
    private long mStartTime;
    private float mProgress;
    private OnClickListener mClickListener;
    private OnLongClickListener mLongClickListener;

    private final Runnable mLongPress = new Runnable() {
        @Override
        public void run() {
            isRecording = true;
            mStartTime = System.currentTimeMillis();
            if (mLongClickListener != null) {
                mLongClickListener.onLongClick();
            }
            mHandler.post(mTick);
        }
    };

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!isRecording) {
                return;
            }
            long elapsed = System.currentTimeMillis() - mStartTime;
            // Progress is the share of the maximum time used, capped at 1; with a 10 s maximum,
            // 2500 ms elapsed gives 0.25, a quarter ring.
            mProgress = Math.min(1f, elapsed / (mMaxTime * 1000f));
            invalidate();
            // Reaching the maximum ends the hold as if the finger were not released, so the
            // minimum-time check is skipped.
            if (elapsed >= mMaxTime * 1000L) {
                finishRecord(false);
            } else {
                mHandler.postDelayed(this, 50);
            }
        }
    };

    public CircleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(int maxTime, int minTime) {
        mMaxTime = maxTime;
        mMinTime = minTime;
    }

    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    public void setOnLongClickListener(OnLongClickListener listener) {
        mLongClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps the later up and cancel events coming to this view.
                mHandler.postDelayed(mLongPress, LONG_PRESS_TIME);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isRecording) {
                    finishRecord(true);
                } else {
                    mHandler.removeCallbacks(mLongPress);
                    // A cancel that arrives before the hold starts clears the pending hold without
                    // counting as a tap.
                    if (event.getAction() == MotionEvent.ACTION_UP && mClickListener != null) {
                        mClickListener.onClick();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void finishRecord(boolean released) {
        isRecording = false;
        mHandler.removeCallbacks(mTick);
        // Counts whole seconds, truncated: 1999 ms counts as 1, which the default 1 s minimum
        // accepts, while 999 ms counts as 0 and is too short.
        int currentTime = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
        mProgress = 0;
        invalidate();
        if (mLongClickListener == null) {
            return;
        }
        if (released && currentTime < mMinTime) {
            mLongClickListener.onNoMinRecord(currentTime);
        } else {
            // Disabling makes onTouchEvent ignore later events until the caller enables the view
            // again. This includes the up event of a hold that was cut off at the maximum.
            setEnabled(false);
            mLongClickListener.onRecordFinishedListener();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float stroke = radius / 8;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFDDDDDD);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, cy, radius * (isRecording ? 0.5f : 0.7f), mPaint);
        if (mProgress > 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setColor(0xFF1AAD19);
            // Insets the ring's rectangle by half the stroke so the whole stroke stays inside the
            // outer circle; a 120 px view has radius 60, stroke 7.5 and an inset of 3.75.
            mRect.set(cx - radius + stroke / 2, cy - radius + stroke / 2, cx + radius - stroke / 2, cy + radius - stroke / 2);
            // Starting at -90 degrees puts the start of the arc at the top.
            canvas.drawArc(mRect, -90, 360 * mProgress, false, mPaint);
        }
    }

    public interface OnClickListener {
        void onClick();
    }

    public interface OnLongClickListener {
        void onLongClick();

        void onNoMinRecord(int currentTime);

        void onRecordFinishedListener();
    }
}
