/*
 * Lets the user enter a vehicle plate and open the parking detail screen for it. onCreate shows a
 * loading view and sends two Volley requests for the current project, one for parking info and one
 * for the parking list. Their callbacks share mParkingInfo and mList, and the main container is
 * revealed only once a non-empty list is present. The plate is a province picked in
 * PlateProvinceDialog plus seven single-character fields in et_nos. Those fields are filled either
 * by the CarNumberInputNo keyboard, which moves the cursor held in mCurrentIndex, or by a vehicle
 * picked in VehicleManageActivity. submit checks the input and starts ParkingDetailActivity with
 * the joined plate.
 */
package com.qualelin.client.kinclient.parking;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.parking.data.ParkingInfo;
import com.qualelin.client.kinclient.parking.data.VehicleInfo;
import com.qualelin.client.kinclient.parking.dialog.PlateProvinceDialog;
import com.qualelin.client.kinclient.parking.download.GetParkingElement;
import com.qualelin.client.kinclient.parking.download.GetParkingListElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.views.carnumber.CarNumberInputNo;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

public class ParkingPayActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.tv_province)
    TextView tv_province;

    @BindView(R.id.id_car_num_input_no)
    CarNumberInputNo mCarNumberInputNo;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Order matters. Index 0 is et_city, 1 to 5 are et_no1 to et_no5, and 6 is et_energy. Indexes
     * 0 to 5 must be filled; index 6 may stay empty.
     */
    @BindViews({R.id.et_city, R.id.et_no1, R.id.et_no2, R.id.et_no3, R.id.et_no4, R.id.et_no5, R.id.et_energy})
    TextView[] et_nos;

    // 车牌省份简称
    private String mProvince = "";
    /**
     * Created once in initView; province() reopens it preset with the current mProvince.
     */
    private PlateProvinceDialog mProvinceDialog;
    // 当前输入车牌位数
    private int mCurrentIndex;

    private GetParkingElement mGetParkingElement;
    private GetParkingListElement mGetParkingListElement;
    /**
     * Set by the getParkingInfo response to whatever parseResponse returns, so it may be null.
     */
    private ParkingInfo mParkingInfo;

    /**
     * Set by the getParkingList response; the getParkingInfo callback reads it to decide whether
     * the form can be shown.
     */
    private List<ParkingInfo> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_pay);
        // Must run before initView, which uses the bound views and registers listeners on them.
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        initActionBar();
        initView();
        initData();
        // Start in the loading state with the form hidden; the callbacks of the two requests below
        // switch to the form or to an empty or failed state. The two requests run concurrently and
        // may answer in either order.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getParkingList();
        getParkingInfo();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Tapping the status view while it is not loading restarts the load. Only the list request
        // is sent again, and its callback alone decides between the form and the empty state.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getParkingList();
    }

    @OnClick(R.id.id_vehicle)
    public void vehicleManage() {
        // Returns early when ResubmitUtil reports a repeat click, so a burst of taps starts one
        // screen.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(ParkingPayActivity.this, VehicleManageActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.id_month_card)
    public void monthCard() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        startActivity(new Intent(ParkingPayActivity.this, MonthCardActivity.class));
    }

    @OnClick(R.id.id_record)
    public void record() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        startActivity(new Intent(ParkingPayActivity.this, RecordListActivity.class));
    }

    @OnClick(R.id.tv_choose_vehicle)
    public void chooseVehicle() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(ParkingPayActivity.this, VehicleManageActivity.class);
        // key_is_pick is set to true only on this launch, unlike vehicleManage. Request code 160
        // is matched in onActivityResult, which reads the chosen vehicle from key_info.
        intent.putExtra("key_is_pick", true);
        startActivityForResult(intent, 160);
    }

    @OnClick(R.id.tv_province)
    public void province() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        mProvinceDialog.setConfirmInfo(mProvince);
        mProvinceDialog.show();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // The province is checked first, so an empty province is reported even when the plate
        // fields are also empty.
        if (TextUtils.isEmpty(mProvince)) {
            ToastUtil.showToast(this, "请选择省份");
            return;
        }
        String plateNumber = mProvince;
        // Joins the province and all seven fields in order; fields 0 to 5 are required, and field
        // 6 is appended when present. Example: a province plus fields B,1,2,3,4,5 and an empty
        // field 6 gives a 7-character plate; filling field 6 gives 8.
        for (int i = 0; i < et_nos.length; i++) {
            String number = et_nos[i].getText().toString().trim();
            if (TextUtils.isEmpty(number) && i < 6) {
                ToastUtil.showToast(this, "请输入车牌号");
                return;
            }
            plateNumber += number;
        }
        Intent intent = new Intent(this, ParkingDetailActivity.class);
        // The joined plate travels to ParkingDetailActivity under key_plate_number.
        intent.putExtra("key_plate_number", plateNumber);
        startActivityForResult(intent, 157);
    }

    private void initActionBar() {
        tvActionTitle.setText("停车缴费");
    }

    private void initView() {
        mProvinceDialog = new PlateProvinceDialog(this);
        // Choosing a province opens the keyboard at field 0 and hides the submit button. The
        // submit and spec states are recomputed because fields may already hold a plate, for
        // example one set by setCarNum.
        mProvinceDialog.setOnConfirmClickListener(new PlateProvinceDialog.OnProvinceClickListener() {
            @Override
            public void onProvinceClick(String province) {
                mProvince = province;
                tv_province.setText(mProvince);
                // 输入车牌
                VisibleUtil.visible(mCarNumberInputNo);
                VisibleUtil.gone(btn_submit);
                mCurrentIndex = 0;
                setInputSelected(mCurrentIndex);
                mCarNumberInputNo.setSubmitEnabled(isInputCompleted());
                mCarNumberInputNo.setSpecEnabled(mCurrentIndex == 6);
            }
        });

        for (int i = 0; i < et_nos.length; i++) {
            // Each listener remembers its own index, so tapping a field moves the cursor there.
            et_nos[i].setOnClickListener(new PlateClickListener(i));
        }

        // tv_province starts with the empty string held in mProvince.
        tv_province.requestFocus();
        tv_province.setText(mProvince);

        mCarNumberInputNo.setOnCarNumberInputClickListener(new CarNumberInputNo.OnCarNumberInputClickListener() {
            @Override
            public void onCarNumberInputClick(int event, String inputNumber) {
                // 0: 输入, 2: 删除, 1: 提交
                if (event == 0) {
                    // Writes the key into the current field, then advances. At index 6 the cursor
                    // stays put, so further keys overwrite field 6.
                    et_nos[mCurrentIndex].setText(inputNumber);
                    if (mCurrentIndex < 6) {
                        mCurrentIndex++;
                        setInputSelected(mCurrentIndex);
                    }
                    mCarNumberInputNo.setSubmitEnabled(isInputCompleted());
                    // Spec keys are enabled only while the cursor sits on the last field, index 6.
                    mCarNumberInputNo.setSpecEnabled(mCurrentIndex == 6);
                } else if (event == 2) {
                    // Delete on an empty field steps back one field without clearing it, so a
                    // second delete clears the previous character. At index 0, or on a non-empty
                    // field, it clears the current field in place.
                    if (TextUtils.isEmpty(et_nos[mCurrentIndex].getText()) && mCurrentIndex > 0) {
                        mCurrentIndex--;
                        setInputSelected(mCurrentIndex);
                    } else {
                        et_nos[mCurrentIndex].setText("");
                    }
                    mCarNumberInputNo.setSubmitEnabled(isInputCompleted());
                    mCarNumberInputNo.setSpecEnabled(mCurrentIndex == 6);
                } else if (event == 1) {
                    // Keyboard submit hides the keyboard, restores the submit button and deselects
                    // every field (-1 matches no index). It then runs the same checks as the
                    // button.
                    VisibleUtil.gone(mCarNumberInputNo);
                    VisibleUtil.visible(btn_submit);
                    setInputSelected(-1);
                    submit();
                }
            }
        });
        mCarNumberInputNo.setSubmitText("提交");
    }

    private void initData() {
        mGetParkingElement = new GetParkingElement();
        mGetParkingListElement = new GetParkingListElement();
    }

    private void getParkingInfo() {
        // Both requests are keyed to CacheUtil.getProjectId().
        mGetParkingElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetParkingElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mParkingInfo = mGetParkingElement.parseResponse(response);
                        // The form is shown only when the list has also arrived non-empty. If the
                        // info arrives first with a value, nothing changes here and the list
                        // callback decides later. A null info shows the empty state regardless of
                        // the list.
                        if (mParkingInfo != null && mList != null && mList.size() > 0) {
                            VisibleUtil.gone(mLoadStateView);
                            VisibleUtil.visible(mUiContainer);
                        } else if (mParkingInfo == null) {
                            mLoadStateView.loadEmpty();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure of either request replaces the loading view with the failed
                        // state and the message from VolleyErrorHelper; tapping it then calls
                        // reload.
                        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ParkingPayActivity.this));
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries data fills the plate; cancelling leaves the current
        // input unchanged.
        if (requestCode == 160 && resultCode == RESULT_OK && data != null) {
            VehicleInfo vehicleInfo = (VehicleInfo) data.getSerializableExtra("key_info");
            if (vehicleInfo != null) {
                setCarNum(vehicleInfo.getCarNum());
            }
        }
    }

    private void getParkingList() {
        mGetParkingListElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetParkingListElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mList = mGetParkingListElement.parseResponse(response);
                        // This callback does not look at mParkingInfo. A non-empty list alone
                        // shows the form, while an empty or null list shows the empty state.
                        if (mList != null && mList.size() > 0) {
                            VisibleUtil.gone(mLoadStateView);
                            VisibleUtil.visible(mUiContainer);
                        } else {
                            mLoadStateView.loadEmpty();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ParkingPayActivity.this));
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the same element objects the two requests were built from.
        VolleyUtil.getInstance().cancelPendingRequests(mGetParkingElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetParkingListElement);
    }

    /**
     * Applies the same field rule as submit, without the province check. It returns true once
     * fields 0 to 5 are non-blank after trimming, whatever field 6 holds.
     */
    private boolean isInputCompleted() {
        for (int i = 0; i < et_nos.length; i++) {
            String number = et_nos[i].getText().toString().trim();
            if (TextUtils.isEmpty(number) && i < 6) {
                return false;
            }
        }
        return true;
    }

    /**
     * Marks only the field at currentIndex as selected; -1 or any index out of range clears every
     * selection.
     */
    private void setInputSelected(int currentIndex) {
        for (int i = 0; i < et_nos.length; i++) {
            if (i == currentIndex) {
                et_nos[i].setSelected(true);
            } else {
                et_nos[i].setSelected(false);
            }
        }
    }

    /**
     * Splits a stored plate. The first character becomes the province, characters 1 to 7 fill
     * fields 0 to 6, and fields past the plate's end are cleared. Example: a 7-character plate
     * fills fields 0 to 5 and empties field 6, and characters beyond the eighth are ignored.
     * mCurrentIndex and the keyboard are left as they are.
     */
    private void setCarNum(String carNum) {
        if (TextUtils.isEmpty(carNum)) {
            return;
        }
        mProvince = String.valueOf(carNum.charAt(0));
        tv_province.setText(mProvince);
        for (int i = 0; i < et_nos.length; i++) {
            int position = i + 1;
            if (position < carNum.length()) {
                et_nos[i].setText(String.valueOf(carNum.charAt(position)));
            } else {
                et_nos[i].setText("");
            }
        }
    }

    /**
     * Opens the keyboard at the tapped field and refreshes the submit and spec states for that
     * position.
     */
    private class PlateClickListener implements View.OnClickListener {

        private int mIndex;

        public PlateClickListener(int index) {
            mIndex = index;
        }

        @Override
        public void onClick(View v) {
            VisibleUtil.visible(mCarNumberInputNo);
            VisibleUtil.gone(btn_submit);
            mCurrentIndex = mIndex;
            setInputSelected(mCurrentIndex);
            mCarNumberInputNo.setSubmitEnabled(isInputCompleted());
            mCarNumberInputNo.setSpecEnabled(mCurrentIndex == 6);
        }
    }
}
