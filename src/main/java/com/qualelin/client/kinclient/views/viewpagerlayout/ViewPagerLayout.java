/*
 * A RelativeLayout that inflates a layout holding a ViewPager and several preset indicator views,
 * optionally shows neighbouring pages at the sides, and wires one indicator to the pager. The
 * setters only store settings, which are applied when setAdapter picks the preset indicator,
 * configures it through setCustomIndicator and starts auto-scrolling. So style, visibility and
 * interval must be set before setAdapter to take effect. A page-change listener keeps mCurrentPage
 * in step with swipes, so the auto-scroll task continues from the page the user left.
 */
package com.qualelin.client.kinclient.views.viewpagerlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.gzzt.client.R;

public class ViewPagerLayout extends RelativeLayout {
    private Context mContext;

    private ViewPager mViewPager;
    /**
     * 页面的指示器
     */
    private ViewPagerIndicator mIndicator;
    /**
     * 指示器所在位置
     */
    private PresetIndicators mPresetIndicator = PresetIndicators.Center_Bottom;
    /**
     * 可见性.
     */
    private ViewPagerIndicator.IndicatorVisibility mVisibility = ViewPagerIndicator.IndicatorVisibility.Visible;
    /**
     * 选中样式的id
     */
    private int mSelectedIndicatorResId = 0;
    /**
     * 未选中样式的id
     */
    private int mUnSelectedIndicatorResId = 0;
    /**
     * 选中时的颜色
     */
    private int mIndicatorSelectedColor = 0;
    /**
     * 未选中时的颜色
     */
    private int mIndicatorUnSelectedColor = 0;

    /**
     * 自动轮播的时间间隔.
     */
    private int mScrollInterval = 0;

    /**
     * Index of the page shown; written by the page listener and by the auto-scroll task, read by
     * that task to pick the next page.
     */
    private int mCurrentPage;

    /**
     * Bottom padding forced onto the indicator; read once from the layout attributes and applied
     * only when greater than zero.
     */
    private int mIndicatorPaddingBottom;

    /**
     * 自动轮播的任务，设置新的Adapter时会被移除.
     */
    private Runnable scrollRunnable;

    /**
     * 指示器的预设样式.
     * <p/>
     * 即指示器所在的位置
     */
    public enum PresetIndicators {

        /**
         * Each preset pairs a display name returned by toString with the id of an indicator view
         * inside the inflated layout.
         */
        Center_Bottom("Center_Bottom",
                R.id.default_center_bottom_indicator),
        Right_Bottom("Right_Bottom",
                R.id.default_bottom_right_indicator),
        Left_Bottom("Left_Bottom",
                R.id.default_bottom_left_indicator),
        Center_Top("Center_Top",
                R.id.default_center_top_indicator),
        Right_Top("Right_Top",
                R.id.default_center_top_right_indicator),
        Left_Top("Left_Top",
                R.id.default_center_top_left_indicator);

        private final String name;
        private final int id;

        private PresetIndicators(String s, int id) {
            name = s;
            this.id = id;
        }

        @Override
        public String toString() {
            return name;
        }

        public int getResourceId() {
            return id;
        }
    }

    public ViewPagerLayout(Context context) {
        this(context, null, 0);
    }

