/*
 * Shows a community home screen as a three-column staggered grid built by a chain of network
 * requests. The chain runs: the current user, then an advert banner, then an unread-notice flag
 * and the latest notices, then the children of the module passed to setModuleInfo, then a blank
 * entry. Every callback, success or failure, moves the chain to its next step, and each step
 * appends to mTmpList, which loadComplete hands to mList and the adapter. isRefresh says whether a
 * pull-down gesture must be finished, and isRefreshProject makes the next user response only retry
 * the pending module jump after a house has been chosen.
 */
package com.qualelin.client.kinclient.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseFragment;
import com.qualelin.client.kinclient.community.adapter.CommunityRecyclerAdapter;
import com.qualelin.client.kinclient.house.ChooseHouseActivity;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import com.qualelin.client.kinclient.index.helper.ServiceItemHelper;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.models.module.ModuleInfo;
import com.qualelin.client.kinclient.models.module.ModuleUtil;
import com.qualelin.client.kinclient.notice.data.NoticeInfo;
import com.qualelin.client.kinclient.notice.download.NoticeHasUnreadElement;
import com.qualelin.client.kinclient.notice.download.NoticeListElement;
import com.qualelin.client.kinclient.parking.ParkingPayActivity;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
import com.qualelin.client.kinclient.rainbow.download.ModuleAdvElement;
import com.qualelin.client.kinclient.shop.data.ShopAdvInfo;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.utils.EventUtil;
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
 * 我的社区
 */
