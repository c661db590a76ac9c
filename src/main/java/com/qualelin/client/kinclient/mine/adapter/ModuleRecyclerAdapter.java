/*
 * Lists modules by name in a RecyclerView and tags each row with its ModuleInfo, so one shared
 * click listener can identify the tapped module. Only view type 0 has a layout, so every entry's
 * getDateType must be 0. setItemClickListener must come before setList, since holders take the
 * listener when they are built.
 */
package com.qualelin.client.kinclient.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.models.module.ModuleInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class ModuleRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<ModuleInfo> mList;

    private LayoutInflater mLayoutInflater;

    private View.OnClickListener mListener;

    public ModuleRecyclerAdapter(Context context) {
        mContext = context;
        // One inflater is created from the context and reused for every row.
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<ModuleInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (0 == viewType) {
            // A null parent drops the XML layout parameters, so full width is set in code.
            View itemView = mLayoutInflater.inflate(R.layout.layout_recycler_item_module, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ContentViewHolder contentViewHolder = new ContentViewHolder(itemView);
            return contentViewHolder;
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // mList is non-null here because getItemCount reports 0 for a null list.
            ModuleInfo info = mList.get(position);
            if (info != null) {
                contentViewHolder.tv_name.setText(info.getName());
                // The tag carries the module to the click listener.
                contentViewHolder.rootView.setTag(info);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Entries must not be null, since getDateType is called directly; any type other than 0
        // then makes onCreateViewHolder throw.
        return mList.get(position).getDateType();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private TextView tv_name;
        private View rootView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            // The listener current when the holder is built is the one kept.
            rootView.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

}
