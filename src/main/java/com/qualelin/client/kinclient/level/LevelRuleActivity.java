/*
 * Shows the level and points rules screen, loading its content with a single request. onCreate
 * binds the views, sets up two vertical lists and creates the LevelRuleElement, then shows the
 * loading view and sends the request. The same element parses the response. A non-null result
 * swaps the loading view for the content container and fills both lists and the two rule texts. A
 * null result or a network error keeps the content hidden and puts the loading view into an empty
 * or failed state; tapping that view retries, and onDestroy cancels requests still pending for the
 * element.
 */
package com.qualelin.client.kinclient.level;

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
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.level.adapter.LevelRecyclerAdapter;
import com.qualelin.client.kinclient.level.adapter.LevelTaskRecyclerAdapter;
import com.qualelin.client.kinclient.level.data.LevelRuleInfo;
import com.qualelin.client.kinclient.level.download.LevelRuleElement;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

/**
 * 等级与积分规则
 */

public class LevelRuleActivity extends BaseSwipBackActivity {
    /**
     * These fields are assigned by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.id_recycler_level)
    RecyclerView recyclerLevel;
    @BindView(R.id.id_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tv_task_rule)
    TextView tv_task_rule;
    @BindView(R.id.tv_signin_rule)
    TextView tv_signin_rule;
    /**
     * Serves as the request source, the parser of its response and the key that onDestroy passes
     * to cancelPendingRequests, so it must stay the same instance for the life of the screen.
     */
    private LevelRuleElement mLevelRuleElement;
    private LevelRecyclerAdapter mLevelAdapter;
    private LevelTaskRecyclerAdapter mAdapter;

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        this.finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a request is in flight, so repeated taps on the loading view do not
        // queue duplicate requests.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getLevelRule();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_rule);
        // Binding must come first because initActionBar and initView use the bound fields, and
        // initData must run before getLevelRule, which reads mLevelRuleElement.
        ButterKnife.bind(this);
        initActionBar();
        initView();
        initData();
        // Starts with the loading view shown and the content hidden; only a successful parse in
        // getLevelRule reverses this.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getLevelRule();
    }

    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("规则介绍");
    }

    private void initView() {
        recyclerLevel.setLayoutManager(new LinearLayoutManager(this));
        // Both lists get the same setup: a vertical layout, a fixed size, and nested scrolling
        // turned off so the lists do not scroll on their own.
        recyclerLevel.setHasFixedSize(true);
        recyclerLevel.setNestedScrollingEnabled(false);
        mLevelAdapter = new LevelRecyclerAdapter(this);
        recyclerLevel.setAdapter(mLevelAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new LevelTaskRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        mLevelRuleElement = new LevelRuleElement();
    }

    private void getLevelRule() {
        // Each call builds a new request from the shared element and adds it to the app-wide
        // queue.
        ListStringRequest request = new ListStringRequest(mLevelRuleElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LevelRuleInfo mLevelRuleInfo = mLevelRuleElement.parseResponse(response);
                // A null parse result counts as no data: the loading view stays on screen in its
                // empty state, and a tap on it calls reload.
                if (null!=mLevelRuleInfo) {
                    VisibleUtil.visible(mUiContainer);
                    VisibleUtil.gone(mLoadStateView);
                    showView(mLevelRuleInfo);
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // VolleyErrorHelper turns the error into a message for the loading view; the
                // content stays hidden until a retry succeeds.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, LevelRuleActivity.this));
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    /**
     * Fills the level list, the task list and both rule texts from one parsed result; it is only
     * reached after the null check.
     */
    private void showView(LevelRuleInfo mLevelRuleInfo) {
        mLevelAdapter.setList(mLevelRuleInfo.getUserGradeVo());
        mAdapter.setList(mLevelRuleInfo.getTaskVoList());
        tv_task_rule.setText(mLevelRuleInfo.getTaskRuleVo());
        tv_signin_rule.setText(mLevelRuleInfo.getSignRuleVo());
    }

    /**
     * Repeats the reset from onCreate, hiding the content and showing loading, before fetching
     * again.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getLevelRule();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still queued under the element, so a reply that comes after the
        // screen closes is not delivered to it.
        VolleyUtil.getInstance().cancelPendingRequests(mLevelRuleElement);
    }
}
