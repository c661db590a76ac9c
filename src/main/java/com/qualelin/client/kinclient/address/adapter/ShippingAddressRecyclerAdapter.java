/*
 * Shows shipping addresses in a RecyclerView, taking each row's view type from the item's
 * getDateType, so one list can mix address rows with a footer row. Address rows store their
 * ShippingAddressInfo as the tag of the row and of its edit button, so the shared click listeners
 * read the item from the clicked view. Both listeners are attached when a holder is created, so
 * they must be set before setList first fills the list.
 */
package com.qualelin.client.kinclient.address.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.address.data.ShippingAddressInfo;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 收货地址列表，类型 0 地址 1 底部
 */
public class ShippingAddressRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Items of type 0 must be ShippingAddressInfo, or the cast in onBindViewHolder throws
     * ClassCastException.
     */
    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mListener;
    private View.OnClickListener mEditListener;

    public ShippingAddressRecyclerAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list itself, so later changes to it show up only after another notify
     * call.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    public void setEditListener(View.OnClickListener listener) {
        this.mEditListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            view = mLayoutInflater.inflate(R.layout.layout_recycler_item_shipping_address, null);
            holder = new ContentViewHolder(view);
        } else if (1 == viewType) {
            view = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            holder = new FootViewHolder(view);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
        // Set by hand because inflating with a null parent drops the layout params of the layout's
        // root. Without this, rows would wrap their content instead of filling the width.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows bind nothing.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder h = (ContentViewHolder) holder;
            ShippingAddressInfo info = (ShippingAddressInfo) mList.get(position);
            if (info != null) {
                h.tv_name.setText(info.getContactName());
                h.tv_phone.setText(info.getContactTel());
                h.tv_addr.setText(info.getFullAddr());
                // Only the string "1" shows the default badge. Any other value, null included,
                // hides it, and the else branch is needed because holders are reused.
                if ("1".equals(info.getIsUse())) {
                    VisibleUtil.visible(h.tv_default);
                } else {
                    VisibleUtil.gone(h.tv_default);
                }
                // Both tags are set on every bind, so a reused holder never passes the previous
                // row's item to a click listener.
                h.rootView.setTag(info);
                h.tv_edit.setTag(info);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, so getItemViewType is never reached with it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value is used as it stands. An item reporting anything other than 0 or 1 makes
        // onCreateViewHolder throw.
        return mList.get(position).getDateType();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View rootView;
        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_addr;
        private TextView tv_default;
        private TextView tv_edit;

        public ContentViewHolder(View view) {
            super(view);
            // The clickable area of the row. It carries the item tag and mListener.
            rootView = view.findViewById(R.id.id_item);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            tv_addr = (TextView) view.findViewById(R.id.tv_addr);
            tv_default = (TextView) view.findViewById(R.id.tv_default);
            tv_edit = (TextView) view.findViewById(R.id.tv_edit);
            // The listeners are read now, at creation. Changing them later leaves existing holders
            // with the old ones.
            rootView.setOnClickListener(mListener);
            tv_edit.setOnClickListener(mEditListener);
        }
    }

    /**
     * Holds only the footer view, since there is nothing to bind.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View footView) {
            super(footView);
        }
    }
}
