/*
 * Shows a paged list of blocked users fetched over Volley and lets the user remove one after
 * confirming in a dialog. onCreate binds the views, sets up the list and the request elements,
 * then requests page 1 behind a loading state. Pull-down and pull-up either reset or advance
 * pageIndex and then share getBlacklist, whose callbacks both end in loadComplete to switch
 * between the list and the load-state view. The isRefresh flag, set before each request, decides
 * whether the response replaces mList or extends it. A confirmed removal posts a second request,
 * sets RESULT_OK and reloads from page 1.
 */
package com.qualelin.client.kinclient.friend;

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
import com.qualelin.client.kinclient.friend.adapter.BlacklistRecyclerAdapter;
import com.qualelin.client.kinclient.friend.data.BaseData;
import com.qualelin.client.kinclient.friend.data.FriendInfo;
import com.qualelin.client.kinclient.friend.download.BlacklistElement;
import com.qualelin.client.kinclient.friend.download.RemoveBlacklistElement;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class BlacklistActivity extends BaseSwipBackActivity {

    /**
     * True when the next response should replace the list (first load or pull-down), false when it
     * should be appended (pull-up); both response callbacks read it.
     */
    private boolean isRefresh = true;
    /**
     * 1-based page requested next; pull-up increments it before the request, and a failed pull-up
     * decrements it back.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Row picked in the list, kept here because the dialog's confirm callback reads its id later.
     */
    private FriendInfo mFriendInfo;
    private RemoveBlacklistElement mRemoveBlacklistElement;

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    private RecyclerView recyclerView;
    /**
     * Rows shown so far across all loaded pages; null until the first successful response.
     */
    private List<FriendInfo> mList;
    private BlacklistRecyclerAdapter mAdapter;
    /**
     * Both request elements are created once in initData and reused for every call; onDestroy
     * passes the same instances to cancelPendingRequests.
     */
    private BlacklistElement mBlacklistElement;

    private BaseConfirmDialog mConfirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        ButterKnife.bind(this);

        initActionBar();
        initView();
        initData();

        // Shows the loading state and hides the list container until the first page arrives;
        // loadComplete swaps them back.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getBlacklist();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload(){
        // Taps during a load are ignored, so a second getBlacklist is not queued.
        if (mLoadStateView.isLoading()){
            return;
        }
        mLoadStateView.loading();
        getBlacklist();
    }

    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("黑名单");
    }

    private void initView() {
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new BlacklistRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that ResubmitUtil reports as repeats are dropped, so a quick double tap
                // opens one dialog.
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                // The row's FriendInfo is read from the view tag; a view without a tag does
                // nothing.
                FriendInfo tag = (FriendInfo) view.getTag();
                if (tag != null) {
                    mFriendInfo = tag;
                    showRemoveBlacklistDialog(mFriendInfo.getUserName());
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down always starts over from page 1 and replaces the list.
                isRefresh = true;
                pageIndex = 1;
                getBlacklist();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up appends: after pages 1 and 2 have loaded, pageIndex becomes 3 and that
                // response is added to mList.
                isRefresh = false;
                pageIndex++;
                getBlacklist();
            }
        });

        mConfirmDialog = new BaseConfirmDialog(this);

    }

    private void initData() {
        mBlacklistElement = new BlacklistElement();
        mRemoveBlacklistElement = new RemoveBlacklistElement();
    }

    private void showRemoveBlacklistDialog(String name) {

        mConfirmDialog.setConfirmTitle("黑名单移除");
        mConfirmDialog.setConfirmInfo(String.format("    是否把%s移除黑名单？", name));
        mConfirmDialog.setConfirmButton("取消", "确定");

        // The listener is replaced on each call and reads mFriendInfo only when confirmed, so it
        // acts on the row tapped last.
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isConfirm) {
                if (isConfirm) {
                    if (mFriendInfo == null) {
                        return;
                    }
                    removeBlacklist(mFriendInfo.getId());
                }
            }
        });

        mConfirmDialog.show();
    }

    private void getBlacklist() {
        // Parameters are set on the shared element just before queuing, so the request carries the
        // current pageIndex and pageSize.
        mBlacklistElement.setParams(pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mBlacklistElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BaseData<FriendInfo> data = mBlacklistElement.parseResponse(response);
                // Starts as an empty list, so a response that parses to null counts as zero rows
                // rather than as an error.
                List<FriendInfo> list = new ArrayList<>();
                if (data != null) {
                    list = data.getRows();
                }
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                } else if (list != null) {
                    mList.addAll(list);
                }
                // Passes the size of this page only, not the total, which loadComplete compares
                // with pageSize.
                loadComplete(true, list == null ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(e, BlacklistActivity.this));
            }
        }));
    }

    /**
     * Ends the pull gesture first, then chooses what to show. On success, an empty mList shows the
     * empty state; otherwise the list is shown and the page size decides whether pull-up stays on.
     * On failure, a first page shows the failure state, while a failed load-more keeps the list,
     * toasts the message and restores pageIndex.
     */
    private void loadComplete(boolean isSuccess, int nums, String errorMsg) {
        pullToRefresh.onRefreshComplete();
        if (isSuccess) {
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(errorMsg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(errorMsg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            }
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);

            // A short page means there is no more data. With pageSize 10, a page of 7 rows turns
            // off pull-up and appends an extra FriendInfo(1) at the end; a full page of 10 keeps
            // both directions.
            if (nums < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new FriendInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else {
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(errorMsg);
                // Only pull-down remains after a failed first load; tapping the load-state view
                // calls reload.
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, errorMsg);
                // Undoes the increment made in onPullUpToRefresh, so if page 3 failed, the next
                // pull-up asks for page 3 again.
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    private void removeBlacklist(String id) {
        showLoadingDialog();
        mRemoveBlacklistElement.setParams(id);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mRemoveBlacklistElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dissmissLoadingDialog();
                ToastUtil.showToast(BlacklistActivity.this, "移除黑名单成功");
                // Marks the activity's result as RESULT_OK so a caller that started it for a
                // result learns that a user was removed.
                setResult(RESULT_OK);
                // Reloads from page 1, since the removed row is still in mList.
                refreshView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, BlacklistActivity.this);
            }
        }));
    }

    /**
     * Does the same reset as a pull-down, but also shows the loading state over the list.
     */
    private void refreshView(){
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getBlacklist();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests for both elements when the activity is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mBlacklistElement);
        VolleyUtil.getInstance().cancelPendingRequests(mRemoveBlacklistElement);
    }
}
