/*
 * Shows the merchants of one business type, filtered by a product category picked from a side
 * list, and loads them a page at a time. Loading runs as a chain of Volley requests: the current
 * user's info comes first, then the categories for the business type id from the arguments, and
 * then a merchant page for the first category, which is selected automatically. Each merchant
 * response passes through loadComplete, which chooses between the empty, failed and list states
 * and sets which pull directions are allowed. The shared isRefresh and pageIndex fields must be
 * set before every getMerchantList call, because its response handler reads them to decide whether
 * to replace or append.
 */
package com.qualelin.client.kinclient.shop.fragment;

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
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
import com.qualelin.client.kinclient.rainbow.MerchantDetailActivity;
import com.qualelin.client.kinclient.rainbow.data.MerchantInfo;
import com.qualelin.client.kinclient.rainbow.download.MerchantListElement;
import com.qualelin.client.kinclient.shop.adapter.ClassifyRecyclerAdapter;
import com.qualelin.client.kinclient.shop.adapter.MerchantRecyclerAdapter;
import com.qualelin.client.kinclient.shop.data.ProductClassifyInfo;
import com.qualelin.client.kinclient.shop.download.ClassifyListElement;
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
 * 商户列表（按分类筛选）
 */

public class MerchantFragment extends BaseFragment {
    @BindView(R.id.recycler_sort)
    RecyclerView recyclerSort;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    /**
     * Released in onDestroyView to clear the view fields bound in onCreateView.
     */
    private Unbinder mUnbinder;
    private MerchantRecyclerAdapter mAdapter;
    private ClassifyRecyclerAdapter mClassifyAdapter;

    /**
     * Request descriptors are kept as fields so the same objects can be passed to
     * cancelPendingRequests, both before each new merchant query and when the view is destroyed.
     */
    private CurrentUserInfoElement mCurrentUserInfoElement;
    private ClassifyListElement mClassifyListElement;
    private MerchantListElement mMerchantListElement;

    /**
     * Set by the user-info response; its project id is a parameter of every merchant query.
     */
    private CurrentUserInfo mCurrentUserInfo;
    /**
     * The selected category. It stays null until the category list arrives, and reload uses that
     * to decide whether to restart from the user request.
     */
    private ProductClassifyInfo mClassifyInfo;
    /**
     * Merchants gathered across pages: a refresh replaces the list, a load-more appends to it, and
     * it may end with a footer item.
     */
    private List<MerchantInfo> mList;

    /**
     * When true, the next merchant response replaces the list; when false, it appends, and a
     * failure rolls pageIndex back.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number sent to the server; a pull-up increments it before the request is
     * made.
     */
    private int pageIndex = 1;
    /**
     * Also the last-page threshold: a response with fewer items than this ends paging.
     */
    private int pageSize = 10;
    private String mBusId;//业态id
    private boolean isTakeAway = false;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent; mBusId then stays null and is passed unchanged to the category
        // and merchant requests.
        Bundle bundle = getArguments();
        if (bundle != null){
            mBusId = bundle.getString("key_shop_bus_id");
            isTakeAway = bundle.getBoolean("key_is_take_away",false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_shop_merchant_list, container, false);
        mUnbinder = ButterKnife.bind(this, mainView);
        // Registered here and unregistered in onDestroyView, so the subscription follows the view
        // lifecycle, not the fragment's.
        EventBus.getDefault().register(this);
        // initData must run before getCurrentUserInfo, which builds its request from
        // mCurrentUserInfoElement.
        initView();
        initData();
        VisibleUtil.visible(mLoadStateView);
        mLoadStateView.loading();
        // Starts the chain as a first-page refresh, so the first merchant response replaces the
        // list.
        isRefresh = true;
        pageIndex = 1;
        getCurrentUserInfo();

        return mainView;
    }

