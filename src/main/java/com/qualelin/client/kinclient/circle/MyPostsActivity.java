/*
 * Shows the current user's posts in a paged pull-to-refresh list that is loaded with Volley.
 * onCreate binds the views, builds the adapter and the request element, shows the loading state
 * and fetches page 1. Pulling down resets to page 1 and pulling up moves to the next page; both
 * call getPostsList, which merges the response into mList and hands off to loadComplete.
 * loadComplete picks the empty, failed or list view and sets which pull directions stay enabled.
 * isRefresh and pageIndex are shared by the listeners, the response callback and loadComplete, so
 * they must be set before each getPostsList call.
 */
package com.qualelin.client.kinclient.circle;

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
import com.qualelin.client.kinclient.circle.adapter.MyPostsRecyclerAdapter;
import com.qualelin.client.kinclient.circle.data.PostsInfo;
import com.qualelin.client.kinclient.circle.download.MyPostsElement;
import com.qualelin.client.kinclient.family.data.FamilyPostsInfo;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.juize.tools.utils.ResubmitUtil;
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

public class MyPostsActivity extends BaseSwipBackActivity {
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    private RecyclerView recyclerView;
    private MyPostsRecyclerAdapter mAdapter;
    private MyPostsElement mMyPostsElement;
    private String mTitle;
    /**
     * Rows gathered across all loaded pages. It is created on the first response and cleared
     * whenever a refresh response arrives.
     */
    private List<ServiceItemBean> mList;
    /**
     * When true, the next successful response replaces mList instead of appending to it. It also
     * decides how a failure is shown.
     */
    private boolean isRefresh = true;
    /**
     * The page to request, counted from 1. It is rolled back by one when a load-more request
     * fails.
     */
    private int pageIndex = 1;
    /**
     * Sent as the page size, and also compared with the returned count to detect the last page.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts_list);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the two calls stay paired.
        EventBus.getDefault().register(this);
        mTitle = getIntent().getStringExtra("key_group_name");
        initActionBar();
        initView();
        initData();
        // The list container stays hidden behind the loading state until the first response
        // reaches loadComplete.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getPostsList();
    }

    public void onEvent(EventUtil eventUtil) {

    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // 防止重复加载
        if (mLoadStateView.isLoading()) {
            return;
        }
        // Retries with pageIndex and isRefresh as they currently are. The load state view only
        // shows after a refresh failure, an empty result or the first load, and in each of those
        // cases isRefresh is true.
        mLoadStateView.loading();
        getPostsList();
    }

    private void initActionBar() {
        tvActionTitle.setText("我的帖子");
    }

    private void initView() {
        // Pulling stays off until loadComplete sets a mode from the first result, so no second
        // request can start during the initial load.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyPostsRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setPostsClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ResubmitUtil.isRepeatClick() reports a repeated tap.
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                // The clicked view's tag is read as a PostsInfo. A view with no tag does nothing.
                PostsInfo postsInfo = (PostsInfo) v.getTag();
                if (postsInfo != null) {
                    // Request code 134 is the same value onActivityResult checks in order to
                    // reload after the detail screen.
                    JumpUtil.jumpPostsDetail(MyPostsActivity.this, CacheUtil.getProjectId(), postsInfo.getId(), postsInfo.getTitle(), 134);
                }
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getPostsList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // Moves to the next page. If this request fails, loadComplete subtracts one so the
                // next pull-up asks for the same page again.
                pageIndex += 1;
                getPostsList();
            }
        });
    }

    private void initData() {
        mMyPostsElement = new MyPostsElement();
    }

    private void getPostsList() {
        // The same element is reused for every request, so its paging params must be refreshed
        // before each one. It is also what onDestroy cancels by.
        mMyPostsElement.setParams(pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mMyPostsElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String result) {
                                List<FamilyPostsInfo> list = mMyPostsElement.parseResponse(result);
                                if (mList == null) {
                                    mList = new ArrayList<ServiceItemBean>();
                                }

                                // On a refresh, the rows gathered so far are dropped so that page
                                // 1 replaces them instead of being added after them.
                                if (isRefresh) {
                                    if (mList != null && !mList.isEmpty()) {
                                        mList.clear();
                                    }
                                }

                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        FamilyPostsInfo familyPostsInfo = list.get(i);
                                        if (familyPostsInfo != null) {
                                            // Each non-null post is marked with type 47 before it
                                            // joins the list. Null entries are skipped.
                                            familyPostsInfo.setDateType(47);//我的帖子
                                            mList.add(familyPostsInfo);
                                        }
                                    }
                                }
                                // Passes the raw parsed size, null entries included, so
                                // loadComplete can judge whether a full page came back.
                                loadComplete(true, list != null && list.size() > 0 ? list.size() : 0, "");
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, MyPostsActivity.this));
                            }
                        }));
    }

    private void loadComplete(boolean isSuccess, int arg1, String message) {
        pullToRefresh.onRefreshComplete();
        if (isSuccess) {
            // An empty total list, whether from an empty first page or a cleared refresh, shows
            // the empty state. The success path always passes "", so the empty branch uses
            // loadEmpty() with no message.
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
            // With pageSize 10: a page of 7 rows is taken as the last one, so only pull-down stays
            // enabled and a ServiceItemBean(43) row is added at the end. A page of 10 enables both
            // directions. That extra row stays in mList until the next refresh clears it.
            if (arg1 < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new ServiceItemBean(43));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else {
            // A failed refresh replaces the list with the failure view. A failed load-more only
            // shows a toast and keeps the rows already shown.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(message);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(MyPostsActivity.this, message);
                pageIndex -= 1;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Reloads from page 1 behind the full loading screen instead of the pull-down indicator.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getPostsList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail screen opened with 134 triggers a reload.
        if (requestCode == 134) {
            if (resultCode == RESULT_OK) {
                //刷新
                refreshView();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels pending requests for mMyPostsElement, which is the element every getPostsList
        // call queues.
        VolleyUtil.getInstance().cancelPendingRequests(mMyPostsElement);
    }
}
