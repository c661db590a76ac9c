/*
 * Shows a paged list of package usage records in a pull-to-refresh RecyclerView. onCreate shows
 * the loading view and calls getComboHistory for page 1. The pull-down and pull-up listeners
 * adjust isRefresh and pageIndex and then request again. Each response or error goes to
 * loadComplete, which switches between the list and the load state view and sets which pull
 * directions are allowed. The switch depends on how many items the last page returned.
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
import com.qualelin.client.kinclient.combo.adapter.ComboHistoryRecyclerAdapter;
import com.qualelin.client.kinclient.combo.data.ComboHistoryInfo;
import com.qualelin.client.kinclient.combo.download.ComboHistoryElement;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

public class ComboHistoryActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    /**
     * This view is not bound by ButterKnife. initView takes it out of pullToRefresh.
     */
    private RecyclerView recyclerView;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    /**
     * This stays null until the first successful response. A refresh replaces it, a load-more
     * appends to it, and a last page gets an extra ComboHistoryInfo(1) entry added at the end.
     */
    private List<ComboHistoryInfo> mList;
    private ComboHistoryRecyclerAdapter mAdapter;

    private ComboHistoryElement mComboHistoryElement;
    /**
     * isRefresh chooses between replacing and appending the results. pageIndex starts at 1, and
     * pageSize is both the page size requested and the threshold for deciding whether more pages
     * exist.
     */
    private boolean isRefresh = true;
    private int pageIndex = 1;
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

        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getComboHistory();
    }

    @OnClick({R.id.img_action_bar_back})
    public void back() {
        finish();
    }

    @OnClick({R.id.layout_loading_status})
    public void reload() {
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getComboHistory();
    }

    private void initActionBar() {
        tvActionTitle.setText("使用记录");
    }

    private void initView() {
        // Pulling is disabled until the first request finishes. loadComplete then sets either
        // PULL_FROM_START or BOTH.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ComboHistoryRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getComboHistory();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // The page number is advanced before the request. If the request fails,
                // loadComplete moves it back.
                pageIndex++;
                getComboHistory();
            }
        });
    }

    private void initData() {
        mComboHistoryElement = new ComboHistoryElement();
    }

    private void getComboHistory() {
        mComboHistoryElement.setParams("1", pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mComboHistoryElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The list to show is chosen from the parsed page and isRefresh. On a refresh,
                // mList is replaced, even by null. On a load-more, the new items are appended.
                List<ComboHistoryInfo> list = mComboHistoryElement.parseResponse(response);

                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    //组装数据
                    mList = list;
                } else {
                    if (list != null) {
                        // This assumes mList already holds an earlier page. Load-more is only
                        // possible after a full page set the mode to BOTH, so the list has been
                        // filled by then.
                        mList.addAll(list);
                    }
                }

                // num is the size of this page only, not the size of the whole list. The success
                // path always passes an empty message.
                loadComplete(true, (list == null ? 0 : list.size()), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, ComboHistoryActivity.this));
            }
        }));
    }

    private void loadComplete(boolean isSucc, int num, String msg) {
        pullToRefresh.onRefreshComplete();
        if (isSucc) {
            // An empty or null list after a success shows the empty state. Because msg is always
            // "" on this path, loadEmpty() without a message is the branch used.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(msg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(msg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                // Example: with 4 items against a pageSize of 10, pull-up is turned off and the
                // end marker is appended. With 10 items, both directions stay on. Because pull-up
                // is off after a short page, no later page is ever appended after the marker.
                if (num < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new ComboHistoryInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            // A failed first page or refresh replaces the list with the error view, and tapping
            // that view calls reload.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(msg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, msg);
                // This undoes the pull-up increment. For example, a failed request for page 3
                // moves pageIndex back to 2, so the next pull-up asks for page 3 again.
                --pageIndex;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Fully resets the screen: it shows the loading view again and reloads from page 1 in replace
     * mode.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getComboHistory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This cancels queued requests tagged with the element, so no callback touches views after
        // the screen is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mComboHistoryElement);
    }
}
