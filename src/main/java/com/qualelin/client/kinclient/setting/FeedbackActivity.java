/*
 * Sends user feedback in two chained requests. Submit trims and checks the text, stores it in
 * mContent, then getCurrentUserInfo fetches the current user's record. Whatever that call returns,
 * its callbacks go on to feedback, which attaches the project and house IDs when the record
 * parsed, and otherwise sends an empty project ID and a null house ID. The loading dialog opened
 * before the first request is closed only in the second request's callbacks, so it spans both
 * calls. Both request elements come from initData and are cancelled in onDestroy.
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
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
import com.qualelin.client.kinclient.setting.download.FeedbackElement;
import com.juize.tools.utils.InputMethodUtils;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

public class FeedbackActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.et_name)
    EditText et_name;

    private FeedbackElement mFeedbackElement;
    private CurrentUserInfoElement mCurrentUserInfoElement;

    /**
     * Holds the trimmed text between submit and the asynchronous user-info callback, which reads
     * it when it starts the feedback request.
     */
    private String mContent;
    /**
     * Replaced on each user-info response; null when parsing yields nothing, which selects the
     * empty-ID branch below.
     */
    private CurrentUserInfo mCurrentUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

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
        // Repeat taps return early, so one tap starts at most one request chain.
        if(ResubmitUtil.isRepeatClick())return;
        String et = et_name.getText().toString().trim();
        if(TextUtils.isEmpty(et))
        {
            ToastUtil.showToast(this,"请输入反馈意见");
            return;
        }
        mContent = et;
        // Nothing is posted here; the feedback request is sent only from the user-info callbacks.
        getCurrentUserInfo();
    }

    private void initView()
    {
        tvActionTitle.setText("意见与反馈");
    }

    private void initData()
    {
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mFeedbackElement = new FeedbackElement();
    }

    private void getCurrentUserInfo()
    {
        showLoadingDialog();
        ListStringRequest stringRequest = new ListStringRequest(mCurrentUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(response);
                // Parsing can return null; feedback is still sent, just without project and house
                // IDs.
                if(mCurrentUserInfo != null)
                {
                    feedback(mContent,mCurrentUserInfo.getProjectId(),mCurrentUserInfo.getHouseId());
                }else {
                    feedback(mContent,"",null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed lookup does not stop submission: the feedback goes out with the same
                // empty IDs as a failed parse, and the dialog stays up until that second request
                // ends.
                feedback(mContent,"",null);
            }
        });

        VolleyUtil.getInstance().addToRequestQueue(stringRequest);
    }

    private void feedback(String content,String projectId,String houseId)
    {
        // Params are overwritten on the shared element, so each submission replaces the previous
        // content and IDs.
        mFeedbackElement.setParams(content,projectId,houseId);
        JsonStringRequest stringRequest = new JsonStringRequest(mFeedbackElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(FeedbackActivity.this,"提交成功");
                InputMethodUtils.hide(FeedbackActivity.this,FeedbackActivity.this);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, FeedbackActivity.this);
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
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mFeedbackElement);
    }
}
