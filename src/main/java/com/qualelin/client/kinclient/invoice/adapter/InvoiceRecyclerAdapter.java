/*
 * Binds a list of InvoiceInfo to RecyclerView rows and picks each row's layout from its item's
 * getDateType(); a type other than the two handled throws at creation. Binding fills the name, a
 * type label and a default badge. Click listeners are attached when a holder is created, not when
 * it is bound.
 */
package com.qualelin.client.kinclient.invoice.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.invoice.data.InvoiceInfo;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * Rows by getDateType(): 0 an invoice title, 1 the footer. The row and its edit button carry the
 * InvoiceInfo as their tag.
 */
public class InvoiceRecyclerAdapter extends RecyclerView.Adapter {

    private List<InvoiceInfo> mList;
    private Context mContext;
    private View.OnClickListener mListener;
    private View.OnClickListener mEditListener;

    public InvoiceRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<InvoiceInfo> list) {
        mList = list;
        // Always triggers a full redraw; passing null shows nothing, since getItemCount() then
        // returns 0.
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public void setEditListener(View.OnClickListener listener) {
        mEditListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_invoice, null);
            // Inflated without a parent, so the XML's root layout params are lost; -1 and -2 set
            // MATCH_PARENT width and WRAP_CONTENT height again.
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            return new ContentViewHolder(view);
        } else if (1 == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            return new FootViewHolder(view);
        }
        // Reached for any dateType other than 0 or 1, so such an item fails when its row is
        // created.
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // The position indexes mList directly, so the footer is an entry in the list itself,
            // with type 1, not an extra row added by the adapter.
            InvoiceInfo info = mList.get(position);
            if (info != null) {
                contentViewHolder.tv_name.setText(info.getInvoiceName());
                // A type of "1" shows 个人; any other value, including null, shows 单位.
                contentViewHolder.tv_type.setText("1".equals(info.getInvoiceType()) ? "个人" : "单位");
                // Both branches are needed because holders are recycled, and a badge shown for an
                // earlier row would otherwise stay visible.
                if ("1".equals(info.getIsDefault())) {
                    VisibleUtil.visible(contentViewHolder.tv_default);
                } else {
                    VisibleUtil.gone(contentViewHolder.tv_default);
                }
                contentViewHolder.rootView.setTag(info);
                contentViewHolder.tv_edit.setTag(info);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the type from the item, so every position counted by getItemCount() must hold a
        // non-null item.
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * An inner, non-static class, so its constructor can read the adapter's listener fields.
     */
    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View rootView;
        private TextView tv_name, tv_type, tv_default, tv_edit;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_default = (TextView) itemView.findViewById(R.id.tv_default);
            tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);

            // Listeners are read once here, so a listener set after a holder exists only reaches
            // holders created later; set both before setList() lays out the first rows.
            rootView.setOnClickListener(mListener);
            tv_edit.setOnClickListener(mEditListener);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        private View v_space;

        public FootViewHolder(View itemView) {
            super(itemView);
            v_space = itemView.findViewById(R.id.id_space);
            // Forces the footer's spacer visible, whatever the layout sets as its default.
            VisibleUtil.visible(v_space);
        }
    }
}