public class MyCommunityFragment extends BaseFragment {
    /**
     * Action bar views; initActionBar hides the back arrow and the trolley icon, so the bar shows
     * only the title on the theme colour.
     */
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.id_action_fill)
    View vActionFill;
    @BindView(R.id.iv_action_bar_trolley)
    ImageView ivActionTrolley;
    /**
     * While the first load runs, this state view is shown and mUiContainer hidden; loadComplete
     * reverses the two.
     */
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    /**
     * The pull mode is DISABLED in initView and switched to PULL_FROM_START in loadComplete, so
     * pull-down works only after one load has finished.
     */
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private RecyclerView recyclerView;
    private CommunityRecyclerAdapter mAdapter;
    /**
     * mList is what the adapter shows; mTmpList collects items during one request chain and is set
     * to null when handed over, so every new chain must start from loadData, which creates a fresh
     * list.
     */
    private List<ServiceItemBean> mList;
    private List<ServiceItemBean> mTmpList;
    /**
     * isRefresh is true only for loads started by pull-down, so the empty and failure paths call
     * onRefreshComplete only then. isRefreshProject is set after returning from house selection,
     * and while it is true the next user-info response re-runs jumpModule instead of rebuilding
     * the grid.
     */
    private boolean isRefresh = false;
    private boolean isRefreshProject = false;

    private CurrentUserInfoElement mCurrentUserInfoElement;
    private CurrentUserInfo mCurrentUserInfo;

    private ModuleAdvElement mModuleAdvElement;
    private NoticeHasUnreadElement mNoticeHasUnreadElement;
    private NoticeListElement mNoticeListElement;

    /**
     * mModuleInfo comes from setModuleInfo and its children become grid entries; mMenuInfo is the
     * module last tapped, kept so its jump can be retried once a house has been chosen.
     */
    private ModuleInfo mModuleInfo;
    private ModuleInfo mMenuInfo;

    /**
     * Confirming this dialog starts ChooseHouseActivity with request code 113, the code
     * onActivityResult checks; cancelling only closes it.
     */
    private BaseConfirmDialog mConfirmDialog;

    private Unbinder mUnbinder;

    /**
     * mModuleInfo is read only in setModule, so it must be set before a request chain reaches that
     * step or the grid gets no module entries.
     */
    public void setModuleInfo(ModuleInfo info) {
        this.mModuleInfo = info;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound first because initActionBar and initView use the bound fields, and
        // initData creates the request elements that loadData needs.
        View view = inflater.inflate(R.layout.fragment_my_community, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initActionBar();
        initView();
        initData();
        // The first load shows the full-screen loading state rather than the pull indicator, so
        // isRefresh is false here.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = false;
        loadData();
        return view;
    }

    @OnClick(R.id.iv_action_bar_trolley)
    public void search() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps during a load are ignored so that a second chain cannot start over the first; in
        // the empty or failed state a tap retries.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        isRefresh = false;
        loadData();
    }

    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.theme_color);
        tvActionTitle.setTextColor(getResources().getColor(R.color.theme_white));
        VisibleUtil.gone(ivActionBack);
        VisibleUtil.visible(vActionFill);
        tvActionTitle.setText("我的社区");

        VisibleUtil.gone(ivActionTrolley);
        ivActionTrolley.setImageResource(R.drawable.pic_search_white);
    }

    private void initView() {
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        // Three vertical spans; GAP_HANDLING_NONE keeps items from being moved between spans to
        // fill gaps.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(manager);

        mAdapter = new CommunityRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);

        mAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                // The tapped item is read from the view's tag; a null tag does nothing.
                ServiceItemBean serviceItemBean = (ServiceItemBean) view.getTag();
                if (serviceItemBean != null) {
                    // Date type 30 opens the notice list; date type 2 is the value setModule gives
                    // every module child, which is why the cast to ModuleInfo holds here.
                    if (serviceItemBean.getDateType() == 30) {
                        JumpUtil.jumpNoticeList(getContext());
                    } else if (serviceItemBean.getDateType() == 2) {
                        mMenuInfo = (ModuleInfo) serviceItemBean;
                        mMenuInfo.print();
                        // A user counts as verified only with loaded user info and a non-empty
                        // house id; with null user info or an empty house id this is false and
                        // house-bound modules show the dialog.
                        boolean isAuthentication = mCurrentUserInfo != null && !TextUtils.isEmpty(mCurrentUserInfo.getHouseId());

                        jumpModule(mMenuInfo, isAuthentication, true);
                    }
                }
            }
        });

        mAdapter.setBannerListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                ShopAdvInfo shopAdvInfo = (ShopAdvInfo) view.getTag();
                if (shopAdvInfo != null) {
                    // skipBus "2" opens skipUrl as a web page with the advert title; skipBus "1"
                    // opens a product by busClassify, "1" as normal detail and "2" as group-buy
                    // detail. Any other value does nothing.
                    if ("2".equals(shopAdvInfo.getSkipBus())) {
                        JumpUtil.jumpAdvHtml(getContext(), shopAdvInfo.getSkipUrl(), shopAdvInfo.getTitle());
                    } else if ("1".equals(shopAdvInfo.getSkipBus())) {
                        if ("1".equals(shopAdvInfo.getBusClassify())) {
                            JumpUtil.jumpProductDetail(getContext(), shopAdvInfo.getProductId(), "商品详情", false);
                        } else if ("2".equals(shopAdvInfo.getBusClassify())) {
                            JumpUtil.jumpGrouponDetail(getContext(), shopAdvInfo.getProductId(), "团购商品详情");
                        }
                    }
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A pull-down reruns the whole chain from the user request, with isRefresh set so
                // the empty and failure paths end the gesture.
                isRefresh = true;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });

        mConfirmDialog = new BaseConfirmDialog(getContext());
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("未认证房屋信息，是否前去认证？");
        mConfirmDialog.setConfirmButton("取消", "前往");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isConfirm) {
                if (isConfirm) {
                    if (ResubmitUtil.isRepeatClick()) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), ChooseHouseActivity.class);
                    startActivityForResult(intent, 113);
                }
            }
        });
    }

    private void initData() {
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mModuleAdvElement = new ModuleAdvElement();
        mNoticeListElement = new NoticeListElement();
        mNoticeHasUnreadElement = new NoticeHasUnreadElement();
    }

    private void loadData() {
        // Each load starts an empty accumulator that the steps of the chain fill in order.
        mTmpList = new ArrayList<>();

        getCurrentUserInfo();
    }

    /**
     * A module whose required Android version is not supported sends the user to the market page
     * and stops. Payment opens parking pay with no house check; repair, passage and visitor need a
     * verified house, otherwise the dialog is shown only when isConfirm is true; express shows a
     * toast. A null module does nothing.
     */
    private void jumpModule(ModuleInfo mMenuInfo, boolean isAuthentication, boolean isConfirm) {
        if (mMenuInfo != null) {
            if (!ModuleUtil.isSupportVersion(getActivity(), mMenuInfo.getAndroidVersion())) {
                JumpUtil.jumpMarketDetail(getActivity());
                return;
            }

            if (ModuleUtil.isPayment(mMenuInfo)) {
                Intent intent = new Intent(getContext(), ParkingPayActivity.class);
                startActivity(intent);
            } else if (ModuleUtil.isRepair(mMenuInfo)) {
                if (isAuthentication) {
                    JumpUtil.jumpRepair(getContext(), mMenuInfo.getName());
                } else {
                    if (isConfirm) {
                        mConfirmDialog.show();
                    }
                }
            } else if (ModuleUtil.isPassage(mMenuInfo)) {
                if (isAuthentication) {
                    JumpUtil.jumpPassage(getContext(), mMenuInfo.getName(), 0);
                } else {
                    if (isConfirm) {
                        mConfirmDialog.show();
                    }
                }
            } else if (ModuleUtil.isVisitor(mMenuInfo)) {
                if (isAuthentication) {
                    JumpUtil.jumpVisitor(getContext());
                } else {
                    if (isConfirm) {
                        mConfirmDialog.show();
                    }
                }
            } else if (ModuleUtil.isExpress(mMenuInfo)) {
                ToastUtil.showToast(getContext(), "敬请期待！");
            }
        }
    }

    /**
     * 获取个人信息
     */
    private void getCurrentUserInfo() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mCurrentUserInfoElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The project id is cached here because the advert and notice requests
                        // read it back through CacheUtil.getProjectId.
                        mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(response);
                        if (mCurrentUserInfo != null) {
                            CacheUtil.setProjectId(mCurrentUserInfo.getProjectId());
                        }

                        // On the return from house selection the jump is retried with isConfirm
                        // false, so a user who is still unverified gets no second dialog.
                        if (isRefreshProject) {
                            isRefreshProject = false;
                            boolean isAuthentication = mCurrentUserInfo != null && !TextUtils.isEmpty(mCurrentUserInfo.getHouseId());
                            jumpModule(mMenuInfo, isAuthentication, false);
                        } else {
                            // Without user info the chain stops and the empty state is shown
                            // instead of the grid.
                            if (mCurrentUserInfo != null) {
                                getAdvList();
                            } else {
                                if (isRefresh) {
                                    pullToRefresh.onRefreshComplete();
                                }
                                VisibleUtil.visible(mLoadStateView);
                                VisibleUtil.gone(mUiContainer);
                                mLoadStateView.loadEmpty();
                            }

                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure during the house-return retry only clears the flag; otherwise the
                // state view shows the error message.
                if (isRefreshProject) {
                    isRefreshProject = false;
                } else {
                    if (isRefresh) {
                        pullToRefresh.onRefreshComplete();
                    }
                    mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getActivity()));
                }
            }
        }));
    }

    /**
     * 获得广告
     */
    private void getAdvList() {
        // The advert request uses the project id cached from the user response.
        mModuleAdvElement.setParams(CacheUtil.getProjectId(), "4");
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mModuleAdvElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<ShopAdvInfo> list = mModuleAdvElement.parseResponse(response);
                        // The banner entry, data type 1, is added only for a non-empty list; an
                        // empty list or an error skips it and the chain continues.
                        if (list != null && list.size() > 0) {
                            ServiceItemBean serviceItemBean = new ServiceItemBean(1);
                            serviceItemBean.setList(list);
                            mTmpList.add(serviceItemBean);
                        }
                        hasUnreadNotice();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hasUnreadNotice();
            }
        }));
    }

    /**
     * 查询是否有未读公告（1=有未读）
     */
    private void hasUnreadNotice() {
        mNoticeHasUnreadElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mNoticeHasUnreadElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String unreadFlag = mNoticeHasUnreadElement.parseResponse(response);
                        // Only the flag "1" counts as unread; any other value, or a failed
                        // request, passes false.
                        getNotice("1".equals(unreadFlag));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getNotice(false);
            }
        }));
    }

    /**
     * 获得公告提醒
     *
     * @param unReadFlag 是否有未读公告
     */
    private void getNotice(boolean unReadFlag) {
        mNoticeListElement.setParams(CacheUtil.getProjectId(), 1, 5);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mNoticeListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // On success the notices are merged into mTmpList with the unread flag; on failure
                // no notice section is added, and either way the chain goes on to setModule.
                List<NoticeInfo> noticeInfoList = mNoticeListElement.parseResponse(response);
                ServiceItemHelper.addServiceNotice(mTmpList, noticeInfoList, unReadFlag);
                setModule();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setModule();
            }
        }));
    }

    private void setModule() {
        // Each non-null child is appended with date type 2 so the click listener routes it to
        // jumpModule; for example, three children with one null append two entries after the
        // banner and notices.
        if (mModuleInfo != null && mTmpList != null) {
            if (mModuleInfo.getChildren() != null && mModuleInfo.getChildren().size() > 0) {
                for (int i = 0; i < mModuleInfo.getChildren().size(); i++) {
                    ModuleInfo module = mModuleInfo.getChildren().get(i);
                    if (module != null) {
                        module.setDateType(2);
                        mTmpList.add(module);
                    }
                }
            }
        }
        setBlank();
    }

    private void setBlank() {
        // The accumulated list goes through ServiceItemHelper.addServiceBlank before the load
        // completes.
        ServiceItemHelper.addServiceBlank(mTmpList);

        loadComplete();
    }

    private void loadComplete() {
        // onRefreshComplete runs whether or not the load came from a pull, and pull-down is
        // enabled from the first completed load on.
        pullToRefresh.onRefreshComplete();
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The old list is emptied before being replaced, and mTmpList is set to null, so the next
        // chain has to be started through loadData.
        if (mList != null) {
            mList.clear();
        }
        mList = mTmpList;
        mTmpList = null;
        mAdapter.setList(mList);
        VisibleUtil.gone(mLoadStateView);
        VisibleUtil.visible(mUiContainer);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from house selection posts EventUtil(1) on the EventBus and
        // re-requests user info with isRefreshProject set, so the response retries the pending
        // jump.
        if (requestCode == 113 && resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(new EventUtil(1));

            isRefreshProject = true;
            getCurrentUserInfo();
        }

    }

    @Override
    protected void onViewVisible(boolean isVisible) {
        if (isVisible) {
            // The dark status bar mode is applied each time the fragment becomes visible.
            StatusBarUtil.setDarkMode(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Pending requests of all four elements are cancelled so that callbacks of an unfinished
        // chain do not run against the view fields just cleared by unbind.
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mModuleAdvElement);
        VolleyUtil.getInstance().cancelPendingRequests(mNoticeListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mNoticeHasUnreadElement);
    }
}
