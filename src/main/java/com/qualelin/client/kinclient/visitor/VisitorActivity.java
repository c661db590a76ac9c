/*
 * Runs a visitor registration form. On start it hides the form behind a loading view and fetches
 * the current user's info over Volley; on success it shows the form headed by the user's project
 * and home. The user fills in a name and phone (typed or picked from contacts), a visit time from
 * a wheel dialog, a reason, and optionally a plate number chosen on another screen. Submit checks
 * these in order and posts them through VisitorSaveElement. mCurrentUserInfo, set by the first
 * request, supplies the project id for the list screen, the default plate prefix and the save
 * call.
 */
package com.qualelin.client.kinclient.visitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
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
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
import com.qualelin.client.kinclient.visitor.download.VisitorSaveElement;
import com.juize.tools.utils.PickContactUtil;
import com.juize.tools.utils.RegExpUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.datetimepicker.WheelDatePickerDialog;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.Calendar;

/**
 * Also acts as the date dialog's listener and receives each pick through onDateTimePick.
 */
public class VisitorActivity extends BaseSwipBackActivity implements WheelDatePickerDialog.OnDateTimePickListener {

    @BindView(R.id.tv_action_bar_title) TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu) TextView tvActionMenu;

    @BindView(R.id.layout_loading_status) LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container) View mUiContainer;

    @BindView(R.id.tv_project) TextView tv_project;
    @BindView(R.id.et_name) EditText et_name;
    @BindView(R.id.et_phone) EditText et_phone;
    @BindView(R.id.tv_time) TextView tv_time;
    @BindView(R.id.et_desc) EditText et_desc;
    @BindView(R.id.cb_default) CheckBox cb_default;
    @BindView(R.id.v_carnum) View v_carnum;
    @BindView(R.id.tv_carnum) TextView tv_carnum;
    @BindView(R.id.tv_tips) TextView tv_tips;

    /**
     * Both helpers are created once in initView and reused on every click.
     */
    private PickContactUtil mPickContactUtil;
    private WheelDatePickerDialog mDateTimeDialog;

    /**
     * Request elements go to the Volley requests, parse their responses, and are the keys
     * onDestroy passes to cancelPendingRequests; initData creates them before the first request is
     * queued.
     */
    private CurrentUserInfoElement mCurrentUserInfoElement;
    /**
     * Null until getCurrentUserInfo parses a result; it stays null after an empty or failed load.
     */
    private CurrentUserInfo mCurrentUserInfo;
    private VisitorSaveElement mVisitorSaveElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView and initData must run before getCurrentUserInfo, because the request reads
        // mCurrentUserInfoElement and the click handlers use the dialog and the contact helper.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor);
        ButterKnife.bind(this);
        // init status bar
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        // init view
        initActionBar();
        initView();
        // init data
        initData();
        // load data
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getCurrentUserInfo();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void visitorList() {
        // Opens the visitor list for the user's project; does nothing until user info has loaded,
        // since the project id comes from it.
        if (ResubmitUtil.isRepeatClick()) return;
        if (mCurrentUserInfo != null) {
            Intent intent = new Intent(this, VisitorListActivity.class);
            intent.putExtra("key_project_id", mCurrentUserInfo.getProjectId());
            startActivity(intent);
        }
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Tapping the loading view retries the user-info request; the isLoading guard drops taps
        // while a request is already in flight, so retries do not stack up.
        if (mLoadStateView.isLoading()) return;
        mLoadStateView.loading();
        getCurrentUserInfo();
    }

    @OnClick(R.id.iv_contact)
    public void pickContact() {
        if (ResubmitUtil.isRepeatClick()) return;
        // 选择联系人
        mPickContactUtil.pickContact();
    }

    @OnClick(R.id.id_time)
    public void pickTime() {
        if (ResubmitUtil.isRepeatClick()) return;
        // 选择时间
        mDateTimeDialog.show();
    }

    @OnClick(R.id.cb_default)
    public void setDefault() {
        if (ResubmitUtil.isRepeatClick()) {
            // The click is ignored, so the box goes back to the state that matches the plate row.
            cb_default.setChecked(!cb_default.isChecked());
            return;
        }
        // Shows the plate row and its tip only while the box is checked; createVisitor reads the
        // same box to decide whether a plate is required.
        boolean checked = cb_default.isChecked();
        if (checked) {
            VisibleUtil.visible(v_carnum);
            VisibleUtil.visible(tv_tips);
        } else {
            VisibleUtil.gone(v_carnum);
            VisibleUtil.gone(tv_tips);
        }
    }

    @OnClick(R.id.id_carnum)
    public void carnum() {
        if (ResubmitUtil.isRepeatClick()) return;
        // Seeds the plate picker with the current plate or, when none is set yet, with the
        // abbreviation from user info; request code 126 must match the check in onActivityResult.
        String plateNumber = tv_carnum.getText().toString().trim();
        if (TextUtils.isEmpty(plateNumber)) {
            plateNumber = mCurrentUserInfo.getAbbreviation();
        }
        // 选择车牌
        Intent intent = new Intent(this, PlateNumberActivity.class);
        intent.putExtra("key_plate_number", plateNumber);
        startActivityForResult(intent, 126);
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) return;
        createVisitor();
    }

    private void initActionBar() {
        tvActionTitle.setText("访客登记");
        tvActionMenu.setText("访客记录");
        VisibleUtil.gone(tvActionMenu);
    }

    private void initView() {
        mPickContactUtil = new PickContactUtil(this);
        mDateTimeDialog = new WheelDatePickerDialog(this);
        // The 15 matches the 15-minute message in onDateTimePick's failure branch; the minute step
        // and cyclic flag are passed to the dialog as they stand.
        mDateTimeDialog.setDelayInterval(15);
        mDateTimeDialog.setMinuteIncrease(10);
        mDateTimeDialog.setMinuteCyclic(false);
        mDateTimeDialog.setOnDateTimePickListener(this);
        // 输入车信息
        cb_default.setChecked(false);
        VisibleUtil.gone(v_carnum);
        VisibleUtil.gone(tv_tips);
    }

    private void initData() {
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mVisitorSaveElement = new VisitorSaveElement();
    }

    private void createVisitor() {
        // Validates in screen order and stops at the first problem with a toast: name, phone
        // (non-empty, then RegExpUtil.isMobileNO), time, reason, and the plate only when the car
        // box is checked. For example, an empty name together with a bad phone reports only the
        // name.
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, "请输入访客姓名");
            return;
        }

        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入访客电话");
            return;
        }
        if (!RegExpUtil.isMobileNO(phone)) {
            ToastUtil.showToast(this, "请输入正确的手机号码");
            return;
        }

        String time = tv_time.getText().toString().trim();
        if (TextUtils.isEmpty(time)) {
            ToastUtil.showToast(this, "请选择来访时间");
            return;
        }

        String cause = et_desc.getText().toString().trim();
        if (TextUtils.isEmpty(cause)) {
            ToastUtil.showToast(this, "请输入来访事由");
            return;
        }

        // 处理车信息
        String plateNumber = null;
        if (cb_default.isChecked()) {
            plateNumber = tv_carnum.getText().toString().trim();
            if (TextUtils.isEmpty(plateNumber)) {
                ToastUtil.showToast(this, "请输入车牌号");
                return;
            }
        }
        // 上传数据
        mVisitorSaveElement.setParams(mCurrentUserInfo.getProjectId(), name, phone, time, cause, cb_default.isChecked(), plateNumber);
        visitorSave();
    }

    private void getCurrentUserInfo() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(
                mCurrentUserInfoElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(response);
                        if (mCurrentUserInfo != null) {
                            // 展示当前用户所在社区、楼栋
                            String rta = "";
                            rta = mCurrentUserInfo.getFullProjectName();
                            if (!TextUtils.isEmpty(mCurrentUserInfo.getHouseId())) {
                                rta = rta + mCurrentUserInfo.getBuildingName();
                                rta = rta + mCurrentUserInfo.getUnitName();
                                rta = rta + mCurrentUserInfo.getHouseName();
                            } else {
                                rta = rta + "服务中心";
                            }
                            // 显示布局
                            VisibleUtil.gone(mLoadStateView);
                            VisibleUtil.visible(mUiContainer);
                            tv_project.setText(rta);
                        } else {
                            mLoadStateView.loadEmpty();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, VisitorActivity.this));
                    }
                }));
    }

    private void visitorSave() {
        // Posts mVisitorSaveElement, which createVisitor filled just before, while a loading
        // dialog is shown; both outcomes dismiss the dialog.
        showLoadingDialog();
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(
                mVisitorSaveElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The parsed response is used as the visitor id. When present, the detail
                        // screen opens and this screen finishes with RESULT_OK; otherwise the user
                        // stays on a cleared form.
                        String parseResponse = mVisitorSaveElement.parseResponse(response);
                        dissmissLoadingDialog();
                        ToastUtil.showToast(VisitorActivity.this, "访客登记成功");
                        // Clearing comes first, so the form is empty even when no id comes back.
                        clearView();
                        if (!TextUtils.isEmpty(parseResponse)) {
                            // 打开访客详情
                            Intent intent = new Intent(VisitorActivity.this, VisitorDetailActivity.class);
                            intent.putExtra("key_visitor_id", parseResponse);
                            startActivity(intent);
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        // 错误码处理
                        VolleyErrorHelper.handleError(error, VisitorActivity.this);
                    }
                }));
    }

    // 清空信息
    private void clearView() {
        // Resets every input and the car section to the initial state from initView; clearing
        // tv_carnum makes the next plate pick start from the abbreviation again.
        et_name.setText("");
        et_phone.setText("");
        tv_time.setText("");
        et_desc.setText("");
        cb_default.setChecked(false);
        VisibleUtil.gone(v_carnum);
        VisibleUtil.gone(tv_tips);
        tv_carnum.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both handlers are checked independently. The contact helper reports whether it took the
        // result, and code 126 brings back the plate; a cancelled or data-less plate result keeps
        // the old plate.
        if (mPickContactUtil.onActivityResult(requestCode, resultCode, data)) {
            et_name.setText(mPickContactUtil.getContactName());
            et_phone.setText(mPickContactUtil.getContactPhone());
        }
        if (requestCode == 126 && resultCode == Activity.RESULT_OK && data != null) {
            String plateNumber = data.getStringExtra("key_plate_number");
            tv_carnum.setText(plateNumber);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消网络请求
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mVisitorSaveElement);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDateTimePick(boolean fromOrTo, String errorMessage) {
        // true reads mDateTimeDialog.getPickDate() and formats it as year-MM-dd HH:mm in the
        // default time zone. Calendar months count from 0, hence the +1: month 0 prints "01", and
        // hour 9, minute 5 prints "09:05". false shows the 15-minute message and leaves the time
        // as it was.
        if (fromOrTo) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(mDateTimeDialog.getPickDate());
            String date = String.format("%d-%02d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
            String time = String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
            tv_time.setText(date + " " + time);
        } else {
            ToastUtil.showToast(this, "来访时间请晚于当前时间15分钟");
        }
    }

}
