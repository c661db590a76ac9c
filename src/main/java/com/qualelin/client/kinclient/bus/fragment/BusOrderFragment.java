/*
 * Shows a paged, pull-to-refresh list of bus orders filtered by a status taken from the fragment
 * arguments, and opens a detail screen when an order is tapped. Every load goes through
 * getOrderList, which sends a Volley request built from the shared BusOrderListElement, and both
 * the response and the error end in loadComplete. loadComplete switches between the load-state
 * view and the list container and decides which pull directions are allowed. The fields isRefresh
 * and pageIndex are shared state: the first load, pull-down and refreshView start again from page
 * 1 and replace the list, while pull-up moves to the next page and appends.
 */
package com.qualelin.client.kinclient.bus.fragment;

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
import com.qualelin.client.kinclient.bus.BusOrderDetailActivity;
import com.qualelin.client.kinclient.bus.adapter.BusOrderRecyclerAdapter;
import com.qualelin.client.kinclient.bus.data.BusOrderInfo;
import com.qualelin.client.kinclient.bus.download.BusOrderListElement;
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

public class BusOrderFragment extends BaseFragment {
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    private RecyclerView recyclerView;
    /**
     * Default status, used only when the fragment has no arguments bundle.
     */
    private String orderStatus = "99";
    /**
     * True means the next response replaces the list; false means it is appended. It also chooses
     * how a failure is shown in loadComplete.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number sent with each request; pull-up raises it before sending, and a failed
     * pull-up lowers it again.
     */
    private int pageIndex = 1;
    /**
     * A page shorter than this is taken as the last one.
     */
    private int pageSize = 10;
    private BusOrderRecyclerAdapter mAdapter;
    /**
     * The list handed to the adapter; it stays null until the first successful response.
     */
    private List<BusOrderInfo> mList;
    /**
     * Created in initData; holds the request parameters, parses responses, and is the key used to
     * cancel pending requests in onDestroyView.
     */
    private BusOrderListElement mOrderListElement;
    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(args != null){
            // Bundle.getString returns null when the key is absent, and that null then replaces
            // the default.
            orderStatus = args.getString("key_order_status");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bus_order_list, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);

        // 初始化View
        initView();
        // initData creates mOrderListElement, which getOrderList needs, so it must run before any
        // request is sent.
        initData();

        return view;
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Bound to clicks on the load-state view; ignoring clicks during a load avoids duplicate
        // requests. It keeps the current pageIndex and isRefresh, so it retries the same request.
        if (mLoadStateView.isLoading()) {
            return;
        }

        mLoadStateView.loading();
        // 获取订单列表
        getOrderList();
    }

    public void onEvent(EventUtil event){
        // Event 18 is also posted by onActivityResult in this fragment after a detail screen
        // returns RESULT_OK.
        if(event.getEvent() == 18){
            refreshView();
        }
    }

    private void initView() {
        // 首先设置下拉刷新不可用
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // 设置Adapter
        mAdapter = new BusOrderRecyclerAdapter( getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view's tag is read as the order; a view without a tag does nothing.
                BusOrderInfo info = (BusOrderInfo) v.getTag();
                if(info != null) {
                    Intent intent = new Intent(getContext(), BusOrderDetailActivity.class);
                    intent.putExtra("key_order_id", info.getId());
                    // Request code 120 is checked in onActivityResult to reload the list after the
                    // detail screen returns.
                    startActivityForResult(intent, 120);
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // 下拉重设isRefresh
                isRefresh = true;
                pageIndex = 1;
                getOrderList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // 上拉取反
                isRefresh = false;
                // 添加页数
                pageIndex++;
                getOrderList();
            }
        });
    }

    private void initData() {
        mOrderListElement = new BusOrderListElement();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        // 获取订单列表
        getOrderList();
    }

    private void getOrderList(){
        // The parameters are set again on every call so the request always carries the current
        // pageIndex.
        mOrderListElement.setParams(CacheUtil.getProjectId(), orderStatus, pageIndex, pageSize);
        // Tag用于取消请求
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mOrderListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<BusOrderInfo> list = mOrderListElement.parseResponse(response);

                // On refresh the parsed page replaces mList, even when the parse returned null. On
                // load-more a null page leaves the list as it is.
                if(isRefresh){
                    if(mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                }else if(list != null){
                    mList.addAll(list);
                }

                // count is the size of this page alone, so loadComplete can tell whether the page
                // was full.
                loadComplete(true, list == null ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, getContext()));
            }
        }));
    }

    private void loadComplete(boolean success, int count, String msg){
        // Stops the pull indicator whatever the outcome.
        pullToRefresh.onRefreshComplete();
        if(success){
            // getOrderList always passes an empty msg on success, so that path takes the
            // no-argument loadEmpty.
            if(mList == null || mList.isEmpty()){
                // 显示空布局
                if(TextUtils.isEmpty(msg)){
                    mLoadStateView.loadEmpty();
                }else{
                    mLoadStateView.loadEmpty(msg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            }

            // 显示正常布局
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);

            // 根据返回数量，设置MODE
            if(count < pageSize){
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                // 已无更多，则需要添加底部View
                mList.add(new BusOrderInfo(1));
            }else{
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }

            // 改变数据源，刷新列表
            mAdapter.setList(mList);
        }else{
            // A failed refresh covers the list with the failed state, which can be clicked to
            // reload. A failed load-more keeps the list and only shows a toast.
            if(isRefresh){
                // 如果是下拉刷新，那么则认为是访问页面
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(msg);

                // 此时设置为只可以下拉
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else{
                // 吐司提示
                ToastUtil.showToast(getContext(), msg);
                // Undoes the pull-up increment: after pages 1 and 2, a failed request for page 3
                // sets pageIndex back to 2, so the next pull-up asks for page 3 again.
                pageIndex -= 1;

                // 此时设置为两个都可以
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Full reload from page 1, with the loading view covering the list until the response arrives.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        // 刷新页面
        getOrderList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the detail screen opened with code 120 triggers the reload and the
        // broadcast.
        if(requestCode == 120 && resultCode == Activity.RESULT_OK){
            // 刷新页面
            refreshView();
            // 通知其他页面刷新
            EventBus.getDefault().post(new EventUtil(18));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mUnbinder != null) mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Pending list requests are cancelled so their callbacks do not reach views whose bindings
        // were just cleared.
        VolleyUtil.getInstance().cancelPendingRequests(mOrderListElement);
    }
}
