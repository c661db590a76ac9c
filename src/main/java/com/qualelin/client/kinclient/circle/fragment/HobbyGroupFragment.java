/*
 * Shows a hobby-group screen as one list filled by a fixed chain of requests: current user, then
 * my groups, hot groups, newest groups and activities. Each step appends its section to the
 * temporary buffer mTmpList, and loadComplete swaps that buffer into mList and the adapter. The
 * order matters because each later step reads the project id from the user step. A failed group or
 * activity step is skipped and the chain goes on, while a failed or empty user step ends the chain
 * on an error or empty screen. Item taps open screens chosen by data type, a long press asks
 * before sending a group request, and events, activity results and that request all reload through
 * refreshView.
 */
package com.qualelin.client.kinclient.circle.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.qualelin.client.kinclient.action.ActionRecordUtil;
import com.qualelin.client.kinclient.base.BaseFragment;
import com.qualelin.client.kinclient.circle.adapter.HobbyGroupRecyclerAdapter;
import com.qualelin.client.kinclient.circle.data.GroupInfo;
import com.qualelin.client.kinclient.circle.download.GroupAddElement;
import com.qualelin.client.kinclient.circle.download.HotGroupElement;
import com.qualelin.client.kinclient.circle.download.MyGroupElement;
import com.qualelin.client.kinclient.circle.download.NewsetGroupElement;
import com.qualelin.client.kinclient.index.data.ActivitiesInfo;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import com.qualelin.client.kinclient.index.download.IndexActivitiesElement;
import com.qualelin.client.kinclient.index.helper.ServiceItemHelper;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HobbyGroupFragment extends BaseFragment {

    /**
     * These three views are set by the generated binding class when onCreateView binds, and are
     * set to null again by unbind in onDestroyView.
     */
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    /**
     * The list inside pullToRefresh; it is taken from getRefreshableView in initView rather than
     * bound by id.
     */
    private RecyclerView recyclerView;
    private HobbyGroupRecyclerAdapter mAdapter;
    private Unbinder mUnbinder;

    // 接口钩子
    private CurrentUserInfoElement mCurrentUserInfoElement;
    /**
     * One request description per chain step, created once in initData and reused on every reload.
     * The same instances are passed to cancelPendingRequests when a chain is dropped.
     */
    private MyGroupElement mMyGroupElement;
    private HotGroupElement mHotGroupElement;
    private NewsetGroupElement mNewsetGroupElement;
    private IndexActivitiesElement mIndexActivityElement;
    private GroupAddElement mGroupAddElement;

    // 数据
    private List<ServiceItemBean> mList = new ArrayList<>();
    /**
     * Buffer for the running chain: a new list in loadData, appended to by each step, handed over
     * and set to null in loadComplete.
     */
    private List<ServiceItemBean> mTmpList;
    /**
     * Result of the first chain step; every later step and the click handlers read its project id.
     */
    private CurrentUserInfo mCurrentUserInfo;
    /**
     * True only when a pull-down started the load, so the error and empty paths know they must
     * stop the pull indicator.
     */
    private boolean isRefresh = false;
    private View.OnClickListener mListener;

    /**
     * Group picked by the last long press, read when the confirmation dialog is accepted.
     */
    private GroupInfo mDelGroupInfo;
    private BaseConfirmDialog mConfirmDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hobby_group, container, false);
        // Binding must come before initView and the first load, because both use the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        // Registration is paired with unregister in onDestroyView, so events reach only a fragment
        // that still has its views.
        EventBus.getDefault().register(this);
        initView();
        initData();

        // The first load shows the full-screen loading state instead of the pull indicator, so
        // isRefresh is false.
        VisibleUtil.visible(mLoadStateView);
        mLoadStateView.loading();
        isRefresh = false;
        loadData();

        return view;
    }

    /**
     * Tapping the status view after a failure retries the whole chain. A tap while it is still
     * loading is ignored, which keeps a second chain from filling the same buffer.
     */
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        loadData();
    }

    /**
     * EventBus delivers EventUtil posts here by the onEvent method name. Codes 10 and 13 both
     * trigger a full reload, and any other code is ignored.
     */
    public void onEvent(EventUtil eventUtil) {
        if (eventUtil.getEvent() == 10) {
            refreshView();
        } else if (eventUtil.getEvent() == 13) {
            refreshView();
        }
    }

    private void initView() {
        // Pull is disabled until a chain succeeds; loadComplete then enables PULL_FROM_START, so
        // the pull-up callback below is never used.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new HobbyGroupRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Marks this load as pull-started so a failure ends the indicator.
                isRefresh = true;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });

        // The view's tag carries the row's ServiceItemBean, and its data type picks the target.
        // For example, type 39 is cast to GroupInfo and opens the group detail, while types 40 and
        // 37 need no row data beyond the project id.
        mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                Object obj = v.getTag();
                if (obj != null) {
                    ServiceItemBean bean = (ServiceItemBean) obj;
                    if (bean.getDateType() == 4) {
                        // 活动
                        ActivitiesInfo info = (ActivitiesInfo) bean;
                        if (info != null) {
                            // Request code 133 is opened for a result here, and onActivityResult
                            // reloads when the same code comes back with RESULT_OK.
                            JumpUtil.jumpActivitiesDetail(HobbyGroupFragment.this,
                                    mCurrentUserInfo.getProjectId(), info.getId(), info.getTitle(), info.getApplyStatus(),
                                    133);
                            ActionRecordUtil.recordFunctionPoint(getContext(), "point_106");
                        }
                    } else if (bean.getDateType() == 39) {
                        // 小组
                        GroupInfo info = (GroupInfo) bean;
                        if (info != null) {
                            JumpUtil.jumpGroupDetail(getActivity(), info.getGroupId(), info.getName(),
                                    150);
                        }
                    } else if (bean.getDateType() == 40) {
                        // 添加小组
                        JumpUtil.jumpSearchGroup (getContext(), "添加小组");
                    } else if (bean.getDateType() == 37) {
                        // 小组排名
                        JumpUtil.jumpGroupRanking(getContext(), mCurrentUserInfo.getProjectId(), "小组排名");
                    }
                }
            }
        };
        mAdapter.setClickListener(mListener);

        // Only rows whose tag is a GroupInfo with a non-empty group id open the dialog. Returning
        // true consumes the press so the normal click does not also fire.
        mAdapter.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Object obj = v.getTag();
                if (obj != null) {
                    GroupInfo info = (GroupInfo) obj;
                    if (info != null && !TextUtils.isEmpty(info.getGroupId())) {
                        mDelGroupInfo = info;
                        mConfirmDialog.setConfirmInfo("    是否确认删除小组" + info.getName() + "？");
                        mConfirmDialog.show();
                    }
                }
                return true;
            }
        });

        // The dialog is created here but first used only on a user's long press, which comes after
        // initView has finished.
        mConfirmDialog = new BaseConfirmDialog(getContext());
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除该小组？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean yesDoNo) {
                // Only a true result sends the request; the other button just closes the dialog.
                if (yesDoNo) {
                    if (ResubmitUtil.isRepeatClick()) {
                        return;
                    }
                    if (mDelGroupInfo != null) {
                        // Sends the stored group's id with the value "2". On success addGroup
                        // shows a deletion toast and reloads.
                        addGroup(mDelGroupInfo.getGroupId(), "2");
                    }
                }
            }
        });
    }

    /**
     * Parameters are set on these objects just before each request, so reusing one instance for
     * every reload carries nothing over.
     */
    private void initData() {
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mMyGroupElement = new MyGroupElement();
        mHotGroupElement = new HotGroupElement();
        mNewsetGroupElement = new NewsetGroupElement();
        mIndexActivityElement = new IndexActivitiesElement();
        mGroupAddElement = new GroupAddElement();
    }

    /* 加载各个数据 */
    private void loadData() {
        // A fresh buffer per run, so a reload starts from empty sections even when the old list is
        // still on screen.
        mTmpList = new ArrayList<>();
        getCurrentUserInfo();
    }

    /**
     * First chain step. A parsed user starts the group steps. A null parse shows the empty state,
     * and a network error shows the failure message and clears the adapter. In both cases the
     * chain stops and pull stays disabled.
     */
    private void getCurrentUserInfo() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mCurrentUserInfoElement
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(response);
                if (mCurrentUserInfo != null) {
                    getMyGroup();
                }
                else {
                    if (isRefresh) {
                        pullToRefresh.onRefreshComplete();
                    }
                    mLoadStateView.loadEmpty();
                    VisibleUtil.visible(mLoadStateView);
                    pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isRefresh) {
                    pullToRefresh.onRefreshComplete();
                }
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getActivity()));
                VisibleUtil.visible(mLoadStateView);
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                mAdapter.setList(null);
            }
        }));
    }

    /**
     * Each group step appends its section and then calls the next step from both the success and
     * error branches. For example, if the hot-group request fails, the buffer still gets my
     * groups, the newest groups, the activities and the blank row.
     */
    private void getMyGroup() {
        mMyGroupElement.setParams(mCurrentUserInfo.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mMyGroupElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<GroupInfo> list = mMyGroupElement.parseResponse(response);
                ServiceItemHelper.addMyGroup(mTmpList, list);
                getHotGroup();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getHotGroup();
            }
        }));
    }

    private void getHotGroup() {
        mHotGroupElement.setParams(mCurrentUserInfo.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mHotGroupElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<GroupInfo> list = mHotGroupElement.parseResponse(response);
                ServiceItemHelper.addHotGroup(mTmpList, list);
                getNewsetGroup();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getNewsetGroup();
            }
        }));
    }

    private void getNewsetGroup() {
        mNewsetGroupElement.setParams(mCurrentUserInfo.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mNewsetGroupElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<GroupInfo> list = mNewsetGroupElement.parseResponse(response);
                ServiceItemHelper.addNewestGroup(mTmpList, list);
                getActivities();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getActivities();
            }
        }));
    }

    /**
     * Last chain step: both branches add the blank service item and then finish through
     * loadComplete, so the screen appears even when activities fail.
     */
    private void getActivities() {
        mIndexActivityElement.setParams(mCurrentUserInfo.getProjectId(), 0, 0);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mIndexActivityElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<ActivitiesInfo> list = mIndexActivityElement.parseResponse(response);
                ServiceItemHelper.addNewestActivities(mTmpList, list);
                ServiceItemHelper.addServiceBlank(mTmpList);
                loadComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ServiceItemHelper.addServiceBlank(mTmpList);
                loadComplete();
            }
        }));
    }

    /**
     * Sends the group request with JsonStringRequest under a loading dialog. Success reloads the
     * whole list through refreshView, and errors are reported by VolleyErrorHelper without
     * reloading.
     */
    private void addGroup(String projectId, String jiaru) {
        showLoadingDialog();
        mGroupAddElement.setParams(projectId, jiaru);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mGroupAddElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(getContext(), "删除小组成功");
                refreshView();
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
     * Runs only at the end of a chain. It stops the pull indicator whether or not a pull started
     * the load.
     */
    private void loadComplete() {
        pullToRefresh.onRefreshComplete();
        if (mList != null) {
            mList.clear();
        }
        // The buffer becomes the shown list, and mTmpList is cleared so the next loadData must
        // allocate its own.
        mList = mTmpList;
        mTmpList = null;
        mAdapter.setList(mList);

        VisibleUtil.gone(mLoadStateView);
        VisibleUtil.visible(mUiContainer);
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /**
     * Puts the screen back into its first-load state: loading view shown, pull disabled, adapter
     * emptied and isRefresh false.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter.setList(null);
        mLoadStateView.loading();
        isRefresh = false;
        // A running chain is stopped so only one chain fills the buffer.
        cancelLoadChain();
        loadData();
    }

    /**
     * Cancels only the five chain requests. The group request is cancelled separately in
     * onDestroyView, so a reload does not drop it.
     */
    private void cancelLoadChain() {
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mMyGroupElement);
        VolleyUtil.getInstance().cancelPendingRequests(mHotGroupElement);
        VolleyUtil.getInstance().cancelPendingRequests(mNewsetGroupElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIndexActivityElement);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 133 matches the code used when opening activity detail. The host activity is also given
        // RESULT_OK before the list reloads.
        if (requestCode == 133 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            refreshView();
        }
    }

    @Override
    protected void onViewVisible(boolean visible) {
        // Records point_108 on each change to visible, apart from point_106, which item taps
        // record.
        if (visible) {
            ActionRecordUtil.recordFunctionPoint(getContext(), "point_108");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        // All pending requests are cancelled after unbind because their callbacks use views that
        // unbind has just set to null.
        cancelLoadChain();
        VolleyUtil.getInstance().cancelPendingRequests(mGroupAddElement);
    }
}
