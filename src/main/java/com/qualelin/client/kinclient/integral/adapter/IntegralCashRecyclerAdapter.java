/*
 * Shows integral cash records in a RecyclerView, with footer rows mixed into the same list. Each
 * item's getDateType chooses the row: 0 gives a cash record, 1 gives the footer, and any other
 * value throws. A content row shows the product name, the time and the integral with a minus sign
 * in front. It stores the record in its tag so the shared click listener can read it back. Call
 * setItemClickListener before rows are created, because each holder copies the listener once in
 * its constructor.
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
import com.qualelin.client.kinclient.integral.data.IntegralCashInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class IntegralCashRecyclerAdapter extends RecyclerView.Adapter {


    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Mixed list of cash records and footer items; null means empty, and getItemCount then returns
     * 0.
     */
    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mListener;

    public IntegralCashRecyclerAdapter(Context context){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<? extends BaseDataInfo> list){
        // Replaces the list reference, not a copy, and redraws everything; later changes to the
        // caller's list show only after another notify.
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener){
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 inflates a content row. Inflating with a null parent drops the layout's root
        // params, so MATCH_PARENT width and WRAP_CONTENT height are set by hand.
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
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // Every item of type 0 is assumed to be an IntegralCashInfo; any other subclass
            // reporting type 0 fails here with ClassCastException.
            IntegralCashInfo info = (IntegralCashInfo) mList.get(position);
            if (info != null) {
                contentViewHolder.tv_name.setText(info.getProductName());
                contentViewHolder.tv_time.setText(info.getCashTime());
                // The amount is shown as a deduction; for example, getCashIntegral returning 50
                // displays "-50".
                contentViewHolder.tv_integral.setText("-"+info.getCashIntegral());
                // The tag carries the record to mListener, which receives only the clicked view.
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
        // No null check is needed here, because RecyclerView asks only for positions below
        // getItemCount, which is 0 while mList is null.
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

            // The listener is captured when the holder is built, so a later setItemClickListener
            // call does not reach rows that already exist.
            v_item.setOnClickListener(mListener);
        }
    }
}
