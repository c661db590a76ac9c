/*
 * Lists visitors for the project id from the intent, page by page, with pull down to refresh and
 * pull up to load more. The pull listeners set the shared isRefresh and pageIndex fields before
 * calling getVisitorList. Its response either replaces or extends mList. loadComplete then chooses
 * between the list, the empty view and the failure view, and sets which pull directions stay
 * enabled. Tapping a row opens the detail screen. The submit button opens VisitorActivity, and a
 * successful result reloads from page one.
 */
package com.qualelin.client.kinclient.visitor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.qualelin.client.kinclient.visitor.adapter.VisitorRecyclerAdapter;
import com.qualelin.client.kinclient.visitor.data.VisitorInfo;
import com.qualelin.client.kinclient.visitor.download.VisitorListElement;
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

public class VisitorListActivity extends BaseSwipBackActivity {
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    private RecyclerView recyclerView;
    private VisitorRecyclerAdapter mAdapter;
    private String mProjectId;
    //列表数据
    private List<VisitorInfo> mList;
    //列表接口
    private VisitorListElement mVisitorListElement;

    /**
     * True for loads that replace the list from page one, false for pull-up loads that append.
     */
    private boolean isRefresh = true;
    private int pageIndex = 1;
    /**
     * Each page returned is compared with this size to decide whether more pages may exist.
     */
    private int pageSize = 10;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_list);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        mProjectId = getIntent().getStringExtra("key_project_id");
        initActionBar();
        initView();
        initData();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        // The submit button stays hidden while loading and reappears in loadComplete.
        VisibleUtil.gone(btn_submit);
        mLoadStateView.loading();
        getVisitorList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload(){
        //防止重复加载
        if (mLoadStateView.isLoading()){
            return;
        }
        mLoadStateView.loading();
        VisibleUtil.gone(btn_submit);
        getVisitorList();
    }

    @OnClick(R.id.btn_submit)
    public void submit(){
        if (ResubmitUtil.isRepeatClick()) return;
        Intent intent = new Intent(this, VisitorActivity.class);
        // Request code 155 is checked in onActivityResult to reload after a successful
        // registration.
        startActivityForResult(intent,155);
    }

    /**
     * 初始化标题栏
     */
    private void initActionBar(){
        tvActionTitle.setText("访客列表");
    }

    private void initView(){
        //获取RecyclerView实例
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        //创建线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //配置RecyclerView
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new VisitorRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked row's tag should hold its VisitorInfo; a null tag does nothing.
                VisitorInfo info = (VisitorInfo)view.getTag();
                if (info != null){
                    Intent intent = new Intent(VisitorListActivity.this,VisitorDetailActivity.class);
                    intent.putExtra("key_visitor_id",info.getId());
                    startActivity(intent);
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                // Pull-down restarts at page one and replaces the list in the response.
                pageIndex = 1;
                getVisitorList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // The page number advances before the request; loadComplete moves it back if the
                // request fails.
                pageIndex++;
                getVisitorList();
            }
        });
    }

    private void initData(){
        mVisitorListElement = new VisitorListElement();
    }

    private void getVisitorList() {
        mVisitorListElement.setParams(mProjectId,pageIndex,pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mVisitorListElement,
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {
                        List<VisitorInfo> list = mVisitorListElement.parseResponse(response);
                        if (isRefresh){
                            // On a refresh the old items are cleared and the new page becomes the
                            // list.
                            if (mList != null && !mList.isEmpty()) mList.clear();
                            mList = list;
                        }else if (list != null){
                            // On a load more, a null page adds nothing.
                            mList.addAll(list);
                        }
                        // Passes the size of this page alone, 0 when parsing gave null, which
                        // loadComplete compares with pageSize.
                        loadComplete(true, list == null ? 0 : list.size(), "");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String message = VolleyErrorHelper.getMessage(error,VisitorListActivity.this);
                        loadComplete(false, 0, message);
                    }
                }));
    }

    /**
     * 网络加载完成
     */
    private void loadComplete(boolean isSuccess, int size, String message){
        // Ends the pull indicator in every outcome, success or failure.
        pullToRefresh.onRefreshComplete();
        VisibleUtil.visible(btn_submit);
        if (isSuccess){
            if (mList != null && !mList.isEmpty()){
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                //不足一页展示，禁止上拉
                if (size < pageSize){
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new VisitorInfo(1));
                }else {
                    //开放上拉下拉
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                //设置列表数据
                mAdapter.setList(mList);
            }else {
                // With no message the default empty state is shown; otherwise the message is shown
                // in it.
                if (TextUtils.isEmpty(message)){
                    mLoadStateView.loadEmpty();
                }else {
                    mLoadStateView.loadEmpty(message);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
            }
        }else {
            //判断是下拉还是上拉
            if (isRefresh){
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(message);
                //下拉
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else {
                ToastUtil.showToast(this,message);
                //上拉
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }

        }
    }

    /**
     * Resets to the same full-screen loading state as onCreate and loads page one.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        VisibleUtil.gone(btn_submit);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getVisitorList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 155 && resultCode == RESULT_OK){
            refreshView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any request still queued for this element, so no callback runs after the activity
        // is gone.
        VolleyUtil.getInstance().cancelPendingRequests(mVisitorListElement);
    }
}
