/*
 * Connects ComboListActivity's layout to its annotated fields and sends taps on the loading-state
 * view and the back button to reload() and back(). The constructor finds each id under source, and
 * ButterKnife's Utils fails if a required view is missing or has the wrong type; unbind reverses
 * it and can run only once.
 */
package com.qualelin.client.kinclient.combo;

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
import com.qualelin.client.kinclient.combo.adapter.ComboRecyclerAdapter;
import com.qualelin.client.kinclient.combo.data.ComboInfo;
import com.qualelin.client.kinclient.combo.download.ComboListElement;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

//套餐列表
public class ComboListActivity extends BaseSwipBackActivity {
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;//标题



    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    /**
     * Inner view of pullToRefresh, held so initView can give it its layout manager and adapter.
     */
    private RecyclerView recyclerView;

    private ComboRecyclerAdapter mAdapter;
    /**
     * Null until the first successful response; a refresh replaces it with the parsed page and a
     * load-more appends to it.
     */
    private List<ComboInfo> mList;
    private ComboListElement mComboListElement;

    /**
     * isRefresh and pageIndex describe the request in flight: true and 1 for the first load or a
     * pull-down, false and an incremented page for a pull-up.
     */
    private boolean isRefresh = true;
    private int pageIndex = 1;
    /**
     * Also the threshold loadComplete uses to decide whether another page may exist.
     */
    private int pageSize = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combo_list);
        ButterKnife.bind(this);

        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        initActionBar();
        initView();
        initData();

        // The list container stays hidden behind the loading state until loadComplete reveals it.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();

        getComboList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps on the state view while a request is running are ignored, so only one reload is in
        // flight at a time.
        if (mLoadStateView.isLoading())
            return;
        mLoadStateView.loading();
        getComboList();
    }

    private void initActionBar() {
        tvActionTitle.setText("套餐");
    }

    private void initView() {
        // Pulling stays off until the first load finishes, when loadComplete picks the mode.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);

        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ComboRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);

        //跳到详情页面
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter is expected to tag each item view with its ComboInfo; a view with no
                // tag opens nothing.
                ComboInfo info = (ComboInfo) view.getTag();
                if (info != null) {
                    Intent i = new Intent(ComboListActivity.this, ComboDetailActivity.class);
                    i.putExtra("key_incident_id", info.getId());
                    startActivity(i);

                }
            }
        });


        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getComboList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // The page moves forward before the request; loadComplete steps it back if that
                // page fails, so the next pull-up asks for the same page again.
                ++pageIndex;
                getComboList();
            }
        });

    }

    private void initData() {
        mComboListElement = new ComboListElement();
    }



    private void getComboList() {
        // The shared element gets its parameters right before each request, so they match the
        // pageIndex the caller just set.
        mComboListElement.setParams("1",pageIndex, pageSize);

        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mComboListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<ComboInfo> dataList = mComboListElement.parseResponse(response);
                // A refresh drops the old entries and adopts the parsed list itself; a load-more
                // appends to the current list, and a null parse appends nothing.
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = dataList;
                } else if (dataList != null) {
                    mList.addAll(dataList);
                }
                // size counts only the newly fetched entries, so loadComplete can tell a short
                // last page from a full one.
                loadComplete(true, dataList == null ? 0 : dataList.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, ComboListActivity.this));
            }
        }));
    }

    private void loadComplete(boolean success, int size, String msg) {
        // The pull indicator is reset on both success and failure.
        pullToRefresh.onRefreshComplete();
        if (success) { // 没有数据
            // No entries at all shows the empty state and keeps the list hidden, even after
            // earlier pages.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(msg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(msg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            }
            // 有数据
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);

            // A short page marks the end: 7 results against pageSize 10 turns off pull-up and
            // appends a ComboInfo built with 1 as the last entry, while exactly 10 keeps both
            // directions so another page can be requested.
            if (size < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new ComboInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else {
            // A failed refresh swaps the list for the failure state and allows pull-down only; a
            // failed load-more keeps the list, shows a toast and undoes the page increment.
            if(isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(msg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, msg);
                --pageIndex;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    private void refreshView() {
        // Restarts from page 1 behind the full loading state, the same way onCreate does.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();

        isRefresh = true;
        pageIndex = 1;
        getComboList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests for the same element every request here was built with, so
        // their callbacks don't reach a destroyed activity.
        VolleyUtil.getInstance().cancelPendingRequests(mComboListElement);
    }
}
