/*
 * Shows a list of ServiceItemBean in pages of two by inflating one two-slot layout per page. It
 * fills each slot with an image loaded through Glide and a name. Subclasses pick the image and
 * text by overriding imageUrl() and name(); the base versions cast each item to RecommendInfo.
 * setList() only swaps the reference, so the pager sees new data after notifyDataSetChanged() is
 * called. Each filled slot carries its item as its tag and shares one click listener.
 */
package com.qualelin.client.kinclient.index.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import com.qualelin.client.kinclient.index.helper.ServiceItemHelper;
import com.qualelin.client.kinclient.shop.data.RecommendInfo;
import com.juize.tools.utils.DimenUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 首页精品推荐，每页两项，列表元素为 RecommendInfo
 */
public class ServiceRecommendAdapater extends PagerAdapter {

    /**
     * Slots per page; the view arrays in instantiateItem hold exactly two entries, so this value
     * must match the two slots in the layout.
     */
    private final int PAGESIZE = 2;
    private Context mContext;
    private List<? extends ServiceItemBean> mList;
    private View.OnClickListener mListener;
    /**
     * When true, each page is clipped through ServiceItemHelper using a margin, its position and
     * the page count.
     */
    private boolean isClip;

    public ServiceRecommendAdapater(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    public void setList(List<? extends ServiceItemBean> list) {
        this.mList = list;
    }

    public void setClip(boolean clip) {
        isClip = clip;
    }

    @Override
    public int getCount() {
        if (mList != null) {
            // Ceiling division: 3 items give (3 + 1) / 2 = 2 pages, 4 give (4 + 1) / 2 = 2, and 0
            // give 0.
            return (mList.size() + PAGESIZE - 1) / PAGESIZE;
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with a null parent, so layout params declared on the XML root are not applied.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_item_service_recommend, null);
        View[] view_item = {view.findViewById(R.id.id_item1), view.findViewById(R.id.id_item2)};
        ImageView[] iv_icon = {(ImageView) view.findViewById(R.id.iv_icon1), (ImageView) view.findViewById(R.id.iv_icon2)};
        TextView[] tv_name = {(TextView) view.findViewById(R.id.tv_name1), (TextView) view.findViewById(R.id.tv_name2)};

        if (isClip) {
            // The margin is read from a dimension resource only when clipping is on.
            int margin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_normal_margin);
            ServiceItemHelper.setServiceItemClip(view, isClip, margin, position, getCount());
        }

        for (int i = 0; i < PAGESIZE; i++) {
            // Maps page and slot to a list index: page 1, slot 0 is item 2 and page 1, slot 1 is
            // item 3.
            int x = PAGESIZE * position + i;
            // Slots past the end or holding null are hidden with INVISIBLE, not GONE, so the lone
            // item on an odd-sized last page keeps its width and place.
            if (x < mList.size() && mList.get(x) != null) {
                ServiceItemBean data = mList.get(x);
                view_item[i].setVisibility(View.VISIBLE);
                String url = imageUrl(data);
                // Center-crops, then rounds only the top corners by 10dp. DiskCacheStrategy.ALL
                // caches both the source and the transformed image on disk.
                Glide.with(mContext)
                        .load(url)
                        .placeholder(R.drawable.pic_image_placeholder)
                        .error(R.drawable.pic_image_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, DimenUtil.dp2px(mContext, 10f), 0, RoundedCornersTransformation.CornerType.TOP))
                        .into(iv_icon[i]);
                tv_name[i].setText(name(data));
                // With the item stored as the tag, the one shared listener can tell which slot's
                // data was clicked through getTag().
                view_item[i].setTag(data);
                view_item[i].setOnClickListener(mListener);
            } else {
                view_item[i].setVisibility(View.INVISIBLE);
            }
        }
        // The page is added to the container before it is returned, and destroyItem removes that
        // same view, which is what isViewFromObject's identity check expects.
        container.addView(view);
        return view;
    }

    /**
     * Casts to RecommendInfo, so any other item type throws ClassCastException. It returns the
     * first product image's URL, or null when that list is null or empty or its first entry is
     * null; Glide then shows the placeholder.
     */
    protected String imageUrl(ServiceItemBean item) {
        RecommendInfo data = (RecommendInfo) item;
        if (data.getProductImageList() != null && data.getProductImageList().size() > 0) {
            ImageInfo imageInfo = data.getProductImageList().get(0);
            if (imageInfo != null) {
                return imageInfo.getUrl();
            }
        }
        return null;
    }

    protected String name(ServiceItemBean item) {
        return ((RecommendInfo) item).getProductName();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
