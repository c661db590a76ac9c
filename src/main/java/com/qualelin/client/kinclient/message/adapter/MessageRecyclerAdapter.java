/*
 * Shows message notices in a RecyclerView with an optional footer row, choosing the row kind from
 * each item's getDateType (0, or a null entry, gives a notice; 1 gives the footer). setList swaps
 * in the caller's list and redraws everything. Binding fills the texts, greys out read notices,
 * and tags the row root with its MessageInfo so the single shared click listener can tell which
 * notice was tapped. Row backgrounds and divider visibility depend on the position among notice
 * items, which getDataSize counts. setItemClickListener has to be called before rows are created,
 * because each holder takes the listener in its constructor.
 */
package com.qualelin.client.kinclient.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.message.data.MessageInfo;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class MessageRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<MessageInfo> mList;

    private View.OnClickListener mListener;

    public MessageRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<MessageInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener l) {
        this.mListener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (0 == viewType) {
            // Inflating with a null parent drops the layout parameters from the XML root, so full
            // width is set here in code.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item_notice, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            NoticeViewHolder viewHolder = new NoticeViewHolder(itemView);
            return viewHolder;
        } else if (1 == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            FootViewHolder viewHolder = new FootViewHolder(itemView);
            return viewHolder;
        } else {
            // Any type other than 0 or 1 from getDateType ends here, so the data must only carry
            // those two values.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NoticeViewHolder) {
            NoticeViewHolder viewHolder = (NoticeViewHolder) holder;

            // mList cannot be null here, since getItemCount returns 0 for a null list and then no
            // rows are bound.
            MessageInfo message = mList.get(position);
            if (message != null) {
                viewHolder.tv_type.setText(message.getMsgTypeStr()); // 公告类型
                viewHolder.tv_time.setText(message.getNoticeTime()); // 发布时间
                viewHolder.tv_title.setText(message.getMsgTitle()); // 标题

                // Both branches set all three colours because holders are reused; setting them for
                // only one state would leave colours from an earlier row.
                if ("1".equals(message.getIsRead())) {//1 - 已读
                    viewHolder.tv_type.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
                    viewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
                    viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.theme_gray));
                } else {
                    viewHolder.tv_type.setTextColor(mContext.getResources().getColor(R.color.normal_font_color));
                    viewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.normal_font_color));
                    viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.light_black));
                }

                // The tag is how the shared click listener gets the tapped message.
                viewHolder.vRoot.setTag(message);

                // The backgrounds form one rounded card across all notices. With three notices and
                // a footer, getDataSize is 3, so position 0 gets the rounded top with a divider, 1
                // the plain middle with a divider, and 2 the rounded bottom without one; a single
                // notice gets full rounding. This assumes notices come first in the list.
                if (0 == position) {
                    if (position == getDataSize() - 1) {
                        VisibleUtil.gone(viewHolder.v_cutline);
                        viewHolder.vRoot.setBackgroundResource(R.drawable.selector_round_bg_white);
                    } else {
                        VisibleUtil.visible(viewHolder.v_cutline);
                        viewHolder.vRoot.setBackgroundResource(R.drawable.selector_round_bg_white_top);
                    }
                } else {
                    if (position == getDataSize() - 1) {
                        VisibleUtil.gone(viewHolder.v_cutline);
                        viewHolder.vRoot.setBackgroundResource(R.drawable.selector_round_bg_white_bottom);
                    } else {
                        VisibleUtil.visible(viewHolder.v_cutline);
                        viewHolder.vRoot.setBackgroundResource(R.drawable.selector_bg_normal_item_white);
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is treated as a notice row; its bind then does nothing.
        MessageInfo info = mList.get(position);
        return info == null ? 0 : info.getDateType();
    }

    @Override
    public int getItemCount() {
        if (mList == null)
            return 0;

        return mList.size();
    }

    /**
     * @Title: getDataSize
     * @Description: 获取非FOOT View的数据长度
     * @return int
     */
    private int getDataSize() {
        // Counts non-null entries of type 0, walking the whole list on every bind of a notice row.
        int size = 0;
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) != null && mList.get(i).getDateType() == 0) {
                    size++;
                }
            }
        }
        return size;
    }

    class NoticeViewHolder extends BaseRecyclerViewHolder {
        private TextView tv_type;
        private TextView tv_time;
        private TextView tv_title;
        private View vRoot;
        private View v_cutline;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            vRoot = itemView.findViewById(R.id.id_item);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            v_cutline = itemView.findViewById(R.id.id_cutline);
            // The listener in effect at creation time is kept; a later setItemClickListener call
            // reaches only rows created afterwards.
            vRoot.setOnClickListener(mListener);
        }
    }

    /**
     * The footer row has nothing to bind.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
