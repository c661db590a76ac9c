/*
 * Shows a shop's product catalogue as a vertical category list next to a two-column staggered
 * product grid, loaded in three chained Volley requests. onCreateView shows the loading state and
 * calls getCurrentUserInfo. When the user info parses, getClassifyInfo fetches the categories for
 * the bus id, selects the first one and calls getProductList, which pages products by project id
 * and category. The fields isRefresh and pageIndex are shared paging state: the pull listeners,
 * category taps and reload() set them before each getProductList call. loadComplete reads them to
 * choose the load state and the pull mode. onDestroyView cancels all three requests.
 */
package com.qualelin.client.kinclient.shop.fragment;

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
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
import com.qualelin.client.kinclient.shop.ProductDetailActivity;
import com.qualelin.client.kinclient.shop.ReservationDetailActivity;
import com.qualelin.client.kinclient.shop.adapter.ClassifyRecyclerAdapter;
import com.qualelin.client.kinclient.shop.adapter.ProductRecyclerAdapter;
import com.qualelin.client.kinclient.shop.data.ProductClassifyInfo;
import com.qualelin.client.kinclient.shop.data.ProductInfo;
import com.qualelin.client.kinclient.shop.download.ClassifyListElement;
import com.qualelin.client.kinclient.shop.download.ProductListElement;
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

/**
 * 优选
 */

