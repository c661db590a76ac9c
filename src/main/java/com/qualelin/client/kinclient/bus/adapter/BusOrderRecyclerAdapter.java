/*
 * Lists bus orders in a RecyclerView: items whose getDateType() is 0 become order rows, 1 becomes
 * a footer, and any other value throws. setList replaces the list and redraws it. Each order row
 * shows route, status, sites and times from its BusOrderInfo, and stores that object in the
 * clickable item view's tag so that one item listener can tell which order was tapped.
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
import com.qualelin.client.kinclient.bus.data.BusOrderInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class BusOrderRecyclerAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Entries of type 0 must be BusOrderInfo, or the cast in onBindViewHolder fails.
     */
    private List<? extends BaseDataInfo> mList;

    /**
     * Attached only when a ContentViewHolder is built, so setItemClickListener must come before
     * the first rows are created.
     */
    private View.OnClickListener mListener;

    public BusOrderRecyclerAdapter(Context context){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<? extends BaseDataInfo> list){
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener){
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0){
            View v = mLayoutInflater.inflate(R.layout.layout_recycler_item_bus_order,null);
            // Inflated without a parent, so the params are set by hand: -1 is MATCH_PARENT and -2
            // is WRAP_CONTENT.
            v.setLayoutParams(new LinearLayout.LayoutParams(-1,-2));
            viewHolder = new ContentViewHolder(v);
        } else if (1 == viewType) {
            View v = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot,null);
            v.setLayoutParams(new LinearLayout.LayoutParams(-1,-2));
            viewHolder = new FootViewHolder(v);
        }else throw new RuntimeException("there is no type that matches the type "+ viewType );

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind.
        if (holder instanceof ContentViewHolder){
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            BusOrderInfo info = (BusOrderInfo) mList.get(position);
            if (info != null)
                viewHolder.showView(info);
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null)
            return 0;
        else return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Called only for positions below getItemCount(), so a null mList is not reached.
        return mList.get(position).getDateType();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder{

        private View v_item;
        private TextView tv_name;
        private TextView tv_status;
        private TextView tv_start;
        private TextView tv_end;
        private TextView tv_site;
        private TextView tv_riding_time;
        private TextView tv_order_time;

        public ContentViewHolder(View itemView) {
            super(itemView);
            v_item = itemView.findViewById(R.id.id_item);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_start = (TextView) itemView.findViewById(R.id.tv_start);
            tv_end = (TextView) itemView.findViewById(R.id.tv_end);
            tv_site = (TextView) itemView.findViewById(R.id.tv_site);
            tv_riding_time = (TextView) itemView.findViewById(R.id.tv_riding_time);
            tv_order_time = (TextView) itemView.findViewById(R.id.tv_order_time);

            // Uses whatever mListener holds at construction time.
            v_item.setOnClickListener(mListener);
        }

        public void showView(BusOrderInfo info){
            tv_name.setText(info.getRouteName());
            tv_status.setText(String.format("状态:%s", info.getWoStatusStr()));
            tv_start.setText(info.getStartSiteName());
            tv_end.setText(info.getEndSiteName());
            tv_site.setText(info.getSiteName());
            tv_riding_time.setText(info.getRidingTime());
            tv_order_time.setText(info.getSponsorTime());


            // The tag is reset on every bind, so a recycled row always hands its current order to
            // the click listener.
            v_item.setTag(info);
        }

    }

    class FootViewHolder extends BaseRecyclerViewHolder{
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

}
