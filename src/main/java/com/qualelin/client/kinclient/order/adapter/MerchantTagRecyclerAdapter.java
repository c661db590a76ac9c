/*
 * Shows merchant tags in a RecyclerView; each row pairs a tag's name with a RatingBar, and the
 * rating is written back into that tag as its score. Only view type 0 is built: getItemViewType
 * returns each item's getDateType (0 for a null entry), and onCreateViewHolder throws for any
 * other type. showView stores the bar's rating into the MerchantTagInfo when the row is bound and
 * again on every change. The list given to setList therefore also holds the user's ratings, and
 * every element must be a MerchantTagInfo.
 */
package com.qualelin.client.kinclient.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.order.data.MerchantTagInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class MerchantTagRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<? extends BaseDataInfo> mList;
    private LayoutInflater mLayoutInflater;
    private View.OnClickListener mListener;

    public MerchantTagRecyclerAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<? extends BaseDataInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (0 == viewType) {
            view = mLayoutInflater.inflate(R.layout.layout_recycler_item_merchant_tag, null);
            // Width and height are set to WRAP_CONTENT by hand because the view was inflated
            // without a parent and has no layout params of its own.
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ContentViewHolder(view);
        } else {
            // Any type other than 0 fails at once; this happens, for example, when an item's
            // getDateType returns 1.
            throw new RuntimeException("there is no type that matches the type "
                    + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // The cast assumes a MerchantTagInfo; any other BaseDataInfo subtype at this position
            // throws ClassCastException.
            final MerchantTagInfo info = (MerchantTagInfo) mList.get(position);
            if (info != null) {
                contentViewHolder.showView(info);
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
        BaseDataInfo info = mList.get(position);
        // The type comes from the data, so items must report 0 to match the single layout that
        // onCreateViewHolder builds.
        return info == null ? 0 : info.getDateType();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View rootView;
        private TextView tv_tag;
        private RatingBar ratingGrade;

        public ContentViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.id_item);
            tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            ratingGrade = (RatingBar) view.findViewById(R.id.rating_grade);
        }

        public void showView(final MerchantTagInfo info) {
            // The name gets a trailing colon, e.g. a tag named Service shows "Service:".
            tv_tag.setText(info.getName() + ":");
            // A new listener replaces the old one on each bind, so a recycled RatingBar writes
            // into the tag now bound rather than the one it showed before.
            ratingGrade.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                    // Ratings below 1 are raised to 1 before reading, so the stored score is never
                    // below 1; dragging to 0 stores "1".
                    if (v < 1) {
                        ratingBar.setRating(1);
                    }
                    // The int cast drops the fraction, e.g. a rating of 3.5 is stored as "3".
                    info.setScore("" + (int) ratingBar.getRating());
                }
            });
            // The bar is not set from the info, so the score stored at bind is whatever the bar
            // currently shows; a tag the user never touches still gets a score.
            info.setScore("" + (int) ratingGrade.getRating());
        }
    }
}
