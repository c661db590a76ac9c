/*
 * Shows a blacklist of friends in a RecyclerView, where each item's getDateType picks the row
 * layout: type 0 items are bound as FriendInfo rows with an avatar, a name and a "移除" button, and
 * type 1 items become an empty footer row. The click listener must be set before rows are created,
 * because each row attaches it to its button once, and the listener finds the row's FriendInfo in
 * that button's tag.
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
 * 黑名单列表布局适配器
 */
public class BlacklistRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Created once from the constructor's context and reused for every row the adapter inflates.
     */
    private LayoutInflater mLayoutInflater;

    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mListener;

    public BlacklistRecyclerAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list by reference and redraws every row; passing null empties the view,
     * since getItemCount then reports zero.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Reaches only rows created after this call, because ContentViewHolder hands the listener to
     * its button once, in its constructor.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            // Inflating with no parent drops the layout params of the XML root, so full width and
            // content height are set explicitly right after.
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
            // Any getDateType value other than 0 or 1 ends here.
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
                // Visibility and text are set on every bind because rows are recycled, so a
                // blacklist row always shows the remove button and hides the status label.
                VisibleUtil.visible(hd.tv_operate);
                VisibleUtil.gone(hd.tv_status);
                hd.tv_operate.setText("移除");
                // The click handler reads this entry back from the button's tag.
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
