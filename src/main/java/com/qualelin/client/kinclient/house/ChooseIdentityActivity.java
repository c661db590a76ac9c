/*
 * Lets the user choose an identity for the house picked in ChooseHouseListActivity, then either
 * starts owner verification or registers the house directly. The three identity rows act as a
 * single choice: each handler sets mIdentityType and checks only its own box. Submitting with the
 * owner type opens OwnerVerifyActivity with code 103. Other types send an add-house request and
 * open AddHouseResultActivity with the outcome. An OK result from either screen finishes this one
 * with OK, which in turn closes the list screen.
 */
package com.qualelin.client.kinclient.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

public class ChooseIdentityActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;
    @BindView(R.id.tv_house)
    TextView tvHouse;

    @BindView(R.id.cb_owner)
    CheckBox cbOwner;
    @BindView(R.id.cb_family)
    CheckBox cbFamily;
    @BindView(R.id.cb_tenement)
    CheckBox cbTenement;

    private AddHouseElement mAddHouseElement;
    /**
     * Starts as the owner value, so submitting without touching any row takes the verification
     * path.
     */
    private String mIdentityType = "3";/*身份类型：1家属，2租客，3业主*/
    /**
     * onCreate reads this from the intent, and initView dereferences it, so the caller must supply
     * key_house_info.
     */
    private BuildInfo.HouseInfo mHouseInfo;
    private String mCurrentHouse;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_identity);
        ButterKnife.bind(this);

        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setLightMode(ChooseIdentityActivity.this);

        // Both extras must be read before initView, which builds the header from them.
        mCurrentHouse = getIntent().getStringExtra("key_current_house");
        mHouseInfo = (BuildInfo.HouseInfo) getIntent().getSerializableExtra("key_house_info");

        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.id_owner)
    public void chooseOwner() {
        mIdentityType = "3";
        cbOwner.setChecked(true);
        cbFamily.setChecked(false);
        cbTenement.setChecked(false);
    }

    @OnClick(R.id.id_family)
    public void chooseFamily() {
        mIdentityType = "1";
        cbOwner.setChecked(false);
        cbFamily.setChecked(true);
        cbTenement.setChecked(false);
    }

    @OnClick(R.id.id_tenement)
    public void chooseTenement() {
        mIdentityType = "2";
        cbOwner.setChecked(false);
        cbFamily.setChecked(false);
        cbTenement.setChecked(true);
    }

    @OnClick(R.id.btn_next)
    public void submit() {
        // Stops a quick second tap from starting a second screen or sending a second request.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        // Only the owner type goes through verification. Family and tenant are added at once
        // through addHouse.
        if (mIdentityType.equals("3")) {
            Intent intent = new Intent(ChooseIdentityActivity.this, OwnerVerifyActivity.class);
            intent.putExtra("key_house_info", mHouseInfo);
            startActivityForResult(intent, 103);
        } else {
            addHouse();
        }
    }

    private void initView() {
        vActionBar.setBackgroundResource(R.color.transparent);
        ivActionBack.setImageResource(R.drawable.btn_back_black);

        // A path of "Estate/North/B3" and a house named "502" give the header
        // "Estate/North/B3/502".
        tvHouse.setText(mCurrentHouse + "/" + mHouseInfo.getHouseName());
    }

    private void initData() {
        mAddHouseElement = new AddHouseElement();
    }

    private void addHouse() {
        showLoadingDialog();

        // mIdentityType is read here when the request is built. The listeners below read the field
        // again when the response arrives.
        mAddHouseElement.setParams(mHouseInfo.getHouseId(), "", mIdentityType);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(
                mAddHouseElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();

                        // On success the result screen is started and this activity then returns
                        // OK to its caller right away, so the list screen closes as well.
                        addHouseResult(mIdentityType, true, "");
                        setResult(RESULT_OK);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();

                        // On failure this activity stays open under the result screen, which
                        // receives the error text. That screen returns here through request code
                        // 104.
                        addHouseResult(mIdentityType, false, VolleyErrorHelper.getMessage(error, ChooseIdentityActivity.this));
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes lead to the same outcome. A result that is not OK, such as backing out of
        // verification, leaves the user here to choose again.
        if (requestCode == 104 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 103 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests matched by the element object the add-house request was built
        // with.
        VolleyUtil.getInstance().cancelPendingRequests(mAddHouseElement);
    }

    private void addHouseResult(String type, boolean result, String message) {
        LogUtil.e("addHouseResult", type + ", " + result + "," + message);
        Intent intent = new Intent(ChooseIdentityActivity.this, AddHouseResultActivity.class);
        intent.putExtra("key_identity_type", type);
        intent.putExtra("key_identity_result", result);
        intent.putExtra("key_identity_message", message);
        startActivityForResult(intent, 104);
    }
}
