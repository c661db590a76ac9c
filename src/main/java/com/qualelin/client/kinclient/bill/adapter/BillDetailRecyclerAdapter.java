/*
 * Feeds a bill's detail lines to a RecyclerView. Each item's getDateType selects a regular row
 * (type 3) or a total row (type 4); both are inflated from the same layout. Binding writes the
 * item's text and a ¥-prefixed price. setList swaps in the data and refreshes the whole list, and
 * until it is called the list reports zero rows. Every item handed in must be a
 * BillInfo.BillDetailInfo, because binding casts to that type.
 */
package com.qualelin.client.kinclient.bill.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.bill.data.BillInfo;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class BillDetailRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;    //上下文对象
    private LayoutInflater mLayoutInflater;
    /**
     * The caller's list is kept by reference, so changes the caller makes to it appear only after
     * another notify.
     */
    private List<? extends BaseDataInfo> mList; //页面数据集合
    private View.OnClickListener mListener;  //item条目的点击事件


    /**
     * 构造函数
     * @param context
     */
    public BillDetailRecyclerAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }


    /**
     * 为适配器设置数据
     * @param list
     */
    public void setList(List<? extends BaseDataInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }


    /**
     * 设置item条目的点击事件
     * @param listener
     */
    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 3 or 4 reaches the RuntimeException below.
        if (3 == viewType) {
            // Inflating with a null parent drops the layout root's own layout attributes, so the
            // width and height are set here to fill the row and wrap the content.
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_bill_detail, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ContentViewHolder viewHolder = new ContentViewHolder(view);
            return viewHolder;
        } else if (4 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_bill_detail, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            TotalViewHolder viewHolder = new TotalViewHolder(view);
            return viewHolder;
        }
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class chosen in onCreateViewHolder decides the branch. Both branches fill the
        // same two texts; they differ only in the styling each holder applied when it was built.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // A null entry leaves the row showing whatever it held before, since nothing is
            // written.
            BillInfo.BillDetailInfo info = (BillInfo.BillDetailInfo) mList.get(position);
            if (info != null) {
                contentViewHolder.tv_name.setText(info.getItemStr());
                contentViewHolder.tv_price.setText("¥" + PriceFormatUtil.formatPrice(info.getShouldAmount(), 2));
            }
        } else if (holder instanceof TotalViewHolder) {
            TotalViewHolder totalViewHolder = (TotalViewHolder) holder;
            BillInfo.BillDetailInfo info = (BillInfo.BillDetailInfo) mList.get(position);
            if (info != null) {
                totalViewHolder.tv_name.setText(info.getItemStr());
                totalViewHolder.tv_price.setText("¥" + PriceFormatUtil.formatPrice(info.getShouldAmount(), 2));
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Called only for positions below getItemCount, so mList is set whenever this runs.
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        // A null list means setList has not been called yet; reporting zero rows keeps the other
        // callbacks from touching it.
        return mList == null ? 0 : mList.size();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View rootView;  //条目的根布局
        private TextView tv_name;  //名称
        private TextView tv_price;  //价格

        public ContentViewHolder(View view) {
            super(view);
            rootView = view;
            tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            tv_price = (TextView) rootView.findViewById(R.id.tv_price);
        }
    }

    /**
     * Uses the same layout as the content row, but the constructor restyles both texts to 16sp in
     * normal_font_color. That styling stays with the holder through recycling, because it is never
     * reset on bind.
     */
    class TotalViewHolder extends BaseRecyclerViewHolder {
        private View rootView;  //条目的根布局
        private TextView tv_name;  //名称
        private TextView tv_price;  //价格

        public TotalViewHolder(View view) {
            super(view);
            rootView = view;
            tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            tv_price = (TextView) rootView.findViewById(R.id.tv_price);
            tv_name.setTextColor(mContext.getResources().getColor(R.color.normal_font_color));
            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_price.setTextColor(mContext.getResources().getColor(R.color.normal_font_color));
            tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View view) {
            super(view);
        }
    }

}
