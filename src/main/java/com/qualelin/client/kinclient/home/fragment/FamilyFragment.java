/*
 * Shows the current project's family posts as a paged pull-to-refresh list, with like, comment and
 * new-post actions. Loading starts from refreshView or a pull-down, which load page 1 and replace
 * the list, or from a pull-up, which appends the next page. Each response switches between the
 * loading-state view and the content and sets the pull mode by whether a full page arrived.
 * Comment typing goes through a CommentInputHelper, with mPostsInfo recording which post the text
 * belongs to. Likes and comments update the local post objects when their request succeeds, and
 * every request is cancelled in onDestroyView.
 */
package com.qualelin.client.kinclient.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseFragment;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.chat.views.EmojiIndicatorView;
import com.qualelin.client.kinclient.circle.adapter.GroupDetailRecyclerAdapter;
import com.qualelin.client.kinclient.circle.data.PostsInfo;
import com.qualelin.client.kinclient.circle.download.PostsCommentElement;
import com.qualelin.client.kinclient.circle.download.PostsLikeElement;
import com.qualelin.client.kinclient.family.FamilyPostedActivity;
import com.qualelin.client.kinclient.family.data.FamilyPostsInfo;
import com.qualelin.client.kinclient.family.download.FamilyPostsElement;
import com.qualelin.client.kinclient.family.helper.CommentInputHelper;
import com.qualelin.client.kinclient.friend.FriendActivity;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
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
 * 幸福社：本项目的家庭帖子，可点赞、评论、发帖，右上角进入聊天列表
 */
