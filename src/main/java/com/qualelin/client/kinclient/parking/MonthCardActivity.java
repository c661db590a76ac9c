/*
 * Lists the month cards of the current project, opens MonthCardDetailActivity for a tapped card,
 * and reloads the list when that screen returns RESULT_OK. Loading goes through getMonthCardList,
 * whose callbacks pass the parsed page or the error text to loadComplete. loadComplete chooses
 * between the empty, failed and list views and sets which pull directions are allowed. isRefresh
 * and pageIndex are shared state: pull-down and refreshView reset them so the response replaces
 * mList, while pull-up advances the page so the response is appended. The menu item opens
 * VehicleManageActivity, and onDestroy cancels pending requests tagged with the list element.
 */
package com.qualelin.client.kinclient.parking;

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
import com.qualelin.client.kinclient.parking.adapter.MonthCardRecyclerAdapter;
import com.qualelin.client.kinclient.parking.data.MonthCardInfo;
import com.qualelin.client.kinclient.parking.download.MonthCardListElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.utils.ResubmitUtil;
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
 * 月卡缴费主界面
 */
public class MonthCardActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private MonthCardRecyclerAdapter mAdapter;

    private RecyclerView recyclerView;

    /**
     * Items handed to the adapter. They are replaced on refresh and appended to on pull-up, and
     * loadComplete adds one extra trailing item when a page comes back short.
     */
    private List<MonthCardInfo> mList;
    private MonthCardListElement mMonthCardListElement;

    /**
     * true means the next response replaces mList; false means it is appended to mList.
     */
    private boolean isRefresh = true;

    /**
     * Page counter starting at 1. Pull-up raises it by one, and a failed pull-up lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Used only to judge whether more pages may exist: a page with fewer items than this turns
     * pull-up off.
     */
    private int pageSize = 1000;
    private String mId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_card);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        mId = getIntent().getStringExtra("key_parking_id");
        initActionBar();
        initView();
        initData();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getMonthCardList();
    }
    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }
    @OnClick(R.id.tv_action_bar_menu)
    public void vehicleManage() {
        // Returns early when ResubmitUtil reports a repeated click, so fast taps do not open the
        // vehicle screen twice.
        if (ResubmitUtil.isRepeatClick()) return;
        startActivity(new Intent(this,VehicleManageActivity.class));
    }
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (mLoadStateView.isLoading()) return;
        mLoadStateView.loading();
        getMonthCardList();
    }
    private void initActionBar() {
        tvActionTitle.setText("月卡缴费");
        tvActionMenu.setText("车辆管理");
        VisibleUtil.visible(tvActionMenu);
    }

    private void initView() {
        // Pulling starts disabled; loadComplete enables pull-down or both directions once a
        // response has arrived.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MonthCardRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MonthCardInfo info = (MonthCardInfo) view.getTag();
                if (info == null) return;
                Intent intent = new Intent(MonthCardActivity.this,MonthCardDetailActivity.class);
                intent.putExtra("key_parking_id",info.getParkingId());
                intent.putExtra("key_plate_number",info.getCarNum());
                // Request code 159 is matched in onActivityResult, so the list reloads only after
                // this detail screen reports success.
                startActivityForResult(intent,159);
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getMonthCardList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                pageIndex++;
                getMonthCardList();
            }
        });
    }

    private void initData() {
        mMonthCardListElement = new MonthCardListElement();
    }

    private void getMonthCardList() {
        mMonthCardListElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(
                mMonthCardListElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<MonthCardInfo> list = mMonthCardListElement.parseResponse(response);
                        // On refresh the new list replaces mList outright. A null result therefore
                        // leaves mList null, which loadComplete shows as the empty state.
                        if (MonthCardActivity.this.isRefresh){
                            if (MonthCardActivity.this.mList != null && !MonthCardActivity.this.mList.isEmpty()){
                                MonthCardActivity.this.mList.clear();
                            }
                            MonthCardActivity.this.mList = list;
                        }else if (list != null) {
                            MonthCardActivity.this.mList.addAll(list);
                        }
                        // Passes the size of this page alone, not of mList, so loadComplete can
                        // tell whether the page was full.
                        MonthCardActivity.this.loadComplete(true,list == null ? 0 : list.size(), "");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MonthCardActivity.this.loadComplete(false,0, VolleyErrorHelper.getMessage(error, MonthCardActivity.this));
                    }
                }));
    }
    /**
     * Stops the refresh indicator first. On success it shows either the empty state or the list.
     * On failure, a refresh shows the failed state, while a failed pull-up only shows a toast and
     * keeps the current list.
     */
    private void loadComplete(boolean isSuccess,int currentSize,String msg) {
        pullToRefresh.onRefreshComplete();
        if (isSuccess){
            if (mList == null || mList.isEmpty()){
                // The success path always passes "", so the default empty message is used.
                if (TextUtils.isEmpty(msg)){
                    mLoadStateView.loadEmpty();
                }else{
                    mLoadStateView.loadEmpty(msg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
            }else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                // Example with pageSize 1000: a page of 20 items is short, so only pull-down stays
                // enabled and a MonthCardInfo(1) item is appended after the data. A page of
                // exactly 1000 items enables both directions.
                if (currentSize < pageSize){
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new MonthCardInfo(1));
                }else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        }else {
            if (isRefresh){
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(msg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else {
                ToastUtil.showToast(this,msg);
                // Undoes the increment made in onPullUpToRefresh, so the next pull-up asks for the
                // same page again.
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }
    /**
     * Applies the same reset as pull-down, and also swaps the list for the loading state while the
     * request runs.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getMonthCardList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the detail screen opened with code 159 triggers a full
        // reload; other results leave the list as it is.
        if (requestCode == 159 && resultCode == RESULT_OK){
            refreshView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyUtil.getInstance().cancelPendingRequests(mMonthCardListElement);
    }
}
