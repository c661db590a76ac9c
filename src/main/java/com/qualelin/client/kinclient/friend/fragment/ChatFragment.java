/*
 * Shows the chat user list. Every load path (creation, search, pull-down, reload, an incoming
 * message or after-chat event, and the return from a chat) goes through hasMessage. It first
 * fetches the unread count to toggle the host's chat mask, then fetches the user list whether that
 * call succeeds or fails, and rebuilds the adapter rows as a search row, the users, and a footer.
 * The two request elements are created once per view and reused; their pending requests are
 * cancelled with the EventBus registration in onDestroyView.
 */
package com.qualelin.client.kinclient.friend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.qualelin.client.kinclient.chat.ChatActivity;
import com.qualelin.client.kinclient.chat.data.HouseKeeperInfo;
import com.qualelin.client.kinclient.friend.FriendActivity;
import com.qualelin.client.kinclient.friend.adapter.ChatUserRecyclerAdapter;
import com.qualelin.client.kinclient.friend.data.BaseData;
import com.qualelin.client.kinclient.friend.data.ChatUserInfo;
import com.qualelin.client.kinclient.friend.download.ChatUserListElement;
import com.qualelin.client.kinclient.friend.download.HasMessageElement;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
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
 * 聊天列表界面：顶部搜索，点击进入单聊；收到消息或聊天后刷新
 */
public class ChatFragment extends BaseFragment {
    /**
     * pageIndex stays 1 and pageSize is 10000 on every request, so the whole list is loaded in one
     * page.
     */
    private int pageIndex = 1;
    private int pageSize = 10000;
    /**
     * Starts empty and is replaced by each search; it is also reused by every later refresh until
     * the next search.
     */
    private String searchVal = "";
    private ChatUserRecyclerAdapter mAdapter;
    /**
     * Stays null until the first list loads; the error handler uses that to choose between a
     * full-screen failure and a short error message.
     */
    private List<ChatUserInfo> mList;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    private Unbinder mUnbinder;

    private ChatUserListElement mChatUserListElement;
    private HasMessageElement mHasMessageElement;

    public ChatFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_list, container, false);
        // Views are bound before initView so the injected fields exist when listeners are
        // attached.
        mUnbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView so events are delivered only while the
        // view exists.
        EventBus.getDefault().register(this);
        initView();
        // The elements are created after initView but before refreshView, which sends the first
        // request through them.
        mChatUserListElement = new ChatUserListElement();
        mHasMessageElement = new HasMessageElement();
        refreshView();
        return view;
    }

    /**
     * With the greenrobot EventBus this method is called on the main thread. Only the
     * receive-message and after-chat events reload; all others are ignored.
     */
    public void onEventMainThread(EventUtil util) {
        if (util.getEvent() == EventUtil.EVENT_RECEIVE_MESSAGE || util.getEvent() == EventUtil.EVENT_AFTER_CHAT) {
            hasMessage();
        }
    }

    /**
     * Tapping the load-state view retries, but a tap while a load is already running is ignored.
     */
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        hasMessage();
    }

    private void initView() {
        // Only pull-down is enabled, so the empty pull-up callback below is never triggered.
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        RecyclerView recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ChatUserRecyclerAdapter(getContext());
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a click that ResubmitUtil reports as a repeat, so a double tap opens one
                // chat, not two.
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                // The adapter stores the row's ChatUserInfo in the view tag; a missing tag does
                // nothing.
                ChatUserInfo info = (ChatUserInfo) v.getTag();
                if (info != null) {
                    // Copies photo, id and name into the HouseKeeperInfo extra that ChatActivity
                    // is started with.
                    HouseKeeperInfo item = new HouseKeeperInfo();
                    item.setProfilePhoto(info.getProfilePhoto());
                    item.setUserId(info.getUserId());
                    item.setUserName(info.getUserName());
                    Intent intent = new Intent(getContext(), ChatActivity.class);
                    intent.putExtra("key_house_user_info", item);
                    // Request code 144 is matched in onActivityResult, which reloads whatever the
                    // result code is.
                    startActivityForResult(intent, 144);
                }
            }
        });
        mAdapter.setSearchListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search row puts the query string in the view tag; refreshView then shows the
                // loading state and reloads with it.
                searchVal = (String) v.getTag();
                refreshView();
            }
        });
        recyclerView.setAdapter(mAdapter);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                hasMessage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });
    }

    /**
     * 查询是否有未读消息（聊天标签红点），之后加载聊天列表
     */
    private void hasMessage() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mHasMessageElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null or zero count turns the mask off; only a positive count turns it
                        // on.
                        Integer count = mHasMessageElement.parseResponse(response);
                        showChatMask(count != null && count > 0);
                        // The list is fetched only after the count request finishes, so the two
                        // requests never run at the same time from one trigger.
                        getChatUserList();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed count hides the mask, but the list still loads.
                        showChatMask(false);
                        getChatUserList();
                    }
                }));
    }

    private void showChatMask(boolean isShow) {
        // Does nothing when the fragment is hosted by any other activity, or when getActivity()
        // returns null.
        if (getActivity() instanceof FriendActivity) {
            ((FriendActivity) getActivity()).showChatMask(isShow);
        }
    }

    private void getChatUserList() {
        // The current search text is sent each time, so pull-to-refresh keeps the active filter.
        mChatUserListElement.setParams(searchVal, pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mChatUserListElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null parse result goes through as a null list, which shows only the
                        // search row and footer.
                        BaseData<ChatUserInfo> data = mChatUserListElement.parseResponse(response);
                        showList(data == null ? null : data.getRows());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The pull-to-refresh spinner is stopped on failure as well as on success.
                pullToRefresh.onRefreshComplete();
                // Before any list has loaded, the error fills the load-state view; afterwards the
                // old list stays and only the error is reported.
                if (mList == null) {
                    mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getContext()));
                } else {
                    VolleyErrorHelper.handleError(error, getContext());
                }
            }
        }));
    }

    /**
     * 搜索栏(2) + 聊天用户(0) + 底部(1)
     */
    private void showList(List<ChatUserInfo> rows) {
        // Builds a fresh list each time, so a refresh replaces rows rather than appending to them.
        pullToRefresh.onRefreshComplete();
        mList = new ArrayList<>();
        // The search row is always first. Example: three users give five rows: search, three
        // users, footer.
        mList.add(new ChatUserInfo(2));
        if (rows != null) {
            for (ChatUserInfo info : rows) {
                // Null entries from the reply are skipped rather than given a row.
                if (info != null) {
                    // Forces the user row type on parsed items, whose type does not come from the
                    // JSON.
                    info.setDateType(0);
                    mList.add(info);
                }
            }
        }
        // The footer is always last, even when there are no users.
        mList.add(new ChatUserInfo(1));
        // Swaps the loading view for the list container before the adapter gets the new rows.
        VisibleUtil.gone(mLoadStateView);
        VisibleUtil.visible(mUiContainer);
        mAdapter.setList(mList);
    }

    /**
     * Used for the first load and for each search; it covers the list with the loading view until
     * showList or the error handler runs.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        hasMessage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only returns from the chat screen reload; the count and list are refreshed to reflect
        // messages read or sent there.
        if (requestCode == 144) {
            hasMessage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters before the views are unbound so no event handler runs against released
        // views.
        EventBus.getDefault().unregister(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Cancels both requests by their element, so a late reply cannot touch a destroyed view.
        VolleyUtil.getInstance().cancelPendingRequests(mChatUserListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mHasMessageElement);
    }
}
