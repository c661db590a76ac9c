/*
 * Shows neighbourhood activities in a RecyclerView. Each row's layout is chosen from the item's
 * getDateType: 0 gives an activity card and 1 gives a footer. Any other type throws while the view
 * is being created. The click listener is fixed into each card holder when the holder is built,
 * and the card's tag carries its ActivitiesInfo so that the listener can read the item that was
 * tapped.
 */
package com.qualelin.client.kinclient.family.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.index.data.ActivitiesInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 邻里活动列表：0 活动，1 底部
 */
public class NeighborhoodActivitiesRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<ActivitiesInfo> mList;
    /**
     * This listener is captured by each holder when the holder is created. A listener set later
     * reaches only holders built after that point.
     */
    private View.OnClickListener mListener;

    public NeighborhoodActivitiesRecyclerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setList(List<ActivitiesInfo> list) {
        // The list is kept by reference, not copied, and a full redraw follows.
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView;
        if (viewType == 0) {
            // The layout is inflated without a parent, so full-width layout params are set by hand
            // below.
            rootView = mLayoutInflater.inflate(R.layout.layout_recycler_item_neighborhood_activities, null);
        } else if (viewType == 1) {
            rootView = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
        } else {
            // A type other than 0 or 1 fails fast rather than showing a blank row.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
        rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return viewType == 0 ? new ContentViewHolder(rootView) : new FootViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder hd = (ContentViewHolder) holder;
            ActivitiesInfo info = mList.get(position);
            if (info != null) {
                String url = null;
                // The cover is the first image in the cover list. If that list is null or empty,
                // or its first entry is null, url stays null and the placeholder drawable is
                // passed in for display.
                if (info.getActivitCcoverList() != null && info.getActivitCcoverList().size() > 0) {
                    ImageInfo imageInfo = info.getActivitCcoverList().get(0);
                    url = imageInfo == null ? null : imageInfo.getUrl();
                }
                GlideUtil.loadRoundTopImage(mContext, url, hd.iv_icon, R.drawable.pic_image_placeholder);
                hd.tv_name.setText(info.getTitle());
                // The start and end times are shown exactly as received, joined by " ~ ".
                hd.tv_time.setText(String.format("%s ~ %s", info.getBegTime(), info.getEndTime()));
                hd.tv_addr.setText(info.getAddress());
                // The sign-up count is followed by a fixed suffix, so a count of 12 reads 12人已报名.
                hd.tv_num.setText(info.getApplyNum() + "人已报名");
                // The click handler reads this tag to learn which activity was tapped.
                hd.itemView.setTag(info);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView only asks for positions below getItemCount, so this lookup runs only when
        // mList is non-null.
        return mList.get(position).getDateType();
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private ImageView iv_icon;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_addr;
        private TextView tv_num;

        public ContentViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_addr = (TextView) itemView.findViewById(R.id.tv_addr);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            // The listener value is read here at construction and is not looked up again.
            itemView.setOnClickListener(mListener);
        }
    }
}
