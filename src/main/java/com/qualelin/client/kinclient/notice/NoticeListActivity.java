/*
 * Lists property notices page by page. onCreate shows the loading state and first fetches the
 * current user, whose project id then drives the paged list request. Pull-down resets to page 1
 * and replaces the list, while pull-up requests the next page and appends to it. Every list reply
 * or failure passes through loadComplete, which chooses between the empty, error and content views
 * and decides whether pull-up stays enabled. Tapping an item opens NoticeDetailActivity for a
 * result and marks that item read on success; the menu action marks all notices read and reloads
 * from page 1.
 */
package com.qualelin.client.kinclient.notice;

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
import com.qualelin.client.kinclient.notice.adapter.NoticeRecyclerAdapter;
import com.qualelin.client.kinclient.notice.data.NoticeInfo;
import com.qualelin.client.kinclient.notice.download.NoticeListElement;
import com.qualelin.client.kinclient.notice.download.NoticeReadElement;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.utils.LogUtil;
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
 * 物业公告
 */
public class NoticeListActivity extends BaseSwipBackActivity {

    // 标题
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    // 全部已读
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;

    // loading
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    // 列表
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private RecyclerView recyclerView;
    private NoticeRecyclerAdapter mAdapter;

    /**
     * Null until the user request succeeds; reload uses this to choose between starting over from
     * the user request and going straight to the list.
     */
    private CurrentUserInfo mCurrentUserInfo;
    /**
     * Backing list handed to the adapter: a refresh replaces it with the parsed page, and a
     * load-more appends the page to it.
     */
    private List<NoticeInfo> mList;
    /**
     * True for a first load or pull-down and false for pull-up; both the list reply handler and
     * loadComplete branch on it, so it must be set before each list request.
     */
    private boolean isRefresh = true;
    /**
     * 1-based page number sent with the next list request; pull-up raises it before requesting,
     * and a failed pull-up lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Sent as the page size and also used as the end-of-data threshold: a page shorter than this
     * ends paging.
     */
    private int pageSize = 20;
    /**
     * Item last opened in the detail screen, kept so onActivityResult can update its read flag in
     * place.
     */
    private NoticeInfo mNoticeInfo;

