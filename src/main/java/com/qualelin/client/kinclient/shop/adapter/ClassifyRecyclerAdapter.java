/*
 * Shows a selectable list of classification names and tracks which row is selected. setList stores
 * the items and redraws, getItemViewType takes each row's type from its item, and only type 0 rows
 * are built and then filled by ContentViewHolder.showView. The selected position in mCurrentIndex
 * is shared by every holder and click listener. A click on an unselected row moves the selection,
 * redraws every row and passes the row view, tagged with its item, to the listener from
 * setItemClickListener.
 */
package com.qualelin.client.kinclient.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.shop.data.ProductClassifyInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class ClassifyRecyclerAdapter extends RecyclerView.Adapter {


    private LayoutInflater mLayoutInflater;

    /**
     * Position of the selected row, starting at the first row; setList does not reset it.
     */
    private int mCurrentIndex = 0;
    private List<? extends BaseDataInfo> mList;

    private Context mContext;

    private View.OnClickListener mListener;

    public ClassifyRecyclerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * The list reference is kept as given, so any later change to it needs another notify call to
     * be shown.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }


    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any item whose getDateType is not 0 makes row creation throw.
        switch (viewType) {
            case 0:
                // Inflated without a parent, so full-width, content-height layout params are set
                // by hand.
                View masterView = mLayoutInflater.inflate(R.layout.layout_recycler_item_classify, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                masterView.setLayoutParams(layoutParams);
                return new ContentViewHolder(masterView);
            default:
                throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // Every item must be a ProductClassifyInfo or this cast fails; a null item leaves the
            // recycled row showing its previous content.
            ProductClassifyInfo info = (ProductClassifyInfo) mList.get(position);
            if (info != null) {
                contentViewHolder.showView(info, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // mList is read without a null check; getItemCount returns 0 while it is null, so the list
        // does not call this then.
        return mList.get(position).getDateType();
    }


    class ItemClickListener implements View.OnClickListener {
        private int mIndex;

        public ItemClickListener(int index) {
            this.mIndex = index;
        }

        @Override
        public void onClick(View v) {

            // Clicking the selected row again neither redraws nor calls the outer listener.
            if (mIndex == mCurrentIndex) {
                return;
            }

            mCurrentIndex = mIndex;

            // Every row is redrawn because the old selection and the neighbours of both the old
            // and new selection change look.
            notifyDataSetChanged();

            if (mListener != null) {
                mListener.onClick(v);
            }
        }
    }


    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View rootView;

        private TextView tv_name;


        public ContentViewHolder(View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.id_item);

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }

        public void showView(ProductClassifyInfo info, int position) {

            tv_name.setText(info.getClassifyName());

            // With mCurrentIndex 3, row 3 is white, rows 2 and 4 get backgrounds rounded on the
            // side facing it, and all other rows are plain white; with index 0 no row matches the
            // -1 case.
            if (position == mCurrentIndex) {
                rootView.setBackgroundResource(R.color.theme_white);
                tv_name.setBackgroundResource(R.drawable.round_bg_gray_left);
            } else if (position == mCurrentIndex - 1) {
                rootView.setBackgroundResource(R.color.theme_background);
                tv_name.setBackgroundResource(R.drawable.round_bg_right_bottom);
            } else if (position == mCurrentIndex + 1) {
                rootView.setBackgroundResource(R.color.theme_background);
                tv_name.setBackgroundResource(R.drawable.round_bg_right_top);
            } else {
                rootView.setBackgroundResource(R.color.theme_white);
                tv_name.setBackgroundResource(R.color.theme_white);
            }


            // Each bind makes a new listener holding this row's position, and the info tag is what
            // the outer listener can read from the view.
            rootView.setOnClickListener(new ItemClickListener(position));
            rootView.setTag(info);
        }

    }

}
