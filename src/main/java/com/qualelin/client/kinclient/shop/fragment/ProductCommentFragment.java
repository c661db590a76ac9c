/*
 * Shows a paged list of comments for one product, whose id comes from the fragment arguments.
 * onCreateView hides the content, shows the loading state and requests page 1. The pull listeners
 * set isRefresh and pageIndex before each request. loadComplete uses those and the size of the
 * returned page to switch between content, empty and failed states and to set the pull mode. The
 * pending comment request is cancelled in onDestroyView.
 */
package com.qualelin.client.kinclient.shop.fragment;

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
import com.qualelin.client.kinclient.shop.adapter.ProductCommentRecyclerAdapter;
import com.qualelin.client.kinclient.shop.data.ProductCommentInfo;
import com.qualelin.client.kinclient.shop.download.ProductCommentElement;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

/**
 * 商品详情-评价列表
 */
public class ProductCommentFragment extends BaseFragment {
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private Unbinder mUnbinder;
    private ProductCommentRecyclerAdapter mAdapter;
    private RecyclerView recyclerView;

    /**
     * True means the next response replaces mList; false means it is appended to mList.
     */
    private boolean isRefresh = true;
    private int pageIndex = 1;
    /**
     * Also the threshold in loadComplete: fewer than 10 comments in a page turns pull-up loading
     * off.
     */
    private int pageSize = 10;
    private List<ProductCommentInfo> mList;
    private ProductCommentElement mProductCommentElement;
    /**
     * The product id sent with every comment request. It stays null when no arguments were given.
     */
    private String mId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mId = bundle.getString("key_product_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_comment, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        VisibleUtil.visible(mLoadStateView);
        // The content stays hidden until the first page succeeds.
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getProductComment();
        return view;
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps during a load. A retry reuses the current isRefresh and pageIndex.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getProductComment();
    }

    private void initView() {
        recyclerView = pullToRefresh.getRefreshableView();
        // Fixed size lets RecyclerView skip relayout of the list itself when adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ProductCommentRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                // Pull-down goes back to page 1 and replaces the list.
                pageIndex = 1;
                getProductComment();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // The page is advanced before the request, and loadComplete rolls it back on
                // failure.
                pageIndex++;
                getProductComment();
            }
        });
    }

    private void initData() {
        mProductCommentElement = new ProductCommentElement();
    }

    private void getProductComment() {
        // Product id, page number and page size. The element is also the tag the request is queued
        // and cancelled under.
        mProductCommentElement.setParams(mId, pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mProductCommentElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<ProductCommentInfo> list = mProductCommentElement.parseResponse(response);
                // On refresh the old list is cleared and replaced by the parsed page, which may be
                // null. On load-more, non-null results are appended.
                if (isRefresh) {
                    if (null != mList && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                } else if (null != list) {
                    mList.addAll(list);
                }
                // Passes this page's size, not the total, so loadComplete can tell whether more
                // pages exist.
                loadComplete(true, null == list ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, getActivity()));
            }
        }));
    }

    /**
     * Stops the pull indicator, then chooses the visible state from mList, the page size and
     * isRefresh.
     */
    private void loadComplete(boolean isSuccess, int size, String message) {
        pullToRefresh.onRefreshComplete();
        if (isSuccess) {
            if (null == mList || mList.isEmpty()) {
                if (TextUtils.isEmpty(message)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(message);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                // Example: 4 comments on a page (below 10) allow only pull-down and append a
                // ProductCommentInfo built with 1. A full page of 10 enables pulling both ways.
                if (size < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    ProductCommentInfo info = new ProductCommentInfo(1);
                    mList.add(info);
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            // A failed refresh shows the error state but keeps pull-down enabled. A failed
            // load-more keeps the loaded comments, toasts the message and steps pageIndex back so
            // the same page is requested again.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(message);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(getActivity(), message);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinds the views and cancels the pending comment request, so a late response does not
        // reach this fragment.
        super.onDestroyView();
        if (null != mUnbinder) {
            mUnbinder.unbind();
        }
        VolleyUtil.getInstance().cancelPendingRequests(mProductCommentElement);
    }

}
