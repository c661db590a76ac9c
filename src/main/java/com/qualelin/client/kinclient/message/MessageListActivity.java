/*
 * Shows a paged, pull-to-refresh list of messages loaded through Volley and lets the user open or
 * mark each one. onCreate binds views, sets up the RecyclerView, the adapter's click handler and
 * the refresh listener, and creates the two request elements. It then shows the loading state and
 * requests the first page. isRefresh and pageIndex are shared by the refresh listener, the
 * response handlers and loadComplete: pull-down resets to page 1 and replaces mList, pull-up moves
 * to the next page and appends, and a failed pull-up steps pageIndex back. Tapping a jumpable item
 * opens a screen chosen by its page code. Tapping an unread item marks it read on the server, then
 * redraws the list and posts an EventBus event.
 */
package com.qualelin.client.kinclient.message;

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
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.message.adapter.MessageRecyclerAdapter;
import com.qualelin.client.kinclient.message.data.MessageInfo;
import com.qualelin.client.kinclient.message.download.MessageListElement;
import com.qualelin.client.kinclient.message.download.MessageReadElement;
import com.qualelin.client.kinclient.order.OrderDetailActivity;
import com.qualelin.client.kinclient.repair.RepairDetailActivity;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 消息列表界面
 */
public class MessageListActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    //--------- 下面是两种可能: 1.界面加载 2.界面(成功布局 + 失败布局)
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    private RecyclerView recyclerView;
    private MessageRecyclerAdapter mAdapter;
    /**
     * When true, the next successful response replaces mList; when false, it is appended. It
     * starts as true so that the first load replaces.
     */
    private boolean isRefresh = true;
    /**
     * The page sent with the next request, counting from 1. Pull-down resets it to 1, pull-up
     * increments it, and a failed pull-up decrements it.
     */
    private int pageIndex = 1;
    /**
     * A page that returns fewer items than this is treated as the last one.
     */
    private int pageSize = 20;
    /**
     * Every item loaded so far, plus a footer item once the last page is reached. The whole list
     * is handed to the adapter.
     */
    private List<MessageInfo> mList;
    private MessageListElement mMessageListElement;
    /**
     * The last tapped message. readMessage takes its id from here.
     */
    private MessageInfo mMessageInfo; // 点击查看一条消息内容使用
    private MessageReadElement mMessageReadElement; // 标记消息已读使用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        initView();
        initData();
        // The loading state covers the screen until loadComplete decides between the list, the
        // empty state and the failed state.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        // The first request uses isRefresh true and pageIndex 1, so it fills the list from
        // scratch.
        getMessageList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // A tap on the state view while a request is running is ignored, so no duplicate request
        // is sent. A reload reuses the current isRefresh and pageIndex.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        // 加载数据
        getMessageList();
    }

    private void initView() {
        tvActionTitle.setText("消息列表");
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // ---------点击事件----------
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取点击查看的那条消息对象
                mMessageInfo = (MessageInfo) v.getTag();
                if (null != mMessageInfo) {
                    // 判断消息是否可跳转
                    if ("1".equals(mMessageInfo.getIsJump())) {
                        // 根据消息的页面字段, 判断跳转页面
                        if ("PN0001".equals(mMessageInfo.getPage())) {
                            /*
                             * 跳转报修投诉详情
                             * @param objectId 投诉报修Id
                             * @param msgType （1：报修，其他：投诉）
                             */
                            Intent intent = new Intent(MessageListActivity.this, RepairDetailActivity.class);
                            // For the repair screen, the message's objectId is passed as the
                            // incident id.
                            intent.putExtra("key_incident_id", mMessageInfo.getObjectId());
                            // msgType "1" sends "repair", and any other value sends "cmplain". For
                            // example, msgType "2" opens the complaint view.
                            intent.putExtra("key_incident_type", "1".equals(mMessageInfo.getMsgType())
                                    ? "repair" : "cmplain");
                            startActivity(intent);
                        } else if ("PN0002".equals(mMessageInfo.getPage())) {
                            /*
                             * 跳转缴费订单详情
                             * @param objectId 订单Id
                             */
                            Intent intent = new Intent(MessageListActivity.this, OrderDetailActivity.class);
                            // For the order screen, the objectId is passed as the order id.
                            intent.putExtra("key_order_id", mMessageInfo.getObjectId());
                            startActivity(intent);
                        } else if ("PN0003".equals(mMessageInfo.getPage())) {
                            /*
                             * 跳转活动详情
                             * @param status 活动状态
                             * @param id 活动Id
                             */
                            MessageInfo.BusinessParamsInfo params = mMessageInfo.getParams();
                            // For PN0003 without params, nothing opens, but an unread message is
                            // still marked read below.
                            if (null != params) {
                                // 任何活动状态都跳转
                                JumpUtil.jumpActivitiesDetail(
                                        MessageListActivity.this, CacheUtil.getProjectId(),
                                        params.getId(), "活动详情", params.getStatus(), 0);
                            }
                        } else {
                            // 跳转消息详情界面
                            Intent intent = new Intent(MessageListActivity.this, MessageDetailActivity.class);
                            // Any page code not handled above, including null, opens the detail
                            // screen. The whole MessageInfo is passed under the key that
                            // MessageDetailActivity reads.
                            intent.putExtra("key_message_info", mMessageInfo);
                            startActivity(intent);
                        }
                    }
                    // 判断消息是否"未读", 如果"未读", 则标记消息为已读
                    if ("0".equals(mMessageInfo.getIsRead())) {
                        // "阅读"消息
                        readMessage();
                    }
                }
            }
        });
        // ---------点击事件----------
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down switches to replace mode and starts again from page 1.
                isRefresh = true;
                pageIndex = 1;
                // 加载数据
                getMessageList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up switches to append mode for the next page. If the request fails,
                // loadComplete undoes the increment.
                isRefresh = false;
                pageIndex++;
                // 加载数据
                getMessageList();
            }
        });
    }

    private void initData() {
        mMessageListElement = new MessageListElement();
        mMessageReadElement = new MessageReadElement();
    }

    /**
     * 消息列表
     */
    private void getMessageList() {
        // The page and size are taken at send time, so the shared pageIndex must already be
        // updated before this call.
        mMessageListElement.setParams(pageIndex, pageSize);
        // 加载数据
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mMessageListElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The parsed page may be null. Both branches below treat null as zero
                        // items.
                        List<MessageInfo> list = mMessageListElement.parseResponse(response);
                        if (isRefresh) {
                            // In replace mode the old list is cleared and then swapped for the new
                            // page. A null page leaves mList null, and loadComplete shows the
                            // empty state.
                            if (null != mList && !mList.isEmpty()) {
                                mList.clear();
                            }
                            mList = list;
                        } else if (null != list) {
                            // In append mode a null page leaves mList unchanged.
                            mList.addAll(list);
                        }
                        // Only this page's count is passed, because loadComplete compares that
                        // count, not the total, against pageSize.
                        loadComplete(true, null == list ? 0 : list.size(), "");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, loadComplete gets size 0 and an error text from VolleyErrorHelper,
                // and the list stays as it was.
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, MessageListActivity.this));
            }
        }));
    }

    /**
     * 标记消息为已读
     */
    private void readMessage() {
        // The tapped message is captured in a final local, so the response updates this message
        // even if another tap changes mMessageInfo first.
        final MessageInfo messageInfo = mMessageInfo;
        // The request carries only the message's id.
        mMessageReadElement.setParams(messageInfo.getId());
        // 加载数据
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mMessageReadElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The local flag is set only after the server answers. The adapter is then
                        // redrawn, and event code 12 is posted on the default EventBus.
                        messageInfo.setIsRead("1");
                        mAdapter.notifyDataSetChanged();
                        // 发送消息已读事件
                        EventBus.getDefault().post(new EventUtil(12));
                    }
                }, new Response.ErrorListener() {
            // Errors are ignored. The message stays "0", so a later tap sends the request again.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
    }

    /**
     * 加载完成后更新界面
     *
     * @param isSuccess 返回数据是否成功
     * @param size      本次返回集合的个数
     * @param toast     提示语
     */
    private void loadComplete(boolean isSuccess, int size, String toast) {
        // The refresh indicator is stopped first, whether the load succeeded or failed.
        pullToRefresh.onRefreshComplete();
        if (isSuccess) {
            // Success with nothing loaded shows the empty state. On the success path toast is "",
            // so the default empty text is used.
            if (null == mList || mList.isEmpty()) {
                if (TextUtils.isEmpty(toast)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(toast);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                // Example with pageSize 20: a page of 7 is the last one, so pull-up is turned off
                // and a footer MessageInfo(1) is appended. A page of exactly 20 keeps BOTH modes,
                // and a following empty page then adds the footer.
                if (size < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    // 添加一条底部加载完毕的
                    mList.add(new MessageInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // The adapter always gets the full mList, never just the new page.
                mAdapter.setList(mList);
            }
        } else {
            // A failed refresh replaces the screen with the failed state and allows only
            // pull-down. A tap on the state view calls reload.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(toast);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                // A failed load-more keeps the current list on screen and shows a toast. pageIndex
                // goes back so that the next pull-up asks for the same page again.
                ToastUtil.showToast(MessageListActivity.this, toast);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消相关请求
        VolleyUtil.getInstance().cancelPendingRequests(mMessageListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mMessageReadElement);
    }
}
