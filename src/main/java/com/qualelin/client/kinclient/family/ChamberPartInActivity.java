/*
 * Paged list of chamber items for the current project, filtered by a query type. It loads 10 items
 * per page through ChamberListElement. Pull-down resets to page 1 and replaces the list, pull-up
 * requests the next page and appends, and loadComplete picks the empty, failed or content view and
 * the pull mode. Like and comment taps store the item in mChamberInfo; the network callbacks later
 * change that same object and refresh the adapter. The comment input helper writes drafts back
 * into it as well. The three request elements are created once in onCreate and their pending
 * requests are cancelled in onDestroy.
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
import com.qualelin.client.kinclient.circle.download.PostsCommentElement;
import com.qualelin.client.kinclient.circle.download.PostsLikeElement;
import com.qualelin.client.kinclient.family.adapter.ChamberRecyclerAdapter;
import com.qualelin.client.kinclient.family.data.ChamberInfo;
import com.qualelin.client.kinclient.family.download.ChamberListElement;
import com.qualelin.client.kinclient.family.helper.CommentInputHelper;
import com.qualelin.client.kinclient.html.HtmlLoadingHelper;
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
 * 议事厅列表："key_query_type" 1-我发起的，2-我参与的（默认）；可点赞、评论、分享
 */
public class ChamberPartInActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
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
    @BindView(R.id.id_emoji)
    View v_emoji;
    @BindView(R.id.viewpager_emoji)
    ViewPager viewpager_emoji;
    @BindView(R.id.id_indicator_emoji)
    EmojiIndicatorView indicator_emoji;

    private ChamberRecyclerAdapter mAdapter;
    private CommentInputHelper mInputHelper;
    private List<ChamberInfo> mList;
    /**
     * True means the next successful response replaces mList; false means it is appended.
     */
    private boolean isRefresh = true;
    /**
     * The page number is 1-based. It is increased before a load-more and restored in loadComplete
     * if that load fails.
     */
    private int pageIndex = 1;
    /**
     * A page returning fewer items than this is treated as the last one.
     */
    private int pageSize = 10;
    /**
     * The item last chosen for like or comment. The callbacks read it when the response arrives,
     * not when the request was sent.
     */
    private ChamberInfo mChamberInfo;
    private ChamberListElement mChamberListElement;
    private PostsLikeElement mPostsLikeElement;
    private PostsCommentElement mPostsCommentElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView and bind must come before initView, which uses the bound views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        tvActionTitle.setText(getTitleText());
        initView();
        // The elements must exist before refreshView below, because getChamberList calls setParams
        // on mChamberListElement.
        mChamberListElement = new ChamberListElement();
        mPostsLikeElement = new PostsLikeElement();
        mPostsCommentElement = new PostsCommentElement();
        refreshView();
    }

    protected int getLayoutId() {
        return R.layout.activity_family_posts;
    }

    protected String getQueryType() {
        String type = getIntent().getStringExtra("key_query_type");
        // A missing or empty extra falls back to "2".
        return TextUtils.isEmpty(type) ? "2" : type;
    }

    protected String getTitleText() {
        // Only "1" gets the first title; any other value, including the default "2", gets the
        // second. ChamberActivity overrides this.
        return "1".equals(getQueryType()) ? "我的议事" : "我参与的议事";
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps are ignored while a load is showing. Otherwise this reuses the current pageIndex
        // and isRefresh; after a failed first load they are still 1 and true, so the same first
        // page is retried.
        if (mLoadStateView.isLoading()) return;
        mLoadStateView.loading();
        getChamberList();
    }

    @OnClick(R.id.tv_send)
    public void send() {
        if (ResubmitUtil.isRepeatClick()) return;
        String content = mInputHelper.send();
        // Nothing is sent unless an item was picked first through its comment button.
        if (mChamberInfo != null) chamberComment(mChamberInfo.getId(), content);
    }

    @OnClick(R.id.iv_emoji)
    public void emoji() {
        if (ResubmitUtil.isRepeatClick()) return;
        mInputHelper.emoji();
    }

    private void initView() {
        // Pulling stays off until loadComplete chooses a mode from the first result.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        RecyclerView recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChamberRecyclerAdapter(this);
        mAdapter.setPostsClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) return;
                // The tapped view carries its ChamberInfo as the tag; taps with a null tag are
                // ignored.
                ChamberInfo info = (ChamberInfo) view.getTag();
                if (info != null) {
                    // Request code 134 matches onActivityResult, which reloads the list when the
                    // detail screen returns RESULT_OK.
                    JumpUtil.jumpChamberDetail(ChamberPartInActivity.this, CacheUtil.getProjectId(), info.getId(), "议事详情", 134);
                }
            }
        });
        mAdapter.setPostsLikeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) return;
                ChamberInfo info = (ChamberInfo) view.getTag();
                if (info != null) {
                    mChamberInfo = info;
                    // The action is the opposite of the current state: isUp "1" sends "2" to
                    // cancel, and anything else, including null, sends "1" to like.
                    chamberLike(info.getId(), "1".equals(info.getIsUp()) ? "2" : "1");
                }
            }
        });
        mAdapter.setShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) return;
                ChamberInfo info = (ChamberInfo) view.getTag();
                if (info != null) {
                    HtmlLoadingHelper.share(ChamberPartInActivity.this, "议事厅", info.getContent(), "", "", HtmlLoadingHelper.SHARE_CHAMBER_POSTS, info.getId());
                }
            }
        });
        mAdapter.setPostsCommentListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) return;
                ChamberInfo info = (ChamberInfo) view.getTag();
                if (info != null) {
                    mChamberInfo = info;
                    // The item's saved draft is passed back to the input helper, so switching
                    // between items restores each one's unsent text.
                    mInputHelper.comment(info.getInput());
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                // A pull-down always restarts from page 1 and replaces the list.
                pageIndex = 1;
                getChamberList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // The page is raised before the request; loadComplete takes it back if the request
                // fails.
                pageIndex++;
                getChamberList();
            }
        });
        mInputHelper = new CommentInputHelper(this, v_send, et_send, tv_send, iv_emoji, v_emoji, viewpager_emoji,
                indicator_emoji, null, new CommentInputHelper.OnDraftListener() {
            @Override
            public void onDraft(String content) {
                // The draft is saved on the item chosen last, and the adapter is redrawn so the
                // list shows it.
                if (mChamberInfo != null) {
                    mChamberInfo.setInput(content);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void getChamberList() {
        // Project id, query type and paging are read at the time of the call, so each page uses
        // the current pageIndex.
        mChamberListElement.setParams(CacheUtil.getProjectId(), getQueryType(), pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mChamberListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                // A null parse result counts as zero items, not as an error.
                List<ChamberInfo> list = mChamberListElement.parseResponse(data);
                if (mList == null) mList = new ArrayList<>();
                // The list is cleared only here, after a successful refresh, so a failed refresh
                // leaves the old items in mList.
                if (isRefresh) mList.clear();
                if (list != null) {
                    for (ChamberInfo info : list) {
                        if (info != null) {
                            // Server rows get type 0, unlike the extra ChamberInfo(1) entry that
                            // loadComplete appends.
                            info.setDateType(0);
                            mList.add(info);
                        }
                    }
                }
                // size is the raw page length, null entries included, and it drives the last-page
                // check.
                loadComplete(true, list != null ? list.size() : 0, "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, ChamberPartInActivity.this));
            }
        }));
    }

    private void loadComplete(boolean isSuccess, int size, String message) {
        // The refresh spinner stops in every outcome.
        pullToRefresh.onRefreshComplete();
        if (isSuccess) {
            // An empty result shows the empty view and allows only pull-down, so the user can
            // retry from the top.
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
            // Example with pageSize 10: a page of 7 items turns load-more off and appends the
            // ChamberInfo(1) entry; a page of 10 allows both directions. If a later pull-up
            // returns 0 items, the entry is appended then.
            if (size < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new ChamberInfo(1));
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
            // A failed load-more keeps the shown items, reports the error as a toast, and steps
            // the page back so the next pull-up asks for the same page again.
            pageIndex--;
            pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * Full reset to page 1 behind the loading view. It is used on create and after the detail or
     * compose screens return RESULT_OK.
     */
    protected void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getChamberList();
    }

    /**
     * 点赞 optType：1-点赞 2-取消点赞
     */
    private void chamberLike(String objectId, final String optType) {
        // The dialog stays up until either callback dismisses it.
        showLoadingDialog();
        mPostsLikeElement.setParams(objectId, "2", "2", optType);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mPostsLikeElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                dissmissLoadingDialog();
                ToastUtil.showToast(ChamberPartInActivity.this, "1".equals(optType) ? "已点赞" : "已取消点赞");
                if ("1".equals(optType)) {
                    mChamberInfo.setIsUp("1");
                    // The count is updated locally instead of being reloaded: a like adds 1.
                    mChamberInfo.setUpNum(mChamberInfo.getUpNum() + 1);
                } else {
                    mChamberInfo.setIsUp("0");
                    // A cancel lowers the count but never below 0. Example: upNum 0 stays 0.
                    if (mChamberInfo.getUpNum() > 0) mChamberInfo.setUpNum(mChamberInfo.getUpNum() - 1);
                }
                // notifyDataSetChanged redraws every row, since the changed item's position is not
                // tracked.
                mAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, ChamberPartInActivity.this);
            }
        }));
    }

    /**
     * 评论，失败时保留输入内容
     */
    private void chamberComment(String objectId, final String content) {
        // The comment's text is held in content so the error path can put it back.
        showLoadingDialog();
        mPostsCommentElement.setParams("", "1", objectId, "1", content);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mPostsCommentElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                dissmissLoadingDialog();
                ToastUtil.showToast(ChamberPartInActivity.this, "评论成功");
                // On success the item's draft is cleared and its comment count raised by 1, with
                // no reload.
                mChamberInfo.setInput("");
                mChamberInfo.setCommentNum(mChamberInfo.getCommentNum() + 1);
                mAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, ChamberPartInActivity.this);
                // On failure the sent text is stored back as the item's draft, so it is not lost.
                mChamberInfo.setInput(content);
                mAdapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 134 && resultCode == RESULT_OK) {
            refreshView();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The input helper sees every touch first; if it consumes the event, the normal dispatch
        // is skipped. The null check covers touches that arrive before initView creates the
        // helper.
        return (mInputHelper != null && mInputHelper.dispatchTouchEvent(ev)) || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each element serves as the cancel key for its own pending requests, so no callback runs
        // against this finished screen.
        VolleyUtil.getInstance().cancelPendingRequests(mChamberListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mPostsLikeElement);
        VolleyUtil.getInstance().cancelPendingRequests(mPostsCommentElement);
        mInputHelper.destroy();
    }
}
