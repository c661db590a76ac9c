/*
 * Shows the signed-in user's current house and its members as one mixed list, and lets the user
 * approve or reject members. Opening the view binds the widgets, registers with EventBus, builds
 * the adapter and an action sheet, and then chains two requests. The first fetches the current
 * user. If that user has a house id, the second fetches the house's members, and showView turns
 * the results into BaseDataInfo items tagged with setDateType. While data loads, mLoadStateView
 * replaces mUiContainer. refreshView restarts the chain after event 2, a finished audit, or an OK
 * result from either started activity. onDestroyView undoes the binding and registration and
 * cancels pending requests.
 */
package com.qualelin.client.kinclient.house.fragment;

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
import com.qualelin.client.kinclient.base.BaseFragment;
import com.qualelin.client.kinclient.house.ChooseHouseActivity;
import com.qualelin.client.kinclient.house.ManageTenementActivity;
import com.qualelin.client.kinclient.house.adapter.CurrentHouseRecyclerAdapter;
import com.qualelin.client.kinclient.house.data.HouseAllUserInfo;
import com.qualelin.client.kinclient.house.data.HouseUserInfo;
import com.qualelin.client.kinclient.house.download.AuditUserElement;
import com.qualelin.client.kinclient.house.download.HouseUserElement;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.dialog.ActionSheet;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CurrentHouseFragment extends BaseFragment {

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    /**
     * Not bound by ButterKnife; initView takes it from pullToRefresh.
     */
    private RecyclerView recyclerView;
    private CurrentHouseRecyclerAdapter mCurrentHouseRecyclerAdapter;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    private Unbinder mUnbinder;

    /**
     * One sheet is shared by all rows; it acts on whichever row the last audit click stored in
     * mHouseUserInfo.
     */
    private ActionSheet mActionSheet;

    private CurrentUserInfo mCurrentUserInfo;
    private CurrentUserInfoElement mCurrentUserInfoElement;
    private HouseAllUserInfo mHouseAllUserInfo;
    private HouseUserElement mHouseUserElement;
    private HouseUserInfo mHouseUserInfo;
    private AuditUserElement mAuditUserElement;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current_house, container, false);

        // Must run before initView and initData, which use the bound fields; the unbinder is
        // released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);

        // Paired with the unregister in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);

        initView();

        // Runs after initView because the request callbacks fill the adapter built there.
        initData();

        return view;
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // A tap while a load is already running would start a second request chain, so it is
        // ignored.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();

        getCurrentUserInfo();
    }

    /**
     * EventBus delivers EventUtil posts here by the onEvent method name; only code 2 triggers a
     * reload, and any other code is ignored.
     */
    public void onEvent(EventUtil util) {
        switch (util.getEvent()) {
            case 2:
                refreshView();
                break;
        }
    }

    private void initView() {

        // Pull gestures are disabled, so the widget serves only as a container for the
        // RecyclerView; refreshing happens through refreshView instead.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        mCurrentHouseRecyclerAdapter = new CurrentHouseRecyclerAdapter(getContext());
        recyclerView.setAdapter(mCurrentHouseRecyclerAdapter);

        mCurrentHouseRecyclerAdapter.setAddHouseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeated clicks are dropped so the activity is not started twice.
                if (ResubmitUtil.isRepeatClick()) return;

                Intent intent = new Intent(getContext(), ChooseHouseActivity.class);

                // Request code 113 is matched in onActivityResult.
                startActivityForResult(intent, 113);
            }
        });

        mCurrentHouseRecyclerAdapter.setManageTenementListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) return;

                Intent intent = new Intent(getContext(), ManageTenementActivity.class);

                intent.putExtra("key_current_user_info", mCurrentUserInfo);

                // Request code 109 is matched in onActivityResult.
                startActivityForResult(intent, 109);
            }
        });

        mCurrentHouseRecyclerAdapter.setAuditTenementListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) return;

                // The clicked view's tag is read as the row to audit; without a tag, no sheet is
                // shown.
                mHouseUserInfo = (HouseUserInfo) v.getTag();

                if (mHouseUserInfo != null) {
                    mActionSheet.show();
                }
            }
        });

        mActionSheet = new ActionSheet(getContext());
        mActionSheet.setTitle("审核");
        mActionSheet.addItem("通过");
        mActionSheet.addItem("拒绝");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Positions follow the addItem order, so the first item sends status "1" and the
                // second sends "2"; auditHouseUser chooses its toast by comparing against "1".
                if (position == 0) {
                    auditHouseUser(mHouseUserInfo.getAuditId(), "1");
                } else if (position == 1) {
                    auditHouseUser(mHouseUserInfo.getAuditId(), "2");
                }
            }
        });
    }

    private void initData() {

        // Each element is created once and reused for every request; the same objects are later
        // passed to cancelPendingRequests in onDestroyView.
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mHouseUserElement = new HouseUserElement();
        mAuditUserElement = new AuditUserElement();

        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);

        mLoadStateView.loading();

        getCurrentUserInfo();
    }

    private void getCurrentUserInfo() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mCurrentUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null parse result is shown as an empty load state, and no member request is
                // sent.
                mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(response);

                if (mCurrentUserInfo != null) {
                    // Without a house id, the member request is skipped and the list holds only
                    // the user, tagged type 3.
                    if (TextUtils.isEmpty(mCurrentUserInfo.getHouseId())) {
                        VisibleUtil.gone(mLoadStateView);
                        VisibleUtil.visible(mUiContainer);

                        showViewEmpty();
                    } else {
                        getHouseUser(mCurrentUserInfo.getHouseId());
                    }
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error message is shown in the load-state view, which calls reload when
                // tapped.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getContext()));
            }
        }));
    }

    private void showViewEmpty() {
        List<BaseDataInfo> list = new ArrayList<>();
        if (mCurrentUserInfo != null) {
            mCurrentUserInfo.setDateType(3);
            list.add(mCurrentUserInfo);
        }

        mCurrentHouseRecyclerAdapter.setList(list);
    }

    private void getHouseUser(String houseId) {
        mHouseUserElement.setParams(houseId, "", 1, 10000);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mHouseUserElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only a non-null result reveals the list; otherwise the load state switches to
                // empty and stays visible.
                mHouseAllUserInfo = mHouseUserElement.parseResponse(response);

                if (mHouseAllUserInfo != null) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);

                    showView();
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getContext()));
            }
        }));
    }

    /**
     * Builds the list in this order: the user (type 2), the user's own membership row, the house
     * summary (type 4), other members, then a trailing BaseDataInfo(1). Example: rows are self
     * (status "0", identity "3"), A (status "1") and B (status "2"). The result is user, self,
     * summary with count 1, A marked owner, then the trailing item; B is left out.
     */
    private void showView() {
        List<BaseDataInfo> list = new ArrayList<>();
        if (mCurrentUserInfo != null) {
            mCurrentUserInfo.setDateType(2);
            list.add(mCurrentUserInfo);
        }

        boolean isOwner = false;
        List<HouseUserInfo> others = new ArrayList<>();
        if (mHouseAllUserInfo != null) {
            if (mHouseAllUserInfo.getRows() != null && mHouseAllUserInfo.getRows().size() > 0) {
                for (int i = 0; i < mHouseAllUserInfo.getRows().size(); i++) {
                    HouseUserInfo houseUserInfo = mHouseAllUserInfo.getRows().get(i);

                    if (houseUserInfo != null) {
                        // Membership rows are matched to the signed-in user by comparing the user
                        // id from CacheUtil's login info.
                        if (CacheUtil.getLoginInfo().getUserId().equals(houseUserInfo.getUserId())) {
                            // A self row with any other status is dropped entirely, and isOwner
                            // stays false.
                            if ("0".equals(houseUserInfo.getUserStatus())) {
                                houseUserInfo.setSelf(true);

                                list.add(houseUserInfo);

                                // The owner flag is set on both the summary and the local
                                // variable, which is later copied to each other-member row.
                                mHouseAllUserInfo.setOwner("3".equals(houseUserInfo.getIdentityType()));
                                isOwner = "3".equals(houseUserInfo.getIdentityType());
                            }
                        } else {
                            // Other members are kept only with status "0" or "1"; any other status
                            // is excluded from both the list and the count.
                            if ("0".equals(houseUserInfo.getUserStatus())
                                    || "1".equals(houseUserInfo.getUserStatus())) {
                                others.add(houseUserInfo);
                            }
                        }
                    }
                }
            }

            // The count excludes the user's own row and any filtered-out members.
            mHouseAllUserInfo.setCurrentTenantCount(others.size());
            mHouseAllUserInfo.setDateType(4);
            list.add(mHouseAllUserInfo);

            if (others.size() > 0) {
                for (int i = 0; i < others.size(); i++) {
                    others.get(i).setOwner(isOwner);
                    list.add(others.get(i));
                }

                // The trailing item is added only when at least one other member is listed.
                list.add(new BaseDataInfo(1));
            }
        }

        mCurrentHouseRecyclerAdapter.setList(list);
    }

    private void auditHouseUser(final String auditId, final String status) {
        // Both response paths dismiss this dialog, so it cannot stay open after the request
        // finishes.
        showLoadingDialog();

        mAuditUserElement.setParams(auditId, status);

        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mAuditUserElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();

                if ("1".equals(status)) {
                    ToastUtil.showToast(getContext(), "审核通过");
                } else {
                    ToastUtil.showToast(getContext(), "审核拒绝");
                }

                // The whole chain reloads so the list reflects the new member status.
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

    private void refreshView() {
        // Unlike reload, this does not check isLoading, so a call during a load starts another
        // chain.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);

        mLoadStateView.loading();

        getCurrentUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK reloads. After code 113, EventUtil(1) is also posted to other
        // subscribers; this fragment's onEvent ignores code 1.
        if (requestCode == 113 && resultCode == Activity.RESULT_OK) {
            refreshView();

            EventBus.getDefault().post(new EventUtil(1));
        }

        if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
            refreshView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        // Requests are cancelled by the element objects they were built with, so their callbacks
        // do not run against the released views.
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mHouseUserElement);
        VolleyUtil.getInstance().cancelPendingRequests(mAuditUserElement);
    }
}
