/*
 * Lets the user change the login password. submit checks the three fields locally, then
 * changePassword puts the old and new password into a ChangePasswordElement and queues it on the
 * shared VolleyUtil queue. On success the stored login status gets the new password and the screen
 * closes. On failure the error goes to VolleyErrorHelper. The element is created in initData
 * during onCreate, after ButterKnife binding, and the same instance is handed back in onDestroy to
 * cancel pending requests.
 */
package com.qualelin.client.kinclient.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.qualelin.client.kinclient.personal.download.ChangePasswordElement;
import com.qualelin.client.kinclient.utils.SharedPreferencesUtil;
import com.juize.tools.utils.RegExpUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

public class ChangePasswordActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.et_old_pwd)
    EditText et_old_pwd;

    @BindView(R.id.et_new_pwd)
    EditText et_new_pwd;

    @BindView(R.id.et_confirm_pwd)
    EditText et_confirm_pwd;


    /**
     * Request description for the change. It is created once in initData, given the current
     * passwords on each changePassword call, and passed to cancelPendingRequests in onDestroy.
     */
    private ChangePasswordElement mChangePasswordElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        ButterKnife.bind(this);

        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: repeated click,
     * empty old password, empty new password, length, RegExpUtil.isDigitLetter, empty
     * confirmation, mismatch. All inputs are trimmed first, so surrounding spaces are neither
     * counted nor sent.
     */
    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        String oldPwd = et_old_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil.showToast(this, "请输入旧密码");
            return;
        }

        String newPwd = et_new_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtil.showToast(this, "请设置新密码");
            return;
        }
        // Length is checked on the trimmed text and both bounds are inclusive: 8 or 16 characters
        // pass, while the 7-character "abc1234" or any 17-character value shows error_pwd.
        if (newPwd.length() < 8 || newPwd.length() > 16) {
            ToastUtil.showToast(this, R.string.error_pwd);
            return;
        }
        if (!RegExpUtil.isDigitLetter(newPwd)) {
            ToastUtil.showToast(this, R.string.error_pwd);
            return;
        }

        String confirmPwd = et_confirm_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtil.showToast(this, R.string.hint_confirm_pwd);
            return;
        }
        // The comparison is exact and case-sensitive, after both values were trimmed.
        if (!newPwd.equals(confirmPwd)) {
            ToastUtil.showToast(this, R.string.error_confirm_pwd);
            return;
        }
        changePassword(oldPwd, newPwd);
    }

    private void initView() {
        tvActionTitle.setText("修改密码");
    }

    private void initData() {
        mChangePasswordElement = new ChangePasswordElement();
    }

    /**
     * The loading dialog is shown before queuing, and each listener dismisses it before doing
     * anything else.
     */
    private void changePassword(String oldPwd, final String newPwd) {
        showLoadingDialog();
        mChangePasswordElement.setParams(oldPwd, newPwd);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mChangePasswordElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();

                ToastUtil.showToast(ChangePasswordActivity.this, "修改密码成功");
                // Reads back the stored username and remember flag and writes them again with the
                // new password, so only the password changes locally.
                SharedPreferencesUtil.putLoginStatus(ChangePasswordActivity.this, SharedPreferencesUtil.getLoginUsername(ChangePasswordActivity.this), newPwd, SharedPreferencesUtil.isLoginRemember(ChangePasswordActivity.this));
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();

                VolleyErrorHelper.handleError(error, ChangePasswordActivity.this);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyUtil.getInstance().cancelPendingRequests(mChangePasswordElement);
    }
}
