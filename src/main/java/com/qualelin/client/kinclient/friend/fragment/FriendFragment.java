/*
 * Shows a contact list with a letter side bar and a pull-down refresh, and opens the new-friend,
 * blacklist and friend-detail screens. Every load runs the same chain: hasApply() asks for the
 * count of pending applications, tells the host FriendActivity whether to show its mask, and
 * stores the result in the hasApply field; its success and error callbacks then both call
 * getContactList(). getContactList() fetches the contacts, and getSortList() sorts them behind a
 * header entry that reads the hasApply field, so the flag must be set before the list is built.
 * The first view, a click on the loading view, a pull-down and returns from the three child
 * screens all restart the chain, and onDestroyView() cancels both requests.
 */
package com.qualelin.client.kinclient.friend.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseFragment;
import com.qualelin.client.kinclient.friend.BlacklistActivity;
import com.qualelin.client.kinclient.friend.FriendActivity;
import com.qualelin.client.kinclient.friend.FriendDetailActivity;
import com.qualelin.client.kinclient.friend.NewFriendActivity;
import com.qualelin.client.kinclient.friend.adapter.ContactsRecyclerAdapter;
import com.qualelin.client.kinclient.friend.data.BaseData;
import com.qualelin.client.kinclient.friend.data.FriendInfo;
import com.qualelin.client.kinclient.friend.download.ContactListElement;
import com.qualelin.client.kinclient.friend.download.HasApplyElement;
import com.qualelin.client.kinclient.friend.sortlist.CharacterSpellParser;
import com.qualelin.client.kinclient.friend.sortlist.SortComparator;
import com.qualelin.client.kinclient.friend.sortlist.SortSideBar;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 联系人列表界面
 *
 * @Package com.qualelin.client.kinclient.friend.fragment
 */
public class FriendFragment extends BaseFragment {
    /**
     * True only while a pull-down started the load, so only those responses call
     * onRefreshComplete(); refreshView() and the first load leave it false.
     */
    private boolean isRefresh = false;
    /**
     * Page number sent with the contact request; reset to 1 by a pull-down and by refreshView(),
     * incremented by a pull-up.
     */
    private int pageIndex = 1;
    /**
     * With 10000 rows per page, one request normally returns the whole list.
     */
    private int pageSize = 10000;
    private ContactsRecyclerAdapter mAdapter;
    /**
     * Header entry followed by the sorted contacts; each response replaces it rather than
     * appending to it.
     */
    private List<FriendInfo> mList;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    private RecyclerView recyclerView;

    @BindView(R.id.id_sidebar)
    SortSideBar sideBar;

    @BindView(R.id.id_sidebar_dialog)
    TextView sidebar_dialog;
    private Unbinder mUnbinder;

    private ContactListElement mContactListElement;
    private HasApplyElement mHasApplyElement;
    /**
     * Written by both hasApply() callbacks before getContactList() runs; getSortList() reads it to
     * set the header's isPass.
     */
    private boolean hasApply = false;

