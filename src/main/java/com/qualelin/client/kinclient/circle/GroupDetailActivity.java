/*
 * Builds the group detail screen. The group header, its pinned posts and a page of ordinary posts
 * load as a chain of Volley requests, each started from the previous one's callback, into one
 * shared list that is handed to the recycler adapter. Taps on rows lead to other screens or fire
 * requests for joining, signing in, liking and commenting. Liking and commenting update the tapped
 * post in place; most other successes reload the whole chain. An inline comment bar with an emoji
 * panel is coordinated with the soft keyboard through the showIme, showEmoji and isSend flags.
 * Per-post comment drafts are kept on the tapped post.
 */
package com.qualelin.client.kinclient.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.action.ActionRecordUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.chat.adapter.EmotionGridViewAdapter;
import com.qualelin.client.kinclient.chat.adapter.EmotionPagerAdapter;
import com.qualelin.client.kinclient.chat.util.EmotionUtils;
import com.qualelin.client.kinclient.chat.util.Utils;
import com.qualelin.client.kinclient.chat.views.EmojiIndicatorView;
import com.qualelin.client.kinclient.circle.adapter.GroupDetailRecyclerAdapter;
import com.qualelin.client.kinclient.circle.data.GroupDetailInfo;
import com.qualelin.client.kinclient.circle.data.PostsInfo;
import com.qualelin.client.kinclient.circle.download.CheckForbidElement;
import com.qualelin.client.kinclient.circle.download.GroupAddElement;
import com.qualelin.client.kinclient.circle.download.GroupDetailElement;
import com.qualelin.client.kinclient.circle.download.GroupSignElement;
import com.qualelin.client.kinclient.circle.download.PostsCommentElement;
import com.qualelin.client.kinclient.circle.download.PostsLikeElement;
import com.qualelin.client.kinclient.circle.download.PostsListElement;
import com.qualelin.client.kinclient.circle.download.TopPostsElement;
import com.qualelin.client.kinclient.html.HtmlLoadingHelper;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.juize.tools.utils.InputMethodUtils;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.ScreenUtil;
import com.juize.tools.utils.SoftKeyBoardListener;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组详情Activity
 */
