/*
 * Shows one paid bill's detail in a RecyclerView as a header row with payment and invoice data, a
 * run of month rows, and a footer row. The caller passes a list to setList, and each element's
 * getDateType picks its row: 2 is the header bound from BillDetailInfo, 0 is a month row bound
 * from BillInfo.BillOutInfo, and 1 is the footer with blank text. onBindViewHolder casts by holder
 * type, so each element's class must match the type it reports. The click listener is read when
 * month rows are created, so setItemClickListener must run before the list is shown; the clicked
 * view carries its BillOutInfo as a tag.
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
import com.qualelin.client.kinclient.bill.data.BillDetailInfo;
import com.qualelin.client.kinclient.bill.data.BillInfo;
import com.juize.tools.utils.DateFormatUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class BillPaidDetailRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Read by getItemCount, getItemViewType and onBindViewHolder. The list is held by reference,
     * so later edits to it are only drawn after another setList or notify call.
     */
    private List<? extends BaseDataInfo> mList;
    /**
     * Only month rows created after this is set receive it, because it is read in the
     * ContentViewHolder constructor.
     */
    private View.OnClickListener mListener;

    public BillPaidDetailRecyclerAdapter(Context context) {
        this.mContext = context;

    }

    /**
     * Swaps the data and redraws every row; passing null empties the list, since getItemCount then
     * returns 0.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the element's getDateType from getItemViewType. Any value other than 2, 0 or
        // 1 throws a RuntimeException when the row is created.
        if (2 == viewType) {
            // 头部item
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_recycler_item_bill_detail_head, null);
            // The layout is inflated with no parent, so the params from its XML root are dropped.
            // Setting MATCH_PARENT width and WRAP_CONTENT height here makes the row fill the
            // list's width.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeadViewHolder(itemView);
        } else if (0 == viewType) {
            // 中间item正常显示
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_recycler_item_bill_detail_date, null);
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

    /**
     * Holds the header views. v_invoice_type and v_invoice are containers that onBindViewHolder
     * shows or hides as a whole, depending on the invoice type.
     */
    class HeadViewHolder extends BaseRecyclerViewHolder {

        private TextView tv_code;// 缴费帐单编号
        private TextView tv_addr;// 地址
        private TextView tv_price;// 合计金额：
        private TextView tv_pay_time;// 缴费时间：
        private TextView tv_pay_type;// 缴费方式：
        private TextView tv_invoice;// 是否开发票：

        private View v_invoice_type;
        private TextView tv_invoice_type;// 开发票类型
        private View v_invoice;

        private TextView tv_invoice_name;// 公司名称
        private TextView tv_invoice_duty;// 纳税人识别号：
        private TextView tv_invoice_addr;// 单位地址：
        private TextView tv_invoice_phone;// 电话
        private TextView tv_invoice_bank;// 开户行
        private TextView tv_invoice_account;// 银行账号

        public HeadViewHolder(View itemView) {
            super(itemView);
            tv_code = (TextView) itemView.findViewById(R.id.tv_code);
            tv_addr = (TextView) itemView.findViewById(R.id.tv_addr);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_pay_time = (TextView) itemView.findViewById(R.id.tv_pay_time);
            tv_pay_type = (TextView) itemView.findViewById(R.id.tv_pay_type);

            tv_invoice = (TextView) itemView.findViewById(R.id.tv_invoice);
            v_invoice_type = itemView.findViewById(R.id.id_invoice_type);
            tv_invoice_type = (TextView) itemView.findViewById(R.id.tv_invoice_type);
            v_invoice = itemView.findViewById(R.id.id_invoice);
            tv_invoice_name = (TextView) itemView.findViewById(R.id.tv_invoice_name);
            tv_invoice_duty = (TextView) itemView.findViewById(R.id.tv_invoice_duty);
            tv_invoice_addr = (TextView) itemView.findViewById(R.id.tv_invoice_addr);
            tv_invoice_phone = (TextView) itemView.findViewById(R.id.tv_invoice_phone);
            tv_invoice_bank = (TextView) itemView.findViewById(R.id.tv_invoice_bank);
            tv_invoice_account = (TextView) itemView.findViewById(R.id.tv_invoice_account);

        }
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View vRoot;// 根布局
        private View vItem;// 中间布局
        private TextView tv_time;// 时间
        private TextView tv_total;// 金额

        public ContentViewHolder(View itemView) {
            super(itemView);
            vRoot = itemView.findViewById(R.id.id_root);
            vItem = itemView.findViewById(R.id.id_item);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_total = (TextView) itemView.findViewById(R.id.tv_total);

            // The listener is attached once, at creation, not on each bind. A recycled holder
            // keeps whatever listener was set when it was built.
            vItem.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        private TextView tv_foot;

        public FootViewHolder(View itemView) {
            super(itemView);
            tv_foot = (TextView) itemView.findViewById(R.id.tv_foot);
            // The footer's text is cleared once here, and onBindViewHolder never touches footer
            // rows.
            tv_foot.setText("");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder itemViewHolder = (HeadViewHolder) holder;
            // Assumes the element at a header position is a BillDetailInfo. A null element skips
            // binding, so a recycled header keeps its previous text.
            BillDetailInfo data = (BillDetailInfo) mList.get(position);
            if (data != null) {
                itemViewHolder.tv_code.setText(data.getSubCode());
                itemViewHolder.tv_addr.setText(data.getRoomName());
                // Prefixes ¥ to the cost, which is formatted with 2 passed as the digit count.
                itemViewHolder.tv_price.setText(String.format("¥%s",
                        PriceFormatUtil.formatPrice(data.getActualCostStr(),2)));
                itemViewHolder.tv_pay_time.setText(data.getPayDate());
                itemViewHolder.tv_pay_type.setText(data.getPayTypeStr());
                itemViewHolder.tv_invoice.setText(data.getType());

                // Invoice type "1" shows the type row with 个人 and "2" shows it with 单位. Any other
                // value, including null, hides it; calling equals on the literal avoids a null
                // dereference.
                if ("1".equals(data.getInvoiceType())) { // 开发票
                    VisibleUtil.visible(itemViewHolder.v_invoice_type);
                    itemViewHolder.tv_invoice_type.setText("个人");
                } else if ("2".equals(data.getInvoiceType())) { // 开发票
                    VisibleUtil.visible(itemViewHolder.v_invoice_type);
                    itemViewHolder.tv_invoice_type.setText("单位");
                } else {
                    VisibleUtil.gone(itemViewHolder.v_invoice_type);
                }

                // The same two codes show the invoice detail block and fill its six fields.
                // Otherwise the block is hidden, so a recycled header never shows another bill's
                // invoice data.
                if ("1".equals(data.getInvoiceType()) || "2".equals(data.getInvoiceType())) {
                    VisibleUtil.visible(itemViewHolder.v_invoice);
                    itemViewHolder.tv_invoice_name.setText(data.getInvoiceName());
                    itemViewHolder.tv_invoice_duty.setText(data.getDutyNum());
                    itemViewHolder.tv_invoice_addr.setText(data.getUnitAddr());
                    itemViewHolder.tv_invoice_phone.setText(data.getTelphone());
                    itemViewHolder.tv_invoice_bank.setText(data.getBankName());
                    itemViewHolder.tv_invoice_account.setText(data.getBankNum());
                } else {
                    VisibleUtil.gone(itemViewHolder.v_invoice);
                }

            }
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder itemViewHolder = (ContentViewHolder) holder;
            BillInfo.BillOutInfo data = (BillInfo.BillOutInfo) mList.get(position);
            if (data != null) {

                // Formats the month value from the yyyyMM pattern to the yyyy年M月 pattern for
                // display.
                itemViewHolder.tv_time.setText(DateFormatUtil.formatTime(data.getShouldDate(),"yyyyMM","yyyy年M月"));
                itemViewHolder.tv_total.setText(String.format("%s元",PriceFormatUtil.formatPrice(data.getTotalAmount(),2)));
                // The tag lets the shared click listener recover this row's BillOutInfo from the
                // clicked view.
                itemViewHolder.vItem.setTag(data);

                // 设置背景
                if (data.getType() == 0) {
                    // getType picks the row shape: 0 gets round_bg_normal, 1 the _top drawable, 2
                    // the _bottom drawable, and any other value the plain theme_white color. Every
                    // branch sets a background, so recycled rows never keep an old one.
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
        // Only called for positions below getItemCount, so mList is non-null here.
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps the other list reads from running before
        // setList.
        return null == mList ? 0 : mList.size();
    }
}
