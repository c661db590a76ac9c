/*
 * Lists the orders of the cached project page by page, pageSize rows at a time, in a
 * pull-to-refresh list. getOrderList sends the current pageIndex, and its response either replaces
 * mList (refresh) or is appended to it (load more), as isRefresh decides. loadComplete then
 * chooses between the empty, failed and content states and sets which pull directions remain.
 * Tapping a row opens SupervisionOrderDetailActivity with that row's id, and a RESULT_OK return
 * reloads from page 1.
 */
package com.qualelin.client.kinclient.supervision;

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
import com.qualelin.client.kinclient.supervision.adapter.SupervisionOrderRecyclerAdapter;
import com.qualelin.client.kinclient.supervision.data.SupervisionOrderInfo;
import com.qualelin.client.kinclient.supervision.download.SupervisionOrderListElement;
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

public class SupervisionOrderListActivity extends BaseSwipBackActivity {
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    @BindView(R.id.id_action_bar)
    View vActionBar;

    private RecyclerView recyclerView;

    private SupervisionOrderListElement mSupervisionOrderListElement;
    private SupervisionOrderRecyclerAdapter mAdapter;
    /**
     * The same list object is handed to the adapter. An extra item may be appended at its end once
     * the last page is reached.
     */
    private List<SupervisionOrderInfo> mList;

    /**
     * Set by the pull direction before each request. The response handlers read it to choose
     * between replacing and appending, and to pick how a failure is shown.
     */
    private boolean isRefresh = true;//标记是否是刷新   默认是
    /**
     * Pages are numbered from 1. The number is incremented before a load-more request and
     * decremented if that request fails, so a retry asks for the same page.
     */
    private int pageIndex = 1;
    /**
     * A page shorter than this means no more pages follow.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_list);
        ButterKnife.bind(this);
        initActionBar();
        initView();
        initData();

        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        // The first fetch uses the defaults isRefresh true and pageIndex 1.
        getOrderList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps on the state view while a request is in flight are ignored, so a second list
        // request is not queued.
        if (mLoadStateView.isLoading()) {
            return;
        }

        mLoadStateView.loading();
        // Retries with the current isRefresh and pageIndex values instead of resetting them.
        getOrderList();
    }

    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("预约记录");
    }

    private void initView() {
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SupervisionOrderRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored so the detail screen is not opened twice.
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }

                SupervisionOrderInfo info = (SupervisionOrderInfo) v.getTag();
                if (info == null) {
                    return;
                }

                Intent intent = new Intent(SupervisionOrderListActivity.this, SupervisionOrderDetailActivity.class);
                // The row's woId becomes the detail's order id. Request code 120 lets
                // onActivityResult reload the list after the detail reports a change.
                intent.putExtra("key_order_id", info.getWoId());
                startActivityForResult(intent, 120);
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                //下拉刷新
                isRefresh = true;
                // Pulling down restarts from page 1 and marks the response to replace the list.
                pageIndex = 1;
                getOrderList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                //上拉加载
                isRefresh = false;
                // Advances to the next page; loadComplete steps it back if the request fails.
                pageIndex++;
                getOrderList();
            }
        });
    }

    private void initData() {
        mSupervisionOrderListElement = new SupervisionOrderListElement();
    }

    private void getOrderList() {
        // The project id is read from CacheUtil each time a request is built.
        mSupervisionOrderListElement.setParams(CacheUtil.getProjectId(), pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mSupervisionOrderListElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<SupervisionOrderInfo> list = mSupervisionOrderListElement.parseResponse(response);
                        // A refresh replaces mList with the parsed page, which may be null, while
                        // load-more appends only a non-null page. The page's own size, not
                        // mList's, is passed on to decide whether more pages exist; a null page
                        // counts as size 0.
                        if (isRefresh) {
                            if (mList != null && !mList.isEmpty()) {
                                mList.clear();
                            }
                            mList = list;
                        } else if (list != null) {
                            mList.addAll(list);
                        }
                        loadComplete(true, list == null ? 0 : list.size(), "");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, SupervisionOrderListActivity.this));
            }
        }));
    }

    private void loadComplete(boolean success, int size, String errorTip) {
        // The pull animation is ended in every case before the state is updated.
        pullToRefresh.onRefreshComplete();
        if (success) {
            // An empty list after success shows the empty state, using errorTip as its text when
            // one is given. getOrderList passes "" on success, so the default empty text appears.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(errorTip)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(errorTip);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            }

            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);

            // Fewer items than pageSize marks the last page: pull-up is disabled and an extra
            // SupervisionOrderInfo(1) item is appended after the real rows. With pageSize 10, a
            // page of 4 items ends paging, while a page of 10 keeps both directions because
            // another page may follow.
            if (size < pageSize) {      //到底部
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new SupervisionOrderInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }

            mAdapter.setList(mList);
        } else {
            // A failed refresh replaces the content with the failure state and allows only
            // pull-down. A failed load-more keeps the rows, shows a toast and rolls pageIndex
            // back. For example, a failure on page 3 resets pageIndex to 2, so the next pull-up
            // asks for page 3 again.
            if (isRefresh) {         //刷新失败
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(errorTip);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {                //加载更多失败
                ToastUtil.showToast(SupervisionOrderListActivity.this, errorTip);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Does the same reset as a pull-down, but shows the full loading state first. It runs when the
     * detail screen returns RESULT_OK.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getOrderList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 120 && resultCode == RESULT_OK) {
            refreshView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending list request tied to this element when the screen goes away.
        VolleyUtil.getInstance().cancelPendingRequests(mSupervisionOrderListElement);
    }
}
