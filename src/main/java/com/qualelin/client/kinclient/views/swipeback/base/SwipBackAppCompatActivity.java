/*
 * Adds edge swipe-to-close to an activity by handling touches in dispatchTouchEvent before the
 * view tree sees them. A touch is tracked only if it starts near the left edge. Once the rightward
 * pull passes touch slop and outweighs vertical movement, the children are cancelled and the
 * content view follows the finger. On release, the content either slides out and the activity
 * finishes, or it slides back.
 */
package com.qualelin.client.kinclient.views.swipeback.base;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 右滑返回：从屏幕左边缘向右拖动内容，超过三分之一宽度松手则关闭界面
 */
public class SwipBackAppCompatActivity extends AppCompatActivity {

    private boolean mSwipeBackEnable = true;
    /**
     * mTracking means the down landed in the edge zone, and mDragging means the gesture has taken
     * over from the children. Both reset on down, and again on up or cancel.
     */
    private boolean mTracking;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    public boolean isSwipeBackEnable() {
        return mSwipeBackEnable;
    }

    private View getContentView() {
        // android.R.id.content holds the layout given to setContentView, so translating it moves
        // the whole page.
        return getWindow().getDecorView().findViewById(android.R.id.content);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mSwipeBackEnable) {
            // When disabled, every event takes the normal dispatch path.
            return super.dispatchTouchEvent(ev);
        }
        View content = getContentView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                // The edge zone is 20dp wide, which is 55px at density 2.75.
                mTracking = mDownX < 20 * getResources().getDisplayMetrics().density;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTracking && content != null) {
                    float dx = ev.getRawX() - mDownX;
                    // Dragging starts only on a rightward move larger than touch slop and larger
                    // than the vertical change, so vertical scrolls and leftward moves stay with
                    // the children.
                    if (!mDragging && dx > ViewConfiguration.get(this).getScaledTouchSlop()
                            && dx > Math.abs(ev.getRawY() - mDownY)) {
                        mDragging = true;
                        // A copy of the event marked as cancel is sent down so children drop
                        // pressed states and their own gesture. It is recycled afterwards because
                        // obtain takes it from a pool.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    if (mDragging) {
                        // Clamped at 0 so pulling back past the start never moves the content
                        // left. Returning true keeps the move from the children.
                        content.setTranslationX(Math.max(0, dx));
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging && content != null) {
                    mDragging = false;
                    mTracking = false;
                    // Closes only on a real up; a cancel always springs back. With width 1080,
                    // releasing past 360px closes.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && content.getTranslationX() > content.getWidth() / 3f) {
                        // Slides the content fully off in 150ms, then finishes with no window
                        // animation, so the slide is the only exit effect.
                        content.animate().translationX(content.getWidth()).setDuration(150).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                                overridePendingTransition(0, 0);
                            }
                        }).start();
                    } else {
                        content.animate().translationX(0).setDuration(150).start();
                    }
                    // Consumes the up or cancel, because the children were already cancelled when
                    // the drag began.
                    return true;
                }
                // A gesture that never became a drag only clears tracking and passes through.
                mTracking = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
