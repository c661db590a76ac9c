/*
 * Shows a paged, pull-to-refresh list of neighborhood activities. On create it shows the loading
 * view and fetches the current user, and it requests the first page of activities only when that
 * user parses to a non-null value. Every later page request goes through getActivities, which
 * reads the shared isRefresh and pageIndex fields that its caller sets beforehand. Both request
 * callbacks end in loadComplete, which picks the list, an empty or failed state view, or a toast,
 * and sets which pull directions stay enabled. When the detail screen returns OK, this screen
 * reloads page one and passes OK on to its own caller.
 */
package com.qualelin.client.kinclient.family;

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
import com.qualelin.client.kinclient.family.adapter.NeighborhoodActivitiesRecyclerAdapter;
import com.qualelin.client.kinclient.family.download.NeighborhoodActivitiesElement;
import com.qualelin.client.kinclient.index.data.ActivitiesInfo;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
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

/**
 * 邻里活动
 */
public class NeighborhoodActivitiesActivity extends BaseSwipBackActivity {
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
    private NeighborhoodActivitiesRecyclerAdapter mAdapter;

    private CurrentUserInfoElement mCurrentUserInfoElement;
    private CurrentUserInfo mCurrentUserInfo;
    private NeighborhoodActivitiesElement mActivitiesPostsElement;

    /**
     * Rows collected across pages. It stays null until the first successful page, and a refresh
     * replaces it with the parsed list.
     */
    private List<ActivitiesInfo> mList;
    /**
     * True when the pending request should replace the list (initial load or pull-down), and false
     * when it should append (pull-up). loadComplete also reads it to choose between a full-screen
     * error and a toast.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number sent with the next request. Pull-up increments it before sending, and
     * a failed pull-up decrements it again.
     */
    private int pageIndex = 1;
    /**
     * Also the threshold for detecting the last page: a page with fewer rows than this stops
     * further paging.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_list);
        ButterKnife.bind(this);
        initActionBar();
        initView();
        initData();
        // The UI container stays hidden until loadComplete has rows to show.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getCurrentUserInfo();
    }

    @OnClick(R.id.img_action_bar_back) public void back() {
        finish();
    }

    /**
     * Tapping the state view retries whichever step failed: the user lookup if no user is held
     * yet, otherwise the activities page with the current pageIndex and isRefresh. The tap is
     * ignored while a load is already running.
     */
    @OnClick(R.id.layout_loading_status) public void reload() {
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        if (mCurrentUserInfo == null) {
            getCurrentUserInfo();
        } else {
            getActivities();
        }
    }

    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("邻里活动");
    }

    private void initView() {
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NeighborhoodActivitiesRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Drops rapid repeat taps so the detail screen is not opened twice.
                if (ResubmitUtil.isRepeatClick()){
                    return;
                }
                // Each clickable item view is expected to carry its ActivitiesInfo as its tag. A
                // view without a tag does nothing.
                ActivitiesInfo activitiesInfo = (ActivitiesInfo) v.getTag();
                if (activitiesInfo != null){
                    // Started with request code 133, which onActivityResult matches to trigger a
                    // reload.
                    JumpUtil.jumpActivitiesDetail(NeighborhoodActivitiesActivity.this, mCurrentUserInfo.getProjectId(),
                            activitiesInfo.getId(), activitiesInfo.getTitle(), activitiesInfo.getApplyStatus(),
                            133);
                }
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts from page one and replaces the list.
                isRefresh = true;
                pageIndex = 1;
                getActivities();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up asks for the next page and appends it. If the request fails,
                // loadComplete rolls pageIndex back so the same page is retried.
                isRefresh = false;
                pageIndex+=1;
                getActivities();
            }
        });
    }

    private void initData() {
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mActivitiesPostsElement = new NeighborhoodActivitiesElement();
    }

    /** 获取当前用户信息 */
    private void getCurrentUserInfo() {
        ListStringRequest request = new ListStringRequest(mCurrentUserInfoElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null parse result is treated as no user: the empty state is shown and
                        // activities are not requested.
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
                // The state view stays visible with the message. Tapping it calls reload, which
                // retries this lookup because mCurrentUserInfo is still null.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, NeighborhoodActivitiesActivity.this));
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    /** 获取邻里活动 */
    private void getActivities() {
        // The element holds the request parameters, so they must be set from the current pageIndex
        // and pageSize before the request is built.
        mActivitiesPostsElement.setParams(CacheUtil.getProjectId(), pageIndex, pageSize);
        ListStringRequest request = new ListStringRequest(mActivitiesPostsElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<ActivitiesInfo> elements = mActivitiesPostsElement.parseResponse(response);
                        // On refresh the previous list is cleared and replaced by the new page,
                        // which may be null. In that case loadComplete shows the empty state.
                        if (isRefresh) {
                            if (mList != null && !mList.isEmpty()) {
                                mList.clear();
                            }
                            mList = elements;
                        } else if (elements != null) {
                            mList.addAll(elements);
                        }
                        // Passes the size of this page alone, not of mList, so loadComplete can
                        // tell whether more pages may follow. A null page counts as zero.
                        loadComplete(true, elements == null ? 0 : elements.size(), "");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, NeighborhoodActivitiesActivity.this));
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    /** 刷新界面 */
    private void loadComplete(boolean isSucess, int size, String errMsg) {
        // Ends the pull animation first, whichever branch follows.
        pullToRefresh.onRefreshComplete();
        if (isSucess) {
            // A success with no rows at all, such as a first page parsed as null, shows the empty
            // state instead of the list.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(errMsg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(errMsg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            }
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            // A short page means there is no more data. With pageSize 10, a page of 7 rows
            // disables pull-up and appends an ActivitiesInfo(1) entry to the end of the list,
            // while a full page of 10 keeps both directions.
            if (size < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new ActivitiesInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else {
            // A failed refresh has nothing valid to show, so it switches to the failed state view
            // and allows only pull-down. A failed pull-up keeps the loaded rows, shows a toast,
            // and steps pageIndex back so the next pull-up requests the same page.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(errMsg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, errMsg);
                pageIndex = pageIndex - 1;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Full reload from page one with the loading view shown, used after returning from the detail
     * screen.
     */
    private void refreshView(){
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getActivities();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the detail screen opened with code 133 triggers this. OK is forwarded through
        // setResult so this screen's caller can react too.
        if (requestCode == 133 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            refreshView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled by the same element objects they were queued with.
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mActivitiesPostsElement);
    }
}
