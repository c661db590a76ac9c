/*
 * Shows the current user's activity list in a pull-to-refresh list, fetched 10 rows per page.
 * Startup first fetches the current user info, and it asks for the first page only when that info
 * parses to a non-null object. The user info is kept because item clicks pass its project id to
 * the detail screen. The pull listeners, the response handler and loadComplete share isRefresh and
 * pageIndex: a pull-down resets to page 1 and replaces the list, and a pull-up moves to the next
 * page and appends to it.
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
import com.qualelin.client.kinclient.circle.download.MyActivitiesElement;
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

/**
 * 我的活动
 */

public class MyActivitiesActivity extends BaseSwipBackActivity{

    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    /**
     * The two element objects build the requests and are also the keys passed to
     * cancelPendingRequests in onDestroy.
     */
    private CurrentUserInfoElement mCurrentUserInfoElement;
    private CurrentUserInfo mCurrentUserInfo;
    private MyActivitiesElement mMyActivitiesElement;

    /**
     * Rows handed to the adapter. A refresh replaces it with the parsed page, which can be null,
     * and a load-more appends to it.
     */
    private List<ActivitiesInfo> mList;
    private RecyclerView recyclerView;
    private ActivitiesRecyclerAdapter mAdapter;

    /**
     * isRefresh is true while the pending request is for page 1, so its response replaces mList
     * rather than appending. pageIndex counts from 1, and pageSize is both the request size and
     * the "more pages" threshold in loadComplete.
     */
    private boolean isRefresh = true;
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_list);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        // Binding must come before initActionBar and initView, since both use the bound views.
        ButterKnife.bind(this);
        initActionBar();
        initView();
        initData();
        // Starts with the loading state over a hidden list; loadComplete decides which of the two
        // is shown afterwards.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getCurrentUserInfo();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload(){
        // Ignores taps while a request is already in flight, so a second tap cannot queue a
        // duplicate request.
        if (mLoadStateView.isLoading()){
            return;
        }
        mLoadStateView.loading();
        // If the user info never arrived, that step is retried first, because item clicks read its
        // project id.
        if (null == mCurrentUserInfo){
            getCurrentUserInfo();
        }else{
            getActivities();
        }
    }

    private void initActionBar(){
        tvActionTitle.setText("我的活动");
    }

    private void initView() {
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ActivitiesRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setIsShow(true);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the row's ActivitiesInfo from the clicked view's tag. A view without a tag
                // opens nothing.
                final ActivitiesInfo info = (ActivitiesInfo) v.getTag();
                if (null != info) {
                    // 133 is the request code matched in onActivityResult, so a RESULT_OK from the
                    // detail screen reloads this list.
                    JumpUtil.jumpActivitiesDetail(MyActivitiesActivity.this,
                            mCurrentUserInfo.getProjectId(),
                            info.getId(),
                            info.getTitle(),
                            info.getApplyStatus(),
                            133);
                }

            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down always restarts from page 1, so the response replaces the whole list.
                isRefresh = true;
                pageIndex = 1;
                getActivities();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up asks for the next page. If it fails, loadComplete steps pageIndex back
                // so the same page is requested again.
                isRefresh = false;
                pageIndex++;
                getActivities();
            }
        });
    }

    private void initData() {
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mMyActivitiesElement = new MyActivitiesElement();
    }

    private void getCurrentUserInfo(){
        ListStringRequest stringRequest = new ListStringRequest(mCurrentUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(response);
                if ( null != mCurrentUserInfo) {
                    getActivities();
                }else{
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, MyActivitiesActivity.this));
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(stringRequest);
    }

    private void getActivities(){
        // Parameters are set from the current fields just before the request is built, so each
        // call sends the page its caller chose.
        mMyActivitiesElement.setParams(pageIndex, pageSize);
        ListStringRequest stringRequest = new ListStringRequest(mMyActivitiesElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                List<ActivitiesInfo> list = mMyActivitiesElement.parseResponse(response);
                // On refresh the old rows are cleared and mList becomes the parsed page. On
                // load-more a null parse leaves mList as it was.
                if (isRefresh){
                    if (null != mList && !mList.isEmpty()){
                        mList.clear();
                    }
                    mList = list;
                }else{
                    if (null != list) {
                        mList.addAll(list);
                    }
                }
                // count is the size of this page only, not the total, and loadComplete uses it to
                // decide whether another page may exist.
                loadComplete(true, null == list ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, MyActivitiesActivity.this));
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(stringRequest);
    }

    private void loadComplete(boolean isSuccess, int count, String msg){
        // Stops the pull indicator in every outcome, success or failure.
        pullToRefresh.onRefreshComplete();

        if (isSuccess){
            // A success that leaves no rows shows the empty state instead of the list.
            if (null == mList || mList.isEmpty()){
                if (TextUtils.isEmpty(msg)) {
                    mLoadStateView.loadEmpty();
                }else{
                    mLoadStateView.loadEmpty(msg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            }
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            // With pageSize 10, a page of 7 rows turns off pull-up and appends the footer row. A
            // full page of 10 keeps both pull directions.
            if (count < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // footer item marking that all data has been loaded
                mList.add(new ActivitiesInfo(1));
            }else{
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // The adapter always receives the whole accumulated list, not just the new page.
            mAdapter.setList(mList);
        }else{
            // A failure on page 1 shows the failed state, which can be tapped to reload. A failure
            // on a later page keeps the rows, shows a toast and steps pageIndex back; for example,
            // a failed page 3 returns pageIndex to 2, so the next pull-up asks for 3 again.
            if (isRefresh){
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(msg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else{
                ToastUtil.showToast(this, msg);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Works like a pull-down, but also puts the loading state over the list while the request
     * runs.
     */
    private void refreshView(){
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
        // Only request code 133 is handled. On RESULT_OK this screen reloads from page 1 and posts
        // EventUtil(13) for any EventBus subscribers.
        switch (requestCode){
            case 133:
                if (resultCode == RESULT_OK){
                    refreshView();
                    EventBus.getDefault().post(new EventUtil(13));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests keyed by the same element objects that built them.
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mMyActivitiesElement);
    }
}
