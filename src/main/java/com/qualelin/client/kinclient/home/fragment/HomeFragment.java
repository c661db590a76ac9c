/*
 * Builds the home screen: a pull-to-refresh list of sections (module menu, notices, activities,
 * reservations, recommended and group-buy items, evaluations, decoration supervision), and sends
 * taps on those sections to other screens. When the view is created, a chain of Volley requests
 * starts, and the calls run one after another. Each call appends its section to a scratch list.
 * About 100 ms later, notice and activity data cached by earlier loads is shown. When the chain
 * ends, the scratch list replaces the shown list in one step. A separate request sets the message
 * badge and copies it into the menu item. Results from started screens trigger a badge refresh, a
 * resume of a tapped module, or a full reload.
 */
package com.qualelin.client.kinclient.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.google.gson.Gson;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.action.ActionRecordUtil;
import com.qualelin.client.kinclient.base.BaseFragment;
import com.qualelin.client.kinclient.chat.data.HouseKeeperInfo;
import com.qualelin.client.kinclient.chat.download.GetHouseKeeperElement;
import com.qualelin.client.kinclient.dialog.KeeperCardDialog;
import com.qualelin.client.kinclient.evaluate.KeeperEvaluateActivity;
import com.qualelin.client.kinclient.evaluate.PropertyEvaluateActivity;
import com.qualelin.client.kinclient.evaluate.data.KeeperEvaluateInfo;
import com.qualelin.client.kinclient.evaluate.data.PropertyEvaluateInfo;
import com.qualelin.client.kinclient.evaluate.download.KeeperEvaluateDetailElement;
import com.qualelin.client.kinclient.evaluate.download.PropertyEvaluateDetailElement;
import com.qualelin.client.kinclient.home.HomeActivity;
import com.qualelin.client.kinclient.house.ChooseHouseActivity;
import com.qualelin.client.kinclient.index.ActivitiesListActivity;
import com.qualelin.client.kinclient.index.adapter.IndexRecyclerAdapter;
import com.qualelin.client.kinclient.index.data.ActivitiesInfo;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import com.qualelin.client.kinclient.index.download.IndexActivitiesElement;
import com.qualelin.client.kinclient.index.download.IndexGrouponElement;
import com.qualelin.client.kinclient.index.download.IndexRecommendElement;
import com.qualelin.client.kinclient.index.download.IndexReservationElement;
import com.qualelin.client.kinclient.index.helper.ServiceItemHelper;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.message.MessageListActivity;
import com.qualelin.client.kinclient.message.download.MessageSignElement;
import com.qualelin.client.kinclient.models.module.ModuleInfo;
import com.qualelin.client.kinclient.models.module.ModuleUtil;
import com.qualelin.client.kinclient.notice.data.NoticeInfo;
import com.qualelin.client.kinclient.notice.download.NoticeHasUnreadElement;
import com.qualelin.client.kinclient.notice.download.NoticeListElement;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
import com.qualelin.client.kinclient.project.ChooseCommunityActivity;
import com.qualelin.client.kinclient.rainbow.ChildCustodyActivity;
import com.qualelin.client.kinclient.rainbow.FamilyHealthActivity;
import com.qualelin.client.kinclient.rainbow.OwnerDiningActivity;
import com.qualelin.client.kinclient.shop.GrouponDetailActivity;
import com.qualelin.client.kinclient.shop.ProductDetailActivity;
import com.qualelin.client.kinclient.shop.ReservationDetailActivity;
import com.qualelin.client.kinclient.shop.ShopActivity;
import com.qualelin.client.kinclient.shop.data.GrouponInfo;
import com.qualelin.client.kinclient.shop.data.RecommendInfo;
import com.qualelin.client.kinclient.shop.data.ReservationInfo;
import com.qualelin.client.kinclient.supervision.SupervisionDetailActivity;
import com.qualelin.client.kinclient.supervision.data.DecorateSupervisionInfo;
import com.qualelin.client.kinclient.supervision.download.DecorateSupervisionElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.qualelin.client.kinclient.utils.SharedPreferencesUtil;
import com.juize.tools.utils.LogUtil;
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

