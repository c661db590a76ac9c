/*
 * Shows a list of other projects and houses the user can switch to, and performs the switch once
 * the user confirms. onCreateView binds the views, registers on EventBus, builds the list and the
 * dialog, then loads the list through getOtherProjectHouseDetail; reload and refreshView call the
 * same loader. A tapped row is kept in mProjectHouseInfo so the confirm dialog's listener can
 * choose between switchHouse and getCurrentProject, and getCurrentProject may go on to call
 * switchProject. Each successful switch path sets RESULT_OK and finishes the host activity, and
 * onDestroyView undoes the binding, the EventBus registration and the pending requests.
 */
package com.qualelin.client.kinclient.house.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseFragment;
import com.qualelin.client.kinclient.house.adapter.OtherHouseRecyclerAdapter;
import com.qualelin.client.kinclient.house.download.SwitchHouseElement;
import com.qualelin.client.kinclient.project.data.ProjectHouseInfo;
import com.qualelin.client.kinclient.project.data.ProjectInfo;
import com.qualelin.client.kinclient.project.download.CurrentProjectElement;
import com.qualelin.client.kinclient.project.download.OtherProjectHouseDetailElement;
import com.qualelin.client.kinclient.project.download.SwitchProjectElement;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.qualelin.client.kinclient.utils.SharedPreferencesUtil;
import com.juize.tools.utils.LogUtil;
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

import java.util.List;

public class OtherHouseFragment extends BaseFragment {
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    /**
     * Inner RecyclerView taken from pullToRefresh in initView, where pulling to refresh is turned
     * off.
     */
    private RecyclerView recyclerView;
    private Unbinder mUnbinder;

    private OtherHouseRecyclerAdapter mOtherHouseRecyclerAdapter;
    private OtherProjectHouseDetailElement mOtherProjectHouseDetailElement;
    private SwitchProjectElement mSwitchProjectElement;
    private SwitchHouseElement mSwitchHouseElement;
    private CurrentProjectElement mCurrentProjectElement;
    private BaseConfirmDialog mConfirmDialog;

