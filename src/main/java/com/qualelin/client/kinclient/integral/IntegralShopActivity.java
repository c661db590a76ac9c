/*
 * Points shop screen: it first loads the current integral balance, then products page by page into
 * a two-column staggered grid, optionally filtered by an integral range picked from a popup.
 * getCurrentIntegral always chains to getProductList, whether it succeeds or fails, and
 * getProductList ends in loadComplete, which chooses what is visible and which pull directions are
 * allowed. isRefresh, pageIndex, mList and mFilterInfo are shared state that every path reads and
 * resets. Returning from a product detail with RESULT_OK reloads the whole screen and passes
 * RESULT_OK up to this activity's caller. Pending requests are cancelled in onDestroy using their
 * element objects.
 */
package com.qualelin.client.kinclient.integral;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.integral.adapter.IntegralProductRecyclerAdapter;
import com.qualelin.client.kinclient.integral.data.IntegralFilterInfo;
import com.qualelin.client.kinclient.integral.data.IntegralProductInfo;
import com.qualelin.client.kinclient.integral.download.IntegralCurrentElement;
import com.qualelin.client.kinclient.integral.download.IntegralFilterElement;
import com.qualelin.client.kinclient.integral.download.IntegralProductListElement;
import com.qualelin.client.kinclient.integral.popup.FilterPopupWindow;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.utils.DimenUtil;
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

public class IntegralShopActivity extends BaseSwipBackActivity {

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    @BindView(R.id.id_action_bar)
    View vActionBar;

    @BindView(R.id.id_root)
    View vRootView;

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;

    @BindView(R.id.id_integral)
    View v_integral;

    @BindView(R.id.tv_integral)
    TextView tv_integral;

    private RecyclerView recyclerView;

    private IntegralProductRecyclerAdapter mAdapter;

    /**
     * Items accumulated across pages: it is replaced on refresh, appended on load-more, and may
     * end with a footer marker item.
     */
    private List<IntegralProductInfo> mList;

    private IntegralCurrentElement mIntegralCurrentElement;

    private IntegralProductListElement mIntegralProductListElement;

    private IntegralFilterElement mIntegralFilterElement;

    /**
     * Filter options are cached after the first successful fetch, so later filter taps open the
     * popup without a request.
     */
    private List<IntegralFilterInfo> mFilterList;

    /**
     * Current range filter; null means no range bounds are sent.
     */
    private IntegralFilterInfo mFilterInfo;

    private FilterPopupWindow popupFilter;

    /**
     * True means the next response replaces the list (page 1); false means it is appended.
     */
    private boolean isRefresh = true;

    /**
     * This is 1-based. It is incremented before a load-more and decremented again if that load
     * fails.
     */
    private int pageIndex = 1;

