/*
 * Parking-lot list adapter that shows each ParkingInfo as a single name row, using the same row
 * layout as the vehicle list but with its check box hidden. getItemViewType returns 0 for every
 * position, so each row is a content row filled from mList by showView. showView picks a
 * background from the row's position so the list reads as one rounded block. It also tags the row
 * with its ParkingInfo for the click listener, which must be set through setItemClickListener
 * before rows are created.
 */
package com.qualelin.client.kinclient.parking.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.parking.data.ParkingInfo;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 停车场item的adapter
 */
public class ParkingRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<ParkingInfo> mList;
    private View.OnClickListener mListener;

    public ParkingRecyclerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself and redraws every row; null shows an empty list, because
     * getItemCount then returns 0.
     */
    public void setList(List<ParkingInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }


    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * 根据不同的type 指定 item 显示的内容为不同的样式
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (0 == viewType) {
            // With a null parent the XML root layout params are lost, so width MATCH_PARENT and
            // height WRAP_CONTENT are applied by hand.
            View ll = mLayoutInflater.inflate(R.layout.layout_recycler_item_vehicle, null);
            ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(ll);
        } else if (1 == viewType) {
            View ll = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(ll);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    /**
     * 将 item 跟 内容view 绑定，显示不同的内容view
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // Null entries are not bound, so their rows keep the text and background from their
            // last use.
            ParkingInfo t = mList.get(position);
            if (null != t)
                contentViewHolder.showView(t, position);
        }
    }

    @Override
    public int getItemCount() {
        return null == mList ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position maps to the content row type.
        return 0;
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View view) {
            super(view);
        }
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View rootView;
        private CheckBox cb_select;
        private TextView tv_name;

        public ContentViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.id_item);
            cb_select = (CheckBox) view.findViewById(R.id.cb_select);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            // The vehicle list shows this check box, but parking rows pass it to VisibleUtil.gone
            // once, when the holder is built.
            VisibleUtil.gone(cb_select);
            // The listener is copied when the holder is built, so it has to be set before the list
            // first draws.
            rootView.setOnClickListener(mListener);
        }

        public void showView(ParkingInfo t, int position) {
            tv_name.setText(t.getParkingName());
            rootView.setTag(t);
            // The background depends on where the row sits. With one item, position 0 is both
            // first and last and gets the fully rounded background. With three items, positions 0,
            // 1 and 2 get the top-rounded, plain and bottom-rounded backgrounds. Because the
            // choice reads mList.size(), a change in size needs neighbouring rows redrawn to fix
            // their corners.
            if (0 == position) {
                if (position == mList.size() - 1) {
                    rootView.setBackgroundResource(R.drawable.selector_round_bg_white);
                } else {
                    rootView.setBackgroundResource(R.drawable.selector_round_bg_white_top);
                }
            } else {
                if (position == mList.size() - 1) {
                    rootView.setBackgroundResource(R.drawable.selector_round_bg_white_bottom);
                } else {
                    rootView.setBackgroundResource(R.drawable.selector_bg_normal_item_white);
                }
            }
        }
    }
}
