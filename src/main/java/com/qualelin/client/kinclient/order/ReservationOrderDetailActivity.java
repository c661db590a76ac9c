/*
 * Shows one reservation order, picked by the "key_order_id" intent extra, as a
 * non-scrolling-refresh list plus up to two action buttons. getOrderDetail sends a request through
 * the shared Volley queue. A parsed result hides the load-state view, and showDetails flattens the
 * detail item, the transaction items and a trailing type-1 item into the adapter, then sets up the
 * buttons. Button taps go through buttonOperate to an operate request, to payment, or to the
 * evaluate screen. Each successful path calls refreshDetail and sets RESULT_OK, so the launching
 * screen can tell that the order changed.
 */
package com.qualelin.client.kinclient.order;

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
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.order.adapter.ReservationOrderDetailRecyclerAdapter;
import com.qualelin.client.kinclient.order.data.ReservationOrderDetailInfo;
import com.qualelin.client.kinclient.order.download.ReservationOrderDetailElement;
import com.qualelin.client.kinclient.pay.PaymentUtil;
import com.qualelin.client.kinclient.repair.RepairEvaluateActivity;
import com.qualelin.client.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.client.kinclient.repair.download.IncidentOperateElement;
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
 * 预约单详情
 */
public class ReservationOrderDetailActivity extends BaseSwipBackActivity {
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    /**
     * Taken from pullToRefresh in initView rather than bound by id.
     */
    private RecyclerView recyclerView;
    private ReservationOrderDetailRecyclerAdapter mAdapter;

    @BindView(R.id.id_operate)
    View vOperate;
    @BindViews({R.id.btn_1, R.id.btn_2})
    Button[] btnOperates;

    /**
     * Set from the tag of the tapped phone view and read again when the dialog confirms, so the
     * dialog dials the number it last showed.
     */
    private String mPhoneNumber;
    /**
     * Built at the end of initView, after the phone listener that uses it; that listener only runs
     * on a click, so the dialog exists by then.
     */
    private BaseConfirmDialog mConfirmDialog;
    private String mId;