public class FamilyFragment extends BaseFragment {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.id_action_fill)
    View vActionFill;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    @BindView(R.id.id_send)
    View v_send;
    @BindView(R.id.et_send)
    EditText et_send;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.iv_emoji)
    ImageView iv_emoji;
    @BindView(R.id.id_ime_space)
    View v_ime_space;
    @BindView(R.id.id_emoji)
    View v_emoji;
    @BindView(R.id.viewpager_emoji)
    ViewPager viewpager_emoji;
    @BindView(R.id.id_indicator_emoji)
    EmojiIndicatorView indicator_emoji;

    private Unbinder mUnbinder;
    private GroupDetailRecyclerAdapter mAdapter;
    private CommentInputHelper mInputHelper;
    /**
     * Handed to the adapter as the shared backing list. It holds posts and, after the last page,
     * one trailing ServiceItemBean of type 43; FamilyPostsInfo entries fit here because they are
     * ServiceItemBean subtypes.
     */
    private List<ServiceItemBean> mList = new ArrayList<>();
    /**
     * True makes the next list response replace mList; false makes it append.
     */
    private boolean isRefresh = true;
    /**
     * Page numbers start at 1. A pull-up increments this, and a failed append decrements it again.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;
    /**
     * The post whose comment input is open; it stays null until a comment button is first tapped,
     * and send() does nothing while it is null.
     */
    private PostsInfo mPostsInfo;
    private FamilyPostsElement mFamilyPostsElement;
    private PostsLikeElement mPostsLikeElement;
    private PostsCommentElement mPostsCommentElement;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        VisibleUtil.gone(ivActionBack);
        VisibleUtil.visible(vActionFill);
        tvActionTitle.setText("幸福社");
        tvActionMenu.setText("聊天");
        initView();
        // The elements must exist before refreshView, which starts the list request at once.
        mFamilyPostsElement = new FamilyPostsElement();
        mPostsLikeElement = new PostsLikeElement();
        mPostsCommentElement = new PostsCommentElement();
        refreshView();
        return view;
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void chatList() {
        if (ResubmitUtil.isRepeatClick()) return;
        startActivity(new Intent(getContext(), FriendActivity.class));
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Clicks while a load is still in progress are ignored, so the request is not started
        // twice.
        if (mLoadStateView.isLoading()) return;
        refreshView();
    }

    @OnClick(R.id.tv_send)
    public void send() {
        if (ResubmitUtil.isRepeatClick()) return;
        // The helper supplies the text to post; a comment is sent only once a post has been chosen
        // through its comment button.
        String content = mInputHelper.send();
        if (mPostsInfo != null) postsComment(mPostsInfo, content);
    }

    @OnClick(R.id.iv_emoji)
    public void emoji() {
        if (ResubmitUtil.isRepeatClick()) return;
        mInputHelper.emoji();
    }

    @OnClick(R.id.id_posted)
    public void posted() {
        if (ResubmitUtil.isRepeatClick()) return;
        // A result with code 126 and RESULT_OK reloads the list in onActivityResult.
        startActivityForResult(new Intent(getContext(), FamilyPostedActivity.class), 126);
    }

    private void initView() {
        RecyclerView recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new GroupDetailRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setPostsClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) return;
                // The clicked view's tag is read as the PostsInfo; a null tag does nothing.
                // Request code 134 makes a returning detail screen reload the list.
                PostsInfo info = (PostsInfo) view.getTag();
                if (info != null) {
                    JumpUtil.jumpFamilyPostsDetail(FamilyFragment.this, CacheUtil.getProjectId(), info.getId(), info.getTitle(), 134);
                }
            }
        });
        mAdapter.setPostsLikeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) return;
                PostsInfo info = (PostsInfo) view.getTag();
                if (info != null) {
                    // isUp "0" sends optType "1" (like), and any other value sends "2". Example:
                    // isUp "0" with upNum 5 becomes isUp "1" with upNum 6 when the request
                    // succeeds.
                    postsLike(info, "0".equals(info.getIsUp()) ? "1" : "2");
                }
            }
        });
        mAdapter.setOnPostsCommentListener(new GroupDetailRecyclerAdapter.OnPostsCommentListener() {
            @Override
            public void onPostsComment(PostsInfo info, String input) {
                if (info != null && !ResubmitUtil.isRepeatClick()) {
                    // The post is recorded before the input opens, because onDraft and send() both
                    // act on mPostsInfo; the post's saved draft is passed in so earlier text comes
                    // back.
                    mPostsInfo = info;
                    mInputHelper.comment(info.getInput());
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
                pageIndex++;
                getPostsList();
            }
        });
        // The host activity must be a BaseSwipBackActivity, or this cast throws. The draft
        // listener stores typed text on the current post and redraws the list.
        mInputHelper = new CommentInputHelper((BaseSwipBackActivity) getActivity(), v_send, et_send, tv_send, iv_emoji,
                v_emoji, viewpager_emoji, indicator_emoji, v_ime_space, new CommentInputHelper.OnDraftListener() {
            @Override
            public void onDraft(String content) {
                if (mPostsInfo != null) {
                    mPostsInfo.setInput(content);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void refreshView() {
        // Hides the content and shows the loading state, then loads page 1 fresh.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getPostsList();
    }

    private void getPostsList() {
        mFamilyPostsElement.setParams(CacheUtil.getProjectId(), "", pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mFamilyPostsElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                List<FamilyPostsInfo> list = mFamilyPostsElement.parseResponse(data);
                // Old items are cleared only when the response arrives, so they stay visible while
                // a pull-down is loading.
                if (isRefresh) mList.clear();
                if (list != null) {
                    for (FamilyPostsInfo info : list) {
                        if (info != null) {
                            // Null entries are skipped, and each post is tagged with data type 47
                            // before it is added.
                            info.setDateType(47);
                            mList.add(info);
                        }
                    }
                }
                pullToRefresh.onRefreshComplete();
                // If nothing is left after the merge, the empty state replaces the content.
                if (mList.isEmpty()) {
                    VisibleUtil.visible(mLoadStateView);
                    VisibleUtil.gone(mUiContainer);
                    mLoadStateView.loadEmpty();
                    return;
                }
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                // A page shorter than pageSize, or one that could not be parsed, ends the list.
                // Pull-up is turned off and the type 43 row is appended last, and because pull-up
                // is off no later page can land after it. Example: 7 of 10 items gives
                // PULL_FROM_START, while a full 10 keeps BOTH.
                if (list == null || list.size() < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new ServiceItemBean(43));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pullToRefresh.onRefreshComplete();
                // A failed first page shows the failure state. A failed append keeps the list,
                // rolls pageIndex back so the next pull-up asks for the same page, and shows a
                // toast.
                if (isRefresh) {
                    VisibleUtil.visible(mLoadStateView);
                    VisibleUtil.gone(mUiContainer);
                    mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getContext()));
                } else {
                    pageIndex--;
                    ToastUtil.showToast(getContext(), VolleyErrorHelper.getMessage(error, getContext()));
                }
            }
        }));
    }

    /**
     * optType：1-点赞 2-取消点赞
     */
    private void postsLike(final PostsInfo info, final String optType) {
        // optType is the only parameter that varies; the two fixed "2" values are sent unchanged
        // on every call.
        mPostsLikeElement.setParams(info.getId(), "2", "2", optType);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mPostsLikeElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                boolean up = "1".equals(optType);
                info.setIsUp(up ? "1" : "0");
                // The count never goes below 0, e.g. unliking with upNum 0 keeps 0.
                info.setUpNum(Math.max(0, info.getUpNum() + (up ? 1 : -1)));
                mAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleError(error, getContext());
            }
        }));
    }

    private void postsComment(final PostsInfo info, final String content) {
        mPostsCommentElement.setParams("", "1", info.getId(), "1", content);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mPostsCommentElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                ToastUtil.showToast(getContext(), "评论成功");
                // On success the draft is cleared and the comment count goes up by one locally; no
                // reload happens.
                info.setInput("");
                info.setCommentNum(info.getCommentNum() + 1);
                mAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleError(error, getContext());
                // On failure the sent text is put back as the post's draft, so the user does not
                // lose it.
                info.setInput(content);
                mAdapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new post (126) or a detail screen (134) returning RESULT_OK reloads from page 1.
        if ((requestCode == 126 || requestCode == 134) && resultCode == Activity.RESULT_OK) {
            refreshView();
        }
    }

    @Override
    protected void onViewVisible(boolean visible) {
        if (visible) {
            StatusBarUtil.setDarkMode(getActivity());
        } else if (mInputHelper != null) {
            mInputHelper.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the pending requests keeps their callbacks from touching views that unbind()
        // is about to release.
        VolleyUtil.getInstance().cancelPendingRequests(mFamilyPostsElement);
        VolleyUtil.getInstance().cancelPendingRequests(mPostsLikeElement);
        VolleyUtil.getInstance().cancelPendingRequests(mPostsCommentElement);
        // Assumes onCreateView ran, since mInputHelper is created there.
        mInputHelper.destroy();
        if (mUnbinder != null) mUnbinder.unbind();
    }
}
