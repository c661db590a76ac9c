/*
 * Shows the outcome screen after a payment, filling labels from Intent extras read in onCreate and
 * offering navigation onward. initView picks reservation or order wording from the
 * key_is_reservation flag, and list or detail wording from whether an order id was passed.
 * detail() follows the same two choices to open one of four order screens. A QR code button is
 * made visible only for non-reservation orders whose product type is "2", and it opens
 * OrderQrCodeActivity with the order id and type.
 */
package com.qualelin.client.kinclient.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.order.OrderDetailActivity;
import com.qualelin.client.kinclient.order.OrderListActivity;
import com.qualelin.client.kinclient.order.OrderQrCodeActivity;
import com.qualelin.client.kinclient.order.ReservationOrderDetailActivity;
import com.qualelin.client.kinclient.order.ReservationOrderListActivity;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;

/**
 * Extends the swipe-back base activity; ButterKnife injects views into the package-visible fields
 * below.
 */
public class PayResultActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title) TextView tvActionTitle;

    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_phone) TextView tv_phone;
    @BindView(R.id.tv_addr) TextView tv_addr;
    @BindView(R.id.tv_price) TextView tv_price;
    @BindView(R.id.tv_detail) TextView tv_detail;
    @BindView(R.id.tv_name_tag) TextView tv_name_tag;
    @BindView(R.id.tv_addr_tag) TextView tv_addr_tag;
    @BindView(R.id.btn_qr_code) Button btn_qr_code;
    /**
     * All of these are filled once from Intent extras in onCreate, and a missing extra leaves its
     * field null; mOrderId and mProductType are only tested with null-tolerant checks.
     */
    private String mOrderId, mOrderPrice, mDeliveryName, mDeliveryPhone, mDeliveryAddr, mProductType;
    private boolean isReservation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        // bind must run before initView, which writes to the injected views; the extras are read
        // before initView for the same reason.
        ButterKnife.bind(this);
        mOrderId = getIntent().getStringExtra("key_order_id");
        mOrderPrice = getIntent().getStringExtra("key_order_price");
        mDeliveryName = getIntent().getStringExtra("key_delivery_name");
        mDeliveryPhone = getIntent().getStringExtra("key_delivery_phone");
        mDeliveryAddr = getIntent().getStringExtra("key_delivery_addr");
        isReservation = getIntent().getBooleanExtra("key_is_reservation", false);
        mProductType = getIntent().getStringExtra("key_product_type");
        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_detail)
    public void detail() {
        // The ResubmitUtil.isRepeatClick guard keeps a repeated tap from launching the next screen
        // twice.
        if(ResubmitUtil.isRepeatClick()) return;
        // There are four destinations: with no order id, the list screen of the matching kind
        // opens; otherwise its detail screen opens with the id. Each branch finishes this
        // activity, so leaving the next screen does not return to the payment result.
        if (isReservation) {
            if (TextUtils.isEmpty(mOrderId)) {
                Intent intent = new Intent(PayResultActivity.this, ReservationOrderListActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(PayResultActivity.this, ReservationOrderDetailActivity.class);
                intent.putExtra("key_order_id", mOrderId);
                startActivity(intent);
                finish();
            }
        } else {
            if (TextUtils.isEmpty(mOrderId)) {
                Intent intent = new Intent(PayResultActivity.this, OrderListActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(PayResultActivity.this, OrderDetailActivity.class);
                intent.putExtra("key_order_id", mOrderId);
                startActivity(intent);
                finish();
            }
        }
    }

    @OnClick(R.id.btn_back)
    public void goBack() {
        finish();
    }

    /**
     * Unlike detail(), this does not finish, so returning from the QR screen lands back here; the
     * page title is passed as an empty string.
     */
    @OnClick(R.id.btn_qr_code)
    public void qrCode() {
        if(ResubmitUtil.isRepeatClick()) return;
        Intent intent = new Intent(PayResultActivity.this, OrderQrCodeActivity.class);
        intent.putExtra("key_order_id", mOrderId);
        intent.putExtra("key_product_type", mProductType);
        intent.putExtra("key_page_title", "");
        startActivity(intent);
    }

    private void initView() {
        tvActionTitle.setText("支付结果");
        tv_name.setText(mDeliveryName);
        // The phone number passes through PriceFormatUtil.encryptPhone before display instead of
        // being shown as received.
        tv_phone.setText(PriceFormatUtil.encryptPhone(mDeliveryPhone));
        tv_addr.setText(mDeliveryAddr);
        // The raw price string from the extras is formatted by PriceFormatUtil with an argument of
        // 2, and then a unit suffix is appended.
        tv_price.setText(PriceFormatUtil.formatPrice(mOrderPrice, 2) + "元");
        // Reservations relabel the name and address tags, while order results keep whatever tags
        // the layout set.
        if (isReservation) {
            tv_name_tag.setText("预约人：");
            tv_addr_tag.setText("预约地址：");
            if (TextUtils.isEmpty(mOrderId)) {
                tv_detail.setText("预约列表");
            } else {
                tv_detail.setText("预约详情");
            }
        } else {
            if (TextUtils.isEmpty(mOrderId)) {
                tv_detail.setText("订单列表");
            } else {
                tv_detail.setText("订单详情");
            }
            // The constant-first equals tolerates a null product type. This is the only place the
            // QR button is made visible, and only in the non-reservation branch, which matches the
            // order screen that qrCode() opens.
            if ("2".equals(mProductType)) {
                VisibleUtil.visible(btn_qr_code);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initData() {

    }
}
