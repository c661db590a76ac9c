/*
 * Pages a list of GrouponInfo entries through a ViewPager, with PAGESIZE entries per page in a
 * layout that has two slots. getCount rounds the entry count up to whole pages, and
 * instantiateItem maps slot i of page p to entry PAGESIZE * p + i. A filled slot shows a
 * centre-cropped cover with rounded top corners and the product name, and carries its entry as tag
 * for the shared click listener. Slots past the end of the data, or holding a null entry, stay
 * invisible so the page keeps its shape. setList does not notify the pager.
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
import com.qualelin.client.kinclient.shop.data.GrouponInfo;
import com.juize.tools.utils.DimenUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ServiceGrouponAdapater extends PagerAdapter {

    /**
     * 每页最多可显示的数据项数目,为2;
     */
    private final int MAXSIZE = 2;

    /**
     * 每页的数据项数目,默认为MAXSIZE;
     */
    private int PAGESIZE = MAXSIZE;
    private Context mContext;
    /**
     * Starts empty so getCount is 0 before setList; entries must be GrouponInfo because
     * instantiateItem casts them.
     */
    private List<? extends ServiceItemBean> mList;
    private View.OnClickListener mListener;
    private boolean isClip;

    public ServiceGrouponAdapater(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
    }

    /**
     * @param pagesize 每页的数据项数目
     */
    public ServiceGrouponAdapater(Context mContext, int pagesize) {
        this.mContext = mContext;
        mList = new ArrayList<>();
        this.PAGESIZE = pagesize;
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
            // Ceiling division, e.g. 5 entries with PAGESIZE 2 give (5 + 1) / 2 = 3 pages, and an
            // empty list gives 0.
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
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_item_service_recommend, null);
        // The page layout holds two slots, matched by index across these three arrays.
        View[] view_item = {view.findViewById(R.id.id_item1), view.findViewById(R.id.id_item2)};
        ImageView[] iv_icon = {(ImageView) view.findViewById(R.id.iv_icon1), (ImageView) view.findViewById(R.id.iv_icon2)};
        TextView[] tv_name = {(TextView) view.findViewById(R.id.tv_name1), (TextView) view.findViewById(R.id.tv_name2)};

        if (isClip) {
            int margin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_normal_margin);
            // Clipping gets the page count, not the entry count, together with this page's
            // position.
            ServiceItemHelper.setServiceItemClip(view, isClip, margin, position, getCount());
        }

        // Slots at index PAGESIZE and above are GONE so they take no space, e.g. PAGESIZE 1
        // removes slot 1.
        for (int i = PAGESIZE; i < view_item.length; i++) {
            view_item[i].setVisibility(View.GONE);
        }
        for (int i = 0; i < PAGESIZE; i++) {
            //position表示页项
            int x = PAGESIZE * position + i;
            if (x < mList.size()) {
                GrouponInfo data = (GrouponInfo) mList.get(x);
                if (data != null) {
                    view_item[i].setVisibility(View.VISIBLE);
                    String url = null;
                    if (data.getProductImageList() != null && data.getProductImageList().size() > 0) {
                        ImageInfo imageInfo = data.getProductImageList().get(0);
                        if (imageInfo != null) {
                            url = imageInfo.getUrl();
                        }
                    }
                    // The placeholder covers loading and errors; the image is centre-cropped, then
                    // given 10dp rounded corners on the top edge only.
                    Glide.with(mContext)
                            .load(url)
                            .placeholder(R.drawable.pic_image_placeholder)
                            .error(R.drawable.pic_image_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, DimenUtil.dp2px(mContext, 10f), 0, RoundedCornersTransformation.CornerType.TOP))
                            .into(iv_icon[i]);
                    tv_name[i].setText(data.getProductName());

                    // The tag lets the shared listener recover the GrouponInfo from the clicked
                    // slot.
                    view_item[i].setTag(data);
                    view_item[i].setOnClickListener(mListener);
                } else {
                    // INVISIBLE rather than GONE keeps the empty slot's space in the layout.
                    view_item[i].setVisibility(View.INVISIBLE);
                }
            } else {
                // Reached on the last page when entries run out, e.g. 3 entries with PAGESIZE 2
                // leave slot 1 of page 1 empty.
                view_item[i].setVisibility(View.INVISIBLE);
            }
        }
        // The page must be in the container before it is returned, since destroyItem removes this
        // same view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
