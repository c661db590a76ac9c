/*
 * Screen that performs one operation on an incident. It reads the incident id, the chosen
 * operation button and a supervision flag from the intent, asks for a text explanation, and posts
 * them through IncidentOperateElement. On success it shows the operation name with a success
 * suffix, sets RESULT_OK and finishes. On failure the error helper handles the error and the
 * screen stays open.
 */
package com.qualelin.client.kinclient.repair;

import android.app.Activity;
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

public class IncidentOperateActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.et_desc)
    EditText et_desc;

    private IncidentOperateElement mIncidentOperateElement;
    private String mId;
    private IncidentDetailInfo.ButtonInfo mButtonInfo;
    private boolean isSupervision;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incident_operate);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("key_incident_id");
        mButtonInfo = (IncidentDetailInfo.ButtonInfo) getIntent().getSerializableExtra("key_incident_operate");
        // isSupervision changes only the hint text, and that hint is also the toast shown when the
        // text is empty.
        isSupervision = getIntent().getBooleanExtra("key_is_supervision", false);
        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) return;
        if (TextUtils.isEmpty(et_desc.getText().toString().trim())) {
            // The hint set in initView doubles as the empty-input message, so it reflects the
            // supervision flag.
            ToastUtil.showToast(this, et_desc.getHint().toString());
            return;
        }
        showLoadingDialog();
        submitOperate();
    }

    private void initView() {
        // A missing button leaves the title empty, but submitOperate reads the button's operate
        // id, so the caller must pass key_incident_operate for submit to work.
        tvActionTitle.setText(mButtonInfo == null ? "" : mButtonInfo.getOperateName());
        et_desc.setHint(isSupervision ? "请输入监理意见" : "请输入处理说明");
    }

    private void initData() {
        mIncidentOperateElement = new IncidentOperateElement();
    }

    private void submitOperate() {
        // The incident id, operate id and trimmed text are sent with an empty string and 0 as the
        // last two parameters, and the queued request reads them from the element.
        mIncidentOperateElement.setParams(mId,
                mButtonInfo.getOperateId(),
                et_desc.getText().toString().trim(),
                "", 0);
        incidentOperate(mButtonInfo);
    }

    /**
     * info is final so the success callback can name the operation in its toast.
     */
    private void incidentOperate(final IncidentDetailInfo.ButtonInfo info) {
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(
                mIncidentOperateElement, new Response.Listener<String>(){
            @Override
            public void onResponse(String result) {
                dissmissLoadingDialog();
                ToastUtil.showToast(IncidentOperateActivity.this, info.getOperateName() + "成功");
                setResult(Activity.RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, IncidentOperateActivity.this);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request still queued for this element when the screen closes.
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentOperateElement);
    }
}
