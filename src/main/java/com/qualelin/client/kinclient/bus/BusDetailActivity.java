/*
 * Shows the station list of one bus route in one direction, with the chosen station marked, loaded
 * over the network through Volley. onCreate reads the route, station and direction from the
 * intent, builds the list, then calls getBusDetail. That method sends the current route, direction
 * and station and parses the reply into mDetailInfo. A parsed result goes to showDetails; a null
 * parse or a network error shows the load-state view instead. Switching direction, tapping another
 * station, pulling down or tapping the load-state view all send the request again with the updated
 * mOpposite or mSiteId. The timeline and bus screens open only once mDetailInfo is set.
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
import com.qualelin.client.kinclient.bus.adapter.BusLineDetailRecyclerAdapter;
import com.qualelin.client.kinclient.bus.data.BusLineDetailInfo;
import com.qualelin.client.kinclient.bus.download.BusDetailElement;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交路线详情界面
 * 路线、方向以及站点都确定了
 */
public class BusDetailActivity extends BaseSwipBackActivity {

    /**
     * Page title from the intent, shown in the action bar by initView.
     */
    private String mTitle;
    // 公交线路ID
    private String mRouteId;
    // 当前站点
    private String mSiteId;
    // 是否往返0在1返
    private String mOpposite;

    /**
     * One request descriptor reused for every fetch: its params are overwritten before each send,
     * and onDestroy passes it to cancelPendingRequests.
     */
    private BusDetailElement mBusDetailElement;
    /**
     * Last parsed route detail; it is overwritten by every response, including with null when
     * parsing fails, so the timeline and bus listeners do nothing until a good response arrives.
     */
    private BusLineDetailInfo mDetailInfo;

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private RecyclerView recyclerView;
    private BusLineDetailRecyclerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        // The station extra must be present, since mSiteId.equals is called when stations are
        // tapped and when the list is marked.
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("key_page_title");
        mRouteId = intent.getStringExtra("key_bus_route_id");
        mSiteId = intent.getStringExtra("key_bus_site_id");
        mOpposite = intent.getStringExtra("key_bus_opposite");

        // initView runs before initData, but both must finish before getBusDetail, which needs
        // mBusDetailElement from initData.
        initView();
        initData();

        // Hide the content and show the spinner until the first response decides between content,
        // empty and failed states.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();

        getBusDetail();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void reverse() {
        // Drops taps that come too soon after the previous click.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // 在返方向切换
        if ("0".equals(mOpposite)) {
            // 切换为返
            mOpposite = "1";
        } else if ("1".equals(mOpposite)) {
            // 切换为正
            mOpposite = "0";
        }
        // Any mOpposite other than "0" or "1" is left unchanged, yet the route is still fetched
        // again.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();

        getBusDetail();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a request is already running; the load-state view is already visible
        // here, so only its state changes.
        if (mLoadStateView.isLoading()) {
            return;
        }

        mLoadStateView.loading();
        getBusDetail();
    }

