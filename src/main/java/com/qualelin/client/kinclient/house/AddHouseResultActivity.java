/*
 * Shows the outcome of a house application. onCreate reads an identity type, a success flag and an
 * optional message from the launching Intent, then initView picks an image and a text for that
 * outcome. Types "1", "2" and "3" each have fixed success texts and a fixed failure text, used
 * only when no message was passed. Any other type shows the passed message whatever the outcome.
 * Success sets RESULT_OK so the launching screen learns of it; both the back arrow and the submit
 * button simply finish.
 */
package com.qualelin.client.kinclient.house;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.juize.tools.utils.ResubmitUtil;

public class AddHouseResultActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    /**
     * Defaults to false when the extra is absent, so a launch without it is shown as a failure.
     */
    private boolean isSucceed;
    /**
     * Compared as text with "1", "2" and "3"; null or any other value falls into the generic
     * branch.
     */
    private String mIdentityType;
    private String mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_house_result);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setLightMode(this);
        mIdentityType = getIntent().getStringExtra("key_identity_type");
        isSucceed = getIntent().getBooleanExtra("key_identity_result", false);
        mMessage = getIntent().getStringExtra("key_identity_message");
        // initView reads the three fields, so the extras must be read first.
        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // A click that ResubmitUtil judges repeated is ignored.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        finish();
    }

    private void initView() {
        vActionBar.setBackgroundResource(R.color.transparent);
        ivActionBack.setImageResource(R.drawable.btn_back_black);
        if ("1".equals(mIdentityType)) {
            if (isSucceed) {
                ivResult.setImageResource(R.drawable.pic_success);
                tvMessage.setText("\u5bb6\u5c5e\u7533\u8bf7\u5df2\u7ecf\u901a\u77e5\u4e1a\u4e3b");
                // RESULT_OK is set only on success; on failure the result stays at the Activity
                // default, RESULT_CANCELED.
                setResult(RESULT_OK);
            } else {
                ivResult.setImageResource(R.drawable.pic_info);
                // TextUtils.isEmpty treats null and "" alike. For example, type "1" with the flag
                // false and no message shows the info image with the fixed text.
                if (TextUtils.isEmpty(mMessage)) {
                    tvMessage.setText("\u8be5\u623f\u5c4b\u4e1a\u4e3b\u8fd8\u6ca1\u6ce8\u518c\u9a8c\u8bc1");
                } else {
                    tvMessage.setText(mMessage);
                }
            }
        } else if ("2".equals(mIdentityType)) {
            if (isSucceed) {
                ivResult.setImageResource(R.drawable.pic_success);
                tvMessage.setText("\u79df\u5ba2\u7533\u8bf7\u5df2\u7ecf\u901a\u77e5\u4e1a\u4e3b");
                setResult(RESULT_OK);
            } else {
                ivResult.setImageResource(R.drawable.pic_info);
                if (TextUtils.isEmpty(mMessage)) {
                    tvMessage.setText("\u8be5\u623f\u5c4b\u4e1a\u4e3b\u8fd8\u6ca1\u6ce8\u518c\u9a8c\u8bc1");
                } else {
                    tvMessage.setText(mMessage);
                }
            }
        } else if ("3".equals(mIdentityType)) {
            if (isSucceed) {
                // Type "3" uses a different success image from the other types.
                ivResult.setImageResource(R.drawable.pic_smile);
                tvMessage.setText("\u6b22\u8fce\u56de\u5bb6");
                setResult(RESULT_OK);
            } else {
                ivResult.setImageResource(R.drawable.pic_info);
                if (TextUtils.isEmpty(mMessage)) {
                    tvMessage.setText("\u4fe1\u606f\u586b\u5199\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                } else {
                    tvMessage.setText(mMessage);
                }
            }
        } else {
            if (isSucceed) {
                ivResult.setImageResource(R.drawable.pic_success);
                setResult(RESULT_OK);
            } else {
                ivResult.setImageResource(R.drawable.pic_info);
            }
            // In the generic branch the message is set even when it is null, which leaves the text
            // view empty.
            tvMessage.setText(mMessage);
        }
    }

    @Override
    protected void onDestroy() {
        // Only defers to the superclass; there is nothing of this screen's own to release.
        super.onDestroy();
    }

    private void initData() {
    }
}
