/*
 * Confirms a reservation order for the shop orders and reservation time passed in the intent.
 * onCreate shows a loading state and fetches the current user. Only after that succeeds are the
 * rows built, prices computed and the default invoice fetched. The shops in mShopList are the same
 * objects used as rows, so invoice, coupon and quantity edits change both the display and what
 * submit() sends. A successful purchase either starts payment or goes straight to payResult, which
 * opens the next screen and finishes.
 */
package com.qualelin.client.kinclient.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.coupon.ChooseCouponActivity;
import com.qualelin.client.kinclient.coupon.data.CouponInfo;
import com.qualelin.client.kinclient.invoice.ChooseInvoiceActivity;
import com.qualelin.client.kinclient.invoice.data.InvoiceInfo;
import com.qualelin.client.kinclient.invoice.download.InvoiceDefaultElement;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.order.ReservationOrderDetailActivity;
import com.qualelin.client.kinclient.order.ReservationOrderListActivity;
import com.qualelin.client.kinclient.pay.PaymentUtil;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
import com.qualelin.client.kinclient.shop.adapter.ConfirmOrderRecyclerAdapter;
import com.qualelin.client.kinclient.shop.data.CompanyProductInfo;
import com.qualelin.client.kinclient.shop.data.OrderPayInfo;
import com.qualelin.client.kinclient.shop.data.ReservationTimeInfo;
import com.qualelin.client.kinclient.shop.data.ShopOrderInfo;
import com.qualelin.client.kinclient.shop.download.BuyReservationElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.datetimepicker.WheelDatePickerDialog;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 预约确认订单
 */
public class ReservationConfirmOrderActivity extends BaseSwipBackActivity implements WheelDatePickerDialog.OnDateTimePickListener {
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;

    private ConfirmOrderRecyclerAdapter mAdapter;
    /**
     * Each shop is also its own type-4 row in mOrderList, and its products are type-3 rows.
     */
    private List<ShopOrderInfo> mShopList;
    /**
     * Built by getOrderList once user info arrives; its last row is the type-5 total.
     */
    private List<BaseDataInfo> mOrderList;
    /**
     * Also the type-6 row. Its reservation time is set only by onDateTimePick after validation,
     * and submit() requires it.
     */
    private ReservationTimeInfo mTimeInfo;
    /**
     * The shop whose invoice or coupon row was tapped. onActivityResult writes the returned choice
     * into it, so it has to stay set until that screen returns.
     */
    private ShopOrderInfo mShopServiceInfo;
    private WheelDatePickerDialog mDateTimeDialog;

    private CurrentUserInfoElement mCurrentUserInfoElement;
    private InvoiceDefaultElement mInvoiceDefaultElement;
    private BuyReservationElement mBuyReservationElement;