    /**
     * Latest parsed response, null until the first successful load and replaced on every reload;
     * buttonOperate reads the cost, title and merchant id from it.
     */
    private ReservationOrderDetailInfo mDetailInfo;
    /**
     * Both elements are reused for every request, so setParams must run before each send; they are
     * also the keys passed to cancelPendingRequests in onDestroy.
     */
    private ReservationOrderDetailElement mReservationOrderDetailElement;
    private IncidentOperateElement mIncidentOperateElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_detail);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);

        // Used as the key for the detail and operate requests and passed on to the evaluate
        // screen.
        mId = getIntent().getStringExtra("key_order_id");
        initView();
        // Must run before getOrderDetail, which uses the detail element created here.
        initData();

        // Content stays hidden behind the load state until the first response arrives.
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
        // Ignores taps while a load is running, so a second request is not queued on top of it.
        if (mLoadStateView.isLoading()) return;
        mLoadStateView.loading();
        getOrderDetail();
    }

    private void initView() {
        tvActionTitle.setText("预约详情");

        // 给RecyclerView设置适配器
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new ReservationOrderDetailRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setCallPhoneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter puts the phone number in the view tag; an empty or missing number
                // opens no dialog.
                mPhoneNumber = (String) v.getTag();
                if (!TextUtils.isEmpty(mPhoneNumber)) {
                    mConfirmDialog.setConfirmInfo(mPhoneNumber);
                    mConfirmDialog.show();
                }
            }
        });

        // One listener serves both operate buttons; the ButtonInfo comes from the button tag set
        // in showDetails.
        mOperateListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IncidentDetailInfo.ButtonInfo info = (IncidentDetailInfo.ButtonInfo) v.getTag();
                if (info != null) {
                    buttonOperate(info);
                }
            }
        };

        // 确认拨打电话对话框
        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("您是否需要拨打以下电话？");
        mConfirmDialog.setConfirmInfo("");
        mConfirmDialog.setConfirmButton("取消", "拨打");
        mConfirmDialog.setInfoGravity(Gravity.CENTER);
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isOk) {
                // Only the confirm side ("拨打", isOk true) dials, and only with a non-empty number.
                if (isOk && !TextUtils.isEmpty(mPhoneNumber)) {
                    SystemCallUtil.callUp(ReservationOrderDetailActivity.this, mPhoneNumber);
                }
            }
        });
    }

    // 操作按钮点击事件
    private View.OnClickListener mOperateListener;

    /**
     * 按钮点击处理
     *
     * @param info 需要处理的按钮
     */
    private void buttonOperate(IncidentDetailInfo.ButtonInfo info) {
        if (info == null) return;

        // Button types are compared as strings; any type other than "01", "02" or "03" does
        // nothing.
        if ("01".equals(info.getButtonType())) {
            // 调用操作接口更新数据，成功后刷新详情
            incidentOperate(info);
        } else if ("02".equals(info.getButtonType())) {
            // 需要支付时调起支付，否则直接按支付成功处理
            if (mDetailInfo != null && mDetailInfo.getDetailInfo() != null) {
                // A cost of 0 or less skips payment and goes straight to the success path. A
                // positive cost starts PaymentUtil.pay, with the title passed twice and the cost
                // passed as a string through concatenation. If no detail is loaded yet, the tap is
                // ignored.
                if (mDetailInfo.getDetailInfo().getActualCost() > 0) {
                    PaymentUtil.pay(this, mDetailInfo.getDetailInfo().getActualId(), mDetailInfo.getDetailInfo().getTitle(), mDetailInfo.getDetailInfo().getTitle(), mDetailInfo.getDetailInfo().getActualCost() + "");
                } else {
                    // 直接进行支付成功数据更新
                    payResult(true);
                }
            }
        } else if ("03".equals(info.getButtonType())) {
            // 跳转到评价界面，返回RESULT_OK时刷新详情
            Intent intent = new Intent(ReservationOrderDetailActivity.this, RepairEvaluateActivity.class);
            intent.putExtra("key_incident_id", mId);
            intent.putExtra("key_incident_operate", info);
            if (mDetailInfo != null && mDetailInfo.getDetailInfo() != null)
                intent.putExtra("key_merchant_id", mDetailInfo.getDetailInfo().getMerchantId());
            // Request code 121 is matched in onActivityResult to refresh after an evaluation
            // returns RESULT_OK.
            startActivityForResult(intent, 121);
        }
    }

    private void initData() {
        mReservationOrderDetailElement = new ReservationOrderDetailElement();
        mIncidentOperateElement = new IncidentOperateElement();
    }

    private void getOrderDetail() {
        mReservationOrderDetailElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mReservationOrderDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null parse result shows the empty state and leaves the content hidden.
                mDetailInfo = mReservationOrderDetailElement.parseResponse(response);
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
            public void onErrorResponse(VolleyError volleyError) {
                // The failure message shows in the load-state view, and tapping it calls reload.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(volleyError, ReservationOrderDetailActivity.this));
            }
        }));
    }

    private void showDetails() {
        List<BaseDataInfo> list = new ArrayList<>();
        if (mDetailInfo != null) {
            // 详情部分
            if (mDetailInfo.getDetailInfo() != null) {
                // The detail item is tagged with type 2, while the closing entry below is built
                // with type 1; the adapter gets both in one list.
                mDetailInfo.getDetailInfo().setDateType(2);
                list.add(mDetailInfo.getDetailInfo());
            }

            // 交易信息
            if (mDetailInfo.getTransactionList() != null) {
                for (int i = 0; i < mDetailInfo.getTransactionList().size(); i++) {
                    list.add(mDetailInfo.getTransactionList().get(i));
                }
            }

            // Appended every time, even when the detail and the transaction list are both missing.
            list.add(new BaseDataInfo(1));

            if (mDetailInfo.getOperateButtonList() != null && mDetailInfo.getOperateButtonList().size() > 0) {
                VisibleUtil.visible(vOperate);
                // Only two buttons exist, so only the first two ButtonInfo entries can show and
                // any further ones are ignored. A null entry or a missing slot hides its button.
                // For example, a one-entry list shows btn_1 and hides btn_2.
                for (int i = 0; i < btnOperates.length; i++) {
                    if (i < mDetailInfo.getOperateButtonList().size()) {
                        IncidentDetailInfo.ButtonInfo buttonInfo = mDetailInfo.getOperateButtonList().get(i);
                        if (buttonInfo != null) {
                            VisibleUtil.visible(btnOperates[i]);
                            btnOperates[i].setText(buttonInfo.getOperateName());
                            btnOperates[i].setOnClickListener(mOperateListener);
                            btnOperates[i].setTag(buttonInfo);
                        } else {
                            VisibleUtil.gone(btnOperates[i]);
                        }
                    } else {
                        VisibleUtil.gone(btnOperates[i]);
                    }
                }
            } else {
                VisibleUtil.gone(vOperate);
            }
        }
        // The whole list is replaced on each load, so a reload never keeps stale rows.
        mAdapter.setList(list);
    }

    private void incidentOperate(final IncidentDetailInfo.ButtonInfo info) {
        // Both callbacks below dismiss this dialog, so it closes on success and on failure.
        showLoadingDialog();
        // Only the order id and the operate id vary; the other three arguments are always empty
        // strings and 0.
        mIncidentOperateElement.setParams(mId, info.getOperateId(), "", "", 0);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mIncidentOperateElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                // The toast text is the button's operate name followed by "成功".
                ToastUtil.showToast(ReservationOrderDetailActivity.this, info.getOperateName() + "成功");
                // 刷新数据
                refreshDetail();
                // Tells the launching screen that the order changed.
                setResult(RESULT_OK);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(volleyError, ReservationOrderDetailActivity.this);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 评价后需要刷新数据
        if (requestCode == 121 && resultCode == RESULT_OK) {
            refreshDetail();
            setResult(RESULT_OK);
        }

        // 支付结果处理
        if (PaymentUtil.isPayResult(requestCode, resultCode, data)) {
            payResult(PaymentUtil.isPaySuccess(data));
        }
    }

    /**
     * 支付结果处理
     */
    private void payResult(boolean isOK) {
        // A failed payment leaves the screen and the result as they were.
        if (isOK) {
            refreshDetail();
            setResult(RESULT_OK);
        }
    }

    /**
     * 刷新详情
     */
    private void refreshDetail() {
        // Repeats the first-load steps from onCreate: show the load state, hide the content, then
        // request again.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getOrderDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests are cancelled by the same element objects used to build them, covering both the
        // detail and the operate calls.
        VolleyUtil.getInstance().cancelPendingRequests(mReservationOrderDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentOperateElement);
    }
}
