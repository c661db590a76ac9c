/*
 * Shows a paged, pull-to-refresh list of activity posts for the current user's project. On
 * creation it shows a loading state and fetches the current user info, and only after that
 * succeeds does it request the first page, because each page request needs the user's project id.
 * Pull-down and pull-up set the shared isRefresh and pageIndex fields before calling
 * getActivities. loadComplete reads them again to decide whether to replace or extend mList and
 * how to report errors. Returning from the detail screen with RESULT_OK reloads page one and
 * passes RESULT_OK back to this screen's caller.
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
import com.qualelin.client.kinclient.index.adapter.ActivitiesRecyclerAdapter;
import com.qualelin.client.kinclient.index.data.ActivitiesInfo;
import com.qualelin.client.kinclient.index.download.IndexActivitiesElement;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

public class ActivitiesListActivity extends BaseSwipBackActivity {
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
    private IndexActivitiesElement mIndexActivityElement;

    private CurrentUserInfo mCurrentUserInfo;
    /**
     * Rows handed to the adapter: replaced on a refresh and appended to on a pull-up. It is null
     * until the first page arrives, and can become null again if a refresh response parses to
     * null.
     */
    private List<ActivitiesInfo> mList;
    private ActivitiesRecyclerAdapter mAdapter;

    /**
     * True means the pending request is for page one and its result replaces mList; false means a
     * pull-up whose result is appended.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number sent with each list request; pageSize is also the threshold for
     * deciding that the last page was reached.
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
        // Ignoring taps while a load is running avoids starting a second, overlapping request.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        // Retries from whichever step failed: the user info if it never loaded, otherwise the
        // current page.
        if (mCurrentUserInfo == null) {
            getCurrentUserInfo();
        } else {
            getActivities();
        }
    }

    private void initView() {
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("活动帖");

        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ActivitiesRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivitiesInfo info = (ActivitiesInfo) view.getTag();
                if(info != null) {
                    // 133 is the request code that onActivityResult checks to reload the list when
                    // the detail screen returns RESULT_OK.
                    JumpUtil.jumpActivitiesDetail(ActivitiesListActivity.this, mCurrentUserInfo.getProjectId(), info.getId(), info.getTitle(), info.getApplyStatus(), 133);
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts at page one so that the response replaces the whole list.
                isRefresh = true;
                pageIndex = 1;
                getActivities();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up advances the page before requesting it; loadComplete steps it back if
                // the request fails.
                isRefresh = false;
                pageIndex++;
                getActivities();
            }
        });
    }

    private void initData() {
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mIndexActivityElement = new IndexActivitiesElement();
    }

    private void getCurrentUserInfo() {
        ListStringRequest request = new ListStringRequest(mCurrentUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null parse is treated as no user, so the empty state is shown and the list is
                // never requested.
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
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ActivitiesListActivity.this));
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }
    private void getActivities() {
        // Needs mCurrentUserInfo to be set, which is why the first call only happens after the
        // user info has loaded. The element carries project id, page and size into the request.
        mIndexActivityElement.setParams(mCurrentUserInfo.getProjectId(), pageIndex, pageSize);
        ListStringRequest request = new ListStringRequest(mIndexActivityElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<ActivitiesInfo> list = mIndexActivityElement.parseResponse(response);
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
                // size counts only the newly received items, not the accumulated list, so the
                // last-page test in loadComplete judges this page alone.
                loadComplete(true, list == null ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, ActivitiesListActivity.this));
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    private void loadComplete(boolean isSuccess, int size, String  errMsg) {
        // Ends the pull indicator first, whatever the outcome, so it never stays stuck.
        pullToRefresh.onRefreshComplete();
        if(isSuccess) {
            // A null or empty list after a successful load, such as an empty first page, shows the
            // empty state instead of the list.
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
            // Fewer items than pageSize means there is no further page. For example, 7 items with
            // pageSize 10 disables pull-up and appends an ActivitiesInfo(1) entry after the last
            // row, while a full page of 10 keeps both pull directions.
            if(size < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new ActivitiesInfo(1));
            }else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        }else {
            // A failed refresh has nothing valid to show, so the full-screen failure state
            // replaces the list and only pull-down stays enabled.
            if(isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(errMsg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else {
                // A failed pull-up keeps the rows already shown and undoes the page increment. For
                // example, pageIndex 3 goes back to 2, so the next pull-up asks for page 3 again.
                ToastUtil.showToast(this, errMsg);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Resets to page one and reloads behind the full-screen loading state; it is called after the
     * detail screen reports a change.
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
        if(requestCode == 133 && resultCode == RESULT_OK) {
            refreshView();
            // Propagates the success result so the screen that opened this list can refresh as
            // well.
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests associated with each element so that their callbacks do not run
        // against views after the screen is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIndexActivityElement);
    }
}
