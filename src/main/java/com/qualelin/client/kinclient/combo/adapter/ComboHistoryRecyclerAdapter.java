/*
 * Lists ComboHistoryInfo records as cards showing an image, merchant name, title, deadline,
 * remaining count, phone and use time, with footer rows mixed in according to each item's
 * getDateType value. The caller supplies data through setList and one shared click listener
 * through setItemClickListener. onCreateViewHolder picks one of two layouts by view type, and
 * onBindViewHolder fills content cards through ContentViewHolder.showView. The bound record is
 * stored as the row's tag so the shared listener can tell which record was tapped. The listener
 * must be set before rows are created, because each holder reads it only once, in its constructor.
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

public class ComboHistoryRecyclerAdapter extends RecyclerView.Adapter{

    private LayoutInflater mLayoutInflater;

    /**
     * Null until setList is first called; getItemCount reports 0 for null, so no other method
     * reads it before then.
     */
    private List<? extends BaseDataInfo> mList;

    private Context mContext;

    /**
     * Read only when a ContentViewHolder is constructed, so a listener set after rows exist
     * reaches only rows created later.
     */
    private View.OnClickListener mListener;

    public ComboHistoryRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list itself rather than a copy and redraws every row; passing null shows
     * an empty list.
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
            // Inflating with a null parent drops the width and height declared on the layout root,
            // so they are set again below: full width, height fitting the content.
            View contentView = mLayoutInflater.inflate(R.layout.layout_recycler_item_combo_history, null);
            contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return new ContentViewHolder(contentView);
        } else if (1 == viewType) {
            View footView = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            footView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return new FootViewHolder(footView);
        } else {
            // Any item whose getDateType is neither 0 nor 1 ends here and stops the list from
            // drawing.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind, so only content rows are filled.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // Items of view type 0 must be ComboHistoryInfo, or this cast throws.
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
        // The item's own getDateType decides the row kind. For example, ten records returning 0
        // and one entry returning 1 give ten cards and one footer, placed wherever that entry sits
        // in the list.
        return mList.get(position).getDateType();
    }


    /**
     * Non-static inner class so it can reach the adapter's mContext and mListener.
     */
    class ContentViewHolder extends BaseRecyclerViewHolder{
        private View rootView;
        //图标
        private ImageView iv_icon;
        //商户名称
        private TextView tv_name;
        //套餐名称
        private TextView tv_title;
        //到期时间
        private TextView tv_indate;
        //商户电话
        private TextView tv_phone;
        //使用时间
        private TextView tv_use_time;

        //剩余次数
        private TextView tv_count;

        public ContentViewHolder(View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.id_item);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_indate = (TextView) itemView.findViewById(R.id.tv_indate);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_use_time = (TextView) itemView.findViewById(R.id.tv_use_time);

            //设置点击事件
            rootView.setOnClickListener(mListener);


        }


        /**
         * Runs on every bind, including for recycled holders, so each field is overwritten here
         * and no text from a previously shown record survives.
         */
        public void showView(ComboHistoryInfo _data) {

            //set Iv_icon
            GlideUtil.loadRoundAllImage(mContext, _data.getImgUrls(),
                    iv_icon, R.drawable.pic_image_placeholder);

            tv_name.setText(_data.getCompanyName());
            tv_title.setText(_data.getTitle());

            tv_indate.setText(_data.getDeadlineTimeStr());
            // The value is formatted with %s, so it appears as its string form; a value of 3 shows
            // as "剩余次数 : 3".
            tv_count.setText(String.format("剩余次数 : %s", _data.getSurplusNum()));
            tv_phone.setText(_data.getContactTel());
            tv_use_time.setText(_data.getUseTimeStr());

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
