/*
 * Shows a list of strings in a RecyclerView, one TextView row per string. setList replaces the
 * list and redraws it. getItemViewType returns 0 for every position, so onCreateViewHolder only
 * builds ContentViewHolder rows here and its footer branch is not reached through this adapter.
 */
package com.qualelin.client.kinclient.bus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class BusTimelineRecyclerAdapter extends RecyclerView.Adapter{

    private Context mContext;

    /**
     * Null until setList; getItemCount reports 0 until then.
     */
    private List<String> mList;

    private View.OnClickListener mListener;

    public BusTimelineRecyclerAdapter(Context context){
        mContext = context;
    }

    public void setList(List<String> list){
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener){
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0){
            // Inflates with the parent's context and no parent view, so the layout params are set
            // by hand: -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_bus_timeline,null);
            v.setLayoutParams(new LinearLayout.LayoutParams(-1,-2));
            viewHolder = new ContentViewHolder(v);
        } else if (1 == viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot,null);
            v.setLayoutParams(new LinearLayout.LayoutParams(-1,-2));
            viewHolder = new FootViewHolder(v);
        }else throw new RuntimeException("there is no type that matches the type "+ viewType );

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder){
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            // A null string skips binding, so the row keeps its earlier text.
            String info = mList.get(position);
            if (info != null)
                viewHolder.showView(info);
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null)
            return 0;
        else return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the plain text layout, whatever its position.
        return 0;
    }

    class ContentViewHolder extends BaseRecyclerViewHolder{

        private TextView tv_name;

        public ContentViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }

        public void showView(String info){
            tv_name.setText(info);
        }

    }

    class FootViewHolder extends BaseRecyclerViewHolder{
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

}
