/*
 * Lets the user book a bus seat. On creation it requests the route list and shows the first route
 * as the default, then waits for the user to change the route, pick a boarding site and pick a
 * time. mBusLineInfo and mSiteInfo hold the route and site choices across the click handlers and
 * onActivityResult. A site can only be chosen once a route exists, and choosing a new route clears
 * the site and time. submit() checks every input in a fixed order before busBook() sends the
 * request, and onDestroy cancels both requests.
 */
package com.qualelin.client.kinclient.bus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.qualelin.client.kinclient.bus.data.BusLineDetailInfo;
import com.qualelin.client.kinclient.bus.data.BusLineInfo;
import com.qualelin.client.kinclient.bus.download.BusBookElement;
import com.qualelin.client.kinclient.bus.download.BusListElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.utils.Utils;
import com.juize.tools.utils.RegExpUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.datetimepicker.WheelDatePickerDialog;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.Calendar;
import java.util.List;

/**
 * Implements the picker listener so the wheel dialog built in initView reports each pick back to
 * onDateTimePick.
 */
public class BusBookActivity extends BaseSwipBackActivity implements WheelDatePickerDialog.OnDateTimePickListener {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.id_route)
    View v_route;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_first)
    TextView tv_first;
    @BindView(R.id.tv_last)
    TextView tv_last;
    @BindView(R.id.tv_site)
    TextView tv_site;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.et_contact)
    EditText et_contact;
    @BindView(R.id.et_phone)
    EditText et_phone;

    /**
     * Each element holds the parameters for one request kind, is reused for every send, and is
     * handed to cancelPendingRequests in onDestroy.
     */
    private BusListElement mBusListElement;
    private BusBookElement mBusBookElement;

    private WheelDatePickerDialog mDateTimeDialog;

    /**
     * Null until the list response or the route chooser supplies a route; chooseSite and submit
     * both stop with a toast while it is null.
     */
    private BusLineInfo mBusLineInfo;
    /**
     * Set only from the site chooser result and reset to null whenever a new route is chosen, so a
     * submitted site was picked after the current route.
     */
    private BusLineDetailInfo.RouteCarInfo mSiteInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_book);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        // initData must run before getBusList, because getBusList calls setParams on
        // mBusListElement and would hit a null field otherwise.
        initView();
        initData();
        getBusList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        this.finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void orderList() {
        // Returns early when ResubmitUtil reports a repeated click, so a double tap cannot open
        // the order list twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, BusOrderListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.id_change)
    public void changeLine() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, BusChooseActivity.class);
        // Request code 153 routes the chooser's reply to the route branch of onActivityResult.
        startActivityForResult(intent, 153);
    }

    @OnClick(R.id.id_site)
    public void chooseSite() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // The site chooser needs the route id, recent site id and opposite flag from the current
        // route, so it cannot open without one.
        if (mBusLineInfo == null) {
            ToastUtil.showToast(this, "请选择乘车路线");
            return;
        }
        Intent intent = new Intent(this, BusChooseSiteActivity.class);
        intent.putExtra("key_bus_route_id", mBusLineInfo.getRouteId());
        intent.putExtra("key_bus_site_id", mBusLineInfo.getRecentSiteId());
        intent.putExtra("key_bus_opposite", mBusLineInfo.getOpposite());
        startActivityForResult(intent, 154);
    }

    @OnClick(R.id.id_time)
    public void chooseTime() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // The dialog is created in initView during onCreate, so it exists before any click can
        // arrive.
        mDateTimeDialog.show();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Checks run in this order: route, site, time, contact, phone present, phone format. The
        // first failure shows its toast and returns, so nothing is sent.
        if (mBusLineInfo == null) {
            ToastUtil.showToast(this, "请选择乘车路线");
            return;
        }
        if (mSiteInfo == null) {
            ToastUtil.showToast(this, "请选择乘车站点");
            return;
        }
        // The time text is written only by onDateTimePick and cleared on a route change, so an
        // empty value means no time has been picked for this route.
        String takeTime = tv_time.getText().toString().trim();
        if (TextUtils.isEmpty(takeTime)) {
            ToastUtil.showToast(this, "请选择乘车时间");
            return;
        }

        String contact = et_contact.getText().toString().trim();
        if (TextUtils.isEmpty(contact)) {
            ToastUtil.showToast(this, "请输入联系人姓名");
            return;
        }

        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入联系电话");
            return;
        }
        // The phone is rejected only when both checks fail, so a number passing either the mobile
        // pattern or Utils.isValidContact is accepted.
        if (!RegExpUtil.isMobileNO(phone) && !Utils.isValidContact(phone)) {
            ToastUtil.showToast(this, "请输入正确的联系电话");
            return;
        }

        // Loads every field into the shared booking element, which busBook then sends as-is.
        mBusBookElement.setParams(CacheUtil.getProjectId(), CacheUtil.getUserInfo().getId(),
                mBusLineInfo.getRouteId(), mBusLineInfo.getRouteName(), mBusLineInfo.getOpposite(),
                mBusLineInfo.getStartSiteId(), mBusLineInfo.getEndSiteId(), mBusLineInfo.getEndSite(),
                mSiteInfo.getSiteId(), mSiteInfo.getSiteName(), takeTime, contact, phone);
        busBook();
    }

    private void initView() {
        tvActionTitle.setText("预约车辆");
        VisibleUtil.visible(tvActionMenu);
        tvActionMenu.setText("预约记录");

        mDateTimeDialog = new WheelDatePickerDialog(this);
        mDateTimeDialog.setDelayInterval(15);
        mDateTimeDialog.setMinuteIncrease(30);
        mDateTimeDialog.setMinuteCyclic(false);
        mDateTimeDialog.setOnDateTimePickListener(this);

        // Prefills contact name and phone from the cached user; the user may still edit both
        // before submitting.
        et_contact.setText(CacheUtil.getUserInfo().getNickname());
        et_phone.setText(CacheUtil.getUserInfo().getMobilePhone());
    }

    private void initData() {
        mBusListElement = new BusListElement();
        mBusBookElement = new BusBookElement();
    }

    private void getBusList() {
        showLoadingDialog();
        mBusListElement.setParams(CacheUtil.getProjectId(), "1", "", "", "3");
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mBusListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                List<BusLineInfo> listInfo = mBusListElement.parseResponse(response);
                // Only the first entry is used as the default route. A null or empty list, or a
                // null first entry, leaves the route unset and the route card hidden until the
                // user chooses one.
                if (listInfo != null && listInfo.size() > 0 && listInfo.get(0) != null) {
                    mBusLineInfo = listInfo.get(0);
                    tv_name.setText(mBusLineInfo.getRouteName());
                    VisibleUtil.visible(v_route);
                    tv_start.setText(mBusLineInfo.getStartSite());
                    tv_end.setText(mBusLineInfo.getEndSite());
                    tv_first.setText(String.format("%s(首班)", mBusLineInfo.getFirstTime()));
                    tv_last.setText(String.format("%s(末班)", mBusLineInfo.getLastTime()));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                // A list failure is handled without a toast, and the screen stays usable through
                // the route chooser.
                VolleyErrorHelper.handleErrorWithoutToast(error, BusBookActivity.this);
            }
        }));
    }

    private void busBook() {
        showLoadingDialog();
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mBusBookElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // On success the screen opens the order list and finishes, so going back does not
                // return to the filled-in form.
                dissmissLoadingDialog();
                mBusBookElement.parseResponse(response);
                ToastUtil.showToast(BusBookActivity.this, "预约成功");

                Intent intent = new Intent(BusBookActivity.this, BusOrderListActivity.class);
                startActivity(intent);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                // On failure the error is reported and the form keeps its inputs, so the user can
                // submit again.
                VolleyErrorHelper.handleError(error, BusBookActivity.this);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies with RESULT_OK are handled, so a cancelled chooser leaves the current
        // route, site and time in place.
        if (requestCode == 153 && resultCode == RESULT_OK) {
            if (data != null) {
                mBusLineInfo = (BusLineInfo) data.getSerializableExtra("key_bus_line_info");
                if (mBusLineInfo != null) {
                    tv_name.setText(mBusLineInfo.getRouteName());
                    VisibleUtil.visible(v_route);
                    tv_start.setText(mBusLineInfo.getStartSite());
                    tv_end.setText(mBusLineInfo.getEndSite());
                    tv_first.setText(String.format("%s(首班)", mBusLineInfo.getFirstTime()));
                    tv_last.setText(String.format("%s(末班)", mBusLineInfo.getLastTime()));

                    // The site and time belonged to the previous route, so both are cleared and
                    // must be chosen again.
                    tv_site.setText("");
                    tv_time.setText("");
                    mSiteInfo = null;
                }
            }
        } else if (requestCode == 154 && resultCode == RESULT_OK) {
            if (data != null) {
                mSiteInfo = (BusLineDetailInfo.RouteCarInfo) data.getSerializableExtra("key_bus_site_info");
                if (mSiteInfo != null) {
                    tv_site.setText(mSiteInfo.getSiteName());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both requests so their callbacks do not update views of a destroyed screen.
        VolleyUtil.getInstance().cancelPendingRequests(mBusListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mBusBookElement);
    }

    @Override
    public void onDateTimePick(boolean isDelay, String dateTime) {
        // The text is built from the dialog's picked millis, not from the dateTime argument.
        // Calendar.MONTH is zero-based: index 2 prints as 03, and 9 h 5 min prints as 09:05.
        if (isDelay) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(mDateTimeDialog.getPickDate());

            String dateStr = String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            String timeStr = String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            tv_time.setText(dateStr + " " + timeStr);
        } else {
            // A rejected pick shows a toast and leaves any earlier time text unchanged.
            ToastUtil.showToast(this, "乘车时间请晚于当前时间15分钟");
        }
    }
}
