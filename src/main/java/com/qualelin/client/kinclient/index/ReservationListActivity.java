/*
 * Shows a paged list of reservation items for the current user's project. onCreate shows the
 * loading state and first requests the current user; only when that parses to a non-null user does
 * getActivities request page pageIndex of pageSize items for the user's project id. Each list
 * response or error goes to loadComplete, which switches between the load-state view and the list
 * container, sets which pull directions are allowed and hands mList to the adapter. Pull-down
 * restarts at page 1 and replaces mList, while pull-up moves to the next page and appends,
 * stepping back if that request fails.
 */
package com.qualelin.client.kinclient.index;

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
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.index.download.IndexReservationListElement;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
import com.qualelin.client.kinclient.shop.ReservationDetailActivity;
import com.qualelin.client.kinclient.shop.adapter.ReservationRecyclerAdapter;
import com.qualelin.client.kinclient.shop.data.ReservationInfo;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

public class ReservationListActivity extends BaseSwipBackActivity {

    /**
     * Element for the current-user request; kept as a field so onDestroy can cancel its pending
     * requests.
     */
    private CurrentUserInfoElement mCurrentUserInfoElement;
    /**
     * Element for the list request; setParams is reapplied before every send so it always carries
     * the current page.
     */
    private IndexReservationListElement mIndexReservationListElement;

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private RecyclerView recyclerView;
    private ReservationRecyclerAdapter mAdapter;

    /**
     * True when the next list response replaces mList (first load, pull-down), false when it is
     * appended (pull-up); on failure it also decides between the full error screen and a toast.
     */
    private boolean isRefresh = true;
    /**
     * One-based page sent with each list request; reset to 1 on pull-down, incremented on pull-up.
     */
    private int pageIndex = 1;
    /**
     * Page size; a response with fewer items than this is treated as the last page.
     */
    private int pageSize = 10;

    /**
     * Stays null until the user request parses to a user; getActivities dereferences it, so every
     * list request waits for it.
     */
    private CurrentUserInfo mCurrentUserInfo;
    /**
     * Items handed to the adapter, including the end marker appended when the last page arrives.
     */
    private List<ReservationInfo> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_list);
        // Binding must happen before initView, which uses the bound views.
        ButterKnife.bind(this);

        initView();
        initData();

        // The list stays hidden behind the loading state until the first result arrives.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();

        getCurrentUserInfo();
    }

    @OnClick({ R.id.img_action_bar_back })
    public void back(){
        finish();
    }

    @OnClick({ R.id.layout_loading_status })
    public void reload(){
        // Taps are ignored while a request is in flight, so repeated taps don't queue duplicate
        // requests.
        if (mLoadStateView.isLoading())
            return;
        mLoadStateView.loading();
        // Retries from the step that failed: the user request if no user was obtained, otherwise
        // the list request with the current pageIndex and isRefresh.
        if (mCurrentUserInfo == null)
            getCurrentUserInfo();
        else
            getActivities();
    }

    private void initView(){
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("家政超市");

        // Rows live in the RecyclerView wrapped by the pull-to-refresh view.
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ReservationRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked row's tag is read as its ReservationInfo; a null tag opens nothing.
                ReservationInfo reservationInfo = (ReservationInfo) v.getTag();
                if (reservationInfo != null) {
                    Intent intent = new Intent(ReservationListActivity.this, ReservationDetailActivity.class);
                    // The detail screen receives the item's id and its name, the name under
                    // "key_page_title".
                    intent.putExtra("key_reservation_id", reservationInfo.getId());
                    intent.putExtra("key_page_title", reservationInfo.getName());
                    startActivity(intent);
                }
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                // Pull-down always restarts from the first page.
                pageIndex = 1;
                getActivities();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // Example: after pages 1 and 2 are shown, pull-up asks for page 3.
                pageIndex ++;
                getActivities();
            }
        });
    }

    private void initData(){
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mIndexReservationListElement = new IndexReservationListElement();
    }

    private void getCurrentUserInfo(){
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mCurrentUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null parse result shows the empty state and no list request is made.
                mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(response);
                if (mCurrentUserInfo != null)
                    getActivities();
                else
                    mLoadStateView.loadEmpty();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error message appears in the load-state view; tapping it calls reload, which
                // retries this request.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ReservationListActivity.this));
            }
        }));
    }

    private void getActivities(){
        // Assumes mCurrentUserInfo is set; every call in this class is reached only after a
        // non-null user was parsed.
        mIndexReservationListElement.setParams(mCurrentUserInfo.getProjectId(), pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mIndexReservationListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<ReservationInfo> list = mIndexReservationListElement.parseResponse(response);
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        // On a refresh the previous list object is emptied and then replaced by
                        // the new page; a null parse leaves mList null, which loadComplete shows
                        // as empty.
                        mList.clear();
                    }
                    mList = list;
                } else if (list != null) {
                    // On pull-up the new page is appended to the items already shown.
                    mList.addAll(list);
                }
                // Passes the size of this page alone, not of mList, so loadComplete can spot a
                // short last page; a null parse counts as 0.
                loadComplete(true, list == null ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, ReservationListActivity.this));
            }
        }));
    }

    /**
     * Settles the screen after a list request: requestSuc says whether it succeeded, count is the
     * number of items in the page just received, and msg is the error text.
     */
    private void loadComplete(boolean requestSuc, int count, String msg){
        // Ends the pull indicator in every outcome.
        pullToRefresh.onRefreshComplete();
        if (requestSuc) {
            if (mList == null || mList.isEmpty()) {
                // From getActivities msg is always empty on success, so the default empty text is
                // used.
                if(TextUtils.isEmpty(msg)){
                    mLoadStateView.loadEmpty();
                }else{
                    mLoadStateView.loadEmpty(msg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                // Example with pageSize 10: a page of 7 items disables pull-up and appends the end
                // marker ReservationInfo(1); a full page of 10 keeps both directions.
                if (count < pageSize) {
                    // last page reached: disable pull-up and append an end item
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    // The marker goes into mList itself, so it is part of the list given to the
                    // adapter.
                    mList.add(new ReservationInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            // A failed refresh or first load swaps the whole screen for the error state; tapping
            // it calls reload.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(msg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(ReservationListActivity.this, msg);
                // A failed pull-up keeps the shown list and rolls the page back, e.g. a failed
                // page 3 sets pageIndex to 2 so the next pull-up asks for page 3 again.
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Reloads from page 1 behind the full-screen loading state, replacing mList when the response
     * arrives.
     */
    private void refreshView(){
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getActivities();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the queued requests of both elements when the screen is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIndexReservationListElement);
    }

}