    private void initView() {
        tvActionTitle.setText(mTitle);
        // Kept hidden until showDetails sees that the route has a return direction.
        VisibleUtil.gone(tvActionMenu);
        tvActionMenu.setText("换向");

        // Only pull-down refresh is enabled.
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 适配器
        mAdapter = new BusLineDetailRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setTimelineListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                // No route detail has been parsed yet, so there is nothing to pass on.
                if (mDetailInfo == null) {
                    return;
                }

                // Only five summary fields are copied into a fresh object, so the station list is
                // not put into the intent.
                BusLineDetailInfo busLineDetailInfo = new BusLineDetailInfo();
                busLineDetailInfo.setStartSite(mDetailInfo.getStartSite());
                busLineDetailInfo.setEndSite(mDetailInfo.getEndSite());
                busLineDetailInfo.setFirstTime(mDetailInfo.getFirstTime());
                busLineDetailInfo.setLastTime(mDetailInfo.getLastTime());
                busLineDetailInfo.setIsOpposite(mDetailInfo.getIsOpposite());

                Intent intent = new Intent(BusDetailActivity.this, BusTimelineActivity.class);
                intent.putExtra("key_bus_route_id", mRouteId);
                intent.putExtra("key_bus_opposite", mOpposite);
                intent.putExtra("key_bus_detail_info", busLineDetailInfo);
                startActivity(intent);
            }
        });
        mAdapter.setCarListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                if (mDetailInfo == null) {
                    return;
                }

                BusLineDetailInfo busLineDetailInfo = new BusLineDetailInfo();
                busLineDetailInfo.setStartSite(mDetailInfo.getStartSite());
                busLineDetailInfo.setEndSite(mDetailInfo.getEndSite());
                busLineDetailInfo.setFirstTime(mDetailInfo.getFirstTime());
                busLineDetailInfo.setLastTime(mDetailInfo.getLastTime());
                busLineDetailInfo.setIsOpposite(mDetailInfo.getIsOpposite());

                Intent intent = new Intent(BusDetailActivity.this, BusCarActivity.class);
                intent.putExtra("key_bus_route_id", mRouteId);
                intent.putExtra("key_bus_opposite", mOpposite);
                intent.putExtra("key_bus_site_id", mSiteId);
                intent.putExtra("key_bus_detail_info", busLineDetailInfo);
                startActivity(intent);
            }
        });

        mAdapter.setChangeSiteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped station comes from the R.id.tag_second tag; a null tag is ignored.
                BusLineDetailInfo.RouteCarInfo siteInfo = (BusLineDetailInfo.RouteCarInfo) v.getTag(R.id.tag_second);
                if (siteInfo != null) {
                    // Fetch again only when a different station is chosen, so tapping the marked
                    // station does nothing.
                    if (!mSiteId.equals(siteInfo.getSiteId())) {
                        mSiteId = siteInfo.getSiteId();

                        refreshView();
                    }
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getBusDetail();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });
    }

    private void initData() {
        mBusDetailElement = new BusDetailElement();
    }

    private void getBusDetail() {
        // Params are set just before each send, so the request always carries the latest direction
        // and station.
        mBusDetailElement.setParams(mRouteId, mOpposite, mSiteId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mBusDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stop the pull-to-refresh spinner on success as well as on error.
                pullToRefresh.onRefreshComplete();

                // A null result means the reply could not be turned into route detail, which is
                // shown as the empty state.
                mDetailInfo = mBusDetailElement.parseResponse(response);
                if (mDetailInfo != null) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);

                    showDetails(mDetailInfo);
                } else {
                    VisibleUtil.visible(mLoadStateView);
                    VisibleUtil.gone(mUiContainer);
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pullToRefresh.onRefreshComplete();
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                // Shows the message VolleyErrorHelper produces for this error in the failed state.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, BusDetailActivity.this));
            }
        }));
    }

    private void showDetails(BusLineDetailInfo info) {
        if (info != null) {
            // 显示转向按钮
            if ("1".equals(info.getIsOpposite())) {
                VisibleUtil.visible(tvActionMenu);
            } else {
                VisibleUtil.gone(tvActionMenu);
            }

            // 设置分组类型
            info.setRouteDetailCars(getBusSiteList(info.getRouteDetailCars()));

            // The adapter gets a one-element list that holds the whole route detail.
            List<BusLineDetailInfo> list = new ArrayList<BusLineDetailInfo>();
            list.add(info);
            mAdapter.setList(list);
        }
    }

    // 根据本站与上一站是否有车设置分组类型，并标记当前站点
    private List<BusLineDetailInfo.RouteCarInfo> getBusSiteList(List<BusLineDetailInfo.RouteCarInfo> routeDetailCars) {
        // An empty or missing station list becomes null in the route detail.
        if (routeDetailCars == null || routeDetailCars.size() == 0) {
            return null;
        }

        // Carries whether the previous non-null station had a bus, so each station's type depends
        // on its neighbour.
        boolean preHasCar = false;
        BusLineDetailInfo.RouteCarInfo siteInfo;
        // Example: stations with buses no, yes, yes, no get types 0, 2, 3, 1. A null entry is
        // skipped and does not reset preHasCar, so the next station is compared with the last
        // non-null one.
        for (int i = 0; i < routeDetailCars.size(); i++) {
            siteInfo = routeDetailCars.get(i);
            if (siteInfo != null) {
                boolean hasCar = false;
                // 已到站或在途的车辆
                if (siteInfo.getArrivedLicenses() != null && siteInfo.getArrivedLicenses().size() > 0) {
                    hasCar = true;
                } else if (siteInfo.getLicenses() != null && siteInfo.getLicenses().size() > 0) {
                    hasCar = true;
                }

                // 分组类型：0上一站与本站均无车；1仅上一站有车；2仅本站有车；3均有车
                if (!preHasCar && !hasCar) {
                    siteInfo.setType(0);
                } else if (preHasCar && !hasCar) {
                    siteInfo.setType(1);
                } else if (!preHasCar && hasCar) {
                    siteInfo.setType(2);
                } else if (preHasCar && hasCar) {
                    siteInfo.setType(3);
                }
                preHasCar = hasCar;

                // Marks every station whose id matches mSiteId and clears the flag on the rest, so
                // an earlier mark does not survive a station change.
                if (mSiteId.equals(siteInfo.getSiteId())) {
                    siteInfo.setCurrentSite(true);
                } else {
                    siteInfo.setCurrentSite(false);
                }
            }
        }

        // The same list is returned after being changed in place.
        return routeDetailCars;
    }

    /**
     * Same loading switch as the reverse button, used after a station tap.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();

        getBusDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still queued for mBusDetailElement, so no callback touches this
        // screen's views after it is gone.
        VolleyUtil.getInstance().cancelPendingRequests(mBusDetailElement);
    }

}
