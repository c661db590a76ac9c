// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.views.rolltext;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

/** A one-line TextView that rolls upward through its notices every few seconds. */
public class RollTextView extends AppCompatTextView {
    private static final long INTERVAL = 3000;

    public static class ScrollNotify {
        public String text;
    }

    private final List<ScrollNotify> mList = new ArrayList<>();
    private int mIndex;

    private final Runnable mRoll = new Runnable() {
        @Override
        public void run() {
            if (mList.size() > 1) {
                mIndex = (mIndex + 1) % mList.size();
                show();
                TranslateAnimation anim = new TranslateAnimation(0, 0, getHeight(), 0);
                anim.setDuration(400);
                startAnimation(anim);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public RollTextView(Context context) {
        this(context, null);
    }

    public RollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setDataList(List<ScrollNotify> list) {
        mList.clear();
        if (list != null) mList.addAll(list);
        mIndex = 0;
        show();
        removeCallbacks(mRoll);
        postDelayed(mRoll, INTERVAL);
    }

    private void show() {
        setText(mList.isEmpty() || mList.get(mIndex) == null ? "" : mList.get(mIndex).text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mRoll);
        postDelayed(mRoll, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mRoll);
        super.onDetachedFromWindow();
    }
}
