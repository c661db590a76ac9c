/*
 * Supplies a ViewPager with advertisement pages: each page inflates an item layout, loads its
 * entry's image URL through Glide into a center-cropped image with rounded corners, and tags the
 * page with that entry so one shared click listener can read it. The caller sets the list, the
 * listener and the clip flag. setList only swaps the reference, so the pager picks up a new count
 * only after notifyDataSetChanged is called on this adapter. Every element must be a BusAdvInfo,
 * because each page casts its entry to that type.
 */
package com.qualelin.client.kinclient.bus.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.bus.data.BusAdvInfo;
import com.qualelin.client.kinclient.index.helper.ServiceItemHelper;
import com.juize.tools.utils.DimenUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 车辆实时查询广告适配器
 *
 */

public class BusAdvAdapater extends PagerAdapter {

    private Context mContext;

    /**
     * Declared with a wide element type, but instantiateItem casts every element to BusAdvInfo, so
     * any other subtype throws ClassCastException.
     */
    private List<? extends BaseDataInfo> mList;

    private View.OnClickListener mListener;
    //是否按位置设置条目间距
    private boolean isClip;

    public BusAdvAdapater(Context context) {

        mContext = context;

        mList = new ArrayList<>();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    public void setList(List<? extends BaseDataInfo> list) {
        this.mList = list;
    }

    public void setClip(boolean clip) {
        isClip = clip;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of failing.
        return null != mList ? mList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough to match them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_item_bus_adv, null);

        ImageView ivContent = (ImageView) convertView.findViewById(R.id.iv_icon);

        // The margin helper gets both the position and the total count, so spacing can differ by
        // position, for example at the first or last page.
        if (isClip) {
            int itemMargin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_normal_margin);
            ServiceItemHelper.setServiceItemClip(convertView, isClip, itemMargin, position, getCount());
        }

        BusAdvInfo info = (BusAdvInfo) mList.get(position);
        // A null entry still produces a page and adds it to the container, but with no image
        // request, listener or tag.
        if (info != null) {

            String imageUrl = info.getUrl();

            //利用Glide加载圆角图片
            Glide.with(mContext).load(imageUrl)
                    .placeholder(R.drawable.pic_image_placeholder)
                    .error(R.drawable.pic_image_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(
                            new CenterCrop(mContext),
                            new RoundedCornersTransformation(
                                    mContext,
                                    DimenUtil.dp2px(mContext, 5.0F),
                                    0,
                                    RoundedCornersTransformation.CornerType.ALL))
                    .into(ivContent);

            // Each page shares the same listener; it finds the clicked advertisement through the
            // view tag set next.
            convertView.setOnClickListener(mListener);
            convertView.setTag(info);
        }

        // The page must be attached here, because destroyItem later removes this same view object
        // from the container.
        container.addView(convertView);

        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
