/*
 * Feeds a RecyclerView with HotlineInfo entries, where each entry's getDateType value picks its
 * row kind: 0 gives a content row showing the title, 1 gives a footer row, and any other value
 * throws. Content rows store their HotlineInfo as the tag of the clickable item view, so the
 * shared click listener can read back which entry was tapped. The listener is attached when a
 * holder is created, so setItemClickListener has to be called before rows are created.
 */
package com.qualelin.client.kinclient.hotline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.hotline.data.HotlineInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class HotlineRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<HotlineInfo> mList;
    /**
     * One listener is shared by every content row and read when each holder is constructed.
     */
    private View.OnClickListener mListener;

    public HotlineRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<HotlineInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so the data entry itself decides the layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item_hotline, null);
            // Explicit params are set because the view is inflated without a parent; MATCH_PARENT
            // width makes the row span the list.
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(view);
        } else if (1 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(view);
        } else {
            // An unknown type stops with an exception rather than showing a blank row.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders have no data to bind, so only content rows are filled.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder)holder;
            HotlineInfo info = mList.get(position);
            if (info != null) {
                contentHolder.tv_name.setText(info.getTitle());
                // The tag lets a click listener find the tapped HotlineInfo; when info is null, a
                // reused row keeps its previous tag and title.
                contentHolder.v_item.setTag(info);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an entry at position 5 whose dateType is 1 is shown as a footer row.
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {

        private TextView tv_name;
        private View v_item;

        public ContentViewHolder(View view) {
            super(view);
            v_item = view.findViewById(R.id.id_item);
            tv_name = (TextView) view.findViewById(R.id.tv_name);

            // Rows created while mListener is still null get no click handler, even if a listener
            // is set later.
            v_item.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        /**
         * A footer holds no child views of its own.
         */
        public FootViewHolder(View view) {
            super(view);
        }
    }
}
