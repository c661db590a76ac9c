/*
 * Shows the user's card-pack entries as a paged list that can be pulled down to refresh and pulled
 * up to load more. Tapping an entry opens its detail screen. onCreate binds the views, sets up the
 * adapter, the item click and the pull listeners, then shows the loading state and requests page
 * 1. getComboList sends a Volley request built from the shared ComboListElement, and both
 * callbacks end in loadComplete. loadComplete picks the empty, failed or list view and sets the
 * allowed pull directions. The pull listeners set isRefresh and pageIndex, which the response
 * handler then reads.
 */
package com.qualelin.client.kinclient.combo;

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
import com.qualelin.client.kinclient.combo.adapter.VipRecyclerAdapter;
import com.qualelin.client.kinclient.combo.data.ComboInfo;
import com.qualelin.client.kinclient.combo.download.ComboListElement;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

/**
 * 卡包列表
 */
public class VipListActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private RecyclerView recyclerView;

    private VipRecyclerAdapter mAdapter;

    /**
     * Rows given to the adapter. It is null until a response has been parsed, replaced on refresh
     * and extended on load-more.
     */
    private List<ComboInfo> mList;

    /**
     * Built in initData before the first request. It carries the paging parameters, parses the
     * response and is the key used to cancel requests in onDestroy.
     */
    private ComboListElement mComboListElement;

    /**
     * Decides whether the next response replaces the rows (true) or is appended as a further page
     * (false).
     */
    private boolean isRefresh = true;

    /**
     * The page to fetch, starting at 1. It is reset by a pull-down and increased by a pull-up.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_combo_list);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        initActionBar();
        initView();
        initData();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        // The list container stays hidden behind the loading view until the first response is
        // handled.
        mLoadStateView.loading();
        getComboList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        this.finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a request is running, so taps cannot stack up duplicate requests. A
        // retry keeps the current page and mode.
        if (! mLoadStateView.isLoading()) {
            mLoadStateView.loading();
            getComboList();
        }
    }

    private void initActionBar() {
        tvActionTitle.setText("我的卡包");
    }

    private void initView() {
        // No pulling until loadComplete has seen a response and chosen a mode.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new VipRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row's tag holds its ComboInfo. A tap on a row without one does nothing.
                ComboInfo info = (ComboInfo)v.getTag();
                if (info != null) {
                    Intent it = new Intent(VipListActivity.this, VipDetailActivity.class);
                    // The detail screen receives the entry's id under the key "key_incident_id".
                    it.putExtra("key_incident_id", info.getId());
                    startActivity(it);
                }
            }
        });
        //刷新
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getComboList();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                pageIndex++;
                getComboList();
            }
        });
    }

    private void initData() {
        mComboListElement = new ComboListElement();
    }

    private void getComboList() {
        // The current pageIndex is captured here, so the listeners update it before calling.
        mComboListElement.setParams("2", pageIndex, pageSize);
        JsonStringRequest mGsonRequest = new JsonStringRequest(mComboListElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<ComboInfo> list = mComboListElement.parseResponse(response);
                        if (isRefresh) {
                            // On refresh the previous rows are emptied and the parsed list becomes
                            // mList. If parsing yields null, mList becomes null and loadComplete
                            // shows the empty state.
                            if (mList != null && !mList.isEmpty()) {
                                mList.clear();
                            }
                            mList = list;
                        } else if (list != null) {
                            mList.addAll(list);
                        }
                        // Passes the size of this page only, which loadComplete compares against
                        // pageSize.
                        loadComplete(true, list == null ? 0 : list.size(), "");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadComplete(false, 0, VolleyErrorHelper.getMessage(error, VipListActivity.this));
                    }
                });
        VolleyUtil.getInstance().addToRequestQueue(mGsonRequest);
    }

    private void loadComplete(boolean success, int count, String message) {
        // Ends any pull animation before the outcome is shown.
        pullToRefresh.onRefreshComplete();
        if (success) {
            // After this early return the pull mode is left as it was. An empty first load
            // therefore stays DISABLED until the state view is tapped.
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
            // Fewer rows than pageSize marks the last page. With pageSize 10, a page of 4 allows
            // only pull-down and appends the footer, while a full page of 10 turns on both
            // directions for the next page.
            if (count < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // footer item marking the end of the list
                mList.add(new ComboInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else {
            // Only a failed refresh takes over the screen with the error state. A failed next-page
            // request keeps the list and shows a toast.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(message);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, message);
                // Rolls back the pull-up increment. A failed page 2 sets pageIndex back to 1, so
                // the next pull-up requests page 2 again.
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * 刷新界面
     */
    private void refreshView() {
        // Same reset as a pull-down, done behind the loading view.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        this.isRefresh = true;
        this.pageIndex = 1;
        getComboList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests registered for mComboListElement, the element that every
        // request here is built from.
        VolleyUtil.getInstance().cancelPendingRequests(mComboListElement);
    }
}
