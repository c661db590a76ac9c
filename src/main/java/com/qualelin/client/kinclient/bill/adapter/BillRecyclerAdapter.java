/*
 * Lists monthly bills in a RecyclerView, drawing consecutive months as grouped cards with a year
 * label on top. setList supplies BillInfo.BillOutInfo elements of getDateType 0 plus an optional
 * footer of type 1. Each element's getType sets the year label's visibility and the card
 * background. Taps reach the listener from setItemClickListener, which must be set before rows are
 * created, and the clicked view carries the bill as its tag.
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
import com.qualelin.client.kinclient.bill.data.BillInfo;
import com.juize.tools.utils.DateFormatUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class BillRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mListener;

    public BillRecyclerAdapter(Context context) {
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
                    .inflate(R.layout.layout_recycler_item_bill, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(itemView);
        } else if (1 == viewType) {
            // 底部item正常显示
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_recycler_item_foot, null);
            // The footer is inflated without a parent too, so its width and height are set
            // explicitly.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(itemView);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {

        private TextView tv_year;// 年份
        private View vRoot;// 根布局
        private View vItem;// 中间布局
        private TextView tv_time;// 时间
        private TextView tv_total;// 金额
        private TextView tv_status;// 状态

        public ContentViewHolder(View itemView) {
            super(itemView);
            tv_year = (TextView) itemView.findViewById(R.id.tv_year);
            vRoot = itemView.findViewById(R.id.id_root);
            vItem = itemView.findViewById(R.id.id_item);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_total = (TextView) itemView.findViewById(R.id.tv_total);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);

            // Bound once, at creation, so later calls to setItemClickListener do not reach rows
            // that already exist.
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
            // Type 0 positions must hold BillInfo.BillOutInfo; a null element skips binding and
            // leaves recycled content in place.
            BillInfo.BillOutInfo data = (BillInfo.BillOutInfo) mList.get(position);
            if (data != null) {

                // 处理年份显示
                if (data.getType() < 2) {
                    // A getType below 2 shows the year. For example, type 1 shows the year with
                    // the _top background, and type 2 hides it and uses the _bottom background.
                    VisibleUtil.visible(itemViewHolder.tv_year);
                    itemViewHolder.tv_year.setText(data.getYear());
                } else {
                    VisibleUtil.gone(itemViewHolder.tv_year);
                }

                // Formats the month from the yyyyMM pattern to the yyyy年M月 pattern.
                itemViewHolder.tv_time.setText(DateFormatUtil.formatTime(data.getShouldDate(),"yyyyMM","yyyy年M月"));
                // The amount is formatted with 2 passed as the digit count, then 元 is appended.
                itemViewHolder.tv_total.setText(PriceFormatUtil.formatPrice(data.getTotalAmount(),2) + "元");
                // Lets the listener get this row's bill from the clicked view.
                itemViewHolder.vItem.setTag(data);

                // 设置背景
                if (data.getType() == 0) {
                    // Each getType value sets its own background, and unknown values fall back to
                    // theme_white, so recycled rows never keep a stale shape.
                    itemViewHolder.vRoot.setBackgroundResource(R.drawable.round_bg_normal);
                } else if (data.getType() == 1) {
                    itemViewHolder.vRoot.setBackgroundResource(R.drawable.round_bg_normal_top);
                } else if (data.getType() == 2) {
                    itemViewHolder.vRoot.setBackgroundResource(R.drawable.round_bg_normal_bottom);
                } else {
                    itemViewHolder.vRoot.setBackgroundResource(R.color.theme_white);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The element's getDateType picks month row (0) or footer (1).
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no other list access runs before setList.
        return null == mList ? 0 : mList.size();
    }
}
