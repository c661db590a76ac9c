/*
 * Shows one order's detail screen. onCreate reads the order id from the launching Intent, shows
 * the loading state and requests the detail through Volley. showDetails flattens the parsed
 * response into a typed row list for the RecyclerView adapter and fills up to two action buttons.
 * buttonOperate dispatches a button tap on its type: it sends a direct operate request, starts
 * payment, or opens a follow-up screen with request code 121. Each successful operation, returned
 * OK result or successful payment reloads the detail through refreshDetail and sets RESULT_OK so
 * the caller can refresh too.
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
import com.qualelin.client.kinclient.order.adapter.OrderDetailRecyclerAdapter;
import com.qualelin.client.kinclient.order.data.OrderDetailInfo;
import com.qualelin.client.kinclient.order.download.OrderDetailElement;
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

/** 订单详情 */
public class OrderDetailActivity extends BaseSwipBackActivity {

    /*************** UI ***************/
    @BindView(R.id.tv_action_bar_title) TextView tvActionTitle;
    /**
     * Covers the content while loading, empty or failed; the binding routes a click on it to
     * reload, so an empty or failed state can be retried by tapping.
     */
    @BindView(R.id.layout_loading_status) LoadStateView mLoadStateView;
    /**
     * Shown only after a response parses to a non-null detail; refreshDetail hides it again while
     * reloading.
     */
    @BindView(R.id.layout_ui_container) View mUiContainer;
    /**
     * Pulling is disabled in initView; only the inner RecyclerView is used as the list.
     */
    @BindView(R.id.listview_pull_to_refresh) PullToRefreshRecyclerView pullToRefresh;
    /**
     * Container of the bottom action buttons, gone whenever the combined button list is empty.
     */
    @BindView(R.id.id_operate) View vOperate;
    /**
     * Only two slots exist, so showDetails shows at most the first two entries of the combined
     * button list and ignores the rest.
     */
    @BindViews({R.id.btn_1, R.id.btn_2}) Button[] btnOperates;

    private RecyclerView recyclerView;
    /**
     * Receives one flat list whose rows are told apart by the setDateType values 1 to 4 set in
     * showDetails.
     */
    private OrderDetailRecyclerAdapter mAdapter;

    /*************** data ***************/
    private String mId;
    /**
     * Written from the tapped view's tag in the adapter's phone listener and read again when the
     * dialog is confirmed, so the number dialed is the last one tapped.
     */
    private String mPhoneNumber;

    /**
     * Overwritten by every detail response, with null when parsing fails, so buttonOperate checks
     * it before use.
     */
    private OrderDetailInfo mDetailInfo;
    /**
     * Both elements are reused for every request, with setParams called before each one, and are
     * handed to cancelPendingRequests in onDestroy.
     */
    private OrderDetailElement mOrderDetailElement;
    private IncidentOperateElement mIncidentOperateElement;

