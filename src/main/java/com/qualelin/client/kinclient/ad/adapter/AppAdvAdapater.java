/*
 * Supplies ViewPager pages for a list of ads, one inflated layout_item_app_ad view per position
 * showing the first Android image of an ad. setList swaps the backing list and notifies the pager,
 * instantiateItem builds, fills and attaches a page, and destroyItem detaches it. One shared click
 * listener plus each page's tag let the caller learn which ad was tapped.
 */
package com.qualelin.client.kinclient.ad.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.ad.data.AppAdvInfo;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.util.ArrayList;
import java.util.List;

public class AppAdvAdapater extends PagerAdapter {

    private Context mContext;

    /**
     * Starts empty so getCount works before setList; items must be AppAdvInfo.AdvInfo despite the
     * wider type, because instantiateItem casts them.
     */
    private List<? extends BaseDataInfo> mList;

    private View.OnClickListener mListener;

    public AppAdvAdapater(Context context){
        this.mContext = context;

        mList = new ArrayList<>();
    }

    public void setOnItemClickListener(View.OnClickListener listener){
        this.mListener = listener;
    }

    public void setList(List<? extends BaseDataInfo> list){
        // The caller's list is stored as is, not copied; a null list makes the pager report zero
        // pages.
        this.mList = list;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_item_app_ad, null);

        ImageView imageView = v.findViewById(R.id.iv_ad);

        AppAdvInfo.AdvInfo appAdv = (AppAdvInfo.AdvInfo) mList.get(position);

        if(appAdv != null){

            String url = null;

            // Only the first entry of getAndroidImg is used; with no list, an empty list or a null
            // first entry, url stays null and the page falls back to the configured error
            // placeholder.
            if(appAdv.getAndroidImg() != null && appAdv.getAndroidImg().size() > 0){
                ImageInfo info = appAdv.getAndroidImg().get(0);

                if(info != null){
                    url = info.getUrl();
                }
            }

            //  加载图片
            Glide.with(mContext).load(url)
                    .error(R.drawable.pic_image_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);

            // The listener receives the page view, whose tag carries the ad, so one listener
            // serves every page.
            v.setOnClickListener(mListener);

            v.setTag(appAdv);

        }

        container.addView(v);

        // Returning the view itself is what lets isViewFromObject match by identity and
        // destroyItem cast the object back to a View.
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
