/*
 * Adapts a list of bus lines into clickable rows that show the route name, first and last times,
 * endpoints, the nearest site and the car nearest to it. After the caller sets a click listener
 * and passes the list to setList, each entry's getDateType chooses either a content row or a
 * footer spacer. Each content row stores its BusLineInfo as the tag of its clickable view, so one
 * shared listener can tell which line was tapped.
 */
package com.qualelin.client.kinclient.bus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.bus.data.BusLineInfo;
import com.qualelin.client.kinclient.utils.Utils;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class BusLineRecyclerAdapter extends RecyclerView.Adapter {
    private List<BusLineInfo> mList;

    /**
     * Copied onto each row in the holder constructor, so it must be set before the list is first
     * shown.
     */
    private View.OnClickListener mListener;
    private Context mContext;

    public BusLineRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<BusLineInfo> mList) {
        // Stores the caller's list itself and redraws every row.
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a line row and 1 the footer, taken from getDateType; any other value throws.
        if (viewType == 0) {
            // A null root drops the layout's own size attributes, so width and height are set
            // explicitly.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_bus_line, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(view);
        } else if (1 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(view);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            final BusLineInfo data = mList.get(position);
            if (data != null) {
                viewHolder.showView(data);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Reached only for positions below getItemCount, so mList is non-null.
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        /**
         * The clickable area of the row, and also the view that carries the row's data as its tag.
         */
        private View v_item;
        private TextView tv_name;
        private TextView tv_first;
        private TextView tv_last;
        private TextView tv_start;
        private TextView tv_end;
        private TextView tv_nearest;
        private TextView tv_latest;

        public ContentViewHolder(View itemView) {
            super(itemView);
            v_item = itemView.findViewById(R.id.id_item);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_first = itemView.findViewById(R.id.tv_first);
            tv_last = itemView.findViewById(R.id.tv_last);
            tv_start = itemView.findViewById(R.id.tv_start);
            tv_end = itemView.findViewById(R.id.tv_end);
            tv_nearest = itemView.findViewById(R.id.tv_nearest);
            tv_latest = itemView.findViewById(R.id.tv_latest);

            v_item.setOnClickListener(mListener);
        }

        public void showView(BusLineInfo data) {
            tv_name.setText(data.getRouteName());
            tv_first.setText(String.format("%s(首班)", data.getFirstTime()));
            tv_last.setText(String.format("%s(末班)", data.getLastTime()));
            tv_start.setText(data.getStartSite());
            tv_end.setText(data.getEndSite());
            tv_nearest.setText(String.format("距离最近的站点 : %s", data.getRecentSite()));
            // A null or empty site count shows 无 alone, with no distance.
            if (TextUtils.isEmpty(data.getRecentSiteNum())) {
                tv_latest.setText("无");
            } else {
                // "0" becomes 已到; otherwise the count is joined to the formatted distance, e.g.
                // "2" yields 2站/ followed by the distance text.
                String site = "0".equals(data.getRecentSiteNum()) ? "已到" : data.getRecentSiteNum();
                tv_latest.setText(String.format("%s站/%s", site, Utils.formatBusDistance(PriceFormatUtil.convertFloat(data.getRecentDistance()))));
            }

            // Lets the shared listener read back which BusLineInfo was clicked from the clicked
            // view.
            v_item.setTag(data);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        private View v_space;

        public FootViewHolder(View itemView) {
            super(itemView);
            v_space = itemView.findViewById(R.id.id_space);
            // The footer's spacer is made visible each time a footer holder is created.
            VisibleUtil.visible(v_space);
        }
    }
}
