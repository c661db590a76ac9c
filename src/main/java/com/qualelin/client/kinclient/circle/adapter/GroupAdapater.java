/*
 * Splits a flat list of items into ViewPager pages of up to four slots each and builds each page's
 * views when the pager asks for it. The page count comes from the list size and the page size, and
 * a page's slots map to consecutive list indices. Each filled slot shows an item's first logo
 * image and name, carries that item as its tag, and shares the click and long-click listeners set
 * on the adapter.
 */
package com.qualelin.client.kinclient.circle.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.circle.data.GroupInfo;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import com.qualelin.client.kinclient.index.helper.ServiceItemHelper;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.VisibleUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapater extends PagerAdapter{


    private Context mContext;

    private List<? extends ServiceItemBean> mList;
    private View.OnClickListener mListener;
    private View.OnLongClickListener mLongClickListener;
    /**
     * Fixed number of slot views in the page layout, so the slot arrays always have length four.
     */
    private final int MAXSIZE = 4;
    /**
     * Number of items per page; must be between 1 and MAXSIZE, since zero makes getCount divide by
     * zero and larger values index past the slot arrays.
     */
    private int PAGESIZE = 4;

    /**
     * Read only in instantiateItem, so it affects pages built after it is set.
     */
    private boolean isClip;

    public GroupAdapater(Context cxt) {
        mContext = cxt;

        mList = new ArrayList<>();
    }

    public GroupAdapater(Context cxt, int pagsize) {
        mContext = cxt;

        mList = new ArrayList<>();
        PAGESIZE = pagsize;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {

        mListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {

        mLongClickListener = listener;
    }

    /**
     * Items must be GroupInfo instances at runtime, because instantiateItem casts each one.
     */
    public void setList(List<? extends ServiceItemBean> list) {

        mList = list;
    }

    public void setClip(boolean isclip) {
        isClip = isclip;
    }

    @Override
    public int getCount() {
        if (mList != null) {
            int size = mList.size();

            // Ceiling division so a partial last page still counts, e.g. 9 items with PAGESIZE 4
            // gives (9 + 3) / 4 = 3 pages; a null list gives 0 pages.
            return (size + PAGESIZE - 1) / PAGESIZE;
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == (o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_item_group, null);

        View[] mGridItem = new View[MAXSIZE];
        ImageView[] mGridPic = new ImageView[MAXSIZE];
        TextView[] mGridName = new TextView[MAXSIZE];
        mGridItem[0] = view.findViewById(R.id.id_item1);
        mGridItem[1] = view.findViewById(R.id.id_item2);
        mGridItem[2] = view.findViewById(R.id.id_item3);
        mGridItem[3] = view.findViewById(R.id.id_item4);
        mGridPic[0] = (ImageView) view.findViewById(R.id.iv_icon1);
        mGridPic[1] = (ImageView) view.findViewById(R.id.iv_icon2);
        mGridPic[2] = (ImageView) view.findViewById(R.id.iv_icon3);
        mGridPic[3] = (ImageView) view.findViewById(R.id.iv_icon4);
        mGridName[0] = (TextView) view.findViewById(R.id.tv_name1);
        mGridName[1] = (TextView) view.findViewById(R.id.tv_name2);
        mGridName[2] = (TextView) view.findViewById(R.id.tv_name3);
        mGridName[3] = (TextView) view.findViewById(R.id.tv_name4);

        if (isClip) {
            // Margin is read in pixels and passed on with this page's position and the total page
            // count.
            int margin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_normal_margin);
            ServiceItemHelper.setServiceItemClip(view, isClip, margin, position, getCount());
        }

        // Slots beyond the page size are GONE, e.g. PAGESIZE 3 removes the fourth slot from layout
        // on every page.
        for(int i = PAGESIZE; i < MAXSIZE; i++) {
            mGridItem[i].setVisibility(View.GONE);
        }

        for(int i = 0; i < PAGESIZE; i++) {
            // Page 2 with PAGESIZE 4 and i = 1 reads list index 9.
            int index = position * PAGESIZE + i;
            if(index < mList.size()) {
                GroupInfo info = (GroupInfo) mList.get(index);
                if(info != null) {
                    mGridItem[i].setVisibility(View.VISIBLE);

                    // Data type 40 is the "add" entry, shown as a plus icon without a name
                    if (info.getDateType() == 40) {
                        mGridPic[i].setImageResource(R.drawable.pic_add);
                        mGridPic[i].setScaleType(ImageView.ScaleType.CENTER);
                        // The add entry shows only its icon, and it gets the click listener but no
                        // long-click listener.
                        VisibleUtil.gone(mGridName[i]);

                        mGridItem[i].setTag(info);
                        mGridItem[i].setOnClickListener(mListener);
                        mGridItem[i].setOnLongClickListener(null);

                        continue;
                    }

                    mGridPic[i].setScaleType(ImageView.ScaleType.FIT_XY);
                    VisibleUtil.visible(mGridName[i]);
                    String logoUrl = null;
                    // Uses the first logo image's URL and passes null when there is no logo or it
                    // is null.
                    if(info.getLogo() != null && info.getLogo().size() > 0) {
                        ImageInfo logoInfo = info.getLogo().get(0);
                        if(logoInfo != null) {
                            logoUrl = logoInfo.getUrl();
                        }
                    }
                    GlideUtil.loadImage(mContext, logoUrl, mGridPic[i],
                            R.drawable.pic_image_placeholder);
                    mGridName[i].setText(info.getName());

                    mGridItem[i].setTag(info);
                    mGridItem[i].setOnClickListener(mListener);
                    mGridItem[i].setOnLongClickListener(mLongClickListener);
                } else {
                    // INVISIBLE rather than GONE keeps the slot's space, so filled slots stay in
                    // the same places as on a full page.
                    mGridItem[i].setVisibility(View.INVISIBLE);
                }

            } else {

                mGridItem[i].setVisibility(View.INVISIBLE);
            }
        }
        // The page must be added to the container here, and the same view is returned as the key
        // checked by isViewFromObject.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem.
        container.removeView((View) object);
    }
}
