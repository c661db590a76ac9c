/*
 * Shows a list of coupons passed in through the fragment arguments under "key_coupon_list", or an
 * empty-state view when there are none. onCreate reads the list. onCreateView then binds the views
 * with ButterKnife, and initView wires the pull-to-refresh RecyclerView to a CouponRecyclerAdapter
 * and chooses which of the two panels is visible. The Unbinder kept from binding is released in
 * onDestroyView.
 */
package com.qualelin.client.kinclient.coupon.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseFragment;
import com.qualelin.client.kinclient.coupon.adapter.CouponRecyclerAdapter;
import com.qualelin.client.kinclient.coupon.data.CouponInfo;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;

import java.util.List;

public class CouponFragment extends BaseFragment {

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private Unbinder mUnbinder;
    private CouponRecyclerAdapter mAdapter;
    /**
     * Stays null when the fragment has no arguments; initView treats null the same as an empty
     * list.
     */
    private List<CouponInfo> mList;

    private RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            // The argument must have been stored as a Serializable List. A value of another type
            // fails here with ClassCastException, and element types are only checked when an
            // element is used.
            mList = (List<CouponInfo>) getArguments().getSerializable("key_coupon_list");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);
        // Binding has to happen before initView, because initView dereferences the bound fields
        // pullToRefresh, mLoadStateView and mUiContainer.
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initData() {

    }

    private void initView() {

        // Pull gestures are turned off, so the view acts as a plain list of the data passed in.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);

        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CouponRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);

        // A null or empty list shows the load-state view in its empty state and hides the content
        // container. Otherwise the visibility is reversed and the adapter receives the list.
        if(mList == null || mList.size() <= 0) {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loadEmpty();  // 空页面
        } else {
            VisibleUtil.gone(mLoadStateView);
            VisibleUtil.visible(mUiContainer);
            mAdapter.setList(mList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is null only if onCreateView never ran. Unbinding clears the bound view fields
        // and the click listener, so the fragment no longer references destroyed views.
        if(mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Clicks on the load-state view are ignored while it reports that it is loading.
        if(mLoadStateView.isLoading()) {
            return;
        }
    }
}
