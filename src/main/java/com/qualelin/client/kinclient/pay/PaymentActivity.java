/*
 * Lets the user pay for one order with Alipay or WeChat and reports the outcome to the calling
 * screen. The order's id, name, description and price arrive as Intent extras in onCreate. Tapping
 * pay asks the server for a settlement record, decodes its text with CryptoUtils, and parses it
 * into the chosen provider's config. Alipay then pays through AlipayUtils, whose listener finishes
 * the screen. WeChat first registers an IWXAPI, fetches a prepay order and sends it to the WeChat
 * app; the result comes back later as a WechatPayEvent on EventBus. Each path finishes with
 * RESULT_OK and a KEY_PAY_COMPLETE flag.
 */
package com.qualelin.client.kinclient.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.gzzt.client.wxapi.WechatPayEvent;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.pay.alipay.AlipayUtils;
import com.qualelin.client.kinclient.pay.data.PaymentInfo;
import com.qualelin.client.kinclient.pay.data.WechatPayReq;
import com.qualelin.client.kinclient.pay.download.AlipaySettlementElement;
import com.qualelin.client.kinclient.pay.download.GetWechatPayElement;
import com.qualelin.client.kinclient.pay.download.WechatSettlementElement;
import com.qualelin.client.kinclient.pay.utils.CryptoUtils;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class PaymentActivity extends BaseSwipBackActivity {
    @BindView(R.id.id_alipay)
    View vAlipay;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.id_wechat)
    View vWechat;
    @BindView(R.id.cb_wechat)
    CheckBox cbWechat;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * Each request element below is also the key that onDestroy passes to cancelPendingRequests,
     * so it must stay the same object for the activity's lifetime.
     */
    private AlipaySettlementElement mAlipaySettlementElement;
    private WechatSettlementElement mWechatSettlementElement;
    /**
     * Stays null until a WeChat settlement parses; wechatPayProduct and getWechatPayInfo call it,
     * so setWechatPay must run before them.
     */
    private IWXAPI api;

    private GetWechatPayElement mGetWechatPayElement;
    private AlipayUtils alipayUtils;
    /**
     * These four are read once in onCreate and are null when the caller left out an extra.
     * mPayPrice is both shown on screen and passed to Alipay as the amount.
     */
    private String mPayId;
    private String mPayName;
    private String mPayDesc;
    private String mPayPrice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        // Binding has to come after setContentView, because it looks up views in the layout just
        // set.
        ButterKnife.bind(this);
        // Needed for onEvent to receive WechatPayEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        mPayId = getIntent().getStringExtra(PaymentUtil.KEY_PAY_ID);
        mPayName = getIntent().getStringExtra(PaymentUtil.KEY_PAY_NAME);
        mPayDesc = getIntent().getStringExtra(PaymentUtil.KEY_PAY_DESC);
        mPayPrice = getIntent().getStringExtra(PaymentUtil.KEY_PAY_PRICE);

        // initView uses the views bound above; initData and initAliPay must run before any pay tap
        // can reach the request elements or alipayUtils.
        initView();
        initData();
        initAliPay();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        // No extras are attached, so PaymentUtil.isPaySuccess reads false for a user who backs
        // out.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @OnClick(R.id.id_alipay)
    public void selectAlipay() {
        // The two checkboxes act as one radio pair: picking one row always clears the other.
        cbAlipay.setChecked(true);
        cbWechat.setChecked(false);
    }

    @OnClick(R.id.id_wechat)
    public void selectWechat() {
        cbAlipay.setChecked(false);
        cbWechat.setChecked(true);
    }

    @OnClick(R.id.btn_pay)
    public void pay() {
        // Taps that ResubmitUtil reports as repeats are dropped, so a double tap does not send a
        // second settlement request.
        if(ResubmitUtil.isRepeatClick()) {
            return;
        }

        // If neither box is checked, the tap does nothing.
        if (cbAlipay.isChecked()) {
            getAlipaySettlement();
        } else if (cbWechat.isChecked()) {
            getWechatSettlement();
        }
    }


    private void initView() {
        tvActionTitle.setText("支付方式");
        VisibleUtil.visible(vWechat);
        tv_price.setText(mPayPrice);
    }

    private void initData() {
        mAlipaySettlementElement = new AlipaySettlementElement();
        mWechatSettlementElement = new WechatSettlementElement();
        mGetWechatPayElement = new GetWechatPayElement();
    }

    private void initAliPay() {
        alipayUtils = new AlipayUtils(this);
        // payState 0 finishes as paid and 2 finishes as not paid. Any other value only hides the
        // dialog and leaves the user on this screen to try again.
        alipayUtils.setOnAlipayListener(new AlipayUtils.OnAlipayListener() {
            @Override
            public void onCheckFinished(boolean success) {

            }

            @Override
            public void onPayFinished(int payState, String payMsg) {
                dissmissLoadingDialog();
                if(payState == 0) {
                    // 支付成功
                    Intent intent = new Intent();
                    intent.putExtra(PaymentUtil.KEY_PAY_COMPLETE, true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (payState == 2) {
                    Intent intent = new Intent();
                    intent.putExtra(PaymentUtil.KEY_PAY_COMPLETE, false);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Creates and registers the WeChat API with the appId from the decoded settlement. Because it
     * runs on every WeChat settlement, api always holds the latest appId.
     */
    private void setWechatPay(final String appId) {
        api = WXAPIFactory.createWXAPI(this, appId);
        api.registerApp(appId);
    }

    /**
     * EventBus calls this by its name, onEvent, when the WeChat result screen posts a
     * WechatPayEvent; the event's flag becomes KEY_PAY_COMPLETE.
     */
    @SuppressWarnings("unused")
    public void onEvent(WechatPayEvent event) {
        Intent intent = new Intent();
        intent.putExtra(PaymentUtil.KEY_PAY_COMPLETE, event.isPaySuccess());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Fetches the Alipay settlement for mPayId. The loading dialog is dismissed in both callbacks,
     * before any parsing.
     */
    private void getAlipaySettlement() {
        showLoadingDialog();
        mAlipaySettlementElement.setParams(mPayId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mAlipaySettlementElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                // Parse, decode with the record's own key, then parse the plain text. A null or
                // empty result at any step falls through to the failure toast below.
                PaymentInfo paymentInfo = mAlipaySettlementElement.parseResponse(response);
                if (paymentInfo != null) {
                    String textInfo = CryptoUtils.decode(PaymentActivity.this, paymentInfo.getKey(), paymentInfo.getText());
                    if (!TextUtils.isEmpty(textInfo)) {
                        PaymentInfo.AlipayInfo alipayInfo = PaymentInfo.parseAlipayInfo(textInfo);
                        if (alipayInfo != null) {
                            alipayInfo.print();
                            alipayUtils.setPaymentConfig(alipayInfo.getAppId(), alipayInfo.getAccountNo(), alipayInfo.getAppRsa2());
                            alipayUtils.pay(mPayName, mPayDesc, mPayPrice, mPayId);
                            // Returning here skips the failure toast; the outcome arrives later
                            // through the AlipayUtils listener.
                            return;
                        }
                    }
                }
                ToastUtil.showToast(PaymentActivity.this,"获取支付信息失败");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, PaymentActivity.this);
            }
        }));
    }

    /**
     * Same flow as getAlipaySettlement, but the decoded text yields WeChat config.
     */
    private void getWechatSettlement() {
        showLoadingDialog();
        mWechatSettlementElement.setParams(mPayId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mWechatSettlementElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                PaymentInfo paymentInfo = mWechatSettlementElement.parseResponse(response);
                if (paymentInfo != null) {
                    String textInfo = CryptoUtils.decode(PaymentActivity.this, paymentInfo.getKey(), paymentInfo.getText());
                    if (!TextUtils.isEmpty(textInfo)) {
                        PaymentInfo.WXPayInfo wxPayInfo = PaymentInfo.parseWXPayInfo(textInfo);
                        if (wxPayInfo != null) {
                            wxPayInfo.print();
                            // The order matters: api must be registered before wechatPayProduct
                            // checks its supported level.
                            setWechatPay(wxPayInfo.getAppId());
                            wechatPayProduct();
                            return;
                        }
                    }
                }
                ToastUtil.showToast(PaymentActivity.this,"获取支付信息失败");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, PaymentActivity.this);
            }
        }));
    }

    private void wechatPayProduct() {
        // minimum WeChat API level that supports payment
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        // When the check fails, a toast is shown and no prepay request is sent.
        if (!isPaySupported) {
            ToastUtil.showToast(PaymentActivity.this, "请安装微信");
            return;
        }
        getWechatPayInfo();
    }

    private void getWechatPayInfo() {
        // A fresh dialog is shown, because the settlement callback has already dismissed the first
        // one.
        showLoadingDialog();
        mGetWechatPayElement.setParams(mPayId, mPayName);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetWechatPayElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                WechatPayReq wechatPayReq = mGetWechatPayElement.parseResponse(response);
                if (wechatPayReq != null) {
                    PayReq request = getPayReq(wechatPayReq);
                    // The WeChat app takes over from here. This screen stays open until onEvent
                    // delivers the result.
                    api.sendReq(request);
                } else {
                    ToastUtil.showToast(PaymentActivity.this, "获取支付信息失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, PaymentActivity.this);
            }
        }));
    }

    /**
     * All fields except packageValue are copied as the server returned them; packageValue is the
     * fixed value set here.
     */
    private PayReq getPayReq(WechatPayReq payReq) {
        PayReq req = new PayReq();
        req.appId = payReq.getAppid();
        req.packageValue = "Sign=WXPay";
        req.partnerId = payReq.getPartnerid();
        req.prepayId = payReq.getPrepayid();
        req.nonceStr = payReq.getNoncestr();
        req.timeStamp= payReq.getTimestamp();
        req.sign = payReq.getSign();
        return req;
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the toolbar arrow, so the caller gets an
        // identical result either way.
        back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bus registration and all three request keys are released here, so no network
        // callback or event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        VolleyUtil.getInstance().cancelPendingRequests(mAlipaySettlementElement);
        VolleyUtil.getInstance().cancelPendingRequests(mWechatSettlementElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetWechatPayElement);
    }
}
