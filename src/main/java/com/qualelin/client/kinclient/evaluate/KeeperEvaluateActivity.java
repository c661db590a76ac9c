/*
 * Lets the user rate a keeper: pick one level from a list fetched from the server, tick content
 * items the server returns for that level, type an optional description, and submit. onCreate
 * shows a loading state and calls getKeeperEvaluateType. Its response fills mList and picks mIndex
 * from the intent extra, or else the last entry; getKeeperEvaluateValue then fetches that level's
 * content items. getContentList merges the levels and the content items into one list for the
 * adapter. Tapping another level sets mIndex and repeats the content fetch, and submit reads
 * mIndex, the selected content items and mDesc to send the save request.
 */
package com.qualelin.client.kinclient.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.qualelin.client.kinclient.evaluate.adapter.KeeperEvaluateRecyclerAdapter;
import com.qualelin.client.kinclient.evaluate.data.EvaluateValueInfo;
import com.qualelin.client.kinclient.evaluate.download.KeeperEvaluateValueElement;
import com.qualelin.client.kinclient.evaluate.download.SaveKeeperEvaluateElement;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class KeeperEvaluateActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;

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

    private RecyclerView recyclerView;

    private KeeperEvaluateRecyclerAdapter mAdapter;

    private KeeperEvaluateValueElement mKeeperEvaluateValueElement;

    private SaveKeeperEvaluateElement mSaveKeeperEvaluateElement;

    /**
     * Levels from the first fetch; getContentList rewrites their select flags so that only the
     * entry at mIndex is selected after each content load.
     */
    private List<EvaluateValueInfo> mList;
    /**
     * Adapter data built by getContentList: one level row, then the content items, then a trailing
     * entry; submit scans it for selected content items.
     */
    private List<ServiceItemBean> mContentList;
    /**
     * Position in mList of the chosen level; it is set before each content fetch so getContentList
     * can mark it, and submit reads it.
     */
    private int mIndex;
    /**
     * Stays true until the first level tap. While true, a content fetch shows no dialog and a
     * failure shows the full-screen failed state; afterwards a loading dialog is used and a
     * failure restores mIndex instead.
     */
    private boolean isRefresh = true;

    /**
     * Extra from the launching intent: "1", "2" or "3" preselect evaluation_100, evaluation_101 or
     * evaluation_103, and any other value falls back to the last level.
     */
    private String mType;

    //评价内容
    private String mDesc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keeper_evaluate);
        ButterKnife.bind(this);
        mType = getIntent().getStringExtra("key_keeper_evaluate_type");
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        initActionBar();
        initView();
        initData();
        // The content container stays hidden until a content fetch succeeds, so the loading view
        // covers the screen first.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getKeeperEvaluateType();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a request is running, so a second level fetch is not queued.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getKeeperEvaluateType();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // valueInfo stays null when mList has not loaded or mIndex is outside it, and then the
        // user is asked to pick a level instead of submitting.
        EvaluateValueInfo valueInfo = null;
        if (mList != null && mIndex < mList.size()) {
            valueInfo = mList.get(mIndex);
        }
        if (valueInfo == null) {
            ToastUtil.showToast(KeeperEvaluateActivity.this, "请选择评价等级");
            return;
        }
        // Joins the names, not the ids, of the selected content items with commas; for example,
        // selected items named A and B give "A,B". Only entries with date type 51 are read, and
        // getContentList sets that type on content items, so the cast below only meets those.
        String contentId = "";
        if (mContentList != null && mContentList.size() > 0) {
            for (int i = 0; i < mContentList.size(); i++) {
                if (mContentList.get(i) != null &&
                        mContentList.get(i).getDateType() == 51) {
                    EvaluateValueInfo info = (EvaluateValueInfo) mContentList.get(i);
                    if (info != null && info.isSelect() && !TextUtils.isEmpty(info.getName())) {
                        if (TextUtils.isEmpty(contentId)) {
                            contentId = info.getName();
                        } else {
                            contentId += ",";
                            contentId += info.getName();
                        }
                    }
                }
            }
        }

        // Maps the level id to the value sent: evaluation_100 gives "1", evaluation_101 gives "2",
        // and any other id, including evaluation_103, gives "3".
        String value = "";
        if ("evaluation_100".equals(valueInfo.getId())) {
            value = "1";
        } else if ("evaluation_101".equals(valueInfo.getId())) {
            value = "2";
        } else {
            value = "3";
        }
        // An empty contentId or mDesc is sent as an empty string rather than left out.
        mSaveKeeperEvaluateElement.setParams(CacheUtil.getProjectId(), value, contentId, mDesc);
        saveEvaluate();
    }

    private void initActionBar() {
        tvActionTitle.setText("管家评价");
        VisibleUtil.gone(tvActionMenu);
    }

    private void initView() {
        // Pull-to-refresh is turned off; the wrapper is used only for its inner RecyclerView.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the staggered grid from moving items around to fill gaps in the
        // three columns.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new KeeperEvaluateRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setTypeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                // The adapter has to tag each level view with its Integer position in mList;
                // unboxing throws if the tag is null or not an Integer.
                int index = (int) view.getTag();
                if (mList != null && index < mList.size()) {
                    EvaluateValueInfo valueInfo = mList.get(index);
                    if (valueInfo != null) {
                        // Tapping the level that is already selected does nothing. Otherwise
                        // mIndex moves before the fetch, so getContentList marks the new level and
                        // the error path can move it back.
                        if (!valueInfo.isSelect()) {
                            mIndex = index;
                            isRefresh = false;
                            getKeeperEvaluateValue(valueInfo.getId());
                        }

                    }
                }

            }
        });
        mAdapter.setTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the latest trimmed description; submit sends whatever is stored here when
                // it runs.
                mDesc = s.toString().trim();
            }
        });


    }


    private void initData() {
        mKeeperEvaluateValueElement = new KeeperEvaluateValueElement();
        mSaveKeeperEvaluateElement = new SaveKeeperEvaluateElement();
    }

    private void getKeeperEvaluateType() {
        // The same element serves the content fetch; here its parameter is "evaluation", which
        // requests the level list.
        mKeeperEvaluateValueElement.setParams("evaluation");
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mKeeperEvaluateValueElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                mList = mKeeperEvaluateValueElement.parseResponse(response);
                                if (mList != null && mList.size() > 0) {
                                    EvaluateValueInfo info = null;
                                    // Example: mType "2" with levels [evaluation_100,
                                    // evaluation_101, evaluation_103] stops at i = 1, so mIndex =
                                    // 1.
                                    if (!TextUtils.isEmpty(mType)){
                                        for (int i = 0; i < mList.size(); i++) {
                                            EvaluateValueInfo valueInfo = mList.get(i);
                                            if (valueInfo != null){
                                                if ("evaluation_100".equals(valueInfo.getId()) &&
                                                        "1".equals(mType)) {
                                                    mIndex = i;
                                                    info = valueInfo;
                                                    break;
                                                } else if ("evaluation_101".equals(valueInfo.getId()) &&
                                                        "2".equals(mType)) {
                                                    mIndex = i;
                                                    info = valueInfo;
                                                    break;
                                                } else if ("evaluation_103".equals(valueInfo.getId()) &&
                                                        "3".equals(mType)) {
                                                    mIndex = i;
                                                    info = valueInfo;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // With no match, or no mType, the last level is chosen: three
                                    // levels give mIndex = 2. A null entry there means no content
                                    // fetch follows and the loading view stays.
                                    if (info == null) {
                                        mIndex = mList.size() - 1;
                                        info = mList.get(mIndex);
                                    }
                                    if (info != null) {
                                        getKeeperEvaluateValue(info.getId());
                                    }
                                } else {
                                    // An empty or unparsed list shows the empty state, and no
                                    // content fetch follows.
                                    mLoadStateView.loadEmpty();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, KeeperEvaluateActivity.this));
                            }
                        }));
    }

    private void getKeeperEvaluateValue(String id) {
        if (!isRefresh){
            showLoadingDialog();
        }
        // The level id is the parameter, so the reply lists that level's content items.
        mKeeperEvaluateValueElement.setParams(id);
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mKeeperEvaluateValueElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                if (!isRefresh){
                                    dissmissLoadingDialog();
                                }
                                List<EvaluateValueInfo> list = mKeeperEvaluateValueElement.parseResponse(response);
                                // getContentList also reads mList and mIndex, so the level row is
                                // rebuilt with the new selection alongside this reply.
                                mContentList = getContentList(list);
                                VisibleUtil.gone(mLoadStateView);
                                VisibleUtil.visible(mUiContainer);
                                mAdapter.setList(mContentList);

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On the first load the failure replaces the loading view; reload
                                // then starts again from the level fetch.
                                if (isRefresh){
                                    mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, KeeperEvaluateActivity.this));
                                }else {
                                    dissmissLoadingDialog();
                                    // Keep mIndex on the level that is still shown as selected.
                                    if (mList != null) {
                                        for (int i = 0; i < mList.size(); i++) {
                                            // There is no break, so if several flags were set the
                                            // last one wins.
                                            if (mList.get(i) != null && mList.get(i).isSelect()) {
                                                mIndex = i;
                                            }
                                        }
                                    }
                                }
                            }
                        }));

    }

    /**
     * Shows a dialog during the save. On success it returns RESULT_OK to the caller and closes; on
     * failure it only dismisses the dialog and leaves the user on the form.
     */
    private void saveEvaluate() {
        showLoadingDialog();
        VolleyUtil.getInstance().addToRequestQueue(
                new JsonStringRequest(mSaveKeeperEvaluateElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                dissmissLoadingDialog();
                                ToastUtil.showToast(KeeperEvaluateActivity.this, "评价成功");
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dissmissLoadingDialog();
                                VolleyErrorHelper.handleError(error, KeeperEvaluateActivity.this);
                            }
                        }));
    }

    /**
     * Builds the adapter data: one entry of date type 50 holding all of mList (only when mList is
     * non-empty), then each non-null item of list tagged with date type 51, then one
     * ServiceItemBean(43). Three levels and two items give four entries. Items are added directly,
     * so EvaluateValueInfo is a ServiceItemBean.
     */
    private List<ServiceItemBean> getContentList(List<EvaluateValueInfo> list) {
        List<ServiceItemBean> contentList = new ArrayList<ServiceItemBean>();
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                EvaluateValueInfo info = mList.get(i);
                if (info != null) {
                    // Only the entry at mIndex is selected; if mIndex is out of range, none is.
                    if (i == mIndex) {
                        info.setSelect(true);
                    } else {
                        info.setSelect(false);
                    }
                }
            }
            ServiceItemBean valueBean = new ServiceItemBean();
            valueBean.setDateType(50);
            valueBean.setList(mList);
            contentList.add(valueBean);
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                EvaluateValueInfo info = list.get(i);
                if (info != null) {
                    info.setDateType(51);
                    contentList.add(info);
                }
            }
        }
        // Added even when both lists are empty, so the adapter always gets at least one entry.
        contentList.add(new ServiceItemBean(43));
        return contentList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fetches share one element, so this single call covers the level and content
        // requests.
        VolleyUtil.getInstance().cancelPendingRequests(mKeeperEvaluateValueElement);
        VolleyUtil.getInstance().cancelPendingRequests(mSaveKeeperEvaluateElement);
    }


}
