/*
 * Lets the user register a vehicle plate for a parking lot. On start it fetches the project's
 * parking list and preselects the first entry, which ChooseParkingActivity can replace through
 * request code 160. The plate is entered as a province chosen in PlateProvinceDialog plus seven
 * character fields driven by the on-screen CarNumberInputNo keyboard, with mCurrentIndex tracking
 * the field that receives keys. submit() checks the parking, the province and the first six
 * fields, joins them into one string and sends it through addVehicle, which finishes with
 * RESULT_OK on success.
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
import com.qualelin.client.kinclient.parking.dialog.PlateProvinceDialog;
import com.qualelin.client.kinclient.parking.download.GetParkingListElement;
import com.qualelin.client.kinclient.parking.download.VehicleAddElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.views.carnumber.CarNumberInputNo;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

public class VehicleAddActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.tv_parking)
    TextView tv_parking;

    @BindView(R.id.tv_province)
    TextView tv_province;

    /**
     * Seven plate fields in entry order; indices 0 to 5 are required, and index 6, the last, may
     * stay empty.
     */
    @BindViews({R.id.et_city, R.id.et_no1, R.id.et_no2, R.id.et_no3, R.id.et_no4, R.id.et_no5, R.id.et_energy})
    TextView[] et_nos;

    @BindView(R.id.id_car_num_input_no)
    CarNumberInputNo mCarNumberInputNo;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    private PlateProvinceDialog mProvinceDialog;
    /**
     * Empty until a province is picked in the dialog, and submit() rejects it while empty.
     */
    private String mProvince = "";
    /**
     * Index into et_nos of the field the keyboard writes to, kept within 0 to 6 by the field
     * clicks, the province pick and the input and delete handlers.
     */
    private int mCurrentIndex;

    private VehicleAddElement mVehicleAddElement;
    private GetParkingListElement mGetParkingListElement;

    private ParkingInfo mParkingInfo;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_vehicle_add);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        initActionBar();
        initView();
        initData();
        VisibleUtil.gone(mLoadStateView);
        VisibleUtil.visible(mUiContainer);
        getParkingList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_parking)
    public void changeParking() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        // 160 is the request code that onActivityResult checks before reading the chosen parking.
        startActivityForResult(new Intent(this, ChooseParkingActivity.class), 160);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (mLoadStateView.isLoading()) {
            return;
        }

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
        } else if(mParkingInfo == null){
            ToastUtil.showToast(this, "请选择车场");
            return;
        } else if (TextUtils.isEmpty(mProvince)) {
            ToastUtil.showToast(this, "请选择省份");
            return;
        }

        // Builds the plate by appending each field's trimmed text to the province. For example,
        // province P with fields A, 1, 2, 3, 4, 5 and an empty last field gives PA12345, while an
        // empty field among the first six stops with a toast.
        String plate = mProvince;
        for (int i = 0; i < et_nos.length; i++) {
            String temp = et_nos[i].getText().toString().trim();
            if (TextUtils.isEmpty(temp) && i < 6) {
                ToastUtil.showToast(this, "请输入车牌号");
                return;
            }
            plate += temp;
        }

        addVehicle(plate, mParkingInfo.getParkingId());

    }

    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        tvActionTitle.setText("新增");
    }

    /**
     * 初始化布局
     */
    private void initView() {
        mProvinceDialog = new PlateProvinceDialog(this);
        mProvinceDialog.setOnConfirmClickListener(new PlateProvinceDialog.OnProvinceClickListener() {
            @Override
            public void onProvinceClick(String info) {
                // Picking a province shows the keyboard in place of the submit button and moves
                // input to the first field.
                mProvince = info;
                tv_province.setText(mProvince);

                VisibleUtil.visible(mCarNumberInputNo);
                VisibleUtil.gone(btn_submit);

                mCurrentIndex = 0;
                setInputSelected(mCurrentIndex);
                mCarNumberInputNo.setSubmitEnabled(isInputCompleted());
                // setSpecEnabled gets true only while the cursor is on the last field.
                mCarNumberInputNo.setSpecEnabled(mCurrentIndex == 6);
            }
        });

        for (int i = 0; i < et_nos.length; i++) {
            et_nos[i].setOnClickListener(new PlateClickListener(i));
        }
        tv_province.requestFocus();
        tv_province.setText(mProvince);

        mCarNumberInputNo.setOnCarNumberInputClickListener(new CarNumberInputNo.OnCarNumberInputClickListener() {
            @Override
            public void onCarNumberInputClick(int action, String result) {
                // Action 0 writes the key into the current field and advances, stopping at index 6
                // so further keys overwrite the last field; typing at index 5 fills it and moves
                // to 6.
                if (action == 0) {//input
                    et_nos[mCurrentIndex].setText(result);
                    if (mCurrentIndex < 6) {
                        mCurrentIndex++;
                        setInputSelected(mCurrentIndex);
                    }
                    mCarNumberInputNo.setSubmitEnabled(isInputCompleted());
                    mCarNumberInputNo.setSpecEnabled(mCurrentIndex == 6);
                } else if (action == 2) {//delete
                    // Delete on an empty field steps back one field without clearing it, so a
                    // second delete clears that field; on a filled field, or on an empty field 0,
                    // it clears the current text.
                    if (TextUtils.isEmpty(et_nos[mCurrentIndex].getText()) && mCurrentIndex > 0) {
                        mCurrentIndex--;
                        setInputSelected(mCurrentIndex);
                    } else {
                        et_nos[mCurrentIndex].setText("");
                    }
                    mCarNumberInputNo.setSubmitEnabled(isInputCompleted());
                    mCarNumberInputNo.setSpecEnabled(mCurrentIndex == 6);
                } else if (action == 1) {
                    // Action 1 hides the keyboard, restores the submit button, deselects every
                    // field through index -1, then runs the same checks as the button.
                    VisibleUtil.gone(mCarNumberInputNo);
                    VisibleUtil.visible(btn_submit);
                    setInputSelected(-1);
                    submit();
                }
            }
        });
        mCarNumberInputNo.setSubmitText("提交");

    }

    /**
     * 初始化数据
     */
    private void initData() {
        mVehicleAddElement = new VehicleAddElement();
        mGetParkingListElement = new GetParkingListElement();
    }

    private void addVehicle(String license, String parkingId) {
        showLoadingDialog();
        // Sends the cached project ID, the selected parking ID and the joined plate; the loading
        // dialog is dismissed in both callbacks.
        mVehicleAddElement.setParams(CacheUtil.getProjectId(), parkingId, license);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mVehicleAddElement,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    dissmissLoadingDialog();
                    ToastUtil.showToast(VehicleAddActivity.this, "新增成功");
                    // RESULT_OK tells the activity that started this one for a result that a
                    // vehicle was added.
                    setResult(RESULT_OK);
                    finish();
                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, VehicleAddActivity.this);
            }
        }));
    }

    private void getParkingList() {
        mGetParkingListElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetParkingListElement,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    List<ParkingInfo> iList = mGetParkingListElement.parseResponse(response);
                    if(iList != null && iList.size() > 0) {
                        // Preselects the first parking entry of a non-empty list; a null or empty
                        // list leaves mParkingInfo unchanged, so submit() asks for a choice unless
                        // one was picked.
                        mParkingInfo = iList.get(0);
                        if(mParkingInfo != null) {
                            tv_parking.setText(mParkingInfo.getParkingName());
                        }
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 160 && resultCode == RESULT_OK) {
            if(data != null) {
                // The chosen parking comes back as a Serializable extra under key_info and
                // replaces any preselected one.
                mParkingInfo = (ParkingInfo)data.getSerializableExtra("key_info");
                if(mParkingInfo != null) {
                    tv_parking.setText(mParkingInfo.getParkingName());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests registered under both elements when the activity is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mVehicleAddElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetParkingListElement);
    }

    /**
     * Click listener for each plate field that shows the keyboard and moves input to that field's
     * fixed index.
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

    /**
     * True when the first six fields hold non-blank text; the last field is not checked, matching
     * submit().
     */
    private boolean isInputCompleted() {
        for (int i = 0; i < et_nos.length; i++) {
            String temp = et_nos[i].getText().toString().trim();
            if (TextUtils.isEmpty(temp) && i < 6) {
                return false;
            }
        }
        return true;
    }

    /**
     * Marks only the field at index as selected; an index outside 0 to 6, such as -1, clears every
     * selection.
     */
    public void setInputSelected(int index) {
        for (int i = 0; i < et_nos.length; i++) {
            if (i == index) {
                et_nos[i].setSelected(true);
            } else {
                et_nos[i].setSelected(false);
            }
        }
    }
}
