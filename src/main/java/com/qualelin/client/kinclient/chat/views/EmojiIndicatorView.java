/*
 * Shows one dot per emoticon page in a centered row, with a darker dot for the current page.
 * initIndicator rebuilds the row with the first dot selected, and playByStartPointToNext moves the
 * highlight from one index to another.
 */
package com.qualelin.client.kinclient.chat.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 表情页的圆点指示器
 */
public class EmojiIndicatorView extends LinearLayout {
    private static final int COLOR_NORMAL = 0xFFCCCCCC;
    private static final int COLOR_SELECTED = 0xFF888888;

    private int mSize;

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Dots are 6 dp, rounded to whole pixels; at density 2 that is 12 px.
        mSize = (int) (6 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void initIndicator(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(mSize, mSize);
            // Half the dot size on each side leaves a gap of one dot size between neighbors.
            lp.leftMargin = mSize / 2;
            lp.rightMargin = mSize / 2;
            dot.setLayoutParams(lp);
            // Each dot gets its own new drawable, so recoloring one dot never affects another.
            dot.setBackground(dotDrawable(i == 0));
            addView(dot);
        }
    }

    public void playByStartPointToNext(int startPosition, int nextPosition) {
        // Out-of-range indices change nothing, and so does any call on an empty row.
        if (startPosition < 0 || startPosition >= getChildCount() || nextPosition < 0 || nextPosition >= getChildCount()) {
            return;
        }
        getChildAt(startPosition).setBackground(dotDrawable(false));
        getChildAt(nextPosition).setBackground(dotDrawable(true));
    }

    private GradientDrawable dotDrawable(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        return drawable;
    }
}
