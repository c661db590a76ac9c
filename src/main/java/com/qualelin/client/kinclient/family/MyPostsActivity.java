/*
 * Shows a paged list of posts that can be liked, commented on and shared, and subclasses swap in
 * their own list source by overriding getPostsList and getTitleText. onCreate binds the views and
 * builds the adapter and comment input helper, then calls refreshView. refreshView calls
 * getPostsList, whose reply goes to onPostsLoaded or onPostsFailed, and both of those end in
 * loadComplete, which picks between the state view and the list and sets the pull mode. The fields
 * mList, isRefresh, pageIndex and mPostsInfo are shared across these steps. Any successful like,
 * comment or detail change sets RESULT_OK, which tells the caller to refresh.
 */
package com.qualelin.client.kinclient.family;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.chat.views.EmojiIndicatorView;
import com.qualelin.client.kinclient.circle.adapter.GroupDetailRecyclerAdapter;
import com.qualelin.client.kinclient.circle.data.PostsInfo;
import com.qualelin.client.kinclient.circle.download.MyPostsElement;
import com.qualelin.client.kinclient.circle.download.PostsCommentElement;
import com.qualelin.client.kinclient.circle.download.PostsLikeElement;
import com.qualelin.client.kinclient.family.helper.CommentInputHelper;
import com.qualelin.client.kinclient.html.HtmlLoadingHelper;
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
 * 我的帖子（邻里说说），可点赞、评论、分享；FriendPostsActivity、CommunityTopicActivity、circle.GroupPostsActivity 换用各自的列表
 */