    /**
     * A page shorter than this is taken as the last page.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_shop);
        ButterKnife.bind(this);
        initActionBar();
        initView();
        initData();

        // Starts with only the loading view showing; the list and the balance header stay hidden
        // until loadComplete runs. isRefresh and pageIndex already hold their first-page defaults.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        VisibleUtil.gone(v_integral);
        mLoadStateView.loading();
        getCurrentIntegral();

    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void cashList() {
        // Guards against double taps opening the record screen twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        startActivity(new Intent(this, IntegralCashListActivity.class));
    }

    @OnClick(R.id.img_filter)
    public void filter() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Reuses the cached options when there are any; otherwise it fetches them, and that fetch
        // opens the popup itself when the result is non-empty.
        if (mFilterList != null && mFilterList.size() > 0) {
            showFilterWindow(mFilterList);
        } else {
            getIntegralFilter();
        }
    }

    /**
     * 刷新界面
     */
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a load is in progress, so two request chains never run at once from
        // here.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getCurrentIntegral();
    }

    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("积分商城");
        VisibleUtil.visible(tvActionMenu);
        tvActionMenu.setText("兑换记录");
    }

    private void initView() {
        recyclerView = pullToRefresh.getRefreshableView();
        final int spanCount = 2;
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount,
                StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items to fill gaps in the
        // staggered columns.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new IntegralProductRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                // The adapter puts each item's IntegralProductInfo in the clicked view's tag; a
                // view without a tag does nothing.
                IntegralProductInfo item = (IntegralProductInfo) v.getTag();
                if (item != null) {
                    Intent intent = new Intent(IntegralShopActivity.this, IntegralProductDetailActivity
                            .class);
                    intent.putExtra("key_product_id", item.getId());
                    // Request code 149 is what onActivityResult checks before reloading.
                    startActivityForResult(intent, 149);
                }
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts from page 1 and also refreshes the balance, which then chains
                // into the product list.
                isRefresh = true;
                pageIndex = 1;
                getCurrentIntegral();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // Pull-up asks for the next page; for example, after pages 1 and 2 it requests
                // page 3 and keeps the current list to append to.
                pageIndex++;
                getProductList();
            }
        });

        popupFilter = new FilterPopupWindow(this);
        popupFilter.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                popupFilter.dismiss();
                // The popup passes the chosen IntegralFilterInfo through the view's tag; a null
                // tag dismisses the popup and leaves the current filter and list as they are.
                mFilterInfo = (IntegralFilterInfo) v.getTag();
                if (mFilterInfo != null) {
                    VisibleUtil.visible(mLoadStateView);
                    VisibleUtil.gone(mUiContainer);
                    mLoadStateView.loading();
                    isRefresh = true;
                    pageIndex = 1;
                    // A new filter reloads the list from page 1 but does not refetch the balance.
                    getProductList();
                }
            }
        });
    }

    private void initData() {
        // Each element describes its request, parses its response, and serves as the tag used to
        // cancel it in onDestroy.
        mIntegralCurrentElement = new IntegralCurrentElement();
        mIntegralProductListElement = new IntegralProductListElement();
        mIntegralFilterElement = new IntegralFilterElement();
    }

    private void getCurrentIntegral() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mIntegralCurrentElement, new Response
                .Listener<String>() {
            @Override
            public void onResponse(String response) {
                String integral = mIntegralCurrentElement.parseResponse(response);
                tv_integral.setText(integral);
                getProductList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A balance failure is not reported; the product list still loads and the previous
                // balance text stays.
                getProductList();
            }
        }));
    }

    private void getProductList() {
        // The range bounds are null when no filter is chosen, so an unfiltered and a filtered load
        // differ only in these two values.
        mIntegralProductListElement.setParams(CacheUtil.getProjectId(), "0", mFilterInfo == null ? null :
                mFilterInfo.getStartIntegral(), mFilterInfo == null ? null : mFilterInfo.getEndIntegral(),
                pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mIntegralProductListElement, new
                Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<IntegralProductInfo> list = mIntegralProductListElement.parseResponse(response);
                if (isRefresh) {
                    // On a refresh the old items are dropped and replaced; if the page parses to
                    // null, mList becomes null and loadComplete shows the empty state.
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                } else if (list != null) {
                    mList.addAll(list);
                }
                // count is the size of this page only, not the total. A null page counts as 0,
                // which marks the end.
                loadComplete(true, list == null ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, IntegralShopActivity.this));
            }
        }));
    }

    /**
     * Applies the result of one product-list load. isResponse separates success from failure,
     * count is the size of the page just received, and errorMsg is shown only on the empty or
     * failed paths.
     */
    private void loadComplete(boolean isResponse, int count, String errorMsg) {
        // Stops the pull indicator on every path, including failure.
        pullToRefresh.onRefreshComplete();
        if (isResponse) {
            // A successful load with no items at all shows the empty state; the success path
            // passes an empty errorMsg, so the default empty message is used.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(errorMsg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(errorMsg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                VisibleUtil.visible(v_integral);
                return;
            }
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            VisibleUtil.visible(v_integral);

            // For example, with pageSize 10 and 23 products, pages return 10, 10 and 3. The first
            // two enable both pull directions; the third disables pull-up and appends the footer
            // marker. If the total were exactly 20, the third pull would return 0 and end the list
            // the same way.
            if (count < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // footer item marking the end of the list
                mList.add(new IntegralProductInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }

            mAdapter.setList(mList);
        } else {
            // A failed refresh replaces the content with a failure view and allows only pull-down.
            // A failed load-more keeps the list, shows a toast, and rolls pageIndex back, so a
            // failed page 3 sets it to 2 and the next pull-up requests page 3 again.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                VisibleUtil.visible(v_integral);
                mLoadStateView.loadFailed(errorMsg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, errorMsg);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    private void getIntegralFilter() {
        // The loading dialog is dismissed in both the success and error callbacks.
        showLoadingDialog();
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mIntegralFilterElement, new Response
                .Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                mFilterList = mIntegralFilterElement.parseResponse(response);
                // A null or empty result shows nothing, and a later tap will fetch again.
                if (mFilterList != null && mFilterList.size() > 0) {
                    showFilterWindow(mFilterList);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, IntegralShopActivity.this);
            }
        }));
    }

    private void showFilterWindow(List<IntegralFilterInfo> list) {
        // The popup is anchored to the top-right of the root view's window, offset 15dp
        // horizontally and 120dp vertically.
        popupFilter.showAtLocation(vRootView, Gravity.RIGHT | Gravity.TOP, DimenUtil.dp2px(this, 15.0f), DimenUtil
                .dp2px(this, 120.0f));
        popupFilter.setCouponList(list);
        // The dismiss listener undoes the dimming set up below, restoring full alpha and clearing
        // FLAG_DIM_BEHIND.
        popupFilter.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 40% alpha while the popup is open.
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 刷新界面
     */
    private void refreshView() {
        // Resets the screen to its initial loading state and reloads from page 1, starting with
        // the balance, as onCreate does.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        VisibleUtil.gone(v_integral);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getCurrentIntegral();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 149 && resultCode == RESULT_OK) {
            // Passes the success on to whoever started this activity, then reloads so balances and
            // products reflect the change.
            setResult(RESULT_OK);
            refreshView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by element stops callbacks from reaching views of a destroyed activity.
        VolleyUtil.getInstance().cancelPendingRequests(mIntegralCurrentElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIntegralProductListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIntegralFilterElement);
    }
}
