/*
 * Runs the login screen: it fills the phone, password and remember box from SharedPreferencesUtil,
 * then checks for a new app version as soon as it opens. A login tap validates the input and
 * starts a chain of requests. The login request runs first; on success it caches the login info,
 * saves the credentials and requests the user info. jumpNext then opens HomeActivity or
 * ChooseCommunityActivity and finishes this screen. The three element objects made in initData
 * build every request here and are handed to cancelPendingRequests in onDestroy, so initData must
 * run before checkVersion or loginSubmit.
 */
package com.qualelin.client.kinclient.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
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
import com.qualelin.client.kinclient.config.ChangeConfigUtil;
import com.qualelin.client.kinclient.dialog.VersionUpdateDialog;
import com.qualelin.client.kinclient.home.HomeActivity;
import com.qualelin.client.kinclient.login.data.UserInfo;
import com.qualelin.client.kinclient.login.download.GetUserInfoElement;
import com.qualelin.client.kinclient.login.download.LoginElement;
import com.qualelin.client.kinclient.project.ChooseCommunityActivity;
import com.qualelin.client.kinclient.setting.data.VersionUpdateInfo;
import com.qualelin.client.kinclient.setting.download.CheckVersionElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.utils.SharedPreferencesUtil;
import com.juize.tools.utils.AppUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.RegExpUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.volley.FormRequest;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

/**
 * 登录界面
 *
 */

public class LoginActivity extends BaseSwipBackActivity {

