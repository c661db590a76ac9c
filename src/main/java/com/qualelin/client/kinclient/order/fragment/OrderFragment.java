/*
 * Shows a paged list of orders for one order status read from the fragment arguments. onCreateView
 * binds views, registers for EventBus and starts the first load. getOrderList sends a Volley
 * request through the shared OrderListElement, and both callbacks end in loadComplete.
 * loadComplete chooses between the load-state view and the list and decides whether pull-up paging
 * stays on. isRefresh and pageIndex carry the paging state: a refresh goes back to page 1, a
 * pull-up moves forward and a failed pull-up steps back.
 */
package com.qualelin.client.kinclient.order.fragment;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseFragment;
import com.qualelin.client.kinclient.order.OrderDetailActivity;
import com.qualelin.client.kinclient.order.adapter.OrderRecyclerAdapter;
import com.qualelin.client.kinclient.order.data.OrderInfo;
import com.qualelin.client.kinclient.order.download.OrderListElement;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class OrderFragment extends BaseFragment {

    private Unbinder mUnbinder;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    private RecyclerView recyclerView;
    private OrderRecyclerAdapter mAdapter;

    private List<OrderInfo> mList;
    private OrderListElement mOrderListElement;


    /**
     * Default used only without arguments. A bundle missing the key sets it to null, because
     * Bundle.getString returns null then.
     */
    private String orderStatus = "99";
    /**
     * Decides whether a response replaces the list (first load, pull-down, refresh) or is appended
     * (pull-up).
     */
    private boolean isRefresh = true;
    /**
     * One-based page number. pageSize is both the request size and the last-page limit checked in
     * loadComplete.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderStatus = bundle.getString("key_order_status");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_list, container, false);
        // Binding has to happen before initView and initData touch the views. It is undone in
        // onDestroyView.
        mUnbinder = ButterKnife.bind(this, v);
        // Paired with unregister in onDestroyView, so onEvent only fires while the view exists.
        EventBus.getDefault().register(this);
        initView();
        initData();
        return v;
    }

    /**
     * Retries with the current paging state. After a failed first load that is page 1 with replace
     * semantics.
     */
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Skips the tap while a request is already in flight, so taps cannot stack duplicate
        // requests.
        if (mLoadStateView.isLoading()) {
            //当前正在加载中
            return;
        }
        mLoadStateView.loading();
        getOrderList();
    }

    /**
     * Event 5 is posted by onActivityResult of any list fragment after a detail screen returns OK,
     * so this list reloads from page 1.
     */
    public void onEvent(EventUtil event) {
        if (event.getEvent() == 5) {
            refreshView();
        }
    }

    private void initView() {
        // No pulling until the first response. loadComplete then turns on pull-down and, when more
        // pages may follow, pull-up.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new OrderRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag supplies the order. Views without a tag are ignored.
                OrderInfo orderInfo = (OrderInfo) v.getTag();
                if (orderInfo != null) {
                    LogUtil.e("order", orderInfo.getId() + "," + orderInfo.getTitle());
                    Intent i = new Intent(getContext(), OrderDetailActivity.class);
                    i.putExtra("key_order_id", orderInfo.getId());
                    // Code 120 is what onActivityResult checks before reloading.
                    startActivityForResult(i, 120);
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getOrderList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // Advances before requesting. On failure loadComplete steps back: 3 becomes 4, the
                // request fails, and it returns to 3.
                pageIndex++;
                getOrderList();
            }
        });
    }

    private void initData() {
        // Created before getOrderList runs. One instance carries the parameters of every page and
        // is later handed to cancelPendingRequests.
        mOrderListElement = new OrderListElement();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getOrderList();
    }

    private void getOrderList() {
        // Sets status and page on the shared element just before queuing, so the request reflects
        // the caller's latest pageIndex.
        mOrderListElement.setParams(orderStatus, pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mOrderListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null parse result on a refresh leaves mList null, which loadComplete treats as
                // an empty list.
                List<OrderInfo> temp = mOrderListElement.parseResponse(response);
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = temp;
                } else if (temp != null) {
                    // Adds the new page after the existing rows: a full first page of 10 plus a
                    // second page of 4 gives 14 orders.
                    mList.addAll(temp);
                }
                // Only this page's size is passed, because it alone shows whether another page may
                // exist.
                loadComplete(true, temp == null ? 0 : temp.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, getContext()));
            }
        }));
    }

    private void loadComplete(boolean sucess, int size, String message) {
        // Stops the pull indicator on both success and failure.
        pullToRefresh.onRefreshComplete();
        if (sucess) {
            // message is always empty on success, so the plain loadEmpty() call runs here.
            if (mList == null || mList.isEmpty()) {
                //为空
                if (TextUtils.isEmpty(message)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(message);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            }
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            // Fewer rows than pageSize means the end: 4 of 10 leaves only pull-down on. Exactly 10
            // turns on both directions, and a following page of 0 rows turns pull-up off.
            if (size < pageSize) {
                //后边已经没有数据，禁止上拉加载
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // Adds one extra OrderInfo built with 1 after the real rows once the last page has
                // arrived.
                mList.add(new OrderInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else {
            //加载失败
            if (isRefresh) {
                // A failed refresh replaces the list with the failure message. Tapping the state
                // view retries through reload.
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(message);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                // A failed pull-up keeps the loaded rows and shows a toast. It restores pageIndex
                // so the same page is requested on the next pull-up.
                ToastUtil.showToast(getContext(), message);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Shows the loading state and reloads from page 1, replacing the list. Called from onEvent and
     * onActivityResult.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getOrderList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for the detail screen started with code 120 that finished with RESULT_OK.
        if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
            refreshView();
            // Refreshes this list, then posts event 5 so the other fragments registered for
            // EventUtil reload as well.
            EventBus.getDefault().post(new EventUtil(5));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null)
            mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Called last, after unbinding and unregistering. It receives the element all requests
        // from getOrderList were built with.
        VolleyUtil.getInstance().cancelPendingRequests(mOrderListElement);
    }
}
