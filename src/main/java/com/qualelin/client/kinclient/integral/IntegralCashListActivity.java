/*
 * Shows a paged list of cash-exchange records with pull-down refresh and pull-up loading. onCreate
 * binds the views, sets up the list and request element, and then starts the first load through
 * refreshView. Each load goes through getCashList, which queues a Volley request. The request
 * callbacks merge pages into mList and hand off to loadComplete, which switches between the
 * loading or empty view and the content view and decides whether pull-up stays enabled. The
 * isRefresh and pageIndex fields are shared state: the pull listeners set them before a request,
 * and the callbacks read them after it.
 */
package com.qualelin.client.kinclient.integral;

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
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.integral.adapter.IntegralCashRecyclerAdapter;
import com.qualelin.client.kinclient.integral.data.IntegralCashInfo;
import com.qualelin.client.kinclient.integral.download.IntegralCashListElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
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

public class IntegralCashListActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private RecyclerView recyclerView;
    private IntegralCashRecyclerAdapter mAdapter;

    // 是否正在刷新
    private boolean isRefresh = true;
    // 数据
    private List<IntegralCashInfo> mList;
    // 分页
    private int pageIndex = 1;
    private int pageSize = 10;

    private IntegralCashListElement mIntegralCashListElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_cash_list);
        ButterKnife.bind(this);

        initActionBar();
        initView();
        initData();

        // 重置
        refreshView();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    /**
     * A tap on the state view is ignored while a load is running. Otherwise it retries with the
     * current pageIndex and isRefresh values, which are not reset.
     */
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getCashList();
    }

    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("兑换记录");
    }

    private void initView() {
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new IntegralCashRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                IntegralCashInfo info = (IntegralCashInfo) v.getTag();
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshView) {
                // Pull-down always restarts from page 1 and marks the result to replace the
                // current data.
                isRefresh = true;
                pageIndex = 1;
                getCashList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshView) {
                isRefresh = false;
                // The page is incremented before the request. loadComplete steps it back if this
                // load fails.
                pageIndex = pageIndex + 1;
                getCashList();
            }
        });
    }

    private void initData() {
        mIntegralCashListElement = new IntegralCashListElement();
    }

    private void getCashList() {
        // The request sends the cached project id with the current page and the page size of 10.
        mIntegralCashListElement.setParams(CacheUtil.getProjectId(), pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mIntegralCashListElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<IntegralCashInfo> list = mIntegralCashListElement.parseResponse(response);
                        // 刷新数据
                        if (isRefresh) {
                            if (mList != null && !mList.isEmpty()) {
                                mList.clear();
                            }
                            mList = list;
                        } else if (list != null) {
                            mList.addAll(list);
                        }
                        // The message is always empty on success, so an empty result shows the
                        // default empty state.
                        loadComplete(true, list == null ? 0 : list.size(), "");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadComplete(false, 0, VolleyErrorHelper.getMessage(error, IntegralCashListActivity.this));
                    }
                }));
    }

    /**
     * Receives the outcome of one request and updates which views are visible and which pull
     * directions are enabled.
     */
    private void loadComplete(boolean isRequestSuccess, int loadSize, String msg) {
        pullToRefresh.onRefreshComplete();
        if (isRequestSuccess) {
            // 请求成功
            if (mList == null || mList.isEmpty()) {
                // 数据为空
                if (TextUtils.isEmpty(msg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(msg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            } else {
                // 数据不为空 显示界面
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
            }
            // A page shorter than pageSize is treated as the last page. For example, 7 results
            // with a page size of 10 turn off pull-up and append an IntegralCashInfo(1) entry
            // after the data.
            if (loadSize < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new IntegralCashInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else {
            // 请求失败
            if (!isRefresh) {
                // 加载更多失败
                ToastUtil.showToast(this, msg);
                // Undoes the increment from onPullUpToRefresh, so the next pull-up asks for the
                // same page again.
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                // 刷新失败
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(msg);
                // After a failed refresh only pull-down stays enabled.
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    /**
     * Shows the loading state, hides the content and requests page 1 as a refresh. Only onCreate
     * calls this.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getCashList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending for this element, so no callback touches the views
        // after the activity is gone.
        VolleyUtil.getInstance().cancelPendingRequests(mIntegralCashListElement);
    }
}
