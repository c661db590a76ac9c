/*
 * Shows a list of supervision orders, with content rows for each order and footer rows. Each row's
 * getDateType picks the layout. Binding fills the time, status and address of content rows and
 * stores the whole SupervisionOrderInfo as the tag on the clickable root. A single item listener
 * is read when content holders are constructed, so setItemClickListener must come before rows are
 * created.
 */
package com.qualelin.client.kinclient.supervision.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.supervision.data.SupervisionOrderInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 监管订单列表数据适配器
 *
 */
public class SupervisionOrderRecyclerAdapter extends RecyclerView.Adapter {
    // 列表项类型
    private static final int VIEW_TYPE_CONTENT = 0;
    /**
     * With VIEW_TYPE_CONTENT (0), these are the only accepted getDateType values. Others make
     * onCreateViewHolder throw.
     */
    private static final int VIEW_TYPE_FOOTER = 1;

    private Context mContext;

    /**
     * The caller's list is held as given. Footer entries are SupervisionOrderInfo items whose type
     * is 1.
     */
    private List<SupervisionOrderInfo> mList;

    private View.OnClickListener mListener;

    public SupervisionOrderRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setList(List<SupervisionOrderInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Holders constructed before this call keep the earlier listener.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (VIEW_TYPE_CONTENT == viewType) {
            // Inflated without a parent, so full-width params are set explicitly.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_supervision_order, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ContentViewHolder(itemView);
        } else if (VIEW_TYPE_FOOTER == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new FootViewHolder(itemView);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder vh = (ContentViewHolder) holder;
            SupervisionOrderInfo data = mList.get(position);
            if (data != null){
                // The creation time is shown after a fixed creation-time label.
                vh.tvTime.setText("创建时间：" + data.getCreateTime());
                vh.tvStatus.setText(data.getDecoreteStatus());
                vh.tvAddr.setText(data.getAddress());
                // The whole order record becomes the root's tag, which is the only per-row data
                // reaching the shared click listener.
                vh.rootView.setTag(data);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Decides the holder type. A null list would not reach here, since getItemCount returns 0.
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * 内容
     */
    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View rootView;

        private TextView tvTime;

        private TextView tvStatus;

        private TextView tvAddr;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvAddr = (TextView) itemView.findViewById(R.id.tv_addr);

            // Uses mListener as it stands when this holder is built.
            rootView.setOnClickListener(mListener);
        }
    }

    /**
     * 底部
     */
    class FootViewHolder extends BaseRecyclerViewHolder {
        /**
         * Footer rows bind nothing. onBindViewHolder skips them.
         */
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
