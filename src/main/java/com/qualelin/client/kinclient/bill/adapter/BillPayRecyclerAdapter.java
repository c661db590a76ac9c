/*
 * Lists the charge items of one bill, one row per BillInfo.BillDetailInfo showing its name and
 * amount. setList supplies the elements; each must report getDateType 0, because
 * onCreateViewHolder throws for every other type. All rows are inflated from one LayoutInflater
 * built in the constructor.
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
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class BillPayRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mListener;

    public BillPayRecyclerAdapter(Context context) {
        this.mContext = context;
        // Built once from the constructor's context and reused for every row, rather than looked
        // up from each parent.
        mLayoutInflater = LayoutInflater.from(mContext);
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
        // Type 0 is the only accepted row type; a footer or any other value throws here.
        if (0 == viewType) {
            // 中间item正常显示
            View itemView = mLayoutInflater
                    .inflate(R.layout.layout_recycler_item_bill_pay, null);
            // The parentless inflate drops the root's XML params, so full width and wrapped height
            // are set here.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(itemView);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }


    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View rootView;
        private TextView tv_name;// 名称
        private TextView tv_price;// 价格

        public ContentViewHolder(View itemView) {
            super(itemView);
            // Keeps the whole inflated row alongside the two text views.
            this.rootView = itemView;
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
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
            // Every element must be a BillInfo.BillDetailInfo; a null element leaves the recycled
            // row's previous name and price.
            BillInfo.BillDetailInfo data = (BillInfo.BillDetailInfo) mList.get(position);
            if (data != null) {

                itemViewHolder.tv_name.setText(data.getItemStr());
                // The amount is shown with 2 passed as the digit count and no currency text.
                itemViewHolder.tv_price.setText(PriceFormatUtil.formatPrice(data.getShouldAmount(),2));
            }
        }
    }

    @Override
    public int getItemCount() {
        return null == mList ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Not reached while mList is null, since getItemCount reports zero then.
        return mList.get(position).getDateType();
    }
}
