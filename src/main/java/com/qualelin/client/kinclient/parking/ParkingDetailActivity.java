/*
 * Shows one parking record for a plate number and drives its payment. onCreate reads the intent
 * extras, shows the loading state and requests the record; a parsed record fills the detail views
 * and, depending on the order type, starts either a countdown that reloads the record when it ends
 * or a count-up of overtime minutes. The submit button posts a pay request. A positive actual
 * price goes to PaymentUtil, whose result comes back through onActivityResult, while a free order
 * goes straight to the payment result query. A successful result query opens ParkingResultActivity
 * and closes this screen. The three request elements are created once in initData and reused for
 * every request, so initData must run before any request.
 */
package com.qualelin.client.kinclient.parking;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.parking.data.ParkingPayInfo;
import com.qualelin.client.kinclient.parking.data.ParkingRecordInfo;
import com.qualelin.client.kinclient.parking.data.ParkingResultInfo;
import com.qualelin.client.kinclient.parking.download.ParkingPayElement;
import com.qualelin.client.kinclient.parking.download.ParkingRecordElement;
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

public class ParkingDetailActivity extends BaseSwipBackActivity {
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;// 当前页面加载状态视图
    @BindView(R.id.layout_ui_container)
    View mUiContainer;// 当前页面需要隐藏显示部分的根视图
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;// 顶部ActionBar标题控件
    @BindView(R.id.tv_plate_number)
    TextView tv_plate_number;
    @BindView(R.id.tv_parking_addr)
    TextView tv_parking_addr;
    @BindView(R.id.tv_entry_time)
    TextView tv_entry_time;
    @BindView(R.id.tv_stop_time)
    TextView tv_stop_time;
    @BindView(R.id.tv_fee)
    TextView tv_fee;
    @BindView(R.id.tv_payment)
    TextView tv_payment;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.id_over_time)
    View v_over_time;
    @BindView(R.id.tv_over_time)
    TextView tv_over_time;
    @BindView(R.id.tv_notice)
    TextView tv_notice;

    private String mId;
    private String mPlateNumber;
    private ParkingRecordElement mParkingRecordElement;
    private ParkingPayElement mParkingPayElement;
    private ParkingResultElement mParkingResultElement;
    /**
     * Latest parsed record; null until a load succeeds, and read by submit and parkingPay for the
     * pay parameters.
     */
    private ParkingRecordInfo mRecordInfo;
    /**
     * Set from the pay response; getPayResult reads its order id, so it must be non-null before a
     * payment result query.
     */
    private ParkingPayInfo mPayInfo;
    /**
     * At most one timer runs: showDetail cancels the previous one before creating another, and
     * onDestroy cancels the last one.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Overtime in minutes as sent with the record; the order-type-3 count-up adds elapsed minutes
     * to this base.
     */
    private int mOverTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        // getStringExtra returns null for an absent extra, so a missing plate is sent as null in
        // every request.
        mId = getIntent().getStringExtra("key_parking_id");
        mPlateNumber = getIntent().getStringExtra("key_plate_number");

        initActionBar();
        initView();
        initData();
        // The content stays hidden until getParkingRecord receives a non-null record.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getParkingRecord();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that PaymentUtil recognizes as payment returns are handled; a failed
        // payment leads to no further action.
        if (PaymentUtil.isPayResult(requestCode, resultCode, data)) {
            payResult(PaymentUtil.isPaySuccess(data));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled per element, and the timer is stopped so its onFinish
        // cannot start a reload after the screen is gone.
        VolleyUtil.getInstance().cancelPendingRequests(mParkingRecordElement);
        VolleyUtil.getInstance().cancelPendingRequests(mParkingPayElement);
        VolleyUtil.getInstance().cancelPendingRequests(mParkingResultElement);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    private void initActionBar() {
        tvActionTitle.setText("停车明细");
    }

    private void initView() {

    }

    private void initData() {
        mParkingRecordElement = new ParkingRecordElement();
        mParkingPayElement = new ParkingPayElement();
        mParkingResultElement = new ParkingResultElement();
    }

    private void getParkingRecord() {
        // The same element is reused on every load and reload, with its params set again each time
        // from the cached project id and the plate.
        mParkingRecordElement.setParams(CacheUtil.getProjectId(), mPlateNumber);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mParkingRecordElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null parse result counts as no record and shows the empty state.
                mRecordInfo = mParkingRecordElement.parseResponse(response);
                if (null != mRecordInfo) {
                    // 显示主数据
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    showDetail();
                } else {
                    // 数据为空
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failure message goes into the load-state view, and tapping that view retries
                // through reload.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ParkingDetailActivity.this));
            }
        }));
    }

    private void showDetail() {
        if (null != mRecordInfo) {
            tv_plate_number.setText(mRecordInfo.getPlate());
            tv_parking_addr.setText(mRecordInfo.getParkingAddress());
            tv_entry_time.setText(mRecordInfo.getStartDate());
            tv_stop_time.setText(mRecordInfo.getParkingHourLong());
            // The fee and the amount to pay both show the record fee, formatted with two decimals.
            tv_fee.setText("¥" + PriceFormatUtil.formatPrice(mRecordInfo.getFee(), 2));
            tv_payment.setText("¥" + PriceFormatUtil.formatPrice(mRecordInfo.getFee(), 2));
            tv_tips.setText(mRecordInfo.getParkingDesc());

            // 2 超时倒计时 3 超时
            if ("2".equals(mRecordInfo.getOrderType())) {
                // 超时倒计时
                tvActionTitle.setText("超时倒计时");
                VisibleUtil.visible(v_over_time);
                VisibleUtil.visible(tv_notice);
                VisibleUtil.gone(btn_submit);
                tv_notice.setText(mRecordInfo.getNotice());
                mOverTime = mRecordInfo.getOverTime();
                // getTimeStr reads its argument as minutes, so 125 shows 02:05.
                tv_over_time.setText(getTimeStr(mOverTime));
                if (null != mCountDownTimer) {
                    mCountDownTimer.cancel();
                }
                // Counts down the overtime minutes plus 55 s and ticks every 30 s. With mOverTime
                // 5, the length is 5*60*1000+55*1000 = 355000 ms, and the first tick's 355 s shows
                // 00:05. When it ends, the record is reloaded, which may move the screen to
                // another order type.
                mCountDownTimer = new CountDownTimer(mOverTime * 60 * 1000 + 55 * 1000, 30 * 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Remaining seconds are cut down to whole minutes, so the display changes
                        // only when a full minute has passed.
                        int seconds = (int) (millisUntilFinished / 1000);
                        tv_over_time.setText(getTimeStr(seconds / 60));
                    }

                    @Override
                    public void onFinish() {
                        VisibleUtil.visible(mLoadStateView);
                        VisibleUtil.gone(mUiContainer);
                        mLoadStateView.loading();
                        getParkingRecord();
                    }
                };
                mCountDownTimer.start();
            } else {
                if ("3".equals(mRecordInfo.getOrderType())) {
                    // 超时
                    tvActionTitle.setText("超时");
                    VisibleUtil.visible(v_over_time);
                    VisibleUtil.visible(tv_notice);
                    // Unlike the countdown state, the overtime state keeps the pay button visible.
                    VisibleUtil.visible(btn_submit);
                    tv_notice.setText(mRecordInfo.getNotice());
                    mOverTime = mRecordInfo.getOverTime();
                    tv_over_time.setText(getTimeStr(mOverTime));
                    if (null != mCountDownTimer) {
                        mCountDownTimer.cancel();
                    }
                    // Counts up instead: the one-year timer ticks every second and is used only
                    // for its elapsed time, and its onFinish does nothing.
                    mCountDownTimer = new CountDownTimer(365L * 24 * 60 * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            long limitMilliseconds = 365L * 24 * 60 * 60 * 1000;
                            // Elapsed whole minutes since the timer started. After 90 s, spend is
                            // 1, so an overtime of 10 shows 00:11.
                            int spend = (int) ((limitMilliseconds - millisUntilFinished) / 1000 / 60);
                            tv_over_time.setText(getTimeStr(mOverTime + spend));
                        }

                        @Override
                        public void onFinish() {

                        }
                    };
                    mCountDownTimer.start();
                } else {
                    VisibleUtil.gone(v_over_time);
                    VisibleUtil.gone(tv_notice);
                    VisibleUtil.visible(btn_submit);
                }
            }
        }
    }

    private String getTimeStr(int time) {
        // Splits minutes into hours and minutes; 6000 minutes prints as 100:00, so the hour part
        // can exceed two digits.
        return String.format("%02d:%02d", time / 60, time % 60);
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps while a load is running are ignored, so this only queues a record request when none
        // is in progress.
        if (mLoadStateView.isLoading()) return;
        mLoadStateView.loading();
        getParkingRecord();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // Rapid repeat taps are dropped before the record check.
        if (ResubmitUtil.isRepeatClick()) return;
        if (null == mRecordInfo) {
            ToastUtil.showToast(this, "未找到停车记录");
            return;
        }
        parkingPay();
    }

    /**
     * 停车缴费
     */
    private void parkingPay() {
        // The button stays disabled until the pay request answers, and it is re-enabled on both
        // success and error.
        btn_submit.setEnabled(false);
        showLoadingDialog();
        // Pay params combine the project id and plate with the loaded record's start and end
        // dates, fee and order id.
        mParkingPayElement.setParams(CacheUtil.getProjectId(), mPlateNumber, mRecordInfo.getStartDate(), mRecordInfo.getEndDate(), mRecordInfo.getFee(), mRecordInfo.getOrderID());
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mParkingPayElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                btn_submit.setEnabled(true);
                // A null parse leaves the screen unchanged and shows no message.
                mPayInfo = mParkingPayElement.parseResponse(response);
                if (null != mPayInfo) {
                    if (!TextUtils.isEmpty(mPayInfo.getActualPrice()) && !(PriceFormatUtil.convertFloat(mPayInfo.getActualPrice()) <= 0)) {
                        // 实付金额大于0进行支付
                        PaymentUtil.pay(ParkingDetailActivity.this, mPayInfo.getPayId(), "停车缴费", "停车缴费", mPayInfo.getActualPrice());
                    } else {
                        // 实付金额为空或不大于0，若免费则支付成功，否则提示无需缴费
                        if ("2".equals(mPayInfo.getIsFree())) {
                            // A free order is handled like a successful external payment and goes
                            // straight to the result query.
                            payResult(true);
                        } else {
                            ToastUtil.showToast(ParkingDetailActivity.this, "亲，当前实付金额为0，您无需缴费");
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                btn_submit.setEnabled(true);
                VolleyErrorHelper.handleError(error, ParkingDetailActivity.this);
            }
        }));
    }

    /**
     * 获取支付结果
     */
    private void getPayResult() {
        showLoadingDialog();
        // Relies on mPayInfo having been set by the preceding pay response.
        mParkingResultElement.setParams(mPayInfo.getOrderId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mParkingResultElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ParkingResultInfo result = mParkingResultElement.parseResponse(response);
                if (null != result) {
                    // 成功
                    if ("000".equals(result.getPayResult())) {
                        // Only result code "000" counts as paid. The result screen receives the
                        // order id, actual price, pay date, a plate label and the plate, and this
                        // screen then closes.
                        Intent intent = new Intent(ParkingDetailActivity.this, ParkingResultActivity.class);
                        intent.putExtra("key_order_id", mPayInfo.getOrderId());
                        intent.putExtra("key_order_price", mPayInfo.getActualPrice());
                        intent.putExtra("key_delivery_phone", result.getPayDate());
                        intent.putExtra("key_delivery_name", "车牌号码:");
                        intent.putExtra("key_delivery_addr", mPlateNumber);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(ParkingDetailActivity.this, "停车缴费支付失败");
                    }
                } else {
                    ToastUtil.showToast(ParkingDetailActivity.this, "未找到停车缴费支付结果");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, ParkingDetailActivity.this);
            }
        }));
    }

    private void payResult(boolean result) {
        if (result) {
            // RESULT_OK is set before the query, so the caller sees success even if the query then
            // fails or reports a failed payment; a false result does nothing.
            setResult(RESULT_OK);
            getPayResult();
        }
    }
}
