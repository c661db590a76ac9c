/*
 * Shows the outcome of a parking payment from values passed in the launching Intent. onCreate
 * reads five string extras into fields, and initView then writes the price and three text values
 * into the bound views. The back arrow and the success button both just finish the activity.
 */
package com.qualelin.client.kinclient.parking;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.juize.tools.utils.PriceFormatUtil;

public class ParkingResultActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_desc_tag)
    TextView tv_desc_tag;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    private String mOrderId;
    private String mOrderPrice;
    private String mOrderDate;
    private String mDescName;
    private String mDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_result);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);

        // Extras are read before initView because it displays them; a missing extra stays null.
        mOrderId = getIntent().getStringExtra("key_order_id");
        mOrderPrice = getIntent().getStringExtra("key_order_price");
        mOrderDate = getIntent().getStringExtra("key_delivery_phone");
        mDescName = getIntent().getStringExtra("key_delivery_name");
        mDesc = getIntent().getStringExtra("key_delivery_addr");

        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    /**
     * Finishes the same way as the back arrow; no result is set for the caller.
     */
    @OnClick(R.id.tv_success)
    public void goBack() {
        finish();
    }

    private void initView() {
        tvActionTitle.setText("支付结果");

        // The price string is passed to PriceFormatUtil.formatPrice with 2, and the result is
        // wrapped between ¥ and 元.
        tv_price.setText("¥" + PriceFormatUtil.formatPrice(mOrderPrice, 2) + "元");
        tv_time.setText(mOrderDate);
        tv_desc_tag.setText(mDescName);
        tv_desc.setText(mDesc);
    }

    private void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
