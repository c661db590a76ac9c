/*
 * Shows integral filter options as one rounded card-style block, with footer rows allowed through
 * view type 1. A content row shows getIntegralStr and carries its IntegralFilterInfo in the tag
 * for the shared click listener. Its background and divider are chosen by position, so the rows
 * together read as a single rounded panel. As in the other list adapters here, view types come
 * from getDateType, and the click listener must be set before holders are created.
 */
package com.qualelin.client.kinclient.integral.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.integral.data.IntegralFilterInfo;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class IntegralFilterRecyclerAdapter extends RecyclerView.Adapter {


    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<? extends BaseDataInfo> mList;
    /**
     * Shared by every content row; each holder copies it at construction, so set it before the
     * list first shows rows.
     */
    private View.OnClickListener mListener;

    public IntegralFilterRecyclerAdapter(Context context){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<? extends BaseDataInfo> list){
        // Rebinds every row, which also recomputes the first and last styling when the list length
        // changes.
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener){
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a filter option and type 1 a footer; any other type throws, so every item must
        // report one of these two values.
        if (viewType == 0) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_integral_filter, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(view);
        } else if (1 == viewType) {
            View footLayout = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            footLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(footLayout);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            IntegralFilterInfo info = (IntegralFilterInfo) mList.get(position);
            if (info != null) {
                contentViewHolder.tv_name.setText(info.getIntegralStr());
                // The tag lets the shared listener find which filter option was tapped.
                contentViewHolder.v_item.setTag(info);

                // Styles follow position. A single item gets a fully rounded background. With
                // three items, position 0 gets top corners and a hidden divider, position 1 the
                // plain background with a divider, and position 2 bottom corners with a divider.
                if (position == 0){ // 第一条数据，分割线隐藏，背景设为顶部圆角
                    VisibleUtil.invisible(contentViewHolder.v_cutline);
                    // When the first row is also the last, it needs rounding on all four corners,
                    // not just the top.
                    if (position == getItemCount() - 1){
                        contentViewHolder.v_item.setBackgroundResource(R.drawable.selector_round_bg_white);
                    }else {
                        contentViewHolder.v_item.setBackgroundResource(R.drawable.selector_round_bg_white_top);
                    }

                }else if (position == getItemCount() - 1) {// 最后一条数据，显示分割线，背景设为底部圆角
                    VisibleUtil.visible(contentViewHolder.v_cutline);
                    contentViewHolder.v_item.setBackgroundResource(R.drawable.selector_round_bg_white_bottom);
                }else {
                    VisibleUtil.visible(contentViewHolder.v_cutline);
                    contentViewHolder.v_item.setBackgroundResource(R.drawable.selector_bg_normal_item_white);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null)
            return 0;
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // mList is read without a null check; RecyclerView asks only for positions below
        // getItemCount, which is 0 for a null list.
        return mList.get(position).getDateType();
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View v_item;
        private TextView tv_name;
        private View v_cutline;


        public ContentViewHolder(View itemView) {
            super(itemView);
            v_item = itemView.findViewById(R.id.id_item);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            v_cutline = itemView.findViewById(R.id.id_cutline);
            // The listener is fixed here when the holder is built; replacing it later does not
            // update existing rows.
            v_item.setOnClickListener(mListener);
        }
    }
}
