/*
 * Shows a list of bill entries in a pull-to-refresh RecyclerView and opens a BillDetailDialog for
 * the entry the user taps. onCreateView binds the views, builds the adapter, the listeners and the
 * dialog, shows the loading state and starts the first getAllBill request. The reload tap,
 * pull-down and pull-up also call getAllBill. Each response is flattened by getList into one list
 * whose items carry a position type, then replaces or extends mList depending on isRefresh.
 * loadComplete then switches between the LoadStateView and the list container and sets which pull
 * directions stay enabled. onDestroyView unbinds the views and cancels pending requests for the
 * same AllBillElement.
 */
package com.qualelin.client.kinclient.bill.fragment;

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
import com.qualelin.client.kinclient.bill.adapter.BillRecyclerAdapter;
import com.qualelin.client.kinclient.bill.data.BillInfo;
import com.qualelin.client.kinclient.bill.dialog.BillDetailDialog;
import com.qualelin.client.kinclient.bill.download.AllBillElement;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class BillDateFragment extends BaseFragment {

    /**
     * Only one of mLoadStateView and mUiContainer is visible at a time: the state view shows
     * loading, empty or failure, and the container shows mList once it has items. These fields are
     * package-private because the generated binding class assigns them directly.
     */
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    /**
     * Inner list of pullToRefresh, set up in initView; pullToRefresh itself handles the pull
     * gestures.
     */
    private RecyclerView recyclerView;
    private Unbinder mUnbinder;
    private BillDetailDialog mBillDetailDialog;

    private BillRecyclerAdapter mAdapter;
    private AllBillElement mAllBillElement;
    /**
     * Items shown by the adapter. It is null until the first successful response; a refresh
     * replaces the reference and a load-more appends to it.
     */
    private List<BillInfo.BillOutInfo> mList;
    /**
     * Read by the response and error handlers to tell whether the request in flight was a refresh
     * from the first page or a load-more.
     */
    private boolean isRefresh = true;
    private int pageIndex = 1;
    /**
     * Only compared against the size of each response in loadComplete: with 10000, any response of
     * fewer than 10000 items leaves only pull-down enabled.
     */
    private int pageSize = 10000;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bill_date, container, false);
        // Binding must come before initView, which reads pullToRefresh, and initData must run
        // before getAllBill, which uses mAllBillElement.
        mUnbinder = ButterKnife.bind(this, rootView);
        initView();
        initData();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getAllBill();
        return rootView;
    }

    /**
     * Wired by the view binding to taps on the state view; taps while it is already loading are
     * ignored so that no second request starts.
     */
    @OnClick(R.id.layout_loading_status)
    public void reload(){
        if(mLoadStateView.isLoading()){
            return;
        }
        mLoadStateView.loading();
        getAllBill();
    }

    private void initView(){
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置Adapter
        mAdapter = new BillRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        //Item的点击事件
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops taps that come too quickly after the previous one, so the dialog is not
                // opened twice.
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                // The adapter is expected to put the item in the view's tag; a view without one is
                // ignored.
                BillInfo.BillOutInfo data = (BillInfo.BillOutInfo)view.getTag();
                if(null != data){
                    //显示账单确认弹框
                    mBillDetailDialog.setConfirmInfo(data);
                    mBillDetailDialog.show();
                }
            }
        });
        //下拉刷新的监听
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getAllBill();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                pageIndex++;
                getAllBill();
            }
        });
        //账单详情弹窗
        mBillDetailDialog = new BillDetailDialog(getContext());
    }

    private void initData(){
        mAllBillElement = new AllBillElement();
    }


    /**
     * 获取全部账单
     * 描述: 获取账单列表请求
     */
    private void getAllBill(){
        // onDestroyView passes this same mAllBillElement to cancelPendingRequests, so a response
        // cannot arrive after the views are unbound.
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mAllBillElement, new Response.Listener<String>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(String response) {
                // The parsed groups are flattened by getList, which never returns null, so
                // data.size() below is safe.
                List<BillInfo> list = mAllBillElement.parseResponse(response);
                List<BillInfo.BillOutInfo> data = getList(list);
                if (isRefresh) {
                    // On refresh the old items are cleared before the reference is swapped; on
                    // load-more the new items are appended to the existing list.
                    if (null != mList && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = data;
                } else {
                    mList.addAll(data);
                }
                // size is the count from this response only, not the total, so loadComplete's page
                // check looks at the latest batch.
                loadComplete(true, (data == null ? 0 : data.size()), "");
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
            // Success with nothing to show displays the empty state; getAllBill passes an empty
            // errorMsg, so the plain empty message is used.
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
                    mList.add(new BillInfo.BillOutInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            // A failed refresh replaces the list with the failure screen, which can be tapped to
            // reload. A failed load-more keeps the list, shows a toast and undoes the pageIndex
            // increment, so the next pull-up asks for the same page.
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
     * 获取账单各项对应的集合
     */
    private List<BillInfo.BillOutInfo> getList(List<BillInfo> data) {
        // Flattens every group's bill list into one list in order, skipping null groups and null
        // items, and returns an empty list for null or empty input. Each item's type is set from
        // its index within its group: a group of 3 gives 1, 3, 2, and a group of 1 gives 0.
        // setType changes the parsed objects in place.
        List<BillInfo.BillOutInfo> list = new ArrayList<BillInfo.BillOutInfo>();
        if (null != data && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                BillInfo billInfo = data.get(i);
                if (null != billInfo && null != billInfo.getBillList() && billInfo.getBillList().size() > 0) {
                    for (int j = 0; j < billInfo.getBillList().size(); j++) {
                        BillInfo.BillOutInfo out = billInfo.getBillList().get(j);
                        if (null != out) {
                            //类型: 0 唯一项, 1 首项, 2 末项, 3 中间项
                            if (j == 0) {
                                if (j == billInfo.getBillList().size() - 1) {
                                    out.setType(0);
                                } else {
                                    out.setType(1);
                                }
                            } else {
                                if (j == billInfo.getBillList().size() - 1) {
                                    out.setType(2);
                                } else {
                                    out.setType(3);
                                }
                            }
                            list.add(out);
                        }
                    }
                }
            }
        }
        return list;
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mUnbinder) {
            mUnbinder.unbind();
        }
        // Requests still queued are cancelled so that their callbacks do not touch the views after
        // unbinding.
        VolleyUtil.getInstance().cancelPendingRequests(mAllBillElement);
    }
}