public class HomeFragment extends BaseFragment {

    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.id_action_bar_message)
    View vActionMessage;
    @BindView(R.id.tv_action_bar_msg_sign)
    TextView tvActionMsgSign;
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.id_action_fill)
    View vActionFill;
    @BindView(R.id.id_space)
    View vRefreshSpace;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    /**
     * The inner list taken from pullToRefresh in initView. The layout manager is always a
     * LinearLayoutManager, and getScollYHeight relies on that.
     */
    private RecyclerView recyclerView;

    private Unbinder mUnbinder;
    /**
     * Each request element is created once in initData and reused for every request of its kind.
     * Pending requests are cancelled by passing the element, in loadData and in onDestroyView.
     */
    private CurrentUserInfoElement mCurrentUserInfoElement;
    /**
     * Replaced by each user-info response and may become null. The chain methods read its project
     * id without a null check, so they must only run after a non-null response.
     */
    private CurrentUserInfo mCurrentUserInfo;
    private NoticeListElement mNoticeListElement;
    private IndexActivitiesElement mIndexActivityElement;
    private IndexRecommendElement mIndexRecommendElement;
    private IndexGrouponElement mIndexGrouponElement;
    private KeeperEvaluateDetailElement mKeeperEvaluateDetailElement;
    private PropertyEvaluateDetailElement mPropertyEvaluateDetailElement;
    private MessageSignElement mMessageSignElement;
    private DecorateSupervisionElement mDecorateSupervisionElement;
    private GetHouseKeeperElement mGetHouseKeeperElement;
    private IndexReservationElement mIndexReservationElement;

    private IndexRecyclerAdapter mAdapter;
    /**
     * The list the adapter shows. loadCache refills it in place, loadComplete replaces it whole,
     * and updateRecommendGroupon and refreshMessage edit its items in place.
     */
    private List<ServiceItemBean> mList = new ArrayList<>();
    /**
     * The list being built by the running request chain. loadData creates it, each chain step
     * appends to it, and loadComplete hands it over to mList and sets it back to null.
     */
    private List<ServiceItemBean> mTmpList;
    /**
     * Source of the menu section, set through setModuleInfo. Its project name and page size are
     * overwritten each time it is added. The page size carries the badge state as 1 or 0.
     */
    private ModuleInfo mModuleInfo;
    /**
     * The module most recently tapped. It is kept so that after a house is bound (request 113) the
     * same module can be opened without another tap.
     */
    private ModuleInfo mMenuInfo;
    private View.OnClickListener mListener;
    private BaseConfirmDialog mConfirmDialog;
    private KeeperCardDialog mKeeperCardDialog;

    /**
     * True only while a load started by pull-down is running. The empty and failure paths of
     * getCurrentUserInfo then close the pull indicator.
     */
    private boolean isRefresh = false;
    /**
     * True while user info is fetched again after binding a house. That response resumes mMenuInfo
     * instead of rebuilding the list.
     */
    private boolean isRefreshProject = false;
    /**
     * Kept from the last chain, so that updateRecommendGroupon can switch between recommended and
     * group-buy items without a new request.
     */
    private List<RecommendInfo> recommendList;
    private List<GrouponInfo> grouponLlist;

    /**
     * Badge state from the last message-sign response. It is false after a failed request.
     */
    private boolean hasMessage = false;

    private NoticeHasUnreadElement mNoticeHasUnreadElement;

    /**
     * Call this before onCreateView to get a menu section. With null, neither the cached list nor
     * the network list gets a menu.
     */
    public void setModuleInfo(ModuleInfo info) {
        mModuleInfo = info;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Views must be bound before initActionBar and initView touch them. Request elements must
        // exist before loadData uses them.
        mUnbinder = ButterKnife.bind(this, rootView);
        // Paired with unregister in onDestroyView. Posted events arrive in onEvent.
        EventBus.getDefault().register(this);
        initActionBar();
        initView();
        initData();
        //没有缓存数据，显示等待进度条
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = false;
        // Starts the full network chain. The spinner stays on until loadComplete, or until
        // loadCache finds cached sections.
        loadData();
        //延迟100毫秒加载缓存
        Handler handler = new Handler();
        // Runs on the main thread after the network chain has been queued. If any cached section
        // exists, the spinner is replaced by the cached list until the chain finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //use handler to update ui.
                loadCache();
            }
        }, 100);
        return rootView;
    }

    /**
     * Bound to a click on the list view. The click is ignored while the load view is already
     * loading. Otherwise it restarts the full load without the pull indicator.
     */
    @OnClick(R.id.listview_pull_to_refresh)
    public void reload() {
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        isRefresh = false;
        loadData();
    }

    @OnClick(R.id.id_action_bar_message)
    public void message() {
        // Drops a second tap that comes too soon after the first, so the screen is not opened
        // twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(getContext(), MessageListActivity.class);
        // A RESULT_OK for 129 in onActivityResult fetches the badge again.
        startActivityForResult(intent, 129);
    }

    @OnClick(R.id.id_action_bar_title)
    public void chooseProject() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(getContext(), ChooseCommunityActivity.class);
        // Started through the host activity, so the result for 110 goes to that activity, not to
        // this fragment's onActivityResult.
        getActivity().startActivityForResult(intent, 110);
    }

    /**
     * EventBus calls this method by its name. Event 12 fetches the badge again and copies it into
     * the menu item.
     */
    public void onEvent(EventUtil event) {
        if (event.getEvent() == 12) {
            getMessageSign(true);
        }
    }

    private void initActionBar() {
        VisibleUtil.gone(ivActionBack);
        VisibleUtil.visible(vActionFill);
        // The title stays empty until a user-info response supplies the project name.
        tvActionTitle.setText("");
        VisibleUtil.visible(vActionMessage);

    }

    private void initView() {
        // Pulling is off until the first full load completes. loadComplete switches the mode to
        // PULL_FROM_START, so pull-up never fires.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new IndexRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Marks the load as pull-started, so that the empty and failure paths close the
                // indicator. loadComplete always closes it.
                isRefresh = true;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });
        // One listener is shared by every adapter item. Each item view carries its ServiceItemBean
        // as its tag, and the date type selects the branch. The casts rely on each type code
        // matching a subclass: 2 ModuleInfo, 4 ActivitiesInfo, 5 RecommendInfo, 35 GrouponInfo, 48
        // and 49 the evaluations, 52 supervision, 63 ReservationInfo.
        mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                ServiceItemBean info = (ServiceItemBean) v.getTag();
                if (info != null) {
                    if (info.getDateType() == 2) {
                        mMenuInfo = (ModuleInfo) info;
                        if (mMenuInfo != null) {
                            mMenuInfo.print();
                            // True only when user info is loaded and has a non-empty house id. For
                            // modules that need a house, false leads to the confirm dialog.
                            boolean isBound = mCurrentUserInfo != null && !TextUtils.isEmpty(mCurrentUserInfo.getHouseId());
                            jumpModule(mMenuInfo, isBound, true);
                        }
                    } else if (info.getDateType() == 30) {
                        JumpUtil.jumpNoticeList(getContext());
                        ActionRecordUtil.recordFunctionPoint(getContext(), "point_105");
                    } else if (info.getDateType() == 14) {
                        Intent intent = new Intent(getContext(), ActivitiesListActivity.class);
                        startActivityForResult(intent, 133);
                        ActionRecordUtil.recordFunctionPoint(getContext(), "point_106");
                    } else if (info.getDateType() == 4) {
                        ActivitiesInfo activitiesInfo = (ActivitiesInfo) info;
                        if (activitiesInfo != null && mCurrentUserInfo != null) {
                            // Needs mCurrentUserInfo to be loaded. A cached activity item clicked
                            // before the first user-info response is ignored.
                            JumpUtil.jumpActivitiesDetail(HomeFragment.this, mCurrentUserInfo.getProjectId(),
                                    activitiesInfo.getId(), activitiesInfo.getTitle(), activitiesInfo.getApplyStatus(),
                                    133);
                            ActionRecordUtil.recordFunctionPoint(getContext(), "point_106");
                        }
                    } else if (info.getDateType() == 15) {
                        JumpUtil.jumpRecommendList(getContext());
                        ActionRecordUtil.recordFunctionPoint(getContext(), "point_107");
                    } else if (info.getDateType() == 5) {
                        RecommendInfo recommendInfo = (RecommendInfo) info;
                        if (recommendInfo != null) {
                            Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                            intent.putExtra("key_product_id", recommendInfo.getId());
                            intent.putExtra("key_is_take_away", ModuleUtil.isShopTakeaway(recommendInfo.getCode()));
                            startActivity(intent);
                            ActionRecordUtil.recordFunctionPoint(getContext(), "point_107");
                        }
                    } else if (info.getDateType() == 34) {
                        JumpUtil.jumpGrouponList(getContext());
                        ActionRecordUtil.recordFunctionPoint(getContext(), "point_107");
                    } else if (info.getDateType() == 35) {
                        GrouponInfo grouponInfo = (GrouponInfo) info;
                        if (grouponInfo != null) {
                            Intent intent = new Intent(getContext(), GrouponDetailActivity.class);
                            intent.putExtra("key_product_id", grouponInfo.getId());
                            startActivity(intent);
                            ActionRecordUtil.recordFunctionPoint(getContext(), "point_107");
                        }
                    } else if (info.getDateType() == 48) {
                        KeeperEvaluateInfo keeperEvaluateInfo = (KeeperEvaluateInfo) info;
                        if (keeperEvaluateInfo != null) {
                            // An isEvaluate of "1" only shows the toast. The function point is
                            // recorded on both paths.
                            if ("1".equals(keeperEvaluateInfo.getIsEvaluate())) {
                                ToastUtil.showToast(getContext(), "你本月已经评价过了，下个月再来继续吧");
                            } else {
                                Intent intent = new Intent(getContext(), KeeperEvaluateActivity.class);
                                intent.putExtra("key_keeper_evaluate_type", keeperEvaluateInfo.getEvaluateType());
                                // A RESULT_OK for 127 reloads the whole list, so the evaluation
                                // item shows its new state.
                                startActivityForResult(intent, 127);
                            }
                            ActionRecordUtil.recordFunctionPoint(getContext(), "point_111");
                        }
                    } else if (info.getDateType() == 49) {
                        PropertyEvaluateInfo propertyEvaluateInfo = (PropertyEvaluateInfo) info;
                        if (propertyEvaluateInfo != null) {
                            if ("1".equals(propertyEvaluateInfo.getIsEvaluate())) {
                                ToastUtil.showToast(getContext(), "你本月已经评价过了，下个月再来继续吧");
                            } else {
                                Intent intent = new Intent(getContext(), PropertyEvaluateActivity.class);
                                startActivityForResult(intent, 128);
                            }
                            ActionRecordUtil.recordFunctionPoint(getContext(), "point_110");
                        }
                    } else if (info.getDateType() == 3) {
                        Intent intent = new Intent(getContext(), MessageListActivity.class);
                        startActivityForResult(intent, 129);
                    } else if (info.getDateType() == 52) {
                        DecorateSupervisionInfo supervisionInfo = (DecorateSupervisionInfo) info;
                        if (supervisionInfo != null) {
                            Intent intent = new Intent(getContext(), SupervisionDetailActivity.class);
                            intent.putExtra("key_supervision_id", supervisionInfo.getId());
                            startActivity(intent);
                        }
                    } else if (info.getDateType() == 53) {
                        Intent intent = new Intent(getContext(), ChooseCommunityActivity.class);
                        // Same flow as tapping the action bar title.
                        getActivity().startActivityForResult(intent, 110);
                    } else if (info.getDateType() == 54) {
                        // Fetches the keeper on demand and shows the card dialog. This request is
                        // not part of the load chain.
                        getHouseKeeperInfo();
                    } else if (info.getDateType() == 62) {
                        JumpUtil.jumpReservationList(getContext());
                        ActionRecordUtil.recordFunctionPoint(getContext(), "point_107");
                    } else if (info.getDateType() == 63) {
                        ReservationInfo reservationInfo = (ReservationInfo) info;
                        if (reservationInfo != null) {
                            Intent intent = new Intent(getContext(), ReservationDetailActivity.class);
                            intent.putExtra("key_reservation_id", reservationInfo.getId());
                            intent.putExtra("key_page_title", reservationInfo.getName());
                            startActivity(intent);
                            ActionRecordUtil.recordFunctionPoint(getContext(), "point_107");
                        }
                    } else if (info.getDateType() == 64) {
                        // The tapped item's page size is passed on as the switch code: 1 shows
                        // recommended rows and 2 shows group-buy items.
                        updateRecommendGroupon(info.getPageSize());
                    }
                }
            }
        };
        mAdapter.setClickListener(mListener);

        // One dialog is shared by all modules that need a bound house. OK opens
        // ChooseHouseActivity under 113. Its RESULT_OK fetches user info again and resumes
        // mMenuInfo.
        mConfirmDialog = new BaseConfirmDialog(getContext());
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("未认证房屋信息，是否前去认证？");
        mConfirmDialog.setConfirmButton("取消", "前往");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isOK) {
                if (isOK) {
                    if (ResubmitUtil.isRepeatClick()) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), ChooseHouseActivity.class);
                    startActivityForResult(intent, 113);
                }
            }
        });
        // Created once and refilled through setInfo for each keeper lookup.
        mKeeperCardDialog = new KeeperCardDialog(getContext());
    }

    private void initData() {
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mNoticeListElement = new NoticeListElement();
        mIndexActivityElement = new IndexActivitiesElement();
        mIndexRecommendElement = new IndexRecommendElement();
        mIndexGrouponElement = new IndexGrouponElement();
        mKeeperEvaluateDetailElement = new KeeperEvaluateDetailElement();
        mPropertyEvaluateDetailElement = new PropertyEvaluateDetailElement();
        mMessageSignElement = new MessageSignElement();
        mDecorateSupervisionElement = new DecorateSupervisionElement();
        mGetHouseKeeperElement = new GetHouseKeeperElement();
        mIndexReservationElement = new IndexReservationElement();
        mNoticeHasUnreadElement = new NoticeHasUnreadElement();
    }

    private void loadData() {
        // A fresh list per load means a reload never appends to the list on screen. The chain is
        // getCurrentUserInfo, then setModule, hasUnreadNotice, getNotice, getActivities,
        // getReservation's chain, getDecorateSupervision, then setBlank and loadComplete.
        // A chain still running is dropped, so only one chain ever fills mTmpList.
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mNoticeHasUnreadElement);
        VolleyUtil.getInstance().cancelPendingRequests(mNoticeListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIndexActivityElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIndexReservationElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIndexRecommendElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIndexGrouponElement);
        VolleyUtil.getInstance().cancelPendingRequests(mKeeperEvaluateDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mPropertyEvaluateDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mDecorateSupervisionElement);
        // A new scratch list per load means a reload never appends to the list on screen.
        mTmpList = new ArrayList<>();
        getCurrentUserInfo();
    }

    /**
     * Rebuilds mList in place from mModuleInfo and the two SharedPreferences entries that
     * getNotice and getActivities save. The keys end with CacheUtil's project id, so data cached
     * for another project is not shown. It returns true when at least one section was shown.
     */
    private boolean loadCache() {
        // The context is null if the fragment was detached during the 100 ms delay.
        if (getContext() == null) {
            return false;
        }
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }
        // Counts the sections added. The blank end item is added only when all three are present.
        // For example, a menu plus notices with no cached activities gives 2, so no blank item,
        // and the list is still shown.
        int index = 0;
        if (mModuleInfo != null) {
            //添加模块信息
            mModuleInfo.setProjectName("");
            mModuleInfo.setPageSize(hasMessage ? 1 : 0);
            ServiceItemHelper.addServiceMenu(mList, mModuleInfo);
            index++;
        }
        // Holds "1" when getNotice last saw unread notices for this project.
        String groupUnread = SharedPreferencesUtil.loadSharedValue(getContext(), "home_cache", "NOTICE_UNREAD" + CacheUtil.getProjectId());
        //添加公告缓存信息
        String noticeCache = SharedPreferencesUtil.loadSharedValue(getContext(), "home_cache", "NOTICE_LIST" + CacheUtil.getProjectId());
        if (!TextUtils.isEmpty(noticeCache)) {
            List<NoticeInfo> list = mNoticeListElement.parseResponse(noticeCache);
            ServiceItemHelper.addServiceNotice(mList, list, "1".equals(groupUnread));
            index++;
        }

        //添加活动缓存信息
        String activitiesCache = SharedPreferencesUtil.loadSharedValue(getContext(), "home_cache", "ACTIVITIES_LIST" + CacheUtil.getProjectId());
        if (!TextUtils.isEmpty(activitiesCache)) {
            List<ActivitiesInfo> list = mIndexActivityElement.parseResponse(activitiesCache);
            ServiceItemHelper.addServiceActivities(mList, list);
            index++;
        }
        if (index == 3) {
            ServiceItemHelper.addServiceBlank(mList);
        }

        if (index > 0) {
            LogUtil.e("HomeFragment", "loadCache....");
            // The cast requires the host to be HomeActivity. The adapter sizes its items from that
            // content height.
            mAdapter.setContentHeight(((HomeActivity) getActivity()).getContentHeight());
            mAdapter.setList(mList);
            VisibleUtil.gone(mLoadStateView);
            VisibleUtil.visible(mUiContainer);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks the app version first: if the module needs a newer version, the market page opens
     * instead. hasDialog is false when resuming after a house binding, so a user who is still
     * unbound does not get the dialog again. A module that matches no check does nothing.
     */
    private void jumpModule(ModuleInfo app, boolean isBound, boolean hasDialog) {
        if (app != null) {
            if (!ModuleUtil.isSupportVersion(getActivity(), app.getAndroidVersion())) {
                LogUtil.e("HomeFragment", "isSupportVersion: false");
                JumpUtil.jumpMarketDetail(getActivity());
            } else {
                if (ModuleUtil.isRepair(app)) {
                    if (isBound) {
                        //用户已认证
                        JumpUtil.jumpRepair(getContext(), app.getName());
                        ActionRecordUtil.recordFunctionPoint(getContext(), "point_101");
                    } else {
                        if (hasDialog) {
                            mConfirmDialog.show();
                        }
                    }
                } else if (ModuleUtil.isComplaint(app)) {
                    if (isBound) {
                        //用户已认证
                        JumpUtil.jumpComplaint(getContext());
                        ActionRecordUtil.recordFunctionPoint(getContext(), "point_103");
                    } else {
                        if (hasDialog) {
                            mConfirmDialog.show();
                        }
                    }
                } else if (ModuleUtil.isMedicalHelp(app)) {
                    // Medical help and the shop, dining, health and custody modules open whether
                    // or not a house is bound.
                    JumpUtil.jumpMedicalHelp(getContext());
                    ActionRecordUtil.recordFunctionPoint(getContext(), "point_104");
                } else if (ModuleUtil.isPassage(app)) {
                    if (isBound) {
                        //用户已认证
                        JumpUtil.jumpPassage(getContext(), app.getName(), 0);
                        ActionRecordUtil.recordFunctionPoint(getContext(), "point_100");
                    } else {
                        if (hasDialog) {
                            mConfirmDialog.show();
                        }
                    }
                } else if (ModuleUtil.isPropertyBill(app)) {
                    if (isBound) {
                        //用户已认证
                        JumpUtil.jumpPropertyBill(getContext());
                        ActionRecordUtil.recordFunctionPoint(getContext(), "point_102");
                    } else {
                        if (hasDialog) {
                            mConfirmDialog.show();
                        }
                    }
                } else if (ModuleUtil.isVisitor(app)) {
                    if (isBound) {
                        //用户已认证
                        JumpUtil.jumpVisitor(getContext());
                    } else {
                        if (hasDialog) {
                            mConfirmDialog.show();
                        }
                    }
                } else if (ModuleUtil.isCommunityBus(app)) {
                    if (isBound) {
                        //用户已认证
                        JumpUtil.jumpCommunityBus(getContext());
                    } else {
                        if (hasDialog) {
                            mConfirmDialog.show();
                        }
                    }
                } else if (ModuleUtil.isConvenience(app)) {
                    Intent intent1 = new Intent(getContext(), ShopActivity.class);
                    intent1.putExtra("key_module_info", app);
                    startActivity(intent1);
                } else if (ModuleUtil.isOwnerDining(app)) {
                    Intent intent1 = new Intent(getContext(), OwnerDiningActivity.class);
                    intent1.putExtra("key_shop_bus_id", app.getBusId());
                    startActivity(intent1);
                } else if (ModuleUtil.isFamilyHealth(app)) {
                    Intent intent1 = new Intent(getContext(), FamilyHealthActivity.class);
                    startActivity(intent1);
                } else if (ModuleUtil.isChildCustody(app)) {
                    Intent intent1 = new Intent(getContext(), ChildCustodyActivity.class);
                    intent1.putExtra("key_shop_bus_id", app.getBusId());
                    startActivity(intent1);
                }
            }
        }
    }

    /**
     * Estimates the scroll offset, assuming every item has the height of the first visible one.
     * For example, position 2, height 300 and top -50 give 2*300+50 = 650, plus offset when
     * isIncludeOffset is set.
     */
    private int getScollYHeight(RecyclerView recyclerView, boolean isIncludeOffset, int offset) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = linearLayoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        if (isIncludeOffset) {
            return (position) * itemHeight + offset - firstVisiableChildView.getTop();
        } else {
            return (position) * itemHeight - firstVisiableChildView.getTop();
        }

    }

    /**
     * Serves two callers. loadData uses the response to start the section chain. onActivityResult
     * (113, with isRefreshProject set) uses it to open the stored module with the updated house
     * binding.
     */
    private void getCurrentUserInfo() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mCurrentUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(s);
                if (mCurrentUserInfo != null) {
                    // The project id is stored before any cache key is built, so getNotice and
                    // getActivities save under the current project.
                    CacheUtil.setProjectId(mCurrentUserInfo.getProjectId());
                }
                // The resume path does not touch the list. When mMenuInfo is null, jumpModule does
                // nothing.
                if (isRefreshProject) {
                    isRefreshProject = false;
                    boolean isBound = mCurrentUserInfo != null && !TextUtils.isEmpty(mCurrentUserInfo.getHouseId());
                    jumpModule(mMenuInfo, isBound, false);
                } else {
                    if (mCurrentUserInfo != null) {
                        tvActionTitle.setText(mCurrentUserInfo.getProjectName());
                        // setModule runs right after the badge request is queued, so it reads
                        // hasMessage as it is at that moment. The badge response and loadComplete
                        // push the current flag into the menu item.
                        getMessageSign(true);
                        setModule();
                    } else {
                        // With no user, the chain stops here. The pull indicator is closed only if
                        // a pull started the load, and then the empty state is shown.
                        if (isRefresh) {
                            pullToRefresh.onRefreshComplete();
                        }
                        mLoadStateView.loadEmpty();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure while resuming only clears the flag. A normal load shows the error
                // message in the load view.
                if (!isRefreshProject) {
                    if (isRefresh) {
                        pullToRefresh.onRefreshComplete();
                    }
                    mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getActivity()));
                } else {
                    isRefreshProject = false;
                }
            }
        }));
    }


    /**
     * A sign of "0" sets hasMessage and shows the badge. Any other value, and any failure, hides
     * it. With isMessage set, refreshMessage copies the state into the menu item of the shown
     * list.
     */
    private void getMessageSign(final boolean isMessage) {
        mMessageSignElement.setParams();
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mMessageSignElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String mSign = mMessageSignElement.parseResponse(s);
                if ("0".equals(mSign)) {
                    hasMessage = true;
                    VisibleUtil.visible(tvActionMsgSign);
                } else {
                    hasMessage = false;
                    VisibleUtil.gone(tvActionMsgSign);
                }
                if (isMessage) {
                    refreshMessage();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hasMessage = false;
                VisibleUtil.gone(tvActionMsgSign);
                if (isMessage) {
                    refreshMessage();
                }
            }
        }));
    }

    /**
     * The first chain step. It is only reached from the non-null branch of getCurrentUserInfo, so
     * mCurrentUserInfo is set here.
     */
    private void setModule() {
        if (mModuleInfo != null) {
            //添加模块信息
            mModuleInfo.setProjectName(mCurrentUserInfo.getFullProjectName());
            mModuleInfo.setPageSize(hasMessage ? 1 : 0);
            ServiceItemHelper.addServiceMenu(mTmpList, mModuleInfo);
        }
        hasUnreadNotice();
    }

    private void hasUnreadNotice() {
        //获取公告是否有未读的
        mNoticeHasUnreadElement.setParams(mCurrentUserInfo.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mNoticeHasUnreadElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // A result of "1" means unread notices exist. A failure counts as none, and both
                // paths go on to getNotice.
                String result = mNoticeHasUnreadElement.parseResponse(s);
                getNotice("1".equals(result));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getNotice(false);
            }
        }));
    }

    private void getNotice(final boolean hasUnread) {
        //添加公告信息
        mNoticeListElement.setParams(mCurrentUserInfo.getProjectId(), 1, 5);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mNoticeListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // This local list hides the field, so the notices go into mTmpList, not into the
                // list on screen.
                List<NoticeInfo> mList = mNoticeListElement.parseResponse(s);
                // Saves the unread flag and the notice JSON for loadCache. A failed request leaves
                // the previous cache in place.
                SharedPreferencesUtil.saveSharedValue(getContext(), "home_cache", "NOTICE_UNREAD" + CacheUtil.getProjectId(), hasUnread ? "1" : "0");
                SharedPreferencesUtil.saveSharedValue(getContext(), "home_cache", "NOTICE_LIST" + CacheUtil.getProjectId(), new Gson().toJson(mList));
                ServiceItemHelper.addServiceNotice(mTmpList, mList, hasUnread);
                getActivities();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, the notice section is still built, with a null list and the unread
                // flag from the previous step.
                ServiceItemHelper.addServiceNotice(mTmpList, null, hasUnread);
                getActivities();
            }
        }));
    }

    private void getActivities() {
        // Queried with the current project id and the fixed arguments 0 and 0. The activity cache
        // is overwritten only on success.
        mIndexActivityElement.setParams(mCurrentUserInfo.getProjectId(), 0, 0);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mIndexActivityElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                List<ActivitiesInfo> mList = mIndexActivityElement.parseResponse(s);
                SharedPreferencesUtil.saveSharedValue(getContext(), "home_cache", "ACTIVITIES_LIST" + CacheUtil.getProjectId(), new Gson().toJson(mList));
                ServiceItemHelper.addServiceActivities(mTmpList, mList);
                getReservation();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request still goes on along the chain so the page is shown.
                getReservation();
            }
        }));
    }

    /**
     * Chain: reservations, recommend, group-buy, keeper evaluation, property evaluation, decoration
     * supervision, then setBlank. Each step goes on after a failure.
     */
    private void getReservation() {
        // Every step from here on reads the project id, so each one depends on the non-null user
        // from getCurrentUserInfo.
        mIndexReservationElement.setParams(mCurrentUserInfo.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mIndexReservationElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                List<ReservationInfo> mList = mIndexReservationElement.parseResponse(s);
                ServiceItemHelper.addServiceReservation(mTmpList, mList);
                getRecommend();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getRecommend();
            }
        }));
    }

    private void getRecommend() {
        mIndexRecommendElement.setParams(mCurrentUserInfo.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mIndexRecommendElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Only stored here. getGroupon adds recommended and group-buy items as one
                // section, so recommended items reach the list only after that step.
                recommendList = mIndexRecommendElement.parseResponse(s);
                getGroupon();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Set to null so that a list from an earlier load is not shown or switched to.
                recommendList = null;
                getGroupon();
            }
        }));
    }

    private void getGroupon() {
        mIndexGrouponElement.setParams(mCurrentUserInfo.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mIndexGrouponElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                grouponLlist = mIndexGrouponElement.parseResponse(s);
                // Both paths add the combined section, passing null for whichever list failed. The
                // recommended list may be null as well.
                ServiceItemHelper.addServiceRecommendGroupon(mTmpList, recommendList, grouponLlist);
                getKeeperEvaluateDetail();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                grouponLlist = null;
                ServiceItemHelper.addServiceRecommendGroupon(mTmpList, recommendList, grouponLlist);
                getKeeperEvaluateDetail();
            }
        }));
    }

    private void getKeeperEvaluateDetail() {
        mKeeperEvaluateDetailElement.setParams(mCurrentUserInfo.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mKeeperEvaluateDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                KeeperEvaluateInfo mInfo = mKeeperEvaluateDetailElement.parseResponse(s);
                // The keeper evaluation item (type 48) is added only on success. A failure skips
                // straight to the property evaluation.
                ServiceItemHelper.addServiceKeeperEvaluate(mTmpList, mInfo);
                getPropertyEvaluateDetail();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getPropertyEvaluateDetail();
            }
        }));
    }

    private void getPropertyEvaluateDetail() {
        mPropertyEvaluateDetailElement.setParams(mCurrentUserInfo.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mPropertyEvaluateDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                PropertyEvaluateInfo mInfo = mPropertyEvaluateDetailElement.parseResponse(s);
                ServiceItemHelper.addServicePropertyEvaluate(mTmpList, mInfo);
                getDecorateSupervision();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getDecorateSupervision();
            }
        }));
    }

    private void getDecorateSupervision() {
        mDecorateSupervisionElement.setParams(mCurrentUserInfo.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mDecorateSupervisionElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The last network step. Both paths end in setBlank, which finishes the chain.
                DecorateSupervisionInfo mInfo = mDecorateSupervisionElement.parseResponse(s);
                ServiceItemHelper.addServiceDecorateSupervision(mTmpList, mInfo);
                setBlank();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setBlank();
            }
        }));
    }

    private void getHouseKeeperInfo() {
        // The loading dialog is dismissed on both paths. A response that parses to null shows
        // nothing.
        showLoadingDialog();
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetHouseKeeperElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dissmissLoadingDialog();
                HouseKeeperInfo info = mGetHouseKeeperElement.parseResponse(s);
                if (info != null) {
                    mKeeperCardDialog.setInfo(info);
                    mKeeperCardDialog.show();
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

    private void setBlank() {
        // A blank item always ends the network-built list.
        ServiceItemHelper.addServiceBlank(mTmpList);
        loadComplete();
    }

    private void loadComplete() {
        // This always closes the pull indicator and enables pull-down from here on, including
        // after the first load.
        pullToRefresh.onRefreshComplete();
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // The old list is emptied before the scratch list takes its place. Setting mTmpList to
        // null marks that no chain is filling a list.
        if (mList != null) {
            mList.clear();
        }
        mList = mTmpList;
        mTmpList = null;

        mAdapter.setContentHeight(((HomeActivity) getActivity()).getContentHeight());
        mAdapter.setList(mList);
        // hasMessage may have changed after setModule read it, so the menu item is brought in line
        // before the list is shown.
        refreshMessage();
        VisibleUtil.gone(mLoadStateView);
        VisibleUtil.visible(mUiContainer);
    }

    /**
     * A full reload with the spinner. It is used after evaluation and activity screens return
     * RESULT_OK.
     */
    private void refreshView() {
        //没有缓存数据，显示等待进度条
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = false;
        loadData();
    }

    //更新菜单模块上的消息标记
    private void refreshMessage() {
        // Only the first type-2 item is checked. Example: hasMessage is true and the page size is
        // 0, so the size is set to 1 and the adapter redraws. If the size is already 1, nothing is
        // redrawn.
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                ServiceItemBean info = mList.get(i);
                if (info != null && info.getDateType() == 2) {
                    if (info.getInfo() != null) {
                        if (hasMessage != (info.getInfo().getPageSize() > 0 ? true : false)) {
                            info.getInfo().setPageSize(hasMessage ? 1 : 0);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Switches the recommend and group-buy section. It sets the type-64 header's page size to 3 or
     * 13 and notes the header's position as index. It removes group-buy items (35) for code 1, or
     * recommended rows (65) for code 2. New items are inserted only if something was removed, so
     * tapping the tab already shown adds nothing.
     */
    private void updateRecommendGroupon(int requestCode) {
        boolean isChanged = false;
        int index = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getDateType() == 64) {
                if (requestCode == 1) {
                    mList.get(i).setPageSize(3);
                } else if (requestCode == 2) {
                    mList.get(i).setPageSize(13);
                }
                index = i;
            }

            if (requestCode == 1 && mList.get(i).getDateType() == 35) {
                mList.remove(i);
                // Stepping back keeps i on the item that moved into the removed slot.
                i--;
                isChanged = true;
            }
            if (requestCode == 2 && mList.get(i).getDateType() == 65) {
                mList.remove(i);
                i--;
                isChanged = true;
            }
        }

        // Recommended items are grouped two to a type-65 row, inserted after the header. Example:
        // 5 items give rows of 2, 2 and 1 at index+1, index+2 and index+3. Each item is set to
        // type 5 so a tap opens ProductDetailActivity.
        if (isChanged && requestCode == 1 && recommendList != null && recommendList.size() > 0) {
            List<RecommendInfo> mList = null;
            for (int i = 0; i < recommendList.size(); i++) {
                if (i % 2 == 0) {
                    mList = new ArrayList<>();
                    ServiceItemBean info = new ServiceItemBean(65);
                    info.setList(mList);
                    this.mList.add(++index, info);
                }
                if (recommendList.get(i) != null) {
                    recommendList.get(i).setDateType(5);
                    mList.add(recommendList.get(i));
                }
            }
            mAdapter.notifyDataSetChanged();

        } else if (isChanged && requestCode == 2 && grouponLlist != null && grouponLlist.size() > 0) {
            // Each group-buy item is inserted after the header as its own type-35 entry, in list
            // order.
            for (int i = 0; i < grouponLlist.size(); i++) {
                if (grouponLlist.get(i) != null) {
                    grouponLlist.get(i).setDateType(35);
                    this.mList.add(++index, grouponLlist.get(i));
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 113 comes from the confirm dialog's house selection. The event is posted for other
        // subscribers, and then user info is fetched again to resume mMenuInfo.
        if (requestCode == 113 && resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(new EventUtil(1));

            isRefreshProject = true;
            getCurrentUserInfo();

        } else if (requestCode == 127 && resultCode == Activity.RESULT_OK) {
            // Codes 127, 128 and 133 reload everything. 129 refreshes only the badge. Results
            // other than RESULT_OK are ignored.
            refreshView();
        } else if (requestCode == 128 && resultCode == Activity.RESULT_OK) {
            refreshView();
        } else if (requestCode == 129 && resultCode == Activity.RESULT_OK) {
            getMessageSign(true);
        } else if (requestCode == 133 && resultCode == Activity.RESULT_OK) {
            refreshView();
        }
    }

    @Override
    protected void onViewVisible(boolean visible) {
        if (visible) {
            // Applied each time the fragment becomes visible, because other screens may change the
            // status bar.
            StatusBarUtil.setDarkMode(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding, unregistering and cancelling every request element created in initData mean
        // that no callback or event touches the views after they are destroyed.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mNoticeListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIndexActivityElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIndexRecommendElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIndexGrouponElement);
        VolleyUtil.getInstance().cancelPendingRequests(mKeeperEvaluateDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mPropertyEvaluateDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mMessageSignElement);
        VolleyUtil.getInstance().cancelPendingRequests(mDecorateSupervisionElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetHouseKeeperElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIndexReservationElement);
        VolleyUtil.getInstance().cancelPendingRequests(mNoticeHasUnreadElement);
    }
}
