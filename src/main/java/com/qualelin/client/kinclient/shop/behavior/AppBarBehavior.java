/*
 * Lets an AppBarLayout share nested scrolling with a view of id scroll_container. While the bar is
 * fully expanded (top 0), a downward over-scroll pulls that view down through translationY, capped
 * at cutMaxHeight. An upward scroll pushes it back to 0 before the bar may collapse. Otherwise the
 * stock AppBarLayout behavior runs, with fling direction aligned to the last pre-scroll and
 * non-touch scrolls stopped once the bar reaches either end. The two height fields are static, so
 * every instance shares them.
 */
package com.qualelin.client.kinclient.shop.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.gzzt.client.R;

/**
 * AppBar Behavior，实现指定条件下的CoordinatorLayout滑动
 */
public final class AppBarBehavior extends AppBarLayout.Behavior {

    /**
     * Adapter position of the first visible RecyclerView child above which a downward fling is
     * reported as consumed.
     */
    private static final int TOP_CHILD_FLING_THRESHOLD = 3;
    /**
     * Public and shared by all instances; while it is not positive, layout resets cutMaxHeight to
     * 0 and looks up scroll_container.
     */
    public static int cutExpHeight = -1;
    private static int cutMaxHeight = -1;
    /**
     * Direction of the latest pre-scroll: true when dy > 0.
     */
    private boolean isPositive;
    private boolean fromFling;
    private View scroll_container;
    private Context mContext;

    public AppBarBehavior() {
    }

    public AppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Touching the app bar itself never drags it; it moves only through nested scrolls.
        setDragCallback(new DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        boolean result = super.onLayoutChild(parent, abl, layoutDirection);
        // scroll_container is looked up only on this path; while it is null, the nested pre-scroll
        // and scroll callbacks return without calling super.
        if (cutExpHeight <= 0) {
            cutMaxHeight = 0;
            scroll_container = parent.findViewById(R.id.scroll_container);
        }
        return result;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (null == scroll_container) return;
        isPositive = dy > 0;
        float translationY = scroll_container.getTranslationY();
        // Example: translation 30, dy 50, bar expanded: 30 − 50 = −20, clamped to 0, and all 50 px
        // are reported consumed, so the scrolling child gets none of it this step.
        if (dy > 0 && translationY > 0 && child.getTop() == 0) {
            translationY -= dy;
            if (translationY < 0) {
                translationY = 0;
            }
            scroll_container.setTranslationY(translationY);
            consumed[1] = dy;
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
            stopNestedScrollIfNeeded(dy, child, target, type);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (null == scroll_container) return;
        // Only unconsumed downward scroll with the bar fully open pulls the container: translation
        // 10, dyUnconsumed −15 and cutMaxHeight 40 give 25.
        if (dyConsumed == 0 && dyUnconsumed < 0 && child.getTop() == 0) {
            float translationY = scroll_container.getTranslationY();
            translationY -= dyUnconsumed;
            if (translationY > cutMaxHeight) {
                translationY = cutMaxHeight;
            }
            scroll_container.setTranslationY(translationY);
        } else {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
            stopNestedScrollIfNeeded(dyUnconsumed, child, target, type);
        }
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        if (velocityY > 0) {
            fromFling = true;
        }

        // Flips the velocity sign when it disagrees with the last pre-scroll direction, so the
        // fling follows the latest finger movement.
        if ((velocityY > 0 && !isPositive) ||
                (velocityY < 0 && isPositive)) {
            velocityY = velocityY * -1;
        }

        // For a downward fling from a RecyclerView, consumed becomes true only when the first
        // visible child sits past adapter position 3: position 5 gives true, position 2 gives
        // false.
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            consumed = childAdapterPosition > TOP_CHILD_FLING_THRESHOLD;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
        if (null == scroll_container) return;
        float translationY = scroll_container.getTranslationY();
        if (translationY > 0) {
            if (!fromFling) {
                if (translationY > cutExpHeight) {
                } else if (translationY == cutExpHeight) {
                }
            }
            // fromFling is cleared only while the container still has a positive offset.
            fromFling = false;
        }
    }


    /**
     * Acts on non-touch (fling) scrolls only. It stops the nested scroll when moving down with the
     * bar fully expanded (offset 0), or moving up with it fully collapsed (offset
     * −totalScrollRange), since the bar can move no further.
     */
    private void stopNestedScrollIfNeeded(int dy, AppBarLayout child, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            int currOffset = getTopAndBottomOffset();
            if ((dy < 0 && currOffset == 0)
                    || (dy > 0 && currOffset == -child.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
