/*
 * Shows one paged list of reservation orders filtered by the status string passed in the fragment
 * arguments. Each page is fetched through Volley using a shared list element. Pull-down resets to
 * page 1 and replaces the list, while pull-up requests the next page and appends. loadComplete
 * then toggles between the load-state view and the list container and sets which pull directions
 * stay enabled. An EventBus event with code 5, or a RESULT_OK return from the detail screen,
 * triggers a full reload from page 1.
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
import com.qualelin.client.kinclient.order.ReservationOrderDetailActivity;
import com.qualelin.client.kinclient.order.adapter.ReservationOrderRecyclerAdapter;
import com.qualelin.client.kinclient.order.data.ReservationOrderInfo;
import com.qualelin.client.kinclient.order.download.ReservationOrderListElement;
import com.qualelin.client.kinclient.utils.EventUtil;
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

public class ReservationOrderFragment extends BaseFragment {
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private Unbinder mUnbinder;
    private ReservationOrderRecyclerAdapter mAdapter;
    private RecyclerView recyclerView;
    private List<ReservationOrderInfo> mList;
    private ReservationOrderListElement mReservationOrderListElement;

    /**
     * Default status used only when no arguments are set; otherwise the "key_order_status"
     * argument replaces it.
     */
    private String orderStatus = "99";
    /**
     * True means the next response replaces mList; false means it is appended. Pull-down and
     * refreshView set it true, pull-up sets it false.
     */
    private boolean isRefresh = true;
    /**
     * Pages start at 1; pull-up increments before requesting, and a failed pull-up decrements it
     * back.
     */
    private int pageIndex = 1;
    /**
     * A response with fewer than this many items is treated as the last page in loadComplete.
     */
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
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView();
        initData();

        return view;
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();

        getOrderList();
    }

    /**
     * Called by EventBus for EventUtil posts while registered; only code 5 is handled, and it
     * reloads from page 1.
     */
    public void onEvent(EventUtil event){
        switch (event.getEvent()){
            case 5:
                refreshView();
                break;
        }
    }



    private void initView() {
        // Pulling stays off until the first response sets a mode in loadComplete.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ReservationOrderRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is expected to tag each clicked row with its ReservationOrderInfo;
                // untagged views are ignored.
                ReservationOrderInfo info = (ReservationOrderInfo) v.getTag();
                if (info != null) {
                    Intent intent = new Intent(getContext(), ReservationOrderDetailActivity.class);
                    intent.putExtra("key_order_id", info.getId());
                    // Request code 120 is matched in onActivityResult to reload after the detail
                    // screen returns RESULT_OK.
                    startActivityForResult(intent, 120);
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
                pageIndex++;
                getOrderList();
            }
        });
    }

    private void initData() {
        // The element must exist before getOrderList, which sets its params and uses it as the
        // request source.
        mReservationOrderListElement = new ReservationOrderListElement();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getOrderList();
    }

    private void getOrderList() {
        // The same element object is reused for every request and is also passed to
        // cancelPendingRequests in onDestroyView.
        mReservationOrderListElement.setParams(orderStatus, pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mReservationOrderListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // On refresh, the parsed page replaces mList, and a null result leaves mList null,
                // which loadComplete shows as empty. On append, a null result adds nothing.
                List<ReservationOrderInfo> result = mReservationOrderListElement.parseResponse(response);
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = result;
                } else if (result != null) {
                    mList.addAll(result);
                }
                // The size passed is this page's count, not the list total, so the last-page check
                // looks only at the newest page.
                loadComplete(true, result == null ? 0 : result.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, getContext()));
            }
        }));
    }

    private void loadComplete(boolean success, int size, String errorMsg) {
        // Ends the pull indicator for both success and failure before any view switching.
        pullToRefresh.onRefreshComplete();
        if (success) {
            // A fully empty list shows the empty state; from getOrderList the message is always
            // "", so the plain loadEmpty() branch is the one reached.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(errorMsg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(errorMsg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            }
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            // Example: 7 items with pageSize 10 is a short page, so pull-up is disabled and an
            // extra ReservationOrderInfo(1) is appended after the data. 10 items keeps both
            // directions.
            if (size < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new ReservationOrderInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else {
            // A failed refresh replaces the list with the failure state and allows only pull-down.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(errorMsg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                // A failed pull-up keeps the shown list, undoes the increment (page 3 fails, back
                // to 2, so the next pull-up asks for 3 again) and re-enables both directions.
                ToastUtil.showToast(getContext(), errorMsg);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Shows the loading state and restarts paging at page 1 in replace mode.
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
        if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
            refreshView();
            // Listeners registered for event 5 reload as well.
            EventBus.getDefault().post(new EventUtil(5));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Unregistering here pairs with the register in onCreateView, so each view creation
        // registers exactly once.
        EventBus.getDefault().unregister(this);
        // Pending requests built from this element are cancelled by the same object used to create
        // them.
        VolleyUtil.getInstance().cancelPendingRequests(mReservationOrderListElement);
    }
}
