/*
 * Draws one dot per page in a centred row and highlights the current one, following a ViewPager
 * through a page-change listener. A dot is a resource image when setIndicatorStyleResource gave a
 * non-zero id, otherwise an oval in the default colours. The style and count setters only store
 * values, so redraw must run after them to build the dots, and onPageSelected then restyles the
 * existing dots. destroySelf detaches the listener and removes the dots.
 */
package com.qualelin.client.kinclient.views.viewpagerlayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 页面指示器：每页一个圆点，选中页使用选中样式
 */
public class ViewPagerIndicator extends LinearLayout {

    public enum IndicatorVisibility {
        Visible, Invisible
    }

    /**
     * A zero selected resource id switches to the drawn oval dots.
     */
    private int mSelectedResId;
    private int mUnSelectedResId;
    /**
     * Unset colours are 0, which is fully transparent, so without resources the colours must be
     * set before redraw.
     */
    private int mSelectedColor;
    private int mUnSelectedColor;
    private int mItemCount;
    /**
     * The last selected index, kept so redraw can restore the highlight.
     */
    private int mSelected;
    private ViewPager mViewPager;

    /**
     * Kept in a field so the same instance can later be removed from the pager.
     */
    private final ViewPager.SimpleOnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            ViewPagerIndicator.this.onPageSelected(position);
        }
    };

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setIndicatorStyleResource(int selectedResId, int unselectedResId) {
        mSelectedResId = selectedResId;
        mUnSelectedResId = unselectedResId;
    }

    public void setDefaultIndicatorColor(int selectedColor, int unselectedColor) {
        mSelectedColor = selectedColor;
        mUnSelectedColor = unselectedColor;
    }

    public void setIndicatorVisibility(IndicatorVisibility visibility) {
        setVisibility(visibility == IndicatorVisibility.Visible ? VISIBLE : INVISIBLE);
    }

    /**
     * setViewPager also writes this count from the adapter, so whichever call comes last wins.
     */
    public void setItemCount(int count) {
        mItemCount = count;
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager first so it stops driving this indicator.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            // A pager without an adapter gives 0 dots. The count is read only here, so later
            // adapter changes need setItemCount or another setViewPager, followed by redraw.
            mItemCount = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            viewPager.addOnPageChangeListener(mPageListener);
        }
    }

    /**
     * 按当前页数重新生成圆点
     */
    public void redraw() {
        removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mItemCount; i++) {
            ImageView dot = new ImageView(getContext());
            // Resource dots take their image's size. Drawn dots are 6dp squares, which the oval
            // shape turns into circles.
            LayoutParams params = new LayoutParams(mSelectedResId != 0 ? LayoutParams.WRAP_CONTENT : size,
                    mSelectedResId != 0 ? LayoutParams.WRAP_CONTENT : size);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        // Reapplies the stored selection, which also gives each new dot its first image.
        onPageSelected(mSelected);
    }

    public void onPageSelected(int position) {
        // Keeps the modulo below from dividing by zero when there are no pages.
        if (mItemCount <= 0) {
            return;
        }
        // The modulo maps positions from a looping pager onto dots: position 7 with 3 pages
        // selects dot 1.
        mSelected = position % mItemCount;
        // Styles only the existing children, so it changes nothing until redraw has created them.
        for (int i = 0; i < getChildCount(); i++) {
            ImageView dot = (ImageView) getChildAt(i);
            boolean selected = i == mSelected;
            if (mSelectedResId != 0) {
                dot.setImageResource(selected ? mSelectedResId : mUnSelectedResId);
            } else {
                // Builds a fresh oval for each dot on each call.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.OVAL);
                drawable.setColor(selected ? mSelectedColor : mUnSelectedColor);
                dot.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Call this when the host is torn down, so the pager's listener no longer references this
     * view.
     */
    public void destroySelf() {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
            mViewPager = null;
        }
        removeAllViews();
    }
}
