/*
 * Shows the project's activities in a pull-to-refresh list. onCreateView binds views, builds the
 * adapter and the two request elements, shows the loading state and fetches the current user; the
 * first activities page is requested only after that user arrives. Every page reply goes through
 * loadComplete, which picks the empty, failed or list state and the allowed pull directions.
 * isRefresh and pageIndex are shared by the pull listeners, getActivities and loadComplete to tell
 * a first page from a following one. Returning from a detail screen with RESULT_OK reloads from
 * page one, and onDestroyView unbinds and cancels pending requests.
 */
package com.qualelin.client.kinclient.circle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseFragment;
import com.qualelin.client.kinclient.family.download.NeighborhoodActivitiesElement;
import com.qualelin.client.kinclient.index.adapter.ActivitiesRecyclerAdapter;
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

public class CommunityActivitiesFragment extends BaseFragment {

    /**
     * 列表
     */
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    /**
     * 列表项容器
     */
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    /**
     * 状态视图
     */
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    private Unbinder mUnbinder;

    /**
     * True while the request in flight is a first page; loadComplete uses it to replace rather
     * than append rows and to choose between the error screen and a toast.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number sent to the server; raised before a pull-up request and lowered again
     * if that request fails, so a retry asks for the same page.
     */
    private int pageIndex = 1;
    /**
     * Page size sent to the server; a reply shorter than this marks the last page.
     */
    private int pageSize = 20;

    private RecyclerView recyclerView;
    private ActivitiesRecyclerAdapter mAdapter;

    /**
     * 请求网络数据
     */
    private CurrentUserInfo mCurrentUserInfo;
    private CurrentUserInfoElement mCurrentUserInfoElement;
    private NeighborhoodActivitiesElement mActivitiesPostsElement;
    /**
     * Rows currently shown; replaced by a first-page reply, appended to by later pages, then
     * handed to the adapter.
     */
    private List<ActivitiesInfo> mList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_activities, container, false);

        // 绑定控件
        mUnbinder = ButterKnife.bind(this, view);

        // 初始化视图
        initView();

        // 初始化数据
        initData();

        // 显示加载视图
        VisibleUtil.visible(mLoadStateView);
        // Set before the user request is queued, so reload() returns early on taps while
        // isLoading() reports true.
        mLoadStateView.loading();

        // 获取用户基本信息
        getCurrentUserInfo();

        return view;
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // A tap while a request is pending does nothing, which keeps duplicate requests out of the
        // queue.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        // Retries from the step that failed: without user info the chain restarts at the user
        // request, otherwise only the activities page is requested again.
        if (mCurrentUserInfo == null) {
            getCurrentUserInfo();
        } else {
            getActivities();
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Pulling stays off until loadComplete knows whether there are rows and more pages.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ActivitiesRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);

        // 设置事件
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped so the detail screen opens once.
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                // Each row's ActivitiesInfo is read from the clicked view's tag; a view without
                // one is ignored.
                ActivitiesInfo info = (ActivitiesInfo) v.getTag();
                if (info != null) {
                    // Started with request code 133, which onActivityResult checks to reload the
                    // list when the detail screen returns RESULT_OK.
                    JumpUtil.jumpActivitiesDetail(CommunityActivitiesFragment.this, mCurrentUserInfo.getProjectId(), info.getId(), info.getTitle(), info.getApplyStatus(), 133);
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                // Pull-down always restarts from page 1 and replaces the rows.
                pageIndex = 1;
                getActivities();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // Advanced before the request; loadComplete rolls it back if the request fails.
                pageIndex++;
                getActivities();
            }
        });
    }

    private void initData() {
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mActivitiesPostsElement = new NeighborhoodActivitiesElement();
    }

    /**
     * 获取用户信息
     */
    private void getCurrentUserInfo() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mCurrentUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null result shows the empty state and stops the chain; activities are
                // requested only once a user is known.
                mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(response);
                if (mCurrentUserInfo != null) {
                    getActivities();
                } else {
                    mLoadStateView.loadEmpty();
                    VisibleUtil.visible(mLoadStateView);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Nothing was fetched, so the list is cleared and pulling disabled; tapping the
                // state view retries through reload().
                if (isRefresh) {
                    pullToRefresh.onRefreshComplete();
                }
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getContext()));
                VisibleUtil.visible(mLoadStateView);
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                mAdapter.setList(null);
            }
        }));
    }

    /**
     * 获取列表数据
     */
    private void getActivities() {
        // The project id comes from CacheUtil, not from mCurrentUserInfo; params are set on the
        // shared element right before each queueing so the current pageIndex is used.
        mActivitiesPostsElement.setParams(CacheUtil.getProjectId(), pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mActivitiesPostsElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<ActivitiesInfo> list = mActivitiesPostsElement.parseResponse(response);
                // A first page replaces the rows; a later page with a null reply leaves the rows
                // unchanged and counts as zero new items.
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                } else if (list != null) {
                    mList.addAll(list);
                }
                // Example: with pageSize 20, a reply of 12 items reports requestSize 12, which
                // loadComplete treats as the last page.
                loadComplete(true, list == null ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure reports zero items and the helper's message, leaving mList
                // untouched.
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, getActivity()));

            }
        }));
    }

    /**
     * 刷新结束
     *
     * @param success  网络请求是否成功
     * @param errorMsg 错误提示
     */
    private void loadComplete(boolean success, int requestSize, String errorMsg) {
        // Stops the pull indicator first, whichever branch follows.
        pullToRefresh.onRefreshComplete();

        if (success) {

            // A successful reply that leaves no rows at all is shown as empty, with the message
            // when one is given.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(errorMsg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(errorMsg);
                }
                VisibleUtil.visible(mLoadStateView);
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                mAdapter.setList(null);
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                // 判断是否有更多项
                if (requestSize < pageSize) {
                    // Fewer items than pageSize means no more pages: only pull-down stays enabled
                    // and an extra ActivitiesInfo(1) entry is appended after the real rows.
                    // Example: pages of 20 then 7 give 27 rows plus that entry.
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new ActivitiesInfo(1));
                } else {
                    // A full page may have more after it, so pull-up is enabled as well.
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }

        } else {
            // A failed first page replaces the list with the error screen; a failed later page
            // keeps the shown rows, shows a toast and restores pageIndex so the next pull-up asks
            // for the same page.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mAdapter.setList(null);
                mLoadStateView.loadFailed(errorMsg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                ToastUtil.showToast(getContext(), errorMsg);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * 视图重置
     */
    private void refreshView() {
        // Resets to the first-load state but skips the user request, because rows, and so a detail
        // screen, only exist after mCurrentUserInfo was set.
        VisibleUtil.visible(mLoadStateView);
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter.setList(null);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getActivities();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 133 && resultCode == Activity.RESULT_OK) {
            refreshView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Cancels replies, identified by their elements, that would otherwise reach handlers after
        // the views are unbound.
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mActivitiesPostsElement);
    }
}
