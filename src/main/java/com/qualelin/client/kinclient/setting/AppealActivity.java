/*
 * Collects a text appeal from the user and posts it to the server. The submit button trims the
 * input, rejects empty text, and hands it to reportFeedback. reportFeedback loads it into the one
 * ReportFeedbackElement made in initData and queues a JsonStringRequest through VolleyUtil. On
 * success a toast is shown, the keyboard is hidden and the screen closes; on error the VolleyError
 * goes to VolleyErrorHelper and the screen stays open for another try. onDestroy cancels pending
 * requests for the same element.
 */
package com.qualelin.client.kinclient.setting;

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
import com.qualelin.client.kinclient.setting.download.ReportFeedbackElement;
import com.juize.tools.utils.InputMethodUtils;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

/**
 * 禁言申诉
 */
public class AppealActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.et_name)
    EditText et_name;

    /**
     * Created once in initData and reused for every submission; its params are overwritten on each
     * call, and the same object is what onDestroy passes when cancelling requests.
     */
    private ReportFeedbackElement mReportFeedbackElement;

    private String mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_appeal);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        // Binding must follow setContentView so the views exist, and must precede initView, which
        // writes to the bound title view.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back()
    {
        InputMethodUtils.hide(this,this);
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void submit()
    {
        // A repeated tap returns at once, so a double tap cannot queue two appeals.
        if(ResubmitUtil.isRepeatClick())return;
        // Trimming makes input of only spaces count as empty: "   " becomes "" and shows the
        // prompt toast instead of sending anything.
        String et = et_name.getText().toString().trim();
        if(TextUtils.isEmpty(et))
        {
            ToastUtil.showToast(this,"请输入申诉信息");
            return;
        }
        mContent = et;
        reportFeedback(mContent);
    }

    private void initView()
    {
        tvActionTitle.setText("禁言申诉");
    }

    private void initData()
    {
        mReportFeedbackElement = new ReportFeedbackElement();
    }

    private void reportFeedback(String content)
    {
        showLoadingDialog();
        mReportFeedbackElement.setParams(content);
        JsonStringRequest stringRequest = new JsonStringRequest(mReportFeedbackElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The loading dialog opened in reportFeedback is closed on both the success and
                // the error path, so neither outcome leaves it on screen.
                dissmissLoadingDialog();
                ToastUtil.showToast(AppealActivity.this,"提交成功");
                InputMethodUtils.hide(AppealActivity.this,AppealActivity.this);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, AppealActivity.this);
            }
        });

        VolleyUtil.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyUtil.getInstance().cancelPendingRequests(mReportFeedbackElement);
    }
}
