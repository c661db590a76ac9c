/*
 * Shows one bus booking. The order id comes from the launching intent, a detail request fills a
 * list that cannot be pulled to refresh, and up to two action buttons sit below it. A successful
 * load swaps the loading-state view for the content container; an empty parse or a network error
 * leaves the loading-state view in its empty or failed state, and tapping it retries. Phone
 * entries and action buttons share one confirm dialog. A confirmed action sends an operate
 * request, then reloads the detail and sets RESULT_OK. A result for request code 121 with
 * RESULT_OK, or a successful payment result, also reloads the detail and sets RESULT_OK.
 */
package com.qualelin.client.kinclient.bus;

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
import com.qualelin.client.kinclient.pay.PaymentUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.bus.adapter.BusOrderDetailRecyclerAdapter;
import com.qualelin.client.kinclient.bus.data.BusOrderDetailInfo;
import com.qualelin.client.kinclient.bus.download.BusOrderDetailElement;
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

public class BusOrderDetailActivity extends BaseSwipBackActivity{
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.id_operate)
    View vOperate;
    /**
     * The buttons are filled in array order from the operate list, so list entry 0 goes to btn_1
     * and entry 1 to btn_2; later entries are never shown.
     */
    @BindViews({R.id.btn_1, R.id.btn_2})
    Button[] btnOperates;

    @BindView(R.id.listview_pull_to_refresh)        PullToRefreshRecyclerView pullToRefresh;
    @BindView(R.id.layout_ui_container)             View mUiContainer;
    @BindView(R.id.layout_loading_status)           LoadStateView mLoadStateView;

    /**
     * Taken from the pull-to-refresh wrapper in initView; the adapter and layout manager are
     * attached to this inner view.
     */
    private RecyclerView recyclerView;
    private BusOrderDetailRecyclerAdapter mAdapter;
    private String mId;
    /**
     * Holds the number from the last tapped phone entry; the dialog itself uses the value captured
     * when it was shown.
     */
    private String mPhoneNumber;
    /**
     * A single dialog instance is reused for both call and operate prompts, so each show call
     * first overwrites its texts and listener.
     */
    private BaseConfirmDialog mConfirmDialog;

    private BusOrderDetailElement mOrderDetailElement;
    private IncidentOperateElement mIncidentOperateElement;

    /**
     * The last parsed detail, replaced on every load; a failed parse sets it to null, and
     * showDetails then clears the list.
     */
    private BusOrderDetailInfo mDetailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_order_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        // The order id is reused by every detail reload and by each operate request.
        mId = getIntent().getStringExtra("key_order_id");
        initView();
        initData();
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
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getOrderDetail();
    }

    private void initView() {
        tvActionTitle.setText("预约详情");

        // Pulling is disabled, so the list is only a scrolling container; reloading goes through
        // refreshDetail or reload instead.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new BusOrderDetailRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setCallPhoneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number travels in the tapped view's tag, which the adapter is expected to
                // set; null or empty tags are ignored.
                mPhoneNumber = (String) v.getTag();
                if (!TextUtils.isEmpty(mPhoneNumber)) {
                    showCallPhoneDialog(mPhoneNumber);
                }
            }
        });

        // This must be assigned before showDetails runs. initView precedes the first request in
        // onCreate, so the buttons never get a null listener.
        mOperateListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IncidentDetailInfo.ButtonInfo info = (IncidentDetailInfo.ButtonInfo) v.getTag();
                if (info != null) {
                    buttonOperate(info);
                }
            }
        };

        mConfirmDialog = new BaseConfirmDialog(this);
    }

    private void initData() {
        mOrderDetailElement = new BusOrderDetailElement();
        mIncidentOperateElement = new IncidentOperateElement();
    }

    /**
     * Every field of the shared dialog is reset here, because showOperateDialog may have left
     * other texts and another listener on it.
     */
    private void showCallPhoneDialog(final String phone) {
        mConfirmDialog.setConfirmTitle("您是否需要拨打以下电话？");
        mConfirmDialog.setConfirmInfo(phone);
        mConfirmDialog.setConfirmButton("取消", "拨打");
        mConfirmDialog.setInfoGravity(Gravity.CENTER);
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isConfirm) {
                // A call is placed only when the user confirms and the captured number is
                // non-empty.
                if (isConfirm && !TextUtils.isEmpty(phone)) {
                    //NOTE make a phone call
                    SystemCallUtil.callUp(BusOrderDetailActivity.this, phone);
                }
            }
        });
        mConfirmDialog.show();
    }

    private void showOperateDialog(final IncidentDetailInfo.ButtonInfo info) {
        mConfirmDialog.setConfirmTitle("提示");
        // The operate name from the button info is inserted into the question text.
        mConfirmDialog.setConfirmInfo(String.format("是否%s预约巴士？", info.getOperateName()));
        mConfirmDialog.setConfirmButton("否", "是");
        mConfirmDialog.setInfoGravity(Gravity.CENTER);
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isConfirm) {
                if (isConfirm) {
                    incidentOperate(info);
                }
            }
        });
        mConfirmDialog.show();
    }

    /**
     * The result lands in mDetailInfo rather than a local, because showDetails reads the field and
     * the operate flow reloads through it.
     */
    private void getOrderDetail() {
        mOrderDetailElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mOrderDetailElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mDetailInfo = mOrderDetailElement.parseResponse(response);
                        // A null result shows the empty state and keeps the content container
                        // hidden; the loading-state view stays tappable for a retry.
                        if (mDetailInfo != null) {
                            VisibleUtil.gone(mLoadStateView);
                            VisibleUtil.visible(mUiContainer);
                            showDetails();
                        }
                        else {
                            mLoadStateView.loadEmpty();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(volleyError, BusOrderDetailActivity.this));
                    }
                }));
    }

    /**
     * Builds the adapter rows in order: the detail entry (if present) tagged with type 2, then
     * each transaction, then a trailing BaseDataInfo(1). For example, a detail with 3 transactions
     * yields 5 rows. If mDetailInfo is null, the adapter receives an empty list.
     */
    private void showDetails() {
        List<BaseDataInfo> mDatas = new ArrayList<>();
        if (mDetailInfo != null) {
            if (mDetailInfo.getDetailInfo() != null) {
                mDetailInfo.getDetailInfo().setDateType(2);
                mDatas.add(mDetailInfo.getDetailInfo());
            }
            if (mDetailInfo.getTransactionList() != null) {
                for (int i = 0; i < mDetailInfo.getTransactionList().size(); i++) {
                    mDatas.add(mDetailInfo.getTransactionList().get(i));
                }
            }
            mDatas.add(new BaseDataInfo(1));

            // With one operate entry, btn_1 is shown and btn_2 is hidden; with three, only the
            // first two appear; a null entry hides its own button. An empty or null list hides the
            // whole operate area.
            if (mDetailInfo.getOperateButtonList() != null &&
                    mDetailInfo.getOperateButtonList().size() > 0) {
                VisibleUtil.visible(vOperate);
                for (int i = 0; i < btnOperates.length; i++) {
                    if (i < mDetailInfo.getOperateButtonList().size()) {
                        IncidentDetailInfo.ButtonInfo buttonInfo = mDetailInfo.getOperateButtonList().get(i);
                        if (buttonInfo != null) {
                            VisibleUtil.visible(btnOperates[i]);
                            btnOperates[i].setText(buttonInfo.getOperateName());
                            btnOperates[i].setOnClickListener(mOperateListener);
                            // The tag carries the button info that mOperateListener reads back on
                            // click.
                            btnOperates[i].setTag(buttonInfo);
                        }
                        else {
                            VisibleUtil.gone(btnOperates[i]);
                        }
                    }
                    else {
                        VisibleUtil.gone(btnOperates[i]);
                    }
                }
            }
            else {
                VisibleUtil.gone(vOperate);
            }
        }
        mAdapter.setList(mDatas);
    }

    private void incidentOperate(final IncidentDetailInfo.ButtonInfo info) {
        // The loading dialog is dismissed in both the success and the error listener, so it cannot
        // stay open after the request ends.
        showLoadingDialog();
        // Sends the order id and the chosen operate id, with two empty strings and 0 for the
        // remaining params.
        mIncidentOperateElement.setParams(mId, info.getOperateId(), "", "", 0);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mIncidentOperateElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        ToastUtil.showToast(BusOrderDetailActivity.this, info.getOperateName()+"成功");

                        // The detail is reloaded so the list and buttons reflect the new state,
                        // and RESULT_OK tells the caller that the booking changed.
                        refreshDetail();
                        setResult(RESULT_OK);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(volleyError, BusOrderDetailActivity.this);
                    }
                }));
    }

    private Button.OnClickListener mOperateListener;
    /**
     * Only buttons whose type is "01" open the confirm dialog; taps on any other type do nothing.
     */
    private void buttonOperate(IncidentDetailInfo.ButtonInfo info) {
        if (info != null && "01".equals(info.getButtonType())) {
            showOperateDialog(info);
        }
    }

    /**
     * This puts the screen back into the same loading layout as onCreate before requesting, so
     * stale rows are hidden while the request runs.
     */
    private void refreshDetail() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getOrderDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 121 with RESULT_OK triggers a reload here; other codes fall through to
        // the payment check.
        if (requestCode == 121) {
            if (resultCode == RESULT_OK) {
                refreshDetail();
                setResult(RESULT_OK);
            }
        }
        // The payment check runs independently of the 121 branch. A failed payment changes nothing
        // on screen.
        if (PaymentUtil.isPayResult(requestCode, resultCode, data)) {
            payResult(PaymentUtil.isPaySuccess(data));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both elements are cancelled, since an operate request may still be pending when the
        // screen closes.
        VolleyUtil.getInstance().cancelPendingRequests(mOrderDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentOperateElement);
    }

    private void payResult(boolean isSuccess) {
        if (isSuccess) {
            refreshDetail();
            setResult(RESULT_OK);
        }
    }
}
