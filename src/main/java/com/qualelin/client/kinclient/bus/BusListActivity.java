/*
 * Lists shuttle routes near the user. Each load first asks for the fine-location permission, then
 * for a location fix, and only then requests routes of both types with those coordinates and the
 * cached project id. Pull-down runs that whole chain again, while pull-up skips it and requests
 * again with the last coordinates. Every response ends in loadComplete, which switches between the
 * loading view and the list container, picks the pull mode and appends a footer item when the
 * reply is shorter than pageSize. Tapping a route opens BusDetailActivity, and the submit button
 * opens BusBookActivity.
 */
package com.qualelin.client.kinclient.bus;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.qualelin.client.kinclient.bus.adapter.BusLineRecyclerAdapter;
import com.qualelin.client.kinclient.bus.data.BusLineInfo;
import com.qualelin.client.kinclient.bus.download.BusListElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.location.LocationUtils;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.PermissionsUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

/**
 * 班车路线列表
 */
public class BusListActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    /**
     * This is the inner RecyclerView of pullToRefresh, taken in initView.
     */
    private RecyclerView recyclerView;

    private BusLineRecyclerAdapter mAdapter;
    /**
     * Passed by reference to the adapter through setList. It can contain the footer item added in
     * loadComplete.
     */
    private List<BusLineInfo> mList;
    /**
     * True for a first load or a pull-down, where the reply replaces the list, and false for a
     * pull-up, where it is appended. The response listener and loadComplete both read it.
     */
    private boolean isRefresh = true;
    private int pageIndex = 1;//第几页
    /**
     * A reply with fewer rows than this ends paging. For example, 25 routes gives 25 < 10000, so
     * pull-up is switched off.
     */
    private int pageSize = 10000;//每一页多少数据

    private BusListElement mBusListElement;
    /**
     * Both strings are overwritten in getLocation on a successful fix and are sent as they stand
     * in setParams.
     */
    private String mLongitude = "114.054622";//默认定位
    private String mLatitude = "22.617626";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_list);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        initView();
        initData();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        // showDialog true lets PermissionsUtil prompt the user. isPullRefresh false sends any
        // failure to the load state view rather than to a toast.
        getLocationPermission(true, false);
    }

    /**
     * 返回
     */
    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a load is running, so the chain is not started twice.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getLocationPermission(true, false);
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        startActivity(new Intent(BusListActivity.this, BusBookActivity.class));
    }

    private void initView() {
        tvActionTitle.setText("社区巴士");
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BusLineRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter supplies each row's BusLineInfo as the view tag, and a null tag
                // opens nothing.
                BusLineInfo info = (BusLineInfo) view.getTag();
                if (info != null) {
                    Intent intent = new Intent(BusListActivity.this, BusDetailActivity.class);
                    intent.putExtra("key_page_title", info.getRouteName());
                    intent.putExtra("key_bus_route_id", info.getRouteId());
                    intent.putExtra("key_bus_site_id", info.getRecentSiteId());
                    intent.putExtra("key_bus_opposite", info.getOpposite());
                    startActivity(intent);
                }
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down goes back to the first page and repeats the permission and location
                // steps. isPullRefresh true makes a failure stop the spinner and show a toast.
                isRefresh = true;
                pageIndex = 1;
                getLocationPermission(true, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up reuses the last coordinates and goes straight to the request.
                // loadComplete undoes the increment if the request fails.
                isRefresh = false;
                pageIndex++;
                getBusList();
            }
        });
    }

    private void initData() {
        mBusListElement = new BusListElement();
    }

    /**
     * 班车路线列表
     */
    private void getBusList() {
        //type班车类型 1班车 2面包车 3都要展示
        mBusListElement.setParams(CacheUtil.getProjectId(), "", mLongitude, mLatitude, "3");
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mBusListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<BusLineInfo> list = mBusListElement.parseResponse(response);
                // On refresh the old list is emptied and replaced by the reply, which may be null;
                // in that case loadComplete shows the empty state.
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                } else if (list != null) {
                    mList.addAll(list);
                }

                // size counts only the rows in this reply, not the accumulated list, so the
                // end-of-data test in loadComplete judges this page alone.
                loadComplete(true, list == null ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, BusListActivity.this));
            }
        }));
    }

    private void loadComplete(boolean result, int size, String message) {
        // Always stops the pull animation first, whichever branch follows.
        pullToRefresh.onRefreshComplete();
        if (result) {
            // An empty or null list shows the empty state. The success path passes an empty
            // message, so it reaches the textless loadEmpty().
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(message)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(message);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            }
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);

            if (size < pageSize) {//当前返回的数据比要请求的数据少，说明加载完了数据
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new BusLineInfo(1));//add footer view
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // The adapter receives the same list object, footer item included.
            mAdapter.setList(mList);
        } else {
            // A failed first load or pull-down replaces the list area with the failed state. A
            // failed pull-up keeps the rows on screen and only shows a toast.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(message);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(BusListActivity.this, message);
                // Undoes the increment from onPullUpToRefresh. For example, a failed page 2 puts
                // pageIndex back at 1, so the next pull-up asks for page 2 again.
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Starts a first-page load with the stored coordinates, showing the loading view and skipping
     * the permission and location steps.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getBusList();
    }

    /**
     * 获取手机定位权限
     */
    private void getLocationPermission(final boolean showDialog, final boolean isPullRefresh) {
        // Request code 1001 identifies this request in the results passed on from
        // onRequestPermissionsResult and onActivityResult.
        PermissionsUtil.getPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1001, showDialog, new PermissionsUtil.PermissionsResultCallback() {
            @Override
            public void onPermissionGranted(int requestCode, boolean granted, String[] permissions) {
                if (granted) {
                    getLocation(isPullRefresh);
                } else {
                    // During a pull-down the list stays on screen, so only the spinner stops and a
                    // toast explains why. Otherwise the load state view shows the failure and can
                    // be tapped to retry.
                    if (isPullRefresh) {
                        pullToRefresh.onRefreshComplete();
                        ToastUtil.showToast(BusListActivity.this, "需要手机定位权限");
                    } else {
                        mLoadStateView.loadFailed("需要手机定位权限");
                    }
                }
            }
        });
    }

    /**
     * 定位结果回调
     */
    private void getLocation(final boolean isPullRefresh) {
        LocationUtils.getInstance().startLocation(this, new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(boolean result, String province, String city, String streetNum, double Latitude, double Longitude) {
                LogUtil.e("LOCATION", "onlocation:" + result + "," + province + "," + city + "," + streetNum + "," + Latitude + "," + Longitude);
                if (result) {
                    // The coordinates are kept as strings for setParams, and later pull-up
                    // requests reuse them.
                    mLongitude = String.valueOf(Longitude);
                    mLatitude = String.valueOf(Latitude);
                    getBusList();
                } else {
                    if (isPullRefresh) {
                        pullToRefresh.onRefreshComplete();
                        ToastUtil.showToast(BusListActivity.this, "定位失败，请稍后重试");
                    } else {
                        mLoadStateView.loadFailed("定位失败，请稍后重试");
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to PermissionsUtil, which started the request with code 1001 and
        // reports back through the callback in getLocationPermission.
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionsUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still queued for this element, so Volley does not deliver replies to a
        // finished activity.
        VolleyUtil.getInstance().cancelPendingRequests(mBusListElement);
    }

}
