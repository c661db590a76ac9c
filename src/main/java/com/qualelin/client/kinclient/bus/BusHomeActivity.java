/*
 * Builds a bus home screen whose title and request parameters depend on the "key_bus_type" extra.
 * At start, and on pull-down, it asks for fine-location permission and takes a location fix. It
 * then runs three requests in a fixed chain: adverts, then lines near the stored coordinates, then
 * the first news page. All of these go into a fresh mTmpList, which becomes mList and reaches the
 * adapter only when the news step ends. Pull-up fetches just the next news page and appends it to
 * mList, while taps on a line row re-query that line's detail and patch the row in place.
 */
package com.qualelin.client.kinclient.bus;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.qualelin.client.kinclient.bus.adapter.BusHomeRecyclerAdapter;
import com.qualelin.client.kinclient.bus.data.BusAdvInfo;
import com.qualelin.client.kinclient.bus.data.BusLineDetailInfo;
import com.qualelin.client.kinclient.bus.data.BusLineInfo;
import com.qualelin.client.kinclient.bus.data.BusNewsInfo;
import com.qualelin.client.kinclient.bus.download.BusAdvElement;
import com.qualelin.client.kinclient.bus.download.BusDetailElement;
import com.qualelin.client.kinclient.bus.download.BusListElement;
import com.qualelin.client.kinclient.bus.download.BusNewsElement;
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
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 彩虹大巴 / 彩虹小巴
 */
