/*
 * Shows reservable items in two panes, a category list on the left and a paged pull-to-refresh
 * item list, loaded by a chain of three Volley requests. On start it fetches the current user,
 * then the categories, selects the first category, and then fetches page 1 of that category's
 * items using the user's project id and the category id. Pull gestures, category clicks and reload
 * all share the paging state (pageIndex, pageSize, isRefresh). Every item-list response, success
 * or error, ends in loadComplete, which sets the load-state view, the pull mode and the adapter
 * contents. Tapping an item opens its detail screen, and onDestroyView releases the bindings, the
 * EventBus registration and pending requests.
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
import com.qualelin.client.kinclient.shop.ReservationDetailActivity;
import com.qualelin.client.kinclient.shop.adapter.ClassifyRecyclerAdapter;
import com.qualelin.client.kinclient.shop.adapter.ReservationRecyclerAdapter;
import com.qualelin.client.kinclient.shop.data.ProductClassifyInfo;
import com.qualelin.client.kinclient.shop.data.ReservationInfo;
import com.qualelin.client.kinclient.shop.download.ReservationClassifyElement;
import com.qualelin.client.kinclient.shop.download.ReservationListElement;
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

public class ReservationFragment extends BaseFragment {

    @BindView(R.id.recycler_sort)
    RecyclerView recyclerSort;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    /**
     * The inner list of pullToRefresh, taken in initView; the reservation adapter is attached to
     * it.
     */
    private RecyclerView recyclerView;

    //用户信息
    private CurrentUserInfo mCurrentUserInfo;
    /**
     * The selected category, null until the category request succeeds or a category row is
     * clicked; reload uses null to restart the whole chain from the user request.
     */
    private ProductClassifyInfo mClassifyInfo;

    //布局
    private ReservationRecyclerAdapter mAdapter;
    private ClassifyRecyclerAdapter mClassifyAdapter;

    //数据请求
    private CurrentUserInfoElement mCurrentUserInfoElement;
    private ReservationClassifyElement mClassifyListElement;
    private ReservationListElement mReservationListElement;

    /**
     * Items of every page loaded so far: replaced on a refresh response, appended on a load-more
     * response, and given a trailing ReservationInfo(1) once the last page arrives.
     */
    private List<ReservationInfo> mList;
    /**
     * True means the next list response replaces mList (page 1); false means it is appended as the
     * next page.
     */
    private boolean isRefresh = true;
    /**
     * pageIndex is 1-based; pageSize is both the request size and the threshold loadComplete uses
     * to detect the last page.
     */
    private int pageIndex = 1, pageSize = 10;
    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shop_optimize_list, container, false);
        // Binding must come before initView and initData, which use the bound views.
        mUnbinder = ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once.
        EventBus.getDefault().register(this);
        initView();
        initData();
        return rootView;
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps during a request in flight are ignored, so a double tap cannot queue duplicate
        // requests.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        // No category means the chain stopped at the user or category step, so it restarts there;
        // otherwise only the item list is fetched again with the current page state.
        if (mClassifyInfo == null) {
            getCurrentUserInfo();
        } else {
            getProductList();
        }
        // Posts the same event that a pull-down refresh posts.
        EventBus.getDefault().post(new EventUtil(8));
    }

    private void initView() {
        // Pulling stays off until loadComplete receives a non-empty page and picks the mode.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ReservationRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is expected to tag each row with its ReservationInfo; a row with no
                // such tag does nothing.
                ReservationInfo info = (ReservationInfo) v.getTag();
                if (info != null) {
                    LogUtil.e("Reservation", info.getId() + "," + info.getName());
                    Intent intent = new Intent(getContext(), ReservationDetailActivity.class);
                    intent.putExtra("key_reservation_id", info.getId());
                    intent.putExtra("key_page_title", info.getName());
                    startActivity(intent);
                }
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                // Pull-down starts again at page 1 and replaces the list.
                pageIndex = 1;
                getProductList();
                EventBus.getDefault().post(new EventUtil(8));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // The page is advanced before the request; if it fails, loadComplete decrements
                // it, so the retry asks for the same page. Example: a request for page 3 fails,
                // pageIndex goes back to 2, and the next pull-up asks for 3 again.
                pageIndex++;
                getProductList();
            }

        });

        //左侧二级分类
        recyclerSort.setLayoutManager(new LinearLayoutManager(getContext()));
        mClassifyAdapter = new ClassifyRecyclerAdapter(getContext());
        recyclerSort.setAdapter(mClassifyAdapter);
        mClassifyAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked row's tag becomes the selected category; an untagged row leaves null
                // here.
                ReservationFragment.this.mClassifyInfo = (ProductClassifyInfo) v.getTag();
                if (ReservationFragment.this.mClassifyInfo != null) {
                    LogUtil.e("Classify", mClassifyInfo.getClassifyId() + "," + mClassifyInfo.getClassifyName());
                    // Shows the loading view, turns off pulling and clears the old items, so no
                    // load-more runs against the previous category while page 1 of the new one
                    // loads.
                    VisibleUtil.visible(mLoadStateView);//避免也可上拉加载
                    ReservationFragment.this.pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                    ReservationFragment.this.mAdapter.setList(null);
                    ReservationFragment.this.mLoadStateView.loading();

                    ReservationFragment.this.isRefresh = true;
                    ReservationFragment.this.pageIndex = 1;
                    getProductList();
                }
            }
        });
    }

    /**
     * Each element is created once and then serves both as a request description and as the key
     * passed to cancelPendingRequests.
     */
    private void initData() {
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mClassifyListElement = new ReservationClassifyElement();
        mReservationListElement = new ReservationListElement();

        VisibleUtil.visible(mLoadStateView);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getCurrentUserInfo();
    }

    private void getCurrentUserInfo() {
        VolleyUtil.getInstance().addToRequestQueue(

                new ListStringRequest(mCurrentUserInfoElement,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                // If parsing gives no user, the category pane is hidden and the
                                // empty state is shown.
                                ReservationFragment.this.mCurrentUserInfo = ReservationFragment.this.mCurrentUserInfoElement.parseResponse(response);
                                if (ReservationFragment.this.mCurrentUserInfo != null) {
                                    getClassifyInfo();
                                } else {
                                    VisibleUtil.gone(ReservationFragment.this.recyclerSort);
                                    ReservationFragment.this.mLoadStateView.loadEmpty();
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VisibleUtil.gone(ReservationFragment.this.recyclerSort);
                        ReservationFragment.this.mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getContext()));
                    }
                })
        );
    }

    private void getClassifyInfo() {
        VolleyUtil.getInstance().addToRequestQueue(

                new ListStringRequest(mClassifyListElement,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                List<ProductClassifyInfo> list = ReservationFragment.this.mClassifyListElement.parseResponse(response);
                                if (list != null && !list.isEmpty()) {
                                    VisibleUtil.visible(ReservationFragment.this.recyclerSort);
                                    ReservationFragment.this.mClassifyAdapter.setList(list);

                                    //默认加载第一项
                                    ReservationFragment.this.mClassifyInfo = list.get(0);
                                    getProductList();
                                } else {
                                    VisibleUtil.gone(ReservationFragment.this.recyclerSort);
                                    ReservationFragment.this.mLoadStateView.loadEmpty();
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VisibleUtil.gone(ReservationFragment.this.recyclerSort);
                        ReservationFragment.this.mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getContext()));
                    }
                })
        );
    }

    private void getProductList() {
        // Cancels any list request still in flight, so a stale page, for example from the previous
        // category after a quick switch, is not delivered after the newer one.
        VolleyUtil.getInstance().cancelPendingRequests(mReservationListElement);
        // Needs both mCurrentUserInfo and mClassifyInfo set; the call paths here reach this point
        // only after the user and category steps have filled them.
        mReservationListElement.setParams(mCurrentUserInfo.getProjectId(), mClassifyInfo.getClassifyId(),
                pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(

                new ListStringRequest(mReservationListElement,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                List<ReservationInfo> list = ReservationFragment.this.mReservationListElement.parseResponse(response);
                                // On refresh the old list is cleared and replaced by the parsed
                                // one, which may be null; on load-more only a non-null page is
                                // appended.
                                if (ReservationFragment.this.isRefresh) {
                                    if (ReservationFragment.this.mList != null && !ReservationFragment.this.mList.isEmpty()) {
                                        ReservationFragment.this.mList.clear();
                                    }
                                    ReservationFragment.this.mList = list;
                                } else if (list != null) {
                                    ReservationFragment.this.mList.addAll(list);
                                }
                                // num is the size of this page only, not of the whole list;
                                // loadComplete compares it with pageSize.
                                loadComplete(true, list == null ? 0 : list.size(), "");
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadComplete(false, 0, VolleyErrorHelper.getMessage(error, getContext()));
                    }
                })
        );
    }

    private void loadComplete(boolean isSucceed, int num, String msg) {
        // The pull indicator is stopped for every outcome before the state is updated.
        pullToRefresh.onRefreshComplete();
        if (isSucceed) {
            // A success with nothing to show displays the empty state; the success path passes "",
            // so the default empty text is used.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(msg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(msg);
                }
                VisibleUtil.visible(ReservationFragment.this.mLoadStateView);
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                mAdapter.setList(null);
            } else {
                VisibleUtil.visible(ReservationFragment.this.mUiContainer);
                VisibleUtil.gone(ReservationFragment.this.mLoadStateView);
                // Example with pageSize 10: a page of 7 items is the last one, so only pull-down
                // remains and the footer item is appended; a page of 10 enables both directions
                // because more may follow. A load-more returning 0 items also lands in the
                // last-page case.
                if (num < pageSize) {
                    // last page: only pull-down stays, a footer item is appended
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new ReservationInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            // A failed refresh replaces the content with the failure view, which calls reload when
            // tapped; a failed load-more keeps the shown items, shows a toast and rolls back
            // pageIndex.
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
     * Subscriber method for the EventBus registration in onCreateView; every EventUtil it receives
     * is ignored.
     */
    @SuppressWarnings("unused")
    public void onEvent(EventUtil event) {
    }

    /**
     * Resets to page 1 with a loading view and reruns the whole chain from the user request,
     * reusing the elements created in initData.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        // Cancelling after unbind keeps late responses from reaching listeners that use the view
        // fields unbind has cleared.
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mClassifyListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mReservationListElement);
    }
}
