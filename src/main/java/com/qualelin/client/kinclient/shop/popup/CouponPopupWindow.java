/*
 * Shows a full-width, content-height popup that lists coupons in a vertical RecyclerView, with a
 * close icon and a submit button that both just dismiss it. The caller supplies the coupons
 * through setCouponList or refresh and an item click listener through setGainListener, which is
 * handed straight to the adapter.
 */
package com.qualelin.client.kinclient.shop.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.coupon.adapter.CouponRecyclerAdapter;
import com.qualelin.client.kinclient.coupon.data.CouponInfo;

import java.util.List;

public class CouponPopupWindow extends PopupWindow
{
    private Context mContext;
    private ImageView iv_close;
    private RecyclerView recyclerView;
    private Button btn_submit;

    private CouponRecyclerAdapter mAdapter;

    private View.OnClickListener mGainListener;

    public CouponPopupWindow(Context context)
    {
        mContext = context;
        // Inflated without a parent, so any size on the layout root is ignored and the width and
        // height set below apply instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_product_coupon, null);

        setContentView(view);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // A non-null background together with outside-touchable lets a tap outside close the
        // popup; focusable lets it take key input such as Back.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);

        setAnimationStyle(R.style.animPopupWindow);

        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        recyclerView = (RecyclerView) view.findViewById(R.id.id_recycler);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);

        iv_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CouponRecyclerAdapter(mContext);
        // Put into gain mode before it is attached to the list.
        mAdapter.setIsGain(true);
        recyclerView.setAdapter(mAdapter);
    }

    public void setCouponList(List<CouponInfo> list)
    {
        mAdapter.setList(list);
    }

    /**
     * Behaves exactly like setCouponList; both replace the adapter's list.
     */
    public void refresh(List<CouponInfo> list)
    {
        mAdapter.setList(list);
    }

    /**
     * The listener is passed to the adapter for its items; the popup itself never calls it.
     */
    public void setGainListener(View.OnClickListener gainListener)
    {
        mGainListener = gainListener;

        mAdapter.setItemClickListener(mGainListener);
    }
}
