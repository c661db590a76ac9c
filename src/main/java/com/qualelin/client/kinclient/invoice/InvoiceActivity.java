/*
 * Shows the user's invoice header list and lets the caller pick one: tapping a row returns its
 * InvoiceInfo with RESULT_OK and finishes. onCreate binds views, sets up the adapter and
 * pull-to-refresh listeners, shows the loading state and calls getInvoiceList, whose Volley
 * callbacks feed loadComplete. isRefresh and pageIndex are shared state that must be set before
 * each request: pull-down resets to page 1 and replaces mList, while pull-up moves to the next
 * page and appends. Adding or editing goes to InvoiceEditActivity under request code 138, and
 * onActivityResult either forwards a returned InvoiceInfo or reloads the list and records a
 * returned id.
 */
package com.qualelin.client.kinclient.invoice;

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
import com.qualelin.client.kinclient.invoice.adapter.InvoiceRecyclerAdapter;
import com.qualelin.client.kinclient.invoice.data.InvoiceInfo;
import com.qualelin.client.kinclient.invoice.download.InvoiceListElement;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

public class InvoiceActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    /**
     * Inner RecyclerView of pullToRefresh, assigned only in initView.
     */
    private RecyclerView recyclerView;

    private InvoiceRecyclerAdapter mAdapter;
    /**
     * Rows handed to mAdapter; null until the first successful response, and after a refresh it is
     * the very list parseResponse returned.
     */
    private List<InvoiceInfo> mList;
    private InvoiceListElement mInvoiceListElement;

    /**
     * True when the next response should replace mList, false when it should be appended; both
     * callbacks read it, so set it before calling getInvoiceList.
     */
    private boolean isRefresh = true;
    /**
     * Page number sent with the next request, starting at 1; pull-up increments it before the call
     * and a failed pull-up decrements it back.
     */
    private int pageIndex = 1;
    /**
     * Sent with every request and also the last-page threshold: a response shorter than this turns
     * off pull-up.
     */
    private int pageSize = 10000;
    /**
     * Comma-joined ids received from the editor while this screen lives, sent back to the caller
     * as the result.
     */
    private String mDelIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_list);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);
        initActionBar();
        initView();
        initData();
        // The list container stays hidden behind the loading view until loadComplete decides what
        // to show.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getInvoiceList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // A tap while a request is running is ignored, so taps on the loading view don't queue
        // duplicate requests.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getInvoiceList();
    }

    @OnClick(R.id.btn_add)
    public void add() {
        // Returns early when ResubmitUtil reports a repeat click, so a double tap opens only one
        // editor.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent i = new Intent(this, InvoiceEditActivity.class);
        // No invoice is passed, unlike the edit path in initView; request code 138 is what
        // onActivityResult checks for.
        startActivityForResult(i, 138);
    }

    private void initActionBar() {
        tvActionTitle.setText("\u6211\u7684\u53d1\u7968\u62ac\u5934");
    }

    private void initView() {
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new InvoiceRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag is read as the row's InvoiceInfo; a null tag does
                // nothing, otherwise it is returned under key_invoice_info and the screen closes.
                InvoiceInfo data = (InvoiceInfo) v.getTag();
                if (data != null) {
                    Intent i = new Intent();
                    i.putExtra("key_invoice_info", data);
                    setResult(RESULT_OK, i);
                    finish();
                }
            }
        });
        mAdapter.setEditListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same repeat-click check as add(); the tagged invoice is passed so the editor
                // opens on it, under the same request code 138.
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                InvoiceInfo data = (InvoiceInfo) v.getTag();
                if (data != null) {
                    Intent i = new Intent(InvoiceActivity.this, InvoiceEditActivity.class);
                    i.putExtra("key_invoice_info", data);
                    startActivityForResult(i, 138);
                }
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down starts over from page 1 in replace mode.
                InvoiceActivity.this.isRefresh = true;
                InvoiceActivity.this.pageIndex = 1;
                getInvoiceList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up asks for the following page in append mode; loadComplete steps pageIndex
                // back if this request fails.
                InvoiceActivity.this.isRefresh = false;
                InvoiceActivity.this.pageIndex++;
                getInvoiceList();
            }
        });
    }

    private void initData(){
        mInvoiceListElement = new InvoiceListElement();
    }

    private void getInvoiceList(){
        // Parameters are taken from the fields at queue time, so callers must update pageIndex and
        // isRefresh first.
        mInvoiceListElement.setParams(pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mInvoiceListElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // parseResponse may give null; in refresh mode the old rows are cleared
                        // and mList becomes the parsed list, in append mode a null result adds
                        // nothing.
                        List<InvoiceInfo> list = mInvoiceListElement.parseResponse(response);
                        if (isRefresh) {
                            if (mList != null && !mList.isEmpty()) {
                                mList.clear();
                            }
                            mList = list;
                        } else if (list != null) {
                            mList.addAll(list);
                        }
                        // size counts only this page, not the total, so loadComplete can tell a
                        // last page; e.g. 7 rows with pageSize 10000 is a last page.
                        loadComplete(true, (list == null ? 0 : list.size()), "");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The Volley error text is passed on; loadComplete uses isRefresh to show it
                // full-screen or as a toast.
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, InvoiceActivity.this));
            }
        }));
    }

    private void loadComplete(boolean success, int size, String msg) {
        // The pull-to-refresh spinner is stopped first, whatever the outcome.
        pullToRefresh.onRefreshComplete();
        if (success) {
            // A null or empty list after success shows the empty state instead of the list;
            // onResponse passes an empty msg, so the default empty text is used there.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(msg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(msg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            }
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            // A short page means no more data: pull-up is disabled and an extra InvoiceInfo(1)
            // entry is appended, e.g. 3 rows become 4 entries; a full page keeps both pull
            // directions.
            if (size < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new InvoiceInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else {
            // A failed refresh replaces the screen with the failure view (tapping it calls reload)
            // and allows only pull-down; a failed load-more keeps the rows, shows a toast and
            // steps pageIndex back, e.g. 3 to 2, so the next pull-up asks for the same page again.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(msg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, msg);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Full reload from page 1 behind the loading view, used when the editor returns without an
     * invoice.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getInvoiceList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only editor results with RESULT_OK and data are handled; anything else leaves the list
        // untouched.
        if (requestCode == 138 && resultCode == RESULT_OK && data != null) {
            // A returned invoice is passed straight to this screen's caller, and this screen
            // closes too.
            if ((InvoiceInfo) data.getSerializableExtra("key_invoice_info") != null){
                setResult(RESULT_OK, data);
                finish();
            }else {
                // Otherwise the list reloads; a returned id is appended to mDelIds, e.g. 12 then
                // 15 gives "12,15", and the whole string becomes the pending result, replacing any
                // earlier one.
                refreshView();
                String id = data.getStringExtra("key_invoice_id");
                if(!TextUtils.isEmpty(id)) {
                    if(TextUtils.isEmpty(mDelIds)) {
                        mDelIds = id;
                    }else {
                        mDelIds = mDelIds + ",";
                        mDelIds = mDelIds + id;
                    }
                    Intent i = new Intent();
                    i.putExtra("key_invoice_id", mDelIds);
                    setResult(RESULT_OK, i);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyUtil.getInstance().cancelPendingRequests(mInvoiceListElement);
    }
}