    /**
     * A tap on the loading-state view retries. Taps are ignored while a load is in progress, so
     * repeated taps do not queue duplicate requests. With no category selected the whole chain
     * restarts; otherwise only the merchant page is fetched again, using the current isRefresh and
     * pageIndex.
     */
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (mLoadStateView.isLoading()) return;
        mLoadStateView.loading();
        if (mClassifyInfo == null){
            getCurrentUserInfo();
        } else {
            getMerchantList();
        }
        EventBus.getDefault().post(new EventUtil(8));
    }

    private void initView() {
        // Pull gestures stay off until the first page loads; loadComplete then enables the allowed
        // directions.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MerchantRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each item view carries its MerchantInfo as a tag; taps on items without one are
                // ignored.
                MerchantInfo tag = (MerchantInfo) v.getTag();
                if (tag != null) {
                    LogUtil.e("Merchant", tag.getTenantId() + "," + tag.getMerchantName());
                    Intent intent = new Intent(getContext(), MerchantDetailActivity.class);
                    intent.putExtra("key_company_id", tag.getTenantId());
                    intent.putExtra("key_page_title", tag.getMerchantName());
                    startActivity(intent);
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A pull-down reloads page 1 and replaces the list; a pull-up asks for the next
                // page and appends it.
                isRefresh = true;
                pageIndex = 1;
                getMerchantList();
                EventBus.getDefault().post(new EventUtil(8));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // If this page fails, loadComplete decrements pageIndex again, so the next pull
                // retries the same page.
                pageIndex++;
                getMerchantList();
            }
        });

        recyclerSort.setLayoutManager(new LinearLayoutManager(getContext()));
        mClassifyAdapter = new ClassifyRecyclerAdapter(getContext());
        recyclerSort.setAdapter(mClassifyAdapter);
        mClassifyAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a category clears the shown merchants, disables pulling and restarts at
                // page 1 for that category; the user info and category list are not fetched again.
                mClassifyInfo = (ProductClassifyInfo) v.getTag();
                if (mClassifyInfo != null) {
                    LogUtil.e("Classify", mClassifyInfo.getClassifyId() + "," + mClassifyInfo.getClassifyName());
                    VisibleUtil.visible(mLoadStateView);
                    pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                    mAdapter.setList(null);
                    mLoadStateView.loading();
                    isRefresh = true;
                    pageIndex = 1;
                    getMerchantList();
                }
            }
        });
    }

    private void initData() {
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mClassifyListElement = new ClassifyListElement();
        mMerchantListElement = new MerchantListElement();
    }

    /**
     * First link of the chain. A parsed user moves on to the category request. A null parse result
     * or a network error hides the category list and shows the empty or failed state, which ends
     * the chain.
     */
    private void getCurrentUserInfo(){
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mCurrentUserInfoElement,
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {
                        mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(response);
                        if (mCurrentUserInfo != null){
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
                        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error,getContext()));
                    }
                }));
    }

    /**
     * Asks for the categories of mBusId. A non-empty result fills the side list and selects index
     * 0, so the first merchant page belongs to the first category. An empty or missing list stops
     * before any merchant request is made.
     */
    private void getClassifyInfo(){
        mClassifyListElement.setParams(mBusId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mClassifyListElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<ProductClassifyInfo> list = mClassifyListElement.parseResponse(response);
                        if (list == null || list.isEmpty()){
                            VisibleUtil.gone(recyclerSort);
                            mLoadStateView.loadEmpty();
                        } else {
                            VisibleUtil.visible(recyclerSort);
                            mClassifyAdapter.setList(list);
                            mClassifyInfo = list.get(0);
                            getMerchantList();
                        }
                    }
                },new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VisibleUtil.gone(recyclerSort);
                        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error,getContext()));
                    }
                }));
    }

    private void getMerchantList(){
        // Cancels any merchant request still pending, so a late response for an older category or
        // page cannot overwrite the newer one.
        VolleyUtil.getInstance().cancelPendingRequests(mMerchantListElement);
        // Reads mCurrentUserInfo and mClassifyInfo directly, so both must already be set; the user
        // and category responses set them before this point is reached.
        mMerchantListElement.setParams(mCurrentUserInfo.getProjectId(),mBusId,mClassifyInfo.getClassifyId(),pageIndex,pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mMerchantListElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<MerchantInfo> list = mMerchantListElement.parseResponse(response);
                        // On refresh the new page replaces the list, even when it is null. On
                        // load-more, a null result leaves the list as it was. The size passed on
                        // counts only this page: for example, 7 items with pageSize 10 marks the
                        // last page.
                        if (isRefresh){
                            if (mList != null && !mList.isEmpty()){
                                mList.clear();
                            }
                            mList = list;
                        } else if (list != null) {
                            mList.addAll(list);
                        }
                        loadComplete(true,list == null ? 0 : list.size(),"");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false,0,VolleyErrorHelper.getMessage(error,getContext()));
            }
        }));
    }

    /**
     * Ends the pull animation, then chooses the screen state from the outcome and from the whole
     * list, not just the latest page.
     */
    private void loadComplete(boolean isSuccess,int size,String msg){
        pullToRefresh.onRefreshComplete();
        if (isSuccess){
            // Success with no merchants at all shows the empty state, disables pulling and empties
            // the adapter.
            if (mList == null || mList.isEmpty()){
                if (TextUtils.isEmpty(msg)){
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(msg);
                }
                VisibleUtil.visible(mLoadStateView);
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                mAdapter.setList(null);
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                // A full page of 10 allows pulling both ways. A shorter page allows only
                // pull-down, which also stops any further page from being appended after the
                // footer.
                if (size < pageSize){
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    // last page reached: append the footer item
                    mList.add(new MerchantInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            // A failed refresh replaces the list with the failed state. A failed load-more keeps
            // the shown list, shows the error as a toast and rolls pageIndex back.
            if (isRefresh){
                VisibleUtil.visible(mLoadStateView);
                mAdapter.setList(null);
                mLoadStateView.loadFailed(msg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                ToastUtil.showToast(getContext(),msg);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }

        }
    }

    /**
     * Resets to the loading state and restarts the whole chain from the user request at page 1.
     * Unlike reload, it also clears the shown merchants.
     */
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

    public void onEvent(EventUtil event){
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null)
            mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Cancels all three request kinds, so no response can touch the view fields that unbind
        // has just cleared.
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mClassifyListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mMerchantListElement);
    }
}
