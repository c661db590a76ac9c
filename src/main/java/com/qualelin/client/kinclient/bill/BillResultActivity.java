/*
 * Shows the outcome of a bill payment. onCreate reads a title, a hint, an invoice flag and a bill
 * id from the launching Intent, binds the views, and then fills them in through initView. Both
 * back controls close the screen. The invoice button passes the bill id on to
 * ChooseInvoiceActivity.
 */
package com.qualelin.client.kinclient.bill;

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
import com.qualelin.client.kinclient.invoice.ChooseInvoiceActivity;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;

/**
 * 缴费结果
 *
 */
public class BillResultActivity extends BaseSwipBackActivity{


    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.btn_invoice)
    Button btn_invoice;

    private String mTitle;  //标题名称
    private String mHint;  //提示信息
    private boolean isInvoice;  //是否开具发票
    private String mId;  //账单id

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_bill_result);
        //透明状态栏
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        //状态栏黑色字体
        StatusBarUtil.setDarkMode(this);
        // Binding must follow setContentView, and initView depends on the bound views, so these
        // steps must stay in this order.
        ButterKnife.bind(this);

        mTitle = getIntent().getStringExtra("key_pay_result_title");
        mHint = getIntent().getStringExtra("key_pay_result_hint");
        // When the extra is absent this defaults to false, and initView leaves the invoice button
        // untouched.
        isInvoice = getIntent().getBooleanExtra("key_is_invoice", false);
        mId = getIntent().getStringExtra("key_bill_id");
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {


        super.onDestroy();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }


    @OnClick(R.id.btn_back)
    public void goBack() {
        finish();
    }

    @OnClick(R.id.btn_invoice)
    public void invoice() {
        // ResubmitUtil.isRepeatClick screens out repeated taps so that a single
        // ChooseInvoiceActivity is started.
        if (ResubmitUtil.isRepeatClick()) return;
        Intent intent = new Intent(this, ChooseInvoiceActivity.class);
        intent.putExtra("key_bill_id", mId);
        startActivity(intent);
        // Because this screen finishes here, returning from invoice selection does not come back
        // to the payment result.
        finish();
    }


    /**
     * 初始化控件
     */
    private void initView() {
        // An absent or empty title extra falls back to the fixed text 缴费结果.
        if (!TextUtils.isEmpty(mTitle)) tvActionTitle.setText(mTitle);
        else tvActionTitle.setText("缴费结果");
        // With no hint extra, the layout's own text stays in place.
        if (!TextUtils.isEmpty(mHint)) tv_hint.setText(mHint);
        if (isInvoice) VisibleUtil.visible(btn_invoice);
    }

    /**
     * 初始化数据
     */
    private void initData() {

    }
}
