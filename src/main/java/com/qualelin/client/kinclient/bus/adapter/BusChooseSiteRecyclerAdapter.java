/*
 * Lists the stops of one bus line in a RecyclerView, with each RouteCarInfo's getDateType choosing
 * between a content row (0) and a footer row (1). A content row shows the stop name and a divider,
 * and the divider is hidden only for the last position in the list. setList replaces the data and
 * refreshes every row. The click listener is taken when a content holder is created, and the
 * clicked row's tag holds its RouteCarInfo.
 */
package com.qualelin.client.kinclient.bus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.bus.data.BusLineDetailInfo;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 车辆实时站点选择
 *
 */

public class BusChooseSiteRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Null until setList; getItemCount reports zero for null, and footer entries take positions in
     * this same list.
     */
    private List<BusLineDetailInfo.RouteCarInfo> mList;

    private View.OnClickListener mListener;

    public BusChooseSiteRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setList(List<BusLineDetailInfo.RouteCarInfo> mList) {

        this.mList = mList;

        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 0: 内容条目, 1: 底部条目
        if (viewType == 0) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_bus_choose_site, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return new ContentViewHolder(view);
        } else if (1 == viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return new FootViewHolder(view);
        } else {
            // Data whose type is neither 0 nor 1 fails here.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            BusLineDetailInfo.RouteCarInfo item = mList.get(position);
            if (item != null) {
                contentHolder.showView(item, position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return null == mList ? 0 : mList.size();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View v_item;

        private TextView tv_name;

        private View v_cutline;

        public ContentViewHolder(View itemView) {
            super(itemView);

            v_item = itemView.findViewById(R.id.id_item);

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);

            v_cutline = itemView.findViewById(R.id.id_cutline);

            // Fixed at creation, so setItemClickListener must come before rows are built.
            v_item.setOnClickListener(mListener);
        }

        public void showView(BusLineDetailInfo.RouteCarInfo data, int position) {

            tv_name.setText(data.getSiteName());

            // With 5 entries, only position 4 hides its divider. Both branches are needed because
            // recycled holders keep their last visibility. If the last entry is a footer, the
            // content row just above it still shows its divider.
            if (position == mList.size() - 1) {

                VisibleUtil.gone(v_cutline);

            } else {

                VisibleUtil.visible(v_cutline);
            }

            // Reset on every bind so the click handler gets the stop now shown, not one from an
            // earlier use of this holder.
            v_item.setTag(data);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
