/*
 * Shows the user's interest groups in a four-column staggered grid, fetched for the project id
 * from CacheUtil. Pulling starts disabled and pageSize is 10000, so one response normally holds
 * every group; loadComplete then allows only pull-down whenever fewer than 10000 come back. The
 * response copies each non-null GroupInfo into mList, clearing it first on a refresh. The screen
 * is registered on EventBus from onCreate to onDestroy, and an event with code 10 reloads the grid
 * from page 1.
 */
package com.qualelin.client.kinclient.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.qualelin.client.kinclient.circle.adapter.GroupListRecyclerAdapter;
import com.qualelin.client.kinclient.circle.data.GroupInfo;
import com.qualelin.client.kinclient.circle.download.MyGroupElement;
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

/**
 * 我的兴趣小组
 */

public class MyGroupActivity extends BaseSwipBackActivity {

    private String mTitle;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    private MyGroupElement mMyGroupElement;
    /**
     * Holds GroupInfo rows, which the add in getMyGroup requires to be ServiceItemBean instances.
     */
    private List<ServiceItemBean> mList;
    private RecyclerView recyclerView;
    private GroupListRecyclerAdapter mAdapter;

    private boolean isRefresh = true;
    private int pageIndex = 1;
    /**
     * Used only as the "more pages" threshold in loadComplete. The request itself carries only the
     * project id.
     */
    private int pageSize = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy. While registered, onEvent can trigger
        // refreshView.
        EventBus.getDefault().register(this);
        mTitle = getIntent().getStringExtra("key_group_name");
        initActionBar();
        initView();
        initData();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getMyGroup();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload(){
        if (mLoadStateView.isLoading()){
            return;
        }
        mLoadStateView.loading();
        getMyGroup();
    }

    /**
     * EventBus delivers each posted EventUtil here. Only code 10 reloads, and other codes are
     * ignored.
     */
    public void onEvent(EventUtil event){
        if (event.getEvent() == 10){
            refreshView();
        }
    }

    private void initActionBar(){
        tvActionTitle.setText("我的兴趣小组");
    }

    private void initView() {
        // Pulling is off until the first load finishes; loadComplete then sets the mode from the
        // result.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        // Four spans laid out vertically. GAP_HANDLING_NONE keeps items where they were placed
        // rather than rebalancing columns.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mAdapter = new GroupListRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ResubmitUtil reports a repeat click, before the tag is even
                // read.
                if (ResubmitUtil.isRepeatClick()){
                    return;
                }
                final GroupInfo info = (GroupInfo) v.getTag();
                if (null != info) {
                    JumpUtil.jumpGroupDetail(MyGroupActivity.this, info.getGroupId(), info.getName(), 0);
                }
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getMyGroup();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                pageIndex++;
                getMyGroup();
            }
        });
    }

    private void initData() {
        mMyGroupElement = new MyGroupElement();
    }

    private void getMyGroup(){
        // Only the project id is sent, so every call asks for the same full set regardless of
        // pageIndex.
        mMyGroupElement.setParams(CacheUtil.getProjectId());
        ListStringRequest stringRequest = new ListStringRequest(mMyGroupElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                List<GroupInfo> list = mMyGroupElement.parseResponse(response);
                // Created on the first response, so mList is non-null after any success.
                if (null == mList){
                    mList = new ArrayList<ServiceItemBean>();
                }
                if (isRefresh){
                    if (null != mList && !mList.isEmpty()){
                        mList.clear();
                    }
                }
                if (null != list && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        final GroupInfo info = list.get(i);
                        // Null entries are skipped. The count passed to loadComplete is the raw
                        // list size, so it can exceed the number of rows actually added.
                        if (null == info) {
                            continue;
                        }
                        info.setDateType(39);
                        mList.add(info);
                    }
                }
                loadComplete(true, null == list ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, MyGroupActivity.this));
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(stringRequest);
    }

    private void loadComplete(boolean isSuccess, int count, String msg){
        pullToRefresh.onRefreshComplete();

        if (isSuccess){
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
            // For example, 25 groups is below 10000, so only pull-down stays enabled.
            if (count < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else{
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        }else{
            // Failure handling matches the activities screen: page 1 shows the failed state, and a
            // later page shows a toast and steps pageIndex back.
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
     * Called from onEvent. It shows the loading state and restarts from page 1, so the response
     * clears mList before refilling it.
     */
    private void refreshView(){
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getMyGroup();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregistering first stops further events from calling refreshView. The cancel then drops
        // pending requests keyed by mMyGroupElement.
        VolleyUtil.getInstance().cancelPendingRequests(mMyGroupElement);
    }
}
