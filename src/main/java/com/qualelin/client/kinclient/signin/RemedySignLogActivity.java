/*
 * Shows a paged list of remedy sign-in log entries with pull-down refresh and pull-up loading of
 * further pages. onCreate binds the views, sets up the RecyclerView and adapter, shows the loading
 * state and sends the first request. Every request goes through getCashList, which sends the
 * shared RemedySignLogElement with the current pageIndex and pageSize. Its callbacks merge the
 * parsed page into mList and pass control to loadComplete, which chooses between the empty, failed
 * and list states and sets the pull mode. The pull listeners must set isRefresh and pageIndex
 * before each call.
 */
package com.qualelin.client.kinclient.signin;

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
import com.qualelin.client.kinclient.signin.adapter.RemedySignLogRecyclerAdapter;
import com.qualelin.client.kinclient.signin.data.RemedySignLogInfo;
import com.qualelin.client.kinclient.signin.download.RemedySignLogElement;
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

public class RemedySignLogActivity extends BaseSwipBackActivity {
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

    private RemedySignLogRecyclerAdapter mAdapter;
    private List< RemedySignLogInfo> mList;

    /**
     * isRefresh decides whether a response replaces mList (true) or is appended to it (false);
     * pageIndex starts at 1 and moves by one per pull-up.
     */
    private boolean isRefresh = true;
    private int pageIndex = 1;
    /**
     * A page shorter than pageSize is treated as the last page; see loadComplete.
     */
    private int pageSize = 10;
    /**
     * A single element object is reused for every page request and is also what onDestroy passes
     * when cancelling requests.
     */
    private RemedySignLogElement mRemedySignLogElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_remedy_log);
        ButterKnife.bind(this);
        initActionBar();
        initView();
        initData();
        // The load-state view covers the content until the first page arrives.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getCashList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps are ignored while a request is in flight, so overlapping requests are not queued.
        if (mLoadStateView.isLoading()) return;
        mLoadStateView.loading();
        getCashList();
    }

    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("补签记录");
    }

    private void initView() {
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RemedySignLogRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) return;
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts from page 1 and marks the response to replace the list.
                isRefresh = true;
                pageIndex = 1;
                getCashList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up asks for the next page; if that request fails, loadComplete decrements
                // pageIndex, so the next pull-up asks for the same page again.
                isRefresh = false;
                pageIndex++;
                getCashList();
            }
        });
    }

    private void initData() {
        mRemedySignLogElement=new RemedySignLogElement();
    }

    private void getCashList() {
        // Parameters are set on the shared element just before each request, so the request
        // carries the pageIndex and pageSize current at this moment.
        mRemedySignLogElement.setParams(pageIndex, pageSize);
        ListStringRequest mCashOuelementRequest = new ListStringRequest(mRemedySignLogElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<RemedySignLogInfo> currentPage = mRemedySignLogElement.parseResponse(response);
                // On refresh the parsed page becomes the list; if parsing yields null, mList
                // becomes null and loadComplete shows the empty state.
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = currentPage;
                } else if (currentPage != null) {
                    mList.addAll(currentPage);
                }
                // size is the length of this page only, not of mList; loadComplete uses it to
                // detect the last page.
                loadComplete(true, currentPage == null ? 0 : currentPage.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, RemedySignLogActivity.this));
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(mCashOuelementRequest);
    }

    private void loadComplete(boolean success, int size, String info) {
        // The pull indicator is stopped whichever branch follows.
        pullToRefresh.onRefreshComplete();
        if (success) {
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(info)) mLoadStateView.loadEmpty();
                else mLoadStateView.loadEmpty(info);
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            }
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            // Example with pageSize 10: pages of 10, 10 and 3 items arrive; the third has 3 < 10,
            // so pull-up is switched off and only pull-down stays available. An extra
            // RemedySignLogInfo(1) entry is then appended after the last real item.
            if (size < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new RemedySignLogInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else {
            // A failed refresh replaces the content with the failed state, whose tap calls reload.
            // A failed load-more keeps the shown list, shows a toast and undoes the pageIndex
            // increment, leaving both pull directions enabled.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(info);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, info);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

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
        // Asks the queue to cancel pending requests for the element that every request in this
        // activity was built from.
        VolleyUtil.getInstance().cancelPendingRequests(mRemedySignLogElement);
    }
}
