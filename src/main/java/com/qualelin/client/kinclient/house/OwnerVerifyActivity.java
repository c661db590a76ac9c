/*
 * Lets the user claim a chosen house by entering a name, with the phone number filled from the
 * cached user and locked. submit checks the name, then addHouse sends the house id, name and
 * identity type; on success switchHouse makes that house current. Each outcome ends in
 * addHouseResult, which opens AddHouseResultActivity with request code 104, and a RESULT_OK coming
 * back sets RESULT_OK here and closes. After a switch response this screen sets RESULT_OK and
 * closes itself straight after opening the result screen.
 */
package com.qualelin.client.kinclient.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.house.data.BuildInfo;
import com.qualelin.client.kinclient.house.download.AddHouseElement;
import com.qualelin.client.kinclient.house.download.SwitchHouseElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

public class OwnerVerifyActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_name)
    EditText etName;

    private AddHouseElement mAddHouseElement;
    private SwitchHouseElement mSwitchHouseElement;
    /**
     * From the "key_house_info" extra; its house id is used by both requests and is not checked
     * for null.
     */
    private BuildInfo.HouseInfo mHouseInfo;
    private String mOwnerName;
    /**
     * Sent with addHouse and passed to the result screen; it is fixed at "3" in this class.
     */
    private String mIdentityType = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_verify);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setLightMode(this);

        mHouseInfo = (BuildInfo.HouseInfo) getIntent().getSerializableExtra("key_house_info");

        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_next)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        // Trimmed, so input made only of spaces counts as empty and is rejected.
        mOwnerName = etName.getText().toString().trim();

        if (TextUtils.isEmpty(mOwnerName)) {
            ToastUtil.showToast(this, "请输入姓名");
            return;
        }

        addHouse();
    }

    private void initView() {
        vActionBar.setBackgroundResource(R.color.transparent);
        ivActionBack.setImageResource(R.drawable.btn_back_black);

        // The phone from CacheUtil is shown read-only; addHouse sends the name, not this field.
        etPhone.setText(CacheUtil.getUserInfo().getMobilePhone());
        etPhone.setEnabled(false);
    }

    private void initData() {
        mAddHouseElement = new AddHouseElement();
        mSwitchHouseElement = new SwitchHouseElement();
    }

    private void addHouse() {
        // The loading dialog stays up through switchHouse and is dismissed in its callbacks, or in
        // the add error callback.
        showLoadingDialog();
        mAddHouseElement.setParams(mHouseInfo.getHouseId(), mOwnerName, mIdentityType);
        VolleyUtil.getInstance(). addToRequestQueue(new JsonStringRequest(mAddHouseElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The switch runs only after the add request succeeds.
                        switchHouse(mHouseInfo.getHouseId());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                String errorInfo = VolleyErrorHelper.getMessage(error, OwnerVerifyActivity.this);
                // A failed add opens the result screen with false and the error message, and this
                // screen stays open.
                addHouseResult(mIdentityType, false, errorInfo);
            }
        }));
    }

    private void switchHouse(String houseId) {
        mSwitchHouseElement.setParams(houseId);
        // Both callbacks take the same steps: they open the result screen with true and an empty
        // message, set RESULT_OK and finish, so a failed switch still reports the add as a
        // success.
        VolleyUtil.getInstance(). addToRequestQueue(new ListStringRequest(mSwitchHouseElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        addHouseResult(mIdentityType, true, "");
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                addHouseResult(mIdentityType, true, "");
                setResult(RESULT_OK);
                finish();
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 104 matches addHouseResult; a RESULT_OK from the result screen is passed on and
        // this screen closes.
        if (requestCode == 104 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both requests by their element tags so no callback opens a screen after destroy.
        VolleyUtil.getInstance().cancelPendingRequests(mAddHouseElement);
        VolleyUtil.getInstance().cancelPendingRequests(mSwitchHouseElement);
    }

    /**
     * Logs the type, outcome and message, then opens the result screen with them as extras under
     * code 104.
     */
    private void addHouseResult(String type, boolean result, String info) {
        LogUtil.e("addHouseResult", type + ", " + result + "," + info);
        Intent intent = new Intent(this, AddHouseResultActivity.class);
        intent.putExtra("key_identity_type", type);
        intent.putExtra("key_identity_result", result);
        intent.putExtra("key_identity_message", info);
        startActivityForResult(intent, 104);
    }
}
