/*
 * Collects a reason for an after-sales request and sends it as an incident operation. The incident
 * id and a ButtonInfo must come in the starting intent: submitOperate reads the operate id from
 * the ButtonInfo and would fail without it. submit blocks repeat taps and empty text, then shows a
 * loading dialog and sends an IncidentOperateElement request. Success shows a toast built from the
 * operation name, returns RESULT_OK and closes; failure hides the dialog and reports the error.
 */
package com.qualelin.client.kinclient.order;

import android.app.Activity;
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
import com.qualelin.client.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.client.kinclient.repair.download.IncidentOperateElement;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

public class OrderAftermarketActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.et_desc)
    EditText et_desc;

    private IncidentOperateElement mIncidentOperateElement;
    /**
     * Incident id from the starting intent; it may be null if the caller left the extra out.
     */
    private String mId;
    /**
     * Gives the operate id sent to the server and the name used in the success toast.
     */
    private IncidentDetailInfo.ButtonInfo mButtonInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_aftermarket);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("key_incident_id");
        mButtonInfo = (IncidentDetailInfo.ButtonInfo) getIntent().getSerializableExtra("key_incident_operate");
        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // ResubmitUtil drops taps that come too close together, so one tap starts at most one
        // request.
        if (ResubmitUtil.isRepeatClick()) return;
        // Trimmed text is checked, so a reason made only of spaces is refused with a toast.
        if (TextUtils.isEmpty(et_desc.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入售后原因");
            return;
        }
        showLoadingDialog();
        submitOperate();
    }

    private void initView() {
        tvActionTitle.setText("售后申请单");
    }

    private void initData() {
        mIncidentOperateElement = new IncidentOperateElement();
    }

    private void submitOperate() {
        // Sends the incident id, the button's operate id and the trimmed reason, plus a fixed
        // empty string and 0.
        mIncidentOperateElement.setParams(mId,
                mButtonInfo.getOperateId(),
                et_desc.getText().toString().trim(),
                "", 0);
        incidentOperate(mButtonInfo);
    }

    private void incidentOperate(final IncidentDetailInfo.ButtonInfo info) {
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(
                mIncidentOperateElement, new Response.Listener<String>(){
            @Override
            public void onResponse(String result) {
                // The dialog shown in submit is hidden on both paths, so the screen never stays
                // blocked.
                dissmissLoadingDialog();
                // The toast text is the operation's name followed by a fixed success suffix.
                ToastUtil.showToast(OrderAftermarketActivity.this, info.getOperateName() + "成功");
                setResult(Activity.RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, OrderAftermarketActivity.this);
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
        // Cancels a submission still queued for this element when the screen is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentOperateElement);
    }
}
