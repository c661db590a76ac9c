/*
 * Shows the residents of the current user's house as a list and lets the user remove one or open
 * an invite screen. onCreate reads the CurrentUserInfo extra, wires up the list and the confirm
 * dialog, shows the loading state and calls getHouseUserDetail, whose parsed response is turned
 * into list rows by showDetails. A removal runs from the adapter's delete click, which stores the
 * tapped HouseTenementInfo, through the confirm dialog to delHouseUser, and its success reloads
 * the whole list through refreshView. A successful removal or invite sets RESULT_OK so the caller
 * can refresh too, and onDestroy cancels pending requests by their two request elements.
 */
package com.qualelin.client.kinclient.house;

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
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.house.adapter.ManageTenementRecyclerAdapter;
import com.qualelin.client.kinclient.house.data.HouseTenementInfo;
import com.qualelin.client.kinclient.house.data.HouseUserDetailInfo;
import com.qualelin.client.kinclient.house.download.DeleteUserElement;
import com.qualelin.client.kinclient.house.download.HouseUserDetailElement;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 管理住户
 */
public class ManageTenementActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvTitle;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    /**
     * Request descriptors built once in initData and reused for every call; each also acts as the
     * tag that onDestroy cancels pending requests by.
     */
    private HouseUserDetailElement mHouseUserDetailElement;
    private DeleteUserElement mDeleteUserElement;
    private RecyclerView recyclerView;
    private ManageTenementRecyclerAdapter mManageTenementRecyclerAdapter;
    private HouseUserDetailInfo mHouseUserDetailInfo;
    private BaseConfirmDialog mConfirmDialog;
    /**
     * Comes from the "key_current_user_info" extra; it supplies the house id for every request and
     * becomes the first row of the list.
     */
    private CurrentUserInfo mCurrentUserInfo;
    /**
     * Resident chosen for removal. The delete listener sets it and the dialog's confirm callback
     * reads it later, so it carries the choice between the two callbacks.
     */
    private HouseTenementInfo mTenementInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_tenement);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        mCurrentUserInfo = (CurrentUserInfo) getIntent().getSerializableExtra("key_current_user_info");

        initView();
        initData();

        // The content container stays hidden behind the loading view until the first response
        // succeeds.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();

        getHouseUserDetail();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        this.finish();
    }

    @OnClick(R.id.btn_invite)
    public void invite() {
        // ResubmitUtil.isRepeatClick drops a second quick tap so the invite screen is not opened
        // twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, InviteTenementActivity.class);
        intent.putExtra("key_house_id", mCurrentUserInfo.getHouseId());
        // Request code 108 is matched in onActivityResult, which reloads the list after a
        // successful invite.
        startActivityForResult(intent, 108);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps on the loading view are ignored while a load is running, so a retry cannot queue a
        // second detail request from here.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getHouseUserDetail();
    }

    private void initView() {
        tvTitle.setText("管理住户");

        // Pull-to-refresh is disabled; the list reloads only through onCreate, reload and
        // refreshView.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        mManageTenementRecyclerAdapter = new ManageTenementRecyclerAdapter(this);
        recyclerView.setAdapter(mManageTenementRecyclerAdapter);
        // The adapter passes the tapped view, whose tag holds the resident; with no tag the dialog
        // stays closed. The dialog is created below, after this listener, which works because the
        // listener only runs on a later click.
        mManageTenementRecyclerAdapter.setDelTenementListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTenementInfo = (HouseTenementInfo) v.getTag();
                if (mTenementInfo != null) {
                    mConfirmDialog.show();
                }
            }
        });

        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认移除该住户？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean confirm) {
                // Cancel, or a missing resident, sends no delete request.
                if (confirm && mTenementInfo != null) {
                    delHouseUser();
                }
            }
        });
    }

    private void initData() {
        mHouseUserDetailElement = new HouseUserDetailElement();
        mDeleteUserElement = new DeleteUserElement();
    }

    private void getHouseUserDetail() {
        // setParams must run before queueing, since the element carries the house id into the
        // request.
        mHouseUserDetailElement.setParams(mCurrentUserInfo.getHouseId());
        VolleyUtil.getInstance(). addToRequestQueue(new ListStringRequest(mHouseUserDetailElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null parse result shows the empty state and leaves the content
                        // container hidden.
                        mHouseUserDetailInfo = mHouseUserDetailElement.parseResponse(response);
                        if (mHouseUserDetailInfo != null) {
                            VisibleUtil.gone(mLoadStateView);
                            VisibleUtil.visible(mUiContainer);
                            showDetails();
                        } else {
                            mLoadStateView.loadEmpty();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error message goes into the loading view, which can then be tapped to retry
                // through reload.
                String errorInfo = VolleyErrorHelper.getMessage(error, ManageTenementActivity.this);
                mLoadStateView.loadFailed(errorInfo);
            }
        }));
    }

    private void delHouseUser() {
        // The loading dialog is dismissed in both callbacks below.
        showLoadingDialog();
        mDeleteUserElement.setParams(mCurrentUserInfo.getHouseId(), mTenementInfo.getUserId());
        VolleyUtil.getInstance(). addToRequestQueue(new JsonStringRequest(mDeleteUserElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        ToastUtil.showToast(ManageTenementActivity.this, "移除成功");
                        // RESULT_OK tells the caller the residents changed; the list is then
                        // fetched again in full rather than dropping the row locally.
                        setResult(RESULT_OK);
                        refreshView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, ManageTenementActivity.this);
            }
        }));
    }

    /**
     * Rows are built in order: the current user (with date type 2 and the resident count), then
     * each other resident, then a BaseDataInfo(1) row only when at least one other resident
     * exists. With two others the list holds four rows: user, A, B, the extra row; with none it
     * holds just the user row; with no detail info it is empty.
     */
    private void showDetails() {
        List<BaseDataInfo> list = new ArrayList<>();
        if (mHouseUserDetailInfo != null) {
            if (mCurrentUserInfo != null) {
                mCurrentUserInfo.setDateType(2);

                // 这里设置住户数量
                mCurrentUserInfo.setCurrentTenantCount(mHouseUserDetailInfo.getOtherInfos() == null
                        ? 0 : mHouseUserDetailInfo.getOtherInfos().size());

                list.add(mCurrentUserInfo);
            }
            if (mHouseUserDetailInfo.getOtherInfos() != null && mHouseUserDetailInfo.getOtherInfos().size() > 0) {
                for (int i = 0; i < mHouseUserDetailInfo.getOtherInfos().size(); i++) {
                    list.add(mHouseUserDetailInfo.getOtherInfos().get(i));
                }
                list.add(new BaseDataInfo(1));
            }
        }
        mManageTenementRecyclerAdapter.setList(list);
    }

    /**
     * Same loading sequence as onCreate: hide the list, show loading, fetch again.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getHouseUserDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the invite screen (code 108) reloads; the result is passed on to
        // this screen's caller.
        if (requestCode == 108 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            refreshView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by element tag keeps late responses from updating views of a destroyed
        // screen.
        VolleyUtil.getInstance().cancelPendingRequests(mHouseUserDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mDeleteUserElement);
    }
}
