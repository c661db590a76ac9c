/*
 * Sends an invitation for a house to a phone number, as either family or tenant. The house id
 * comes from the launching intent. Two buttons set the identity type and keep their check boxes in
 * step, and the commit button validates the number before InviteUserElement is sent through
 * Volley. On success the screen returns OK to its caller and closes; on failure it stays open.
 */
package com.qualelin.client.kinclient.house;

import android.os.Bundle;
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
import com.qualelin.client.kinclient.house.download.InviteUserElement;
import com.juize.tools.utils.RegExpUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

public class InviteTenementActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.cb_family)
    CheckBox cbFamily;
    @BindView(R.id.cb_tenement)
    CheckBox cbTenement;

    private InviteUserElement mInviteUserElement;

    private String mPhoneNumber;
    /**
     * Identity code sent with the invite: "1" when family is chosen and "2" for tenant. It starts
     * at "1", so submitting without choosing sends the family code.
     */
    private String mIdentityType = "1";
    private String mHouseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_tenement);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        // Null when the caller omits the extra; the value is passed unchanged into the request
        // parameters.
        mHouseId = getIntent().getStringExtra("key_house_id");
        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_family)
    public void chooseFamily() {
        // Each handler sets both boxes, so the visible state matches the code held in
        // mIdentityType.
        mIdentityType = "1";
        cbFamily.setChecked(true);
        cbTenement.setChecked(false);
    }

    @OnClick(R.id.btn_tenement)
    public void chooseTenement() {
        mIdentityType = "2";
        cbFamily.setChecked(false);
        cbTenement.setChecked(true);
    }

    @OnClick(R.id.btn_commit)
    public void invite() {
        if (ResubmitUtil.isRepeatClick()) return;
        // Whitespace is trimmed before both checks, so a blank entry counts as empty; the number
        // must then pass RegExpUtil.isMobileNO before any request goes out.
        mPhoneNumber = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mPhoneNumber)) {
            ToastUtil.showToast(this, "请输入手机号码");
            return;
        }
        if (!RegExpUtil.isMobileNO(mPhoneNumber)) {
            ToastUtil.showToast(this, "请输入正确的手机号码");
            return;
        }
        inviteUser();
    }

    private void initView() {
        tvTitle.setText("入住邀请");
    }

    private void initData() {
        mInviteUserElement = new InviteUserElement();
    }

    private void inviteUser() {
        showLoadingDialog();
        // The number sent here is the trimmed value that invite() has already validated.
        mInviteUserElement.setParams(mHouseId, mPhoneNumber, mIdentityType);
        JsonStringRequest request = new JsonStringRequest(mInviteUserElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(InviteTenementActivity.this, "邀请成功");
                // RESULT_OK tells the launching screen that the invite went through, before this
                // one closes.
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                // On failure the screen stays open with the typed number still in place, so the
                // user can try again.
                VolleyErrorHelper.handleError(error, InviteTenementActivity.this);
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending invite tied to the element, since its success callback would show a
        // toast and finish this activity.
        VolleyUtil.getInstance().cancelPendingRequests(mInviteUserElement);
    }
}