    public ViewPagerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_viewpager, this, true);
        mViewPager = (ViewPager) findViewById(R.id.id_default_viewpager);
        RelativeLayout container = (RelativeLayout) findViewById(R.id.id_container);

        boolean paint;
        int paintWidth;
        // The PagerClip attributes are read by index: 0 is the side-preview flag, 1 the indicator
        // bottom padding and 2 the side margin; each is 0 or false when absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerClip);
        paint = a.getBoolean(0, false);
        paintWidth = a.getDimensionPixelSize(2, 0);
        mIndicatorPaddingBottom = a.getDimensionPixelSize(1, 0);
        a.recycle();

        // Turning off child clipping on the container and pager and giving the pager equal left
        // and right margins lets neighbouring pages draw into those margins. An offscreen limit of
        // 2 keeps the pages on each side created so they are there to be seen.
        if (paint) {
            container.setClipChildren(false);
            mViewPager.setClipChildren(false);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
            params.setMargins(paintWidth, params.topMargin, paintWidth, params.bottomMargin);
            mViewPager.setLayoutParams(params);
            mViewPager.setOffscreenPageLimit(2);

        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * 设置预设的指示器样式.
     */
    public void setPresetIndicator(PresetIndicators indicator) {
        mPresetIndicator = indicator;
    }


    /**
     * 指定指示器使用的图标资源.
     *
     * @param selectedResId   选中时的图片资源
     * @param unselectedResId 未选中时的图片资源
     */
    public void setIndicatorStyleResource(int selectedResId, int unselectedResId) {
        mSelectedIndicatorResId = selectedResId;
        mUnSelectedIndicatorResId = unselectedResId;
    }

    /**
     * 指定指示器使用的默认颜色
     *
     * @param selectedColor   选中时的颜色
     * @param unselectedColor 未选中时的颜色
     */
    public void setIndicatorDefaultColor(int selectedColor, int unselectedColor) {
        mIndicatorSelectedColor = selectedColor;
        mIndicatorUnSelectedColor = unselectedColor;
    }


    /**
     * 指定指示器出现的模式.
     */
    public void setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility visibility) {
        mVisibility = visibility;
    }


    /**
     * 使用自定义的{@link ViewPagerIndicator}.
     */
    public void setCustomIndicator(ViewPagerIndicator customIndicator) {
        // The colour fields hold resource ids, resolved here through getColor, and are applied
        // only when both are non-zero. The pager is attached before redraw so the indicator can
        // draw for the current adapter.
        mIndicator = customIndicator;
        if (mIndicatorPaddingBottom > 0) {
            mIndicator.setPadding(mIndicator.getPaddingLeft(), mIndicator.getPaddingTop(),
                    mIndicator.getPaddingRight(), mIndicatorPaddingBottom);
        }
        customIndicator.setIndicatorStyleResource(mSelectedIndicatorResId, mUnSelectedIndicatorResId);
        if (mIndicatorSelectedColor != 0 && mIndicatorUnSelectedColor != 0) {
            customIndicator.setDefaultIndicatorColor(mContext.getResources().getColor(mIndicatorSelectedColor),
                    mContext.getResources().getColor(mIndicatorUnSelectedColor));
        }
        customIndicator.setIndicatorVisibility(mVisibility);
        customIndicator.setViewPager(mViewPager);
        customIndicator.redraw();
    }


    /**
     * 给ViewPager设置Adapter.
     *
     * @param adapter 页面的Adapter.
     */
    public void setAdapter(PagerAdapter adapter) {
        // The old indicator is torn down before the adapter changes, because the next steps may
        // pick another preset view.
        if (mIndicator != null) {
            mIndicator.destroySelf();
        }
        mViewPager.setAdapter(adapter);
        // 当页数小于2时，隐藏指示器
        ViewPagerIndicator.IndicatorVisibility visibility = mVisibility;
        if (adapter.getCount() < 2)
            mVisibility = ViewPagerIndicator.IndicatorVisibility.Invisible;
        ViewPagerIndicator indicator = getIndicator(mPresetIndicator);
        setCustomIndicator(indicator);
        mVisibility = visibility;
        if (adapter.getCount() > 0)
            mIndicator.onPageSelected(0);

        // Any earlier task is removed first so two loops never advance the pager at once. A new
        // loop starts only with at least two pages and a positive interval.
        mViewPager.removeCallbacks(scrollRunnable);
        if (adapter.getCount() > 1 && mScrollInterval > 0) {
            mCurrentPage = 0;
            scrollRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > 0) {
                        // The index wraps around: with 3 pages and mCurrentPage 2, (2 + 1) % 3 =
                        // 0, so the pager returns to the first page. The task posts itself again
                        // and stops when the adapter becomes null or empty, or when the next
                        // setAdapter removes it.
                        mCurrentPage = (mCurrentPage + 1) % mViewPager.getAdapter().getCount();
                        mViewPager.setCurrentItem(mCurrentPage, true);
                        mViewPager.postDelayed(scrollRunnable, mScrollInterval);
                    }
                }
            };
            mViewPager.postDelayed(scrollRunnable, mScrollInterval);
        }
    }


    /**
     * 设置自动轮播时间
     *
     * @param scrollInterval The time interval in ms, there is not auto-scroll if <= 0.
     */
    public void setScrollInterval(int scrollInterval) {
        // Takes effect at the next setAdapter, where the scroll task is created.
        mScrollInterval = scrollInterval;
    }

    /**
     * 获取{@link ViewPagerIndicator}对象.
     *
     * @param indicator The preset indicator style.
     * @return A view matched the style.
     */
    private ViewPagerIndicator getIndicator(PresetIndicators indicator) {
        // Looks the indicator up by the preset's id among the views inflated by the constructor.
        return (ViewPagerIndicator) findViewById(indicator.getResourceId());
    }
}
