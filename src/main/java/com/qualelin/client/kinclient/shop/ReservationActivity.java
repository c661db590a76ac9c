/*
 * Collects a reservation form (contact name, phone, address, time and description) and posts it to
 * the server. On create it shows a loading state and fetches the current user's info. When that
 * info arrives it reveals the form, prefills name and phone from the cached user and builds a
 * default address. Submit validates the fields in order, then fills the save element with them,
 * the project and house ids from the fetched info and the two ids from the launching intent, and
 * posts it. A successful save opens the order detail when an order id comes back and finishes with
 * RESULT_OK.
 */
package com.qualelin.client.kinclient.shop;

import android.content.Intent;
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
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.order.ReservationOrderDetailActivity;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
import com.qualelin.client.kinclient.shop.download.ReservationSaveElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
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
 * Implements the date picker's callback so the chosen time lands in tv_time.
 */
public class ReservationActivity extends BaseSwipBackActivity implements WheelDatePickerDialog.OnDateTimePickListener{

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    /**
     * Covers the form until user info loads; clicking it retries through reload.
     */
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_addr)
    EditText et_addr;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.et_desc)
    EditText et_desc;

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores clicks while a fetch is already running, so repeated taps on the status view
        // queue no duplicate user-info requests.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getCurrentUserInfo();
    }

    @OnClick(R.id.iv_contact)
    public void pickContact() {
        // Each click handler here returns early when ResubmitUtil reports a repeat click, so a
        // double tap opens one picker or sends one save.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        mPickContactUtil.pickContact();
    }

    @OnClick(R.id.id_time)
    public void pickTime() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        mDateTimeDialog.show();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        createReservation();
    }

    private PickContactUtil mPickContactUtil;
    private WheelDatePickerDialog mDateTimeDialog;

    /**
     * Both come from the launching intent's extras (null when an extra is absent) and are passed
     * unchanged into the save request.
     */
    private String mId;
    private String mClassifyId;
    /**
     * The address of record: the field shows it as editable text only while focused and as a hint
     * otherwise, so validation and submit read mAddr, not et_addr.
     */
    private String mAddr;
    /**
     * One-shot flag set just before a programmatic setText("") so that the next afterTextChanged
     * keeps mAddr instead of overwriting it with the empty text.
     */
    private boolean isLock = false;

    private CurrentUserInfoElement mCurrentUserInfoElement;
    private ReservationSaveElement mReservationSaveElement;

    /**
     * Set by the user-info response; createReservation reads its project and house ids, and the
     * form stays hidden until a non-null value arrives.
     */
    private CurrentUserInfo mCurrentUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);
        // Binding must come before initView and the rest, which all use the bound views.
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("key_reservation_id");
        mClassifyId = getIntent().getStringExtra("key_classify_id");
        initActionBar();
        initView();
        initData();
        // The form stays hidden behind the loading state until getCurrentUserInfo succeeds.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getCurrentUserInfo();
    }

    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("在线预约");
    }

    private void initView() {
        mPickContactUtil = new PickContactUtil(this);
        mDateTimeDialog = new WheelDatePickerDialog(this);
        // 15 matches the minute figure in the toast that onDateTimePick shows for an invalid pick.
        mDateTimeDialog.setDelayInterval(15);
        mDateTimeDialog.setMinuteIncrease(30);
        mDateTimeDialog.setMinuteCyclic(false);
        mDateTimeDialog.setOnDateTimePickListener(this);

        et_addr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The lock is consumed here: this change came from code clearing the field, so
                // mAddr keeps the address.
                if (isLock) {
                    isLock = false;
                } else {
                    mAddr = editable.toString().trim();
                }
                // An empty address shows the grey prompt; otherwise the address itself becomes a
                // black hint, so the emptied field still displays it.
                if( TextUtils.isEmpty(mAddr) ) {
                    et_addr.setHintTextColor(getResources().getColor(R.color.theme_gray));
                    et_addr.setHint( "请输入联系地址" );
                } else {
                    et_addr.setHintTextColor(getResources().getColor(R.color.theme_black));
                    et_addr.setHint( mAddr );
                }
            }
        });

        et_addr.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus restores mAddr as editable text; losing focus sets the lock and
                // empties the field, which the watcher turns into a black hint. For example,
                // typing " Room 5 " and leaving stores "Room 5" and shows it as the hint.
                if (hasFocus) {
                    et_addr.setText(mAddr);
                } else {
                    isLock = true;
                    et_addr.setText("");
                }
            }
        });
    }

    private void initData() {
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mReservationSaveElement = new ReservationSaveElement();
    }

    private void createReservation() {
        // Checks run in this order and stop at the first failure with a toast: name, phone
        // present, phone format, address, time.
        if( TextUtils.isEmpty(et_name.getText().toString().trim()) ) {
            ToastUtil.showToast(this, "请输入联系人");
            return;
        }
        String phone = et_phone.getText().toString().trim();
        if( TextUtils.isEmpty(phone) ) {
            ToastUtil.showToast(this, "请输入联系电话");
            return;
        }
        if( !RegExpUtil.isMobileNO(phone) ) {
            ToastUtil.showToast(this, "请输入正确的手机号码");
            return;
        }
        // mAddr is checked rather than the field, which is empty whenever it lacks focus.
        if( TextUtils.isEmpty(mAddr) ) {
            ToastUtil.showToast(this, "请输入联系地址");
            return;
        }
        String time = tv_time.getText().toString().trim();
        if( TextUtils.isEmpty(time) ) {
            ToastUtil.showToast(this, "请选择预约时间");
            return;
        }
        String desc = et_desc.getText().toString().trim();
        // Name and phone are re-read and trimmed from the fields; project and house ids come from
        // the loaded user info.
        mReservationSaveElement.setParams(
                et_name.getText().toString().trim(), et_phone.getText().toString().trim()
                , mCurrentUserInfo.getProjectId(), mCurrentUserInfo.getHouseId(), mAddr, mClassifyId, mId, time, desc);
        reservationSave();
    }

    private void getCurrentUserInfo() {
        // The element object is also what onDestroy passes to cancel this request if it is still
        // pending.
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mCurrentUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(response);
                if (mCurrentUserInfo != null) {
                    String addr = mCurrentUserInfo.getFullProjectName();
                    // With a house id, the address is project name + building + unit + house,
                    // joined with no separators; without one, a fixed suffix follows the project
                    // name.
                    if (!TextUtils.isEmpty(mCurrentUserInfo.getHouseId())) {
                        addr += mCurrentUserInfo.getBuildingName();
                        addr += mCurrentUserInfo.getUnitName();
                        addr += mCurrentUserInfo.getHouseName();
                    } else {
                        addr += "服务中心";
                    }

                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);

                    // Setting the text first makes the watcher store it in mAddr; the locked clear
                    // then leaves it shown only as a black hint, the same as after a blur.
                    et_addr.setText(addr);
                    isLock = true;
                    et_addr.setText("");

                    // Name and phone default to the cached user and stay editable.
                    et_name.setText(CacheUtil.getUserInfo().getNickname());
                    et_phone.setText(CacheUtil.getUserInfo().getMobilePhone());
                } else {
                    // A response that parses to null shows the empty state, and the form stays
                    // hidden.
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failure message appears on the status view, where a tap retries.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ReservationActivity.this));
            }
        }));
    }

    private void reservationSave() {
        // The loading dialog is dismissed in both the success and the error callback.
        showLoadingDialog();
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mReservationSaveElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String orderId = mReservationSaveElement.parseResponse(response);
                dissmissLoadingDialog();
                ToastUtil.showToast(ReservationActivity.this, "预约成功");
                clearView();
                // The detail screen opens only when the response yields a non-empty order id; in
                // either case this screen reports RESULT_OK and closes.
                if (!TextUtils.isEmpty(orderId)) {
                    Intent intent = new Intent(ReservationActivity.this, ReservationOrderDetailActivity.class);
                    intent.putExtra("key_order_id", orderId);
                    startActivity(intent);
                }

                ReservationActivity.this.setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, ReservationActivity.this);
            }
        }));
    }

    private void clearView() {
        // Only time and description are cleared; name, phone and mAddr are left as they are.
        tv_time.setText("");
        et_desc.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the contact helper accepts this result, the picked name and phone replace whatever
        // the fields held.
        if( mPickContactUtil.onActivityResult(requestCode, resultCode, data) ) {
            et_name.setText(mPickContactUtil.getContactName());
            et_phone.setText(mPickContactUtil.getContactPhone());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending for either element so its callback does not run
        // against a destroyed screen.
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mReservationSaveElement);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDateTimePick(boolean isValid, String date) {
        if (isValid) {
            // The picked moment is read from the dialog rather than from the date argument.
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(mDateTimeDialog.getPickDate());

            // Calendar.MONTH counts from 0, hence the +1; month, day, hour and minute are
            // zero-padded, so month index 2 gives 03 and hour 9, minute 5 give 09:05.
            String dateStr = String.format("%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                    c.get(Calendar.DAY_OF_MONTH));
            String timeStr = String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));

            tv_time.setText(dateStr + " " + timeStr);
        } else {
            ToastUtil.showToast(ReservationActivity.this, "预约时间请晚于当前时间15分钟");
        }
    }

}