    private CurrentUserInfoElement mCurrentUserInfoElement;
    private NoticeListElement mNoticeListElement;
    private NoticeReadElement mNoticeReadElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);

        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        initView();
        initData();

        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getCurrentUserInfo();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void readAll() {
        // Returns early when ResubmitUtil reports a repeat click, so rapid taps do not send a
        // second mark-all-read request.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        readNotice();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (mLoadStateView.isLoading()) {
            return;
        }

        mLoadStateView.loading();

        // If the user request never succeeded, retry starts from it; otherwise only the list is
        // requested again with the current paging state.
        if (mCurrentUserInfo == null) {
            getCurrentUserInfo();
        } else {
            getNoticeList(mCurrentUserInfo.getProjectId());
        }
    }

    private void initView() {
        tvActionTitle.setText("物业公告");

        VisibleUtil.visible(tvActionMenu);
        tvActionMenu.setText("全部已读");

        recyclerView = pullToRefresh.getRefreshableView();
        // The list relies on a LinearLayoutManager created here; the adapter receives its data
        // later through setList in loadComplete.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NoticeRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked view's tag is expected to hold a NoticeInfo; a null tag ends the
                // handler without opening the detail screen.
                NoticeInfo info = (NoticeInfo) view.getTag();
                if (info == null) {
                    return;
                }

                LogUtil.e("notice", info.getAnnouncementName() + ", " + info.getTitle());

                mNoticeInfo = info;
                Intent intent = new Intent(NoticeListActivity.this, NoticeDetailActivity.class);
                intent.putExtra("key_notice_id", info.getId());
                // 详情请求码
                startActivityForResult(intent, 129);
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts at page 1 and sets isRefresh, so the reply replaces the list
                // instead of appending to it.
                isRefresh = true;
                pageIndex = 1;
                getNoticeList(mCurrentUserInfo.getProjectId());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up clears isRefresh and moves to the next page, so the reply is appended;
                // loadComplete undoes the increment if the request fails.
                isRefresh = false;
                pageIndex++;
                getNoticeList(mCurrentUserInfo.getProjectId());
            }
        });
    }

    private void initData() {
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mNoticeListElement = new NoticeListElement();
        mNoticeReadElement = new NoticeReadElement();
    }

    private void getCurrentUserInfo() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(
                mCurrentUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(response);
                // A null user shows the empty state and never issues the list request, so
                // mCurrentUserInfo stays null for the next reload.
                if (mCurrentUserInfo != null) {
                    getNoticeList(mCurrentUserInfo.getProjectId());
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, NoticeListActivity.this));
            }
        }));
    }

    private void getNoticeList(String projectId) {
        // pageIndex and pageSize are read from the fields at call time, so callers set the paging
        // state before calling.
        mNoticeListElement.setParams(projectId, pageIndex, pageSize);

        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(
                mNoticeListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<NoticeInfo> list = mNoticeListElement.parseResponse(response);
                // On refresh the old list is cleared and replaced by the parsed page, which may be
                // null; on load-more a null page leaves the list unchanged.
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                } else if (list != null) {
                    mList.addAll(list);
                }

                // loadComplete compares only the size of this page, not the whole list, with
                // pageSize; a null page counts as 0, and the empty message selects the default
                // empty text.
                loadComplete(true, list == null ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, NoticeListActivity.this));
            }
        }));
    }

    private void loadComplete(boolean isSuccess, int size, String msg) {
        // Stops the pull indicator first, so it ends in every outcome.
        pullToRefresh.onRefreshComplete();
        if (isSuccess) {
            // A successful reply with no items shows the empty state; the only success call passes
            // an empty msg, so the default empty text is used.
            if (mList == null || mList.isEmpty()) {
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

                // With pageSize 20, a page of 13 items limits the control to pull-down and appends
                // the end marker, while a page of exactly 20 keeps BOTH so the user can pull up
                // for the next page.
                if (size < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    // 添加无更多数据
                    mList.add(new NoticeInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // The adapter gets the same list object, including any end marker added just
                // above.
                mAdapter.setList(mList);
            }
        } else {
            // A failed first load or pull-down replaces the content with the error state and
            // allows only pull-down; a failed pull-up keeps the shown list and shows the message
            // as a toast.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(msg);

                // 刷新时只显示下拉效果
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, msg);

                // Undoes the increment made in onPullUpToRefresh; for example, a failed request
                // for page 3 sets pageIndex back to 2, so the next pull-up asks for page 3 again.
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    private void readNotice() {
        // The loading dialog shown here is dismissed in both the success and error callbacks.
        showLoadingDialog();
        mNoticeReadElement.setParams(CacheUtil.getProjectId(), "", true);

        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(
                mNoticeReadElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(NoticeListActivity.this, "操作成功");
                // After marking all notices read, the whole list is reloaded from page 1, so the
                // read flags shown come from the new reply.
                refreshView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, NoticeListActivity.this);
            }
        }));
    }

    // 刷新页面
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        // isRefresh and pageIndex are shared by all list replies, so a list request left pending
        // would be handled with the reset paging state.
        VolleyUtil.getInstance().cancelPendingRequests(mNoticeListElement);
        isRefresh = true;
        pageIndex = 1;
        getNoticeList(CacheUtil.getProjectId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 129 matches the request code passed to startActivityForResult, and RESULT_OK is set by
        // the detail screen only after it loads the notice.
        if (requestCode == 129 && resultCode == RESULT_OK) {
            // 更新通知状态
            if (mNoticeInfo != null) {
                // The read flag is compared as a string, and the adapter is refreshed only when
                // the flag actually changes.
                final String read = "1";
                if (!read.equals(mNoticeInfo.getIsReader())) {
                    mNoticeInfo.setIsReader(read);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each kind of request uses one element object, so these three calls cover every request
        // this screen can have pending.
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mNoticeListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mNoticeReadElement);
    }
}
