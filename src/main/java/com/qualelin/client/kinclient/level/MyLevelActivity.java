/*
 * Shows the user's current level, point progress and tasks, loading them with a single request.
 * onCreate binds the views, sets up the task list, clears the level image and creates the
 * MyLevelElement, then shows the loading view and sends the request. The same element parses the
 * reply. A non-null LevelInfo reveals the content and fills the image, title, progress bar, point
 * texts and task list, while a null result or a network error leaves the loading view in an empty
 * or failed state, where a tap retries. A link opens LevelRuleActivity, and onDestroy cancels
 * pending requests for the element.
 */
package com.qualelin.client.kinclient.level;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.level.adapter.LevelTaskRecyclerAdapter;
import com.qualelin.client.kinclient.level.data.LevelInfo;
import com.qualelin.client.kinclient.level.download.MyLevelElement;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

/**
 * 我的等级
 */

public class MyLevelActivity extends BaseSwipBackActivity {
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.pb_integral)
    ProgressBar pb_integral;
    @BindView(R.id.tv_total_integral)
    TextView tv_total_integral;
    @BindView(R.id.tv_need_integral)
    TextView tv_need_integral;
    @BindView(R.id.id_recycler)
    RecyclerView recyclerView;
    /**
     * Builds the request, parses its reply and is the key for cancelling it in onDestroy, so one
     * instance is kept for the whole screen.
     */
    private MyLevelElement mMyLevelElement;
    private LevelTaskRecyclerAdapter mAdapter;

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        this.finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Skips the tap while a request is still running, so the loading view cannot start a
        // second one.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getMyLevel();
    }

    @OnClick(R.id.id_level_rule)
    public void levelRule() {
        // Ignores a tap that ResubmitUtil treats as a repeat, so one quick double tap does not
        // open the rules screen twice.
        if(ResubmitUtil.isRepeatClick()){
            return;
        }
        startActivity(new Intent(this,LevelRuleActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        // Views are bound before initActionBar and initView touch them, and initData runs before
        // getMyLevel reads mMyLevelElement.
        ButterKnife.bind(this);
        initActionBar();
        initView();
        initData();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getMyLevel();
    }

    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("我的等级");
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new LevelTaskRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // Clears the level image so nothing is shown until Glide loads the grade image from the
        // response.
        iv_level.setImageResource(0);
    }

    private void initData() {
        mMyLevelElement = new MyLevelElement();
    }

    private void getMyLevel() {
        // Each call builds a fresh request from the shared element and adds it to the app-wide
        // queue.
        ListStringRequest request = new ListStringRequest(mMyLevelElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LevelInfo mLevelInfo = mMyLevelElement.parseResponse(response);
                // A null parse result is treated as no data: the content stays hidden and the
                // loading view shows its empty state.
                if (null!=mLevelInfo) {
                    VisibleUtil.visible(mUiContainer);
                    VisibleUtil.gone(mLoadStateView);
                    showView(mLevelInfo);
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error becomes a readable message in the loading view; the content stays
                // hidden until a retry succeeds.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, MyLevelActivity.this));
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    private void showView(LevelInfo mLevelInfo) {
        // Loads the grade image into iv_level, passing pic_image_placeholder to GlideUtil.
        GlideUtil.loadImageNoHolder(this,mLevelInfo.getGradeImg(),iv_level, R.drawable.pic_image_placeholder);
        tv_level.setText(mLevelInfo.getGradeTitle());
        // The bar's maximum is the points earned plus the points still needed, and its progress is
        // the points earned. For example, a total of 300 with 200 still needed gives a maximum of
        // 500 and a progress of 300, so the bar is 60 percent full.
        pb_integral.setMax(mLevelInfo.getTotalIntegral()+mLevelInfo.getIntegral());
        pb_integral.setProgress(mLevelInfo.getTotalIntegral());
        // The numbers are appended straight after the label, so a total of 300 shows as 总积分300.
        tv_total_integral.setText("总积分"+mLevelInfo.getTotalIntegral());
        tv_need_integral.setText("升级还需"+mLevelInfo.getIntegral()+"积分");
        mAdapter.setList(mLevelInfo.getTask());
    }

    /**
     * Resets to the loading state just like onCreate, then fetches again.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getMyLevel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still queued under the element, so a late reply is not delivered after
        // the screen closes.
        VolleyUtil.getInstance().cancelPendingRequests(mMyLevelElement);
    }
}
