/*
 * Collects the courier and tracking number for an after-sales work-order operation and submits
 * them. The work-order id and the operation button arrive as Intent extras. The courier is chosen
 * in ExpressCompanyActivity under request code 152; an id of "-1" means no tracking number is
 * needed, so that field is hidden. submit validates the pair, shows the loading dialog and calls
 * submitOperate, which fills the IncidentOperateElement and queues the request. On success the
 * screen returns RESULT_OK and finishes, and the detail screen responds by reloading.
 */
package com.qualelin.client.kinclient.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.qualelin.client.kinclient.evaluate.data.EvaluateValueInfo;
import com.qualelin.client.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.client.kinclient.repair.download.IncidentOperateElement;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

/** 填写售后快递单 */
public class OrderExpressActivity extends BaseSwipBackActivity {

    /*************** UI ***************/
    @BindView(R.id.tv_action_bar_title) TextView tvActionTitle;
    @BindView(R.id.tv_express_company) TextView tv_express_company;
    /**
     * Row holding the number input; hidden when the "-1" company is chosen.
     */
    @BindView(R.id.id_express_number) View v_express_number;
    @BindView(R.id.et_express_number) EditText et_express_number;

    /*************** data ***************/
    private String mId; //工单ID
    /**
     * Supplies the operate id for the request and the name shown in the success toast.
     */
    private IncidentDetailInfo.ButtonInfo mButtonInfo; //操作按钮
    /**
     * Null until a company is picked in onActivityResult; an id of "-1" marks the choice that
     * needs no tracking number.
     */
    private EvaluateValueInfo mExpressCompanyInfo;

    /*************** network data ***************/
    private IncidentOperateElement mIncidentOperateElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_express);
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
        // Rapid repeat taps are dropped before any validation or request.
        if(ResubmitUtil.isRepeatClick()) return;
        String expressNumber = et_express_number.getText().toString().trim();
        // A number without a company asks for a company. A real company without a number asks for
        // a number. No company and no number, or the "-1" company, passes and submits empty
        // courier fields.
        if(mExpressCompanyInfo == null && !TextUtils.isEmpty(expressNumber)) {
            ToastUtil.showToast(OrderExpressActivity.this, "请选择快递公司");
            return;
        }
        if(mExpressCompanyInfo != null && !"-1".equals(mExpressCompanyInfo.getId()) && TextUtils.isEmpty(expressNumber)) {
            ToastUtil.showToast(OrderExpressActivity.this, "请输入快递单号");
            return;
        }
        // The dialog is dismissed in both callbacks of incidentOperate.
        showLoadingDialog();
        submitOperate();
    }

    @OnClick(R.id.id_express_company)
    public void expressCompany() {
        if(ResubmitUtil.isRepeatClick()) return;
        Intent intent = new Intent(this, ExpressCompanyActivity.class);
        startActivityForResult(intent, 152);
    }

    private void initView() {
        tvActionTitle.setText("售后快递单");
    }

    private void initData() {
        mIncidentOperateElement = new IncidentOperateElement();
    }

    /** 提交操作 */
    private void submitOperate() {
        // Both setParams calls are made on the same element before the request is queued, the
        // first with the ids and the second with the courier fields.
        mIncidentOperateElement.setParams(mId, mButtonInfo.getOperateId(), "", "", 0);

        String expressCompany = "";
        String expressNumber = "";
        // With no company or the "-1" company, both fields stay empty strings and any typed number
        // is not sent.
        if(mExpressCompanyInfo != null && !"-1".equals(mExpressCompanyInfo.getId())) {
            expressCompany = mExpressCompanyInfo.getName();
            expressNumber = et_express_number.getText().toString().trim();
        }
        mIncidentOperateElement.setParams(expressCompany, expressNumber);
        incidentOperate(mButtonInfo);
    }

    /** 工单操作 */
    private void incidentOperate(final IncidentDetailInfo.ButtonInfo buttonInfo) {
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mIncidentOperateElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(OrderExpressActivity.this, buttonInfo.getOperateName() + "成功");
                // The result is set before finishing so the detail screen's onActivityResult sees
                // RESULT_OK for request 121.
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(volleyError, OrderExpressActivity.this);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data keeps the earlier selection.
        if(152 == requestCode && RESULT_OK == resultCode) {
            if(data != null) {
                // A null extra clears the selection, but the label and the number row keep their
                // previous state.
                mExpressCompanyInfo = (EvaluateValueInfo) data.getSerializableExtra("key_express_company_info");
                if(mExpressCompanyInfo != null) {
                    tv_express_company.setText(mExpressCompanyInfo.getName());
                    if("-1".equals(mExpressCompanyInfo.getId())) {
                        //无需填写快递单号
                        VisibleUtil.gone(v_express_number);
                    } else {
                        VisibleUtil.visible(v_express_number);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the operate request's callbacks from running after the screen is gone.
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentOperateElement);
    }
}
