/*
 * Shows a bus route's departure timetable: start and end stations and the first and last times
 * from the BusLineDetailInfo in the intent, plus today's times in a four-column grid. onCreate
 * reads the route id, the "key_bus_opposite" value and the detail object from the intent, then
 * sets up the grid and the request element. refreshView then shows the loading view and calls
 * getBusTimeline, which queues a Volley request built from BusTimelineElement. A parsed response
 * swaps the loading view for the content. A null parse shows the empty state, a network error
 * shows a failure message, and tapping the load-state view retries.
 */
package com.qualelin.client.kinclient.bus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.qualelin.client.kinclient.bus.adapter.BusTimelineRecyclerAdapter;
import com.qualelin.client.kinclient.bus.data.BusLineDetailInfo;
import com.qualelin.client.kinclient.bus.data.BusTimelineInfo;
import com.qualelin.client.kinclient.bus.download.BusTimelineElement;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

/**
 * 班车 时刻表 界面
 */

public class BusTimelineActivity extends BaseSwipBackActivity {

    // - 视图控件
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_first)
    TextView tv_first;
    @BindView(R.id.tv_last)
    TextView tv_last;

    @BindView(R.id.id_recycler)
    RecyclerView recyclerView;

    // - 变量
    private BusLineDetailInfo mDetailInfo;

    /**
     * Describes the request, and is also the key passed to cancelPendingRequests in onDestroy.
     */
    private BusTimelineElement mBusTimelineElement;
    private BusTimelineRecyclerAdapter mAdapter;

    private String mRouteId;
    private String mOpposite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_timeline);
        ButterKnife.bind(this);

        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        mRouteId = getIntent().getStringExtra("key_bus_route_id");
        mOpposite = getIntent().getStringExtra("key_bus_opposite");
        mDetailInfo = (BusLineDetailInfo) getIntent().getSerializableExtra("key_bus_detail_info");

        initView();
        initData();

        // refreshView must follow initView and initData, since getBusTimeline uses
        // mBusTimelineElement and the response fills mAdapter.
        refreshView();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignoring taps while a load is running keeps a second request from being queued on top of
        // the first.
        if (mLoadStateView.isLoading()) {
            return;
        }

        mLoadStateView.loading();
        getBusTimeline();
    }

    private void initView() {
        tvActionTitle.setText("发车时刻表");

        // With four columns, nine departure times fill two full rows and put one time on a third
        // row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new BusTimelineRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        mBusTimelineElement = new BusTimelineElement();
    }

    private void getBusTimeline() {
        // The route id and the opposite value go into the shared element before each request,
        // including retries from reload.
        mBusTimelineElement.setParams(mRouteId, mOpposite);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mBusTimelineElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null parse result is treated as no data and shown as the empty state, not as
                // an error.
                BusTimelineInfo timelineInfo = mBusTimelineElement.parseResponse(response);
                if (timelineInfo != null) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    // The header is filled only after a successful load, so it stays hidden with
                    // the container until then.
                    showDetails(mDetailInfo);

                    mAdapter.setList(timelineInfo.getTodayTimes());
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // VolleyErrorHelper turns the error into a message on the load-state view, which
                // can still be tapped to call reload.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, BusTimelineActivity.this));
            }
        }));
    }

    /**
     * The parameter shadows the field, and with null nothing is set. A first time of 06:30 is
     * shown as 06:30 followed by "(首班)".
     */
    private void showDetails(BusLineDetailInfo mDetailInfo) {
        if (mDetailInfo != null) {
            tv_start.setText(mDetailInfo.getStartSite());
            tv_end.setText(mDetailInfo.getEndSite());
            tv_first.setText(String.format("%s(首班)", mDetailInfo.getFirstTime()));
            tv_last.setText(String.format("%s(末班)", mDetailInfo.getLastTime()));
        }
    }

    private void refreshView() {
        // The content container stays hidden while loading so an empty header or grid is not
        // shown.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getBusTimeline();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyUtil.getInstance().cancelPendingRequests(mBusTimelineElement);
    }
}