public class BusHomeActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    /**
     * Inner list of pullToRefresh, taken from it in initView and given its layout manager and
     * adapter there.
     */
    private RecyclerView recyclerView;
    /**
     * Compared only against "1" for the title and line type; "2" also adds a trailing type-4 entry
     * after the lines.
     */
    private String mBusType; // 1:彩虹大巴 其他:彩虹小巴
    /**
     * Line row whose stop or direction switch is being requested; getBusDetail reads its route id
     * and writes the result back into this same object.
     */
    private BusLineInfo mBusLineInfo;
    /**
     * Stop id sent with the detail request and copied into the row on success.
     */
    private String mSiteId;
    /**
     * Direction flag sent with the detail request and copied into the row on success.
     */
    private String mOpposite;
    private BusListElement mBusListElement;
    private BusAdvElement mBusAdvElement;
    private BusNewsElement mBusNewsElement;
    private BusDetailElement mBusDetailElement;
    private BusHomeRecyclerAdapter mAdapter;
    /**
     * True when the next news result should replace the whole list (first page), false when it is
     * appended to mList (pull-up).
     */
    private boolean isRefresh = true;
    /**
     * Starts at 1; pull-down resets it, pull-up increments it, and a failed pull-up steps it back.
     */
    private int pageIndex = 1;
    /**
     * Also the threshold in loadComplete: a news page shorter than this means there is nothing
     * more to load.
     */
    private int pageSize = 10;
    /**
     * Built fresh by loadData and filled in chain order: advert entry, line rows, first news page;
     * it only becomes mList when the news step finishes.
     */
    private List<BaseDataInfo> mTmpList;
    /**
     * The list object handed to the adapter; pull-up appends to this same object, so the adapter
     * sees the added items.
     */
    private List<BaseDataInfo> mList;
    // 经度
    private String mLongitude = "114.054622";
    // 纬度
    private String mLatitude = "22.617626";
    /**
     * News item last opened, kept so onActivityResult can mark that exact object as read.
     */
    private BusNewsInfo mBusNewsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_home);
        // Binding must come before initView, which reads the bound title view and pull-to-refresh
        // view.
        ButterKnife.bind(this);
        //透明状态栏
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        // Read before initView because the title is chosen from it.
        mBusType = getIntent().getStringExtra("key_bus_type");
        initView();
        initData();
        // 进来界面先隐藏原来的
        VisibleUtil.visible(mLoadStateView);
        // Content stays hidden until loadComplete decides between the list and an empty state.
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        // With isPullToRefresh false, a denied permission or failed fix is shown in the load-state
        // view rather than as a toast.
        getLocationPermission(true, false);
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps on the state view are ignored while it already shows loading, so one reload chain
        // runs at a time.
        if (mLoadStateView.isLoading()) return;
        mLoadStateView.loading();
        getLocationPermission(true, false);
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // Returns early when ResubmitUtil reports a repeated click; the same guard opens every tap
        // handler below.
        if (ResubmitUtil.isRepeatClick()) return;
        startActivity(new Intent(this, BusBookActivity.class));
    }

    private void initView() {
        // Any value other than "1", including null when the extra is missing, selects the second
        // title.
        tvActionTitle.setText("1".equals(mBusType) ? "彩虹大巴" : "彩虹小巴");
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BusHomeRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // 时刻信息点击
        mAdapter.setTimelineListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) return;
                // Line rows carry the line in tag_first and its detail in tag_second; a tap
                // missing either tag does nothing.
                BusLineInfo info = (BusLineInfo) v.getTag(R.id.tag_first);
                BusLineDetailInfo detailInfo = (BusLineDetailInfo) v.getTag(R.id.tag_second);
                if (info == null || detailInfo == null) return;
                Intent intent = new Intent(BusHomeActivity.this, BusTimelineActivity.class);
                intent.putExtra("key_bus_route_id", info.getRouteId());
                intent.putExtra("key_bus_opposite", info.getOpposite());
                intent.putExtra("key_bus_detail_info", detailInfo);
                startActivity(intent);
            }
        });
        // 车辆信息点击
        mAdapter.setCarListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) return;
                BusLineInfo info = (BusLineInfo) v.getTag(R.id.tag_first);
                BusLineDetailInfo detailInfo = (BusLineDetailInfo) v.getTag(R.id.tag_second);
                if (info == null || detailInfo == null) return;
                Intent intent = new Intent(BusHomeActivity.this, BusCarActivity.class);
                intent.putExtra("key_bus_route_id", info.getRouteId());
                intent.putExtra("key_bus_opposite", info.getOpposite());
                // Unlike the timeline screen, the car screen also receives the row's current stop.
                intent.putExtra("key_bus_site_id", info.getRecentSiteId());
                intent.putExtra("key_bus_detail_info", detailInfo);
                startActivity(intent);
            }
        });
        // 切换站点的点击
        mAdapter.setChangeSiteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) return;
                mBusLineInfo = (BusLineInfo) v.getTag(R.id.tag_first);
                BusLineDetailInfo.RouteCarInfo carInfo = (BusLineDetailInfo.RouteCarInfo) v.getTag(R.id.tag_second);
                // A tap without a line or car tag does nothing.
                if (mBusLineInfo == null || carInfo == null) {
                    return;
                }
                mSiteId = mBusLineInfo.getRecentSiteId();
                mOpposite = mBusLineInfo.getOpposite();
                // Requests only when the tapped car's stop differs from the row's current stop.
                // For example, current stop "A" and a tapped car at "B" set mSiteId to "B" and
                // request that stop with the row's own direction. A null current stop requests
                // nothing.
                if (mSiteId != null && !mSiteId.equals(carInfo.getSiteId())) {
                    mSiteId = carInfo.getSiteId();
                    // 调取路线详情接口
                    getBusDetail();
                }
            }
        });
        // 切换上下行的点击事件
        mAdapter.setReverseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) return;
                mBusLineInfo = (BusLineInfo) v.getTag(R.id.tag_first);
                BusLineDetailInfo detailInfo = (BusLineDetailInfo) v.getTag(R.id.tag_second);

                if (mBusLineInfo == null || detailInfo == null) {
                    return;
                }
                mSiteId = mBusLineInfo.getRecentSiteId();
                // Flips the direction: "1" becomes "0", and any other value, including null,
                // becomes "1". The stop stays the row's current one.
                mOpposite = "1".equals(detailInfo.getOpposite()) ? "0" : "1";
                // 调取路线详情接口
                getBusDetail();
            }
        });
        // 资讯阅读
        mAdapter.setNewsListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) return;
                // News rows carry their BusNewsInfo as the plain view tag.
                mBusNewsInfo = (BusNewsInfo) v.getTag();
                if (mBusNewsInfo == null) return;
                Intent intent = new Intent(BusHomeActivity.this, BusNewsDetailActivity.class);
                intent.putExtra("key_bus_type", mBusType);
                intent.putExtra("key_notice_id", mBusNewsInfo.getId());
                // Request code 156 is matched in onActivityResult to mark this item read.
                startActivityForResult(intent, 156);
            }
        });
        // 预约乘车
        mAdapter.setBookListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) return;
                // 去预定
                Intent intent = new Intent(BusHomeActivity.this, BusBookActivity.class);
                startActivity(intent);
            }
        });
        // 我的预约
        mAdapter.setMyBookingListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) return;
                Intent intent = new Intent(BusHomeActivity.this, BusOrderListActivity.class);
                startActivity(intent);
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down starts over at page 1 and re-locates. isPullToRefresh is true, so
                // failures stop the spinner and show a toast instead of the full-screen failure
                // state.
                isRefresh = true;
                pageIndex = 1;
                getLocationPermission(true, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up skips location, adverts and lines and only asks for the next news page;
                // loadComplete undoes the increment if the request fails.
                isRefresh = false;
                pageIndex++;
                getBusNews();
            }
        });
    }

    /**
     * Each element is created once and reused for every request of its kind; onDestroy passes the
     * same objects to cancelPendingRequests.
     */
    private void initData() {
        mBusListElement = new BusListElement();
        mBusAdvElement = new BusAdvElement();
        mBusNewsElement = new BusNewsElement();
        mBusDetailElement = new BusDetailElement();
    }

    /**
     * Starts the load chain with an empty collecting list. isRefresh is forced true so the news
     * step replaces mList instead of appending.
     */
    private void loadData() {
        mTmpList = new ArrayList<>();
        isRefresh = true;
        getBusAdv();
    }

    /**
     * Second link of the chain: on success or error it always continues to getBusNews, so the
     * chain reaches loadComplete even when lines fail.
     */
    private void getBusList() {
        // The line type sent is "1" for bus type "1" and "3" for every other type; the second
        // parameter is always empty.
        mBusListElement.setParams(CacheUtil.getProjectId(), "", mLongitude, mLatitude, "1".equals(mBusType) ? "1" : "3");
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mBusListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<BusLineInfo> list = mBusListElement.parseResponse(response);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        BusLineInfo info = list.get(i);
                        if (info == null) continue;
                        // Every line returned is tagged with data type 3 before it is listed.
                        info.setDateType(3);
                        if (info.getRouteDetailVo() != null) {
                            // Copies the line's current stop into its detail and rebuilds the
                            // detail's car list for that stop, as getBusDetail does after a
                            // switch.
                            info.getRouteDetailVo().setRecentSiteId(info.getRecentSiteId());
                            info.getRouteDetailVo().updateRouteCarList(info.getRecentSiteId());
                        }
                    }
                    mTmpList.addAll(list);
                    if ("2".equals(mBusType)) {
                        // The extra type-4 entry is added only for type "2", and only when at
                        // least one line came back.
                        mTmpList.add(new BaseDataInfo(4));
                    }
                }
                getBusNews();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed line request adds nothing, but the news step still runs.
                getBusNews();
            }
        }));
    }

    /**
     * First link of the chain; on success or error it continues to getBusList.
     */
    private void getBusAdv() {
        mBusAdvElement.setParams(CacheUtil.getProjectId(), mBusType);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mBusAdvElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<BusAdvInfo> list = mBusAdvElement.parseResponse(response);
                if (list != null && list.size() > 0) {
                    // All adverts are wrapped in a single type-2 entry, so they form one list
                    // item; an empty or failed result adds no entry.
                    BaseDataInfo dataInfo = new BaseDataInfo(2);
                    dataInfo.setList(list);
                    mTmpList.add(dataInfo);
                }
                getBusList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getBusList();
            }
        }));
    }

    private void getBusNews() {
        mBusNewsElement.setParams(CacheUtil.getProjectId(), mBusType, pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mBusNewsElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<BusNewsInfo> list = mBusNewsElement.parseResponse(response);
                // On refresh, news goes after the advert and line entries and the whole collected
                // list becomes mList. On pull-up it is appended to the list already shown.
                if (isRefresh) {
                    if (list != null && list.size() > 0)
                        mTmpList.addAll(list);
                    mList = mTmpList;
                } else {
                    if (list != null && list.size() > 0)
                        mList.addAll(list);
                }
                // The size passed is the news count of this page only, not the total list size;
                // loadComplete uses it to decide whether more pages exist.
                loadComplete(true, list == null ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a refresh error, adverts and lines gathered earlier are still published.
                if (isRefresh) {
                    mList = mTmpList;
                }
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, BusHomeActivity.this));
            }
        }));
    }

    /**
     * Always stops the pull spinner, then picks between the empty state and the list, and sets
     * which pull directions stay enabled.
     */
    private void loadComplete(boolean isSucc, int size, String errorMsg) {
        pullToRefresh.onRefreshComplete();
        if (isSucc) {
            if (mList == null || mList.isEmpty()) {
                mLoadStateView.loadEmpty();
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                // With pageSize 10, a 7-item news page disables pull-up and appends an end marker
                // row. A 10-item page keeps both directions enabled. On a first load, 3 lines and
                // 0 news still count as a short page.
                if (size < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    // 没有更多数据
                    mList.add(new BusLineInfo(1));
                } else
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                mAdapter.setList(mList);
            }
        } else {
            // A failed refresh shows whatever was gathered and allows only pull-down.
            if (isRefresh) {
                if (mList == null || mList.isEmpty()) {
                    mLoadStateView.loadEmpty();
                    VisibleUtil.visible(mLoadStateView);
                    VisibleUtil.gone(mUiContainer);
                } else {
                    VisibleUtil.visible(mUiContainer);
                    VisibleUtil.gone(mLoadStateView);
                    mAdapter.setList(mList);
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else {
                // A failed pull-up keeps the current list, steps pageIndex back so the next
                // pull-up asks for the same page, and re-enables both directions.
                ToastUtil.showToast(this, errorMsg);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Depends on mBusLineInfo, mOpposite and mSiteId being set by the change-site or reverse
     * handlers just before the call.
     */
    private void getBusDetail() {
        showLoadingDialog();
        // 调取路线详情接口
        mBusDetailElement.setParams(mBusLineInfo.getRouteId(), mOpposite, mSiteId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mBusDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so it closes even when the response
                // yields no detail.
                dissmissLoadingDialog();
                BusLineDetailInfo detailInfo = mBusDetailElement.parseResponse(response);
                if (mBusLineInfo == null || detailInfo == null) {
                    return;
                }
                // Success writes the new stop, direction and detail into the existing row object,
                // so notifyDataSetChanged redraws it in place without reloading the list. An error
                // leaves the row unchanged.
                mBusLineInfo.setRecentSiteId(mSiteId);
                mBusLineInfo.setOpposite(mOpposite);
                mBusLineInfo.setRouteDetailVo(detailInfo);
                detailInfo.setRecentSiteId(mBusLineInfo.getRecentSiteId());
                detailInfo.updateRouteCarList(mBusLineInfo.getRecentSiteId());
                mAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, BusHomeActivity.this);
            }
        }));
    }

    /**
     * Runs the same chain as onCreate but skips permission and location, reusing the last stored
     * coordinates.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        loadData();
    }

    /**
     * Requests fine location under code 1001 and forwards isRefresh to PermissionsUtil.
     * isPullToRefresh only chooses how a denial is shown: a toast after stopping the spinner, or
     * the load-state failure view.
     */
    private void getLocationPermission(boolean isRefresh, boolean isPullToRefresh) {
        PermissionsUtil.getPermissions(this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION}, 1001, isRefresh, new PermissionsUtil.PermissionsResultCallback() {
            @Override
            public void onPermissionGranted(int requestCode, boolean isSucc, String[] permissions) {
                if (isSucc) {
                    getLocation(isPullToRefresh);
                } else {
                    if (isPullToRefresh) {
                        pullToRefresh.onRefreshComplete();
                        ToastUtil.showToast(BusHomeActivity.this, "需要手机定位权限");
                    } else
                        mLoadStateView.loadFailed("需要手机定位权限");
                }
            }
        });
    }

    private void getLocation(boolean isPullToRefresh) {
        LocationUtils.getInstance().startLocation(this, new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(boolean success, String province, String city,
                                   String cityCode, double latitude, double longitude) {
                LogUtil.e("LOCATION", "onlocation:" + success + "," + province + "," + city + "," + cityCode
                        + "," + latitude + "," + longitude);
                // On success the fix becomes the line request's coordinates, stored as decimal
                // strings, and the full chain starts.
                if (success) {
                    mLongitude = String.valueOf(longitude);
                    mLatitude = String.valueOf(latitude);
                    loadData();
                } else {
                    // On failure nothing loads, and the error follows the same toast-or-state
                    // split as a denied permission.
                    if (isPullToRefresh) {
                        pullToRefresh.onRefreshComplete();
                        ToastUtil.showToast(BusHomeActivity.this, "定位失败，请稍后重试");
                    } else {
                        mLoadStateView.loadFailed("定位失败，请稍后重试");
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results also go to PermissionsUtil, with which getLocationPermission registered its
        // grant callback.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionsUtil.onActivityResult(requestCode, resultCode, data);
        // Only code 156 with RESULT_OK marks the remembered item. An item already marked "1" is
        // skipped, so the adapter is not refreshed needlessly.
        if (requestCode == 156 && resultCode == RESULT_OK
                && mBusNewsInfo != null && !"1".equals(mBusNewsInfo.getIsReader())) {
            mBusNewsInfo.setIsReader("1");
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests of every kind, so their callbacks, which touch views and
        // fields, are not delivered after the activity is gone.
        VolleyUtil.getInstance().cancelPendingRequests(mBusListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mBusAdvElement);
        VolleyUtil.getInstance().cancelPendingRequests(mBusNewsElement);
        VolleyUtil.getInstance().cancelPendingRequests(mBusDetailElement);
    }
}
