/*
 * Lists express entries in a RecyclerView using a content row and a footer row that are built in
 * onCreateViewHolder. Taps on a content row go to the listener given to setItemClickListener, and
 * showView stores the row's item in the view tag.
 */
package com.qualelin.client.kinclient.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.shop.data.RecommendProductInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 快递信息列表适配器
 *
 */
public class ExpressRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Stays null until setList is called, and getItemCount reports three rows in that state.
     */
    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mListener;

    public ExpressRecyclerAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the passed list by reference and redraws all rows.
     */
    public void setList(List<? extends BaseDataInfo> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Each ContentViewHolder picks this up in its constructor, so it must be set before rows are
     * created.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gives a content row and type 1 a footer, and any other value throws. The null
        // parent drops the layout's root parameters, so full-width, wrap-content parameters are
        // set by hand.
        if (viewType == 0) {
            View view= mLayoutInflater.inflate(R.layout.layout_recycler_item_express,null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(view);
        }else if (1 ==viewType) {
            View view= mLayoutInflater.inflate(R.layout.layout_recycler_item_foot,null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(view);
        }else{
            throw new RuntimeException("there is no type that matches the type "+viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The content holder is cast but nothing is written to its views, so each content row
        // shows its layout as inflated.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder)holder;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as three rows, while a set list counts as its size.
        return null == mList ? 3 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for every position, so each row is created as a ContentViewHolder.
        return 0;
    }

    /**
     * 主体内容
     */
    class ContentViewHolder extends BaseRecyclerViewHolder {

        private TextView tv_number;
        private TextView tv_desc;
        private View rootView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            // The click lands on the id_item view, not the whole item view, and the shared
            // listener can only tell rows apart by the tag that showView sets.
            rootView.setOnClickListener(mListener);
        }

        /**
         * Stores the product in the row's tag so the shared click listener can read which item was
         * tapped.
         */
        public void showView(RecommendProductInfo recommendProductInfo) {
            rootView.setTag(recommendProductInfo);
        }

    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        private View rootView;

        public FootViewHolder(View itemView) {
            super(itemView);
            // The footer's root is the whole inflated item view, and no listener is attached to
            // it.
            rootView = itemView;
        }

    }

}
