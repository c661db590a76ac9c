/*
 * Lists door entries of type EntranceGuardInfo.EqInfo in a RecyclerView, showing each entry's
 * device name and tagging its row with the entry for the shared click listener. Each entry picks
 * its own row kind: type 0 makes a content row, type 1 a footer row with blank text and a visible
 * spacer, and any other value throws. setItemClickListener must run before rows are created, since
 * holders bind the listener only in their constructor.
 */
package com.qualelin.client.kinclient.entrance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.entrance.data.EntranceGuardInfo;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class EntranceRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<EntranceGuardInfo.EqInfo> mList;
    private View.OnClickListener mListener;

    public EntranceRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the caller's list as is and redraws all rows, and null empties the view.
     */
    public void setList(List<EntranceGuardInfo.EqInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (0 == viewType) {
            // A null parent drops the layout's root params, hence the explicit full-width,
            // wrap-height params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_entrance, null);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(p);
            vh = new ContentViewHolder(view);
        } else if (1 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(p);
            vh = new FootViewHolder(view);
        } else {
            // Fails at once on an unknown type, for example an entry built with type 2.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the type from the entry itself, so one list may mix content entries (0) and footer
        // entries (1).
        return mList.get(position).getDateType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders need no binding because their text is fixed at creation.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            EntranceGuardInfo.EqInfo info = mList.get(position);
            if (null != info) {
                viewHolder.tv_name.setText(info.getOwDeviceName());
                // The tag lets the click listener recover which entry was tapped.
                viewHolder.rootView.setTag(info);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so getItemViewType is not reached before setList.
        return null == mList ? 0 : mList.size();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View rootView;
        private TextView tv_name;

        public ContentViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.id_item);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            // Holds the listener set at creation, so a later setItemClickListener does not reach
            // existing rows.
            rootView.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        private TextView tv_foot;
        private View v_space;

        public FootViewHolder(View view) {
            super(view);
            tv_foot = (TextView) view.findViewById(R.id.tv_foot);
            v_space = view.findViewById(R.id.id_space);
            tv_foot.setText("");
            VisibleUtil.visible(v_space);
        }
    }
}
