/*
 * Shows a company's products filtered by classification, in a two-column grid beside a
 * classification list. onCreateView first requests the classification list for the company id; on
 * success it selects the first classification and getProductList loads page 1 of that
 * classification's products. Tapping a classification restarts at page 1, while pull-down and
 * pull-up refresh or page through the products; each product response ends in loadComplete, which
 * sets the empty, failure or list view and the allowed pull directions. Tapping a product opens
 * the reservation detail for type "5" and the product detail for any other type. onDestroyView
 * unbinds, unregisters and cancels requests for both elements.
 */
package com.qualelin.client.kinclient.rainbow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.qualelin.client.kinclient.rainbow.data.MerchantClassifyInfo;
import com.qualelin.client.kinclient.rainbow.download.MerchantClassifyElement;
import com.qualelin.client.kinclient.rainbow.download.MerchantProductElement;
import com.qualelin.client.kinclient.shop.ProductDetailActivity;
import com.qualelin.client.kinclient.shop.ReservationDetailActivity;
import com.qualelin.client.kinclient.shop.adapter.ClassifyRecyclerAdapter;
import com.qualelin.client.kinclient.shop.adapter.ProductRecyclerAdapter;
import com.qualelin.client.kinclient.shop.data.ProductInfo;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.juize.tools.utils.LogUtil;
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

public class MerchantProductFragment extends BaseFragment {

    @BindView(R.id.recycler_sort)
    RecyclerView recyclerSort;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private RecyclerView recyclerView;

    private ProductRecyclerAdapter mAdapter;
    private ClassifyRecyclerAdapter mClassifyAdapter;

    private Unbinder mUnbinder;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    /**
     * True when the next product response must replace mList rather than append to it; it is read
     * when the response arrives.
     */
    private boolean isRefresh = true;
    /**
     * One-based product page; raised before load-more and stepped back in loadComplete if that
     * request fails.
     */
    private int pageIndex = 1;
    /**
     * Sent as the page size and used as the full-page threshold in loadComplete.
     */
    private int pageSize = 10;

    /**
     * On refresh this is replaced by the parsed list object itself, so it can be null; on the last
     * page a ProductInfo(1) end marker is appended to it.
     */
    private List<ProductInfo> mList;//列表内容

    private MerchantProductElement mProductListElement;//商家商品列表element
    private MerchantClassifyElement mClassifyListElement;//项目分类列表element

    /**
     * Null until a classification list loads or a classification is tapped. reload uses it to
     * decide whether to repeat the classification request or the product request.
     */
    private MerchantClassifyInfo mClassifyInfo;//当前选中的项目分类

    private String mId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // mId is used only for the classification request; the product request uses
            // CacheUtil.getProjectId() and the classification id instead.
            mId = bundle.getString("key_company_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_optimize_list, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        initView();
        initData();
        VisibleUtil.visible(mLoadStateView);
        mLoadStateView.loading();

        isRefresh = true;
        pageIndex = 1;
        // Products are not requested here; getClassifyInfo goes on to getProductList once a
        // classification is selected.
        getClassifyInfo();

        return view;
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (mLoadStateView.isLoading()) {
            return;
        }

        mLoadStateView.loading();
        // With no classification selected, a product request has no classification id to send, so
        // the classification list is requested again.
        if (mClassifyInfo == null) {
            getClassifyInfo();
        } else {
            getProductList();
        }
    }

