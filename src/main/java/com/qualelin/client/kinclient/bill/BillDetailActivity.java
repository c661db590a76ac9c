/*
 * Shows one bill's details, using the id passed in the launching intent under "key_bill_id".
 * onCreate binds the views and builds the list, the adapter and the request element, then shows
 * the loading state and calls getBillDetail, which queues a Volley request. On success,
 * showDetails flattens the parsed detail into one adapter list: a summary row, then each sub-bill
 * tagged with its position, then a closing row. Tapping a sub-bill opens a dialog for it. Empty or
 * failed loads appear in the load-state view, and tapping that view retries.
 */
package com.qualelin.client.kinclient.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.qualelin.client.kinclient.bill.adapter.BillPaidDetailRecyclerAdapter;
import com.qualelin.client.kinclient.bill.data.BillDetailInfo;
import com.qualelin.client.kinclient.bill.data.BillInfo;
import com.qualelin.client.kinclient.bill.dialog.BillDetailDialog;
import com.qualelin.client.kinclient.bill.download.BillDetailElement;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class BillDetailActivity extends BaseSwipBackActivity{
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    /**
     * Created at the end of initView, after the item listener that uses it; this works because the
     * listener only reads the field when a later tap arrives.
     */
    private BillDetailDialog mBillDetailDialog;

    private BillDetailElement mBillDetailElement;
    private BillPaidDetailRecyclerAdapter mAdapter;
    private RecyclerView recyclerView;

    /**
     * Passed unchanged to the request element; it is null if the intent carried no such extra.
     */
    private String mId;
    private BillDetailInfo mDetailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        // Must run before initActionBar and initView, which use the bound fields.
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("key_bill_id");
        initActionBar();
        initView();
        // initData must come before getBillDetail, which calls setParams on the element it
        // creates.
        initData();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getBillDetail();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload(){
        // Ignores taps while a request is already in flight, so only one load runs at a time.
        if (mLoadStateView.isLoading()){
            return;
        }
        mLoadStateView.loading();
        getBillDetail();
    }

    private void initActionBar(){
        tvActionTitle.setText("账单详情");
    }

    private void initView() {
        // Pulling is disabled, so the detail loads only on create or through reload.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new BillPaidDetailRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ResubmitUtil reports as repeats are dropped; the item comes from the
                // clicked view's tag, and a null tag does nothing.
                if (!ResubmitUtil.isRepeatClick()){
                    BillInfo.BillOutInfo item = (BillInfo.BillOutInfo) view.getTag();
                    if (item != null){
                        mBillDetailDialog.setConfirmInfo(item);
                        mBillDetailDialog.show();
                    }
                }
            }
        });
        mBillDetailDialog = new BillDetailDialog(this);
    }

    private void initData() {
        mBillDetailElement = new BillDetailElement();
    }

    private void getBillDetail(){
        // The single element instance has its params reset on every call and also serves as the
        // cancel tag in onDestroy.
        mBillDetailElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mBillDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mDetailInfo = mBillDetailElement.parseResponse(response);
                // A null parse result shows the empty state and leaves the UI container hidden.
                if (mDetailInfo != null){
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    showDetails();
                }else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, BillDetailActivity.this));
            }
        }));
    }

    private void showDetails(){
        if (mDetailInfo != null){
            List<BaseDataInfo> list = new ArrayList<>();
            // Date type 2 separates the summary row from the sub-bill rows and from the type-1 row
            // added at the end.
            mDetailInfo.setDateType(2);
            list.add(mDetailInfo);
            if (mDetailInfo.getUserAllBillLists() != null && mDetailInfo.getUserAllBillLists().size() > 0){
                // Positions use the raw index j, so null entries that are skipped still count. For
                // example, three items get types 1, 3, 2 and a single item gets 0.
                for (int j = 0; j < mDetailInfo.getUserAllBillLists().size(); j++){
                    BillInfo.BillOutInfo item = mDetailInfo.getUserAllBillLists().get(j);
                    if (item != null){
                        // Item position type: 0 only, 1 first, 2 last, 3 middle
                        if (j == 0){
                            if (j == mDetailInfo.getUserAllBillLists().size() - 1){
                                item.setType(0);
                            }else {
                                item.setType(1);
                            }
                        }else {
                            if (j == mDetailInfo.getUserAllBillLists().size() - 1){
                                item.setType(2);
                            }else {
                                item.setType(3);
                            }
                        }
                        list.add(item);
                    }
                }
            }
            // The closing row is added even when there are no sub-bills, so the list always has at
            // least two rows.
            list.add(new BaseDataInfo(1));
            mAdapter.setList(list);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by the element tag keeps a late response from reaching the callbacks after
        // the activity is gone.
        VolleyUtil.getInstance().cancelPendingRequests(mBillDetailElement);
    }
}
