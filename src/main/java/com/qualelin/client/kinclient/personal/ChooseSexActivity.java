/*
 * Lets the user pick a sex and saves it to the server. The user info arrives as an intent extra
 * and presets two checkboxes. Tapping an option row checks its box and clears the other. submit
 * sends the choice as code "1" or "2" through an UpdateUserInfoElement. On success it returns
 * RESULT_OK and closes; on failure the error goes to VolleyErrorHelper. onDestroy cancels pending
 * requests for that same element.
 */
package com.qualelin.client.kinclient.personal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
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

public class ChooseSexActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.cb_male)
    CheckBox cb_male;

    @BindView(R.id.cb_female)
    CheckBox cb_female;


    /**
     * Read from the "key_user_info" extra in onCreate before initView, which uses it to preset the
     * boxes; PersonalActivity.changeSex puts it there. When null, nothing is preset and submit
     * sends nothing.
     */
    private UserInfo mUserInfo;
    private UpdateUserInfoElement mUpdateUserInfoElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_sex);

        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        ButterKnife.bind(this);

        mUserInfo = (UserInfo) getIntent().getSerializableExtra("key_user_info");

        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    /**
     * Both option handlers check one box and clear the other, so after a tap exactly one is
     * checked.
     */
    @OnClick(R.id.id_male)
    public void selectMale() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        cb_male.setChecked(true);
        cb_female.setChecked(false);
    }

    @OnClick(R.id.id_female)
    public void selectFemal() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        cb_male.setChecked(false);
        cb_female.setChecked(true);
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        // Both boxes can be clear, for example when the stored sex is neither "1" nor "2" and no
        // option was tapped yet.
        if (!cb_male.isChecked() && !cb_female.isChecked()) {
            ToastUtil.showToast(this, "请选择性别");
            return;
        }

        if (mUserInfo != null) {
            // Only the user id and the last argument are filled. Because one box is known to be
            // checked, cb_male alone decides: checked sends "1", otherwise "2".
            mUpdateUserInfoElement.setParams(mUserInfo.getId(), null, null, null, null, null, cb_male.isChecked() ? "1" : "2");
            updateUserInfo();
        }
    }

    private void initView() {
        tvActionTitle.setText("选择性别");

        if (mUserInfo == null) {
            return;
        }
        // Codes "1" and "2" match what submit sends; any other value, null included, leaves both
        // boxes clear.
        if ("1".equals(mUserInfo.getSex())) {
            cb_male.setChecked(true);
            cb_female.setChecked(false);
        } else if ("2".equals(mUserInfo.getSex())) {
            cb_male.setChecked(false);
            cb_female.setChecked(true);
        } else {
            cb_male.setChecked(false);
            cb_female.setChecked(false);
        }
    }

    private void initData() {
        mUpdateUserInfoElement = new UpdateUserInfoElement();
    }

    private void updateUserInfo() {
        showLoadingDialog();
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mUpdateUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(ChooseSexActivity.this, "更新成功");
                // RESULT_OK makes PersonalActivity, which started this screen with request code
                // 122, reload the user info.
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, ChooseSexActivity.this);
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
        VolleyUtil.getInstance().cancelPendingRequests(mUpdateUserInfoElement);
    }
}
