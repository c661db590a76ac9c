/*
 * Shows the "mine" tab: a header with avatar, nickname, level badge and a house address line, plus
 * a vertical list of function modules taken from the children of a ModuleInfo set before the view
 * is created. onCreateView binds the views, registers on EventBus, builds the action bar, list and
 * sign-in dialog, creates the two request elements and then queues two Volley requests whose
 * listeners fill the header. Tapping a list item goes through jumpModule, which checks the
 * module's Android version before opening a screen; header taps open the personal, level, sign-in
 * or settings screens. Returning RESULT_OK from the personal screen (request 122) reloads the user
 * info, and EventUtil events 1 and 2 reload the address line. onDestroyView undoes the binding and
 * the registration and cancels both requests.
 */
package com.qualelin.client.kinclient.home.fragment;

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
import com.qualelin.client.kinclient.action.ActionRecordUtil;
import com.qualelin.client.kinclient.base.BaseFragment;
import com.qualelin.client.kinclient.combo.ComboListActivity;
import com.qualelin.client.kinclient.combo.VipListActivity;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.level.MyLevelActivity;
import com.qualelin.client.kinclient.login.data.UserInfo;
import com.qualelin.client.kinclient.login.download.GetUserInfoElement;
import com.qualelin.client.kinclient.mine.adapter.ModuleRecyclerAdapter;
import com.qualelin.client.kinclient.models.module.ModuleInfo;
import com.qualelin.client.kinclient.models.module.ModuleUtil;
import com.qualelin.client.kinclient.personal.PersonalActivity;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
import com.qualelin.client.kinclient.setting.SettingActivity;
import com.qualelin.client.kinclient.signin.SignInActivity;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.qualelin.client.kinclient.utils.SharedPreferencesUtil;
import com.qualelin.client.zxing.activity.CaptureActivity;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.DateFormatUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.circleimageview.CircularImageView;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-我的
 *
 */
public class MineFragment extends BaseFragment {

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

