/*
 * Runs a three-panel flow that either registers a new account or resets a forgotten password,
 * chosen by an intent flag. Panels are shown one at a time: phone plus verification code, then
 * password, then (registration only) nickname. The phone, code and password are kept in fields and
 * reused by later requests. Both paths end by logging in with the new credentials, caching the
 * login and user info, and opening either the home screen or community selection. Each step's
 * Volley request keeps the loading dialog open until its callback ends it, and onDestroy cancels
 * the timers and any pending requests.
 */
package com.qualelin.client.kinclient.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.home.HomeActivity;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.login.data.UserInfo;
import com.qualelin.client.kinclient.login.download.CheckAuthCodeElement;
import com.qualelin.client.kinclient.login.download.GetAuthCodeElement;
import com.qualelin.client.kinclient.login.download.GetForgetAuthCodeElement;
import com.qualelin.client.kinclient.login.download.GetUserInfoElement;
import com.qualelin.client.kinclient.login.download.LoginElement;
import com.qualelin.client.kinclient.login.download.RegisterElement;
import com.qualelin.client.kinclient.login.download.RetrievePasswordElement;
import com.qualelin.client.kinclient.project.ChooseCommunityActivity;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.utils.SharedPreferencesUtil;
import com.juize.tools.utils.RegExpUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.volley.FormRequest;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseSwipBackActivity {

    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;//返回
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.id_phone)
    View vPhone;
    @BindView(R.id.id_pwd)
    View vPwd;
    @BindView(R.id.id_nickname)
    View vNickname;
    @BindView(R.id.id_agreement)
    View vAgreement;//协议
    /**
     * Consent box. checkAuth will not verify the code until it is ticked, even in reset mode,
     * where its agreement panel is hidden.
     */
    @BindView(R.id.cb_check)
    CheckBox cb_check;

    @BindView(R.id.tv_phone_title)
    TextView tvPhoneTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;//手机号码
    /**
     * Shared by both modes. It is disabled while a code request is running and during the
     * countdown, and its label shows the seconds left.
     */
    @BindView(R.id.btn_get_auth)
    TextView btnGetAuth;//获取验证码
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;//验证码

    @BindView(R.id.tv_pwd_title)
    TextView tvPwdTitle;
    @BindView(R.id.et_password)
    EditText etPassword;//密码
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;//确定密码
    @BindView(R.id.btn_pwd)
    Button btnPwd;//下一步

    @BindView(R.id.et_nickname)
    EditText etNickname;//昵称

    /**
     * true:注册 false:忘记密码
     */
    private boolean isRegister = true;

    /**
     * Overwritten from the phone field whenever a code is requested or checked, so later requests
     * use the number that was last validated.
     */
    private String mPhoneNumber;// 手机号码
    private String mAuthCode;//验证码
    /**
     * Set only after checkPwd has checked its length and characters and matched it to the
     * confirmation field; autoLogin reuses it.
     */
    private String mPassword;//密码
    private String mNickname;//昵称

    private CheckAuthCodeElement mCheckAuthCodeElement;
    private GetAuthCodeElement mGetAuthCodeElement;
    private RegisterElement mRegisterElement;
    private LoginElement mLoginElement;
    private GetUserInfoElement mGetUserInfoElement;
    private RetrievePasswordElement mRetrievePasswordElement;
    private GetForgetAuthCodeElement mGetForgetAuthCodeElement;

    /**
     * Countdown that blocks a new code request. It is built once in initView and started only
     * after a code request succeeds.
     */
    private CountDownTimer mTimer;

    /**
     * Kept so that onDestroy can cancel the delayed keyboard task if it has not run yet.
     */
    private Timer mInputTimer;

    /**
     * Stays null on the reset path until getUserInfo fills it. autoLogin uses that null check to
     * tell the reset path from the registration path.
     */
    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setLightMode(this);

        // Mode defaults to registration when the caller sets no flag. Both views and data are set
        // up after binding, so the bound views exist when initView uses them.
        isRegister = getIntent().getBooleanExtra("key_is_register", true);
        mPhoneNumber = getIntent().getStringExtra("key_phone_number");

        initView();
        initData();
    }

    /**
     * 返回
     */
    @OnClick(R.id.img_action_bar_back)
    public void back() {
        // Goes back one panel at a time: nickname goes to password, password goes to phone, and
        // the phone panel closes the screen.
        if (VisibleUtil.isVisibel(vNickname)) {
            VisibleUtil.visible(vPwd);
            VisibleUtil.gone(vNickname);
        } else if (VisibleUtil.isVisibel(vPwd)) {
            VisibleUtil.visible(vPhone);
            VisibleUtil.gone(vPwd);
        } else {
            finish();
        }
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.btn_get_auth)
    public void authCode() {
        // Returns at once when ResubmitUtil reports a repeated click. It then checks the phone
        // number before any request is sent.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        mPhoneNumber = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mPhoneNumber)) {
            ToastUtil.showToast(this, "请输入手机号码");
            return;
        }

        if (!RegExpUtil.isMobileNO(mPhoneNumber)) {
            ToastUtil.showToast(this, "请输入正确的手机号码");
            return;
        }
        // Registration and password reset use different code requests, but both share the
        // countdown and the button handling.
        if (isRegister) {
            getAuthCode();
        } else {
            getForgetAuthCode();
        }
    }


    /**
     * 下一步
     */
    @OnClick(R.id.btn_phone)
    public void checkPhone() {
        // Leaves the phone panel only after checkAuth's local checks and the server check of the
        // code both pass.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        checkAuth();
    }

    /**
     * 下一步
     */
    @OnClick(R.id.btn_pwd)
    public void checkPassword() {
        // Runs the password checks. In registration mode this moves to the nickname panel, and in
        // reset mode it sends the reset request at once.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        checkPwd();
    }

    /**
     * 用户服务条款
     */
    @OnClick(R.id.btn_agreement)
    public void agreement() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        JumpUtil.jumpHtml(this, "https://app.example:20311/agreement_home.html", "用户服务条款");
    }

    /**
     * 用户隐私协议
     */
    @OnClick(R.id.tv_privacy_agreement)
    public void privacy() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        JumpUtil.jumpHtml(this, "https://app.example:20311/policy_home.html", "用户隐私协议");
    }

    /**
     * 注册
     */
    @OnClick(R.id.btn_nickname)
    public void nickname() {
        // Last registration step; the request is sent only when the nickname is not blank.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        checkNickname();
    }


    /**
     * Sets the titles and button text for the current mode, and shows the agreement panel only
     * when registering.
     */
    private void initView() {
        vActionBar.setBackgroundResource(R.color.transparent);
        ivActionBack.setImageResource(R.drawable.btn_back_black);

        if (isRegister) {
            tvPhoneTitle.setText("注册");
            tvPwdTitle.setText("设置密码");
            btnPwd.setText("下一步");

            VisibleUtil.visible(vAgreement);

        } else {
            tvPhoneTitle.setText("找回密码");
            tvPwdTitle.setText("设置密码");
            btnPwd.setText("确定");

            VisibleUtil.gone(vAgreement);
        }

        // Ticks every 1000 ms for PHONE_AUTH_CODE_INTERVAL ms. The label uses integer division, so
        // with 59400 ms left it shows 59 followed by the wait text.
        mTimer = new CountDownTimer(ConfigUtil.PHONE_AUTH_CODE_INTERVAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //倒计时中，显示剩余秒数
                btnGetAuth.setText(millisUntilFinished / 1000 + getResources().getString(R.string.register_getauth_wait));

            }

            // Re-enables the button that the code request disabled and puts back its normal label.
            @Override
            public void onFinish() {
                //倒计时结束，可重新获取验证码
                btnGetAuth.setEnabled(true);
                btnGetAuth.setText(getResources().getString(R.string.register_getauth));
            }
        };

        // Focuses the phone field at start and opens the keyboard after a short delay.
        showInput(etPhone);
    }

    private void initData() {
        mGetAuthCodeElement = new GetAuthCodeElement();
        mCheckAuthCodeElement = new CheckAuthCodeElement();
        mRegisterElement = new RegisterElement();
        mLoginElement = new LoginElement();
        mRetrievePasswordElement = new RetrievePasswordElement();
        mGetForgetAuthCodeElement = new GetForgetAuthCodeElement();
        mGetUserInfoElement = new GetUserInfoElement();
    }


    /**
     * Focuses the field at once but waits 500 ms on a Timer before asking for the soft keyboard.
     * The task cancels its own Timer after one run. It does nothing for a null field.
     */
    private void showInput(final EditText et) {
        if (et != null) {
            et.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            final InputMethodManager finalInputManager = inputManager;
            final Timer timer = new Timer();
            mInputTimer = timer;
            timer.schedule(new TimerTask() {
                public void run() {
                    finalInputManager.showSoftInput(et, 0);
                    timer.cancel();
                }
            }, 500);
        }
    }

    /**
     * Checks the phone number (not empty, passes RegExpUtil.isMobileNO), then the code (not empty,
     * exactly 4 characters), then the consent box. It stops at the first failure with a toast, and
     * only when all pass does it ask the server to verify the code.
     */
    private void checkAuth() {
        mPhoneNumber = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mPhoneNumber)) {
            ToastUtil.showToast(this, "请输入手机号码");
            return;
        }

        if (!RegExpUtil.isMobileNO(mPhoneNumber)) {
            ToastUtil.showToast(this, "请输入正确的手机号码");
            return;
        }

        mAuthCode = etAuthCode.getText().toString().trim();
        if (TextUtils.isEmpty(mAuthCode)) {
            ToastUtil.showToast(this, "请输入验证码");
            return;
        }

        // Length check only. For example, "12345" or "123" fails here before any request is made.
        if (mAuthCode.length() != 4) {
            ToastUtil.showToast(this, "请输入正确的验证码");
            return;
        }
        if (!cb_check.isChecked()) {
            ToastUtil.showToast(this, "请先阅读并同意服务条款和隐私协议");
            return;
        }
        checkAuthCode();
    }

    /**
     * Trimmed password must be 8 to 16 characters, pass RegExpUtil.isDigitLetter, and equal the
     * trimmed confirmation. For example, "abc1234" (7 characters) fails the length check. The
     * length and character failures show the same error message.
     */
    private void checkPwd() {
        mPassword = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(mPassword)) {
            ToastUtil.showToast(this, "请输入密码");
            return;
        }

        if (mPassword.length() < 8 || mPassword.length() > 16) {
            ToastUtil.showToast(this, R.string.error_pwd);
            return;
        }

        if (!RegExpUtil.isDigitLetter(mPassword)) {
            ToastUtil.showToast(this, R.string.error_pwd);
            return;
        }

        String confirmPassword = etConfirmPwd.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.showToast(this, R.string.hint_confirm_pwd);
            return;
        }
        if (!mPassword.equals(confirmPassword)) {
            ToastUtil.showToast(this, R.string.error_confirm_pwd);
            return;
        }


        // Only registration needs a nickname. A reset sends its request from here.
        if (isRegister) {
            VisibleUtil.gone(vPwd);
            VisibleUtil.visible(vNickname);
        } else {
            retrievePwd();
        }
    }

    private void checkNickname() {
        mNickname = etNickname.getText().toString().trim();
        if (TextUtils.isEmpty(mNickname)) {
            ToastUtil.showToast(this, "请输入昵称");
            return;
        }

        register();
    }

    /**
     * Sends phone, code, password and nickname. On success it caches the returned user info, sets
     * the first-home-visit flag from its auth value, and chains into autoLogin.
     */
    private void register() {
        showLoadingDialog();
        mRegisterElement.setParams(mPhoneNumber, mAuthCode, mPassword, mNickname);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mRegisterElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // This sets mUserInfo, which makes autoLogin save the login as remembered and skip
                // fetching the profile.
                mUserInfo = mRegisterElement.parseResponse(response);

                //保存用户信息
                CacheUtil.setUserInfo(mUserInfo);
                ToastUtil.showToast(RegisterActivity.this, "恭喜,您已经成功注册!");
                //已认证用户不再进入首次引导
                if ("1".equals(mUserInfo.getIsAuth())) {
                    SharedPreferencesUtil.putIsFirstEnterHome(RegisterActivity.this, false);
                } else {
                    SharedPreferencesUtil.putIsFirstEnterHome(RegisterActivity.this, true);
                }

                // The loading dialog is not closed on success here; autoLogin's callbacks close
                // it, so it stays up across both requests.
                autoLogin(mPhoneNumber, mPassword);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, RegisterActivity.this);
            }
        }));
    }

    /**
     * 检测验证码
     */
    private void checkAuthCode() {
        // On success the phone panel is swapped for the password panel; on failure the user stays
        // on the phone panel.
        showLoadingDialog();
        // Re-reads the field, which holds the same trimmed text that checkAuth just stored in
        // mAuthCode.
        String authCode = etAuthCode.getText().toString().trim();
        mCheckAuthCodeElement.setParams(mPhoneNumber, authCode);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mCheckAuthCodeElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                VisibleUtil.gone(vPhone);
                VisibleUtil.visible(vPwd);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, RegisterActivity.this);
            }
        }));
    }

    /**
     * Requests a registration code. The button is disabled before sending so it cannot be pressed
     * twice; an error re-enables it, and after success only the countdown's onFinish does.
     */
    private void getAuthCode() {

        mPhoneNumber = etPhone.getText().toString().trim();
        showLoadingDialog();
        btnGetAuth.setEnabled(false);
        mGetAuthCodeElement.setParams(mPhoneNumber);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetAuthCodeElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                etAuthCode.setFocusableInTouchMode(true);
                etAuthCode.requestFocus();
                // The countdown starts only after the server accepts the request, so a failed send
                // does not lock the button.
                mTimer.start();
                ToastUtil.showToast(RegisterActivity.this, "发送成功");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                btnGetAuth.setEnabled(true);
                VolleyErrorHelper.handleError(error, RegisterActivity.this);
            }
        }));
    }

    /**
     * Same as getAuthCode, but sent with the password-reset element for the reset flow.
     */
    private void getForgetAuthCode() {

        mPhoneNumber = etPhone.getText().toString().trim();
        showLoadingDialog();
        btnGetAuth.setEnabled(false);
        mGetForgetAuthCodeElement.setParams(mPhoneNumber);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetForgetAuthCodeElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                etAuthCode.setFocusableInTouchMode(true);
                etAuthCode.requestFocus();
                mTimer.start();
                ToastUtil.showToast(RegisterActivity.this, "发送成功");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                btnGetAuth.setEnabled(true);
                VolleyErrorHelper.handleError(error, RegisterActivity.this);
            }
        }));
    }

    /**
     * Sends phone, validated code and new password. Success chains into autoLogin with the dialog
     * still open, while an error closes it and keeps the user on the password panel.
     */
    private void retrievePwd() {
        showLoadingDialog();
        mRetrievePasswordElement.setParams(mPhoneNumber, mAuthCode, mPassword);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mRetrievePasswordElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ToastUtil.showToast(RegisterActivity.this, "密码重置成功");
                // mUserInfo is still null here, so autoLogin will keep the stored remember flag
                // and then fetch the profile.
                autoLogin(mPhoneNumber, mPassword);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, RegisterActivity.this);
            }
        }));
    }

    /**
     * Logs in with the just-registered or just-reset credentials and caches the parsed login info.
     * It branches on mUserInfo: if set, it saves the login as remembered and moves on; if null, it
     * keeps the previous remember setting and fetches the user info first.
     */
    private void autoLogin(final String phone, final String password) {
        mLoginElement.setParams(phone, password);
        VolleyUtil.getInstance().addToRequestQueue(new FormRequest(mLoginElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();

                //保存登录信息
                CacheUtil.setLoginInfo(mLoginElement.parseResponse(response));
                // Tells the launching screen the flow succeeded before this screen moves on or
                // finishes.
                setResult(RESULT_OK);

                if (mUserInfo == null) {
                    SharedPreferencesUtil.putLoginStatus(RegisterActivity.this, phone, password, SharedPreferencesUtil.isLoginRemember((RegisterActivity.this)));
                    getUserInfo();
                } else {
                    SharedPreferencesUtil.putLoginStatus(RegisterActivity.this, phone, password, true);
                    jumpNext();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, RegisterActivity.this);
                // Login failure closes this screen, so the user is not left partway through a flow
                // that has already changed the account on the server.
                RegisterActivity.this.finish();
            }
        }));
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Fetches the profile after a reset login. Success caches it and moves on; an error still
        // moves on, with mUserInfo null.
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                mUserInfo = mGetUserInfoElement.parseResponse(response);
                //保存用户信息
                CacheUtil.setUserInfo(mUserInfo);
                jumpNext();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                // With mUserInfo still null, jumpNext goes to community selection.
                jumpNext();
            }
        }));
    }

    /**
     * Opens home when the user info has a current project flag or auth flag equal to "1".
     * Otherwise, or with no user info, it opens community selection.
     */
    private void jumpNext() {
        if (mUserInfo != null) {
            if ("1".equals(mUserInfo.getIsAddCurrentProject())) {
                jumpHome();
            } else {
                if ("1".equals(mUserInfo.getIsAuth())) {
                    jumpHome();
                } else {
                    chooseCommunity();
                }
            }
        } else {
            chooseCommunity();
        }
    }

    /**
     * Closes this screen after starting home, so back does not return to registration.
     */
    private void jumpHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    private void chooseCommunity() {
        Intent intent = new Intent(this, ChooseCommunityActivity.class);
        // Marks this as the first project choice for the selection screen, which then also
        // replaces this screen.
        intent.putExtra("key_is_first_choose_project", true);
        startActivity(intent);
        finish();
    }

    /**
     * Cleans up after super.onDestroy: it cancels and clears both timers so no countdown tick or
     * keyboard task runs on a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mInputTimer != null) {
            mInputTimer.cancel();
            mInputTimer = null;
        }
        // Cancels pending requests for each of the seven request elements, so a late callback
        // cannot touch views or start screens after this screen is gone.
        VolleyUtil.getInstance().cancelPendingRequests(mGetAuthCodeElement);
        VolleyUtil.getInstance().cancelPendingRequests(mCheckAuthCodeElement);
        VolleyUtil.getInstance().cancelPendingRequests(mRegisterElement);
        VolleyUtil.getInstance().cancelPendingRequests(mLoginElement);
        VolleyUtil.getInstance().cancelPendingRequests(mRetrievePasswordElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetForgetAuthCodeElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetUserInfoElement);
    }
}