public class OptimizeFragment extends BaseFragment {
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.recycler_sort)
    RecyclerView recyclerSort;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    private Unbinder mUnbinder;

    private ClassifyRecyclerAdapter mClassifyAdapter;
    private ProductRecyclerAdapter mAdapter;
    private RecyclerView recyclerView;

    /**
     * True means the next product response replaces mList; false means it is appended to mList.
     */
    private boolean isRefresh = true;
    /**
     * Starts at 1. It is incremented before a pull-up request, reset to 1 on refresh or a category
     * change, and decremented again when a pull-up fails.
     */
    private int pageIndex = 1;
    /**
     * Also the threshold in loadComplete: a page with fewer than 10 items turns pull-up loading
     * off.
     */
    private int pageSize = 10;
    /**
     * Read from the arguments and passed unchanged to the product detail screen.
     */
    private boolean isTakeAway = false;
    /**
     * The list the grid shows. On refresh it is replaced by the parsed page, so it may be null.
     */
    private List<ProductInfo> mList;
    private CurrentUserInfoElement mCurrentUserInfoElement;
    private ClassifyListElement mClassifyListElement;
    private ProductListElement mProductListElement;
    private CurrentUserInfo mCurrentUserInfo;
    /**
     * The selected category. It stays null until the category list loads, and reload() uses that
     * to decide which step to restart from.
     */
    private ProductClassifyInfo mClassifyInfo;
    /**
     * Sent as the only parameter of the category request.
     */
    private String mBusId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are optional. Without them mBusId stays null and isTakeAway stays false.
        if (null != bundle) {
            mBusId = bundle.getString("key_shop_bus_id");
            isTakeAway = bundle.getBoolean("key_is_take_away", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_optimize_list, container, false);
        // Binding must come before initView, which uses the bound views. The EventBus registration
        // is undone in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView();
        initData();
        VisibleUtil.visible(mLoadStateView);
        mLoadStateView.loading();
        // Resets paging so the first product response replaces the list.
        isRefresh = true;
        pageIndex = 1;
        getCurrentUserInfo();
        return view;
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a load is in progress, so a second request chain is not started.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        // With no category yet, the whole chain is rerun from the user info step. Otherwise only
        // the current page of the selected category is fetched again.
        if (null == mClassifyInfo) {
            getCurrentUserInfo();
        } else {
            getProductList();
        }
        EventBus.getDefault().post(new EventUtil(8));
    }

    private void initView() {
        // Pulling stays off until a page loads successfully; loadComplete then sets the mode.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between the two columns to
        // fill gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new ProductRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The adapter stores each item's ProductInfo in the view tag. A null tag makes the
                // click do nothing.
                final ProductInfo info = (ProductInfo) view.getTag();
                if (null != info) {
                    LogUtil.e("Product", info.getId() + "," + info.getProductName());
                    // Product type "5" opens ReservationDetailActivity with the id and uses the
                    // name as the page title. Every other type opens ProductDetailActivity with
                    // the id, isTakeAway and the item's isNormal flag.
                    if ("5".equals(info.getProductType())) {
                        Intent intent = new Intent(getContext(), ReservationDetailActivity.class);
                        intent.putExtra("key_reservation_id", info.getId());
                        intent.putExtra("key_page_title", info.getProductName());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                        intent.putExtra("key_product_id", info.getId());
                        intent.putExtra("key_is_take_away", isTakeAway);
                        intent.putExtra("key_is_normal", info.isNormal());
                        startActivity(intent);
                    }
                }
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down reloads page 1 of the current category and replaces the list.
                isRefresh = true;
                pageIndex = 1;
                getProductList();
                EventBus.getDefault().post(new EventUtil(8));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // The page is advanced before the request. For example, if page 2 fails,
                // loadComplete sets it back to 1, so the next pull-up asks for page 2 again.
                pageIndex++;
                getProductList();
            }
        });
        recyclerSort.setLayoutManager(new LinearLayoutManager(getContext()));
        mClassifyAdapter = new ClassifyRecyclerAdapter(getContext());
        recyclerSort.setAdapter(mClassifyAdapter);
        mClassifyAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter stores each row's category in the view tag. The grid is cleared and
                // pulling is disabled while page 1 of the new category loads.
                mClassifyInfo = (ProductClassifyInfo) view.getTag();
                if (null != mClassifyInfo) {
                    LogUtil.e("Classify", mClassifyInfo.getClassifyId() + "," + mClassifyInfo.getClassifyName());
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
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mClassifyListElement = new ClassifyListElement();
        mProductListElement = new ProductListElement();
    }

    /**
     * First step of the chain. A null parse result shows the empty state, and a network error
     * shows the failed state with Volley's message. In both cases the category list is hidden.
     */
    private void getCurrentUserInfo() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mCurrentUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(response);
                if (null != mCurrentUserInfo) {
                    getClassifyInfo();
                } else {
                    VisibleUtil.gone(recyclerSort);
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VisibleUtil.gone(recyclerSort);
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getContext()));
            }
        }));
    }

    /**
     * Second step. The first returned category becomes the selection and its products are
     * requested. An empty or null list shows the empty state and hides the category list.
     */
    private void getClassifyInfo() {
        mClassifyListElement.setParams(mBusId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mClassifyListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<ProductClassifyInfo> classifyList = mClassifyListElement.parseResponse(response);
                if (null != classifyList && !classifyList.isEmpty()) {
                    VisibleUtil.visible(recyclerSort);
                    mClassifyAdapter.setList(classifyList);
                    mClassifyInfo = classifyList.get(0);
                    getProductList();
                } else {
                    VisibleUtil.gone(recyclerSort);
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VisibleUtil.gone(recyclerSort);
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getContext()));
            }
        }));
    }

    private void getProductList() {
        // Drops any product request still pending under mProductListElement, so a response for an
        // older page or category cannot arrive after this one. Both mCurrentUserInfo and
        // mClassifyInfo must already be set.
        VolleyUtil.getInstance().cancelPendingRequests(mProductListElement);
        // Project id from the user info, the selected category id, then the page number and page
        // size.
        mProductListElement.setParams(mCurrentUserInfo.getProjectId(), mClassifyInfo.getClassifyId(), pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mProductListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<ProductInfo> list = mProductListElement.parseResponse(response);
                // On refresh the old list is cleared and replaced by the parsed page, which may be
                // null. On load-more the parsed items are appended, and a null page is ignored.
                if (isRefresh) {
                    if(null != mList && !mList.isEmpty()){
                        mList.clear();
                    }
                    mList = list;
                }else if (null != list) {
                    mList.addAll(list);
                }
                // Passes the size of this page only, not the total, because loadComplete uses it
                // to decide whether more pages exist.
                loadComplete(true, null == list ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, getContext()));
            }
        }));
    }

    /**
     * Stops the pull indicator, then picks the screen state from mList, the page size and the
     * isRefresh flag.
     */
    private void loadComplete(boolean isSuccess, int size, String message) {
        pullToRefresh.onRefreshComplete();
        if (isSuccess) {
            if (null == mList || mList.isEmpty()) {
                // The only success call passes an empty message, so this branch uses loadEmpty()
                // without text.
                if (TextUtils.isEmpty(message)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(message);
                }
                VisibleUtil.visible(mLoadStateView);
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                mAdapter.setList(null);
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                // Example: a page of 7 items (below 10) leaves only pull-down on and appends a
                // ProductInfo built with 1. A full page of 10 enables pulling both ways.
                if (size < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    ProductInfo info = new ProductInfo(1);
                    mList.add(info);
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            // A failed refresh shows the error state, clears the grid and disables pulling, so the
            // user retries by tapping. A failed load-more keeps the loaded items, shows a toast
            // and undoes the page increment.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                mAdapter.setList(null);
                mLoadStateView.loadFailed(message);
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                ToastUtil.showToast(getContext(), message);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    public void onEvent(EventUtil eventUtil) {

    }

    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter.setList(null);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getCurrentUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // Unbinds the views, unregisters from EventBus and cancels all three requests, so late
        // responses find nothing pending for this fragment.
        super.onDestroyView();
        if (null != mUnbinder) {
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mClassifyListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mProductListElement);
    }
}
