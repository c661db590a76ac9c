/*
 * Shows the stops of one bus route and returns the stop the user taps to the caller. The
 * key_bus_route_id, key_bus_site_id and key_bus_opposite extras are read in onCreate and passed
 * unchanged to BusDetailElement on every request. getBusDetail() fills mDetailInfo from the
 * response. showDetails() then writes the route ends and the first and last times into the header
 * and hands the stop list to the adapter. reload() repeats the request when the load-state view is
 * tapped.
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
import com.qualelin.client.kinclient.bus.adapter.BusChooseSiteRecyclerAdapter;
import com.qualelin.client.kinclient.bus.data.BusLineDetailInfo;
import com.qualelin.client.kinclient.bus.download.BusDetailElement;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

public class BusChooseSiteActivity extends BaseSwipBackActivity {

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
    private BusChooseSiteRecyclerAdapter mAdapter;
    private BusDetailElement mBusDetailElement;
    /**
     * Overwritten by every response, and set to null when parsing yields nothing.
     */
    private BusLineDetailInfo mDetailInfo;
    private String mRouteId;
    private String mOpposite;
    private String mSiteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_choose_site);
        // Views must be bound before initView() runs, and the extras must be read before
        // getBusDetail(), which sends them.
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        // A missing extra yields null, which is passed on to setParams unchanged.
        mRouteId = getIntent().getStringExtra("key_bus_route_id");
        mSiteId = getIntent().getStringExtra("key_bus_site_id");
        mOpposite = getIntent().getStringExtra("key_bus_opposite");
        initView();
        initData();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getBusDetail();
    }

    /**
     * action bar back
     */
    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a request is running, so repeated taps do not stack duplicate
        // requests.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getBusDetail();
    }

    private void initView() {
        tvActionTitle.setText("\u9009\u62e9\u7ad9\u70b9");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BusChooseSiteRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // Each row's tag holds its RouteCarInfo. Untagged rows are ignored; otherwise the stop is
        // sent back under key_bus_site_info with RESULT_OK and the screen closes.
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusLineDetailInfo.RouteCarInfo info = (BusLineDetailInfo.RouteCarInfo) v.getTag();
                if (info != null) {
                    Intent intent = new Intent();
                    intent.putExtra("key_bus_site_info", info);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void initData() {
        mBusDetailElement = new BusDetailElement();
    }

    private void getBusDetail() {
        mBusDetailElement.setParams(mRouteId, mOpposite, mSiteId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mBusDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mDetailInfo = mBusDetailElement.parseResponse(response);
                // Only a parsed detail swaps the load state for the content. A null result keeps
                // the load-state view up, now in its empty state, and leaves the container hidden.
                if (mDetailInfo != null) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    showDetails(mDetailInfo);
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only switch the load-state view to failed with the message built from the
                // Volley error; a tap on that view then retries through reload().
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, BusChooseSiteActivity.this));
            }
        }));
    }

    private void showDetails(BusLineDetailInfo info) {
        if (info != null) {
            tv_start.setText(info.getStartSite());
            tv_end.setText(info.getEndSite());
            // Each time is placed before a fixed parenthesised label. A null time is rendered as
            // the text null by String.format.
            tv_first.setText(String.format("%s(\u9996\u73ed)", info.getFirstTime()));
            tv_last.setText(String.format("%s(\u672b\u73ed)", info.getLastTime()));
            mAdapter.setList(info.getRouteDetailCars());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes mBusDetailElement to VolleyUtil so its pending requests are dropped once the
        // screen is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mBusDetailElement);
    }
}
