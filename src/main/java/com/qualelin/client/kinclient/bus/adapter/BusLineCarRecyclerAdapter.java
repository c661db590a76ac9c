/*
 * Lists the cars running on a bus line, one row per CarDistanceInfo, showing how many stops away
 * each car is, its distance and its plate. Each entry's getDateType selects a car row (0) or a
 * footer (1); any other value throws when the row is created. Car rows show a divider below them
 * unless they sit at the list's last position.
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
import com.qualelin.client.kinclient.utils.Utils;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

//线路车辆列表的适配器
public class BusLineCarRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Held by reference; getItemViewType reads each entry's type, so a null entry throws there.
     */
    private List<BusLineDetailInfo.CarDistanceInfo> mList;
    private View.OnClickListener mListener;//item点击事件

    public BusLineCarRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Redraws every row; a null list shows nothing because getItemCount then returns 0.
     */
    public void setList(List<BusLineDetailInfo.CarDistanceInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (0 == viewType) {
            // Inflating with a null parent loses the root's layout params, so width and height are
            // set explicitly.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_bus_line_car, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(itemView);
        } else if (1 == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(itemView);
        } else {
            throw new RuntimeException("there is no type that matches the type " +
                    viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows carry no data and are skipped.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder mHolder = (ContentViewHolder) holder;
            BusLineDetailInfo.CarDistanceInfo info = mList.get(position);
            if (info != null) {
                mHolder.showView(info, position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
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
        private TextView tv_distance;
        private TextView tv_car_num;
        private View v_cutline;

        public ContentViewHolder(View itemView) {
            super(itemView);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            tv_car_num = itemView.findViewById(R.id.tv_car_num);
            v_cutline = itemView.findViewById(R.id.id_cutline);
        }

        public void showView(BusLineDetailInfo.CarDistanceInfo info, int position) {
            // A stop count of "0" reads "即将到站"; otherwise "4" gives "4站/" followed by the
            // formatted distance.
            tv_distance.setText(String.format("%s站/%s",
                    "0".equals(info.getSiteNum()) ? "即将到" : info.getSiteNum(), Utils.formatBusDistance(info.getDistance())));
            tv_car_num.setText(String.format("车牌:%s", info.getLicense()));

            // Position is compared with the size of the whole list, footer entries included, so
            // with three car entries only position 2 loses its divider, and if a footer comes last
            // every car row keeps one.
            if (position == mList.size() - 1) {
                VisibleUtil.gone(v_cutline);
            } else {
                VisibleUtil.visible(v_cutline);
            }
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
