/*
 * Shows the entry screen, with login and register buttons wired through ButterKnife. Login opens
 * LoginActivity and finishes this screen at once. Register starts RegisterActivity for a result
 * with key_is_register set to true. This screen closes only when that result comes back as
 * RESULT_OK under request code 100.
 */
package com.qualelin.client.kinclient.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseNormalActivity;
import com.juize.tools.utils.ResubmitUtil;

/**
 * 未登录时的引导界面：登录或注册
 */
public class GuideActivity extends BaseNormalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
    }

    /**
     * 登录，登录界面即为新的起始界面
     */
    @OnClick(R.id.btn_login)
    public void login() {
        // Taps that ResubmitUtil treats as repeats are ignored, so a double tap starts only one
        // LoginActivity.
        if (ResubmitUtil.isRepeatClick()) return;
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * 注册，注册成功后由注册界面进入首页
     */
    @OnClick(R.id.btn_register)
    public void register() {
        if (ResubmitUtil.isRepeatClick()) return;
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("key_is_register", true);
        // The code 100 here must match the check in onActivityResult, or this screen will not
        // close after registering.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