    /**
     * Last list parsed from the detail response, which is also handed to the adapter.
     */
    private List<ProjectHouseInfo> mList;
    /**
     * Row tapped most recently; the confirm listener reads it, so it must be set before the dialog
     * is shown.
     */
    private ProjectHouseInfo mProjectHouseInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_house, container, false);
        // Binding must come before initView, which uses pullToRefresh, and initData must follow
        // initView because the response handler fills the adapter created there.
        mUnbinder = ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView, so onEvent only runs while this view exists.
        EventBus.getDefault().register(this);
        initView();
        initData();
        return view;
    }

    /**
     * Taps on the status view retry the load; taps while a load is in progress are ignored so
     * repeated taps don't queue duplicate requests.
     */
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (mLoadStateView.isLoading()) return;

        mLoadStateView.loading();
        getOtherProjectHouseDetail();
    }

    /**
     * Event codes 3 and 1 both reload the list from scratch; any other code is ignored.
     */
    public void onEvent(EventUtil event) {
        if (event.getEvent() == 3) {
            refreshView();

        } else if (event.getEvent() == 1) {
            refreshView();
        }
    }

    private void initView() {
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        mOtherHouseRecyclerAdapter = new OtherHouseRecyclerAdapter(getContext());
        recyclerView.setAdapter(mOtherHouseRecyclerAdapter);

        mOtherHouseRecyclerAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked view's tag is expected to hold that row's ProjectHouseInfo.
                mProjectHouseInfo = (ProjectHouseInfo) view.getTag();
                if (mProjectHouseInfo != null) {
                    LogUtil.e("OTHER", mProjectHouseInfo.getProjectName() + "," + mProjectHouseInfo.getBuildName() + "," + mProjectHouseInfo.getHouseName());
                    // A row with a house id asks about switching to that house, naming project,
                    // building, unit and house; a row with only a project id asks about the
                    // community; a row with neither, or a null tag, shows nothing.
                    if (!TextUtils.isEmpty(mProjectHouseInfo.getHouseId())) {
                        String info = "    是否确认切换到";
                        info += mProjectHouseInfo.getFullProjectName();
                        info += mProjectHouseInfo.getBuildName();
                        info += mProjectHouseInfo.getUnitName();
                        info += mProjectHouseInfo.getHouseName();
                        info += "这个房屋？";
                        mConfirmDialog.setConfirmInfo(info);
                        mConfirmDialog.show();
                    } else if (!TextUtils.isEmpty(mProjectHouseInfo.getProjectId())) {
                        String info = "    是否确认切换到";
                        info += mProjectHouseInfo.getFullProjectName();
                        info += "这个社区？";
                        mConfirmDialog.setConfirmInfo(info);
                        mConfirmDialog.show();
                    }
                }
            }
        });

        // One dialog is reused for every row; its text is overwritten before each show.
        mConfirmDialog = new BaseConfirmDialog(getContext());
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认切换？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isConfirm) {
                if (isConfirm && mProjectHouseInfo != null) {
                    // A house id with identity type "4" does not switch the house; for example a
                    // row with houseId set, identityType "4" and projectId set goes to
                    // getCurrentProject instead.
                    if (!TextUtils.isEmpty(mProjectHouseInfo.getHouseId()) && !"4".equals(mProjectHouseInfo.getIdentityType())) {
                        switchHouse(mProjectHouseInfo.getHouseId());

                    } else if (!TextUtils.isEmpty(mProjectHouseInfo.getProjectId())) {
                        getCurrentProject(mProjectHouseInfo.getProjectId());
                    }
                }
            }
        });
    }

    private void initData() {
        mOtherProjectHouseDetailElement = new OtherProjectHouseDetailElement();
        mSwitchProjectElement = new SwitchProjectElement();
        mSwitchHouseElement = new SwitchHouseElement();
        mCurrentProjectElement = new CurrentProjectElement();

        // The list stays hidden until the first response decides between content, empty and
        // failure states.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getOtherProjectHouseDetail();
    }

    private void getOtherProjectHouseDetail() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(
                mOtherProjectHouseDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null or empty parse result shows the empty state and leaves the container
                // hidden; a non-empty one swaps the status view for the list.
                mList = mOtherProjectHouseDetailElement.parseResponse(response);
                if (mList != null && mList.size() > 0) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    mOtherHouseRecyclerAdapter.setList(mList);
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure shows the error message in the status view, where a tap calls reload.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getContext()));
            }
        }));
    }

    private void switchProject(String projectId) {
        showLoadingDialog();
        mSwitchProjectElement.setParams(projectId, false);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(
                mSwitchProjectElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(getContext(), "切换成功");
                // Unlike switchHouse, a project switch also sets the first-enter-home flag before
                // finishing with RESULT_OK.
                SharedPreferencesUtil.putIsFirstEnterHome(getContext(), true);
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, getActivity());
            }
        }));
    }

    private void switchHouse(String houseId) {
        showLoadingDialog();
        mSwitchHouseElement.setParams(houseId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(
                mSwitchHouseElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(getContext(), "切换成功");
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, getActivity());
            }
        }));
    }

    /**
     * Fetches the current project first: if it already matches projectId, the activity finishes
     * with RESULT_OK without a switch request; otherwise the loading dialog stays up and
     * switchProject sends the switch and dismisses it.
     */
    private void getCurrentProject(final String projectId) {
        showLoadingDialog();
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(
                mCurrentProjectElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                final ProjectInfo projectInfo = mCurrentProjectElement.parseResponse(response);
                if (isCurrentProject(projectId, projectInfo)) {
                    dissmissLoadingDialog();
                    SharedPreferencesUtil.putIsFirstEnterHome(getContext(), true);
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    switchProject(projectId);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, getActivity());
            }
        }));
    }

    /**
     * False when either side is null, so a missing or unparsable current project leads to a switch
     * request.
     */
    private boolean isCurrentProject(String projectId, ProjectInfo currentProject) {
        return projectId != null && currentProject != null && projectId.equals(currentProject.getProjectId());
    }

    /**
     * Same reset as initData: status view shown, list hidden, then a fresh detail request.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getOtherProjectHouseDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);

        // Pending requests are cancelled per element so their callbacks do not run against views
        // that unbind has just cleared.
        VolleyUtil.getInstance().cancelPendingRequests(mOtherProjectHouseDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mSwitchProjectElement);
        VolleyUtil.getInstance().cancelPendingRequests(mSwitchHouseElement);
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentProjectElement);
    }
}