public class GroupDetailActivity extends BaseSwipBackActivity {
    private final String TAG = "GroupDetailActivity";

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer; // 主页面容器
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    private RecyclerView recyclerView;
    private GroupDetailRecyclerAdapter mAdapter;
    /**
     * True for the first load, pull-down and refreshView, and false for load-more. loadComplete
     * reads it to choose how a failed request is shown.
     */
    private boolean isRefresh = true; // 刷新
    /**
     * One-based page number for the ordinary post list. It is raised before a load-more request
     * and lowered again if that request fails.
     */
    private int pageIndex = 1;
    /**
     * Used as the page size for requests and as the threshold in loadComplete. A page shorter than
     * this marks the end of the list.
     */
    private int pageSize = 10;
    /**
     * The single list backing the adapter, in this order: the group detail entry, the pinned
     * posts, every loaded page of posts, then the optional end footer. It is cleared only when a
     * new detail response arrives, so load-more pages are appended to it.
     */
    private List<ServiceItemBean> mList;
    private String mId, mTitle;
    private GroupDetailElement mGroupDetailElement;
    private TopPostsElement mTopPostsElement;
    private PostsListElement mPostsListElement;
    private GroupAddElement mGroupAddElement;
    private GroupSignElement mGroupSignElement;
    private PostsLikeElement mPostsLikeElement;
    @BindView(R.id.et_send)
    EditText et_send;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.iv_emoji)
    ImageView iv_emoji;
    @BindView(R.id.id_emoji)
    View v_emoji;
    @BindView(R.id.id_send)
    View v_send;
    @BindView(R.id.id_indicator_emoji)
    EmojiIndicatorView indicator_emoji;
    @BindView(R.id.viewpager_emoji)
    ViewPager viewpager_emoji;
    @BindView(R.id.id_ime_space)
    View v_ime_space;
    /**
     * Set by send() so that the keyboard-hide callback that follows treats the hide as a send and
     * does not save the text as a draft.
     */
    private boolean isSend = false;
    /**
     * Tracks whether the soft keyboard is up; only the keyboard listener sets it.
     */
    private boolean showIme = false;
    /**
     * Tracks whether the emoji panel is open instead of the keyboard.
     */
    private boolean showEmoji = false;
    /**
     * The post most recently targeted by a like or comment tap. Like and comment results, drafts
     * and the comment bar all read or write this one object, so each tap must set it before its
     * request starts.
     */
    private PostsInfo mPostsInfo;
    private PostsCommentElement mPostsCommentElement;

    private EmotionPagerAdapter mEmojiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView runs. The loading state is shown and the content
        // hidden until loadComplete decides what to show.
        setContentView(R.layout.activity_group_detail);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        // 绑定控件，绑定回调事件
        ButterKnife.bind(this);
        // This registration is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        mId = getIntent().getStringExtra("key_group_id");
        mTitle = getIntent().getStringExtra("key_group_name");

        // 初始化标题栏
        initActionBar();
        // 初始化UI
        initView();
        // 初始化数据
        initData();
        // Shows the spinner and hides the content, then starts the detail, pinned and list chain.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getGroupDetail();


    }

    /**
     * Having this public onEvent method lets register(this) succeed, since greenrobot EventBus
     * rejects a subscriber with no onEvent methods. The event itself is ignored.
     */
    public void onEvent(EventUtil util) {

    }

    /**
     * 返回
     */
    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    /**
     * 重新加载
     */
    @OnClick(R.id.tv_reload)
    public void reload() {
        // Skipping the reload while a load is running stops a second chain from starting and
        // adding rows to mList twice.
        if (mLoadStateView.isLoading()) return; // 正在加载中，返回
        mLoadStateView.loading();
        getGroupDetail();
    }

    @OnClick(R.id.id_posted)
    public void posted() {
        // Posting first asks the server whether the user is muted; the posting screen opens only
        // from checkedForbid.
        if (ResubmitUtil.isRepeatClick()) return;
        hideIme();
        checkForbid(0);
    }

    /*
     * 发布
     * */
    @OnClick(R.id.tv_send)
    public void send() {
        if (ResubmitUtil.isRepeatClick()) return;
        String content = et_send.getText().toString().trim();
        // If the keyboard is up, hiding it below fires keyBoardHide. Copying showIme here makes
        // that callback skip draft saving. If only the emoji panel was open, no hide callback is
        // expected, so isSend stays false.
        isSend = showIme;
        // The emoji panel is closed by hand because no keyboard callback will close it.
        if (showEmoji) {
            showEmoji = false;
            iv_emoji.setImageResource(R.drawable.pic_emoji);
            VisibleUtil.gone(v_emoji);
        }
        et_send.clearFocus();
        InputMethodUtils.hide(this, et_send);
        VisibleUtil.gone(v_send);
        LogUtil.e(TAG, "send: " + content);
        // tv_send is enabled only for non-blank text (see the TextWatcher), so content is normally
        // non-empty here. The comment goes to the post last chosen for commenting.
        if(mPostsInfo!=null) postsComment(mPostsInfo.getId(), content);
    }

    /*
     * emoji表情
     * */
    @OnClick(R.id.iv_emoji)
    public void emoji() {
        if (ResubmitUtil.isRepeatClick()) return;

        // Swaps between the emoji panel and the keyboard. The keyboard spacer is shown only in
        // keyboard mode, so the panel takes its place instead of stacking under it. Focus is kept
        // on et_send in both modes so emoji insertion and deletion reach it.
        if (showEmoji) {
            showEmoji = false;
            iv_emoji.setImageResource(R.drawable.pic_emoji);
            VisibleUtil.gone(v_emoji);
            VisibleUtil.visible(v_ime_space);
            et_send.requestFocus();
            InputMethodUtils.show(this, et_send);
        } else {
            showEmoji = true;
            iv_emoji.setImageResource(R.drawable.pic_keyboard);
            VisibleUtil.visible(v_emoji);
            VisibleUtil.gone(v_ime_space);
            et_send.requestFocus();
            InputMethodUtils.hide(this, et_send);
        }
    }

    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        tvActionTitle.setText(mTitle);
    }

    /**
     * 初始化UI
     */
    private void initView() {
        // Pull gestures stay off until the first loadComplete picks a mode from the result.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GroupDetailRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // Each row listener reads its model from the clicked view's tag and does nothing when the
        // tag is null. ResubmitUtil drops fast repeat taps.
        mAdapter.setMemberListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) return;
                hideIme();
                GroupDetailInfo info = (GroupDetailInfo) view.getTag();
                if (info != null) {
                    Intent intent = new Intent(GroupDetailActivity.this, GroupMemberActivity.class);
                    intent.putExtra("key_group_id", mId);
                    intent.putExtra("key_group_info", info);
                    startActivity(intent);
                }
            }
        });
        mAdapter.setRankingListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) return;
                hideIme();
                // 跳转
                JumpUtil.jumpGroupRanking(GroupDetailActivity.this, CacheUtil.getProjectId(), "活跃度排名");
            }
        });
        mAdapter.setDigestPostsListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) return;
                hideIme();
                GroupDetailInfo info = (GroupDetailInfo) view.getTag();
                if (info != null) {
                    // 跳转
                    JumpUtil.jumpGroupPosts(GroupDetailActivity.this, mId, "精华贴");
                }
            }
        });
        mAdapter.setActivityPostsListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) return;
                hideIme();
                GroupDetailInfo info = (GroupDetailInfo) view.getTag();
                if (info != null) {
                    // 跳转
                    JumpUtil.jumpGroupActivities(GroupDetailActivity.this, mId, "活动贴");
                    // 记录功能点
                    ActionRecordUtil.recordFunctionPoint(GroupDetailActivity.this, "point_106");
                }
            }
        });
        mAdapter.setClockListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) return;
                hideIme();
                GroupDetailInfo info = (GroupDetailInfo) view.getTag();
                // Sign-in is sent only when the tagged signStatus is "0". Any other value makes
                // the tap do nothing.
                if (info != null && "0".equals(info.getSignStatus())) {
                    groupSign();
                }
            }
        });
        mAdapter.setJoinListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) return;
                hideIme();
                GroupDetailInfo info = (GroupDetailInfo) view.getTag();
                if (info != null) {
                    if ("0".equals(info.getStatus())) { // 未加入--------加入小组
                        addGroup("1");
                    } else { // 已加入--------退出小组
                        addGroup("2");
                    }
                }
            }
        });

        mAdapter.setPostsClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) return;
                hideIme();
                PostsInfo info = (PostsInfo) view.getTag();
                if (info != null) {
                    // The 134 passed here is the request code matched in onActivityResult to
                    // reload after returning from post detail.
                    JumpUtil.jumpPostsDetail(GroupDetailActivity.this, CacheUtil.getProjectId(), info.getId(), info.getTitle(), 134);
                }
            }
        });
        mAdapter.setPostsLikeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) return;
                hideIme();
                PostsInfo info = (PostsInfo) view.getTag();
                if (info != null) {
                    // The tapped post is stored before the request so that refreshItem later
                    // updates this post's like state.
                    mPostsInfo = info;
                    if ("0".equals(info.getIsUp())) { // 未点赞
                        postsLike(info.getId(), "1");
                    } else {
                        postsLike(info.getId(), "2");
                    }
                }
            }
        });

        mAdapter.setShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) return;
                hideIme();
                PostsInfo info = (PostsInfo) view.getTag();
                if(info!=null) sharePosts(info);
            }
        });
        mAdapter.setOnPostsCommentListener(new GroupDetailRecyclerAdapter.OnPostsCommentListener() {
            @Override
            public void onPostsComment(PostsInfo info, String content) {
                if (ResubmitUtil.isRepeatClick()) return;
                if(info!=null) {
                    // Storing the post here is required: checkedForbid reads its draft without a
                    // null check, and send() comments on it.
                    mPostsInfo = info;
                    checkForbid(1);
                }
            }
        });

        //listview_pull_to_refresh
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // 刷新
                isRefresh = true;
                pageIndex = 1;
                getGroupDetail();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // 加载更多
                isRefresh = false;
                pageIndex++;
                getPostsList();
            }

        });

        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除历史搜索？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isConfirm) {
            }
        });


        // 监听输入框变化
        et_send.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input such as "   " trims to empty and keeps the send button
                // disabled.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    tv_send.setEnabled(false);
                } else {
                    tv_send.setEnabled(true);
                }
            }
        });

        // 键盘监听
        mSoftKeyBoardListener = new SoftKeyBoardListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                LogUtil.e("CHAT", "keyBoardShow..." + height);
                showIme = true;
                VisibleUtil.visible(v_ime_space);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v_ime_space.getLayoutParams();
                // The spacer is sized to the reported keyboard height so the comment bar sits
                // above the keyboard.
                layoutParams.height = height;
                v_ime_space.setLayoutParams(layoutParams);
                if (showEmoji) { // 显示emoji
                    showEmoji = false;
                    iv_emoji.setImageResource(R.drawable.pic_emoji);
                    VisibleUtil.gone(v_emoji);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                LogUtil.e(TAG, "keyBoardHide..." + height + ", " + isSend);
                showIme = false;
                VisibleUtil.gone(v_ime_space);
                // A hide that comes from send() only clears the flag. The comment request, not
                // this callback, decides what happens to the text.
                if (isSend) {
                    isSend = false;
                } else { // 保存
                    // Any other hide, such as the back key or switching to emojis, stores the
                    // trimmed text on the current post as its draft and redraws the list.
                    String content = et_send.getText().toString().trim();
                    LogUtil.e(TAG, "send cancel: " + content);
                    if(mPostsInfo!=null) {
                        mPostsInfo.setInput(content);
                        mAdapter.notifyDataSetChanged();
                    }
                    // When the keyboard was hidden to open the emoji panel, the comment bar must
                    // stay visible.
                    if (!showEmoji) {
                        et_send.clearFocus();
                        VisibleUtil.gone(v_send);
                    }
                }
            }
        });

        // emoji表情
        initEmoji();

    }

    private SoftKeyBoardListener mSoftKeyBoardListener;

    /**
     * Creates one request element per endpoint. This must run before any request; onCreate calls
     * it after initView, which only registers callbacks that run later.
     */
    private void initData() {
        mGroupDetailElement = new GroupDetailElement();
        mTopPostsElement = new TopPostsElement();
        mPostsListElement = new PostsListElement();
        mGroupAddElement = new GroupAddElement();
        mGroupSignElement = new GroupSignElement();
        mPostsLikeElement = new PostsLikeElement();
        mPostsCommentElement = new PostsCommentElement();
        mCheckForbidElement = new CheckForbidElement();
    }

    private void hideIme() {
        InputMethodUtils.hide(this, et_send);
    }

    /**
     * 获取小组详情
     */
    private void getGroupDetail() {
        // First step of the load chain. Only a successful, non-null detail moves on to the pinned
        // posts.
        mGroupDetailElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGroupDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                // 解析返回值
                GroupDetailInfo info = mGroupDetailElement.parseResponse(data);
                if (info != null) {
                    // The detail, pinned and list entries get different setDateType tags (45, 46,
                    // 47) so they can be told apart in the shared list.
                    info.setDateType(45);
                    // mList is cleared here, not in the refresh callers, so the old rows stay on
                    // screen until new detail data arrives.
                    if (mList == null) mList = new ArrayList<>();
                    mList.clear();
                    mList.add(info);
                    getTopPosts();
                } else {
                    // A null parse shows the empty state and stops the chain here.
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 失败
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, GroupDetailActivity.this));

            }
        }));
    }

    /**
     * 获取置顶帖
     */
    private void getTopPosts() {
        // Page 1 with size 10000 is meant to fetch every pinned post in one request.
        mTopPostsElement.setParams(mId, 1, 10000);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mTopPostsElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                // 解析数据
                List<PostsInfo> list = mTopPostsElement.parseResponse(data);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        PostsInfo info = list.get(i);
                        if (info != null) {
                            info.setDateType(46);
                            mList.add(info);
                        }
                    }
                }
                // The chain goes on to the post list whether or not any pinned posts came back.
                getPostsList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure here is ignored so that ordinary posts still load.
                getPostsList();
            }
        }));
    }

    /**
     * 获取帖子列表
     */
    private void getPostsList() {
        // Uses the current pageIndex: 1 on refresh, or the raised value on load-more.
        mPostsListElement.setParams(mId, "1", pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mPostsListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                // 解析数据
                List<PostsInfo> list = mPostsListElement.parseResponse(data);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        PostsInfo info = list.get(i);
                        if (info != null) {
                            info.setDateType(47);
                            mList.add(info);
                        }
                    }
                }
                // Only this page's post count is passed on, not the size of mList. loadComplete
                // compares it with pageSize.
                loadComplete(true, list != null ? list.size() : 0, "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, GroupDetailActivity.this));

            }
        }));
    }

    /**
     * 数据加载完成
     */
    private void loadComplete(boolean isSuccesss, int size, String message) {
        // Ends the pull animation, then either shows data or reports the failure.
        pullToRefresh.onRefreshComplete();
        if (isSuccesss) { // 加载成功
            // This branch is reached only if no row at all was collected.
            if (mList == null || mList.isEmpty()) { // 为空
                if (TextUtils.isEmpty(message)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(message);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
            } else { // 有数据
                // 显示
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);

                // With pageSize 10, a page of 7 posts adds the footer entry (value 43) and allows
                // only pull-down. A full page of 10 allows pulling both ways so more can load.
                if (size < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    // 添加"没有更多了"布局
                    mList.add(new ServiceItemBean(43));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // 显示数据
                mAdapter.setList(mList);
            }

        } else { // 加载失败
            // On a refresh failure the pull mode becomes PULL_FROM_START either way. An empty list
            // shows the error page; otherwise whatever mList holds is shown.
            if (isRefresh) {
                if (mList == null || mList.isEmpty()) { // 空布局
                    VisibleUtil.visible(mLoadStateView);
                    VisibleUtil.gone(mUiContainer);
                    mLoadStateView.loadFailed(message);
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    // 显示
                    VisibleUtil.visible(mUiContainer);
                    VisibleUtil.gone(mLoadStateView);

                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    // 显示数据
                    mAdapter.setList(mList);
                }
            } else {
                // 弹出提示框
                ToastUtil.showToast(GroupDetailActivity.this, message);
                // 加载更多失败
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }

        }
    }

    /**
     * 加入/退出小组
     *
     * @param optType 操作类型：1:加入，2:退出
     */
    private void addGroup(final String optType) {
        // optType "1" joins and "2" leaves. The join listener picks "1" when the tagged status is
        // "0".
        showLoadingDialog();
        mGroupAddElement.setParams(mId, optType);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mGroupAddElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                dissmissLoadingDialog();
                if ("1".equals(optType)) { // 加入
                    ToastUtil.showToast(GroupDetailActivity.this, "加入成功");
                } else {// 退出
                    ToastUtil.showToast(GroupDetailActivity.this, "取消关注成功");
                }
                // Membership changes the header, so the whole page reloads instead of patching one
                // entry.
                refreshView();
                // RESULT_OK tells the screen that started this one that data has changed.
                setResult(RESULT_OK);
                // 发送EventBus
                EventBus.getDefault().post(new EventUtil(10));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, GroupDetailActivity.this);
            }
        }));
    }

    /**
     * 打卡
     */
    private void groupSign() {
        // Only called when the tagged signStatus is "0". On success the page reloads to show the
        // new sign-in state.
        showLoadingDialog();
        mGroupSignElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGroupSignElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                dissmissLoadingDialog();
                ToastUtil.showToast(GroupDetailActivity.this, "打卡成功");
                refreshView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 失败
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, GroupDetailActivity.this);
            }
        }));
    }

    /**
     * 点赞
     */
    private void postsLike(String objectId, final String optType) {
        showLoadingDialog();
        mPostsLikeElement.setParams(objectId, "2", "2", optType);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mPostsLikeElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                dissmissLoadingDialog();
                if ("1".equals(optType)) {
                    ToastUtil.showToast(GroupDetailActivity.this, "已点赞");
                } else {
                    ToastUtil.showToast(GroupDetailActivity.this, "已取消点赞");
                }
                setResult(RESULT_OK);
                // 刷新item
                refreshItem(1, optType);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, GroupDetailActivity.this);
            }
        }));
    }

    /**
     * 评论帖子
     */
    private void postsComment(String objectId, final String content) {
        showLoadingDialog();
        mPostsCommentElement.setParams("", "1", objectId, "1", content);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mPostsCommentElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                dissmissLoadingDialog();
                ToastUtil.showToast(GroupDetailActivity.this, "评论成功");
                setResult(RESULT_OK);
                // 刷新item
                refreshItem(2, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, GroupDetailActivity.this);
                // On failure the typed text is put back as the post's draft so it is not lost.
                refreshItem(2, content);

            }
        }));
    }

    private BaseConfirmDialog mConfirmDialog;

    private CheckForbidElement mCheckForbidElement;

    /**
     * 检查发帖是否被禁言
     * 0-发帖  1-评论
     */
    private void checkForbid(final int type) {
        showLoadingDialog();
        // No parameters are set on this element before it is queued. The type only decides what
        // happens after the answer arrives.
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mCheckForbidElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                dissmissLoadingDialog();
                // 解析禁言状态
                String status = mCheckForbidElement.parseResponse(data);
                // A null or unexpected status falls to the muted branch of checkedForbid.
                checkedForbid(status, type);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                // 失败
                VolleyErrorHelper.handleError(error, GroupDetailActivity.this);
            }
        }));
    }

    /**
     * 检查发帖是否被禁言 --- 已检查
     */
    private void checkedForbid(String status, int type) {
        // Only the exact string "1" counts as not muted. Type 0 opens the posting screen with
        // request code 125; type 1 opens the comment bar.
        if ("1".equals(status)) { // 没被禁言
            if(type==0) { // 发帖
                Intent intent = new Intent(this, PostedActivity.class);
                intent.putExtra("key_group_id", mId);
                startActivityForResult(intent, 125);
            }else if(type==1){ // 评论
                VisibleUtil.visible(v_send);
                v_send.bringToFront();
                // mPostsInfo must be non-null here; the comment listener sets it before calling
                // checkForbid(1). A saved draft is restored with emoji codes rendered and the
                // caret at its end.
                String content = mPostsInfo.getInput();
                if (content == null) content = "";
                et_send.setText(Utils.getEmotionContent(this, et_send, content));
                et_send.setSelection(et_send.getText().length());
                et_send.requestFocus();
                // The keyboard is shown 100 ms later on the main thread, after the bar has been
                // made visible and focused.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodUtils.show(GroupDetailActivity.this, et_send);
                    }
                }, 100);
            }
        } else { // 被禁言

            // Any status other than "1" shows this dialog. Only the confirm button opens the
            // appeal page.
            final BaseConfirmDialog confirmDialog = new BaseConfirmDialog(this);
            confirmDialog.setConfirmTitle("提示");
            confirmDialog.setConfirmInfo("由于您之前提交的内容被多个用户举报，现在您已被系统禁言。如需申诉，请联系管理员。");
            confirmDialog.setConfirmButton("取消", "联系管理员");
            confirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
                @Override
                public void onBaseConfirmClick(boolean isConfirm) {
                    if (isConfirm) { // 确定-联系管理员
                        // 跳转到申诉页面
                        JumpUtil.jumpMuteAppeal(GroupDetailActivity.this, "");
                    }
                }
            });
            confirmDialog.show();
        }
    }

    /**
     * 隐藏输入法和功能区
     */
    private void hideImeAndFunc() {
        // When the emoji panel is open the keyboard is already hidden, so keyBoardHide will not
        // run. The draft is therefore saved here instead.
        if (showEmoji) {
            showEmoji = false;
            iv_emoji.setImageResource(R.drawable.pic_emoji);
            VisibleUtil.gone(v_emoji);
            String content = et_send.getText().toString().trim();
            LogUtil.e(TAG, "send cancel: " + content);
            if(mPostsInfo!=null) {
                mPostsInfo.setInput(content);
                mAdapter.notifyDataSetChanged();
            }
        }
        et_send.clearFocus();
        InputMethodUtils.hide(this, et_send);
        VisibleUtil.gone(v_send);
    }

    /**
     * 分享
     */
    private void sharePosts(PostsInfo info) {
        if(info!=null){
            // Shares the post's title, description and id through HtmlLoadingHelper.
            HtmlLoadingHelper.share(this, info.getTitle(), info.getDescription(), "", "", 3, info.getId());
        }
    }

    /**
     * 刷新页面
     */
    private void refreshView() {
        // Resets paging and the refresh flag, then reruns the full chain behind the loading view.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getGroupDetail();
    }

    /**
     * 刷新item
     *
     * @param type  1-点赞  2-评论
     * @param value 点赞时：1-点赞  2-取消点赞；评论时：null-评论成功，否则为需保留的输入内容
     */
    private void refreshItem(int type, String value) {
        // Changes only the in-memory mPostsInfo and redraws. Nothing happens if no post was
        // chosen.
        if(mPostsInfo!=null) {
            if (type == 1) { // 1-点赞
                if ("1".equals(value)) {
                    mPostsInfo.setIsUp("1");
                    // Example: a like on a post with 5 likes sets isUp to "1" and the count to 6.
                    mPostsInfo.setUpNum(mPostsInfo.getUpNum()+1);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mPostsInfo.setIsUp("0");
                    // Unliking lowers the count but never below 0, so a count of 0 stays 0.
                    if(mPostsInfo.getUpNum()>0) mPostsInfo.setUpNum(mPostsInfo.getUpNum()-1);
                    mAdapter.notifyDataSetChanged();
                }
            } else if (type == 2) { // 评论
                // A null value means the comment went through: the draft is cleared and the count
                // goes up, for example 2 to 3. Any other value is kept as the draft.
                if(value == null) {
                    mPostsInfo.setInput("");
                    mPostsInfo.setCommentNum(mPostsInfo.getCommentNum()+1);
                    mAdapter.notifyDataSetChanged();
                }else{
                    mPostsInfo.setInput(value);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 125 is the posting screen from checkedForbid and 134 is post detail. Both pass RESULT_OK
        // up and reload.
        if (requestCode == 125 && resultCode == RESULT_OK) { // 发帖成功
            setResult(RESULT_OK);
            refreshView();
        } else if (requestCode == 134 && resultCode == RESULT_OK) { // 从帖子详情回来
            setResult(RESULT_OK);
            refreshView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Asks VolleyUtil to cancel pending requests for each of the eight request elements,
        // matching those created in initData.
        EventBus.getDefault().unregister(this);
        VolleyUtil.getInstance().cancelPendingRequests(mGroupDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mTopPostsElement);
        VolleyUtil.getInstance().cancelPendingRequests(mPostsListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGroupAddElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGroupSignElement);
        VolleyUtil.getInstance().cancelPendingRequests(mPostsLikeElement);
        VolleyUtil.getInstance().cancelPendingRequests(mPostsCommentElement);
        VolleyUtil.getInstance().cancelPendingRequests(mCheckForbidElement);

        // The keyboard listener is created in initView; it is released here if it exists.
        if (mSoftKeyBoardListener != null) mSoftKeyBoardListener.destroy();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only while the comment bar is visible: an ACTION_DOWN outside the bar closes the
        // keyboard or emoji panel and the bar.
        if (v_send.getVisibility() == View.VISIBLE) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN && isShouldHideKeyboard(getCurrentFocus(), ev)) {
                hideImeAndFunc();
                // Returning true consumes the touch, so the tap that closes the bar does not also
                // click a row below it.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v_send.getVisibility() == View.VISIBLE) {
            int[] l = {0, 0};
            v_send.getLocationInWindow(l);
            // Bounds are worked out from the bar's position in the window and compared with the
            // event's coordinates.
            int left = l[0], top = l[1], bottom = top + v_send.getHeight(), right = left + v_send.getWidth();
            // The comparisons are strict. Example: for a bar with top 1500 and height 200, y =
            // 1600 is inside, while y = 1400 or exactly 1500 counts as outside and returns true.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    // 初始化emoji表情
    public void initEmoji() {
        // Builds the emoji ViewPager: one GridView page per group of emoji names, sized from the
        // screen width.
        int screenWidth = ScreenUtil.getScreenWidth(this);

        final int spacing = Utils.dp2px(this, 12.0F);
        // Sizes the panel for 8 items per row with 9 gaps. If spacing comes out as 36 px on a 1080
        // px wide screen, itemWidth is (1080 - 324) / 8 = 94 and gvHeight is 3 * 94 + 6 * 36 =
        // 498 px.
        final int itemWidth = (screenWidth - spacing * 9) / 8;
        final int gvHeight = itemWidth * 3 + spacing * 6;

        List<GridView> gvList = new ArrayList<GridView>();
        List<String> emotionNames = new ArrayList<>();
        for (String emotionName : EmotionUtils.EMOTION_STATIC_MAP.keySet()) {
            emotionNames.add(emotionName);
            // 每23个表情作为一组,同时添加到ViewPager对应的view集合中
            if (emotionNames.size() == 23) {
                GridView gv = createEmotionGridView(emotionNames, screenWidth, spacing, itemWidth, gvHeight);
                gvList.add(gv);
                // 添加完一组表情,重置emotionNames
                emotionNames = new ArrayList<>();
            }
        }
        // 判断最后是否有不足23个表情的剩余情况
        if (emotionNames.size() > 0) {
            GridView gv = createEmotionGridView(emotionNames, screenWidth, spacing, itemWidth, gvHeight);
            gvList.add(gv);
        }

        // 初始化指示器
        indicator_emoji.initIndicator(gvList.size());

        // 将多个GridView添加显示到ViewPager中
        mEmojiAdapter = new EmotionPagerAdapter(gvList);
        viewpager_emoji.setAdapter(mEmojiAdapter);

        // The pager takes the same height as each grid page so pages are not clipped.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, gvHeight);
        viewpager_emoji.setLayoutParams(params);
        // ViewPager页面切换的监听事件
        viewpager_emoji.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Remembers the previous page so the indicator can animate from it to the newly
            // selected page.
            int oldPagerPos = 0;

            @Override
            public void onPageSelected(int position) {
                indicator_emoji.playByStartPointToNext(oldPagerPos, position);
                oldPagerPos = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });


    }

    /**
     * 创建显示表情的GridView
     */
    private GridView createEmotionGridView(List<String> emotionNames, int screenWidth, int padding, int itemWidth, int gvHeight) {
        // 创建GridView
        GridView gv = new GridView(this);
        //设置点击背景透明
        gv.setSelector(android.R.color.transparent);
        //设置8列
        gv.setNumColumns(8);
        // These values match initEmoji's maths. Across: 2 side paddings plus 7 gaps between 8
        // columns make 9 spacings. Down: 2 paddings plus 2 double-height gaps between 3 rows make
        // 6 spacings.
        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding);
        gv.setVerticalSpacing(padding * 2);
        // 给GridView设置表情图片
        gv.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, gvHeight));
        EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(this, emotionNames, itemWidth);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Adapter adapter = parent.getAdapter();
                if (adapter instanceof EmotionGridViewAdapter) {
                    EmotionGridViewAdapter emotionAdapter = (EmotionGridViewAdapter) adapter;
                    // The adapter's last position acts as delete: it sends a DEL key press to
                    // et_send.
                    if (position == emotionAdapter.getCount() - 1) {
                        et_send.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    } else {
                        String emotionName = emotionAdapter.getItem(position);
                        // 光标所在位置
                        int index = et_send.getSelectionStart();
                        StringBuilder sb = new StringBuilder(et_send.getText().toString());
                        sb.insert(index, emotionName);
                        et_send.setText(Utils.getEmotionContent(GroupDetailActivity.this, et_send, sb.toString()));
                        et_send.setSelection(index + emotionName.length());
                    }
                }
            }
        });
        return gv;
    }

}
