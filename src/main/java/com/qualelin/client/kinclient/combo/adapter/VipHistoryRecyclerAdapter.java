/*
 * Lists ComboHistoryInfo records as cards showing an image, merchant name, title, remaining days,
 * merchant phone and use time, with footer rows wherever an item's getDateType returns 1. Data
 * comes in through setList, which redraws everything. onCreateViewHolder inflates the content or
 * footer layout, and onBindViewHolder passes each record to ContentViewHolder.showView. showView
 * writes labelled text and stores the record as the row's tag for the shared click listener. That
 * listener must be set with setItemClickListener before rows are built, because holders take it
 * only when constructed.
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
import com.qualelin.client.kinclient.combo.data.ComboHistoryInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class VipHistoryRecyclerAdapter extends RecyclerView.Adapter{

    private LayoutInflater mLayoutInflater;

    /**
     * Null before the first setList; getItemCount maps null to 0, so the methods that index into
     * it are not called then.
     */
    private List<? extends BaseDataInfo> mList;

    private Context mContext;

    /**
     * Copied into each ContentViewHolder at construction, so replacing it later leaves existing
     * rows with the old one.
     */
    private View.OnClickListener mListener;

    public VipHistoryRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Holds the caller's list itself instead of a copy, then redraws all rows; null empties the
     * view.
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
            // Inflated without a parent, which loses the root's declared size, so full width and
            // content height are applied on the next line.
            View contentView = mLayoutInflater.inflate(R.layout.layout_recycler_item_vip_history, null);
            contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return new ContentViewHolder(contentView);
        } else if (1 == viewType) {
            View footView = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            footView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return new FootViewHolder(footView);
        } else {
            // Only 0 (content) and 1 (footer) are known; any other type throws.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only content rows carry data; footer holders are left as inflated.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // Type 0 items must be ComboHistoryInfo, otherwise this cast throws.
            ComboHistoryInfo comboInfo = (ComboHistoryInfo) mList.get(position);
            if (comboInfo != null) {
                contentViewHolder.showView(comboInfo);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's getDateType is the view type passed to onCreateViewHolder, so each item
        // decides its own row kind.
        return mList.get(position).getDateType();
    }


    /**
     * Inner class so showView can reach mContext and the constructor can reach mListener.
     */
    class ContentViewHolder extends BaseRecyclerViewHolder{
        private View rootView;
        //图标
        private ImageView iv_icon;
        //商户名称
        private TextView tv_name;
        //套餐名称
        private TextView tv_title;
        //使用时间
        private TextView tv_use_time;
        //商户电话
        private TextView tv_phone;
        //剩余天数
        private TextView tv_days;

        public ContentViewHolder(View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.id_item);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);

            tv_days = (TextView) itemView.findViewById(R.id.tv_days);

            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_use_time = (TextView) itemView.findViewById(R.id.tv_use_time);

            //设置点击事件
            rootView.setOnClickListener(mListener);


        }


        /**
         * Runs on each bind, including for recycled holders, so each text field and the image are
         * reset to the current record.
         */
        public void showView(ComboHistoryInfo _data) {

            //set Iv_icon
            GlideUtil.loadRoundAllImage(mContext, _data.getImgUrls(),
                    iv_icon, R.drawable.pic_image_placeholder);

            tv_name.setText(_data.getCompanyName());
            tv_title.setText(_data.getTitle());

            // A value of 7 is shown as "剩余天数：7天"; the number goes in through %s as its string
            // form.
            tv_days.setText(String.format("剩余天数：%s天", _data.getSurplusDays()));

            // Unlike the plain phone text in the combo history list, the number is prefixed with a
            // label here.
            tv_phone.setText(String.format("商家电话 : %s", _data.getContactTel()));

            tv_use_time.setText(String.format("使用时间 : %s", _data.getUseTimeStr()));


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
