/*
 * Lists merchants for the bus id passed in the intent, in a two-column staggered grid loaded page
 * by page from the server. onCreate shows the loading state and requests page 1. Pull-down resets
 * to page 1 and pull-up asks for the next page; the shared isRefresh flag and pageIndex tell the
 * response handler whether to replace or extend mList. loadComplete then switches between the
 * load-state view and the list, and sets the allowed pull directions from the size of the last
 * page. Tapping an item opens MerchantDetailActivity for that merchant.
 */
package com.qualelin.client.kinclient.rainbow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.qualelin.client.kinclient.rainbow.adapter.DiningRecyclerAdapter;
import com.qualelin.client.kinclient.rainbow.data.MerchantInfo;
import com.qualelin.client.kinclient.rainbow.download.MerchantListElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

public class OwnerDiningActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    private RecyclerView recyclerView;
    private DiningRecyclerAdapter mAdapter;
    private List<MerchantInfo> mList;

    private MerchantListElement mMerchantListElement;
    /**
     * Read when a response arrives, so it reflects the most recent pull rather than the request
     * that produced the response.
     */
    private boolean isRefresh = true;
    /**
     * 1-based page number sent with pageSize on each request; a failed load-more rolls it back.
     */
    private int pageIndex = 1;
    private int pageSize = 10;


    private String mBusId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_dining);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        // Sent as a filter with every list request; it is null if the extra is absent.
        mBusId = getIntent().getStringExtra("key_shop_bus_id");

        initActionBar();
        initView();
        initData();


        // The list container stays hidden behind the loading view until the first page arrives.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getMerchantList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        this.finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps on the status view while a load is running, so a retry cannot queue a
        // second request; it reuses the current pageIndex and isRefresh.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getMerchantList();
    }


    private void initActionBar() {
        tvActionTitle.setText("彩虹业主食堂");
    }

    private void initView() {
        // Pulling stays off until the first response, when loadComplete picks the allowed
        // directions.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new DiningRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each item view carries its MerchantInfo as a tag; the tenant id and merchant
                // name become the company id and title extras that MerchantDetailActivity reads.
                MerchantInfo info = (MerchantInfo) v.getTag();
                if (info != null) {
                    Intent intent = new Intent(OwnerDiningActivity.this, MerchantDetailActivity.class);
                    intent.putExtra("key_company_id", info.getTenantId());
                    intent.putExtra("key_page_title", info.getMerchantName());
                    startActivity(intent);
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getMerchantList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // pageIndex advances before the request is sent, and loadComplete decrements it
                // again if this load fails.
                pageIndex += 1;
                getMerchantList();
            }
        });
     }

    private void initData() {
        mMerchantListElement = new MerchantListElement();
    }

    private void getMerchantList() {
        // The paging values must be current before the request is built from the element.
        mMerchantListElement.setParams(CacheUtil.getProjectId(),
                mBusId, "", pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mMerchantListElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                List<MerchantInfo> list = mMerchantListElement.parseResponse(response);
                                // On a refresh the previous list is cleared and replaced by the
                                // new page, which may be null; on a load-more, a non-null page is
                                // appended to mList.
                                if (isRefresh) {
                                    if (mList != null && !mList.isEmpty()) {
                                        mList.clear();
                                    }
                                    mList = list;
                                } else if (list != null) {
                                    mList.addAll(list);
                                }
                                // A null page counts as size 0, which loadComplete treats as the
                                // last page.
                                loadComplete(true, list == null ? 0 : list.size(), "");
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadComplete(false, 0, VolleyErrorHelper.getMessage(error, OwnerDiningActivity.this));
                    }
                })
        );
    }

    private void loadComplete(boolean success, int size, String msg) {
        pullToRefresh.onRefreshComplete();
        if (success) {
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(msg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(msg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                // A short page means no more data. With pageSize 10, a page of 4 allows only
                // pull-down and appends the footer, while a page of 10 allows both directions.
                // Pull-up is turned off whenever the footer is added, so no later page can be
                // appended after it.
                if (size < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    // footer item marking the end of the list
                    mList.add(new MerchantInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            // A failed refresh swaps the list for the failure state and allows only pull-down. A
            // failed load-more keeps the shown list, shows a toast and undoes the page step: a
            // failed request for page 3 leaves pageIndex at 2, so the next pull-up asks for page 3
            // again.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(msg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, msg);
                pageIndex -= 1;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Restarts from page 1 behind the loading view, following the same steps as the first load in
     * onCreate.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getMerchantList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels list requests still pending under the element, so their listeners do not update
        // this finished screen.
        VolleyUtil.getInstance().cancelPendingRequests(mMerchantListElement);
    }

}
