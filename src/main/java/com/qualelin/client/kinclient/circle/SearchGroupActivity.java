/*
 * Shows a group search screen. A query typed in the action-bar field is sent through
 * GroupListElement on the shared Volley queue. The response is merged with the saved search
 * history into one flat list for a four-column GroupListRecyclerAdapter. onCreate must bind views
 * and create mGroupListElement before the first getGroupList call, and every fetch ends in
 * loadComplete, which rebuilds mContentList and switches between the LoadStateView and the content
 * container. History is kept in SharedPreferences as one comma-joined string, newest first.
 */
package com.qualelin.client.kinclient.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.circle.adapter.GroupListRecyclerAdapter;
import com.qualelin.client.kinclient.circle.data.GroupInfo;
import com.qualelin.client.kinclient.circle.data.GroupListInfo;
import com.qualelin.client.kinclient.circle.data.GroupSearchHistoryInfo;
import com.qualelin.client.kinclient.circle.download.GroupListElement;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.qualelin.client.kinclient.utils.SharedPreferencesUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索群组
 */
public class SearchGroupActivity extends BaseSwipBackActivity {
    @BindView(R.id.et_action_bar_search)
    EditText etActionSearch;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private RecyclerView recyclerView;

    private GroupListRecyclerAdapter mAdapter;

    /**
     * isRefresh and pageIndex are set together before each fetch; in the response, isRefresh
     * decides whether mList is replaced or appended to.
     */
    private boolean isRefresh = true;
    private int pageIndex = 1;
    /**
     * Compared in loadComplete with the row count of the latest page to decide whether pull-up
     * loading stays enabled.
     */
    private int pageSize = 10000;

    private List<ServiceItemBean> mContentList;
    private List<GroupListInfo> mList;
    /**
     * Kept in sync with the search field by the TextWatcher, so it holds the trimmed text at the
     * moment a request is built.
     */
    private String mSearchVal = ""; // 搜索关键字
    private BaseConfirmDialog mConfirmDialog; // 弹出对话框

    //Request
    private GroupListElement mGroupListElement;

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void menu() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a load is already showing, so a second fetch is not queued on top of
        // the first.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getGroupList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_group);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        // Binding must come before initActionBar and initView, which use the bound fields; the
        // EventBus registration here is undone in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initActionBar();
        initView();
        initData();

        // The first load runs with an empty keyword and keeps the loading view up until
        // loadComplete decides what to show.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();

