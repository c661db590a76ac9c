/*
 * Resizes a content view to follow the visible window area. assistActivity registers a global
 * layout listener on the view. On each layout pass the listener reads the window's visible frame
 * and, when its bottom edge has moved, sets the view's layout height to that value and requests a
 * new layout.
 */
package com.qualelin.client.kinclient.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 键盘弹出时按可见区域调整内容高度，避免遮住输入框
 */

public class AndroidBug5497Workaround {

    private ViewGroup.LayoutParams frameLayoutParams;

    public static void assistActivity(View content) {
        // The instance is kept alive only by the layout listener it registers, so the caller has
        // no need to hold a reference.
        new com.qualelin.client.kinclient.utils.AndroidBug5497Workaround(content);
    }

    private View    mChildOfContent;
    private int     usableHeightPrevious;

    private AndroidBug5497Workaround(View content) {
        // A null view registers nothing, and the listener is never created.
        if (null != content) {
            mChildOfContent = content;
            mChildOfContent.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            possiblyResizeChildOfContent();
                        }
                    });
            // The layout params are read after the listener is added; this is safe because the
            // listener only runs on a later layout pass.
            frameLayoutParams = mChildOfContent.getLayoutParams();
        }
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first pass always applies a height. Later
        // passes act only when the value changes; for example, a bottom of 1920 that drops to 1100
        // sets the height to 1100, and it returns to 1920 when the value goes back.
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Uses the frame's bottom coordinate rather than its height, so any area above the frame's
        // top, such as a status bar, is counted in the value.
        return (r.bottom);
    }

}