    /*************** other ***************/
    private BaseConfirmDialog mConfirmDialog;
    /**
     * One listener is shared by both buttons; it reads the ButtonInfo that showDetails stored as
     * each button's tag.
     */
    private View.OnClickListener mOperateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_detail);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        // Binding has to happen before initView, which uses the bound fields.
        ButterKnife.bind(this);

        // Read once; every detail and operate request reuses this id, and child screens receive it
        // as well.
        mId = getIntent().getStringExtra("key_order_id");
        initView();
        // initData must run before getOrderDetail below, which calls setParams on
        // mOrderDetailElement.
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
        // A tap while a request is already in flight is ignored, so repeated taps cannot queue
        // duplicate detail requests.
        if (mLoadStateView.isLoading()) return;
        mLoadStateView.loading();
        getOrderDetail();
    }

    private void initView() {
        tvActionTitle.setText("订单详情");

        //刷新设置
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new OrderDetailRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setCallPhoneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores the number as the view's tag; a null or empty tag opens no
                // dialog.
                mPhoneNumber = (String) v.getTag();
                if (!TextUtils.isEmpty(mPhoneNumber)) {
                    // The single dialog is reused, so its info text is replaced with the current
                    // number on each tap.
                    mConfirmDialog.setConfirmInfo(mPhoneNumber);
                    mConfirmDialog.show();
                }
            }
        });

        mOperateListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is null only when it was never set, and such a click does nothing.
                IncidentDetailInfo.ButtonInfo buttonInfo = (IncidentDetailInfo.ButtonInfo) v.getTag();
                if (buttonInfo != null) {
                    buttonOperate(buttonInfo);
                }
            }
        };

        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("您是否需要拨打以下电话？");
        mConfirmDialog.setConfirmInfo("");
        mConfirmDialog.setConfirmButton("取消", "拨打");
        mConfirmDialog.setInfoGravity(Gravity.CENTER);
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean flag) {
                // Dialing needs both a true flag and a non-empty number; any other combination
                // just closes the dialog.
                if (flag && !TextUtils.isEmpty(mPhoneNumber)) {
                    SystemCallUtil.callUp(OrderDetailActivity.this, mPhoneNumber);
                }
            }
        });
    }

    private void initData() {
        mOrderDetailElement = new OrderDetailElement();
        mIncidentOperateElement = new IncidentOperateElement();
    }

    private void getOrderDetail() {
        mOrderDetailElement.setParams(mId);
        // On success the parsed result either fills the UI or shows the empty state; on error the
        // load view shows the Volley error message.
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mOrderDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mDetailInfo = mOrderDetailElement.parseResponse(response);
                if (mDetailInfo != null) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    showDetails();
                } else {
                    // The content container stays hidden, and tapping the empty view retries
                    // through reload.
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(volleyError, OrderDetailActivity.this));
            }
        }));
    }

    /**
     * Rows are added in a fixed order: the detail header (type 2), each non-null sub-product (type
     * 3), a payment summary built from header fields (type 4), the transaction entries, then a
     * plain type 1 row. After that the button bar is filled.
     */
    private void showDetails() {
        List<BaseDataInfo> data = new ArrayList<>();

        if (mDetailInfo != null) {
            if(mDetailInfo.getDetailInfo() != null){
                mDetailInfo.getDetailInfo().setDateType(2);
                data.add(mDetailInfo.getDetailInfo());

                if(mDetailInfo.getDetailInfo().getSubProductInfoList() != null) {
                    for(int i = 0; i < mDetailInfo.getDetailInfo().getSubProductInfoList().size(); i++) {
                        OrderDetailInfo.ProductInfo productInfo = mDetailInfo.getDetailInfo().getSubProductInfoList().get(i);
                        if(productInfo != null) {
                            productInfo.setDateType(3);
                            data.add(productInfo);
                        }
                    }
                }

                // The payment row is assembled locally from the header's cost, ids, count, coupon
                // and postage strings, not taken from the response as a ready-made object.
                OrderDetailInfo.PaymentInfo paymentInfo = new OrderDetailInfo.PaymentInfo();
                paymentInfo.setDateType(4);
                paymentInfo.setActualCost(mDetailInfo.getDetailInfo().getActualCost());
                paymentInfo.setActualId(mDetailInfo.getDetailInfo().getActualId());
                paymentInfo.setId(mDetailInfo.getDetailInfo().getId());
                paymentInfo.setTotalNum(mDetailInfo.getDetailInfo().getTotalNum());

                //使用券优惠
                paymentInfo.setCouponCostStr(mDetailInfo.getDetailInfo().getCouponCostStr());

                //支付邮费
                paymentInfo.setPostageCostStr(mDetailInfo.getDetailInfo().getPostageCostStr());

                data.add(paymentInfo);

            }
            if(mDetailInfo.getTransactionList() != null) {
                for (int i = 0; i < mDetailInfo.getTransactionList().size(); i++) {
                    // Transaction entries go into the list unchanged, including any null elements.
                    data.add(mDetailInfo.getTransactionList().get(i));
                }
            }

            // Added whether or not the header exists, so the list always ends with this type 1
            // row.
            data.add(new BaseDataInfo(1));

            //按钮信息，处理自取二维码
            List<IncidentDetailInfo.ButtonInfo> buttons = new ArrayList<>();
            // A local pickup QR button of type "1001" is put first when the product type is "2"
            // and the sub-status is "4". Being first, it takes the btn_1 slot, and the server's
            // buttons follow it.
            if(mDetailInfo.getDetailInfo() != null && "2".equals(mDetailInfo.getDetailInfo().getProductType())
                    && "4".equals(mDetailInfo.getDetailInfo().getSubStatus())) {
                IncidentDetailInfo.ButtonInfo buttonInfo = new IncidentDetailInfo.ButtonInfo();
                buttonInfo.setButtonType("1001");
                buttonInfo.setOperateName("自取二维码");
                buttons.add(buttonInfo);
            }

            if(mDetailInfo.getOperateButtonList() != null && mDetailInfo.getOperateButtonList().size() > 0) {
                buttons.addAll(mDetailInfo.getOperateButtonList());
            }

            if(buttons.size() > 0) {
                VisibleUtil.visible(vOperate);
                // Example: with three buttons, btn_1 and btn_2 show the first two. With one
                // button, btn_2 is hidden. A null entry hides its own slot without shifting the
                // entries after it.
                for(int i = 0; i < btnOperates.length; i++) {
                    if(i < buttons.size()) {
                        IncidentDetailInfo.ButtonInfo buttonInfo = buttons.get(i);
                        if(buttonInfo != null) {
                            VisibleUtil.visible(btnOperates[i]);
                            btnOperates[i].setText(buttonInfo.getOperateName());
                            btnOperates[i].setOnClickListener(mOperateListener);
                            // mOperateListener reads this tag back to decide what the tap does.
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
        // The adapter is handed the new list on every call, replacing the rows from the previous
        // load.
        mAdapter.setList(data);
    }

    /** 工单操作 */
    private void incidentOperate(final IncidentDetailInfo.ButtonInfo buttonInfo) {
        // The dialog is dismissed in both the success and the error callback.
        showLoadingDialog();
        // Only the order id and the button's operate id carry data here; the other arguments are
        // empty strings and zero.
        mIncidentOperateElement.setParams(mId, buttonInfo.getOperateId(), "", "", 0);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mIncidentOperateElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(OrderDetailActivity.this, buttonInfo.getOperateName() + "成功");
                // The screen reloads to show the new state, and RESULT_OK tells the caller the
                // order changed.
                refreshDetail();
                setResult(RESULT_OK);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(volleyError, OrderDetailActivity.this);
            }
        }));
    }

    /** 按钮操作 */
    private void buttonOperate(IncidentDetailInfo.ButtonInfo buttonInfo) {
        if(buttonInfo != null) {
            // Types that match none of the branches below do nothing.
            if("01".equals(buttonInfo.getButtonType())) {
                //01:直接提交操作
                incidentOperate(buttonInfo);
            } else if("02".equals(buttonInfo.getButtonType())) {
                //02:支付
                if(mDetailInfo != null && mDetailInfo.getDetailInfo() != null) {
                    // A cost above zero goes to PaymentUtil.pay, with the title used for both text
                    // arguments and the cost as a string. A cost of zero or less skips payment and
                    // acts as a success, so a 0 cost simply reloads the detail.
                    if(mDetailInfo.getDetailInfo().getActualCost() > 0) {
                        PaymentUtil.pay(this, mDetailInfo.getDetailInfo().getActualId(), mDetailInfo.getDetailInfo().getTitle(),
                                mDetailInfo.getDetailInfo().getTitle(), mDetailInfo.getDetailInfo().getActualCost()+"");
                    } else {
                        payResult(true);
                    }
                }
            } else if("03".equals(buttonInfo.getButtonType())) {
                //03:评价
                Intent i = new Intent(OrderDetailActivity.this, RepairEvaluateActivity.class);
                i.putExtra("key_incident_id", mId);
                i.putExtra("key_incident_operate", buttonInfo);
                if(mDetailInfo != null && mDetailInfo.getDetailInfo() != null) {
                    i.putExtra("key_merchant_id", mDetailInfo.getDetailInfo().getMerchantId());
                }
                // Request code 121 is shared by the evaluate, after-sales and express screens, so
                // onActivityResult handles their OK results the same way.
                startActivityForResult(i, 121);
            } else if("13".equals(buttonInfo.getButtonType())) {
                //13:査看售后
                Intent intent = new Intent(this, OrderAftermarketActivity.class);
                intent.putExtra("key_incident_id", mId);
                intent.putExtra("key_incident_operate", buttonInfo);
                startActivityForResult(intent, 121);
            } else if("14".equals(buttonInfo.getButtonType())) {
                //14:填写售后快递单
                Intent intent = new Intent(this, OrderExpressActivity.class);
                intent.putExtra("key_incident_id", mId);
                intent.putExtra("key_incident_operate", buttonInfo);
                startActivityForResult(intent, 121);
            } else if("1001".equals(buttonInfo.getButtonType())) {
                //自取二维码
                Intent intent = new Intent(this, OrderQrCodeActivity.class);
                intent.putExtra("key_order_id", mId);
                if(mDetailInfo != null && mDetailInfo.getDetailInfo() != null) {
                    intent.putExtra("key_product_type", mDetailInfo.getDetailInfo().getProductType());
                    intent.putExtra("key_page_title", mDetailInfo.getDetailInfo().getTitle());
                }
                // Started without a result, so returning from the QR screen does not reload the
                // detail.
                startActivity(intent);
            }
        }
    }

    /** 刷新订单详情 */
    private void refreshDetail() {
        // Unlike reload, this also swaps the content out for the loading view before requesting
        // again.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getOrderDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from the screens started with code 121 reloads the detail and passes
        // RESULT_OK on to this screen's caller.
        if(((121 == requestCode)) && RESULT_OK == resultCode) {
            //操作完成
            refreshDetail();
            setResult(RESULT_OK);
        }
        // This check runs on every result, including code 121, and PaymentUtil.isPayResult decides
        // whether the intent is a payment outcome.
        if(!PaymentUtil.isPayResult(requestCode, resultCode, data)) return;
        boolean paySuccess = PaymentUtil.isPaySuccess(data);
        payResult(paySuccess);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops callbacks from requests still queued for this screen after it is gone.
        VolleyUtil.getInstance().cancelPendingRequests(mOrderDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentOperateElement);
    }

    /** 支付结果 */
    private void payResult(boolean paySuccess) {
        // A failed payment leaves the screen and the result unchanged.
        if(paySuccess) {
            refreshDetail();
            setResult(RESULT_OK);
        }
    }

}
