/*
 * Shows a list of brain function entries in a RecyclerView as one text label per item. setList
 * swaps in new data and refreshes the whole list; getItemViewType asks each item for getDateType,
 * and only type 0 has a layout, so any other value makes onCreateViewHolder throw. Each label gets
 * the shared click listener when its holder is created and carries its BrainFunctionInfo as a tag,
 * so the listener can tell which entry was tapped.
 */
package com.qualelin.client.kinclient.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.chat.data.BrainFunctionInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class BrainFunctionRecyclerAdapter extends RecyclerView.Adapter {

    private List<? extends BaseDataInfo> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private View.OnClickListener mListener;

    public BrainFunctionRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    public void setList(List<? extends BaseDataInfo> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Must be set before holders are created: each holder copies the listener in its constructor,
     * so holders that already exist keep the earlier one.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case 0:
                // Inflated without a parent, so the item is given explicit params: width wraps the
                // text and height fills the parent.
                itemView = mLayoutInflater.inflate(R.layout.layout_recycler_item_brain_function, null);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                return new ContentViewHolder(itemView);
        }
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // The cast expects every item to be a BrainFunctionInfo; a null entry leaves the label
            // untouched, so a recycled holder keeps its previous text and tag.
            BrainFunctionInfo info = (BrainFunctionInfo)mList.get(position);
            if (info != null) {
                contentViewHolder.tv_name.setText(info.getFunctionPoint());
                contentViewHolder.tv_name.setTag(info);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only called for positions below getItemCount, so mList is non-null whenever this runs.
        return mList.get(position).getDateType();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private TextView tv_name;
        private View rootView;

        public ContentViewHolder(View view) {
            super(view);
            rootView = view;
            tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            // The same listener instance is shared by every item; the tag set in onBindViewHolder
            // is what tells items apart.
            tv_name.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View view) {
            super(view);
        }
    }
}
