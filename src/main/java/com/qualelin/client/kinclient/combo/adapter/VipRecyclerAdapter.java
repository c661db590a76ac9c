/*
 * Lists ComboInfo records as compact cards with an image, merchant name and remaining days, with
 * footer rows wherever an item's getDateType returns 1. setList replaces the data and redraws.
 * onCreateViewHolder inflates the content or footer layout, and onBindViewHolder feeds each
 * ComboInfo to ContentViewHolder.showView. showView chooses between a day count and an expired
 * label, then stores the record as the row's tag for the shared click listener. Because holders
 * read the listener only when built, setItemClickListener must come before the first rows are
 * created.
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
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class VipRecyclerAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;

    /**
     * Null until setList runs; getItemCount returns 0 then, so no row is requested.
     */
    private List<? extends BaseDataInfo> mList;

    private Context mContext;

    /**
     * Read once per ContentViewHolder in its constructor, so it has to be set before rows are
     * built.
     */
    private View.OnClickListener mListener;

    public VipRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the passed list by reference and redraws every row; null leaves the list empty.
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
            // With no parent given to inflate, the root's own size is dropped, so full width and
            // content height are set below.
            View contentView = mLayoutInflater.inflate(R.layout.layout_recycler_item_vip, null);
            contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return new ContentViewHolder(contentView);
        } else if (1 == viewType) {
            View footView = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            footView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return new FootViewHolder(footView);
        } else {
            // Any view type besides 0 and 1 throws.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // Content items must be ComboInfo, otherwise this cast throws.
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
        // Each item's getDateType picks its row kind: 0 for a card, 1 for a footer.
        return mList.get(position).getDateType();
    }


    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View rootView;
        //图标
        private ImageView iv_icon;
        //商户名称
        private TextView tv_name;
        //剩余天数
        private TextView tv_days;

        public ContentViewHolder(View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.id_item);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_days = (TextView) itemView.findViewById(R.id.tv_days);

            //设置点击事件
            rootView.setOnClickListener(mListener);

        }


        /**
         * Runs on every bind, including for recycled holders, so both branches below set the days
         * text and no stale value can remain.
         */
        public void showView(ComboInfo _data) {

            //set Iv_icon
            GlideUtil.loadRoundAllImage(mContext, _data.getImgUrls(),
                    iv_icon, R.drawable.pic_image_placeholder);

            tv_name.setText(_data.getCompanyName());
            // The day count is converted to an int before comparing: if it converts to 4, the text
            // is "剩余天数 : 4天"; if it converts to 0 or below, the expired label is shown instead.
            if (PriceFormatUtil.convertInt(_data.getSurplusDays()) > 0) {
                tv_days.setText(String.format("剩余天数 : %s天", _data.getSurplusDays()));
            } else {
                tv_days.setText("剩余天数：已过期");
            }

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
