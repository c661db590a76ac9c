/*
 * Shows a shop's group-buy products as a paged list beside a column of product categories. Loading
 * runs as a chain. On view creation it fetches the current user, then the categories for the shop
 * id taken from the arguments, then the first category's products. Picking a category, or pulling
 * the list, reloads only the product list. Before each list request the code sets isRefresh and
 * pageIndex, which tell the shared response handler whether to replace or append the page;
 * loadComplete then turns the outcome into the load-state view, the adapter contents and the
 * allowed pull directions.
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
import com.qualelin.client.kinclient.shop.GrouponDetailActivity;
import com.qualelin.client.kinclient.shop.SnapupDetailActivity;
import com.qualelin.client.kinclient.shop.adapter.ClassifyRecyclerAdapter;
import com.qualelin.client.kinclient.shop.adapter.GrouponRecyclerAdapter;
import com.qualelin.client.kinclient.shop.data.GrouponProductInfo;
import com.qualelin.client.kinclient.shop.data.ProductClassifyInfo;
import com.qualelin.client.kinclient.shop.download.ClassifyListElement;
import com.qualelin.client.kinclient.shop.download.GrouponListElement;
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

public class GrouponFragment extends BaseFragment {

    @BindView(R.id.recycler_sort)
    RecyclerView recyclerSort;
    private ClassifyRecyclerAdapter mClassifyAdapter;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    private RecyclerView recyclerView;
    private GrouponRecyclerAdapter mAdapter;
    /**
     * True when the next list response replaces mList (first load, pull-down, category change);
     * false for a pull-up, where the page is appended and a failure rolls pageIndex back.
     */
    private boolean isRefresh = true;
    /**
     * Page number sent with the list request, starting at 1; a pull-up increments it before the
     * request is made.
     */
    private int pageIndex = 1;
    /**
     * Page size sent with each request; loadComplete treats a page shorter than this as the last
     * one.
     */
    private int pageSize = 10;

    private Unbinder mUnbinder;

    private CurrentUserInfoElement mCurrentUserInfoElement;
    private ClassifyListElement mClassifyListElement;
    /**
     * Selected category, needed by every list request; it is set to the first category once
     * categories load and replaced on each category click.
     */
    private ProductClassifyInfo mClassifyInfo;
    /**
     * Supplies the project id for every list request, so the product list can only be requested
     * after the user info has been parsed.
     */
    private CurrentUserInfo mCurrentUserInfo;
    private GrouponListElement mGrouponListElement;
    /**
     * Products handed to mAdapter; on a refresh it becomes the parsed page list itself, which may
     * be null.
     */
    private List<GrouponProductInfo> mList;

    private String mBusId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Shop id later sent with the categories request; it stays null when the fragment has
            // no arguments.
            mBusId = bundle.getString("key_shop_bus_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_shop_optimize_list, container, false);
        mUnbinder = ButterKnife.bind(this, inflate);
        // Registered here and unregistered in onDestroyView, so each view lifetime holds exactly
        // one registration.
        EventBus.getDefault().register(this);

        initView();
        initData();

        // Starts the load chain at the user info and shows the spinner until loadComplete or an
        // error handler replaces it.
        VisibleUtil.visible(mLoadStateView);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getCurrentUserInfo();
        return inflate;
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a load is still showing, so repeated taps don't queue duplicate
        // request chains.
        if (mLoadStateView.isLoading()) {
            return;
        }

        mLoadStateView.loading();
        // Without a selected category the chain stopped before categories were loaded, so it
        // restarts from the user info; otherwise only the product list is retried.
        if (mClassifyInfo == null) {
            getCurrentUserInfo();
        } else {
            getGrouponList();
        }
        // Posts the same event that a pull-down refresh posts.
        EventBus.getDefault().post(new EventUtil(8));
    }

    private void initView() {
        // Pulling stays disabled until loadComplete has a non-empty list to enable it for.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new GrouponRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked row's product is read from the view tag; rows without one are
                // ignored.
                GrouponProductInfo info = (GrouponProductInfo) v.getTag();
                if (info != null) {
                    LogUtil.e("GrouponProduct", info.getId() + "," + info.getProductName());

                    // Type "4" products open the snap-up detail page
                    if ("4".equals(info.getType())) {
                        Intent i = new Intent(getContext(), SnapupDetailActivity.class);
                        i.putExtra("key_product_id", info.getId());
                        startActivity(i);
                    } else {
                        Intent i = new Intent(getContext(), GrouponDetailActivity.class);
                        i.putExtra("key_product_id", info.getId());
                        startActivity(i);
                    }
                }
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getGrouponList();
                EventBus.getDefault().post(new EventUtil(8));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // Incremented before the request; loadComplete decrements it again if this page
                // fails.
                pageIndex++;
                getGrouponList();
            }
        });

        recyclerSort.setLayoutManager(new LinearLayoutManager(getContext()));
        mClassifyAdapter = new ClassifyRecyclerAdapter(getContext());
        recyclerSort.setAdapter(mClassifyAdapter);
        mClassifyAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assigned directly to the field, so a click whose tag is null also clears the
                // current selection.
                mClassifyInfo = (ProductClassifyInfo) v.getTag();
                if (mClassifyInfo != null) {
                    LogUtil.e("Classify", mClassifyInfo.getClassifyId() + "," + mClassifyInfo.getClassifyName());

                    VisibleUtil.visible(mLoadStateView);
                    pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                    // Clearing the list and disabling pull before the reload keeps the old
                    // category's items from being shown or paged while the new ones load.
                    mAdapter.setList(null);
                    mLoadStateView.loading();
                    isRefresh = true;
                    pageIndex = 1;
                    getGrouponList();
                }
            }
        });
    }

    private void initData() {
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mGrouponListElement = new GrouponListElement();
        mClassifyListElement = new ClassifyListElement();
    }

    private void getCurrentUserInfo() {
        ListStringRequest request = new ListStringRequest(mCurrentUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null parse ends the chain in the empty state instead of going on to request
                // categories.
                mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(response);
                if (mCurrentUserInfo != null) {
                    getClassifyInfo();
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getContext()));
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    private void getClassifyInfo() {
        mClassifyListElement.setParams(mBusId);
        ListStringRequest request = new ListStringRequest(mClassifyListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<ProductClassifyInfo> list = mClassifyListElement.parseResponse(response);
                // With no categories no product list can be requested, so the category column is
                // hidden and the empty state shown.
                if (list == null || list.isEmpty()) {
                    VisibleUtil.gone(recyclerSort);
                    mLoadStateView.loadEmpty();
                } else {
                    VisibleUtil.visible(recyclerSort);
                    mClassifyAdapter.setList(list);
                    // The first category is preselected so its products load without a click.
                    mClassifyInfo = list.get(0);
                    getGrouponList();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VisibleUtil.gone(recyclerSort);
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getContext()));
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    private void getGrouponList() {
        // Cancels any list request still pending under this element before queuing a new one, so
        // an older page or category does not answer after the newer request.
        VolleyUtil.getInstance().cancelPendingRequests(mGrouponListElement);
        mGrouponListElement.setParams(mCurrentUserInfo.getProjectId(), mClassifyInfo.getClassifyId(), pageIndex, pageSize);
        ListStringRequest request = new ListStringRequest(mGrouponListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<GrouponProductInfo> list = mGrouponListElement.parseResponse(response);
                // On a refresh the old list is cleared and replaced by the parsed page, even a
                // null one; on a pull-up a null page leaves mList unchanged.
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                } else if (list != null) {
                    mList.addAll(list);
                }
                // count is the size of this page alone, not of mList; for example, 10 with
                // pageSize 10 keeps pull-up enabled and 4 marks the end.
                loadComplete(true, list == null ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, getContext()));
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    private void loadComplete(boolean result, int count, String msg) {
        // The pull indicator is ended first, whatever the outcome.
        pullToRefresh.onRefreshComplete();
        if (result) {
            // An empty or null list after success shows the empty view, with msg only when one was
            // given, and disables pulling.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(msg)) {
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
                // Example: a page of 7 with pageSize 10 is taken as the last, so only pull-down
                // stays enabled and a GrouponProductInfo(1) item is added after the products; a
                // full page of 10 enables both directions.
                if (count < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new GrouponProductInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            // A failed first page or refresh swaps the list for the error view, which can be
            // tapped to reload; a failed later page keeps the list, shows a toast and steps
            // pageIndex back so the next pull-up requests the same page again.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                mAdapter.setList(null);
                mLoadStateView.loadFailed(msg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                ToastUtil.showToast(getContext(), msg);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Resets to page one and reruns the whole chain from the user info, like view creation but
     * also clearing the adapter.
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

    public void onEvent(EventUtil event) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the bound views and the click listener on the loading-state view.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);

        // Cancels pending requests of all three elements so responses from this view's chain are
        // not handled after its views were unbound.
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGrouponListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mClassifyListElement);
    }
}
