/*
 * Lists the current project's bills page by page, lets the user select some, and starts the
 * invoice flow for them. getBillInvoice requests page pageIndex of size pageSize, and isRefresh
 * decides whether the response replaces mList or is appended to it. loadComplete then sets the
 * pull mode, adds a closing row after a short page, and shows the empty or failure state. invoice
 * joins the selected ids with commas and opens ChooseInvoiceActivity with request code 139. An OK
 * result reloads from page 1 and posts EventUtil(14) on the default EventBus.
 */
package com.qualelin.client.kinclient.bill;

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
import com.qualelin.client.kinclient.bill.adapter.BillInvoiceRecyclerAdapter;
import com.qualelin.client.kinclient.bill.data.BillPayInfo;
import com.qualelin.client.kinclient.bill.download.BillInvoiceElement;
import com.qualelin.client.kinclient.invoice.ChooseInvoiceActivity;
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

public class BillInvoiceActivity extends BaseSwipBackActivity {
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private BillInvoiceElement mBillInvoiceElement;
    private BillInvoiceRecyclerAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * mList is the list handed to the adapter. After a short page it also holds a BillPayInfo(1)
     * closing row, which invoice skips by accepting only date type 0.
     */
    private List<BillPayInfo> mList;

    /**
     * True replaces mList with the response and false appends to it; pageIndex is 1-based.
     */
    private boolean isRefresh = true;
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_invoice);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);
        initActionBar();
        initView();
        initData();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getBillInvoice();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back(){
        finish();
    }
    @OnClick(R.id.btn_submit)
    public void invoice(){
        if (!ResubmitUtil.isRepeatClick()){
            if (mList != null && mList.size() > 0){
                // Ids of selected rows are joined with commas, so selected ids 5 and 8 give "5,8".
                String ids = null;
                for (int k = 0; k < mList.size(); k++){
                    BillPayInfo item = mList.get(k);
                    if (item != null && item.getDateType() == 0 && item.isSelect()){
                        if (TextUtils.isEmpty(ids)){
                            ids = item.getId();
                        }else {
                            ids = ids + ",";
                            ids = ids + item.getId();
                        }
                    }
                }
                // Nothing selected shows a toast and starts no activity.
                if (TextUtils.isEmpty(ids)){
                    ToastUtil.showToast(this, "请选择开发票账单");
                    return;
                }else {
                    Intent intent = new Intent(this, ChooseInvoiceActivity.class);
                    intent.putExtra("key_bill_id", ids);
                    // Request code 139 is the one onActivityResult checks.
                    startActivityForResult(intent, 139);
                }
            }
        }
    }

    @OnClick(R.id.layout_loading_status)
    public void reload(){
        // Skips the tap while a load is in flight.
        if (mLoadStateView.isLoading()){
            return;
        }
        mLoadStateView.loading();
        getBillInvoice();
    }

    private void initActionBar(){
        tvActionTitle.setText("开发票");
    }

    private void initView() {
        // Pulling starts disabled; loadComplete turns it on after the first non-empty response.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new BillInvoiceRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
                isRefresh = true;
                pageIndex = 1;
                getBillInvoice();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
                isRefresh = false;
                // pageIndex advances before the request, and loadComplete steps it back if the
                // request fails.
                pageIndex++;
                getBillInvoice();
            }
        });
    }

    private void initData() {
        mBillInvoiceElement = new BillInvoiceElement();
    }

    private void getBillInvoice(){
        mBillInvoiceElement.setParams(CacheUtil.getProjectId(), pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mBillInvoiceElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<BillPayInfo> list = mBillInvoiceElement.parseResponse(response);
                // On refresh, the new page replaces mList even when it is null, and loadComplete
                // then shows the empty state.
                if (isRefresh){
                    if (mList != null && !mList.isEmpty()){
                        mList.clear();
                    }
                    mList = list;
                }else if (list != null){
                    mList.addAll(list);
                }
                // listSize counts only this page, which lets loadComplete tell whether it was the
                // last one.
                loadComplete(true, list == null ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, BillInvoiceActivity.this));
            }
        }));
    }

    private void loadComplete(boolean status, int listSize, String message){
        pullToRefresh.onRefreshComplete();
        if (status){
            // Success calls always pass an empty message, so this path uses the no-argument
            // loadEmpty.
            if (mList == null || mList.isEmpty()){
                if (TextUtils.isEmpty(message)){
                    mLoadStateView.loadEmpty();
                }else {
                    mLoadStateView.loadEmpty(message);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            }
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            // With pageSize 10, a page of 4 rows ends paging: pull-up is turned off and the
            // closing row is added. A page of exactly 10 keeps both directions on, so one more
            // request is needed to find the end.
            if (listSize < pageSize){
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new BillPayInfo(1));
            }else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        }else {
            // A failed refresh replaces the screen with the failure state. A failed page load only
            // shows a toast and rolls pageIndex back, so the next pull-up asks for the same page
            // again.
            if (isRefresh){
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(message);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else {
                ToastUtil.showToast(this, message);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Resets to page 1 behind the full-screen loading state rather than the pull indicator.
     */
    private void refreshView(){
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getBillInvoice();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 139 reloads the list and posts event 14; other
        // results change nothing.
        if (requestCode == 139){
            if (resultCode == RESULT_OK){
                refreshView();
                EventBus.getDefault().post(new EventUtil(14));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with the element, so its callbacks do not run after
        // destroy.
        VolleyUtil.getInstance().cancelPendingRequests(mBillInvoiceElement);
    }
}
