/*
 * Shows the details of one incident as a list. The incident id comes from the launching intent's
 * "key_incident_id" extra, and getIncidentDetail sends a Volley request for it. On a response the
 * callback either reveals the list container and fills the adapter through showDetails, or
 * switches the load-state view to empty; on an error it switches it to failed. refreshDetail,
 * reload and onActivityResult all run the same request, and refreshDetail first hides the list and
 * shows the loading view. The request element is created in initData, must exist before any fetch,
 * and is used again in onDestroy to cancel what is still pending.
 */
package com.qualelin.client.kinclient.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.qualelin.client.kinclient.community.adapter.ExpressDetailRecyclerAdapter;
import com.qualelin.client.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.client.kinclient.repair.download.IncidentDetailElement;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpressDetailActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    private RecyclerView recyclerView;

    private ExpressDetailRecyclerAdapter mAdapter;

    private IncidentDetailElement mIncidentDetailElement;
    private IncidentDetailInfo mIncidentDetailInfo;

    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_detail);
        ButterKnife.bind(this);
        // 状态栏透明和间距处理
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        // Null if the extra is absent; it is passed unchanged into the request parameters.
        mId = getIntent().getStringExtra("key_incident_id");
        // initView and initData must run before refreshDetail, because the request needs
        // mIncidentDetailElement and the response callback needs mAdapter.
        initView();
        initData();
        // onCreate shows the loading view and fetches the detail. reload() and refreshDetail()
        // fetch it again later.
        refreshDetail();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    /**
     * Tapping the load-state view retries. The isLoading check stops a second request while one is
     * in flight, and unlike refreshDetail it does not change which container is visible.
     */
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getIncidentDetail();
    }

    private void initView() {
        tvActionTitle.setText("快递详情");
        // Pull-to-refresh is turned off, so the wrapper only supplies the RecyclerView.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ExpressDetailRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setCallPhoneListener((v) -> {

        });
    }

    private void initData() {
        mIncidentDetailElement = new IncidentDetailElement();
    }

    /**
     * 获取工单详情
     */
    private void getIncidentDetail() {
        // Parameters are set on the shared element each time, so every fetch uses the current mId.
        mIncidentDetailElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mIncidentDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // A null result from parseResponse leads to the empty state rather than the failed
                // state.
                mIncidentDetailInfo = mIncidentDetailElement.parseResponse(s);
                if (mIncidentDetailInfo != null) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    showDetails();
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ExpressDetailActivity.this));
            }
        }));
    }

    /**
     * 列表展示详情
     */
    private void showDetails() {
        // The list is raw because it mixes the detail object, transaction entries and a
        // BaseDataInfo.
        List list = new ArrayList<>();
        if (mIncidentDetailInfo != null) {
            if (mIncidentDetailInfo.getDetailInfo() != null) {
                // The exact string "cmplain" gives type 3, and any other or null incident type
                // gives 2. The value is written onto the detail object before it is added.
                if ("cmplain".equals(mIncidentDetailInfo.getDetailInfo().getIncidentType())) {
                    mIncidentDetailInfo.getDetailInfo().setDateType(3);
                } else {
                    mIncidentDetailInfo.getDetailInfo().setDateType(2);
                }
                list.add(mIncidentDetailInfo.getDetailInfo());
            }
            if (mIncidentDetailInfo.getTransactionList() != null) {
                for (int i = 0; i < mIncidentDetailInfo.getTransactionList().size(); i++) {
                    list.add(mIncidentDetailInfo.getTransactionList().get(i));
                }
            }
            // A BaseDataInfo with type 1 always closes the list, so a detail with two transactions
            // yields four rows.
            list.add(new BaseDataInfo(1));
        }
        mAdapter.setList(list);
    }

    /**
     * 刷新详情
     */
    private void refreshDetail() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getIncidentDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the detail is fetched again and RESULT_OK is passed back, so the activity
        // that opened this one also learns of the change.
        if (requestCode == 114 && resultCode == RESULT_OK) {
            refreshDetail();
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This passes the same element object that was handed to the request, to cancel requests
        // still queued for it.
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentDetailElement);
    }
}
