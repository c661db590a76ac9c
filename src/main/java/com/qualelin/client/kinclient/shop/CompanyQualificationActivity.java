/*
 * Shows a company's qualification images in a grid. onCreate reads the image list under the intent
 * key that CompanyDetailActivity writes, then initView either shows the empty state when the list
 * is null or empty, or fills the grid through GridViewAdapter, which loads each entry's URL into a
 * fixed-height cell. Tapping a cell joins every URL into one separator-delimited string and opens
 * the larger-image viewer at the tapped position. The adapter and the click handler read the same
 * mImgs list in the same order, so a grid position matches the index in the joined string.
 */
package com.qualelin.client.kinclient.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.image.ViewLargerImageHelper;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.DimenUtil;
import com.juize.tools.utils.ImageStrUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;

import java.util.List;

/**
 * 营业资质
 */
public class CompanyQualificationActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.gridview)
    GridView gridview;

    private String mTitle;
    private List<ImageInfo> mImgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_qualification);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        // Null when the extra is absent; initView checks for that before building the grid.
        mImgs = (List<ImageInfo>) getIntent().getSerializableExtra("key_company_qualification");

        initActionBar();
        initView();//初始化
        initData();//初始化数据源
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        this.finish();
    }


    private void initActionBar() {
        tvActionTitle.setText("营业资质");
    }

    private void initView() {
        // Covers both a missing extra and an empty list; in either case the grid gets no adapter.
        if (mImgs == null || mImgs.size() <= 0) {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loadEmpty();
        } else {
            VisibleUtil.gone(mLoadStateView);
            VisibleUtil.visible(mUiContainer);

            // The adapter keeps the reference to mImgs, so it and the click handler below read the
            // same list.
            GridViewAdapter maAdapter = new GridViewAdapter(CompanyQualificationActivity.this, mImgs);
            gridview.setAdapter(maAdapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Joins every entry's URL into one string for the viewer, e.g. "u1",
                    // "u2" gives "u1" + separator + "u2". A null entry or null URL becomes "" so
                    // it still takes a slot.
                    String urls = null;
                    for (int i = 0; i < mImgs.size(); i++) {
                        ImageInfo imageInfo = mImgs.get(i);
                        String url = imageInfo == null || imageInfo.getUrl() == null ? "" : imageInfo.getUrl();
                        if (urls == null) {
                            urls = url;
                        } else {
                            urls = urls + ImageStrUtil.getImageSeparator() + url;
                        }
                    }
                    // The grid position is also the index in urls, since the loop walks mImgs in
                    // the adapter's order; for example, a tap on the second of three cells passes
                    // position 1 with three joined URLs.
                    ViewLargerImageHelper.viewLargerImage(CompanyQualificationActivity.this, urls, position, true);
                }
            });
        }

    }

    private void initData() {

    }

    /**
     * Supplies one ImageView per list entry, every cell the same height and filled by cropping.
     */
    public class GridViewAdapter extends BaseAdapter {
        private Context context;
        private int itemHeight;
        private List<ImageInfo> list;

        public GridViewAdapter(Context c, List<ImageInfo> mImgs) {
            this.context = c;
            list = mImgs;
            // The 132 dp height is converted to pixels once here and reused for every cell.
            itemHeight = DimenUtil.dp2px(context, 132);
        }

        @Override
        public int getCount() {
            // A null list gives zero cells instead of failing.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // A new ImageView is built only when the grid has no recycled view to reuse; a
            // recycled one already has its layout parameters and scale type.
            if (convertView == null) {
                imageView = new ImageView(context);
                imageView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView = (ImageView) convertView;
            }
            ImageInfo imageInfo = list.get(position);
            // Null entries skip the image load; otherwise the URL is loaded with the placeholder
            // drawable passed along.
            if (imageInfo != null) {
                GlideUtil.loadImage(context, imageInfo.getUrl(), imageView, R.drawable.pic_image_placeholder);
            }
            return imageView;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