    /**
     * Stays null until the user request succeeds; submit() quietly does nothing while it is null.
     */
    private CurrentUserInfo mCurrentUserInfo;
    /**
     * Set by the purchase response. payResult reads it without a null check, so it runs only after
     * this is assigned.
     */
    private OrderPayInfo mPayInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_confirm_order);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);
        // A missing extra leaves null, which getOrderList, updateProductNum and submit all
        // tolerate.
        mShopList = (List<ShopOrderInfo>) getIntent().getSerializableExtra("key_shop_order");
        mTimeInfo = (ReservationTimeInfo) getIntent().getSerializableExtra("key_reservation_time");
        initView();
        initData();
        // The content stays hidden behind the load view until user info arrives.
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
        // Taps during loading are ignored; a tap on the failed or empty state retries the user
        // request.
        if (mLoadStateView.isLoading()) return;
        mLoadStateView.loading();
        getCurrentUserInfo();
    }

    @OnClick(R.id.tv_agreement)
    public void agreement() {
        if (ResubmitUtil.isRepeatClick()) return;
        JumpUtil.jumpHtml(this, "https://app.example:20311/agreement_home.html", "\u7528\u6237\u670d\u52a1\u6761\u6b3e");
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) return;
        if (mTimeInfo == null || TextUtils.isEmpty(mTimeInfo.getReservationTime())) {
            ToastUtil.showToast(this, "请选择预约时间");
            return;
        }
        if (!cb_agreement.isChecked()) {
            ToastUtil.showToast(this, "\u8bf7\u9605\u8bfb\u5e76\u540c\u610f\u300a\u4f18\u9009\u5546\u57ce\u8d2d\u4e70\u534f\u8bae\u300b");
            return;
        }
        // The user request has not succeeded yet, so nothing is sent and no message is shown.
        if (mCurrentUserInfo == null) return;
        if (mShopList == null || mShopList.size() == 0) {
            ToastUtil.showToast(this, "\u8bf7\u9009\u62e9\u8d2d\u4e70\u5546\u54c1");
            return;
        }
        List<CompanyProductInfo> list = new ArrayList<>();
        for (ShopOrderInfo shop : mShopList) {
            if (shop == null) continue;
            CompanyProductInfo company = new CompanyProductInfo();
            company.setCompanyId(shop.getCompanyId());
            company.setRemark(shop.getRemark());
            company.setInvoiceType(shop.getInvoiceType());
            company.setInvoiceName(shop.getInvoiceName());
            company.setDutyNum(shop.getDutyNum());
            company.setCouponId(shop.getCouponId());
            // The total sent for each shop is its price string after the coupon, as computed in
            // updateProductNum.
            company.setTotalPrice(PriceFormatUtil.convertFloat(shop.getPrice()));
            company.setSubProductList(new ArrayList<CompanyProductInfo.SubProductInfo>());
            if (shop.getProductList() != null) {
                for (ShopOrderInfo.ShopProductInfo product : shop.getProductList()) {
                    if (product == null) continue;
                    CompanyProductInfo.SubProductInfo sub = new CompanyProductInfo.SubProductInfo();
                    sub.setProductId(product.getId());
                    sub.setSpecId(product.getSpecId());
                    // The quantity comes from pickNum, which the quantity controls change before
                    // calling updateProductNum.
                    sub.setSubNum(product.getPickNum());
                    company.getSubProductList().add(sub);
                }
            }
            list.add(company);
        }
        // Name and phone come from the cached user and the project id from the fetched user; both
        // address fields are sent empty.
        mBuyReservationElement.setParams(CacheUtil.getUserInfo().getNickname(), CacheUtil.getUserInfo().getMobilePhone(),
                "", "", mCurrentUserInfo.getProjectId(), list, mTimeInfo.getReservationTime());
        buyReservation();
    }

    private void initView() {
        tvActionTitle.setText("\u786e\u8ba4\u8ba2\u5355");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ConfirmOrderRecyclerAdapter(this);
        mAdapter.setIsFromTrolley(false);
        mAdapter.setIsReservation(true);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setTimeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) return;
                mDateTimeDialog.show();
            }
        });
        mAdapter.setNumChangedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateProductNum();
            }
        });
        mAdapter.setInvoiceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) return;
                // Each invoice or coupon view carries its ShopOrderInfo as the tag.
                mShopServiceInfo = (ShopOrderInfo) v.getTag();
                if (mShopServiceInfo != null) {
                    Intent intent = new Intent(ReservationConfirmOrderActivity.this, ChooseInvoiceActivity.class);
                    intent.putExtra("key_is_pick", true);
                    // Request code 139 returns an invoice for mShopServiceInfo.
                    startActivityForResult(intent, 139);
                }
            }
        });
        mAdapter.setCouponListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) return;
                mShopServiceInfo = (ShopOrderInfo) v.getTag();
                if (mShopServiceInfo != null) {
                    Intent intent = new Intent(ReservationConfirmOrderActivity.this, ChooseCouponActivity.class);
                    intent.putExtra("key_shop_order", mShopServiceInfo);
                    // Request code 141 returns a coupon for mShopServiceInfo.
                    startActivityForResult(intent, 141);
                }
            }
        });
        mDateTimeDialog = new WheelDatePickerDialog(this);
        // 只能预约24小时以后的时间
        mDateTimeDialog.setDelayInterval(24 * 60);
        mDateTimeDialog.setMinuteIncrease(10);
        mDateTimeDialog.setMinuteCyclic(false);
        mDateTimeDialog.setOnDateTimePickListener(this);
    }

    private void initData() {
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mInvoiceDefaultElement = new InvoiceDefaultElement();
        mBuyReservationElement = new BuyReservationElement();
    }

    /**
     * 行类型：6 预约时间，每个商家 2 商家 3 商品 4 服务，最后 5 合计
     */
    private List<BaseDataInfo> getOrderList() {
        // A new ShopOrderInfo holding only the company id and name serves as each header (2),
        // while the shop object itself is reused as the service row (4). setDateType changes the
        // passed-in objects in place. Example: one shop with two products gives rows 6, 2, 3, 3,
        // 4, 5.
        List<BaseDataInfo> list = new ArrayList<>();
        if (mTimeInfo != null) {
            mTimeInfo.setDateType(6);
            list.add(mTimeInfo);
        }
        if (mShopList != null) {
            for (ShopOrderInfo shop : mShopList) {
                if (shop == null) continue;
                ShopOrderInfo head = new ShopOrderInfo();
                head.setCompanyId(shop.getCompanyId());
                head.setCompanyName(shop.getCompanyName());
                head.setDateType(2);
                list.add(head);
                if (shop.getProductList() != null) {
                    for (ShopOrderInfo.ShopProductInfo product : shop.getProductList()) {
                        if (product == null) continue;
                        product.setDateType(3);
                        list.add(product);
                    }
                }
                shop.setDateType(4);
                list.add(shop);
            }
        }
        // The total row is a fresh object; updateProductNum finds it by checking that the last row
        // has type 5.
        list.add(new ShopOrderInfo(5));
        return list;
    }

    /**
     * 按商品数量和优惠券重新计算各商家金额与合计
     */
    private void updateProductNum() {
        BigDecimal orderTotal = BigDecimal.ZERO;
        if (mShopList != null) {
            for (ShopOrderInfo shop : mShopList) {
                if (shop == null) continue;
                BigDecimal total = BigDecimal.ZERO;
                if (shop.getProductList() != null) {
                    for (ShopOrderInfo.ShopProductInfo product : shop.getProductList()) {
                        if (product == null) continue;
                        // The subtotal is the sum of specPrice times pickNum, computed in
                        // BigDecimal. Example: 2 × 19.90 + 1 × 5 = 44.80.
                        total = total.add(PriceFormatUtil.convertBigDecimal(product.getSpecPrice())
                                .multiply(PriceFormatUtil.convertBigDecimal("" + product.getPickNum())));
                    }
                }
                // productPrice keeps the amount before the coupon; price, set below, is the amount
                // after it.
                shop.setProductPrice(total.floatValue());
                if (!TextUtils.isEmpty(shop.getCouponId())) {
                    BigDecimal coupon;
                    // Coupon type "2" takes (10 − value) × 0.1 × subtotal, rounded half-up to two
                    // decimals and capped at couponMaxValue. Example: value 8 on 44.80 gives 8.96,
                    // or 5 if the cap is 5.
                    if ("2".equals(shop.getCouponType())) {
                        coupon = PriceFormatUtil.convertBigDecimal("10").subtract(PriceFormatUtil.convertBigDecimal(shop.getCouponValue()))
                                .multiply(PriceFormatUtil.convertBigDecimal("0.1")).multiply(total).setScale(2, BigDecimal.ROUND_HALF_UP);
                        BigDecimal max = PriceFormatUtil.convertBigDecimal(shop.getCouponMaxValue());
                        if (coupon.compareTo(max) > 0) coupon = max;
                    } else {
                        // Any other coupon type subtracts couponValue as a fixed amount.
                        coupon = PriceFormatUtil.convertBigDecimal(shop.getCouponValue());
                    }
                    // The deduction never exceeds the subtotal, so a shop total is never negative.
                    // Example: a fixed 50 on 44.80 leaves 0.
                    if (coupon.compareTo(total) > 0) coupon = total;
                    total = total.subtract(coupon);
                }
                shop.setPrice("" + total.floatValue());
                orderTotal = orderTotal.add(total);
            }
        }
        // Before user info arrives mOrderList is null, so only the shop prices change and the
        // adapter is not refreshed.
        if (mOrderList != null && mOrderList.size() > 0) {
            BaseDataInfo last = mOrderList.get(mOrderList.size() - 1);
            if (last.getDateType() == 5) {
                ((ShopOrderInfo) last).setPrice("" + orderTotal.floatValue());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies one invoice choice to every shop whose isInvoice is "1" and clears the invoice
     * fields of all other shops. A null info, meaning no default or a failed request, sets type
     * "0" and clears the name and duty number.
     */
    private void updateInvoice(InvoiceInfo info) {
        if (mShopList == null) return;
        for (ShopOrderInfo shop : mShopList) {
            if (shop == null) continue;
            if ("1".equals(shop.getIsInvoice())) {
                shop.setInvoiceType(info != null ? info.getInvoiceType() : "0");
                shop.setInvoiceName(info != null ? info.getInvoiceName() : null);
                shop.setDutyNum(info != null ? info.getDutyNum() : null);
            } else {
                shop.setInvoiceType(null);
                shop.setInvoiceName(null);
                shop.setDutyNum(null);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void getCurrentUserInfo() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mCurrentUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(response);
                if (mCurrentUserInfo == null) {
                    // With no parsed user the empty state is shown and the order content stays
                    // hidden.
                    mLoadStateView.loadEmpty();
                    return;
                }
                VisibleUtil.gone(mLoadStateView);
                VisibleUtil.visible(mUiContainer);
                // mOrderList is built before updateProductNum so the total row receives the order
                // sum. The default invoice is requested only after the adapter holds the rows.
                mOrderList = getOrderList();
                updateProductNum();
                mAdapter.setList(mOrderList);
                getDefaultInvoice();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failure message stays on the load view, and tapping it calls reload().
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ReservationConfirmOrderActivity.this));
            }
        }));
    }

    private void getDefaultInvoice() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mInvoiceDefaultElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                updateInvoice(mInvoiceDefaultElement.parseResponse(response));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is treated the same as having no default invoice.
                updateInvoice(null);
            }
        }));
    }

    private void buyReservation() {
        showLoadingDialog();
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mBuyReservationElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                mPayInfo = mBuyReservationElement.parseResponse(response);
                // RESULT_OK is set as soon as the order is placed, before any payment, so the
                // caller gets it even if payment is abandoned.
                setResult(RESULT_OK);
                // When the response does not parse, the dialog closes and the screen stays open
                // with no further step.
                if (mPayInfo != null) {
                    // A positive actual price starts payment; anything else goes straight to the
                    // success screen.
                    if (PriceFormatUtil.convertFloat(mPayInfo.getActualPrice()) > 0) {
                        PaymentUtil.pay(ReservationConfirmOrderActivity.this, mPayInfo.getActualId(), mPayInfo.getTitle(),
                                mPayInfo.getTitle(), PriceFormatUtil.formatPrice(mPayInfo.getActualPrice(), 2));
                    } else {
                        payResult(true);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, ReservationConfirmOrderActivity.this);
            }
        }));
    }

    /**
     * 校验所选时间：预约范围（月）内，且在上午或下午时间段内
     */
    @Override
    public void onDateTimePick(boolean fromOrTo, String errorMessage) {
        // A pick the dialog rejects always shows the fixed 24-hour message; the dialog's own
        // errorMessage is not used.
        if (!fromOrTo) {
            ToastUtil.showToast(this, "只能预约24小时以后的时间");
            return;
        }
        if (mTimeInfo == null) return;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mDateTimeDialog.getPickDate());
        // The month limit comes from dataScopeVal, and 0 or less turns the limit off. Example: 3
        // rejects any time more than three months from now.
        int months = PriceFormatUtil.convertInt(mTimeInfo.getDataScopeVal());
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.MONTH, months);
        if (months > 0 && cal.after(limit)) {
            ToastUtil.showToast(this, String.format("预约范围为%s个月内", mTimeInfo.getDataScopeVal()));
            return;
        }
        String time = String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        // With neither start time set, any time of day is accepted.
        boolean hasPeriod = !TextUtils.isEmpty(mTimeInfo.getForenoonStartTime()) || !TextUtils.isEmpty(mTimeInfo.getAfternoonStartTime());
        // The "HH:mm" strings are compared as text, which orders correctly because both sides are
        // zero-padded to two digits.
        if (hasPeriod && !inPeriod(time, mTimeInfo.getForenoonStartTime(), mTimeInfo.getForenoonEndTime())
                && !inPeriod(time, mTimeInfo.getAfternoonStartTime(), mTimeInfo.getAfternoonEndTime())) {
            ToastUtil.showToast(this, "请在预约时间段内选择");
            return;
        }
        // Stored as "yyyy-MM-dd HH:mm"; this is the only place the reservation time is set.
        mTimeInfo.setReservationTime(String.format("%d-%02d-%02d %s", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH), time));
        mAdapter.notifyDataSetChanged();
    }

    private boolean inPeriod(String time, String start, String end) {
        // A missing start or end makes the period match nothing.
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) return false;
        // Bounds longer than five characters are cut to "HH:mm", e.g. "09:00:00" becomes "09:00".
        // Both ends are inclusive, so "12:00" is inside "09:00"–"12:00".
        start = start.length() > 5 ? start.substring(0, 5) : start;
        end = end.length() > 5 ? end.substring(0, 5) : end;
        return time.compareTo(start) >= 0 && time.compareTo(end) <= 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 139 && resultCode == RESULT_OK && mShopServiceInfo != null) {
            // A missing result sets invoice type "0" with no name or duty number. Only the tapped
            // shop changes, and prices are not recalculated.
            InvoiceInfo info = data != null ? (InvoiceInfo) data.getSerializableExtra("key_invoice_info") : null;
            mShopServiceInfo.setInvoiceType(info != null ? info.getInvoiceType() : "0");
            mShopServiceInfo.setInvoiceName(info != null ? info.getInvoiceName() : null);
            mShopServiceInfo.setDutyNum(info != null ? info.getDutyNum() : null);
            mAdapter.notifyDataSetChanged();
        } else if (requestCode == 141 && resultCode == RESULT_OK && mShopServiceInfo != null) {
            CouponInfo info = data != null ? (CouponInfo) data.getSerializableExtra("key_coupon_info") : null;
            // A missing coupon sets empty strings, and the empty id makes updateProductNum skip
            // the deduction.
            mShopServiceInfo.setCouponId(info != null ? info.getCouponId() : "");
            mShopServiceInfo.setCouponName(info != null ? info.getCouponName() : "");
            mShopServiceInfo.setCouponType(info != null ? info.getCouponType() : "");
            // Type "2" stores the discount number and other types store the amount, matching how
            // updateProductNum reads couponValue.
            mShopServiceInfo.setCouponValue(info == null ? "" : "2".equals(info.getCouponType()) ? info.getDiscountNum() : info.getValue());
            mShopServiceInfo.setCouponMaxValue(info != null ? info.getMasValue() : "");
            updateProductNum();
        }
        // Checked on its own, not as another else-if, so a payment result is handled whatever the
        // other branches did.
        if (PaymentUtil.isPayResult(requestCode, resultCode, data)) {
            payResult(PaymentUtil.isPaySuccess(data));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three request elements are cancelled so no callback touches the finished screen.
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mInvoiceDefaultElement);
        VolleyUtil.getInstance().cancelPendingRequests(mBuyReservationElement);
    }

    private void payResult(boolean isSuccess) {
        Intent intent;
        // Success opens the result screen with the order id, price, cached name and phone, an
        // empty address and product type "5".
        if (isSuccess) {
            intent = new Intent(this, PayResultActivity.class);
            intent.putExtra("key_order_id", mPayInfo.getSubId());
            intent.putExtra("key_order_price", mPayInfo.getActualPrice());
            intent.putExtra("key_delivery_name", CacheUtil.getUserInfo().getNickname());
            intent.putExtra("key_delivery_phone", CacheUtil.getUserInfo().getMobilePhone());
            intent.putExtra("key_delivery_addr", "");
            intent.putExtra("key_product_type", "5");
        } else if (TextUtils.isEmpty(mPayInfo.getSubId())) {
            intent = new Intent(this, ReservationOrderListActivity.class);
        } else {
            intent = new Intent(this, ReservationOrderDetailActivity.class);
            intent.putExtra("key_order_id", mPayInfo.getSubId());
        }
        startActivity(intent);
        setResult(RESULT_OK);
        // Every outcome finishes this screen with RESULT_OK.
        finish();
    }
}