public class MyPostsActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    public TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    public LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    public View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    public PullToRefreshRecyclerView pullToRefresh;
    @BindView(R.id.id_send)
    public View v_send;
    @BindView(R.id.et_send)
    public EditText et_send;
    @BindView(R.id.tv_send)
    public TextView tv_send;
    @BindView(R.id.iv_emoji)
    public ImageView iv_emoji;
    @BindView(R.id.id_ime_space)
    public View v_ime_space;
    @BindView(R.id.id_emoji)
    public View v_emoji;
    @BindView(R.id.viewpager_emoji)
    public ViewPager viewpager_emoji;
    @BindView(R.id.id_indicator_emoji)
    public EmojiIndicatorView indicator_emoji;

    /**
     * Protected so that subclasses can reach the list adapter.
     */
    protected GroupDetailRecyclerAdapter mAdapter;
    private CommentInputHelper mInputHelper;
    /**
     * Holds the posts of every loaded page, plus one footer item of type 43 once the last page has
     * arrived. The adapter is given this same instance on each load.
     */
    private List<ServiceItemBean> mList;
    /**
     * When true, the next successful load replaces mList. When false, the load is appended as a
     * further page.
     */
    private boolean isRefresh = true;
    protected int pageIndex = 1;
    protected int pageSize = 10;
    /**
     * Holds the post most recently liked or opened for commenting. The like, comment and draft
     * callbacks update this object in place.
     */
    private PostsInfo mPostsInfo;
    private MyPostsElement mMyPostsElement;
    private PostsLikeElement mPostsLikeElement;
    private PostsCommentElement mPostsCommentElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_posts);
        ButterKnife.bind(this);
        tvActionTitle.setText(getTitleText());
        initView();
        // The request elements must exist before refreshView, because the parent's getPostsList
        // uses mMyPostsElement straight away.
        mMyPostsElement = new MyPostsElement();
        mPostsLikeElement = new PostsLikeElement();
        mPostsCommentElement = new PostsCommentElement();
        refreshView();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps on the state view are ignored while a load is already running, which prevents
        // duplicate page-1 requests.
        if (mLoadStateView.isLoading()) return;
        mLoadStateView.loading();
        getPostsList();
    }

    @OnClick(R.id.tv_send)
    public void send() {
        if (ResubmitUtil.isRepeatClick()) return;
        // The helper hands back the typed text. If no post has been chosen as the target, nothing
        // is sent.
        String content = mInputHelper.send();
        if (mPostsInfo != null) postsComment(mPostsInfo.getId(), content);
    }

    @OnClick(R.id.iv_emoji)
    public void emoji() {
        if (ResubmitUtil.isRepeatClick()) return;
        mInputHelper.emoji();
    }

    protected String getTitleText() {
        String title = getIntent().getStringExtra("key_group_name");
        return TextUtils.isEmpty(title) ? "我的帖子" : title;
    }

    private void initView() {
        // Pulling stays disabled until the first load finishes, and after that loadComplete
        // chooses the mode.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        RecyclerView recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GroupDetailRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setPostsClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) return;
                PostsInfo info = (PostsInfo) view.getTag();
                if (info != null) {
                    // Request code 134 is matched in onActivityResult, so that changes made on the
                    // detail screen reload this list.
                    JumpUtil.jumpPostsDetail(MyPostsActivity.this, CacheUtil.getProjectId(), info.getId(), info.getTitle(), 134);
                }
            }
        });
        mAdapter.setPostsLikeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) return;
                PostsInfo info = (PostsInfo) view.getTag();
                if (info != null) {
                    mPostsInfo = info;
                    // The next action is picked from the current state. For example, isUp "0"
                    // sends "1" (like), while "1", null or any other value sends "2" (unlike).
                    postsLike(info.getId(), "0".equals(info.getIsUp()) ? "1" : "2");
                }
            }
        });
        mAdapter.setShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) return;
                PostsInfo info = (PostsInfo) view.getTag();
                if (info != null) {
                    HtmlLoadingHelper.share(MyPostsActivity.this, info.getTitle(), info.getDescription(), "", "", 3, info.getId());
                }
            }
        });
        mAdapter.setOnPostsCommentListener(new GroupDetailRecyclerAdapter.OnPostsCommentListener() {
            @Override
            public void onPostsComment(PostsInfo info, String input) {
                if (ResubmitUtil.isRepeatClick()) return;
                if (info != null) {
                    mPostsInfo = info;
                    // The post's saved draft, if any, is put back into the input box.
                    mInputHelper.comment(info.getInput());
                }
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A pull-down restarts at page 1 and sets the list to be replaced rather than
                // appended.
                isRefresh = true;
                pageIndex = 1;
                getPostsList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // The page is moved forward before the request is sent, and if the request fails,
                // loadComplete steps it back.
                pageIndex++;
                getPostsList();
            }
        });
        mInputHelper = new CommentInputHelper(this, v_send, et_send, tv_send, iv_emoji, v_emoji, viewpager_emoji,
                indicator_emoji, v_ime_space, new CommentInputHelper.OnDraftListener() {
            @Override
            public void onDraft(String content) {
                // Each draft is stored on the target post so the adapter can show it again. With
                // no target post, the draft is discarded.
                if (mPostsInfo != null) {
                    mPostsInfo.setInput(content);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 获取帖子列表，结果交给 onPostsLoaded / onPostsFailed
     */
    protected void getPostsList() {
        // This default source takes only paging parameters, so it lists the signed-in user's own
        // posts.
        mMyPostsElement.setParams(pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mMyPostsElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                onPostsLoaded(mMyPostsElement.parseResponse(data));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPostsFailed(error);
            }
        }));
    }

    /**
     * Builds the merged list from a page of results. Null entries are skipped, and each post is
     * given data type 47 so the adapter chooses the post layout for it.
     */
    protected void onPostsLoaded(List<? extends PostsInfo> list) {
        if (mList == null) mList = new ArrayList<>();
        if (isRefresh) mList.clear();
        if (list != null) {
            for (PostsInfo info : list) {
                if (info != null) {
                    info.setDateType(47);
                    mList.add(info);
                }
            }
        }
        // The size passed on is the raw reply length, including any null entries, so it compares
        // directly with pageSize.
        loadComplete(true, list != null ? list.size() : 0, "");
    }

    protected void onPostsFailed(VolleyError error) {
        // A failure counts as zero items and carries the error text meant for the user.
        loadComplete(false, 0, VolleyErrorHelper.getMessage(error, this));
    }

    /**
     * Moves the screen to a settled state after a load finishes. On success with nothing to show,
     * the empty view replaces the list and only pull-down stays enabled. On a failed first page,
     * the error fills the screen. On a failed later page, a toast is shown, pageIndex goes back
     * one so the next pull-up asks for the same page (page 3 fails, so pageIndex becomes 2 and the
     * retry asks for 3 again), and both pull directions stay available.
     */
    private void loadComplete(boolean isSuccess, int size, String message) {
        pullToRefresh.onRefreshComplete();
        if (isSuccess) {
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(message)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(message);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                return;
            }
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            // A short page means the last page. For example, with pageSize 10, a reply of 7
            // appends the footer and disables pull-up, while a reply of 10 allows pulling both
            // ways.
            if (size < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new ServiceItemBean(43));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else if (isRefresh) {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loadFailed(message);
            pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            ToastUtil.showToast(this, message);
            pageIndex--;
            pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * Shows the full-screen loading state and reloads from page 1, replacing the list. The
     * constructor path and the result handlers both use it.
     */
    protected void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getPostsList();
    }

    /**
     * 点赞 optType：1-点赞 2-取消点赞
     */
    private void postsLike(String objectId, final String optType) {
        showLoadingDialog();
        // The last argument is the like or unlike action, and the other arguments are fixed
        // values.
        mPostsLikeElement.setParams(objectId, "2", "2", optType);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mPostsLikeElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                dissmissLoadingDialog();
                ToastUtil.showToast(MyPostsActivity.this, "1".equals(optType) ? "已点赞" : "已取消点赞");
                // The result is marked OK so the screen that opened this one knows a post changed.
                setResult(RESULT_OK);
                if ("1".equals(optType)) {
                    // The local count is changed in place and no list reload happens. Unliking
                    // never lets the count go below 0.
                    mPostsInfo.setIsUp("1");
                    mPostsInfo.setUpNum(mPostsInfo.getUpNum() + 1);
                } else {
                    mPostsInfo.setIsUp("0");
                    if (mPostsInfo.getUpNum() > 0) mPostsInfo.setUpNum(mPostsInfo.getUpNum() - 1);
                }
                mAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, MyPostsActivity.this);
            }
        }));
    }

    /**
     * 评论，失败时保留输入内容
     */
    private void postsComment(String objectId, final String content) {
        showLoadingDialog();
        // Only the target id and the text vary, and every other argument is a fixed value.
        mPostsCommentElement.setParams("", "1", objectId, "1", content);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mPostsCommentElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                dissmissLoadingDialog();
                ToastUtil.showToast(MyPostsActivity.this, "评论成功");
                setResult(RESULT_OK);
                // On success the draft is cleared and the comment count goes up by one, with no
                // list reload.
                mPostsInfo.setInput("");
                mPostsInfo.setCommentNum(mPostsInfo.getCommentNum() + 1);
                mAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, MyPostsActivity.this);
                // On failure the text becomes the post's draft again, so nothing the user typed is
                // lost.
                mPostsInfo.setInput(content);
                mAdapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 134 is the detail request code used in initView. A change made on that screen is passed
        // back to this screen's caller and the list is reloaded.
        if (requestCode == 134 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            refreshView();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The input helper sees each touch first. If it consumes the event, normal dispatch is
        // skipped for that event.
        return (mInputHelper != null && mInputHelper.dispatchTouchEvent(ev)) || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests still pending for all three elements are cancelled, so Volley does not deliver
        // their callbacks to this finished screen.
        VolleyUtil.getInstance().cancelPendingRequests(mMyPostsElement);
        VolleyUtil.getInstance().cancelPendingRequests(mPostsLikeElement);
        VolleyUtil.getInstance().cancelPendingRequests(mPostsCommentElement);
        mInputHelper.destroy();
    }
}
