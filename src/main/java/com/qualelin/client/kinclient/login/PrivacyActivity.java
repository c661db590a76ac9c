/*
 * Shows the privacy policy: initView styles the action bar and reads the raw privacy resource into
 * a string with getString. It then closes the stream and puts the text into a TextView that
 * scrolls on its own.
 */
package com.qualelin.client.kinclient.login;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * 用户隐私政策
 *
 */

public class PrivacyActivity extends BaseSwipBackActivity {

    /**
     * ButterKnife.bind in onCreate fills these views, so initView must run after it.
     */
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setLightMode(this);
        initView();
        initData();
    }

    /**
     * 返回
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    private void initView() {
        vActionBar.setBackgroundResource(R.color.transparent);
        ivActionBack.setImageResource(R.drawable.btn_back_black);
        tvActionTitle.setTextColor(getResources().getColor(R.color.theme_black));
        tvActionTitle.setText("用户隐私政策");
        // The scrolling movement method lets the long policy text scroll inside the TextView
        // itself.
        tvAgreement.setMovementMethod(ScrollingMovementMethod.getInstance());
        InputStream inputStream = getResources().openRawResource(R.raw.privacy);
        String str = getString(inputStream);
        try {
            // A failed close is only logged, and the text read so far is still shown.
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        tvAgreement.setText(str);
    }

    private void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the stream as UTF-8 line by line and adds "\n" after every line, so "a\r\nb" becomes
     * "a\nb\n" and an empty stream gives "". If an IOException occurs partway, it returns the text
     * read up to that point. It does not close the stream, so the caller does.
     */
    public static String getString(InputStream is) {
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(is, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader br = new BufferedReader(isr);
        StringBuffer buffer = new StringBuffer("");
        String line;
        try {

            while ((line = br.readLine()) != null) {
                buffer.append(line);
                buffer.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }
}