        getGroupList();
    }

    /**
     * 初始化ActionBar
     */
    private void initActionBar() {
        //右侧菜单
        VisibleUtil.gone(tvActionMenu);

        etActionSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed so that "  abc " and "abc" give the same query and the same history
                // entry.
                mSearchVal = editable.toString().trim();
            }
        });

        etActionSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed by returning true; other actions get
                // default handling. A blank query still triggers a fetch but is not written to
                // history.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(mSearchVal)) {
                        addSearchHistory(mSearchVal, 10);
                    }
                    refreshView();
                    return true;
                }
                return false;
            }
        });
    }

    private void initView() {
        // Pulling stays disabled until loadComplete picks a mode from the first result.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();

        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new GroupListRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);

        // 删除历史记录的点击事件
        mAdapter.setDeleteHistoryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                mConfirmDialog.show();
            }
        });
        // 历史记录条目的点击事件
        mAdapter.setSearchHistoryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                // Each history entry carries its text as the view tag. Setting the text fires
                // afterTextChanged, which updates mSearchVal before refreshView builds the
                // request.
                String history = (String) view.getTag();
                if (!TextUtils.isEmpty(history)) {
                    etActionSearch.setText(history);
                    etActionSearch.setSelection(etActionSearch.getText().length());
                    refreshView();
                }
            }
        });

        // 群列表的点击事件
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                // Group cells carry their GroupInfo as the tag; a cell without one is ignored.
                GroupInfo model = (GroupInfo) view.getTag();
                if (model != null) {
                    // 群详情
                    JumpUtil.jumpGroupDetail(SearchGroupActivity.this, model.getGroupId(), model.getName(), 0);
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getGroupList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Load-more advances pageIndex first; loadComplete steps it back if that request
                // fails.
                isRefresh = false;
                pageIndex += 1;
                getGroupList();
            }
        });

        // 删除历史搜索
        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否清除历史搜索？");
        mConfirmDialog.setConfirmButton("取消", "确定");

        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isOk) {
                // History is cleared only on the confirming choice; any other choice leaves it
                // untouched.
                if (isOk) {
                    clearSearchHistory();
                }
            }
        });
    }

    private void initData() {
        mGroupListElement = new GroupListElement();
    }

    private void getGroupList() {
        // Parameters are reset on the shared element before every request from the current project
        // id and mSearchVal; the last two arguments are always zero.
        mGroupListElement.setParams(CacheUtil.getProjectId(), mSearchVal, 0, 0);
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mGroupListElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<GroupListInfo> data = mGroupListElement.parseResponse(response);
                        // On refresh the parsed list, which may be null, replaces mList; on
                        // load-more a non-null page is appended. The size passed on is that of
                        // this page only, not of mList.
                        if (isRefresh) {
                            if (mList != null && !mList.isEmpty()) {
                                mList.clear();
                            }
                            mList = data;
                        } else if (data != null) {
                            mList.addAll(data);
                        }
                        loadComplete(true, data == null ? 0 : data.size(), "");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadComplete(false, 0, VolleyErrorHelper.getMessage(error, SearchGroupActivity.this));
                    }
                }));
    }

    /**
     * The pull-to-refresh animation is ended first in every case. mContentList is rebuilt even on
     * failure, so history still shows when the network fails.
     */
    private void loadComplete(boolean isSuccess, int size, String msg) {
        pullToRefresh.onRefreshComplete();
        mContentList = getContentList();
        if (isSuccess) {
            /** 数据为空 */
            if (mContentList == null || mContentList.isEmpty()) {
                if (TextUtils.isEmpty(msg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(msg);
                }
                VisibleUtil.gone(mUiContainer);
                VisibleUtil.visible(mLoadStateView);

                return;
            }

            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);

            /** 根据返回的条数来判定是否有下一页 */
            if (size < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                mContentList.add(new ServiceItemBean(43));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mContentList);
        } else {
            // A failed refresh shows the error page only when there is nothing to display, not
            // even history; otherwise the rebuilt list stays on screen.
            if (isRefresh) {
                if (mContentList == null || mContentList.isEmpty()) {
                    VisibleUtil.visible(mLoadStateView);
                    VisibleUtil.gone(mUiContainer);
                    mLoadStateView.loadFailed(msg);
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    VisibleUtil.visible(mUiContainer);
                    VisibleUtil.gone(mLoadStateView);
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mAdapter.setList(mContentList);
                }
            } else {
                // A failed load-more keeps the current list and shows the error as a toast. It
                // also decrements pageIndex so the next pull-up asks for the same page again.
                ToastUtil.showToast(this, msg);
                pageIndex -= 1;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Builds the adapter's flat list in display order. It starts with one type-44 history block if
     * any history exists, then for each GroupListInfo adds a type-42 header followed by its
     * GroupInfo entries as type 39. Null entries are skipped. Example: history ["a"] and one
     * header with two groups give four items.
     */
    private List<ServiceItemBean> getContentList() {
        List<ServiceItemBean> dataSource = new ArrayList<>();
        // 添加历史记录
        List<String> history = getSearchHistory();
        if (history != null && history.size() > 0) {
            GroupSearchHistoryInfo groupSearchHistory = new GroupSearchHistoryInfo();
            groupSearchHistory.setHistory(history);
            groupSearchHistory.setDateType(44);
            dataSource.add(groupSearchHistory);
        }

        // 搜索内容
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                GroupListInfo groupListInfo = mList.get(i);
                if (groupListInfo != null) {
                    groupListInfo.setDateType(42);
                    dataSource.add(groupListInfo);
                    if (groupListInfo.getGroupList() != null && groupListInfo.getGroupList().size() > 0) {
                        for (int j = 0; j < groupListInfo.getGroupList().size(); j++) {
                            GroupInfo groupInfo = groupListInfo.getGroupList().get(j);
                            if (groupInfo != null) {
                                groupInfo.setDateType(39);
                                dataSource.add(groupInfo);
                            }
                        }
                    }
                }
            }
        }

        return dataSource;
    }

    /**
     * 保存搜索列表
     *
     * @param value       值
     * @param defaultSize 保存的数量
     */
    private void addSearchHistory(String value, int defaultSize) {
        // If nothing is stored yet, the new value alone is saved.
        String stringValue = value;
        String spString = SharedPreferencesUtil.getGroupSearchHistory(this);
        if (!TextUtils.isEmpty(spString)) {
            String spValue[] = spString.split(",");
            if (spValue != null && spValue.length > 0) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < spValue.length; i++) {
                    list.add(spValue[i]);
                }
                // Moving an existing value to the front avoids duplicates. Example: stored "a,b,c"
                // plus "b" becomes "b,a,c", while stored "a,b,c" plus "d" becomes "d,a,b,c".
                if (list.contains(value)) {
                    list.remove(value);
                    list.add(0, value);
                } else {
                    list.add(0, value);
                }
                // Each call adds at most one entry, so dropping the last one keeps the list at
                // defaultSize. With ten stored and a new value, the oldest is removed.
                if (list.size() > defaultSize) {
                    list.remove((list.size() - 1));
                }
                // The entries are rejoined with commas in the new order, the same format
                // getSearchHistory splits on.
                stringValue = "";
                for (int k = 0; k < list.size(); k++) {
                    if (TextUtils.isEmpty(stringValue)) {
                        stringValue = list.get(k);
                    } else {
                        stringValue += "," + list.get(k);
                    }
                }
            } else {
                stringValue = spString;
            }
        }
        SharedPreferencesUtil.putGroupSearchHistory(this, stringValue);
    }

    /**
     * Returns the entries in stored order, newest first, or null when nothing is saved;
     * getContentList treats null as no history block.
     */
    private List<String> getSearchHistory() {
        String spString = SharedPreferencesUtil.getGroupSearchHistory(this);
        if (!TextUtils.isEmpty(spString)) {
            String history[] = spString.split(",");
            if (history != null && history.length > 0) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < history.length; i++) {
                    list.add(history[i]);
                }
                return list;
            }
        }
        return null;
    }

    private void clearSearchHistory() {
        // The preference is emptied first. Then only the first type-44 block is taken out of the
        // on-screen list, and getContentList adds at most one.
        SharedPreferencesUtil.putGroupSearchHistory(this, "");
        // When nothing is on screen there is nothing to update, so the method returns after
        // clearing the preference.
        if (mContentList != null && mContentList.size() > 0) {
            for (int i = 0; i < mContentList.size(); i++) {
                if (mContentList.get(i) != null && mContentList.get(i).getDateType() == 44) {
                    mContentList.remove(i);
                    break;
                }
            }
        } else {
            return;
        }
        if (mContentList.size() == 0) {
            mLoadStateView.loadEmpty();
            VisibleUtil.gone(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
        } else {
            // Otherwise the adapter is told to redraw after the removal from mContentList.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Every new search resets to a first-page refresh and shows the loading view until
     * loadComplete runs.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getGroupList();
    }

    public void onEvent(EventUtil eventUtil) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Asks the queue to cancel pending requests associated with mGroupListElement, the object
        // every request in getGroupList is built from.
        VolleyUtil.getInstance().cancelPendingRequests(mGroupListElement);
    }
}
