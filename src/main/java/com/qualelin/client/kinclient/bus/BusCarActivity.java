/*
 * Shows the extra cars running on one route. The route id, site id, opposite flag and route
 * details all come from the launching intent. The header is filled from the details right away
 * while a loading state covers the list. The car request then either reveals the list or leaves
 * the state view showing an empty or failed result. Tapping the status icon retries the request,
 * and onDestroy cancels it.
 */
package com.qualelin.client.kinclient.bus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.bus.adapter.BusLineCarRecyclerAdapter;
import com.qualelin.client.kinclient.bus.data.BusLineDetailInfo;
import com.qualelin.client.kinclient.bus.download.BusMoreCarElement;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

public class BusCarActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.id_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_first)
    TextView tv_first;
    @BindView(R.id.tv_last)
    TextView tv_last;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    private BusMoreCarElement mBusMoreCarElement;

    private BusLineCarRecyclerAdapter mAdapter;

    /**
     * Copied from intent extras and passed unchanged to the request; a missing extra arrives as
     * null.
     */
    private String mRouteId;
    private String mSiteId;
    private String mOpposite;
    /**
     * Used only to fill the header text, both on create and after a successful load.
     */
    private BusLineDetailInfo mDetailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_car);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        mRouteId = getIntent().getStringExtra("key_bus_route_id");
        mSiteId = getIntent().getStringExtra("key_bus_site_id");
        mOpposite = getIntent().getStringExtra("key_bus_opposite");
        mDetailInfo = (BusLineDetailInfo) getIntent().getSerializableExtra("key_bus_detail_info");

        initView();
        initData();
        // refreshView hides the content container, and showDetails then fills the header behind it
        // so the header is ready when the list arrives.
        refreshView();
        showDetails(mDetailInfo);
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        this.finish();
    }

    @OnClick(R.id.iv_bus_status)
    public void reload() {
        // Ignores taps while a request is already loading, so a retry cannot start a second
        // request on top of the first.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getBusLineCar();
    }

    private void initView() {
        tvActionTitle.setText("更多车辆");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BusLineCarRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        mBusMoreCarElement = new BusMoreCarElement();
    }

    private void getBusLineCar() {
        mBusMoreCarElement.setParams(mRouteId, mOpposite, mSiteId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mBusMoreCarElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A non-empty list hides the state view, shows the container and fills the
                // adapter. A null or empty list shows the empty state and keeps the container
                // hidden.
                List<BusLineDetailInfo.CarDistanceInfo> list = mBusMoreCarElement.parseResponse(response);
                if (list != null && list.size() > 0) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    // Re-applies the same details, so the header matches what onCreate set.
                    showDetails(mDetailInfo);
                    mAdapter.setList(list);
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error message goes into the failure state, where the status icon lets the
                // user retry through reload().
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, BusCarActivity.this));
            }
        }));
    }

    private void showDetails(BusLineDetailInfo detailInfo) {
        // With null details the header views keep their layout text.
        if (detailInfo != null) {
            tv_start.setText(detailInfo.getStartSite());
            tv_end.setText(detailInfo.getEndSite());
            tv_first.setText(String.format("%s(首班)", detailInfo.getFirstTime()));
            tv_last.setText(String.format("%s(末班)", detailInfo.getLastTime()));
        }
    }

    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getBusLineCar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending car request from calling back into this closed screen.
        VolleyUtil.getInstance().cancelPendingRequests(mBusMoreCarElement);
    }
}
