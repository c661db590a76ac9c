/*
 * Lists unpaid bills by month, each with a checkbox. Type 0 items are BillInfo.BillOutInfo rows
 * and type 1 produces a spacer footer. A row shows its year label only when the item's getType is
 * below 2, followed by the due month and the amount receivable. Checkbox taps flip the item's
 * select flag and, when a select listener is set, hand it the checkbox tagged with the item. Row
 * taps go to the item listener, which is attached when each holder is built.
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
import com.qualelin.client.kinclient.bill.data.BillInfo;
import com.juize.tools.utils.DateFormatUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class BillNoPayRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;    //上下文对象
    private List<? extends BaseDataInfo> mList; //页面数据集合
    private View.OnClickListener mListener;  //item条目的点击事件
    /**
     * Receives the clicked checkbox after the item's flag has changed; the checkbox tag holds the
     * item.
     */
    private View.OnClickListener mSelectListener;


    /**
     * 构造函数
     * @param context
     */
    public BillNoPayRecyclerAdapter(Context context) {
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
        // Holders read this field in their constructor, so holders built before a later call keep
        // the earlier listener.
        mListener = listener;
    }


    /**
     * 设置item checkbox的点击事件
     * @param listener
     */
    public void setSelectListener(View.OnClickListener listener) {
        mSelectListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (0 == viewType) {
            // A null parent drops the root's layout attributes, so the params set next give the
            // row full width and content height.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_bill_nopay, null);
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
            final BillInfo.BillOutInfo info = (BillInfo.BillOutInfo) mList.get(position);
            if (info != null) {
                // For types below 2 the year label is shown with 年 appended; for any other type
                // VisibleUtil.gone hides it.
                if (info.getType() < 2) {
                    VisibleUtil.visible(holder.tv_year);
                    holder.tv_year.setText(info.getYear() + "年");
                } else VisibleUtil.gone(holder.tv_year);
                // The due date, stored as yyyyMM, is reformatted as year and month with Chinese
                // unit characters and no leading zero on the month.
                holder.tv_time.setText(DateFormatUtil.formatTime(info.getShouldDate(), "yyyyMM", "yyyy年M月"));
                holder.tv_total.setText(String.format("应收金额：¥%s", PriceFormatUtil.formatPrice(info.getTotalAmount(), 2)));
                // The row's tag is updated on every bind, which is how the shared item listener
                // finds the current item.
                holder.vItem.setTag(info);
                holder.cb_select.setChecked(info.isSelect());
                holder.cb_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The CheckBox has already toggled its own display. The model is updated
                        // first so that the select listener sees the new value.
                        info.setSelect(!info.isSelect());
                        if (mSelectListener != null) {
                            // The tag goes on the checkbox so the listener can read the item from
                            // v.getTag(), just as it would from the row view.
                            v.setTag(info);
                            mSelectListener.onClick(v);
                        }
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

        private TextView tv_year;  //年份
        private CheckBox cb_select;  //选择
        private View vItem; //item条目布局
        private TextView tv_time;  //日期
        private TextView tv_total;  //金额

        public ContentViewHolder(View view) {
            super(view);
            tv_year = (TextView) view.findViewById(R.id.tv_year);
            cb_select = (CheckBox) view.findViewById(R.id.cb_select);
            vItem = view.findViewById(R.id.id_item);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_total = (TextView) view.findViewById(R.id.tv_total);
            // The listener is attached once per holder rather than on each bind; it finds the
            // row's current item through the tag set in onBindViewHolder.
            vItem.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        private View vSpace;  //间隔

        /**
         * Footer row whose spacer view is made visible, leaving a gap below the last bill.
         */
        public FootViewHolder(View view) {
            super(view);
            vSpace = view.findViewById(R.id.id_space);
            VisibleUtil.visible(vSpace);
        }
    }

}
