/*
 * Shows one supervision order's detail, fetched by the id passed under "key_order_id", as a list
 * of rows plus up to two action buttons. onCreate binds the views, builds the adapter, listeners
 * and call dialog, then starts getOrderDetail. Its response is stored in mDetailInfo, which
 * showDetails turns into adapter rows and button states, and which buttonOperate reads again at
 * click time for payment data. Each button carries its ButtonInfo as a view tag, and the tag's
 * type picks a server operation, a payment or a child screen. Each action that succeeds reloads
 * the detail and sets RESULT_OK so the caller can refresh.
 */
package com.qualelin.client.kinclient.supervision;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.pay.PaymentUtil;
import com.qualelin.client.kinclient.repair.IncidentOperateActivity;
import com.qualelin.client.kinclient.repair.RepairEvaluateActivity;
import com.qualelin.client.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.client.kinclient.repair.download.IncidentOperateElement;
import com.qualelin.client.kinclient.supervision.adapter.SupervisionOrderDetailRecyclerAdapter;
import com.qualelin.client.kinclient.supervision.data.SupervisionOrderDetailInfo;
import com.qualelin.client.kinclient.supervision.download.SupervisionOrderDetailElement;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.SystemCallUtil;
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
 * showLoadingDialog and dissmissLoadingDialog, used in incidentOperate, are not defined here and
 * come from BaseSwipBackActivity.
 */
