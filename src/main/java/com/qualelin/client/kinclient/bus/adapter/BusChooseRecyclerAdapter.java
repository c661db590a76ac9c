/*
 * Lists bus lines in a RecyclerView, with each BusLineInfo's getDateType choosing its row: 0 is a
 * content row showing the route name, first and last departure times and the start and end stops,
 * and 1 is a footer row that binds no data. setList replaces the list and refreshes every row. The
 * click listener is attached only when a content holder is created, so setItemClickListener must
 * be called before rows appear. A clicked row carries its BusLineInfo in the tag of its item view.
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
import com.qualelin.client.kinclient.bus.data.BusLineInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 车辆实时信息线路选择适配器
 *
 */

public class BusChooseRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Stays null until setList is called; getItemCount treats null as an empty list.
     */
    private List<BusLineInfo> mList;

    private View.OnClickListener mListener;

    public BusChooseRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setList(List<BusLineInfo> mList) {

        this.mList = mList;

        // Redraws every row without comparing the old list to the new one.
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 0: 内容条目, 1: 底部条目
        if (viewType == 0) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_bus_line_choose, null);
            // Inflated without a parent, so explicit params make the row fill the width and wrap
            // its content height.
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return new ContentViewHolder(view);
        } else if (1 == viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return new FootViewHolder(view);
        } else {
            // Any type other than 0 or 1 coming from the data ends in this exception.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows still use a position in the same list, but they get no binding.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            BusLineInfo item = mList.get(position);
            if (item != null) {
                contentViewHolder.showView(item);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Needs no null check, because RecyclerView only asks for types when getItemCount is above
        // zero.
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return null == mList ? 0 : mList.size();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View v_item;

        private TextView tv_name;

        private TextView tv_first;

        private TextView tv_last;

        private TextView tv_start;

        private TextView tv_end;

        public ContentViewHolder(View itemView) {
            super(itemView);

            v_item = itemView.findViewById(R.id.id_item);

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_first = (TextView) itemView.findViewById(R.id.tv_first);
            tv_last = (TextView) itemView.findViewById(R.id.tv_last);
            tv_start = (TextView) itemView.findViewById(R.id.tv_start);
            tv_end = (TextView) itemView.findViewById(R.id.tv_end);

            // The listener in effect now is fixed for the life of this holder; a later
            // setItemClickListener call does not reach holders that already exist.
            v_item.setOnClickListener(mListener);
        }

        public void showView(BusLineInfo data) {

            tv_name.setText(data.getRouteName());

            // For example, a first time of "06:30" is shown as "06:30(首班)".
            tv_first.setText(String.format("%s(首班)", data.getFirstTime()));
            tv_last.setText(String.format("%s(末班)", data.getLastTime()));

            tv_start.setText(data.getStartSite());
            tv_end.setText(data.getEndSite());

            // The tag is reset on every bind because recycled holders would otherwise keep the
            // previous line.
            v_item.setTag(data);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
