/*
 * Shows a community's points: the current points entry first, then a paged list of point records,
 * with pull-down to reload and pull-up for more. Loading is a chain of requests:
 * getCurrentUserInfo, then getCurrentIntegral, then getProjectIntegral, then loadComplete. The
 * user info supplies the project id for the second request. mList, pageIndex and isRefresh are
 * shared by all these steps and by the refresh listener. Requests use the element objects as queue
 * tags, so onDestroyView can cancel them.
 */
package com.qualelin.client.kinclient.circle.fragment;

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
import com.qualelin.client.kinclient.circle.adapter.ProjectIntegralRecyclerAdapter;
import com.qualelin.client.kinclient.circle.data.ProjectIntegralInfo;
import com.qualelin.client.kinclient.circle.download.CurrentIntegralElement;
import com.qualelin.client.kinclient.circle.download.ProjectIntegralElement;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that holds the list, its loading state and the request elements for the three steps.
 */
public class ProjectIntegralFragment extends BaseFragment {

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    /**
     * True while a pull-down reload or refreshView is running, so that error handlers end the
     * refresh gesture.
     */
    private boolean isRefresh = false;
    /**
     * One-based page number sent to the list request. A failed pull-up rolls it back.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    private ProjectIntegralRecyclerAdapter mAdapter;
    /**
     * Rows shown by the adapter: the current points entry first, then the pages of records, then
     * an end marker once the last page has loaded.
     */
    private List<ProjectIntegralInfo> mList;
    private RecyclerView recyclerView;

    private Unbinder mUnbinder;     // 用于解绑ButterKnife框架的控件绑定
    private CurrentUserInfoElement mCurrentUserInfoElement;
    private CurrentIntegralElement mCurrentIntegralElement;
    private ProjectIntegralElement mProjectIntegralElement;