public class SupervisionOrderDetailActivity extends BaseSwipBackActivity {
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.id_operate)
    View vOperate;
    /**
     * showDetails maps the i-th operate button from the response onto btnOperates[i], so at most
     * two server buttons are shown and any beyond the second are ignored.
     */
    @BindViews({
            R.id.btn_1,
            R.id.btn_2
    })
    Button[] btnOperates;

    /**
     * Order id read from the launching intent, or null if the extra is absent. It is reused as the
     * parameter for both the detail request and the operate request, and is passed to child
     * screens as "key_incident_id".
     */
    private String mId;
    /**
     * Request descriptors are created once in initData and reused for every call; the same objects
     * are passed to cancelPendingRequests in onDestroy.
     */
    private SupervisionOrderDetailElement mSupervisionOrderDetailElement;
    private IncidentOperateElement mIncidentOperateElement;
    private SupervisionOrderDetailRecyclerAdapter mAdapter;
    private RecyclerView recyclerView;
    private View.OnClickListener mOperateListener;
    /**
     * Kept in a field because the dialog's confirm callback reads it after the row's tap handler
     * has already returned.
     */
    private String mPhoneNumber;
    private BaseConfirmDialog mConfirmDialog;

    /**
     * Null before the first response and after a response that fails to parse. buttonOperate reads
     * its pay info at click time, so a payment uses the latest loaded detail.
     */
    private SupervisionOrderDetailInfo mDetailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_detail);
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("key_order_id");
        // initView and initData must run before getOrderDetail, since the request uses
        // mSupervisionOrderDetailElement and its response handler fills mAdapter and the views
        // configured here.
        initView();
        initData();

        // The loading state covers the content until the first response arrives.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getOrderDetail();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps on the state view while a request is in flight are ignored, so a second detail
        // request is not queued.
        if (mLoadStateView.isLoading()) {
            return;
        }

        mLoadStateView.loading();
        getOrderDetail();
    }

    private void initView() {
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("预约详情");
        // Pulling is disabled; the detail reloads only through refreshDetail or a tap on the state
        // view.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);

        recyclerView = pullToRefresh.getRefreshableView();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        mAdapter = new SupervisionOrderDetailRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setCallPhoneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from the clicked view's tag; a null or empty tag opens no
                // dialog.
                mPhoneNumber = (String) v.getTag();
                if (!TextUtils.isEmpty(mPhoneNumber)) {
                    mConfirmDialog.setConfirmInfo(mPhoneNumber);
                    mConfirmDialog.show();
                }
            }
        });

        mOperateListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tags are set in showDetails; a button without a tag does nothing.
                IncidentDetailInfo.ButtonInfo info = (IncidentDetailInfo.ButtonInfo) v.getTag();
                if (info != null) {
                    buttonOperate(info);
                }
            }
        };

        // One dialog is built here and reused for every call; only its info text changes per tap.
        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("您是否需要拨打以下电话？");
        mConfirmDialog.setConfirmInfo("");
        mConfirmDialog.setConfirmButton("取消", "拨打");
        mConfirmDialog.setInfoGravity(Gravity.CENTER);
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isConfirm) {
                // Only the confirm choice dials; the other button just closes the dialog.
                if (isConfirm && !TextUtils.isEmpty(mPhoneNumber)) {
                    SystemCallUtil.callUp(SupervisionOrderDetailActivity.this, mPhoneNumber);
                }
            }
        });
    }

    private void initData() {
        mSupervisionOrderDetailElement = new SupervisionOrderDetailElement();
        mIncidentOperateElement = new IncidentOperateElement();
    }

    /**
     * 预约详情
     */
    private void getOrderDetail() {
        // Params are set on the shared element right before each request is queued.
        mSupervisionOrderDetailElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mSupervisionOrderDetailElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null parse result shows the empty state and keeps the content hidden.
                        // A network error shows the failure message instead, and both states can
                        // be tapped to retry through reload().
                        mDetailInfo = mSupervisionOrderDetailElement.parseResponse(response);
                        if (mDetailInfo != null) {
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
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, SupervisionOrderDetailActivity.this));
            }
        }));
    }

    /**
     * Rows go in a fixed order: the main detail item, then each transaction entry, then one spacer
     * row. For example, a detail with 3 transactions gives 5 rows.
     */
    private void showDetails() {
        List<BaseDataInfo> list = new ArrayList<>();
        if (mDetailInfo != null) {
            if (mDetailInfo.getDetailInfo() != null) {
                mDetailInfo.getDetailInfo().setDateType(2);
                list.add(mDetailInfo.getDetailInfo());
            }

            if (mDetailInfo.getTransactionList() != null) {
                for (int i = 0; i < mDetailInfo.getTransactionList().size(); i++) {
                    list.add(mDetailInfo.getTransactionList().get(i));
                }
            }

            //间隔
            list.add(new BaseDataInfo(1));

            // If the server sends no buttons, the whole bar is hidden. Otherwise each slot is
            // shown only when a non-null button exists at that index. For example, one button
            // shows btn_1 and hides btn_2, and a list of [null, b] hides btn_1 and shows btn_2.
            if (mDetailInfo.getOperateButtonList() == null || mDetailInfo.getOperateButtonList().size() <= 0) {
                VisibleUtil.gone(vOperate);
            } else {
                VisibleUtil.visible(vOperate);
                for (int i = 0; i < btnOperates.length; i++) {
                    if (i < mDetailInfo.getOperateButtonList().size()) {
                        IncidentDetailInfo.ButtonInfo info = mDetailInfo.getOperateButtonList().get(i);
                        if (info != null) {
                            VisibleUtil.visible(btnOperates[i]);
                            btnOperates[i].setText(info.getOperateName());
                            btnOperates[i].setOnClickListener(mOperateListener);
                            // The tag carries the ButtonInfo to mOperateListener, which hands it
                            // to buttonOperate.
                            btnOperates[i].setTag(info);
                        } else {
                            VisibleUtil.gone(btnOperates[i]);
                        }
                    } else {
                        VisibleUtil.gone(btnOperates[i]);
                    }
                }
            }
        }
        // The adapter contents are replaced even when mDetailInfo is null, which leaves it with an
        // empty list.
        mAdapter.setList(list);
    }

    /**
     * 报事操作
     */
    private void incidentOperate(final IncidentDetailInfo.ButtonInfo info) {
        showLoadingDialog();
        // Only the order id and the button's operate id carry data; the remaining arguments are
        // passed as empty strings and zero.
        mIncidentOperateElement.setParams(mId, info.getOperateId(), "", "", 0);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mIncidentOperateElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                // On success the toast starts with the button's own name, the detail reloads to
                // pick up the new set of buttons, and RESULT_OK tells the caller to refresh.
                ToastUtil.showToast(SupervisionOrderDetailActivity.this, info.getOperateName() + "成功");
                refreshDetail();

                setResult(RESULT_OK);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure closes the dialog and leaves the current detail as it is.
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, SupervisionOrderDetailActivity.this);
            }
        }));
    }

    /**
     * 按钮操作
     */
    private void buttonOperate(IncidentDetailInfo.ButtonInfo info) {
        if (info == null) {
            return;
        }

        // The type string picks the action. "01" runs the server operation directly and "02" pays.
        // "03" and "07" open child screens whose results return through onActivityResult. Any
        // other type does nothing.
        if ("01".equals(info.getButtonType())) {
            incidentOperate(info);
        } else if ("02".equals(info.getButtonType())) {
            //缴费
            if (mDetailInfo != null && mDetailInfo.getOrderPayInfo() != null) {
                // Payment goes through PaymentUtil only for a positive price. A price that
                // converts to 0 or less is handled as a paid result, which reloads the detail.
                // Nothing happens if the detail or its pay info is missing.
                float price = PriceFormatUtil.convertFloat(mDetailInfo.getOrderPayInfo().getActualPrice());
                if (price > 0) {
                    // The order title is passed for both text arguments, and the price is
                    // formatted to 2 decimals.
                    PaymentUtil.pay(this, mDetailInfo.getOrderPayInfo().getActualId(), mDetailInfo.getOrderPayInfo().getTitle(), mDetailInfo.getOrderPayInfo().getTitle(), PriceFormatUtil.formatPrice(mDetailInfo.getOrderPayInfo().getActualPrice(), 2));
                } else {
                    payResult(true);
                }
            }
        } else if ("03".equals(info.getButtonType())) {
            Intent intent = new Intent(this, RepairEvaluateActivity.class);
            intent.putExtra("key_incident_id", mId);
            intent.putExtra("key_incident_operate", info);
            //标题
            intent.putExtra("key_page_title", "监理评价");
            // Request code 121 is matched in onActivityResult, which reloads the detail when the
            // child returns RESULT_OK.
            startActivityForResult(intent, 121);
        } else if ("07".equals(info.getButtonType())) {
            Intent intent = new Intent(this, IncidentOperateActivity.class);
            intent.putExtra("key_incident_id", mId);
            intent.putExtra("key_incident_operate", info);
            intent.putExtra("key_is_supervision", true);
            // Request code 114 is matched in onActivityResult the same way as 121.
            startActivityForResult(intent, 114);
        }
    }

    /**
     * Covers the content with the loading state before refetching, the same steps onCreate takes.
     */
    private void refreshDetail() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getOrderDetail();
    }

    /**
     * A failed or cancelled payment leaves both the screen and the result code unchanged.
     */
    private void payResult(boolean success) {
        if (success) {
            refreshDetail();
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 评价
        if (requestCode == 121 && resultCode == RESULT_OK) {
            refreshDetail();
            setResult(RESULT_OK);
        } else if (requestCode == 114 && resultCode == RESULT_OK) {
            refreshDetail();
            setResult(RESULT_OK);
        }

        // This check is separate from the request-code checks above, so a payment result is
        // handled whatever request code PaymentUtil uses.
        if (PaymentUtil.isPayResult(requestCode, resultCode, data)) {
            payResult(PaymentUtil.isPaySuccess(data));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending detail and operate requests tied to these elements when the screen
        // goes away.
        VolleyUtil.getInstance().cancelPendingRequests(mSupervisionOrderDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentOperateElement);
    }
}
