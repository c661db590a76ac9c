/*
 * Shows a paged, pull-to-refresh list of group-buy products for the current user's project, and
 * opens GrouponDetailActivity with the product id when a row is tapped. On creation it shows a
 * loading state and fetches the current user info first, because every page request needs that
 * user's project id. Pull-down and pull-up set the shared isRefresh and pageIndex fields before
 * calling getActivities. loadComplete reads them to decide whether to replace or extend mList and
 * how to report errors.
 */
package com.qualelin.client.kinclient.index;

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
import com.qualelin.client.kinclient.index.adapter.GrouponRecyclerAdapter;
import com.qualelin.client.kinclient.index.download.IndexGrouponListElement;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
import com.qualelin.client.kinclient.shop.GrouponDetailActivity;
import com.qualelin.client.kinclient.shop.data.GrouponProductInfo;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

public class GrouponListActivity extends BaseSwipBackActivity {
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

    private CurrentUserInfoElement mCurrentUserInfoElement;
    private IndexGrouponListElement mIndexGrouponListElement;

    private CurrentUserInfo mCurrentUserInfo;
    /**
     * Products handed to the adapter: replaced on a refresh and appended to on a pull-up. It is
     * null until the first page arrives, and can become null again if a refresh response parses to
     * null.
     */
    private List<GrouponProductInfo> mList;
    private GrouponRecyclerAdapter mAdapter;

    /**
     * True means the pending request is for page one and replaces mList; false means a pull-up
     * whose result is appended.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number sent with each request; pageSize doubles as the threshold for
     * detecting the last page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_list);
        ButterKnife.bind(this);

        initView();
        initData();

        // The list container stays hidden behind the loading state until the first page arrives.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getCurrentUserInfo();
    }

    @OnClick({R.id.img_action_bar_back})
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignoring taps while a load is running prevents overlapping requests.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        // Retries from the step that failed: the user info if it never loaded, otherwise the
        // current page.
        if (mCurrentUserInfo == null) {
            getCurrentUserInfo();
        } else {
            getActivities();
        }
    }

    private void initView() {
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("限时团购");

        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GrouponRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GrouponProductInfo info = (GrouponProductInfo) view.getTag();
                if(info != null) {
                    Intent intent = new Intent(GrouponListActivity.this, GrouponDetailActivity.class);
                    // The detail screen receives only the product id under key_product_id and is
                    // started without a request code.
                    intent.putExtra("key_product_id", info.getId());
                    startActivity(intent);
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts at page one so that the response replaces the list.
                isRefresh = true;
                pageIndex = 1;
                getActivities();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up advances the page before requesting it; loadComplete undoes this on
                // failure.
                isRefresh = false;
                pageIndex++;
                getActivities();
            }
        });
    }

    private void initData() {
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mIndexGrouponListElement = new IndexGrouponListElement();
    }

    private void getCurrentUserInfo() {
        ListStringRequest request = new ListStringRequest(mCurrentUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null parse is treated as no user, so the empty state is shown and no list
                // request is made.
                mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(response);
                if (mCurrentUserInfo != null) {
                    getActivities();
                }else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, GrouponListActivity.this));
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }
    private void getActivities() {
        // Needs mCurrentUserInfo to be set, which is why the first call waits for the user info
        // response. The element carries project id, page and size into the request.
        mIndexGrouponListElement.setParams(mCurrentUserInfo.getProjectId(), pageIndex, pageSize);
        ListStringRequest request = new ListStringRequest(mIndexGrouponListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<GrouponProductInfo> list = mIndexGrouponListElement.parseResponse(response);
                // On a refresh the new page becomes the whole list, even when it is null; on a
                // pull-up a null page leaves mList unchanged.
                if(isRefresh) {
                    if(mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                }else if(list != null) {
                    mList.addAll(list);
                }
                // size counts only this page's items, so the last-page test in loadComplete judges
                // the latest page, not the whole list.
                loadComplete(true, list == null ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, GrouponListActivity.this));
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    private void loadComplete(boolean isSuccess, int size, String  errMsg) {
        // Ends the pull indicator first, whatever the outcome, so it never stays stuck.
        pullToRefresh.onRefreshComplete();
        if(isSuccess) {
            // A null or empty list after a successful load shows the empty state instead of the
            // list.
            if(mList == null || mList.isEmpty()) {
                if(TextUtils.isEmpty(errMsg)) {
                    mLoadStateView.loadEmpty();
                }else {
                    mLoadStateView.loadEmpty(errMsg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            }
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            // Fewer items than pageSize means there is no further page. For example, 4 items with
            // pageSize 10 disables pull-up and appends a GrouponProductInfo(1) entry after the
            // last row, while 10 items keep both pull directions.
            if(size < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new GrouponProductInfo(1));
            }else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        }else {
            // A failed refresh leaves nothing valid to show, so the full-screen failure state
            // replaces the list and only pull-down stays enabled.
            if(isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(errMsg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else {
                // A failed pull-up keeps the rows already shown and undoes the page increment. For
                // example, pageIndex 2 returns to 1, so the next pull-up requests page 2 again.
                ToastUtil.showToast(this, errMsg);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Resets to page one and reloads behind the full-screen loading state.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getActivities();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests associated with each element so that their callbacks do not run
        // after the screen is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIndexGrouponListElement);
    }
}
