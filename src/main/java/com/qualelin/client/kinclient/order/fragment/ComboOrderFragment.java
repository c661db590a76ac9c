/*
 * Shows a paged list of combo orders for one product type and one order status, both read from the
 * fragment arguments. onCreateView binds the views, registers for EventBus and starts the first
 * load. getOrderList sends a Volley request through the shared ComboOrderListElement, and both
 * callbacks end in loadComplete, which switches between the load-state view and the list and
 * decides whether pull-up paging stays on. The fields isRefresh and pageIndex carry the paging
 * state between these calls: a refresh goes back to page 1, a pull-up moves one page forward and a
 * failed pull-up steps back.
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
import com.qualelin.client.kinclient.order.download.ComboOrderListElement;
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

public class ComboOrderFragment extends BaseFragment {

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
    private ComboOrderListElement mOrderListElement;


    /**
     * These defaults apply only when the fragment has no arguments. A bundle that lacks a key sets
     * the field to null instead, because Bundle.getString returns null for a missing key.
     */
    private String type = "3";
    private String orderStatus = "99";
    /**
     * True when the next response should replace the list (first load, pull-down, refresh after an
     * event or a result). False when it should be appended (pull-up).
     */
    private boolean isRefresh = true;
    /**
     * One-based page number sent to the server. pageSize is both the requested page size and the
     * limit loadComplete uses to detect the last page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderStatus = bundle.getString("key_order_status");
            type = bundle.getString("key_product_type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_list, container, false);
        // Views must be bound before initView and initData use them. The binding is released in
        // onDestroyView.
        mUnbinder = ButterKnife.bind(this, v);
        // Paired with unregister in onDestroyView, so onEvent can only fire while the view exists.
        EventBus.getDefault().register(this);
        initView();
        initData();
        return v;
    }

    /**
     * Tapping the load-state view retries with the current isRefresh and pageIndex. After a failed
     * first load these are still true and 1, so page 1 is requested again.
     */
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a request is running, so repeated taps cannot queue duplicate
        // requests.
        if (mLoadStateView.isLoading()) {
            //当前正在加载中
            return;
        }
        mLoadStateView.loading();
        getOrderList();
    }

    /**
     * Code 5 is the event onActivityResult posts after a detail screen returns OK. Any fragment
     * registered with this handler reloads from page 1.
     */
    public void onEvent(EventUtil event) {
        if (event.getEvent() == 5) {
            refreshView();
        }
    }

    private void initView() {
        // Pulling stays off until the first response arrives. loadComplete then turns on pull-down
        // and, if more pages may exist, pull-up.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new OrderRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the row's OrderInfo from the clicked view's tag. A view without a tag
                // opens nothing.
                OrderInfo orderInfo = (OrderInfo) v.getTag();
                if (orderInfo != null) {
                    LogUtil.e("order", orderInfo.getId() + "," + orderInfo.getTitle());
                    Intent i = new Intent(getContext(), OrderDetailActivity.class);
                    i.putExtra("key_order_id", orderInfo.getId());
                    // Request code 120 must match the check in onActivityResult, or the reload
                    // after the detail screen never happens.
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
                // Advances the page before requesting it. loadComplete undoes this on failure:
                // page 2 becomes 3, the request fails, and it returns to 2.
                pageIndex++;
                getOrderList();
            }
        });
    }

    private void initData() {
        // The element must exist before getOrderList runs. The same instance carries every page's
        // parameters and is later passed to cancelPendingRequests.
        mOrderListElement = new ComboOrderListElement();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getOrderList();
    }

    private void getOrderList() {
        // Writes the current filters and page into the shared element right before queuing, so the
        // request uses whatever pageIndex the caller just set.
        mOrderListElement.setParams(type, orderStatus, pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mOrderListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Parsing may give null. On a refresh that leaves mList null, which loadComplete
                // shows as the empty state.
                List<OrderInfo> temp = mOrderListElement.parseResponse(response);
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = temp;
                } else if (temp != null) {
                    // Appending keeps earlier pages: after two full pages of 10, the list holds 20
                    // orders.
                    mList.addAll(temp);
                }
                // Passes the size of this page only, not the whole list, because the last-page
                // check in loadComplete depends on it.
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
        // Ends the pull animation whether the request succeeded or failed.
        pullToRefresh.onRefreshComplete();
        if (sucess) {
            // On the success path message is always the empty string, so loadEmpty() without text
            // is the call that runs.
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
            // A short page means nothing follows. With pageSize 10, a page of 7 leaves only
            // pull-down on. A full page of 10 turns on both directions, and if the next pull-up
            // returns 0 rows, pull-up is turned off again.
            if (size < pageSize) {
                //后边已经没有数据，禁止上拉加载
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // Adds one extra OrderInfo built with 1 after the real rows when the last page has
                // been reached.
                mList.add(new OrderInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else {
            //加载失败
            if (isRefresh) {
                // A failed refresh has no new rows to show, so the failure message replaces the
                // list. Tapping the state view retries through reload.
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(message);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                // A failed pull-up keeps the rows already shown and reports the error as a toast.
                // It rolls pageIndex back so the next pull-up asks for the same page.
                ToastUtil.showToast(getContext(), message);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Shows the loading state and restarts from page 1 with replace semantics. Used by onEvent and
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
        // Only the detail screen started with code 120, finishing with RESULT_OK, causes a reload.
        if (requestCode== 120 && resultCode== Activity.RESULT_OK){
            refreshView();
            // Reloads this list first, then posts event 5 so the other registered order lists
            // reload too.
            EventBus.getDefault().post(new EventUtil(5));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null)
            mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Runs after unbinding and unregistering. It passes the same element every request in
        // getOrderList was built with.
        VolleyUtil.getInstance().cancelPendingRequests(mOrderListElement);
    }

}