    private void initView() {
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        // Two vertical columns; with GAP_HANDLING_NONE the layout manager does not move items
        // around to fill gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new ProductRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);

        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores each item's ProductInfo as the clicked view's tag.
                ProductInfo productInfo = (ProductInfo) v.getTag();
                if (productInfo != null) {
                    LogUtil.e("Product", productInfo.getId() + "," + productInfo.getProductName());

                    // Reservation products open ReservationDetailActivity with their id and name
                    // as the title; all others open ProductDetailActivity, with take-away set to
                    // false and the product's normal flag.
                    if ("5".equals(productInfo.getProductType())) {//预约商品
                        Intent intent = new Intent(getContext(), ReservationDetailActivity.class);
                        intent.putExtra("key_reservation_id", productInfo.getId());
                        intent.putExtra("key_page_title", productInfo.getProductName());
                        startActivity(intent);
                    } else {
                        Intent intentProductDetail = new Intent(getContext(), ProductDetailActivity.class);
                        intentProductDetail.putExtra("key_product_id", productInfo.getId());
                        intentProductDetail.putExtra("key_is_take_away", false);
                        intentProductDetail.putExtra("key_is_normal", productInfo.isNormal());
                        startActivity(intentProductDetail);
                    }
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getProductList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                pageIndex++;
                getProductList();
            }
        });

        //分类控件
        recyclerSort.setLayoutManager(new LinearLayoutManager(getContext()));
        mClassifyAdapter = new ClassifyRecyclerAdapter(getContext());
        recyclerSort.setAdapter(mClassifyAdapter);

        mClassifyAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is overwritten before the null check, so a view without a tag
                // leaves mClassifyInfo null, and a later reload then goes back to the
                // classification request.
                mClassifyInfo = (MerchantClassifyInfo) v.getTag();
                if (mClassifyInfo != null) {
                    LogUtil.e("Classify", mClassifyInfo.getClassifyId() + "," + mClassifyInfo.getClassifyName());

                    // Clears the grid and shows loading before page 1 of the newly selected
                    // classification is requested.
                    VisibleUtil.visible(mLoadStateView);
                    pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                    mAdapter.setList(null);
                    mLoadStateView.loading();

                    isRefresh = true;
                    pageIndex = 1;
                    getProductList();
                }
            }
        });
    }

    private void initData() {
        mClassifyListElement = new MerchantClassifyElement();
        mProductListElement = new MerchantProductElement();
    }

    /**
     * 获取项目分类列表
     */
    private void getClassifyInfo() {
        mClassifyListElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mClassifyListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<MerchantClassifyInfo> classifyInfos = mClassifyListElement.parseResponse(response);
                // A non-empty list is shown and its first entry becomes the selection; the loading
                // view stays up until loadComplete handles the products.
                if (classifyInfos != null && !classifyInfos.isEmpty()) {
                    VisibleUtil.visible(recyclerSort);
                    mClassifyAdapter.setList(classifyInfos);
                    mClassifyInfo = classifyInfos.get(0);
                    getProductList();
                } else {
                    // With no classifications the column is hidden, the empty view is shown, and
                    // no product request is made.
                    VisibleUtil.gone(recyclerSort);
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure mClassifyInfo is unchanged, so on the first load it is still null and
                // tapping the failure view retries the classification list.
                VisibleUtil.gone(recyclerSort);
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getContext()));
            }
        }));
    }

    /**
     * 获取商家商品列表
     */
    private void getProductList() {
        // Cancels any product request still pending, so after a quick classification switch or
        // pull only the newest request can deliver a response.
        VolleyUtil.getInstance().cancelPendingRequests(mProductListElement);
        // Requires mClassifyInfo to be set, because its id is read here.
        mProductListElement.setParams(CacheUtil.getProjectId(), mClassifyInfo.getClassifyId(), pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mProductListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<ProductInfo> productInfos = mProductListElement.parseResponse(response);
                // On refresh the old list is cleared and then replaced by the parsed list; if
                // parsing gives null, mList becomes null and loadComplete shows the empty view.
                if (isRefresh) {//刷新
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }

                    mList = productInfos;
                } else {
                    // Load-more appends the new page to the current list.
                    if (productInfos != null) {
                        mList.addAll(productInfos);
                    }
                }

                // For example, 4 products with pageSize 10 give size 4, so loadComplete allows
                // only pull-down and appends the end marker.
                loadComplete(true, productInfos == null ? 0 : productInfos.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, getContext()));
            }
        }));
    }

    /**
     * 完成数据加载
     *
     * @param isSuccess 数据请求是否成功
     */
    private void loadComplete(boolean isSuccess, int size, String errorMsg) {
        pullToRefresh.onRefreshComplete();

        if (isSuccess) {//数据请求成功
            // The empty view replaces the grid and pulling is disabled until another load
            // succeeds.
            if (mList == null || mList.isEmpty()) {//数据为空
                if (TextUtils.isEmpty(errorMsg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(errorMsg);
                }
                VisibleUtil.visible(mLoadStateView);
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                mAdapter.setList(null);
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);

                // A page shorter than pageSize marks the end: only pull-down stays on, and
                // ProductInfo(1) is appended as the footer item. A full page allows both
                // directions.
                if (size < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new ProductInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }

                mAdapter.setList(mList);
            }
        } else {//数据请求失败
            // A failed refresh shows the failure view in place of the grid, and tapping it calls
            // reload.
            if (isRefresh) {//如果是刷新
                VisibleUtil.visible(mLoadStateView);
                mAdapter.setList(null);
                mLoadStateView.loadFailed(errorMsg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                // A failed load-more keeps the shown products, shows a toast and steps pageIndex
                // back, so the next pull-up asks for the same page again.
                ToastUtil.showToast(getContext(), errorMsg);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);

            }
        }
    }

    /**
     * Unlike the comment screen, this starts over from the classification list, which then selects
     * its first entry again.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter.setList(null);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getClassifyInfo();
    }

    /**
     * Receives EventUtil posts while registered; the handler does nothing with them.
     */
    public void onEvent(EventUtil eventUtil) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        // Both elements are cancelled because a classification request and a product request can
        // each still be pending when the view is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mClassifyListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mProductListElement);
    }
}
