/*
 * Shows a list of filter entries in a popup that sizes itself to its content and can be dismissed
 * by touching outside it. The constructor inflates the layout, configures the window and sets up a
 * vertical RecyclerView with an IntegralFilterRecyclerAdapter. Callers then pass data through
 * setCouponList and a click handler through setListener, and both go straight to that adapter.
 */
package com.qualelin.client.kinclient.integral.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.integral.adapter.IntegralFilterRecyclerAdapter;
import com.qualelin.client.kinclient.integral.data.IntegralFilterInfo;

import java.util.List;

public class FilterPopupWindow extends PopupWindow {

    private Context mContext;
    private IntegralFilterRecyclerAdapter mAdapter;
    private RecyclerView recyclerView;
    private View.OnClickListener mListener;

    public FilterPopupWindow(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with a null root, so the root layout params in the XML are not applied; the
        // window's WRAP_CONTENT size governs instead.
        View contentView = inflater.inflate(R.layout.layout_pop_integral_shop_filter, null);
        setContentView(contentView);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        // A transparent background is set together with outside-touchable; on older platform
        // versions PopupWindow only handles outside touches and dismissal when a background
        // drawable is set.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.animPopupWindowRight);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.id_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new IntegralFilterRecyclerAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Replaces the adapter's data; how the list refreshes is up to
     * IntegralFilterRecyclerAdapter.setList.
     */
    public void setCouponList(List<IntegralFilterInfo> list) {
        mAdapter.setList(list);
    }

    public void setListener(View.OnClickListener listener) {
        mListener = listener;
        mAdapter.setItemClickListener(mListener);
    }
}
