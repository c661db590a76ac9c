/*
 * Shows a paged list of comments for the company id passed in the fragment arguments. onCreateView
 * binds the views, registers with EventBus and requests page 1. Pull-down resets to page 1 and
 * pull-up asks for the next page; every request goes through getMerchantComment. Each response
 * ends in loadComplete, which chooses between the empty view, the failure view and the list, and
 * sets which pull directions are allowed. isRefresh, pageIndex and mList are shared between the
 * pull handlers and the response callbacks, and onDestroyView unbinds, unregisters and cancels
 * requests still queued for the comment element.
 */
package com.qualelin.client.kinclient.rainbow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.qualelin.client.kinclient.rainbow.adapter.MerchantCommentRecyclerAdapter;
import com.qualelin.client.kinclient.rainbow.data.MerchantCommentInfo;
import com.qualelin.client.kinclient.rainbow.download.MerchantCommentElement;
import com.qualelin.client.kinclient.shop.data.GrouponProductInfo;
import com.qualelin.client.kinclient.shop.data.ProductCommentInfo;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MerchantCommentFragment extends BaseFragment {

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private RecyclerView recyclerView;

    private MerchantCommentRecyclerAdapter mAdapter;

    private Unbinder mUnbinder;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    /**
     * True when the next response must replace mList rather than append to it; every caller sets
     * it before getMerchantComment, and both callbacks read it when the response arrives.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number sent with the request; raised before a load-more request and lowered
     * again by loadComplete if that request fails.
     */
    private int pageIndex = 1;
    /**
     * Sent as the page size and also used by loadComplete as the full-page threshold that decides
     * whether more pages may exist.
     */
    private int pageSize = 10;

    /**
     * Mixed item list: an optional merchant tag header, the comments, and on the last page a
     * GrouponProductInfo end marker.
     */
    private List<BaseDataInfo> mList;//列表内容

    private MerchantCommentElement mMerchantCommentElement;//获取评论列表

    private String mId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // mId stays null when there are no arguments, and it is passed to the request
            // parameters unchanged.
            mId = bundle.getString("key_company_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_comment, container, false);
        // Binding must come before initView, which uses pullToRefresh and the other bound fields;
        // the EventBus registration is paired with the unregister in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        // initData must run before getMerchantComment because it creates mMerchantCommentElement.
        initView();
        initData();
        VisibleUtil.visible(mLoadStateView);
        mLoadStateView.loading();

        isRefresh = true;
        pageIndex = 1;
        getMerchantComment();

        return view;
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Clicks are ignored while a load is shown, so repeated taps do not queue duplicate
        // requests.
        if (mLoadStateView.isLoading()) {
            return;
        }

        mLoadStateView.loading();
        // Sends the request again with whatever isRefresh and pageIndex currently hold.
        getMerchantComment();
    }

    private void initView() {
        // Pulling stays off until loadComplete has seen the first result and picked a mode.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MerchantCommentRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getMerchantComment();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                pageIndex++;
                getMerchantComment();
            }
        });

    }

    private void initData() {
        mMerchantCommentElement = new MerchantCommentElement();
    }

    /**
     * 获取商家评论
     */
    private void getMerchantComment() {
        // The one element holds the parameters, parses the response and is the handle used to
        // cancel requests in onDestroyView, so its parameters are set before each request is
        // queued.
        mMerchantCommentElement.setParams(mId, pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mMerchantCommentElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null parse result leaves commentInfos null, and both branches below then add
                // no comments.
                MerchantCommentInfo commentInfo = mMerchantCommentElement.parseResponse(response);
                List<ProductCommentInfo> commentInfos = null;
                if (commentInfo != null) {
                    commentInfos = commentInfo.getComments();
                }
                if (isRefresh) {//刷新
                    // The list is created once and then cleared on later refreshes, so the adapter
                    // keeps receiving the same instance.
                    if (mList == null) {
                        mList = new ArrayList<>();
                    }
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    // The merchant tag is given date type 2 and added as the first item only on
                    // refresh, so the header appears once at the top.
                    if (commentInfo != null && commentInfo.getMerchantTag() != null) {
                        commentInfo.getMerchantTag().setDateType(2);
                        mList.add(commentInfo.getMerchantTag());//添加一个头部
                    }
                    if (commentInfos != null) {
                        mList.addAll(commentInfos);
                    }
                } else {
                    // Load-more appends to the list that an earlier refresh built.
                    if (commentInfos != null) {
                        mList.addAll(commentInfos);
                    }
                }

                // The size counts comments only, not the header. For example, 10 comments with a
                // header give size 10, so loadComplete keeps load-more on.
                loadComplete(true, commentInfos == null ? 0 : commentInfos.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, getContext()));
            }
        }));
    }

    /**
     * 完成数据加载
     *
     * @param isSuccess 数据请求是否成功
     */
    private void loadComplete(boolean isSuccess, int size, String errorMsg) {
        // Ends the pull indicator first on every path.
        pullToRefresh.onRefreshComplete();

        if (isSuccess) {//数据请求成功
            // The test is on the whole list, so a response with a merchant tag but no comments
            // still shows the list, holding the header and the end marker.
            if (mList == null || mList.isEmpty()) {//数据为空
                // The success path always passes "", so loadEmpty() with its default text is the
                // branch that runs.
                if (TextUtils.isEmpty(errorMsg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(errorMsg);
                }
                VisibleUtil.visible(mLoadStateView);
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                mAdapter.setList(null);
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);

                // A short page means there is no more data. For example, 7 comments with pageSize
                // 10 allow only pull-down, and a GrouponProductInfo(1) is appended as the end
                // marker. Exactly 10 keeps both directions on, and if the next page is empty the
                // marker is added then.
                if (size < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new GrouponProductInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }

                mAdapter.setList(mList);
            }
        } else {//数据请求失败
            // A failed refresh replaces the screen with the failure view, and tapping it calls
            // reload.
            if (isRefresh) {//如果是刷新
                VisibleUtil.visible(mLoadStateView);
                mAdapter.setList(null);
                mLoadStateView.loadFailed(errorMsg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                // A failed load-more keeps the current list, shows a toast and steps pageIndex
                // back, so the next pull-up asks for the same page again.
                ToastUtil.showToast(getContext(), errorMsg);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);

            }
        }
    }

    /**
     * Resets to the loading state and fetches page 1 from scratch.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter.setList(null);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getMerchantComment();
    }

    /**
     * Receives EventUtil posts while registered between onCreateView and onDestroyView; the
     * handler does nothing with them.
     */
    public void onEvent(EventUtil eventUtil) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        // Cancels requests still queued for the comment element, so no response callback runs
        // against the views that unbind has just nulled.
        VolleyUtil.getInstance().cancelPendingRequests(mMerchantCommentElement);
    }
}
