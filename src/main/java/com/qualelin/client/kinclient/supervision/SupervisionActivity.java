/*
 * Shows a form for booking a decoration supervision service, checks the input, submits it and then
 * routes the user to payment or to a result screen. onCreate reads a DecorateSupervisionInfo from
 * the launching Intent, fills the form and starts a request for the current user; the form stays
 * hidden behind the loading view until that request succeeds or fails. Submitting validates the
 * fields, loads them into mSupervisionSaveElement and posts it. A positive price in the reply goes
 * to PaymentUtil, and its outcome returns through onActivityResult. Both outcomes end in
 * payResult, which opens the next screen and finishes this one.
 */
package com.qualelin.client.kinclient.supervision;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.bill.BillResultActivity;
import com.qualelin.client.kinclient.house.data.BuildInfo;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.pay.PaymentUtil;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
import com.qualelin.client.kinclient.shop.data.OrderPayInfo;
import com.qualelin.client.kinclient.supervision.data.DecorateSupervisionInfo;
import com.qualelin.client.kinclient.supervision.download.SupervisionSaveElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.utils.InputMethodUtils;
import com.juize.tools.utils.PickContactUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.RegExpUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @see 装修监理预约
 */
public class SupervisionActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_addr)
    TextView tv_addr;
    @BindView(R.id.tv_stage)
    TextView tv_stage;
    @BindView(R.id.et_area)
    EditText et_area;
    @BindView(R.id.tv_area_unit)
    TextView tv_area_unit;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_original)
    TextView tv_original;
    @BindView(R.id.tv_total)
    TextView tv_total;

    /**
     * Created in initView and consulted first in onActivityResult, so a contact-pick result is
     * handled before the house-picker result is checked.
     */
    private PickContactUtil mPickContactUtil;
    /**
     * Service pricing and id passed in by the caller; may be null, in which case price labels stay
     * unset and empty strings are sent for its id and price.
     */
    private DecorateSupervisionInfo mDetailInfo;
    /**
     * House chosen in SupervisionHouseActivity; when set, its house id wins over the one from
     * mCurrentUserInfo at submit time.
     */
    private BuildInfo.HouseInfo mHouseInfo;

    /**
     * Both elements are created in initData and are the objects the queued requests are built from
     * and cancelled by in onDestroy.
     */
    private SupervisionSaveElement mSupervisionSaveElement;
    /**
     * Reply of the last save; payResult(false) reads its sub id, so a save must have succeeded
     * before a payment result arrives.
     */
    private OrderPayInfo mPayInfo;
    private CurrentUserInfo mCurrentUserInfo;
    private CurrentUserInfoElement mCurrentUserInfoElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervision);
        ButterKnife.bind(this);
        // The extra is read after binding but before initView, because initView uses it to fill
        // the price labels and to decide whether the area watcher computes a total.
        mDetailInfo = (DecorateSupervisionInfo) getIntent().getSerializableExtra("key_supervision_info");
        initActionBar();
        initView();
        // initData must run before getCurrentUserInfo, which builds its request from
        // mCurrentUserInfoElement.
        initData();
        // The form stays hidden until getCurrentUserInfo calls back; both its success and error
        // paths reveal it.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getCurrentUserInfo();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (mLoadStateView.isLoading())
            return;
    }

    @OnClick(R.id.iv_contact)
    public void pickContact() {
        // Returns early when ResubmitUtil reports a repeat click; the other click handlers use the
        // same guard.
        if (ResubmitUtil.isRepeatClick())
            return;
        // The picked contact arrives later in onActivityResult, which copies its name and phone
        // into the form.
        mPickContactUtil.pickContact();
    }

    @OnClick(R.id.id_addr)
    public void houseAddr() {
        if (ResubmitUtil.isRepeatClick())
            return;
        // The result for request code 0X88 is read in onActivityResult and sets mHouseInfo and the
        // address text.
        startActivityForResult(new Intent(SupervisionActivity.this, SupervisionHouseActivity.class), 0X88);
    }

    @OnClick(R.id.id_stage)
    public void stage() {
        if (ResubmitUtil.isRepeatClick())
            return;
        // The keyboard is hidden after the picker opens so that it does not cover the options.
        showAddressPicker();
        InputMethodUtils.hide(this, this);
    }

    @OnClick(R.id.tv_tos)
    public void tos() {
        if (ResubmitUtil.isRepeatClick())
            return;
        JumpUtil.jumpHtml(this, "https://service.example:20311/agreement_home.html",
                "用户服务条款");
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick())
            return;
        createReservation();
    }

    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("装修监理预约");
    }

    private void initView() {
        mPickContactUtil = new PickContactUtil(this);
        // setFlags replaces the paint's whole flag set, so only strike-through and anti-aliasing
        // remain on the original price.
        tv_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        et_area.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit: the unit label shows only while the trimmed text is
                // non-empty, and the total is recomputed from the trimmed text.
                String s1 = s.toString().trim();
                if (TextUtils.isEmpty(s1)) {
                    VisibleUtil.gone(tv_area_unit);
                } else {
                    VisibleUtil.visible(tv_area_unit);
                }
                if (mDetailInfo != null) {
                    // BigDecimal is used for the multiplication before it is narrowed to float;
                    // e.g. service price "120" and area "85" give 10200, which formatPrice formats
                    // with 2 as its scale argument.
                    float price = (PriceFormatUtil.convertBigDecimal(mDetailInfo.getServicePrice())).multiply(PriceFormatUtil.convertBigDecimal(s1)).floatValue();
                    tv_total.setText(String.format("总金额：¥%s", PriceFormatUtil.formatPrice(price + "", 2)));
                }
            }
        });

        // Name and phone are prefilled from the cached user; a picked contact can overwrite both.
        et_name.setText(CacheUtil.getUserInfo().getNickname());
        et_phone.setText(CacheUtil.getUserInfo().getMobilePhone());

        if (mDetailInfo != null) {
            tv_price.setText(String.format("¥%s/㎡", PriceFormatUtil.formatPrice(mDetailInfo.getServicePrice(), 2)));
            tv_original.setText(String.format("原价¥%s/㎡", PriceFormatUtil.formatPrice(mDetailInfo.getCostPrice(), 2)));
            // The total starts at zero and is updated only by the area watcher.
            tv_total.setText("总金额：¥0.00");
        }
    }

    private void initData() {
        mSupervisionSaveElement = new SupervisionSaveElement();
        mCurrentUserInfoElement = new CurrentUserInfoElement();
    }

    /**
     * The checks run in order, and the first failure shows a toast and stops, so only one message
     * appears per tap.
     */
    private void createReservation() {
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, "请输入姓名");
            return;
        }
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入电话");
            return;
        }
        if (!RegExpUtil.isMobileNO(phone)) {
            ToastUtil.showToast(this, "请输入正确的手机号码");
            return;
        }

        if (TextUtils.isEmpty(tv_addr.getText().toString().trim())) {
            ToastUtil.showToast(this, "请选择房屋地址");
            return;
        }

        if (TextUtils.isEmpty(tv_stage.getText().toString().trim())) {
            ToastUtil.showToast(this, "请选择装修阶段");
            return;
        }

        String area = et_area.getText().toString().trim();
        if (TextUtils.isEmpty(area)) {
            ToastUtil.showToast(this, "请填写建筑面积");
            return;
        }
        // An area that is not empty but converts to an int of 0 or less is rejected here.
        if (PriceFormatUtil.convertInt(area) <= 0) {
            ToastUtil.showToast(this, "建筑面积必须大于0");
            return;
        }

        // The fields are read again instead of reusing the locals. The house id comes from
        // mHouseInfo if one was picked, otherwise from mCurrentUserInfo, otherwise "": with no
        // picked house and a loaded user whose house id is "H1", "H1" is sent.
        mSupervisionSaveElement.setParams(
                et_name.getText().toString().trim(),
                et_phone.getText().toString().trim(),
                CacheUtil.getProjectId(),
                mHouseInfo == null ? mCurrentUserInfo == null ? "" : mCurrentUserInfo.getHouseId() : mHouseInfo.getHouseId(),
                tv_addr.getText().toString().trim(),
                mDetailInfo == null ? "" : mDetailInfo.getId(),
                tv_stage.getText().toString().trim(),
                et_area.getText().toString().trim(),
                mDetailInfo == null ? "" : mDetailInfo.getServicePrice());
        reservationSave();
    }

    private void showAddressPicker() {
        // The stage options come from a string array resource and are copied into a list for the
        // picker.
        String[] age = getResources().getStringArray(R.array.array_decorate_stage);
        //选项1
        List<String> stage = new ArrayList<>();
        if (age != null) {
            for (int i = 0; i < age.length; i++) {
                stage.add(age[i]);
            }
        }

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first column is used, so options1 indexes directly into the stage list.
                tv_stage.setText(stage.get(options1));
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("")
                .setSubCalSize(16)
                .setTitleSize(18)
                .setTitleColor(getResources().getColor(R.color.normal_font_color))
                .setSubmitColor(getResources().getColor(R.color.normal_font_color))
                .setCancelColor(getResources().getColor(R.color.theme_gray))
                .setContentTextSize(16)
                .setOutSideCancelable(true)
                .build();
        // Null second and third lists give the picker a single column.
        pvOptions.setPicker(stage, null, null);
        pvOptions.show();
    }

    private void getCurrentUserInfo() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(
                mCurrentUserInfoElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null parse result leaves the address empty but still reveals the form.
                        mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(response);
                        if (mCurrentUserInfo != null) {
                            String houseName = mCurrentUserInfo.getFullProjectName();
                            // The building, unit and house names are appended only when the user
                            // has a house id; otherwise just the full project name is shown.
                            if (!TextUtils.isEmpty(mCurrentUserInfo.getHouseId())) {
                                houseName = houseName + mCurrentUserInfo.getBuildingName();
                                houseName = houseName + mCurrentUserInfo.getUnitName();
                                houseName = houseName + mCurrentUserInfo.getHouseName();
                            }
                            tv_addr.setText(houseName);
                        }
                        VisibleUtil.gone(mLoadStateView);
                        VisibleUtil.visible(mUiContainer);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed user request still shows the form; the user can then pick an
                        // address manually.
                        VisibleUtil.gone(mLoadStateView);
                        VisibleUtil.visible(mUiContainer);
                    }
                }));
    }

    private void reservationSave() {
        // The dialog is dismissed first in both callbacks so that it never outlives the request.
        showLoadingDialog();
        VolleyUtil.getInstance()
                .addToRequestQueue(new JsonStringRequest(
                        mSupervisionSaveElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                dissmissLoadingDialog();
                                mPayInfo = mSupervisionSaveElement.parseResponse(response);
                                if (mPayInfo != null) {
                                    // The reply's price decides the path: above zero it goes to
                                    // payment, otherwise the booking is treated as paid.
                                    float price = PriceFormatUtil.convertFloat(mPayInfo.getActualPrice());
                                    if (price > 0) {
                                        PaymentUtil.pay(
                                                SupervisionActivity.this,
                                                mPayInfo.getActualId(),
                                                mPayInfo.getTitle(),
                                                mPayInfo.getTitle(),
                                                PriceFormatUtil.formatPrice(mPayInfo.getActualPrice(), 2));
                                    } else {
                                        // Nothing is charged, so the success screen is shown
                                        // directly without calling PaymentUtil.
                                        payResult(true);
                                    }
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dissmissLoadingDialog();
                                VolleyErrorHelper.handleError(error, SupervisionActivity.this);
                            }
                        })
                );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The contact picker is checked before request code 0X88, so a result it accepts is not
        // handled as a house result.
        if (mPickContactUtil.onActivityResult(requestCode, resultCode, data)) {
            et_name.setText(mPickContactUtil.getContactName());
            et_phone.setText(mPickContactUtil.getContactPhone());
        } else if (requestCode == 0X88) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    mHouseInfo = (BuildInfo.HouseInfo) data.getSerializableExtra("key_house_info");
                    if (mHouseInfo != null) {
                        if (mHouseInfo.isHomeArea()) {
                            // Home-area houses show the full path (project, building, unit and
                            // house names); other houses show only the house name.
                            tv_addr.setText(mHouseInfo.getFullProjectName() + mHouseInfo.getBuildName() + mHouseInfo.getUnitName() + mHouseInfo.getHouseName());
                        } else {
                            tv_addr.setText(mHouseInfo.getHouseName());
                        }
                    }
                }
            }
        }
        // The payment check runs separately from the chain above, so a payment result is handled
        // whatever the earlier branches did.
        if (PaymentUtil.isPayResult(requestCode, resultCode, data)) {
            payResult(PaymentUtil.isPaySuccess(data));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks VolleyUtil to cancel the pending requests keyed by each element, so that their
        // listeners do not update this screen after it is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mSupervisionSaveElement);
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Both branches set RESULT_OK and finish. Success opens BillResultActivity with fixed title
     * and hint texts; failure opens the order detail for mPayInfo's sub id so the order can be
     * viewed there.
     */
    private void payResult(boolean isOK) {
        if (isOK) {
            Intent mIntent = new Intent(this, BillResultActivity.class);
            mIntent.putExtra("key_pay_result_title", "支付结果");
            mIntent.putExtra("key_pay_result_hint", "支付成功");
            startActivity(mIntent);
            setResult(RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent(this, SupervisionOrderDetailActivity.class);
            intent.putExtra("key_order_id", mPayInfo.getSubId());
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        }
    }

}
