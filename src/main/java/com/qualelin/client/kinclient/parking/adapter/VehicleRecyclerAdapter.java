/*
 * Vehicle list adapter with two modes, chosen by isSelect. In normal mode each row hides its check
 * box and sends clicks to the listener from setItemClickListener. In select mode the check box
 * shows the VehicleInfo's own isSelect flag, and a row click flips that flag and redraws the whole
 * list. showView sets the click handler again on every bind, so a mode switch takes effect at the
 * next redraw, which setSelect does not start by itself. Every position is a content row, and each
 * row's background depends on its position.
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
import com.qualelin.client.kinclient.parking.data.VehicleInfo;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 车辆管理的adapter
 */
public class VehicleRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<VehicleInfo> mList;
    private View.OnClickListener mListener;
    /**
     * Mode flag read by showView on each bind; it starts false, so rows start in normal click
     * mode.
     */
    private boolean isSelect = false;

    public VehicleRecyclerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setList(List<VehicleInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }


    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Only stores the flag; rows already on screen keep their mode until they are rebound, for
     * example after setList or notifyDataSetChanged.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * 根据不同的type 指定 item 显示的内容为不同的样式
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (0 == viewType) {
            // Inflated with a null parent, so the XML root layout params are lost and full width
            // with content height is applied here.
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
            // A null vehicle is skipped, so its row keeps the mode, label and background from its
            // last bind.
            VehicleInfo t = mList.get(position);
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
            // This first listener is replaced by showView on every bind, so a listener set after
            // holders exist still reaches them once they rebind.
            rootView.setOnClickListener(mListener);
        }

        public void showView(VehicleInfo t, int position) {
            if (isSelect) {
                VisibleUtil.visible(cb_select);
                cb_select.setChecked(t.isSelect());
                // In select mode the handler flips the flag on the VehicleInfo itself, so the
                // selection lives in the objects the caller passed to setList.
                // notifyDataSetChanged then rebinds every row so each check box shows the new
                // flag.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        t.setSelect(!t.isSelect());
                        notifyDataSetChanged();
                    }
                });
            } else {
                VisibleUtil.gone(cb_select);
                rootView.setOnClickListener(mListener);
            }
            // The label joins the car number and parking name with full-width parentheses; for
            // example car A1 at lot B shows as "A1（B）".
            tv_name.setText(String.format("%s（%s）", t.getCarNum(), t.getParkingName()));
            rootView.setTag(t);
            // The background depends on the row's position. A single item is both first and last
            // and gets the fully rounded background. With three items, positions 0, 1 and 2 get
            // the top-rounded, plain and bottom-rounded backgrounds.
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
