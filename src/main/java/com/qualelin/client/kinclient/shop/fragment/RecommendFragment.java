/*
 * Shows recommended products in a two-column staggered grid inside a pull-to-refresh list, with a
 * LoadStateView overlay for the loading, empty and failed states. Loading is a chain of two Volley
 * requests: the current user info is fetched first, and the recommend list is requested with that
 * user's project id only when the info parses to a non-null object. Every list response or error
 * ends in loadComplete, which picks the pull modes, shows or hides the overlay and hands mList to
 * the adapter. isRefresh and pageIndex are shared by the pull handlers, the response listener and
 * loadComplete, so they must be set before getRecommendList runs.
 */
package com.qualelin.client.kinclient.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.qualelin.client.kinclient.shop.adapter.RecommendRecyclerAdapter;
import com.qualelin.client.kinclient.shop.data.RecommendProductInfo;
import com.qualelin.client.kinclient.shop.download.RecommendListElement;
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
 * Description
 *  : 推荐列表
 */
public class RecommendFragment extends BaseFragment {

    /**
     * Overlay for the loading, empty and failed states; a tap on it calls reload.
     */
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private Unbinder mUnbinder;
    /**
     * True when the next response replaces the list (first load or pull-down), false when it is
     * appended (pull-up).
     */
    private boolean isRefresh = true;
    /**
     * One-based page number sent with the list request; a pull-up raises it before the request and
     * a failed pull-up lowers it again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private List<RecommendProductInfo> mList;
    private RecyclerView recyclerView;
    private RecommendRecyclerAdapter mAdapter;

    private CurrentUserInfoElement mCurrentUserInfoElement;
    private RecommendListElement mRecommendListElement;
    /**
     * getRecommendList reads the project id from this object, so the list request can only run
     * once it is set.
     */
    private CurrentUserInfo mCurrentUserInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_recommend_list, container, false);
        // The views must be bound before initView and initData, which use the bound fields.
        mUnbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView();
        initData();
        return view;
    }

    /**
     * 点击重试
     */
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps are ignored while a load is running, so repeated taps don't queue duplicate
        // requests.
        if (!mLoadStateView.isLoading()) {
            mLoadStateView.loading();
            // A retry starts again from the user info request; isRefresh and pageIndex keep their
            // values from the last attempt.
            getCurrentUserInfo();
            EventBus.getDefault().post(new EventUtil(8));
        }
    }

    private void initView(){
        // Pulling stays off until loadComplete enables it after a successful load with data, so
        // the pull handlers cannot request a list before mCurrentUserInfo is set.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        //瀑布流布局
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between the two columns to
        // close gaps.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        mAdapter = new RecommendRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendProductInfo info = (RecommendProductInfo) v.getTag();
                if (null != info){
                    LogUtil.e("Recommend", info.getId()+","+info.getProductName());
                    // Type "2" opens the reservation detail with the id and the name as page
                    // title; any other type, null included, opens the product detail with only the
                    // id.
                    if ("2".equals(info.getProductType())) {
                        //预定
                        Intent intent = new Intent(RecommendFragment.this.getContext(),
                                ReservationDetailActivity.class);
                        intent.putExtra("key_reservation_id", info.getId());
                        intent.putExtra("key_page_title", info.getProductName());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(RecommendFragment.this.getContext(),
                                ProductDetailActivity.class);
                        intent.putExtra("key_product_id", info.getId());
                        startActivity(intent);
                    }
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                // A pull-down starts again at page 1 and reuses the user info it already has.
                pageIndex = 1;
                getRecommendList();
                EventBus.getDefault().post(new EventUtil(8));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // The page number is raised before the request so the next page is the one sent.
                pageIndex++;
                getRecommendList();
            }
        });
    }

    private void initData(){
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mRecommendListElement = new RecommendListElement();

        VisibleUtil.visible(mLoadStateView);
        mLoadStateView.loading();

        isRefresh = true;
        pageIndex = 1;
        getCurrentUserInfo();
    }

    private void getCurrentUserInfo(){
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mCurrentUserInfoElement
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null parse result is treated as no data: the empty state is shown and no list
                // request is made.
                mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(response);
                if (null != mCurrentUserInfo) {
                    getRecommendList();
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getContext()));
            }
        }));
    }

    private void getRecommendList(){
        // The parameters are set on the shared element right before each request, so the request
        // carries the current pageIndex.
        mRecommendListElement.setParams(mCurrentUserInfo.getProjectId(), pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mRecommendListElement
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<RecommendProductInfo> list = mRecommendListElement.parseResponse(response);
                if (isRefresh){
                    if (null == mList || mList.isEmpty()){

                    } else{
                        mList.clear();
                    }
                    mList = list;
                } else if (null != list) {
                    mList.addAll(list);
                }
                // The size passed is that of this page, not of mList, so loadComplete can tell
                // whether a full page came back; a null page counts as 0.
                loadComplete(true, (null == list) ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false,0, VolleyErrorHelper.getMessage(error, getContext()));
            }
        }));
    }

    private void loadComplete(boolean state, int size, String msg){
        pullToRefresh.onRefreshComplete();
        if (state){
            //请求成功
            if (null == mList || mList.isEmpty()){
                //无数据时
                if (TextUtils.isEmpty(msg)){
                    mLoadStateView.loadEmpty();
                } else{
                    mLoadStateView.loadEmpty(msg);
                }
                VisibleUtil.visible(mLoadStateView);
                // With no data, pulling is turned off and a tap on the overlay is the only way to
                // load again.
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                mAdapter.setList(null);
            } else {
                //有数据
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                // A short page means there is no more: with pageSize 10, a page of 7 items allows
                // only pull-down, while a page of 10 allows both directions.
                if (size < pageSize){
                    //没有更多
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    // After the last page, one extra item built with 1 is added to the end of
                    // mList before the list reaches the adapter.
                    mList.add(new RecommendProductInfo(1));
                } else {
                    //还有更多
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            //加载失败
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                mAdapter.setList(null);

                mLoadStateView.loadFailed(msg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                ToastUtil.showToast(getContext(), msg);
                // This undoes the increment from onPullUpToRefresh so the next pull-up asks for
                // the same page again; a failure on page 3 leaves pageIndex at 2.
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    public void onEvent(EventUtil event){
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
        super.onDestroyView();
        if (null != mUnbinder) {
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);

        // Pending requests for both elements are cancelled after the views are unbound, because
        // their listeners work on those views.
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mRecommendListElement);
    }
}
