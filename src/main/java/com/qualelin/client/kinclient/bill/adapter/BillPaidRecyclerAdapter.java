/*
 * Lists paid bills in a RecyclerView with one summary row per payment and an optional footer.
 * setList supplies elements whose getDateType is 0 for a BillPayInfo row or 1 for an empty footer;
 * any other value throws at row creation. Each summary row shows code, amount, time and whether an
 * invoice was issued. The clicked view carries its BillPayInfo as a tag for the listener from
 * setItemClickListener, which must be set before rows are created.
 */
package com.qualelin.client.kinclient.bill.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.bill.data.BillPayInfo;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class BillPaidRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mListener;

    public BillPaidRecyclerAdapter(Context context) {
        this.mContext = context;

    }

    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (0 == viewType) {
            // 中间item正常显示
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_recycler_item_bill_paid, null);
            // The layout is inflated without a parent, so full width and wrapped height are
            // applied here.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(itemView);
        } else if (1 == viewType) {
            // 底部item正常显示
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_recycler_item_foot, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(itemView);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View vItem;// 中间布局
        private TextView tv_code;// 缴费帐单编号：
        private TextView tv_total;// 缴费金额
        private TextView tv_time;// 缴费时间
        private TextView tv_invoice;// 是否开发票

        public ContentViewHolder(View itemView) {
            super(itemView);
            vItem = itemView.findViewById(R.id.id_item);
            tv_code = (TextView) itemView.findViewById(R.id.tv_code);
            tv_total = (TextView) itemView.findViewById(R.id.tv_total);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_invoice = (TextView) itemView.findViewById(R.id.tv_invoice);

            // The listener is read once, when the row is created, so setItemClickListener has to
            // come before the first setList.
            vItem.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder itemViewHolder = (ContentViewHolder) holder;
            // A position of type 0 must hold a BillPayInfo, or this cast fails; a null element
            // leaves the recycled row's old text.
            BillPayInfo data = (BillPayInfo) mList.get(position);
            if (data != null) {

                // Each value is written with its label prefix, so the layout needs no separate
                // label views.
                itemViewHolder.tv_code.setText(String.format("账单编号：%s", data.getSubCode()));
                itemViewHolder.tv_total.setText(String.format("缴费金额：¥%s",
                        PriceFormatUtil.formatPrice(data.getActualCostStr(), 2)));
                itemViewHolder.tv_time.setText(String.format("缴费时间：%s", data.getPayDate()));
                // Only "0" prints 否; any other value, including null, prints 是. For example, "0"
                // gives 是否开发票：否.
                itemViewHolder.tv_invoice.setText(String.format("是否开发票：%s",
                        "0".equals(data.getInvoiceType()) ? "否" : "是"));

                // The listener reads this tag to learn which payment was tapped.
                itemViewHolder.vItem.setTag(data);

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The element's own getDateType decides between summary row and footer.
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return null == mList ? 0 : mList.size();
    }
}
