/*
 * Parking-record list adapter: entries report their row type through getDateType, with null
 * entries treated as 0. onCreateViewHolder makes type 0 a record row and type 1 a footer row, and
 * throws for any other value. Record rows are filled by showView from a RecordInfo with title,
 * time, description, address and a fee string. The root view is tagged with the record so the
 * shared click listener can read it. Footer rows are never bound, and setItemClickListener has to
 * come before the first rows are created, since each holder copies the listener at construction.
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
import com.qualelin.client.kinclient.parking.data.RecordInfo;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 停车记录的adapter
 */
public class RecordRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Any BaseDataInfo subtype is accepted, but each type-0 entry must be a RecordInfo, or the
     * cast in onBindViewHolder fails.
     */
    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mListener;

    public RecordRecyclerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list reference and redraws every row; null makes getItemCount return 0.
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
            // The view is inflated without a parent, which loses the XML root layout params, so
            // full-width, wrap-height params are set here.
            View ll = mLayoutInflater.inflate(R.layout.layout_recycler_item_record, null);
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
            // A null entry has type 0 and reaches this cast, which passes for null; the check
            // below then leaves the row unchanged.
            RecordInfo t = (RecordInfo) mList.get(position);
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
        // mList is non-null whenever this is called, because a null list gives getItemCount 0; a
        // footer is an entry whose getDateType is 1.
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
        private TextView tv_time;
        private TextView tv_parking_addr;
        private TextView tv_fee;
        private TextView tv_desc;

        public ContentViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.id_item);
            tv_plate_number = (TextView) view.findViewById(R.id.tv_plate_number);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_parking_addr = (TextView) view.findViewById(R.id.tv_parking_addr);
            tv_fee = (TextView) view.findViewById(R.id.tv_fee);

            tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            // Set once per holder, so a listener given after rows exist does not reach them.
            rootView.setOnClickListener(mListener);
        }

        public void showView(RecordInfo t) {
            tv_plate_number.setText(t.getTitle());
            tv_time.setText(t.getCreateTime());
            tv_desc.setText(t.getDescription());
            tv_parking_addr.setText(t.getParkingAddress());
            // The fee text is the result of PriceFormatUtil.formatPrice, called with
            // getActualCostStr and 2, with a yen sign before it and 元 after it.
            tv_fee.setText("¥" + PriceFormatUtil.formatPrice(t.getActualCostStr(), 2) + "元");
            // The record in the tag is what the click listener gets through getTag; a recycled
            // holder's tag is replaced on each bind.
            rootView.setTag(t);
        }
    }
}
