/*
 * Lets the user edit their email address. onCreate reads the UserInfo passed under key_user_info,
 * and initView prefills the input from it. submit validates the text, then sends only the email
 * through a shared UpdateUserInfoElement. On success the activity returns RESULT_OK and closes,
 * and onDestroy cancels any request still pending for that element. initData must run before
 * submit, because submit writes into mUpdateUserInfoElement.
 */
package com.qualelin.client.kinclient.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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
import com.qualelin.client.kinclient.login.data.UserInfo;
import com.qualelin.client.kinclient.personal.download.UpdateUserInfoElement;
import com.juize.tools.utils.RegExpUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

/**
 * 修改邮箱
 */
public class ChangeEmailActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.et_name)
    EditText et_name;

    /**
     * Created in initData and reused for every submit; also the key passed to
     * cancelPendingRequests in onDestroy.
     */
    private UpdateUserInfoElement mUpdateUserInfoElement;

    /**
     * Null when the starting Intent had no key_user_info extra; the field then starts empty and a
     * valid submit sends nothing.
     */
    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        ButterKnife.bind(this);

        mUserInfo = (UserInfo) getIntent().getSerializableExtra("key_user_info");

        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void submit(){
        // Ignores taps that ResubmitUtil reports as repeats, so one press cannot queue two
        // updates.
        if (ResubmitUtil.isRepeatClick())
            return;

        String strName = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(strName)) {
            ToastUtil.showToast(this,"请输入邮箱");
            return;
        } else if(!RegExpUtil.isEmail(strName)){
            ToastUtil.showToast(this,"请输入正确的邮箱地址");
            return;
        }else if (mUserInfo != null && strName.equals(mUserInfo.getEmail())){
            ToastUtil.showToast(this,"修改成功");
            return;
        }else if (mUserInfo != null){
            // Only the third argument carries the new email; every other update field is passed as
            // null.
            mUpdateUserInfoElement.setParams(mUserInfo.getId(), null, strName
                                            , null, null, null, null);
            updateUserInfo();
        }
    }

    private void initView() {
        tvActionTitle.setText("修改邮箱");

        // Keeps plain text input but adds the email-address variation.
        et_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        et_name.setHint("请输入邮箱");

        if (mUserInfo != null){
            et_name.setText(mUserInfo.getEmail());
            // Puts the cursor after the prefilled text.
            et_name.setSelection(et_name.getText().length());
        }
    }

    private void initData() {
        mUpdateUserInfoElement = new UpdateUserInfoElement();
    }

    private void updateUserInfo(){
        // Both listeners below dismiss this dialog, so success and error each close it.
        showLoadingDialog();

        JsonStringRequest updateUserRequest = new JsonStringRequest(mUpdateUserInfoElement,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();

                        ToastUtil.showToast(ChangeEmailActivity.this, "修改成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();

                        VolleyErrorHelper.handleError(error,ChangeEmailActivity.this);
                    }
                });
        VolleyUtil.getInstance().addToRequestQueue(updateUserRequest);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyUtil.getInstance().cancelPendingRequests(mUpdateUserInfoElement);
    }
}
