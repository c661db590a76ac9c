/*
 * Shows a swipeable full-screen gallery of images, taken either from a separator-joined path
 * string in the launch intent or from a bitmap list stored statically by ViewLargerImageHelper.
 * onCreate reads the start index, path and counter-visibility extras. initData must run before
 * initView, because it chooses the source mode and fills the array or list that initView hands to
 * a pager adapter. A page listener keeps an "n/total" counter in step with the pager. When the
 * screen finally finishes in bitmap mode, the shared list is emptied and the static slot is reset.
 */
package com.qualelin.client.kinclient.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseNormalActivity;
import com.qualelin.client.kinclient.image.adapter.LargerBitmapPagerAdapter;
import com.qualelin.client.kinclient.image.adapter.LargerImagePagerAdapter;
import com.juize.tools.utils.ImageStrUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.viewpager.ScrollableViewPager;

import java.util.List;

/**
 * 查看大图界面
 */
public class ViewLargerImageActivity extends BaseNormalActivity {
    @BindView(R.id.tv_page_index)
    TextView tv_page_index;
    @BindView(R.id.viewpager)
    ScrollableViewPager viewPager;

    private int mImageIndex;
    private String mImagePath;
    /**
     * Defaults to true when the intent lacks the extra, so callers have to opt out to hide the
     * counter.
     */
    private boolean showIndex;
    private String[] images;
    private LargerImagePagerAdapter mAdapter;
    private LargerBitmapPagerAdapter mBitmapAdapter;
    private int mType; // 0代表从图片路径获取，1代表从bitmap获取
    private List<Bitmap> bitmapList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_larger_image);
        ButterKnife.bind(this);
        // Zero-based page to open first; a missing extra falls back to the first page.
        mImageIndex = getIntent().getIntExtra("key_view_image_index", 0);
        mImagePath = getIntent().getStringExtra("key_view_image_path");
        showIndex = getIntent().getBooleanExtra("key_view_show_index", true);

        initData();
        initView();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        viewPager.setScrollable(true);
        if (mType == 0) {
            mAdapter = new LargerImagePagerAdapter(getSupportFragmentManager(), images);
            viewPager.setAdapter(mAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

                @Override
                public void onPageSelected(int position) {
                    // Converts the zero-based position to a one-based label, so position 2 of 5
                    // images shows "3/5".
                    tv_page_index.setText((position + 1) + "/" + images.length);
                }

                @Override
                public void onPageScrollStateChanged(int state) { }
            });
            // The counter text is set only for two or more images; with a single image it keeps
            // whatever text the layout gives it.
            if (images != null && images.length > 1) {
                tv_page_index.setText("1/" + images.length);
            }
            // The listener is attached before this jump, so starting at a non-zero index passes
            // through onPageSelected and replaces the "1/N" text; passing false jumps without
            // animating past earlier pages.
            viewPager.setCurrentItem(mImageIndex, false);
        } else if (mType == 1) {
            mBitmapAdapter = new LargerBitmapPagerAdapter(getSupportFragmentManager(), bitmapList);
            viewPager.setAdapter(mBitmapAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

                @Override
                public void onPageSelected(int position) {
                    tv_page_index.setText((position + 1) + "/" + bitmapList.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) { }
            });
            if (bitmapList != null && bitmapList.size() > 1) {
                tv_page_index.setText("1/" + bitmapList.size());
            }
            viewPager.setCurrentItem(mImageIndex, false);
        }
        // Visibility is applied after both branches, so it covers either source mode.
        if (showIndex) {
            VisibleUtil.visible(tv_page_index);
        } else {
            VisibleUtil.gone(tv_page_index);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A non-empty path wins; only when the path extra is missing or empty does the screen use
        // the static bitmap list, which may itself be null if nothing was stored.
        if (!TextUtils.isEmpty(mImagePath)) {
            // Each separator-delimited segment of the string becomes one page.
            this.images = ImageStrUtil.splitImageStr(mImagePath);
            mType = 0;
        } else {
            this.bitmapList = ViewLargerImageHelper.getBitmapList();
            mType = 1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is the same list object the caller passed to viewLargerBitmap, so clearing it also
        // empties the caller's list. The static slot is reset so it no longer holds the bitmaps.
        // A screen recreated after a rotation reads them again, so they stay until it finishes.
        if (mType == 1 && isFinishing()) {
            if (bitmapList != null) {
                bitmapList.clear();
                bitmapList = null;
            }
            ViewLargerImageHelper.setBitmapList(null);
        }
    }
}
