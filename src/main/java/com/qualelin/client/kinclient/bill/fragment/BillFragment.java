/*
 * Shows the paid bills for the cached project in a pull-to-refresh RecyclerView, paged 10 at a
 * time. Tapping an item opens BillDetailActivity with that bill's id. onCreateView binds the
 * views, registers with EventBus, sets up the adapter and listeners, and starts the first
 * getPayBill. Reload, pull-down, pull-up and EventBus event 14 all call getPayBill. Responses
 * replace or extend mList depending on isRefresh, and loadComplete picks the visible view and the
 * allowed pull directions. onDestroyView unbinds, unregisters from EventBus and cancels pending
 * requests for the same BillPayElement.
 */
package com.qualelin.client.kinclient.bill.fragment;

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
import com.qualelin.client.kinclient.bill.BillDetailActivity;
import com.qualelin.client.kinclient.bill.adapter.BillPaidRecyclerAdapter;
import com.qualelin.client.kinclient.bill.data.BillPayInfo;
import com.qualelin.client.kinclient.bill.download.BillPayElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.juize.tools.utils.ResubmitUtil;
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

public class BillFragment extends BaseFragment {

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    private RecyclerView recyclerView;
    private Unbinder mUnbinder;

    private BillPaidRecyclerAdapter mAdapter;
    private BillPayElement mBillPayElement;
    /**
     * Null before the first response, and null again if a refresh parses to null, which
     * loadComplete treats as empty.
     */
    private List<BillPayInfo> mList;
    private boolean isRefresh = true;
    private int pageIndex = 1;
    /**
     * A response of exactly 10 keeps pull-up enabled for another page; a response of 4 is treated
     * as the last page.
     */
    private int pageSize = 10;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bill_date, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        //EventBus传递信息初始化注册
        EventBus.getDefault().register(this);
        initView();
        initData();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getPayBill();
        return rootView;
    }

    @OnClick(R.id.layout_loading_status)
    public void reload(){
        if(mLoadStateView.isLoading()){
            return;
        }
        mLoadStateView.loading();
        getPayBill();
    }

    /**
     * Called by EventBus for posted EventUtil events; id 14 reloads from page 1 behind the loading
     * screen, and other ids are ignored.
     */
    public void onEvent(EventUtil event) {
        int eventId = event.getEvent();
        switch (eventId) {
            case 14:
                //刷新已支付账单列表
                refreshView();
                break;
            default:
                break;
        }
    }

    private void initView(){
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置Adapter
        mAdapter = new BillPaidRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        //Item的点击事件
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops taps that come too quickly after the previous one, so the detail screen is
                // not opened twice.
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                BillPayInfo data = (BillPayInfo)view.getTag();
                if(null != data){
                    //跳转到账单详情界面
                    Intent intent = new Intent(getContext(), BillDetailActivity.class);
                    // The detail screen receives only the bill id under "key_bill_id".
                    intent.putExtra("key_bill_id", data.getId());
                    startActivity(intent);
                }
            }
        });
        //下拉刷新的监听
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getPayBill();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                pageIndex++;
                getPayBill();
            }
        });
    }

    private void initData(){
        mBillPayElement = new BillPayElement();
    }


    /**
     * 获取已支付账单
     * 描述: 获取已支付账单请求
     */
    private void getPayBill(){
        // Parameters are set again before each request, so they carry the current pageIndex: after
        // one pull-up from page 1, page 2 is requested.
        mBillPayElement.setParams(CacheUtil.getProjectId(), pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mBillPayElement, new Response.Listener<String>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(String response) {
                List<BillPayInfo> list = mBillPayElement.parseResponse(response);
                // A refresh swaps in the parsed list, even a null one; a load-more appends only a
                // non-null result.
                if (isRefresh) {
                    if (null != mList && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                } else if (null != list) {
                    mList.addAll(list);
                }
                // size is the count from this response only, so the page-size check looks at the
                // latest batch.
                loadComplete(true, (list == null ? 0 : list.size()), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, getContext()));
            }
        }));
    }

    /**
     * 加载完成处理
     * @param loadSuccess  是否加载成功
     * @param size  加载数据大小
     * @param errorMsg 错误消息
     */
    @SuppressWarnings("unchecked")
    private void loadComplete(boolean loadSuccess, int size, String errorMsg) {
        // The pull indicator is stopped first, on every outcome.
        pullToRefresh.onRefreshComplete();
        if (loadSuccess) {
            if (null == mList || mList.isEmpty()) {
                if (TextUtils.isEmpty(errorMsg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(errorMsg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                //设置显示
                if (size < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    //添加空白显示项
                    mList.add(new BillPayInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            // A failed refresh shows the tappable failure screen. A failed load-more keeps the
            // list, shows a toast and steps pageIndex back, so the next pull-up retries the same
            // page.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(errorMsg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(getContext(), errorMsg);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * 刷新最新数据
     */
    private void refreshView(){
        // Same as a pull-down, but the loading screen is shown first because the refresh is not
        // started by a gesture.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getPayBill();
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mUnbinder) {
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        // Pending requests are cancelled so that their callbacks do not run against unbound views.
        VolleyUtil.getInstance().cancelPendingRequests(mBillPayElement);
    }
}