    @BindView(R.id.iv_headpic)
    CircularImageView ivHeadPic;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_level)
    TextView tvLevel;

    @BindView(R.id.id_recycler)
    RecyclerView recyclerView;

    /**
     * Parent module whose children become the list rows; it is read only once, in initView, so it
     * must be set before onCreateView runs.
     */
    private ModuleInfo mModuleInfo;
    private ModuleRecyclerAdapter mAdapter;
    private Unbinder mUnbinder;

    /**
     * Last parsed response of each request, paired with the element that builds the request and
     * parses its reply.
     */
    private UserInfo mUserInfo;
    private GetUserInfoElement mGetUserInfoElement;
    private CurrentUserInfo mCurrentUserInfo;
    private CurrentUserInfoElement mCurrentUserInfoElement;
    private BaseConfirmDialog mConfirmDialog;

    /**
     * Call before the view is created; a later call does not refresh the list, because getList
     * runs only from initView.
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
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must come first because initActionBar and initView write to the bound fields;
        // mUnbinder is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        // Registration lets onEvent receive EventUtil posts; onDestroyView unregisters to match.
        EventBus.getDefault().register(this);

        initActionBar();
        initView();
        // initData must run before the two requests below, since both pass the element it creates
        // to ListStringRequest and parse replies with it.
        initData();

        getUserInfo();
        getCurrentUserInfo();
        return view;
    }

    /**
     * Settings is started through the host activity with request 115, so its result goes to the
     * activity and is not handled by this fragment's onActivityResult.
     */
    @OnClick(R.id.iv_action_bar_trolley)
    public void setting() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(getContext(), SettingActivity.class);
        getActivity().startActivityForResult(intent, 115);
    }

    /**
     * Edit, avatar and nickname taps all open PersonalActivity with request 122; onActivityResult
     * reloads user info when it returns RESULT_OK.
     */
    @OnClick(R.id.id_edit)
    public void edit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(getContext(), PersonalActivity.class);
        startActivityForResult(intent, 122);
    }

    @OnClick(R.id.iv_headpic)
    public void headpic() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(getContext(), PersonalActivity.class);
        startActivityForResult(intent, 122);
    }

    @OnClick(R.id.tv_username)
    public void username() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(getContext(), PersonalActivity.class);
        startActivityForResult(intent, 122);
    }

    @OnClick(R.id.tv_level)
    public void myLevel() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(getContext(), MyLevelActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_sign_in)
    public void signIn() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(getContext(), SignInActivity.class);
        startActivity(intent);
    }

    /*****************************************************************************************
     * Events                                                                                       *
     *****************************************************************************************/

    public void onEvent(EventUtil util) {
        // Events 1 and 2 both refetch the current user info, which only rewrites the house address
        // line; any other event value is ignored.
        if (util.getEvent() == 1) {
            getCurrentUserInfo();
        } else if (util.getEvent() == 2) {
            getCurrentUserInfo();
        }
    }

    /*****************************************************************************************
     * Action Bar                                                                                   *
     *****************************************************************************************/

    private void initActionBar() {
        // Themes the shared action bar for this tab: back arrow hidden, the fill view shown, and
        // the trolley icon reused as the settings button.
        vActionBar.setBackgroundResource(R.color.theme_color);
        tvActionTitle.setTextColor(getResources().getColor(R.color.theme_white));

        VisibleUtil.gone(ivActionBack);
        VisibleUtil.visible(vActionFill);
        tvActionTitle.setText("我的");

        VisibleUtil.visible(ivActionTrolley);
        ivActionTrolley.setImageResource(R.drawable.pic_setting);
    }

    /*****************************************************************************************
     * View                                                                                         *
     *****************************************************************************************/

    private void initView() {
        // Each row is a module from getList; the click listener reads the ModuleInfo from the
        // clicked view's tag, so a row without a tag does nothing.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the list does not scroll on its own inside the page
        // layout.
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new ModuleRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                ModuleInfo info = (ModuleInfo) view.getTag();
                if (info != null) {
                    info.print();
                    jumpModule(info);
                }
            }
        });

        // Avatar, name, house, level image and level text start empty until the requests fill
        // them.
        ivHeadPic.setImageResource(0);
        tvUsername.setText("");
        tvHouse.setText("");

        mAdapter.setList(getList(mModuleInfo));
        // Confirming runs signIn, which applies the same repeat-click guard as the header button
        // before opening SignInActivity.
        mConfirmDialog = new BaseConfirmDialog(getContext());
        mConfirmDialog.setConfirmTitle("提醒");
        mConfirmDialog.setConfirmInfo("    是否前去签到？");
        mConfirmDialog.setConfirmButton("取消", "去签到");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean confirm) {
                if (confirm) {
                    signIn();
                }
            }
        });
        ivLevel.setImageResource(0);
        tvLevel.setText("");
    }

    /**
     * Elements are created once per view and reused for every later refresh, and onDestroyView
     * cancels pending requests by these same objects.
     */
    private void initData() {
        mGetUserInfoElement = new GetUserInfoElement();
        mCurrentUserInfoElement = new CurrentUserInfoElement();
    }

    /**
     * Modules whose Android version is not supported send the user to the market detail page
     * instead. Otherwise the first matching ModuleUtil check wins and the rest are skipped; a
     * module that matches none does nothing. The house, activities, group and bill branches also
     * record a function point.
     */
    private void jumpModule(ModuleInfo module) {
        if (module != null) {
            if (!ModuleUtil.isSupportVersion(getActivity(), module.getAndroidVersion())) {
                LogUtil.e("MineFragment", "isSupportVersion: false");
                JumpUtil.jumpMarketDetail(getActivity());
                return;
            }
            if (ModuleUtil.isMyHouse(module)) {
                // Started with request code 112, which onActivityResult here does not handle.
                JumpUtil.jumpHouse(getActivity(), 112);
                ActionRecordUtil.recordFunctionPoint(getContext(), "point_109");
            } else if (ModuleUtil.isMyOrder(module)) {
                JumpUtil.jumpOrderList(getContext());
            } else if (ModuleUtil.isMyPosts(module)) {
                JumpUtil.jumpMyPosts(getContext(), "我的帖子");
            } else if (ModuleUtil.isMyActivities(module)) {
                JumpUtil.jumpMyActivities(getContext(), "我的活动");
                ActionRecordUtil.recordFunctionPoint(getContext(), "point_106");
            } else if (ModuleUtil.isMyGroup(module)) {
                JumpUtil.jumpMyGroup(getContext(), "我的兴趣小组");
                ActionRecordUtil.recordFunctionPoint(getContext(), "point_108");
            } else if (ModuleUtil.isMyIntegral(module)) {
                JumpUtil.jumpMyIntegral(getContext(), CacheUtil.getProjectId(), "我的积分");
            } else if (ModuleUtil.isMyReservation(module)) {
                JumpUtil.jumpMyReservation(getContext());
            } else if (ModuleUtil.isMyBill(module)) {
                JumpUtil.jumpMyBill(getContext());
                ActionRecordUtil.recordFunctionPoint(getContext(), "point_102");
            } else if (ModuleUtil.isMyScan(module)) {
                // Opens the scanner with auto-jump enabled and jump target 1 passed as extras.
                Intent intent = new Intent(getContext(), CaptureActivity.class);
                intent.putExtra("key_scan_auto_jump", true);
                intent.putExtra("key_scan_jump_target", 1);
                startActivity(intent);
            } else if (ModuleUtil.isMyCoupon(module)) {
                JumpUtil.jumpMyCoupon(getContext());
            } else if (ModuleUtil.isMyCombo(module)){
                Intent intent = new Intent(getContext(), ComboListActivity.class);
                startActivity(intent);
            } else if (ModuleUtil.isMyCardBag(module)) {
                Intent intent = new Intent(getContext(), VipListActivity.class);
                startActivity(intent);
            }
        }
    }


    /**
     * Keeps non-null children whose Android version is supported, in their original order. For
     * example, children [A supported, null, B unsupported] give [A]; a null info, null children or
     * an empty list give an empty list.
     */
    private List<ModuleInfo> getList(ModuleInfo info) {
        List<ModuleInfo> list = new ArrayList<>();
        if (info != null && info.getChildren() != null && info.getChildren().size() > 0) {
            for (int i = 0; i < info.getChildren().size(); i++) {
                ModuleInfo module = info.getChildren().get(i);
                if (module != null) {
                    if (ModuleUtil.isSupportVersion(getContext(), module.getAndroidVersion())) {
                        list.add(module);
                    }
                }
            }
        }
        return list;
    }

    /** 获取用户信息 */
    private void getUserInfo() {
        // Queues the user info request; both success and error close the loading dialog.
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mGetUserInfoElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        mUserInfo = mGetUserInfoElement.parseResponse(response);
                        // The cache is written before the null check, so a reply that parses to
                        // null also stores null in CacheUtil.
                        CacheUtil.setUserInfo(mUserInfo);
                        if (mUserInfo != null) {
                            // Avatar falls back to the male head picture and the level badge to
                            // the image placeholder when the URLs fail to load.
                            GlideUtil.loadImageNoHolder(MineFragment.this,
                                    mUserInfo.getProfilePhoto(), ivHeadPic, R.drawable.pic_headpic_male);
                            tvUsername.setText(mUserInfo.getNickname());
                            GlideUtil.loadImageNoHolder(MineFragment.this,
                                    mUserInfo.getGradeImg(), ivLevel, R.drawable.pic_image_placeholder);
                            tvLevel.setText(mUserInfo.getGradeTitle());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                    }
                }));
    }

    /** 获取用户信息 */
    private void getCurrentUserInfo() {
        // Same pattern as getUserInfo, but fills only the house line and does not touch the cache.
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mCurrentUserInfoElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(response);
                        if (mCurrentUserInfo != null) {
                            String address = mCurrentUserInfo.getFullProjectName();
                            // With a house id the address joins project, building, unit and house
                            // names with no separators, e.g. "P" + "B1" + "U2" + "301" gives
                            // "PB1U2301"; with an empty or null id it is the project name followed
                            // by "服务中心".
                            if (!TextUtils.isEmpty(mCurrentUserInfo.getHouseId())) {
                                address = address + mCurrentUserInfo.getBuildingName();
                                address = address + mCurrentUserInfo.getUnitName();
                                address = address + mCurrentUserInfo.getHouseName();
                            } else {
                                address = address + "服务中心";
                            }
                            tvHouse.setText(address);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                    }
                }));
    }

    /*****************************************************************************************
     * Utils                                                                                        *
     *****************************************************************************************/

    // 显示签到提醒框
    private void showSignInRemindDialog() {
        String time = DateFormatUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        String savedDate = SharedPreferencesUtil.getSignInRemindDate(getContext());
        if (TextUtils.isEmpty(savedDate) || !savedDate.equals(time)) {
            SharedPreferencesUtil.setSignInRemindDate(getContext(), time);
            mConfirmDialog.show();
        }
    }
    /*****************************************************************************************
     * Others                                                                                       *
     *****************************************************************************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 122 from the personal screens with RESULT_OK triggers a reload; other codes
        // and results are ignored.
        if (requestCode == 122 && resultCode == Activity.RESULT_OK) {
            getUserInfo();
        }
    }

    @Override
    protected void onViewVisible(boolean visible) {
        // BaseFragment hook; each time the tab becomes visible the status bar is switched to dark
        // mode.
        if (visible) StatusBarUtil.setDarkMode(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind clears the bound view fields, so it must not be followed by UI updates; pending
        // requests whose listeners write to those fields are cancelled just below.
        if (mUnbinder != null) mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Requests are cancelled by the same element objects created in initData.
        VolleyUtil.getInstance().cancelPendingRequests(mGetUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
    }
}
