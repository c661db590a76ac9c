/*
 * Shows a paged, pull-to-refresh list of express items, loaded through VisitorListElement with the
 * cached project id. onCreate binds the views and builds the adapter, then refreshView requests
 * page 1. Pull-down resets to page 1 and pull-up asks for the next page, and both go through
 * getVisitorList. Each response lands in loadComplete, which switches between the list and the
 * load-state view and picks the pull mode from the page size. isRefresh, pageIndex and mList are
 * shared across these steps and must be set before each request.
 */
package com.qualelin.client.kinclient.community;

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
import com.qualelin.client.kinclient.community.adapter.ExpressRecyclerAdapter;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.visitor.data.VisitorInfo;
import com.qualelin.client.kinclient.visitor.download.VisitorListElement;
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
 * 快递查看页面
 */

public class ExpressCheckActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    private RecyclerView recyclerView;
    private ExpressRecyclerAdapter mAdapter;

    private VisitorListElement mVisitorListElement;
    private List<VisitorInfo> mList;

    /**
     * True when the next response replaces the list, false when it is appended to it.
     */
    private boolean isRefresh = true;
    /**
     * Pages start at 1. A failed load-more steps this back so the same page is requested again.
     */
    private int pageIndex = 1;
    /**
     * Used both as the limit sent to the server and as the threshold for deciding whether more
     * pages exist.
     */
    private int pageSize = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_check);

        ButterKnife.bind(this);

        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        initActionBar();

        initView();

        initData();
        // The container is shown here and hidden again right away by refreshView, which puts up
        // the loading view for the first request.
        VisibleUtil.visible(mUiContainer);
        VisibleUtil.gone(mLoadStateView);
        refreshView();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps are ignored while a load is running, so this button starts at most one request at a
        // time.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getVisitorList();
    }

    /**
     * 初始化ActionBar
     */
    private void initActionBar() {
        tvActionTitle.setText("快递");
    }
    /**
     * 初始化控件
     */
    private void initView() {
        // Pulling starts disabled, and loadComplete only enables a mode once the first response
        // arrives.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        mAdapter = new ExpressRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen without passing any data about the tapped item.
                Intent intent = new Intent(ExpressCheckActivity.this,ExpressDetailActivity.class);
                startActivity(intent);
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getVisitorList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // The page is advanced before the request, and loadComplete takes it back if the
                // request fails.
                pageIndex++;
                getVisitorList();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mVisitorListElement = new VisitorListElement();

    }

    private void getVisitorList() {
        // Reads pageIndex at call time, so callers must set it first.
        mVisitorListElement.setParams(CacheUtil.getProjectId(), pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mVisitorListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<VisitorInfo> list = mVisitorListElement.parseResponse(response);
                // On refresh the old list is emptied and then replaced by the new one. The new one
                // may be null when parsing failed, and loadComplete treats null the same as empty.
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                } else if (list != null) {
                    mList.addAll(list);
                }
                // Success is reported even when parsing gave null, with a count of 0.
                loadComplete(true, (list == null ? 0 : list.size()), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A Volley failure passes a readable message on, for either the toast or the
                // failed state.
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, ExpressCheckActivity.this));
            }
        }));
    }

    /**
     * 更新UI
     */
    private void loadComplete(boolean isSuccess, int loadCount, String failed) {
        pullToRefresh.onRefreshComplete();
        if (isSuccess) {
            // With nothing to show, the empty state replaces the list. The success path always
            // passes an empty failed string, so the no-argument loadEmpty runs here.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(failed)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(failed);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                // Fewer items than pageSize means this was the last page. Only pull-down stays
                // enabled, and an item built with type 1 is appended to the list handed to the
                // adapter. For example, with pageSize 10, seven items give eight entries and no
                // pull-up, while ten items keep BOTH.
                if (loadCount < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new VisitorInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            // A failed first page replaces the list with the failed state and leaves only
            // pull-down for retrying.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(failed);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, failed);
                pageIndex -= 1;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Reloads fully from page 1 with the loading view shown. Used at start-up and after a
     * successful result.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getVisitorList();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return discards the loaded pages and reloads from the first page.
        if (requestCode == 155 && resultCode == RESULT_OK) {
            refreshView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the element to cancelPendingRequests to stop its outstanding requests once the
        // screen is gone.
        VolleyUtil.getInstance().cancelPendingRequests(mVisitorListElement);
    }


}
