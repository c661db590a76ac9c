/*
 * Shows an emergency-help screen listing hotlines, a housekeeper row and an optional special line,
 * and dials a chosen number after a confirm dialog. onCreate binds the views, builds the list and
 * the dialog, creates the request elements, then starts two independent paths. One loads the user
 * info and, on success, sends the hotline and housekeeper requests in parallel; the other fetches
 * the supervise number. The parallel pair share the hotlineLoaded and houseKeeperLoaded flags so
 * that showView() runs once, when the second of them finishes, whether it succeeded or failed.
 * mHotlineInfo and mSpecialLine decide which number the dialog dials, and onDestroy cancels
 * pending requests for each element.
 */
package com.qualelin.client.kinclient.hotline;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.chat.data.HouseKeeperInfo;
import com.qualelin.client.kinclient.chat.download.GetHouseKeeperElement;
import com.qualelin.client.kinclient.hotline.adapter.HotlineRecyclerAdapter;
import com.qualelin.client.kinclient.hotline.data.HotlineInfo;
import com.qualelin.client.kinclient.hotline.download.GetHotlineElement;
import com.qualelin.client.kinclient.hotline.download.GetSuperviseElement;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.SystemCallUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class MedicalHelpActivity extends BaseSwipBackActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.id_action_bar)
    View vActionBar;

    @BindView(R.id.tv_action_bar_title)
    TextView tvTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    /**
     * Taken from pullToRefresh in initView() rather than bound by id.
     */
    private RecyclerView recyclerView;

    @BindView(R.id.tv_project)
    TextView tvProject;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.id_special_line)
    View v_phone;

    /**
     * Null until the user-info response parses to a value; reload() checks it to decide whether to
     * restart from user info.
     */
    private CurrentUserInfo mCurrentUserInfo;
    private CurrentUserInfoElement mCurrentUserInfoElement;
    private GetHotlineElement mGetHotlineElement;
    private GetHouseKeeperElement mGetHouseKeeperElement;
    private GetSuperviseElement mGetSuperviseElement;
    /**
     * Rows for the adapter. Each hotline response replaces this list, and showView() then appends
     * a housekeeper row to it.
     */
    private List<HotlineInfo> mList;
    private HotlineRecyclerAdapter mAdapter;
    private BaseConfirmDialog mConfirmDialog;
    /**
     * The row the user tapped. While it is non-null, confirming the dialog dials its number
     * instead of mSpecialLine.
     */
    private HotlineInfo mHotlineInfo;
    private HouseKeeperInfo mHouseKeeperInfo;
    /**
     * Completion flags for the two parallel requests. Each request resets its own flag when it is
     * sent and sets it in both its success and error callbacks.
     */
    private boolean hotlineLoaded = false, houseKeeperLoaded = false;
    /**
     * Starts empty and is replaced by the supervise response. It is dialled when the dialog is
     * confirmed with no list row selected.
     */
    private String mSpecialLine = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_help);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        initView();
        initData();

        // The loading state is shown and the content hidden until showView() or a failure callback
        // changes them.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        VisibleUtil.gone(tvProject);
        mLoadStateView.loading();
        getCurrentUserInfo();

        // The special-line row stays hidden unless the supervise request returns a non-empty
        // number.
        VisibleUtil.gone(v_phone);
        getSuperviseTel();
    }

    @OnClick(2131296750)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // A tap while a load is already running is ignored, so the same requests are not queued
        // twice.
        if (mLoadStateView.isLoading()) {
            return;
        }

        mLoadStateView.loading();

        // Without user info there is no project id, so loading restarts from user info. Otherwise
        // only the two project requests are sent again.
        if (mCurrentUserInfo == null) {
            getCurrentUserInfo();
        } else {
            getHotlineList(mCurrentUserInfo.getProjectId());
            getHouseKeeperInfo();
        }
        // The supervise number is fetched again in both branches.
        getSuperviseTel();
    }

    @OnClick(R.id.id_special_line)
    public void specialLine() {
        // A quick repeated tap is filtered out so the dialog is not opened twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        // Clearing the selected row makes the dialog's confirm button dial mSpecialLine.
        mHotlineInfo = null;
        mConfirmDialog.setConfirmInfo(mSpecialLine);
        mConfirmDialog.show();
    }

    private void initView() {
        tvTitle.setText("紧急求助");
        // Only pull-down refresh is enabled, which is why onPullUpToRefresh below does nothing.
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //PullToRefreshRecyclerView 获取RecyclerView
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new HotlineRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's HotlineInfo is read from the view tag. If the tag is null, the
                // selection is cleared and no dialog opens.
                mHotlineInfo = (HotlineInfo) v.getTag();
                if (mHotlineInfo != null) {
                    LogUtil.e("hotline", mHotlineInfo.getTitle() + ", " + mHotlineInfo.getHotline());
                    mConfirmDialog.setConfirmInfo(mHotlineInfo.getHotline());
                    mConfirmDialog.show();
                }
            }
        });

        // A pull repeats both project requests and the supervise request; the spinner is stopped
        // in showView() once both project requests have finished.
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getHotlineList(mCurrentUserInfo.getProjectId());
                getHouseKeeperInfo();
                getSuperviseTel();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });

        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("您是否需要拨打以下电话？");
        mConfirmDialog.setConfirmInfo("");
        mConfirmDialog.setConfirmButton("取消", "拨打");
        mConfirmDialog.setInfoGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean action) {
                // A non-null mHotlineInfo, set by a list item tap, takes precedence over
                // mSpecialLine. It is cleared after a call is placed and when the special line
                // row is tapped.
                if (action) {
                    if (mHotlineInfo != null) {
                        SystemCallUtil.callUp(MedicalHelpActivity.this, mHotlineInfo.getHotline());
                        mHotlineInfo = null;
                    } else {
                        SystemCallUtil.callUp(MedicalHelpActivity.this, mSpecialLine);
                    }
                }
            }
        });
    }

    private void initData() {
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mGetHotlineElement = new GetHotlineElement();
        mGetHouseKeeperElement = new GetHouseKeeperElement();
        mGetSuperviseElement = new GetSuperviseElement();
    }

    private void getCurrentUserInfo() {
        ListStringRequest request = new ListStringRequest(mCurrentUserInfoElement,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(response);

                        if (mCurrentUserInfo != null) {
                            //projectName + buildingName + unitName + houseName
                            String project = mCurrentUserInfo.getFullProjectName();
                            // With a house id the label concatenates the names with no separator:
                            // project P, building B, unit U and house H give PBUH. Without a house
                            // id, the service-center suffix follows the project name instead.
                            if (!TextUtils.isEmpty(mCurrentUserInfo.getHouseId())) {
                                project += mCurrentUserInfo.getBuildingName();
                                project += mCurrentUserInfo.getUnitName();
                                project += mCurrentUserInfo.getHouseName();
                            } else {
                                project += "服务中心";
                            }

                            VisibleUtil.visible(tvProject);
                            tvProject.setText(project);

                            // Both requests start together, and whichever completes second calls
                            // showView().
                            getHotlineList(mCurrentUserInfo.getProjectId());
                            getHouseKeeperInfo();
                        } else {
                            // A response that parses to null is treated as no data: the empty
                            // state is shown and no project requests follow.
                            mLoadStateView.loadEmpty();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A user-info failure ends loading with the error message, and the hotline
                        // and housekeeper requests are never sent.
                        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, MedicalHelpActivity.this));
                    }
                });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    private void getHotlineList(String projectId) {
        // Reset before sending so that a refresh waits for the new response rather than counting
        // the previous one.
        hotlineLoaded = false;
        mGetHotlineElement.setParams(projectId);
        ListStringRequest request = new ListStringRequest(mGetHotlineElement,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mList = mGetHotlineElement.parseResponse(response);

                        hotlineLoaded = true;

                        // Only the later of the two callbacks continues; the earlier one just
                        // records that it is done.
                        if (houseKeeperLoaded) {
                            showView();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed hotline request counts as finished with no rows, so the
                        // housekeeper row can still be shown on its own.
                        mList = null;

                        hotlineLoaded = true;

                        if (houseKeeperLoaded) {
                            showView();
                        }
                    }
                });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    private void getHouseKeeperInfo() {
        houseKeeperLoaded = false;
        ListStringRequest request = new ListStringRequest(mGetHouseKeeperElement,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mHouseKeeperInfo = mGetHouseKeeperElement.parseResponse(response);

                        houseKeeperLoaded = true;

                        if (hotlineLoaded) {
                            showView();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed housekeeper request counts as finished with no housekeeper, so
                        // the hotline rows can still be shown.
                        mHouseKeeperInfo = null;

                        houseKeeperLoaded = true;

                        if (hotlineLoaded) {
                            showView();
                        }
                    }
                });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    private void showView() {
        // Stops the refresh spinner whether this run came from a pull or from the initial load.
        pullToRefresh.onRefreshComplete();

        if (mList == null) {
            // A missing list becomes an empty one so that the housekeeper row can still be
            // appended.
            mList = new ArrayList<>();
        }

        // The housekeeper is added as the last row, with a fixed title and the housekeeper's name
        // and phone. For example, two hotlines plus housekeeper info give three rows, while no
        // hotlines and no housekeeper give the empty state.
        if (mHouseKeeperInfo != null) {
            HotlineInfo hotlineInfo = new HotlineInfo();
            hotlineInfo.setTitle("一键呼叫管家");
            hotlineInfo.setName(mHouseKeeperInfo.getUserName());
            hotlineInfo.setHotline(mHouseKeeperInfo.getTel());
            mList.add(hotlineInfo);
        }

        if (mList != null && mList.size() > 0) {
            VisibleUtil.gone(mLoadStateView);
            VisibleUtil.visible(mUiContainer);
            mAdapter.setList(mList);
        } else {
            mLoadStateView.loadEmpty();
        }
    }

    private void getSuperviseTel() {
        ListStringRequest request = new ListStringRequest(mGetSuperviseElement,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The parsed value is stored even when it is empty, so a later dial uses
                        // whatever this response held.
                        mSpecialLine = mGetSuperviseElement.parseResponse(response);
                        if (!TextUtils.isEmpty(mSpecialLine)) {
                            VisibleUtil.visible(v_phone);
                            tv_phone.setText(mSpecialLine);
                        } else {
                            VisibleUtil.gone(v_phone);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error the row is hidden, but mSpecialLine keeps whatever value it had
                        // before.
                        VisibleUtil.gone(v_phone);
                    }
                });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pending requests are cancelled per element, using the same objects the requests were
        // built from.
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetHotlineElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetHouseKeeperElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetSuperviseElement);
    }
}
