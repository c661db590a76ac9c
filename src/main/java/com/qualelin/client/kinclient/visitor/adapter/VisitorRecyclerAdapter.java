/*
 * Feeds a RecyclerView with visitor records, choosing a row layout per item from
 * VisitorInfo.getDateType(): 0 gives a visitor row and 1 a footer spacer. setList replaces the
 * stored list reference and redraws everything. getItemCount treats a null list as empty, so the
 * other list lookups only run once a list is set. Content rows carry their VisitorInfo as the tag
 * of the item root view, which is where the shared click listener can read the clicked record.
 */
package com.qualelin.client.kinclient.visitor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.visitor.data.VisitorInfo;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class VisitorRecyclerAdapter extends RecyclerView.Adapter {

    private List<VisitorInfo> mList;
    private Context mContext;
    /**
     * Handed to each content row when its holder is built, so it must be set before rows are
     * created; changing it later does not reach existing holders.
     */
    private View.OnClickListener mListener;

    public VisitorRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<VisitorInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            // Inflated without a parent, so the layout params are set by hand: -1 and -2 are
            // MATCH_PARENT width and WRAP_CONTENT height.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_visitor, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            return new ContentViewHolder(view);
        } else if (1 == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            return new FootViewHolder(view);
        }
        // Any type other than 0 or 1 from getDateType ends here with an exception.
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            VisitorInfo recordInfo = mList.get(position);
            // A null entry leaves the recycled holder showing whatever it was last bound to.
            if (recordInfo != null) {
                contentViewHolder.tv_name.setText(recordInfo.getName());
                contentViewHolder.tv_time.setText("到访时间：" + recordInfo.getVisitTime());

                // Status "1" shows the row in the normal font color with the more-arrow and no
                // status icon; any other value, including null, shows gray text, the status icon
                // and the right arrow.
                if ("1".equals(recordInfo.getStatus())) {
                    VisibleUtil.gone(contentViewHolder.iv_status);
                    contentViewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.normal_font_color));
                    contentViewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.normal_font_color));
                    contentViewHolder.iv_arrow.setImageResource(R.drawable.pic_arrow_more);
                } else {
                    VisibleUtil.visible(contentViewHolder.iv_status);
                    contentViewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
                    contentViewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
                    contentViewHolder.iv_arrow.setImageResource(R.drawable.pic_arrow_right);
                }

                // The click listener set in ContentViewHolder receives this root view, so the tag
                // is how it finds the record.
                contentViewHolder.rootView.setTag(recordInfo);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View rootView;
        private TextView tv_name, tv_time;
        private ImageView iv_status;
        private ImageView iv_arrow;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
            iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);

            rootView.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        private View v_space;

        public FootViewHolder(View itemView) {
            super(itemView);
            v_space = itemView.findViewById(R.id.id_space);
            VisibleUtil.visible(v_space);
        }
    }
}
