/*
 * An activity for entering a vehicle plate number. A CarNumberView shows the characters, and two
 * keypads, one for provinces and one for letters and digits, feed it through
 * onCarNumberInputClick. A plate passed in the "key_plate_number" extra is shown first; otherwise
 * a default prefix is. On submit the text goes back to the caller under the same key with
 * RESULT_OK. The view's callbacks swap which keypad is visible and enable its submit key once the
 * input is complete.
 */
package com.qualelin.client.kinclient.visitor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.views.carnumber.CarNumberInputNo;
import com.qualelin.client.kinclient.views.carnumber.CarNumberInputProvince;
import com.qualelin.client.kinclient.views.carnumber.CarNumberView;

public class PlateNumberActivity extends BaseSwipBackActivity implements CarNumberView.OnCarNumberSelectedListener,
        CarNumberInputNo.OnCarNumberInputClickListener {
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.id_car_num_view)
    CarNumberView mCarNumberView;
    @BindView(R.id.id_car_num_input_province)
    CarNumberInputProvince mCarNumberInputProvince;
    @BindView(R.id.id_car_num_input_no)
    CarNumberInputNo mCarNumberInputNo;
    /**
     * Prefix shown when neither a plate extra nor mCity has a value.
     */
    private final String DEFAULT_CITY = "粤B";
    private String mCity;
    private String mCarNum;
    /**
     * True while the letter and digit keypad is the visible one; it decides which keypad's submit
     * state the callbacks update.
     */
    private boolean isInputNo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plate_number);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        mCarNum = getIntent().getStringExtra("key_plate_number");
        initActionBar();
        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    private void initActionBar() {
        tvActionTitle.setText("车牌号码");
    }

    private void initView() {
        mCarNumberView.setOnCarNumberSelectedListener(this);
        mCarNumberInputProvince.setOnCarNumberInputClickListener(this);
        mCarNumberInputNo.setOnCarNumberInputClickListener(this);

        mCarNumberView.init();
        mCarNumberInputProvince.setSubmitText("确定");
        mCarNumberInputNo.setSubmitText("确定");

        // mCity falls back to DEFAULT_CITY when it is null or empty, so the view always starts
        // with some text.
        if (mCity == null || mCity.equals(""))
            mCity = DEFAULT_CITY;

        if (mCarNumberView != null) {
            if (!TextUtils.isEmpty(mCarNum)) {
                mCarNumberView.setText(mCarNum, true);
            } else {
                mCarNumberView.setText(mCity, true);
            }
        }
    }

    /**
     * Sends back whatever the view holds. The keypads enable their submit key only when
     * isInputCompleted is true.
     */
    private void submit() {
        String plateNumber = mCarNumberView.getText();
        Intent data = new Intent();
        data.putExtra("key_plate_number", plateNumber);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void initData() {

    }

    @Override
    public void onCarNumberSelected(int pos) {
        // Position 0 takes the province keypad and every other position takes the letter and digit
        // keypad. The newly shown keypad's submit key is set from the current completeness, since
        // it may have been stale while hidden.
        if (pos == 0) {
            isInputNo = false;
            mCarNumberInputProvince.setVisibility(View.VISIBLE);
            mCarNumberInputNo.setVisibility(View.GONE);
            mCarNumberInputProvince.setSubmitEnabled(mCarNumberView.isInputCompleted());
        } else {
            isInputNo = true;
            mCarNumberInputProvince.setVisibility(View.GONE);
            mCarNumberInputNo.setVisibility(View.VISIBLE);
            mCarNumberInputNo.setSubmitEnabled(mCarNumberView.isInputCompleted());
        }
        // The special keys are enabled only at position 6. For example, selecting position 6 sets
        // isInputNo to true and enables them, while positions 1 to 5 disable them. Position 0
        // leaves them unchanged because that keypad is hidden.
        if (pos == 6) {
            if (isInputNo)
                mCarNumberInputNo.setSpecEnabled(true);
        } else {
            if (isInputNo)
                mCarNumberInputNo.setSpecEnabled(false);
        }
    }

    @Override
    public void onCarNumberChanged(String[] numbers) {
        // Only the visible keypad's submit key is updated. The hidden one is refreshed when
        // onCarNumberSelected shows it again.
        if (mCarNumberView.isInputCompleted()) {
            if (isInputNo)
                mCarNumberInputNo.setSubmitEnabled(true);
            else
                mCarNumberInputProvince.setSubmitEnabled(true);
        } else {
            if (isInputNo)
                mCarNumberInputNo.setSubmitEnabled(false);
            else
                mCarNumberInputProvince.setSubmitEnabled(false);
        }
    }

    @Override
    public void onCarNumberInputClick(int type, String text) {
        // Type 0 types a character, 2 deletes one and 1 submits; any other type is ignored.
        if (type == 0) {
            mCarNumberView.inputText(text, true);
        } else if (type == 2) {
            mCarNumberView.deleteText(true);
        } else if (type == 1) {
            submit();
        }
    }
}
