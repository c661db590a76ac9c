/*
 * Shows the monthly-card renewal bill for one parking lot and plate number, lets the user pick how
 * many months to renew, and takes the payment. The parking id and plate come from the launching
 * Intent. The detail request is sent at start and again one second after the month count last
 * changed, and each response replaces mDetailInfo and refreshes the form. Submitting sends a pay
 * request whose reply either goes to PaymentUtil or, for a free order, straight to the result
 * query. The payment outcome returns through onActivityResult, and a confirmed result opens
 * ParkingResultActivity and closes this screen.
 */
package com.qualelin.client.kinclient.parking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.parking.data.MonthCardDetailInfo;
import com.qualelin.client.kinclient.parking.data.ParkingPayInfo;
import com.qualelin.client.kinclient.parking.data.ParkingResultInfo;
import com.qualelin.client.kinclient.parking.download.MonthCardDetailElement;
import com.qualelin.client.kinclient.parking.download.MonthCardPayElement;
import com.qualelin.client.kinclient.parking.download.ParkingResultElement;
import com.qualelin.client.kinclient.pay.PaymentUtil;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.math.BigDecimal;

/**
 * 月卡详情
 */
public class MonthCardDetailActivity extends BaseSwipBackActivity {
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.tv_plate_number)
    TextView tv_plate_number;
    @BindView(R.id.tv_parking_addr)
    TextView tv_parking_addr;
    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_payment)
    TextView tv_payment;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Carries message 1 to debounce month-count changes. The text watcher calls it, so it must be
     * assigned before et_num's text can change.
     */
    private Handler mHandler;

    private MonthCardDetailElement mMonthCardDetailElement;
    /**
     * Latest parsed detail response. It is null until a request succeeds, and again whenever a
     * response fails to parse; while it is null, submit refuses to pay.
     */
    private MonthCardDetailInfo mDetailInfo;
    private MonthCardPayElement mMonthCardPayElement;
    private ParkingResultElement mParkingResultElement;
    /**
     * Reply to the last pay request. getPayResult and the result-screen extras read its order id
     * and actual price, so it must be set before the payment completes.
     */
    private ParkingPayInfo mPayInfo;

    private String mId;                 // 停车场id
    private String mPlateNumber;        // 车牌号
    /**
     * Months to renew. The plus and minus buttons keep it between 1 and 60, and it is sent as a
     * string with both the detail and the pay request.
     */
    private int mNum = 1;               // 续费月数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_card_detail);
        ButterKnife.bind(this);

        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        mId = getIntent().getStringExtra("key_parking_id");
        mPlateNumber = getIntent().getStringExtra("key_plate_number");

        initActionBar();
        initView();
        initData();

        // The form stays hidden behind the loading view until the first detail response picks the
        // data view, the empty state or the error state.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getMonthCardDetail(true);
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps are ignored while a request is already in flight, so repeated taps do not queue
        // duplicate detail requests.
        if (mLoadStateView.isLoading()) return;
        mLoadStateView.loading();
        getMonthCardDetail(true);
    }

    // 减号
    @OnClick(R.id.tv_num_sub)
    public void numSub() {
        if (mNum > 1) {
            mNum--;
            // Setting the text fires the watcher, which schedules the detail refresh for the new
            // count.
            et_num.setText(String.valueOf(mNum));
        } else {
            ToastUtil.showToastShort(this, "当前已经是最小续费月数");
        }
    }

    // 加号
    @OnClick(R.id.tv_num_add)
    public void numAdd() {
        if (mNum < 60) {
            mNum++;
            et_num.setText(String.valueOf(mNum));
        } else {
            ToastUtil.showToastShort(this, "当前已经是最大续费月数");
        }
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // Drops taps that come too soon after the previous one, as judged by ResubmitUtil.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        if (mDetailInfo == null) {
            ToastUtil.showToast(this, "未找到缴费数据");
        } else {
            monthCardPay();
        }
    }

    private void initActionBar() {
        tvActionTitle.setText("缴费明细");
    }

    private void initView() {
        // 月数输入框加监听，停止变化1秒后重新请求详情
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field counts as one month without rewriting the text. "0" is replaced
                // by "1", and that rewrite re-enters this watcher with "1".
                String num = s.toString().trim();
                if (TextUtils.isEmpty(num)) {
                    mNum = 1;
                } else {
                    if (num.equals("0")) {
                        mNum = 1;
                        et_num.setText("1");
                    } else {
                        mNum = Integer.parseInt(num);
                    }
                }
                // Each change cancels the pending refresh and schedules a new one, so a run of
                // taps inside one second sends a single request. For example, going 1 to 2 to 3
                // quickly requests only 3 months.
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        // The field cannot take focus, so its value changes only through the plus and minus
        // buttons.
        et_num.setFocusable(false);

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    getMonthCardDetail(false);
                }
            }
        };
    }

    private void initData() {
        mMonthCardDetailElement = new MonthCardDetailElement();
        mMonthCardPayElement = new MonthCardPayElement();
        mParkingResultElement = new ParkingResultElement();
    }

    /**
     * 请求月卡详情
     */
    private void getMonthCardDetail(final boolean isFirst) {
        // Refreshes after the first load use a dialog instead of the full-screen loading view,
        // because the form is already visible.
        if (!isFirst) {
            showLoadingDialog();
        }

        mMonthCardDetailElement.setParams(CacheUtil.getProjectId(), mId, mPlateNumber, String.valueOf(mNum));
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mMonthCardDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isFirst) {
                    dissmissLoadingDialog();
                }

                // The response replaces the stored detail even when it parses to null, which
                // switches the screen to the empty state.
                mDetailInfo = mMonthCardDetailElement.parseResponse(response);
                if (mDetailInfo != null) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);

                    showDetail(mDetailInfo);
                } else {
                    VisibleUtil.visible(mLoadStateView);
                    VisibleUtil.gone(mUiContainer);

                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isFirst) {
                    dissmissLoadingDialog();
                }

                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);

                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, MonthCardDetailActivity.this));
            }
        }));
    }

    /**
     * 显示月卡信息
     */
    private void showDetail(MonthCardDetailInfo info) {
        if (info != null) {
            tv_plate_number.setText(info.getCarNum());
            tv_parking_addr.setText(info.getParkingAddress());
            tv_payment.setText(PriceFormatUtil.formatPrice(info.getPayMoney(), 2));

            // Unit price is the total divided by the renewal count, rounded half-up to two places:
            // a total of 250 over 3 months gives 83.33. If the conversion or division throws, the
            // label shows an empty price.
            String price = "";
            try {
                price = PriceFormatUtil.convertBigDecimal(info.getPayMoney())
                        .divide(new BigDecimal(info.getRenewalNum()), 2, BigDecimal.ROUND_HALF_UP).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_price.setText(String.format("(%s元/月)", price));
        }
    }

    private void monthCardPay() {
        // The button stays disabled until the pay request answers either way, which blocks a
        // second pay request for the same bill.
        btn_submit.setEnabled(false);

        showLoadingDialog();
        mMonthCardPayElement.setParams(CacheUtil.getProjectId(), mId, mPlateNumber, String.valueOf(mNum));
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mMonthCardPayElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                btn_submit.setEnabled(true);

                mPayInfo = mMonthCardPayElement.parseResponse(response);
                if (mPayInfo != null) {
                    // An empty or non-positive actual price skips the payment call. An isFree
                    // value of "2" goes straight to the result query; any other value only shows a
                    // toast. If the reply does not parse, nothing is shown.
                    if (TextUtils.isEmpty(mPayInfo.getActualPrice())
                            || PriceFormatUtil.convertFloat(mPayInfo.getActualPrice()) <= 0) {

                        // 2:免费
                        if ("2".equals(mPayInfo.getIsFree())) {
                            payResult(true);
                        } else {
                            ToastUtil.showToast(MonthCardDetailActivity.this, "亲，当前实付金额为0，您无需缴费");
                        }
                    } else {
                        // The outcome of this payment arrives later through onActivityResult.
                        PaymentUtil.pay(MonthCardDetailActivity.this, mPayInfo.getPayId(), "月卡缴费",
                                "月卡缴费", mPayInfo.getActualPrice());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                btn_submit.setEnabled(true);
                VolleyErrorHelper.handleError(error, MonthCardDetailActivity.this);
            }
        }));
    }

    /**
     * Asks the server for the order's payment state. It reads mPayInfo, so it runs only after a
     * pay reply has been parsed.
     */
    private void getPayResult() {
        showLoadingDialog();
        mParkingResultElement.setParams(mPayInfo.getOrderId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mParkingResultElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();

                ParkingResultInfo info = mParkingResultElement.parseResponse(response);
                if (info != null) {
                    // Only the code "000" counts as paid. On success, the result screen gets the
                    // order id, the price, the pay date and a description, and this screen closes.
                    if ("000".equals(info.getPayResult())) {
                        Intent intent = new Intent(MonthCardDetailActivity.this, ParkingResultActivity.class);
                        intent.putExtra("key_order_id", mPayInfo.getOrderId());
                        intent.putExtra("key_order_price", mPayInfo.getActualPrice());
                        // The delivery-named extras carry payment data here: the pay date, a fixed
                        // label and the month and lot description.
                        intent.putExtra("key_delivery_phone", info.getPayDate());
                        intent.putExtra("key_delivery_name", "商品信息:");
                        intent.putExtra("key_delivery_addr", getPayDesc());
                        startActivity(intent);

                        finish();
                    } else {
                        ToastUtil.showToast(MonthCardDetailActivity.this, "月卡缴费支付失败");
                    }
                } else {
                    ToastUtil.showToast(MonthCardDetailActivity.this, "未找到月卡缴费支付结果");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, MonthCardDetailActivity.this);
            }
        }));
    }

    private String getPayDesc() {
        // For 3 months and a lot address shown as "A", this yields "3个月 A月卡". The address is read
        // from the label that showDetail filled.
        return String.format("%d个月 %s月卡", mNum, tv_parking_addr.getText().toString());
    }

    // 支付结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that PaymentUtil recognises as its own payment result are handled; all
        // others are ignored.
        if (PaymentUtil.isPayResult(requestCode, resultCode, data)) {
            payResult(PaymentUtil.isPaySuccess(data));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops any queued debounce refresh so it cannot fire after destruction, then cancels the
        // outstanding requests of all three elements.
        mHandler.removeCallbacksAndMessages(null);
        VolleyUtil.getInstance().cancelPendingRequests(mMonthCardDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mMonthCardPayElement);
        VolleyUtil.getInstance().cancelPendingRequests(mParkingResultElement);
    }

    private void payResult(boolean isSuccess) {
        // A failed or cancelled payment does nothing here. On success, the OK result is recorded
        // before the query runs, whatever the query later reports.
        if (isSuccess) {
            setResult(RESULT_OK);

            // 查询支付结果，成功后跳转到结果页面
            getPayResult();
        }
    }
}
