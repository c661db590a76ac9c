/*
 * Shows friend requests in a RecyclerView: type 0 rows, chosen by each item's getDateType, show a
 * FriendInfo's avatar and name plus either an action button or a status label picked by its pass
 * state, and type 1 rows are an empty footer. The item listener is attached to each row's action
 * button when the row is created, so it must be set first, and it finds the row's FriendInfo in
 * the button's tag.
 */
package com.qualelin.client.kinclient.friend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.friend.data.FriendInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.circleimageview.CircularImageView;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 好友申请列表布局适配器
 */
public class FriendRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mListener;

    public FriendRecyclerAdapter(Context context) {
        this.mContext = context;
        // Built once from the constructor's context and reused for every row.
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list by reference and redraws every row; a null list shows nothing, since
     * getItemCount then returns zero.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Rows created before this call keep the listener they were built with.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            // With no parent passed, the root's layout params are dropped, so full width and
            // content height are set on the next line.
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_friend, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            holder = new ContentViewHolder(view);
        } else if (1 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            holder = new FootViewHolder(view);
        } else {
            // Any view type other than 0 or 1 ends here.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder hd = (ContentViewHolder) holder;
            // Content entries must be FriendInfo; a null entry skips binding.
            FriendInfo data = (FriendInfo) mList.get(position);
            if (data != null) {
                GlideUtil.loadImage(mContext, data.getProfilePhoto(), hd.iv_headpic, R.drawable.pic_headpic_male);
                hd.tv_name.setText(data.getUserName());
                // Pass state "0" shows the "操作" button; "1" shows "已通过" in the theme color; "2"
                // shows "已拒绝" in gray; any other value hides both views. Every branch sets both
                // views, because recycled rows keep their old visibility otherwise.
                if ("0".equals(data.getIsPass())) {
                    VisibleUtil.visible(hd.tv_operate);
                    VisibleUtil.gone(hd.tv_status);
                    hd.tv_operate.setText("操作");
                } else if ("1".equals(data.getIsPass())) {
                    VisibleUtil.gone(hd.tv_operate);
                    VisibleUtil.visible(hd.tv_status);
                    hd.tv_status.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                    hd.tv_status.setText("已通过");
                } else if ("2".equals(data.getIsPass())) {
                    VisibleUtil.gone(hd.tv_operate);
                    VisibleUtil.visible(hd.tv_status);
                    hd.tv_status.setTextColor(mContext.getResources().getColor(R.color.theme_gray));
                    hd.tv_status.setText("已拒绝");
                } else {
                    VisibleUtil.gone(hd.tv_operate);
                    VisibleUtil.gone(hd.tv_status);
                }

                // Set even when the button is hidden, so the tag always points to this row's
                // current entry.
                hd.tv_operate.setTag(data);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {

        private CircularImageView iv_headpic;
        private TextView tv_name;
        private TextView tv_operate;
        private TextView tv_status;

        public ContentViewHolder(View itemView) {
            super(itemView);
            iv_headpic = (CircularImageView) itemView.findViewById(R.id.iv_headpic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_operate = (TextView) itemView.findViewById(R.id.tv_operate);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_operate.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
