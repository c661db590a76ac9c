/*
 * Shows integral log entries in a RecyclerView, reusing the cash record row layout, with footer
 * rows available through view type 1. Each item's getDateType picks the row. A content row casts
 * the item to IntegralLogInfo.LogInfo and shows its name, date and integral exactly as returned,
 * without the minus prefix the cash list adds. The entry is stored in the row tag so the one click
 * listener shared by all rows can tell which entry was tapped, and that listener must be set
 * before rows are created.
 */
package com.qualelin.client.kinclient.integral.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.integral.data.IntegralLogInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class IntegralLogRecyclerAdapter extends RecyclerView.Adapter {


    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Mixed list of log entries and footer items; a null list shows nothing.
     */
    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mListener;

    public IntegralLogRecyclerAdapter(Context context){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<? extends BaseDataInfo> list){
        // Stores the caller's list itself and refreshes every row.
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener){
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The log rows share layout_recycler_item_integral_cash with the cash list. The null
        // parent drops the layout params, so they are set here.
        if (viewType == 0) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_integral_cash, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(view);
        } else if (1 == viewType) {
            View footLayout = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            footLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(footLayout);
        } else {
            // Only types 0 and 1 exist; an item with any other getDateType value stops creation
            // with a RuntimeException.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // Items of type 0 must be LogInfo instances, or this cast throws ClassCastException.
            IntegralLogInfo.LogInfo info = (IntegralLogInfo.LogInfo) mList.get(position);
            if (info != null) {
                contentViewHolder.tv_name.setText(info.getLogName());
                contentViewHolder.tv_time.setText(info.getLogDate());
                // The integral value is shown unchanged, so any sign must already be part of what
                // getIntegral returns.
                contentViewHolder.tv_integral.setText(info.getIntegral());
                // The entry travels in the tag because mListener receives only the clicked view.
                contentViewHolder.v_item.setTag(info);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null)
            return 0;
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // No null check is needed: with a null list getItemCount is 0, so RecyclerView never asks
        // for a type.
        return mList.get(position).getDateType();
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View v_item;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_integral;

        public ContentViewHolder(View itemView) {
            super(itemView);
            v_item = itemView.findViewById(R.id.id_item);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_integral = (TextView) itemView.findViewById(R.id.tv_integral);

            // The listener is copied when the holder is created, so it must be set before the
            // adapter creates its first row.
            v_item.setOnClickListener(mListener);
        }
    }
}
