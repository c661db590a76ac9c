/*
 * Lists a product's comments page by page, fetched through Volley using the product id from the
 * Intent. One ProductCommentElement is reused for every request. getProductComment sets its
 * product id, page and size and queues a ListStringRequest, and both callbacks end in
 * loadComplete, which switches between the load-state view and the list container and sets the
 * pull modes. Pull-down restarts at page 1 and replaces the list, while pull-up asks for the next
 * page and appends it. isRefresh and pageIndex are shared by the refresh listener, the response
 * callback and loadComplete, so they must be set before each request.
 */
package com.qualelin.client.kinclient.shop;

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

public class ProductCommentActivity extends BaseSwipBackActivity {
    @BindView(R.id.tv_action_bar_title) TextView tvActionTitle;
    @BindView(R.id.listview_pull_to_refresh) PullToRefreshRecyclerView pullToRefresh;//下拉刷新组件
    @BindView(R.id.layout_loading_status) LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container) View mUiContainer;//内容容器

    private String mId;
    private RecyclerView recyclerView;
    private ProductCommentRecyclerAdapter mAdapter;
    private ProductCommentElement mProductCommentElement;
    private List<ProductCommentInfo> mList;
    /**
     * isRefresh tells the response handler whether to replace mList or append to it. pageIndex is
     * 1-based, and pageSize is the full-page size that decides whether more pages may exist.
     */
    private boolean isRefresh = true;
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_comment);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("key_product_id");
        initView();
        // initData must run before getProductComment, which uses the element that initData
        // creates; the load-state view stays shown and the container hidden until the first
        // response.
        initData();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getProductComment();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload(){
        // Taps are ignored while a load is running. A retry reuses the current pageIndex and
        // isRefresh rather than resetting them.
        if(mLoadStateView.isLoading()){
            return;
        }
        mLoadStateView.loading();
        getProductComment();
    }

    private void initView() {
        tvActionTitle.setText("全部评价");
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ProductCommentRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // 下拉，上拉刷新
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down resets to page 1 and marks the next response as a replacement.
                isRefresh = true;
                pageIndex = 1;
                getProductComment();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // Pull-up advances the page before the request, so if page 2 fails, loadComplete
                // undoes the step by decrementing back to 1.
                pageIndex++;
                getProductComment();
            }
        });
    }

    private void initData() {
        mProductCommentElement = new ProductCommentElement();
    }

    private void getProductComment() {
        // The element is shared, so its params are set just before the request is built from it;
        // onDestroy also uses it to cancel pending requests.
        mProductCommentElement.setParams(mId, pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(
                mProductCommentElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<ProductCommentInfo> list = mProductCommentElement.parseResponse(response);
                        // On refresh, the old list is cleared and replaced by the parsed page,
                        // which may be null; on load-more, a null page adds nothing.
                        if (isRefresh) {
                            if(mList != null && !mList.isEmpty()){
                                mList.clear();
                            }
                            mList = list;
                        } else if (list != null) {
                            mList.addAll(list);
                        }
                        // size is this page's count, not the total, which lets loadComplete tell a
                        // full page from a short one.
                        loadComplete(true, list == null ? 0 : list.size(), "");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, ProductCommentActivity.this));
            }
        }));
    }

    private void loadComplete(boolean isSuccess, int size, String error) {
        // The pull spinner is ended on every outcome before the views are rearranged.
        pullToRefresh.onRefreshComplete();
        if (isSuccess) {
            // Emptiness is judged on the whole mList, so a short load-more page still shows the
            // list.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(error)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(error);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                // A short page means there is no more data. With pageSize 10, a page of 7 turns
                // off pull-up and appends a ProductCommentInfo built with 1 after the real items,
                // while a page of 10 leaves both pull directions on.
                if (size < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new ProductCommentInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            // A failed first page or refresh replaces the screen with the failed state, which can
            // be tapped to reload. A failed load-more keeps the list, shows a toast and steps
            // pageIndex back, so the next pull-up asks for the same page.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(error);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(ProductCommentActivity.this, error);
                --pageIndex;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Resets paging to page 1 and shows the loading state before fetching, the same starting point
     * that onCreate uses.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getProductComment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under mProductCommentElement when the screen is
        // destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mProductCommentElement);
    }
}
