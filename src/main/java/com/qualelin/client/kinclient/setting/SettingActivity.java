/*
 * Drives the settings screen: a version label, a push-notification switch, links to feedback and
 * two web pages, a version check, cache clearing and logout. Cache clearing and logout share one
 * confirmation dialog, and mType, set just before the dialog is shown, tells the dialog's listener
 * which action to run. Logout itself is not done here; the screen returns RESULT_OK and closes,
 * leaving the caller to react. The version check posts the current version name and, from the
 * parsed reply, shows either an update dialog or a toast.
 */
package com.qualelin.client.kinclient.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.gzzt.client.R;
import com.igexin.sdk.PushManager;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.dialog.VersionUpdateDialog;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.setting.data.VersionUpdateInfo;
import com.qualelin.client.kinclient.setting.download.CheckVersionElement;
import com.qualelin.client.kinclient.utils.SharedPreferencesUtil;
import com.juize.tools.utils.AppUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

public class SettingActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.cb_push)
    CheckBox cb_push;

    /**
     * One dialog instance, built in initView and reused; its message is swapped before each show,
     * so the message and mType must always be set together.
     */
    private BaseConfirmDialog mConfirmDialog;
    /**
     * 0 selects logout and 1 cache clearing when the dialog is confirmed; the default of 0 matches
     * the logout text the dialog is built with.
     */
    private int mType = 0;

    private CheckVersionElement mCheckVersionElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back()
    {
        finish();
    }

    @OnClick(R.id.id_clear_cache)
    public void clear()
    {
        if(ResubmitUtil.isRepeatClick())return;
        // mType is set before show() so that the confirm handler, which reads it later, runs
        // clearCache rather than logout.
        mType = 1;
        mConfirmDialog.setConfirmInfo("    是否确认清除缓存？");
        mConfirmDialog.show();
    }

    @OnClick(R.id.id_feedback)
    public void feedback()
    {
        if(ResubmitUtil.isRepeatClick())return;
        startActivity(new Intent(this,FeedbackActivity.class));
    }

    @OnClick(R.id.id_tos)
    public void tos()
    {
        if(ResubmitUtil.isRepeatClick())return;
        JumpUtil.jumpHtml(this,"https://portal.example:20311/agreement_home.html", "用户服务条款");
    }

    @OnClick(R.id.id_privacy)
    public void privacy()
    {
        if(ResubmitUtil.isRepeatClick())return;
        JumpUtil.jumpHtml(this,"https://portal.example:20311/policy_home.html","用户隐私协议");
    }

    @OnClick(R.id.id_checkVersion)
    public void versionUpdate()
    {
        if(ResubmitUtil.isRepeatClick())return;
        checkVersion();
    }

    @OnClick(R.id.btn_logout)
    public void logout()
    {
        if(ResubmitUtil.isRepeatClick())return;
        mType = 0;
        mConfirmDialog.setConfirmInfo("    是否确认退出登录？");
        mConfirmDialog.show();
    }

    private void initView()
    {
        tvActionTitle.setText("设置");
        tvVersionName.setText("版本：" + AppUtil.getVersionName(this));
        // The switch starts from the stored preference rather than the layout's default state.
        cb_push.setChecked(SharedPreferencesUtil.getPushSwitch(this));
        cb_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored flag, not the checkbox's own toggled state, decides the new value,
                // and the checkbox is then set explicitly so it and the preference stay equal.
                // With the flag true, for example, a tap stores false, unchecks the box and turns
                // push off.
                if(SharedPreferencesUtil.getPushSwitch(SettingActivity.this))
                {
                    cb_push.setChecked(false);
                    SharedPreferencesUtil.setPushSwitch(SettingActivity.this,false);
                    PushManager.getInstance().turnOffPush(getApplicationContext());
                }else {
                    cb_push.setChecked(true);
                    SharedPreferencesUtil.setPushSwitch(SettingActivity.this,true);
                    PushManager.getInstance().turnOnPush(getApplicationContext());
                }
            }
        });
        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认退出登录？");
        mConfirmDialog.setConfirmButton("取消","确定");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isDelete) {
                // When isDelete is false, or mType is neither 0 nor 1, the listener does nothing.
                if( isDelete )
                {
                    if( mType == 0 )
                    {
                        setResult(RESULT_OK);
                        finish();
                    }else if( mType == 1 ) {
                        clearCache();
                    }
                }
            }
        });
    }

    private void initData()
    {
        mCheckVersionElement = new CheckVersionElement();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyUtil.getInstance().cancelPendingRequests(mCheckVersionElement);
    }

    private void clearCache()
    {
        // Only Glide's in-memory image cache is cleared, and the toast is shown without checking
        // any result.
        Glide.get(this).clearMemory();
        ToastUtil.showToast(this,"清除成功");
    }

    private void checkVersion()
    {
        showLoadingDialog();
        // The installed version name, the same value shown in the version label, is set on the
        // shared element before the request is queued.
        mCheckVersionElement.setParams(AppUtil.getVersionName(this));
        JsonStringRequest stringRequest = new JsonStringRequest(mCheckVersionElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                VersionUpdateInfo info = mCheckVersionElement.parseResponse(response);
                // The update dialog opens only when the reply parses and its isUpdate value equals
                // one of the two codes tested; a null result or any other value, including a null
                // isUpdate, falls through to the up-to-date toast.
                if( info != null && ("001".equals(info.getIsUpdate()) || "002".equals(info.getIsUpdate()) ))
                {
                    VersionUpdateDialog dialog = new VersionUpdateDialog(SettingActivity.this);
                    dialog.setVersionInfo(info);
                    dialog.show();
                }else {
                    ToastUtil.showToast(SettingActivity.this,"当前已是最新版本");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, SettingActivity.this);
            }
        });

        VolleyUtil.getInstance().addToRequestQueue(stringRequest);
    }
}
