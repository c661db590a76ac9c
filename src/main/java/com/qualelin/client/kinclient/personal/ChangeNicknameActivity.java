/*
 * Lets the user edit their nickname. onCreate reads the UserInfo passed under key_user_info, and
 * initView prefills the input. submit validates the text and sends only the nickname through a
 * shared UpdateUserInfoElement. On success the activity returns RESULT_OK and closes, and
 * onDestroy cancels any pending request for that element. initData must run before submit, which
 * writes into mUpdateUserInfoElement.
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
import com.qualelin.client.kinclient.login.data.UserInfo;
import com.qualelin.client.kinclient.personal.download.UpdateUserInfoElement;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

/**
 * 修改昵称
 */
public class ChangeNicknameActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.et_name)
    EditText et_name;

    /**
     * Created in initData, reused by every submit, and passed to cancelPendingRequests in
     * onDestroy.
     */
    private UpdateUserInfoElement mUpdateUserInfoElement;

    /**
     * Null when the Intent lacks key_user_info; a non-empty submit then sends nothing.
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
        // Returns early on taps that ResubmitUtil treats as repeats.
        if (ResubmitUtil.isRepeatClick())
            return;

        String strName = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(strName)) {
            ToastUtil.showToast(this,"请输入昵称");
            return;
        }else if (mUserInfo != null && strName.equals(mUserInfo.getNickname())){
            ToastUtil.showToast(this,"修改成功");
            return;
        }else if (mUserInfo != null){
            // The nickname fills the fifth argument; the rest are null.
            mUpdateUserInfoElement.setParams(mUserInfo.getId(), null, null
                    , null, strName, null, null);
            updateUserInfo();
        }
    }

    private void initView() {
        tvActionTitle.setText("修改昵称");

        if (mUserInfo != null){
            et_name.setText(mUserInfo.getNickname());
            // Places the cursor after the prefilled nickname.
            et_name.setSelection(et_name.getText().length());
        }
    }

    private void initData() {
        mUpdateUserInfoElement = new UpdateUserInfoElement();
    }

    private void updateUserInfo(){
        // Both listeners dismiss this dialog, so success and failure each close it.
        showLoadingDialog();

        JsonStringRequest updateUserRequest = new JsonStringRequest(mUpdateUserInfoElement,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();

                        ToastUtil.showToast(ChangeNicknameActivity.this, "修改成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();

                        VolleyErrorHelper.handleError(error,ChangeNicknameActivity.this);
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
