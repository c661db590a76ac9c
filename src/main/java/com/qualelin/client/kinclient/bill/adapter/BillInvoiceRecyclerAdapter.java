/*
 * Lists paid bills for invoicing, with a checkbox on each row. Type 0 items are BillPayInfo rows
 * showing the bill code, paid amount and pay time; type 1 produces a spacer footer. Selection
 * lives on each BillPayInfo through setSelect, and each bind restores the checkbox from isSelect,
 * so choices survive scrolling and rebinding. Tapping either the checkbox or the rest of the row
 * flips that flag.
 */
package com.qualelin.client.kinclient.bill.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.bill.data.BillPayInfo;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class BillInvoiceRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;    //上下文对象
    private List<? extends BaseDataInfo> mList; //页面数据集合
    private View.OnClickListener mListener;  //item条目的点击事件


    /**
     * 构造函数
     * @param context
     */
    public BillInvoiceRecyclerAdapter(Context context) {
        this.mContext = context;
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
        if (0 == viewType) {
            // With a null parent the layout root's own size attributes are ignored, so the params
            // set next make the row full width and wrap its content.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_bill_invoice, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ContentViewHolder viewHolder = new ContentViewHolder(view);

            return viewHolder;
        } else if (1 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            FootViewHolder viewHolder = new FootViewHolder(view);
            return viewHolder;
        }
        // A getDateType value other than 0 or 1 ends here with a RuntimeException.
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ContentViewHolder) {
            final ContentViewHolder holder = (ContentViewHolder) viewHolder;
            // Content positions must hold BillPayInfo, because any other type fails this cast.
            final BillPayInfo info = (BillPayInfo) mList.get(position);
            if (info != null) {
                holder.tv_code.setText(String.format("账单编号：%s", info.getSubCode()));
                holder.tv_total.setText(String.format("缴费金额：¥%s", PriceFormatUtil.formatPrice(info.getActualCostStr(), 2)));
                holder.tv_time.setText(String.format("缴费时间：%s", info.getPayDate()));
                // The row carries its item as a tag, so the item can be read back from the view.
                holder.vItem.setTag(info);
                holder.cb_select.setChecked(info.isSelect());
                // Listeners are replaced on every bind so that a recycled holder acts on its
                // current item and not on the one it showed before.
                holder.cb_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A CheckBox flips its own checked state when clicked, so only the model
                        // needs updating here.
                        info.setSelect(!info.isSelect());
                    }
                });
                holder.vItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the row does not reach the checkbox, so after the flag is
                        // flipped the box is set to match it.
                        info.setSelect(!info.isSelect());
                        holder.cb_select.setChecked(info.isSelect());
                    }
                });
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDateType();
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {

        private CheckBox cb_select;  //选择
        private View vItem; //item条目布局
        private TextView tv_code;  //账单编号
        private TextView tv_total;  //金额
        private TextView tv_time;  //缴费时间

        public ContentViewHolder(View view) {
            super(view);
            cb_select = (CheckBox) view.findViewById(R.id.cb_select);
            vItem = view.findViewById(R.id.id_item);
            tv_code = (TextView) view.findViewById(R.id.tv_code);
            tv_total = (TextView) view.findViewById(R.id.tv_total);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    /**
     * Footer row whose spacer view is made visible, leaving a gap below the last bill.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {
        private View vSpace;  //间隔

        public FootViewHolder(View view) {
            super(view);
            vSpace = view.findViewById(R.id.id_space);
            VisibleUtil.visible(vSpace);
        }
    }

}
