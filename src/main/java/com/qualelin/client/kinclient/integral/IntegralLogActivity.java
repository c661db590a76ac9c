/*
 * Shows a paged list of integral log entries with the current integral total, using pull-down to
 * reload and pull-up to load the next page. The pull listeners and refreshView set the shared
 * isRefresh and pageIndex flags before getCashList sends a request. Its response either replaces
 * or extends mList. loadComplete then picks between the content and the load-state view and sets
 * the allowed pull directions. A short page appends a footer row and turns pull-up off.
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
import com.qualelin.client.kinclient.integral.adapter.IntegralLogRecyclerAdapter;
import com.qualelin.client.kinclient.integral.data.IntegralLogInfo;
import com.qualelin.client.kinclient.integral.download.IntegralLogElement;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class IntegralLogActivity extends BaseSwipBackActivity {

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

    @BindView(R.id.tv_integral)
    TextView tv_integral;

    private RecyclerView recyclerView;

    private IntegralLogRecyclerAdapter mAdapter;
    private List<IntegralLogInfo.LogInfo> mList;

    private IntegralLogElement mIntegralLogElement;


    /**
     * True means the next response replaces mList. False means it is appended to it.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number. A failed pull-up rolls it back.
     */
    private int pageIndex = 1;
    /**
     * Also marks the end of the data: a page with fewer rows than this is treated as the last
     * page.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_log);
        ButterKnife.bind(this);

        initActionBar();
        initView();
        initData();

        refreshView();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        // Retries the current pageIndex with whatever isRefresh value was last set.
        getCashList();
    }

    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("积分明细");
    }

    private void initView() {
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new IntegralLogRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);

        // The listener only filters repeat taps and takes no other action.
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
                isRefresh = true;
                // Pull-down resets to page 1. Pull-up asks for the next page and relies on
                // loadComplete to undo the increment on failure.
                pageIndex = 1;
                getCashList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
                isRefresh = false;
                pageIndex++;
                getCashList();
            }
        });
    }

    private void initData() {
        mIntegralLogElement = new IntegralLogElement();
    }

    private void getCashList() {
        mIntegralLogElement.setParams(pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mIntegralLogElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null parse result leaves an empty list, which is then handled like an
                        // empty page.
                        IntegralLogInfo logInfo = mIntegralLogElement.parseResponse(response);
                        List<IntegralLogInfo.LogInfo> list = new ArrayList<>();
                        if (logInfo != null) {
                            tv_integral.setText(logInfo.getCurIntegral() + "积分");
                            // getIntegralLog may return null. The append branch and the count
                            // below both allow for that.
                            list = logInfo.getIntegralLog();
                        }

                        if (isRefresh) {
                            if (mList != null && !mList.isEmpty()) {
                                // Empties the previous list object before mList points at the new
                                // page.
                                mList.clear();
                            }
                            mList = list;
                        } else if (list != null) {
                            mList.addAll(list);
                        }
                        // The message is always empty on success, so an empty result uses
                        // loadEmpty without a message.
                        loadComplete(true, (list == null) ? 0 : list.size(), "");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, IntegralLogActivity.this));
            }
        }));

    }

    private void loadComplete(boolean isSuccess, int count, String msg) {
        pullToRefresh.onRefreshComplete();
        if (isSuccess) {
            // No rows at all, whether from a refresh or an append onto an empty list, replaces the
            // content with the empty state.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(msg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(msg);
                }

                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);

                return;
            }
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            // For example, with pageSize 10, a page of 7 rows turns off pull-up and appends a
            // LogInfo(1) footer row. A full page of 10 keeps both directions.
            if (count < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new IntegralLogInfo.LogInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }

            mAdapter.setList(mList);

        } else {
            // A failed refresh shows the failure in the load-state view, which can be tapped to
            // retry. A failed load-more keeps the list, shows a toast and steps pageIndex back so
            // the next pull-up asks for the same page.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(msg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(IntegralLogActivity.this, msg);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    private void refreshView() {
        // Initial load: show the loading state and request page 1 as a refresh.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();

        isRefresh = true;
        pageIndex = 1;
        getCashList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass; this screen starts no activity for a result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending log request tagged with this element, so its callbacks do not touch
        // the destroyed views.
        VolleyUtil.getInstance().cancelPendingRequests(mIntegralLogElement);
    }
}
