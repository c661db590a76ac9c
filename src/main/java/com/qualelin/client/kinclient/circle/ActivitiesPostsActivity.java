/*
 * Shows a paged list of activity posts for the group id passed in the intent. On startup it first
 * fetches the current user's info through Volley, and only after that parses does it request the
 * first page; the user info is kept because item clicks need its project id. Pull-down resets to
 * page 1 and replaces the list, while pull-up asks for the next page and appends it. Both routes
 * end in loadComplete, which swaps between the load-state view and the list container and decides
 * which pull directions stay enabled.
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
import com.qualelin.client.kinclient.circle.download.ActivitiesPostsElement;
import com.qualelin.client.kinclient.index.adapter.ActivitiesRecyclerAdapter;
import com.qualelin.client.kinclient.index.data.ActivitiesInfo;
import com.qualelin.client.kinclient.jump.JumpUtil;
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

import java.util.List;

public class ActivitiesPostsActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    /**
     * Inner list taken from the pull-to-refresh wrapper in initView; the wrapper owns the pull
     * gestures and this view only shows items.
     */
    private RecyclerView recyclerView;

    private ActivitiesRecyclerAdapter mAdapter;
    /**
     * Same instance handed to the adapter: replaced on refresh, appended on load-more, and it can
     * end with a type 1 entry added when the last page was short.
     */
    private List<ActivitiesInfo> mList;

    private CurrentUserInfoElement mCurrentUserInfoElement;
    private CurrentUserInfo mCurrentUserInfo;
    private ActivitiesPostsElement mActivitiesPostsElement;
    private String mId;

    /**
     * True while the pending request is a first-page load; onResponse reads it to replace rather
     * than append, and loadComplete reads it to show a full-screen failure rather than a toast.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number sent with each list request; pull-up raises it before the request and
     * a failed load-more lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Sent to the server as the page length and also used as the last-page test: a reply with
     * fewer items than this means there are no more pages.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_list);
        //沉浸式状态栏设置
        //初始化控件,给相应组件设置数据
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);

        // Group id for the list request; it is not checked here and goes straight into setParams.
        mId = getIntent().getStringExtra("key_group_id");

        initActionBar();
        initView();
        initData();

        //加载
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        // The user info request runs first, and its success callback starts getActivities, so on
        // first load the two requests always run in that order.
        getCurrentUserInfo();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps on the state view are ignored while a load is running, so repeated taps don't queue
        // duplicate requests.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        // Retry resumes at the step that failed: a null mCurrentUserInfo means the user info
        // request failed, otherwise only the list request is repeated with the current pageIndex
        // and isRefresh.
        if (mCurrentUserInfo == null) {
            getCurrentUserInfo();
        } else {
            getActivities();
        }
    }

    /**
     * 初始化头部
     */
    private void initActionBar() {
        tvActionTitle.setText("活动帖");
    }

    private void initView() {
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ActivitiesRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);

        //设置子控件点击的监听器
        mAdapter.setIsShow(true);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter supplies the item as the view's tag; a view without one is ignored.
                ActivitiesInfo activitiesInfo = (ActivitiesInfo) v.getTag();
                if (activitiesInfo != null) {
                    // Request code 133 links the detail screen back to onActivityResult, which
                    // reloads the list when that screen returns RESULT_OK.
                    JumpUtil.jumpActivitiesDetail(ActivitiesPostsActivity.this, mCurrentUserInfo.getProjectId(), activitiesInfo.getId(), activitiesInfo.getTitle(), activitiesInfo.getApplyStatus(), 133);
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getActivities();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // The page is advanced before the request; loadComplete undoes this if the request
                // fails.
                pageIndex++;
                getActivities();
            }
        });
    }

    private void initData() {
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mActivitiesPostsElement = new ActivitiesPostsElement();
    }

    private void getCurrentUserInfo() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mCurrentUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply that doesn't parse shows the empty state, and the list is never
                // requested.
                mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(response);
                if (mCurrentUserInfo != null) {
                    getActivities();
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // mCurrentUserInfo stays null here, so tapping the failure view makes reload
                // repeat this request.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ActivitiesPostsActivity.this));
            }
        }));
    }

    /**
     * 获取数据
     */
    private void getActivities() {
        // Parameters are stored on the shared element just before queueing, so the request carries
        // the pageIndex current at this moment.
        mActivitiesPostsElement.setParams(mId,pageIndex,pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mActivitiesPostsElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<ActivitiesInfo> list = mActivitiesPostsElement.parseResponse(response);
                if (isRefresh) {
                    // On refresh the old list is dropped and replaced by the new page, which may
                    // be null.
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                } else if (list != null) {
                    // Load-more appends to the existing list; a null page adds nothing.
                    mList.addAll(list);
                }
                // Passes this page's own count, not the total, so loadComplete can spot a short
                // last page.
                loadComplete(true, list == null ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, ActivitiesPostsActivity.this));
            }
        }));
    }



    //数据处理完毕
    private void loadComplete(boolean isSuccess, int size, String msg) {
        // Stops the refresh indicator on every outcome, success or failure.
        pullToRefresh.onRefreshComplete();
        if (isSuccess) {
            if (mList == null || mList.isEmpty()) {
                // Success replies always pass an empty msg from getActivities, so they show the
                // plain empty state.
                if (TextUtils.isEmpty(msg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(msg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                //判断分页加载是否加载全部
                if (size < pageSize) {
                    // Example: with pageSize 10, a page of 7 items disables pull-up and adds a
                    // type 1 entry as the end item; a full page of 10 keeps both directions on.
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    //追加类型为1的末尾条目
                    mList.add(new ActivitiesInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // The adapter receives the same list object that later pages are added to.
                mAdapter.setList(mList);
            }
        } else {
            // A failed first-page load replaces the whole screen with the failure view and allows
            // only pull-down.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(msg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, msg);
                // Undoes the pull-up increment, e.g. a failed load of page 3 puts pageIndex back
                // to 2 so the next pull-up asks for page 3 again, while the current list stays on
                // screen.
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    //刷新页面
    private void refreshView() {
        // Shows the full loading state, then reloads from page 1 as a refresh.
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
        //重新加载数据
        if (requestCode == 133 && resultCode == RESULT_OK) {
            // Only the detail screen opened with code 133 that returns RESULT_OK triggers the
            // reload and the EventUtil(13) post on the default EventBus.
            refreshView();
            EventBus.getDefault().post(new EventUtil(13));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both elements are cancelled because either request may still be in flight when the
        // screen closes.
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mActivitiesPostsElement);
    }
}
