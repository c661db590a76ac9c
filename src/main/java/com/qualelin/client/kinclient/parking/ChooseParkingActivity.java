/*
 * Shows a pull-to-refresh list of parking lots for the current project and returns the one the
 * user taps to the calling activity. onCreate binds the views, sets up the list and adapter, shows
 * the loading state and sends the first request. Pulling down, or tapping the load-state view,
 * sends the same request again. Each success or error shows either the load-state view or the list
 * container and hides the other. A tapped row's ParkingInfo goes back under "key_info" with
 * RESULT_OK, and onDestroy cancels pending requests tagged with the list element.
 */
package com.qualelin.client.kinclient.parking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.parking.adapter.ParkingRecyclerAdapter;
import com.qualelin.client.kinclient.parking.data.ParkingInfo;
import com.qualelin.client.kinclient.parking.download.GetParkingListElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

/**
 * 选择车场
 */
public class ChooseParkingActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    private ParkingRecyclerAdapter mAdapter;

    private RecyclerView recyclerView;


    /**
     * Request descriptor reused for every load. The same instance is also the tag given to
     * cancelPendingRequests in onDestroy, so it must not be replaced while the activity lives.
     */
    private GetParkingListElement mGetParkingListElement;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_manage);
        // Binding must come after setContentView and before initActionBar and initView, because
        // both of them use the bound fields.
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        initActionBar();
        initView();
        initData();
        // The container stays hidden until the first response chooses between the list, the empty
        // state and the failed state.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getParkingList();
    }
    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a load is running, so repeated taps do not queue duplicate requests.
        if (mLoadStateView.isLoading()) return;
        mLoadStateView.loading();
        getParkingList();
    }
    private void initActionBar() {
        tvActionTitle.setText("选择车场");
    }

    private void initView() {
        // Only pull-down is enabled, since the whole list comes from one request;
        // onPullUpToRefresh is therefore left empty.
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ParkingRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter is expected to put each row's ParkingInfo on the clicked view as its
                // tag; a click on a view without a tag is ignored.
                ParkingInfo info = (ParkingInfo) view.getTag();
                if (info == null) return;
                Intent intent = new Intent();
                // The caller reads the chosen lot from the "key_info" extra. For putExtra to
                // accept it, ParkingInfo must be Serializable or Parcelable.
                intent.putExtra("key_info",info);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getParkingList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });

        // The shared activity_vehicle_manage layout has a submit button that plays no part in this
        // screen, so it is hidden.
        VisibleUtil.gone(btn_submit);
    }

    private void initData() {
        mGetParkingListElement = new GetParkingListElement();
    }

    private void getParkingList() {
        // Parameters are set again on every call from the cached project id, so each refresh uses
        // the current project.
        mGetParkingListElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(
                mGetParkingListElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The refresh indicator is stopped first in both callbacks, so a pull-down
                        // never keeps spinning whatever the outcome.
                        pullToRefresh.onRefreshComplete();
                        List<ParkingInfo> list = mGetParkingListElement.parseResponse(response);
                        // A null result and an empty result are handled alike: the empty state is
                        // shown instead of an empty list.
                        if (list == null || list.size() <= 0){
                            VisibleUtil.visible(mLoadStateView);
                            VisibleUtil.gone(mUiContainer);
                            mLoadStateView.loadEmpty();
                        }else {
                            VisibleUtil.gone(mLoadStateView);
                            VisibleUtil.visible(mUiContainer);
                            mAdapter.setList(list);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pullToRefresh.onRefreshComplete();
                        VisibleUtil.visible(mLoadStateView);
                        VisibleUtil.gone(mUiContainer);
                        // The error text comes from VolleyErrorHelper. Tapping the load-state view
                        // afterwards retries through reload.
                        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ChooseParkingActivity.this));
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any request still queued under this element, so no callback runs against the
        // destroyed activity.
        VolleyUtil.getInstance().cancelPendingRequests(mGetParkingListElement);
    }
}
