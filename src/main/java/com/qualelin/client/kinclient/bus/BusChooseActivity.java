/*
 * Shows a pull-to-refresh list of bus lines and returns the one the user taps to the calling
 * activity. onCreate binds views, builds the request element, shows the loading state and starts
 * getBusList(). Each response or error then flows into loadComplete(), which chooses between the
 * empty, failed and list states and sets which pull directions stay enabled. isRefresh, pageIndex
 * and mList are shared between the pull listeners, the Volley callbacks and loadComplete(), so
 * each pull sets isRefresh before it calls getBusList().
 */
package com.qualelin.client.kinclient.bus;

import android.content.Intent;
import android.os.Bundle;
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
import com.qualelin.client.kinclient.bus.adapter.BusChooseRecyclerAdapter;
import com.qualelin.client.kinclient.bus.data.BusLineInfo;
import com.qualelin.client.kinclient.bus.download.BusListElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

public class BusChooseActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    private RecyclerView recyclerView;
    private BusChooseRecyclerAdapter mAdapter;
    private List<BusLineInfo> mList;
    private BusListElement mBusListElement;
    /**
     * true while reloading from the first page, false while loading more
     */
    private boolean isRefresh = true;
    /**
     * Raised on pull-up, reset to 1 on pull-down, and lowered again when a load-more fails.
     */
    private int pageIndex = 1;
    /**
     * Threshold for deciding that the last page has arrived. A response shorter than this ends
     * paging; for example, 25 lines against 10000 switches the list to pull-down only.
     */
    private int pageSize = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_choose);
        // Binding must come before initView(), which reads the bound views. initData() must come
        // before getBusList(), which uses mBusListElement.
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        initView();
        initData();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getBusList();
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
        // Ignores taps while a request is already running, so repeated taps do not queue duplicate
        // requests.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getBusList();
    }

    private void initView() {
        tvActionTitle.setText("\u9009\u62e9\u8def\u7ebf");
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BusChooseRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // Each row's tag carries its BusLineInfo. A row with no tag is ignored; otherwise the line
        // is sent back under key_bus_line_info with RESULT_OK and this screen closes.
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusLineInfo info = (BusLineInfo) v.getTag();
                if (info != null) {
                    Intent intent = new Intent();
                    intent.putExtra("key_bus_line_info", info);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts from the first page, so the next response replaces the list
                // instead of extending it.
                isRefresh = true;
                pageIndex = 1;
                getBusList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                pageIndex++;
                getBusList();
            }
        });
    }

    private void initData() {
        mBusListElement = new BusListElement();
    }

    private void getBusList() {
        // The same element is reused for every request, so its parameters are set again before
        // each send.
        mBusListElement.setParams(CacheUtil.getProjectId(), "1", "", "", "3");
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mBusListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<BusLineInfo> infos = mBusListElement.parseResponse(response);
                // On refresh the parsed list replaces mList, which becomes null if parsing yields
                // null; loadComplete() treats null the same as empty. On load-more only non-null
                // results are appended.
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = infos;
                } else if (infos != null) {
                    mList.addAll(infos);
                }
                // Success always passes an empty message, so an empty result shows the default
                // empty text rather than a custom one.
                loadComplete(true, infos == null ? 0 : infos.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, BusChooseActivity.this));
            }
        }));
    }

    private void loadComplete(boolean success, int size, String msg) {
        // Ends the pull animation first, whether the load succeeded or failed.
        pullToRefresh.onRefreshComplete();
        if (success) {
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(msg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(msg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                // A short page means there is nothing more to load. Pull-up is disabled and an
                // extra BusLineInfo(1) is appended after the real entries before the adapter
                // receives the list.
                if (size < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new BusLineInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            // A failed first-page load replaces the list with the failure state, whose tap runs
            // reload(). A failed load-more keeps the current list, shows a toast and undoes the
            // pageIndex increment, so pageIndex again matches the pages already loaded.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(msg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(BusChooseActivity.this, msg);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes mBusListElement to VolleyUtil so its pending requests are cancelled once the
        // screen is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mBusListElement);
    }
}
