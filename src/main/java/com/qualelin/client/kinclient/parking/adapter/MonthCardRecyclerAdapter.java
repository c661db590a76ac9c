/*
 * Month-card list adapter: each entry reports its row type through getDateType, with null entries
 * treated as 0. onCreateViewHolder turns type 0 into a card row and type 1 into a footer row, and
 * throws for any other value. onBindViewHolder fills only card rows, from a MonthCardInfo, and
 * tags the root view with that card so the shared click listener can read it back with getTag.
 * setItemClickListener must be called before rows are created, because each card holder copies the
 * listener once when it is built.
 */
package com.qualelin.client.kinclient.parking.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.parking.data.MonthCardInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 月卡item的adapter
 */
public class MonthCardRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Entries may be any BaseDataInfo subtype, but every entry whose type is 0 must be a
     * MonthCardInfo, because onBindViewHolder casts it to that class.
     */
    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mListener;

    public MonthCardRecyclerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list reference rather than a copy and redraws every row; passing null
     * empties the list, because getItemCount then reports 0.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }


    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * 根据不同的type 指定 item 显示的内容为不同的样式
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (0 == viewType) {
            // Inflating with a null parent drops the root layout params from the XML, so full
            // width and content height are set explicitly before the holder is built.
            View ll = mLayoutInflater.inflate(R.layout.layout_recycler_item_month_card, null);
            ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(ll);
        } else if (1 == viewType) {
            View ll = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(ll);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    /**
     * 将 item 跟 内容view 绑定，显示不同的内容view
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // A null entry arrives here as type 0 and is skipped, so the row's views keep whatever
            // they last showed.
            MonthCardInfo t = (MonthCardInfo) mList.get(position);
            if (null != t)
                contentViewHolder.showView(t);
        }
    }

    @Override
    public int getItemCount() {
        return null == mList ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView only asks for positions below getItemCount, so mList is non-null here; a
        // footer is an entry whose getDateType returns 1.
        BaseDataInfo info = mList.get(position);
        return info == null ? 0 : info.getDateType();
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View view) {
            super(view);
        }
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View rootView;
        private TextView tv_plate_number;
        private TextView tv_parking_addr;
        private TextView tv_due_time;

        public ContentViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.id_item);
            tv_plate_number = (TextView) view.findViewById(R.id.tv_plate_number);
            tv_parking_addr = (TextView) view.findViewById(R.id.tv_parking_addr);
            tv_due_time = (TextView) view.findViewById(R.id.tv_due_time);
            // The listener is read only once, here; a later setItemClickListener call reaches only
            // holders built after it.
            rootView.setOnClickListener(mListener);
        }

        public void showView(MonthCardInfo t) {
            tv_plate_number.setText(t.getCarNum());
            tv_parking_addr.setText(t.getParkingAddress());
            tv_due_time.setText(t.getEndDate());
            // The tag carries the bound card to the click listener, and rebinding a recycled
            // holder replaces it.
            rootView.setTag(t);
        }
    }
}
