/*
 * Shows a group's profile and member list. onCreate reads the group info, id and name from the
 * Intent, shows the loading state and requests the members. The response callback stores the full
 * parsed list in mAllList and the shown members in mList, then loadComplete rebuilds the typed
 * rows through getContentList and hands them to the adapter. Only the first 20 members are shown
 * at first; the footer's more button runs loadMore, which adds the rest from mAllList without a
 * new request. The loading-state view and the content container are always toggled as opposites,
 * and tapping the loading view retries the request.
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
import com.qualelin.client.kinclient.circle.adapter.GroupMemberRecyclerAdapter;
import com.qualelin.client.kinclient.circle.data.GroupDetailInfo;
import com.qualelin.client.kinclient.circle.data.GroupLeaderInfo;
import com.qualelin.client.kinclient.circle.data.GroupMemberInfo;
import com.qualelin.client.kinclient.circle.download.GroupMemberElement;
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
 * @description 小组成员界面
 */
public class GroupMemberActivity extends BaseSwipBackActivity {

    /**
     * These views are assigned by ButterKnife.bind in onCreate, so they are null until that call
     * runs.
     */
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    private RecyclerView recyclerView;
    /**
     * Flattened rows given to the adapter; rebuilt from mDetailInfo and mList after every load and
     * every loadMore.
     */
    private List<ServiceItemBean> mContentList;
    private GroupMemberRecyclerAdapter mAdapter;
    /**
     * mAllList holds the last parsed response; mList holds the members actually shown, either
     * copies of the first FIRST_NUMBER entries or, when the response is no longer than that, the
     * very same list object.
     */
    private List<GroupMemberInfo> mList, mAllList;
    private final int FIRST_NUMBER = 20;
    /**
     * Read in onResponse to choose whether the response replaces the shown members or is appended
     * to them.
     */
    private boolean isRefresh = true;
    private GroupDetailInfo mDetailInfo;
    private GroupMemberElement mGroupMemberElement;
    private String mId;
    private String mTitle;
    private int pageIndex = 1;
    private int pageSize = FIRST_NUMBER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        // Binding must come before initActionBar and initView, which both use the bound views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Every row built in getContentList hangs off this object; when the extra is absent the
        // list stays empty.
        mDetailInfo = (GroupDetailInfo) getIntent().getSerializableExtra("key_group_info");
        mId = getIntent().getStringExtra("key_group_id");
        mTitle = getIntent().getStringExtra("key_group_name");
        initActionBar();
        initView();
        initData();
        // Show the spinner over a hidden container until loadComplete decides which of the two to
        // show.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getGroupMember();
    }

    private void initActionBar() {
        tvActionTitle.setText("小组资料");
    }

    private void initView() {
        // Pulling stays off until a successful load with rows switches the mode to PULL_FROM_START
        // in loadComplete.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GroupMemberRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // Both adapter callbacks return early when ResubmitUtil.isRepeatClick reports a repeated
        // tap; the more button expands the list locally through loadMore instead of requesting
        // another page.
        mAdapter.setRankingListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()){
                    return;
                }
                JumpUtil.jumpGroupRanking(GroupMemberActivity.this, CacheUtil.getProjectId(), "活跃度排名");
            }
        });
        mAdapter.setMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()){
                    return;
                }
                loadMore();
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down makes the next response replace the shown members.
                isRefresh = true;
                pageIndex = 1;
                getGroupMember();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up makes the next response be appended to mList instead of replacing it.
                isRefresh = false;
                pageIndex += 1;
                // 下一页
                getGroupMember();
            }
        });
    }

    private void initData() {
        // Created once and reused by every request and by the cancel in onDestroy.
        mGroupMemberElement = new GroupMemberElement();
    }

    private void getGroupMember() {
        // Each call sends the group id with the same two zeros, so every request asks for the same
        // member list.
        mGroupMemberElement.setParams(mId, 0, 0);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(
                mGroupMemberElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<GroupMemberInfo> temp = mGroupMemberElement.parseResponse(response);
                        mAllList = temp;
                        // On a refresh with 45 members the shown list is cleared and refilled with
                        // entries 0 to 19; with 15 members mList becomes the response list itself,
                        // so loadMore later has nothing to add.
                        if (isRefresh) {
                            if (mList != null && !mList.isEmpty()) {
                                mList.clear();
                            }
                            // 先只显示前20个成员，其余的通过加载更多显示
                            if (mAllList != null && mAllList.size() > FIRST_NUMBER) {
                                if (mList == null) {
                                    mList = new ArrayList<>();
                                }
                                for (int i = 0; i < FIRST_NUMBER; i++) {
                                    mList.add(mAllList.get(i));
                                }
                            } else {
                                mList = temp;
                            }
                        } else {
                            // An append adds the whole parsed response to the shown members.
                            mList.addAll(temp);
                        }

                        // Success is reported even when parsing yields null or an empty list, and
                        // the message is empty on this path.
                        loadComplete(true, temp != null ? temp.size() : 0, "");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The error text comes from VolleyErrorHelper and is shown as a toast in
                        // loadComplete.
                        loadComplete(false, 0, VolleyErrorHelper.getMessage(volleyError, GroupMemberActivity.this));

                    }
                }));

    }

    private void loadComplete(boolean successful, int size, String msg) {
        // Stop any pull indicator first, on success and failure alike.
        pullToRefresh.onRefreshComplete();
        // Rows are rebuilt on failure too, from whatever members earlier loads left in mList.
        mContentList = getContentList();
        if (successful) {
            // getContentList returns an empty list only when mDetailInfo is null, because
            // otherwise it always adds the info, count and footer rows; so this empty state means
            // no group info was passed in.
            if (mContentList == null || mContentList.isEmpty()) {
                // Success calls pass an empty message, so from onResponse this picks the default
                // empty text.
                if (TextUtils.isEmpty(msg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(msg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            }
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            // Pull-down becomes possible only after a first successful load that produced rows.
            pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mAdapter.setList(mContentList);
        } else {
            ToastUtil.showToast(this, msg);
            // Only a load started from the loading state turns it into the failed state; a failed
            // pull while content is visible just shows the toast.
            if (mLoadStateView.isLoading()) {
                mLoadStateView.loadFailed(msg);
            }
            pageIndex -= 1;
        }
    }

    private List<ServiceItemBean> getContentList() {
        // Rows in order: group info (type 1), leader rows (type 2), member count (type 3), member
        // rows (type 4), then the footer (type 5).
        List<ServiceItemBean> result = new ArrayList<ServiceItemBean>();
        if (mDetailInfo != null) {
            // 小组信息
            mDetailInfo.setDateType(1);
            result.add(mDetailInfo);
            if (mDetailInfo.getLeader() != null && mDetailInfo.getLeader().size() > 0) {
                // 管理员，每行5个
                List<GroupLeaderInfo> leaderList = null;
                int count = 0;
                for (int i = 0; i < mDetailInfo.getLeader().size(); i++) {
                    GroupLeaderInfo info = mDetailInfo.getLeader().get(i);
                    if (info == null) {
                        continue;
                    }
                    // A new row starts every five non-null entries; with 12 leaders, count values
                    // 0, 5 and 10 open rows of 5, 5 and 2. Null entries are skipped without
                    // advancing count, so rows have no gaps.
                    if (count % 5 == 0) {
                        leaderList = new ArrayList<>();
                        ServiceItemBean leaderBean = new ServiceItemBean(2);
                        leaderBean.setList(leaderList);
                        result.add(leaderBean);
                    }
                    leaderList.add(info);
                    count++;
                }
            }
            // 成员
            GroupDetailInfo countInfo = new GroupDetailInfo();
            countInfo.setMemberCount(mDetailInfo.getMemberCount());
            countInfo.setDateType(3);
            result.add(countInfo);
            if (mList != null && mList.size() > 0) {
                List<GroupMemberInfo> memberList = null;
                int count = 0;
                for (int i = 0; i < mList.size(); i++) {
                    GroupMemberInfo info = mList.get(i);
                    if (info == null) {
                        continue;
                    }

                    if (count % 5 == 0) {
                        memberList = new ArrayList<>();
                        ServiceItemBean memberBean = new ServiceItemBean(4);
                        memberBean.setList(memberList);
                        result.add(memberBean);
                    }
                    memberList.add(info);
                    count++;
                }
            }
            // 底部，成员未全部显示时标记可加载更多
            ServiceItemBean footerBean = new ServiceItemBean(5);
            // Flag the footer when fewer members are shown than the group's count: 20 shown of 45
            // sets page size 1, while all 45 shown leaves it unset.
            if (mList == null || mList.size() < mDetailInfo.getMemberCount()) {
                footerBean.setPageSize(1);
            }
            result.add(footerBean);
        }

        return result;
    }

    private void loadMore() {
        // 显示剩余的成员
        if (mAllList != null && mAllList.size() > FIRST_NUMBER) {
            for (int i = mList.size(); i < mAllList.size(); i++) {
                mList.add(mAllList.get(i));
            }
            mContentList = getContentList();
            mAdapter.setList(mContentList);
        }
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps are ignored while the loading state is already loading, so repeated taps do not
        // queue duplicate requests.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getGroupMember();
    }

    private void refreshView() {
        // Same full reload as onCreate: show the loading state, switch to replace mode and request
        // again.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;

        getGroupMember();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register in onCreate; the pending requests for the element
        // are cancelled so a late response does not reach loadComplete after destroy.
        EventBus.getDefault().unregister(this);
        VolleyUtil.getInstance().cancelPendingRequests(mGroupMemberElement);
    }

    /**
     * EventBus 2 delivers posted EventUtil objects to this public onEvent method; the body is
     * empty, so such events are received and ignored.
     */
    public void onEvent(EventUtil eventUtil) {

    }
}