    public FriendFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_list, container, false);
        // Views must be bound before initView(), which uses pullToRefresh, sideBar and
        // sidebar_dialog.
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        // The list stays hidden behind the loading state until the first contact response swaps
        // the two views.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        hasApply();
        return view;
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Clicks while a load is running are ignored, so a second request chain is not started on
        // top of the first.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        hasApply();
    }

    private void initView() {
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ContactsRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        // All three listeners drop repeat clicks; their request codes 145, 146 and 147 are matched
        // in onActivityResult().
        mAdapter.setNewFriendListener(new View.OnClickListener() {//新的朋友点击事件
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                Intent intent = new Intent(getContext(), NewFriendActivity.class);
                startActivityForResult(intent, 145);
            }
        });
        mAdapter.setBlacklistListener(new View.OnClickListener() {//黑名单点击事件
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                Intent intent = new Intent(getContext(), BlacklistActivity.class);
                startActivityForResult(intent, 146);
            }
        });
        mAdapter.setItemClickListener(new View.OnClickListener() {//加载好友详情
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                // A null tag makes the click do nothing.
                FriendInfo friendInfo = (FriendInfo) v.getTag();
                if (friendInfo != null) {
                    Intent intent = new Intent(getContext(), FriendDetailActivity.class);
                    intent.putExtra("key_friend_info", friendInfo);
                    intent.putExtra("key_is_from_contacts", true);
                    startActivityForResult(intent, 147);
                }
            }
        });

        // A pull-down restarts from hasApply() so the header flag is fetched again; a pull-up
        // skips it and requests the next page directly.
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                hasApply();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                pageIndex++;
                getContactList();
            }
        });

        sideBar.setOnTouchingChangedListener(new SortSideBar.OnTouchingChangedListener() {
            @Override
            public void onTouchingChanged(String s, final boolean flag) {
                // flag is true while the side bar is touched: the touched letter is shown in the
                // dialog, and the list jumps to that section if the adapter finds one (it returns
                // -1 otherwise).
                if (flag) {
                    VisibleUtil.visible(sidebar_dialog);
                    sidebar_dialog.setText(s);
                    if (!TextUtils.isEmpty(s)) {
                        int position = mAdapter.getPositionForSection(s.charAt(0));
                        if (position != -1) {
                            recyclerView.scrollToPosition(position);
                        }
                    }
                } else {
                    VisibleUtil.gone(sidebar_dialog);
                }
            }
        });
    }

    private void initData() {
        mContactListElement = new ContactListElement();
        mHasApplyElement = new HasApplyElement();
    }

    private void getContactList() {
        // Parameters are written into the shared element before each send, so the request carries
        // the pageIndex current at that moment.
        mContactListElement.setParams("", pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mContactListElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (isRefresh) {
                            pullToRefresh.onRefreshComplete();
                        }
                        // Starts empty, so a response that parses to null still yields a list
                        // holding only the header.
                        List<FriendInfo> dataList = new ArrayList<FriendInfo>();
                        BaseData<FriendInfo> data = mContactListElement.parseResponse(response);
                        if (data != null) {//有可能返回数据为空
                            dataList = data.getRows();
                        }
                        // Two parsed contacts, for example, give a three-item list: the header,
                        // then the two sorted contacts.
                        mList = getSortList(dataList);
                        VisibleUtil.gone(mLoadStateView);
                        VisibleUtil.visible(mUiContainer);
                        mAdapter.setList(mList);
                        // The side bar letters are taken from the adapter only after setList(), so
                        // they match the new list.
                        sideBar.setLetters(mAdapter.getLetters());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isRefresh) {
                    pullToRefresh.onRefreshComplete();
                }
                // A failed request shows the list with only the header rather than an error state.
                mList = getSortList(null);
                VisibleUtil.gone(mLoadStateView);
                VisibleUtil.visible(mUiContainer);
                mAdapter.setList(mList);
                sideBar.setLetters(mAdapter.getLetters());
            }
        }));
    }

    /**
     * Builds a new list whose first item is always the header FriendInfo, with isPass "1" when
     * hasApply is set and "0" otherwise. Each non-null contact gets spelling and initial from its
     * user name, then a section letter from the first character of the spelling: "zhang" gives
     * "Z", while "1abc" gives "#". The input list is sorted in place with SortComparator and
     * appended after the header, so the header is never moved by sorting.
     */
    private List<FriendInfo> getSortList(List<FriendInfo> list) {
        List<FriendInfo> newList = new ArrayList<>();
        FriendInfo mInfo = new FriendInfo(2);
        mInfo.setIsPass(hasApply ? "1" : "0");
        newList.add(mInfo);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                FriendInfo info = list.get(i);
                if (info == null) {
                    continue;
                }
                String[] spellings = CharacterSpellParser.getSpellingInitial(info.getUserName());//得到姓名拼音
                // A null parse result keeps whatever spelling the contact already had; with an
                // empty spelling no letter is set.
                if (spellings != null) {
                    info.setSpelling(spellings[0]);
                    info.setInitial(spellings[1]);
                }
                if (!TextUtils.isEmpty(info.getSpelling())) {
                    String letter = info.getSpelling().substring(0, 1);
                    // The pattern accepts one ASCII letter only, so any other first character
                    // falls into the "#" section.
                    if (letter != null && letter.matches("[A-Za-z]")) {
                        info.setLetter(letter.toUpperCase());
                    } else {
                        info.setLetter("#");
                    }
                }
            }
            Collections.sort(list, new SortComparator());
            newList.addAll(list);
        }
        return newList;
    }

    /**
     * Both callbacks go on to getContactList(), so the contact list still loads when the
     * application-count request fails; the failure is treated as no pending applications.
     */
    private void hasApply() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mHasApplyElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        int friendCount = mHasApplyElement.parseResponse(response);
                        ((FriendActivity) getActivity()).showFriendMask(friendCount > 0);
                        // Stored before getContactList() so the header built from this response
                        // reflects the new count.
                        hasApply = friendCount > 0;
                        getContactList();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ((FriendActivity) getActivity()).showFriendMask(false);
                        hasApply = false;
                        getContactList();
                    }
                }));
    }

    /**
     * Resets to the loading state and page 1; isRefresh is false because no pull indicator is
     * active.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = false;
        pageIndex = 1;
        hasApply();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 145 result only reloads; 146 and 147 also post EventUtil(16) on the default EventBus.
        // Other request codes, or a result other than RESULT_OK, leave the list unchanged.
        if (requestCode == 145 && resultCode == Activity.RESULT_OK) {
            refreshView();
        } else if (requestCode == 146 && resultCode == Activity.RESULT_OK) {
            refreshView();
            EventBus.getDefault().post(new EventUtil(16));
        } else if (requestCode == 147 && resultCode == Activity.RESULT_OK) {
            refreshView();
            EventBus.getDefault().post(new EventUtil(16));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null if onCreateView() did not run.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Asks VolleyUtil to cancel pending requests keyed by each element.
        VolleyUtil.getInstance().cancelPendingRequests(mContactListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mHasApplyElement);
    }
}
