/*
 * Lists ComboInfo records as cards with an image, merchant name, title, remaining days and
 * remaining count, with footer rows placed wherever an item's getDateType returns 1. setList swaps
 * in the data and redraws. onCreateViewHolder chooses the content or footer layout, and
 * onBindViewHolder hands each ComboInfo to ContentViewHolder.showView. The shown record is stored
 * as the row's tag so the single click listener can recover it. setItemClickListener has to be
 * called before rows are built, since holders copy the listener only in their constructor.
 */
package com.qualelin.client.kinclient.combo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.combo.data.ComboInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 套餐的适配器
 */
public class ComboRecyclerAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;

    /**
     * Stays null until setList; getItemCount turns that into 0 rows, so getItemViewType and
     * onBindViewHolder are not reached with it null.
     */
    private List<? extends BaseDataInfo> mList;

    private Context mContext;

    /**
     * Captured by each ContentViewHolder at construction, not at bind time.
     */
    private View.OnClickListener mListener;

    public ComboRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the given list by reference and asks for a full redraw; null clears the list.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0: content item, 1: footer
        if (viewType == 0) {
            // The parent is not passed to inflate, so the root's own size attributes are lost; the
            // next line restores full width and content height.
            View contentView = mLayoutInflater.inflate(R.layout.layout_recycler_item_combo, null);
            contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return new ContentViewHolder(contentView);
        } else if (1 == viewType) {
            View footView = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            footView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return new FootViewHolder(footView);
        } else {
            // View types other than 0 and 1 are rejected with an exception.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows have no data to show and are skipped.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // Every type 0 item must be a ComboInfo, or the cast throws here.
            ComboInfo commonInfo = (ComboInfo) mList.get(position);
            if (commonInfo != null) {
                contentViewHolder.showView(commonInfo);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes straight from the item: 0 yields a content card, 1 a footer.
        return mList.get(position).getDateType();
    }


    /**
     * Inner class, so it reads mContext for image loading and mListener for clicks from the
     * adapter.
     */
    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View rootView;
        //图标
        private ImageView iv_icon;
        //商户名称
        private TextView tv_name;
        //套餐名称
        private TextView tv_title;
        //剩余天数
        private TextView tv_days;
        //剩余次数
        private TextView tv_count;

        public ContentViewHolder(View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.id_item);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_days = (TextView) itemView.findViewById(R.id.tv_days);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);

            //设置点击事件
            rootView.setOnClickListener(mListener);

        }


        /**
         * Called for each bind, including on recycled holders, so every field is rewritten.
         */
        public void showView(ComboInfo _data) {

            //set Iv_icon
            GlideUtil.loadRoundAllImage(mContext, _data.getImgUrls(),
                    iv_icon, R.drawable.pic_image_placeholder);

            tv_name.setText(_data.getCompanyName());
            tv_title.setText(_data.getTitle());
            // Days are inserted with %s followed by the day unit, so a value of 5 reads "剩余天数 :
            // 5天".
            tv_days.setText(String.format("剩余天数 : %s天", _data.getSurplusDays()));
            tv_count.setText(String.format("剩余次数 : %s", _data.getSurplusNum()));

            //设置数据
            rootView.setTag(_data);
        }
    }


    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);

        }
    }

}
