/*
 * Shows BleDoorDev entries in a RecyclerView, one row each, with the device name, the entry's
 * toString text and a line built from its device field. setList swaps in the backing list and
 * redraws all rows. setItemClickListener supplies one listener shared by all rows, and each row's
 * tag holds its entry. The listener is attached only when a row holder is created, so it must be
 * set before the list is first shown.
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
import com.hj.ble.bluetoothopen.BleDoorDev;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class BluetoothRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<BleDoorDev> mList;
    private View.OnClickListener mListener;

    public BluetoothRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list itself, so later edits to it show only after another setList or
     * notify call.
     */
    public void setList(List<BleDoorDev> list) {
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
            // With a null parent the inflated layout loses its root layout params, so full width
            // and wrapped height are set by hand.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_entrance_bluetooth, null);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(p);
            vh = new ContentViewHolder(view);
        } else if (1 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(p);
            vh = new FootViewHolder(view);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            BleDoorDev devInfo = mList.get(position);
            // A null entry leaves a recycled row showing what it was last bound to.
            if (null != devInfo) {
                viewHolder.tv_name.setText(devInfo.getDevName());
                viewHolder.tv_info.setText(devInfo.toString());
                // Example: a device with name N, address A and type T gives "N, A, T".
                viewHolder.tv_info2.setText(devInfo.device.getName() + ", " + devInfo.device.getAddress() + ", " + devInfo.device.getType());
                // The tag lets the shared click listener tell which device was tapped.
                viewHolder.rootView.setTag(devInfo);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Before setList, or after null is passed, nothing is shown.
        return null == mList ? 0 : mList.size();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View rootView;
        private TextView tv_name;
        private TextView tv_info;
        private TextView tv_info2;

        public ContentViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.id_item);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_info = (TextView) view.findViewById(R.id.tv_info);
            tv_info2 = (TextView) view.findViewById(R.id.tv_info2);
            // Binds the listener current at creation, and holders made earlier keep the old one,
            // possibly null.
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
            // The footer shows empty text with its spacer made visible.
            tv_foot.setText("");
            VisibleUtil.visible(v_space);
        }
    }
}