    /**
     * ButterKnife.bind in onCreate fills these view fields, so they are null before that call and
     * must not be touched earlier.
     */
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_remember)
    CheckBox cbRemember;
    @BindView(R.id.iv_show_pwd)
    ImageView iv_show_pwd;
    /**
     * Each element carries the parameters for one request and parses its response string.
     */
    private LoginElement mLoginElement;
    private GetUserInfoElement mGetUserInfoElement;
    private CheckVersionElement mCheckVersionElement;
    /**
     * Only a successful user-info response sets this; if that request fails it keeps its old
     * value, null on a first attempt, and jumpNext then sends the user to the community chooser.
     */
    private UserInfo mUserInfo;
    /**
     * Only showPwd flips this, once per tap, so it must stay in step with the input type set on
     * etPassword.
     */
    private boolean isShowPwd = false;//是否显示密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up these view ids
        // in it.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setLightMode(this);
        // initData must come before checkVersion, which calls setParams on mCheckVersionElement.
        initView();
        initData();
        checkVersion();
    }

    /**
     * 返回
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    /**
     * 显示密码，隐藏密码
     */

    @OnClick(R.id.iv_show_pwd)
    public void showPwd() {
        // Each branch sets the input type, flips the flag and swaps the icon together. For
        // example, the first tap finds false, shows the password as plain text, sets the flag to
        // true and shows the open-eye icon.
        if (isShowPwd) {
            //隐藏密码
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            isShowPwd = !isShowPwd;
            iv_show_pwd.setImageResource(R.drawable.pic_eye_off);
        } else {
            //显示密码
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            isShowPwd = !isShowPwd;
            iv_show_pwd.setImageResource(R.drawable.pic_eye_on);
        }
    }

    /**
     * 忘记密码
     */
    @OnClick(R.id.tv_forget_pwd)
    public void forgetPwd() {
        // The repeat-click guard keeps a fast double tap from opening two registration screens.
        if (ResubmitUtil.isRepeatClick()) return;
        Intent intent = new Intent(this, RegisterActivity.class);
        // The same RegisterActivity opens with key_is_register false, and gets the trimmed phone
        // typed so far so it can be prefilled.
        intent.putExtra("key_is_register", false);
        intent.putExtra("key_phone_number", etPhone.getText().toString().trim());
        startActivity(intent);
    }

    /**
     * 注册
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.tv_register)
    public void register() {
        if (ResubmitUtil.isRepeatClick()) return;
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("key_is_register", true);
        // Request code 100 is matched in onActivityResult, where a RESULT_OK from registration
        // also closes this screen.
        startActivityForResult(intent, 100);
    }

    /**
     * 登录
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.btn_login)
    public void login() {
        if (ResubmitUtil.isRepeatClick()) return;
        final String phone = etPhone.getText().toString().trim();
        // The password is trimmed like the phone, so leading and trailing spaces are dropped
        // before it is sent and saved.
        final String password = etPassword.getText().toString().trim();
        // The checks run in order: empty phone, badly formed phone, then empty password. The first
        // one that fails shows a toast and returns, so no request is sent.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号码");
            return;
        }
        if (!RegExpUtil.isMobileNO(phone)) {
            ToastUtil.showToast(this, "请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(this, "请输入密码");
            return;
        }
        loginSubmit(phone, password);
    }

    /**
     * 切换环境
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.tv_change_config)
    public void changeConfig() {
        ChangeConfigUtil.changeConfig(this);
    }

    private void initView() {
        vActionBar.setBackgroundResource(R.color.transparent);
        VisibleUtil.gone(ivActionBack);
        etPhone.setText(SharedPreferencesUtil.getLoginUsername(this));
        etPassword.setText(SharedPreferencesUtil.getLoginPwd(this));
        cbRemember.setChecked(SharedPreferencesUtil.isLoginRemember(this));
    }

    private void initData() {
        mLoginElement = new LoginElement();
        mGetUserInfoElement = new GetUserInfoElement();
        mCheckVersionElement = new CheckVersionElement();
    }

    /**
     * 提交登录
     */
    private void loginSubmit(final String phone, final String password) {
        // This loading dialog is closed in the login error path or in either user-info callback; a
        // successful login leaves it open while user info loads.
        showLoadingDialog();
        mLoginElement.setParams(phone, password);
        VolleyUtil.getInstance().addToRequestQueue(new FormRequest(mLoginElement, new Response
                .Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The remember flag is read when the response arrives, not when the button was
                // tapped. The user-info request is chained only after a successful login.
                CacheUtil.setLoginInfo(mLoginElement.parseResponse(response));
                SharedPreferencesUtil.putLoginStatus(LoginActivity.this, phone, password, cbRemember.isChecked());
                getUserInfo();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed login the user stays on this screen with the error shown, and no
                // navigation happens.
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, LoginActivity.this);
            }
        }));
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                // A null parse result leaves mUserInfo null, and jumpNext then picks the community
                // chooser.
                mUserInfo = mGetUserInfoElement.parseResponse(response);
                CacheUtil.setUserInfo(mUserInfo);
                jumpNext();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure still moves on, using whatever mUserInfo already holds.
                dissmissLoadingDialog();
                jumpNext();
            }
        }));
    }

    /**
     * Comparing with "1".equals also copes with null getters. For example, isAddCurrentProject "0"
     * with isAuth "1" goes home, while both not "1", or no user info at all, opens the chooser.
     */
    private void jumpNext() {
        if (mUserInfo != null) {
            if ("1".equals(mUserInfo.getIsAddCurrentProject())) {//当前用户在当前项目中，则跳转到首页
                jumpHome();
                return;
            }
            if ("1".equals(mUserInfo.getIsAuth())) {//已认证，则跳转到首页
                jumpHome();
                return;
            }
        }
        //跳转到选择项目界面
        chooseCommunity();
    }

    private void jumpHome() {
        LogUtil.e("LOGIN", "jumpHome....");
        // Finishing after the start means Back from the home screen does not return to login.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    private void chooseCommunity() {
        Intent intent = new Intent(this, ChooseCommunityActivity.class);
        // This flag tells the chooser that this is the first project choice after login. As with
        // home, this screen then finishes.
        intent.putExtra("key_is_first_choose_project", true);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the registration request (code 100) closes login; any other result
        // leaves it open.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each element that built a request on this screen is passed to cancelPendingRequests when
        // the activity is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mLoginElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mCheckVersionElement);
    }

    private void checkVersion() {
        // The flag is reset to false on every check and set to true only when the update dialog is
        // shown.
        SharedPreferencesUtil.putIsCheckedVersion(this, false);
        mCheckVersionElement.setParams(AppUtil.getVersionName(this));
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mCheckVersionElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VersionUpdateInfo info = mCheckVersionElement.parseResponse(response);
                if (info != null) {
                    // Only the codes "001" and "002" open the dialog; a null result or any other
                    // code does nothing.
                    if ("001".equals(info.getIsUpdate()) || "002".equals(info
                            .getIsUpdate())) {
                        VersionUpdateDialog dialog = new VersionUpdateDialog(LoginActivity
                                .this);
                        dialog.setVersionInfo(info);
                        dialog.show();
                        SharedPreferencesUtil.putIsCheckedVersion(LoginActivity.this, true);
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Errors are ignored, so the check-version flag stays false and login remains usable.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }));
    }
}