    private CurrentUserInfo mCurrentUserInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_project_integral, container, false);

        mUnbinder = ButterKnife.bind(this, v);

        // Registers for EventBus events. onDestroyView unregisters, so the two calls stay paired
        // with the view's lifetime.
        EventBus.getDefault().register(this);

        initView();
        initData();

        // The loading view stays visible until loadComplete shows the list or an error or empty
        // state.
        VisibleUtil.visible(mLoadStateView);
        mLoadStateView.loading();

        getCurrentUserInfo();

        return v;
    }

    /**
     * Retry from the loading-state view. Ignored while a load is running, so taps cannot queue
     * duplicate requests.
     */
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (mLoadStateView.isLoading()) {
            return;
        }

        mLoadStateView.loading();
        // getCurrentIntegral needs the user's project id, so the chain restarts at user info when
        // that info never arrived.
        if (mCurrentUserInfo == null) {
            getCurrentUserInfo();
        } else {
            getCurrentIntegral();
        }
    }

    private void initView() {
        // Pulling stays off until loadComplete knows whether more pages exist.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ProjectIntegralRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts at page 1 from the current points request, which clears mList
                // before the pages are added again.
                isRefresh = true;
                pageIndex = 1;
                getCurrentIntegral();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up only fetches the next page and appends it to mList. The points entry
                // stays in place.
                isRefresh = false;
                pageIndex++;
                getProjectIntegral();
            }
        });
    }

    private void initData() {
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mCurrentIntegralElement = new CurrentIntegralElement();
        mProjectIntegralElement = new ProjectIntegralElement();
    }

    /**
     * 获取当前用户账号信息
     */
    private void getCurrentUserInfo() {
        // Step one of the chain. A non-null result moves on to the current points request; null
        // shows the empty state.
        ListStringRequest request = new ListStringRequest(mCurrentUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(response);
                if (mCurrentUserInfo != null) {
                    getCurrentIntegral();
                } else {
                    mLoadStateView.loadEmpty();
                    VisibleUtil.visible(mLoadStateView);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isRefresh) {
                    pullToRefresh.onRefreshComplete();
                }
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getContext()));
                VisibleUtil.visible(mLoadStateView);
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                mAdapter.setList(null);
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    /**
     * 获取小区当前积分
     */
    private void getCurrentIntegral() {
        // Needs mCurrentUserInfo to be non-null, because its project id is read here.
        mCurrentIntegralElement.setParams(mCurrentUserInfo.getProjectId());
        ListStringRequest request = new ListStringRequest(mCurrentIntegralElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ProjectIntegralInfo info = mCurrentIntegralElement.parseResponse(response);
                if (info != null) {
                    // Clears old rows so a reload starts over with the new points entry, instead
                    // of adding to the old rows.
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    if (mList == null) {
                        mList = new ArrayList<>();
                    }
                    // Marks this row as the current points entry (type 2) and adds the city name
                    // from user info, so the adapter can show it differently from record rows.
                    info.setDateType(2);
                    info.setCityName(mCurrentUserInfo.getCityName());
                    mList.add(info);

                    // The first page is requested only after mList has been set up here, so
                    // getProjectIntegral can append to it.
                    getProjectIntegral();
                } else {
                    pullToRefresh.onRefreshComplete();
                    pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                    mLoadStateView.loadEmpty();
                    VisibleUtil.visible(mLoadStateView);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isRefresh) {
                    pullToRefresh.onRefreshComplete();
                }
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getContext()));
                VisibleUtil.visible(mLoadStateView);
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                mAdapter.setList(null);
            }
        });

        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    /**
     * 获取积分列表
     */
    private void getProjectIntegral() {
        // Uses the current pageIndex, which was set by the caller (1 on reload, or increased on
        // pull-up).
        mProjectIntegralElement.setParams(pageIndex, pageSize);
        ListStringRequest request = new ListStringRequest(mProjectIntegralElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<ProjectIntegralInfo> list = mProjectIntegralElement.parseResponse(response);
                if (list != null) {
                    // A null parse adds nothing and counts as 0 items, which loadComplete treats
                    // as the last page.
                    mList.addAll(list);
                }
                loadComplete(true, list == null ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, getContext()));
            }
        });

        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    /**
     * Ends the refresh gesture and picks the view state. On success, pageCount is the size of the
     * fetched page.
     */
    private void loadComplete(boolean success, int pageCount, String message) {
        pullToRefresh.onRefreshComplete();
        if (success) {
            // Only reached if mList is empty or never created.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(message)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(message);
                }
                VisibleUtil.visible(mLoadStateView);
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                mAdapter.setList(null);
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                // A short page means no more data. With pageSize 20, 7 items adds an end-marker
                // row (type 1) and allows only pull-down. 20 items allows both directions.
                if (pageCount < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    ProjectIntegralInfo info = new ProjectIntegralInfo(1);
                    mList.add(info);
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            // A failure during a reload or on page 1 leaves nothing valid to show, so the whole
            // list is replaced by the error state.
            if (isRefresh || pageIndex == 1) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mAdapter.setList(null);
                mLoadStateView.loadFailed(message);
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                ToastUtil.showToast(getContext(), message);
                // A later page failed: keep the rows already shown and step pageIndex back, so the
                // next pull-up asks for the same page again.
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Clears the list, shows loading and reloads from the current points request. Like reload, it
     * needs mCurrentUserInfo to be set.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter.setList(null);
        mLoadStateView.loading();

        isRefresh = true;
        pageIndex = 1;
        getCurrentIntegral();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 事件接收
     */
    public void onEvent(EventUtil event) {

    }

    @Override
    public void onDestroyView() {
        // Unbinds views and cancels the three tagged requests, so no response updates views after
        // they are destroyed.
        super.onDestroyView();

        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        EventBus.getDefault().unregister(this);

        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentIntegralElement);
        VolleyUtil.getInstance().cancelPendingRequests(mProjectIntegralElement);
    }
}
