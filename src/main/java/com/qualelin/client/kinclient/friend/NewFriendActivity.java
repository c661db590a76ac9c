/*
 * Shows a paged list of incoming friend requests and lets the user accept or reject each one.
 * onCreate binds views, builds the adapter, the action sheet and a single confirm dialog, then
 * requests page 1. getApplyList sends the page in pageIndex, and its callback replaces or extends
 * mList depending on isRefresh before loadComplete picks the empty, failed or list state and the
 * allowed pull directions. Tapping a row stores it in mFriendInfo and opens the action sheet; the
 * choice opens the confirm dialog, which calls auditFriend, and a successful audit sets RESULT_OK
 * and reloads from page 1. Each pull sets the shared fields pageIndex and isRefresh before its
 * request, and the callbacks read them afterwards.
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
import com.qualelin.client.kinclient.friend.adapter.FriendRecyclerAdapter;
import com.qualelin.client.kinclient.friend.data.BaseData;
import com.qualelin.client.kinclient.friend.data.FriendInfo;
import com.qualelin.client.kinclient.friend.download.ApplyListElement;
import com.qualelin.client.kinclient.friend.download.AuditFriendElement;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.dialog.ActionSheet;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友
 */
public class NewFriendActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;   // ActionBar

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;                  // 列表View

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;     // 下拉刷新View

    /**
     * Taken from pullToRefresh in initView; the adapter is attached to it there.
     */
    private RecyclerView recyclerView;     // 列表的RecyclerView

    private FriendRecyclerAdapter mAdapter;     // 列表的适配器对象

    /**
     * Request descriptors created in initData; their parameters are reset before each send, and
     * onDestroy passes them to cancelPendingRequests.
     */
    private ApplyListElement mApplyListElement;

    private AuditFriendElement mAuditFriendElement;

    /**
     * Set by whichever path starts a request; the response callback reads it to choose between
     * replacing and appending, and loadComplete reads it on failure.
     */
    private boolean isRefresh = true;       // 标记是否是下拉刷新：true:下，false:上
    /**
     * Raised on pull-up before the request and lowered again in loadComplete if that request
     * fails. Example: page 2 is shown, pull-up sets 3, failure restores 2, and the next pull-up
     * asks for 3 again.
     */
    private int pageIndex = 1;              // 页码，从第一页开始
    private int pageSize = 10;              // 每页展示数量

    /**
     * Null until the first successful response; a refresh points it at the parsed rows, a
     * load-more appends to it, and loadComplete may add a FriendInfo(1) element at its end.
     */
    private List<FriendInfo> mList;

    private ActionSheet mActionSheet;      // 拒绝、通过菜单dialog

    private BaseConfirmDialog mConfirmDialog;   // 选择确认框dialog

    /**
     * Set on a row tap, then read both when an action-sheet item is picked and when the confirm
     * button is pressed; each reader checks it for null.
     */
    private FriendInfo mFriendInfo;     // 当前操作的好友对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        ButterKnife.bind(this);

        initActionBar();

        initView();

        initData();

        // The loading state covers the list until the first page returns.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);

        mLoadStateView.loading();
        getApplyList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    /**
     * 添加好友
     */
    @OnClick(R.id.tv_action_bar_menu)
    public void addFriend() {
        // A tap that ResubmitUtil reports as a repeat opens nothing.
        if(ResubmitUtil.isRepeatClick()) {
            return;
        }

        Intent intent = new Intent(this, AddFriendActivity.class);
        // Request code 0x90 is the one onActivityResult checks.
        startActivityForResult(intent, 0x90);
    }

    /**
     * LoadStateView点击监听事件，重新加载
     */
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps on the status view do nothing while it shows loading; otherwise it shows loading
        // and resends the page in pageIndex, with isRefresh left as it was.
        if(mLoadStateView.isLoading()) {
            return;
        }

        mLoadStateView.loading();

        getApplyList();
    }

    /**
     * 标题，右侧按钮初始化
     */
    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.transparent);

        tvActionTitle.setText("新的朋友");
        VisibleUtil.visible(tvActionMenu);
        tvActionMenu.setText("添加朋友");
    }

    private void initView() {
        // The wrapper's refreshable view is the RecyclerView that displays the rows.
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FriendRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);

        // 设置好友点击事件监听响应
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ResubmitUtil.isRepeatClick()) {
                    return;
                }

                // The clicked view's tag is read as the row's FriendInfo; a view with no tag opens
                // no menu.
                FriendInfo info = (FriendInfo) v.getTag();
                if(info != null) {
                    mFriendInfo = info;
                    mActionSheet.show();
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // 下拉刷新，当前是第一页
                isRefresh = true;
                // Pull-down always restarts at page 1, and the response will replace mList.
                pageIndex = 1;
                getApplyList();     // 重新获取好友列表
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // 上拉刷新，是下一页
                isRefresh = false;
                // Pull-up asks for the next page; if it fails, loadComplete steps pageIndex back.
                pageIndex ++;
                getApplyList();
            }
        });

        // Item positions follow the addItem order, so 0 is reject and 1 is accept, as the listener
        // below checks.
        mActionSheet = new ActionSheet(this);
        mActionSheet.setTitle("新的朋友申请");
        mActionSheet.addItem("拒绝");
        mActionSheet.addItem("通过");

        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int itemPosition) {
                if(itemPosition == 0) {
                    // 拒绝
                    if(mFriendInfo != null) {
                        showRefuseDialog(mFriendInfo.getUserName());
                    }
                } else if(itemPosition == 1) {
                    // 通过
                    if(mFriendInfo != null) {
                        showPassDialog(mFriendInfo.getUserName());
                    }
                }
            }
        });

        // One dialog instance is shared by the accept and reject flows.
        mConfirmDialog = new BaseConfirmDialog(this);
    }

    private void initData() {
        mApplyListElement = new ApplyListElement();
        mAuditFriendElement = new AuditFriendElement();
    }

    /**
     * 显示通过dialog
     * @param name  昵称
     */
    private void showPassDialog(String name) {
        // The shared dialog's title, text, buttons and listener are all reset on each call, so
        // whichever flow opened it last decides the status sent.
        mConfirmDialog.setConfirmTitle("好友申请通过");

        mConfirmDialog.setConfirmInfo(String.format("    是否添加%s为好友？", name));
        mConfirmDialog.setConfirmButton("取消", "确定");

        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isConfirm) {
                if(isConfirm) {
                    if(mFriendInfo != null) {
                        // "1" is the accept status; auditFriend also compares against it to pick
                        // the toast text.
                        auditFriend(mFriendInfo.getId(), "1");
                    }
                }
            }
        });
        mConfirmDialog.show();
    }

    /**
     * 显示拒绝dialog
     * @param name  好友的昵称
     */
    private void showRefuseDialog(String name) {
        mConfirmDialog.setConfirmTitle("好友申请拒绝");

        mConfirmDialog.setConfirmInfo(String.format("    是否拒绝%s的好友申请？", name));
        mConfirmDialog.setConfirmButton("取消", "确定");

        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isConfirm) {
                if(isConfirm) {
                    if(mFriendInfo != null) {
                        // "2" is the reject status; any value other than "1" gets the rejection
                        // toast in auditFriend.
                        auditFriend(mFriendInfo.getId(), "2");
                    }
                }
            }
        });
        mConfirmDialog.show();
    }

    private void getApplyList() {
        // The shared element takes the current page values just before queuing, so the request
        // carries whatever pageIndex holds at this moment.
        mApplyListElement.setParams(pageIndex, pageSize);

        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mApplyListElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                BaseData<FriendInfo> data = mApplyListElement.parseResponse(response);

                                List<FriendInfo> list = new ArrayList<>();
                                // A null parse result leaves an empty list; getRows() may still
                                // yield null, which the append check and the size argument below
                                // allow for.
                                if(data != null) {
                                    list = data.getRows();
                                }

                                // On refresh the old contents are cleared and mList then points at
                                // the new rows; on load-more the new rows are added to the end.
                                if(isRefresh) {
                                    if(mList != null && !mList.isEmpty()) {
                                        mList.clear();
                                    }
                                    mList = list;
                                } else if(list != null) {
                                    mList.addAll(list);
                                }

                                // size counts only this page's rows, so loadComplete compares one
                                // page, not the whole list, with pageSize.
                                loadComplete(true, list==null?0:list.size(), "");
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadComplete(false, 0, VolleyErrorHelper.getMessage(error, NewFriendActivity.this));
                    }
                }));
    }

    //显示最新的好友列表
    private void loadComplete(boolean success, int size, String message) {
        // The pull animation is stopped first, whatever the outcome.
        pullToRefresh.onRefreshComplete();

        // 获取结果成功
        if(success) {
            // 当前没有元素，且数据为空
            if(mList == null || mList.isEmpty()) {
                // The success path passes an empty message, so it reaches loadEmpty() without
                // text.
                if(TextUtils.isEmpty(message)) {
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

            // 获取的数据少于每页数量，只允许下拉刷新，并在列表末尾追加一个类型为1的元素
            if(size < pageSize) {
                // Example: with pageSize 10, a page of 7 rows gives 7 < 10, so pull-up is disabled
                // and a FriendInfo(1) element is added after the rows; a full page of 10 keeps
                // both directions.
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new FriendInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else {
            // 如果是刷新，直接显示连接失败
            if(isRefresh) {
                // A failed refresh replaces the list with the error text; pull-up is disabled, so
                // pull-down or a tap on the status view retries.
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);

                mLoadStateView.loadFailed(message);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                // toast当前的连接失败
                ToastUtil.showToast(this, message);
                // This undoes the pull-up increment, so the list stays as it was and the same page
                // is asked for again on the next pull-up.
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    private void auditFriend(String friendId, final String isPass) {
        // The loading dialog stays up until one of the two callbacks dismisses it.
        showLoadingDialog();
        // isPass is final so both callbacks can read it after this method returns.
        mAuditFriendElement.setParams(friendId, isPass);

        VolleyUtil.getInstance().addToRequestQueue(
                new JsonStringRequest(mAuditFriendElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                dissmissLoadingDialog();
                                if("1".equals(isPass)) {
                                    ToastUtil.showToast(NewFriendActivity.this, "好友申请通过");
                                } else {
                                    ToastUtil.showToast(NewFriendActivity.this, "好友申请拒绝");
                                }

                                // RESULT_OK tells the caller that the request list changed, and
                                // the list is then reloaded from the start.
                                setResult(RESULT_OK);
                                refreshView();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error, NewFriendActivity.this);
                    }
                }));
    }

    // 刷新列表
    private void refreshView() {
        // The list is covered with the loading view and reset to page 1 in replace mode, the same
        // as a pull-down.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);

        mLoadStateView.loading();

        isRefresh = true;
        pageIndex = 1;
        getApplyList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK from AddFriendActivity is only passed on to this screen's caller; this list
        // is not reloaded.
        if(requestCode == 0x90 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 取消未完成的网络请求
        VolleyUtil.getInstance().cancelPendingRequests(mApplyListElement);
        // Both element objects serve as cancel keys, so Volley delivers no callbacks for queued
        // requests after the activity is gone.
        VolleyUtil.getInstance().cancelPendingRequests(mAuditFriendElement);
    }
}
