/*
 * Lets the user choose between a personal invoice, given by a typed name, and a company invoice
 * picked on InvoiceActivity. It then either returns that choice to the caller or submits it
 * against bills. mInvoiceType holds "1" for personal and "2" for company and is switched by the
 * two tabs. mInvoiceInfo starts as the server's default invoice, fetched in onCreate, and is
 * replaced or cleared by results from InvoiceActivity. When the key_is_pick extra is true, submit
 * returns an InvoiceInfo in the result. Otherwise it sends the bill ids from key_bill_id with the
 * invoice fields and closes on success.
 */
package com.qualelin.client.kinclient.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.qualelin.client.kinclient.bill.download.BillAddInvoiceElement;
import com.qualelin.client.kinclient.invoice.data.InvoiceInfo;
import com.qualelin.client.kinclient.invoice.download.InvoiceDefaultElement;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.Arrays;

public class ChooseInvoiceActivity extends BaseSwipBackActivity {

    /**
     * Matched in onActivityResult to recognise the result of InvoiceActivity.
     */
    private static final int REQUEST_CHOOSE_INVOICE = 139;

    private InvoiceDefaultElement mInvoiceDefaultElement;
    private InvoiceInfo mInvoiceInfo;
    private BillAddInvoiceElement mBillAddInvoiceElement;

    /**
     * Starts as personal; initView draws the tabs and visible section from this value, and
     * personal and company rewrite it.
     */
    private String mInvoiceType = "1";

    // 账单ID
    private String mIds;
    // 是否是选择
    private boolean isPick;

    /**
     * Filled by ButterKnife.bind in onCreate through ChooseInvoiceActivity_ViewBinding.
     */
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;
    @BindView(R.id.tv_personal)
    TextView tv_personal;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.id_personal)
    View v_personal;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.id_company)
    View v_company;
    @BindView(R.id.tv_invoice)
    TextView tv_invoice;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_choose);

        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        // Binding must precede initActionBar and initView, which touch the bound views, and the
        // extras must be read first because initActionBar branches on isPick.
        ButterKnife.bind(this);
        isPick = getIntent().getBooleanExtra("key_is_pick", false);
        mIds = getIntent().getStringExtra("key_bill_id");

        initActionBar();
        initView();
        // initData creates mInvoiceDefaultElement, so it must run before getDefaultInvoice builds
        // a request from it.
        initData();

        getDefaultInvoice();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void menu() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        // Returns RESULT_OK with no intent data, unlike pick-mode submit, which attaches
        // key_invoice_info.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.tv_personal)
    public void personal() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        // Same state as initView's personal branch; the company handler below is its mirror with
        // mInvoiceType "2".
        tv_personal.setSelected(true);
        tv_company.setSelected(false);

        VisibleUtil.visible(v_personal);
        VisibleUtil.gone(v_company);

        mInvoiceType = "1";
    }

    @OnClick(R.id.tv_company)
    public void company() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        tv_personal.setSelected(false);
        tv_company.setSelected(true);

        VisibleUtil.gone(v_personal);
        VisibleUtil.visible(v_company);

        mInvoiceType = "2";
    }

    @OnClick(R.id.id_company)
    public void chooseInvoice() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        // The chosen entry comes back in onActivityResult under REQUEST_CHOOSE_INVOICE.
        startActivityForResult(new Intent(this, InvoiceActivity.class), REQUEST_CHOOSE_INVOICE);
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        // Pick mode makes no network call; the choice goes back to the caller in the result.
        if (isPick) {
            if ("2".equals(mInvoiceType)) {
                // A company invoice needs an InvoiceInfo with a non-empty id, so a cleared pick or
                // a default without an id stops here with a toast.
                if (mInvoiceInfo == null || TextUtils.isEmpty(mInvoiceInfo.getId())) {
                    ToastUtil.showToast(this, "请选择发票信息");
                    return;
                }
                Intent i = new Intent();
                i.putExtra("key_invoice_info", mInvoiceInfo);
                setResult(RESULT_OK, i);
                finish();
            } else {
                // The personal invoice is built locally from the type and trimmed name only; its
                // other fields are whatever InvoiceInfo(0) sets.
                String name = et_name.getText().toString().trim();
                InvoiceInfo invoiceInfo = new InvoiceInfo(0);
                invoiceInfo.setInvoiceType(mInvoiceType);
                invoiceInfo.setInvoiceName(name);
                Intent i = new Intent();
                i.putExtra("key_invoice_info", invoiceInfo);
                setResult(RESULT_OK, i);
                finish();
            }

            return;
        }

        // Outside pick mode the bill ids and invoice fields go to the server, and addInvoice
        // finishes the screen only when the request succeeds.
        if ("2".equals(mInvoiceType)) {
            if (mInvoiceInfo == null || TextUtils.isEmpty(mInvoiceInfo.getId())) {
                ToastUtil.showToast(this, "请选择发票信息");
                return;
            }
            mBillAddInvoiceElement.setParams(mIds, mInvoiceType, mInvoiceInfo.getInvoiceName(), mInvoiceInfo.getDutyNum(),
                    mInvoiceInfo.getUnitAddr(), mInvoiceInfo.getTelphone(),
                    mInvoiceInfo.getBankName(), mInvoiceInfo.getBankNum());
            addInvoice();
        } else {
            String name = et_name.getText().toString().trim();
            // For a personal invoice the five company-only fields are sent as empty strings.
            mBillAddInvoiceElement.setParams(mIds, mInvoiceType, name,
                    "", "", "", "", "");
            addInvoice();
        }
    }

    private void initActionBar() {
        tvActionTitle.setText("选择发票");
        // Pick mode shows a "no invoice" menu entry and labels the button "confirm"; otherwise the
        // menu is hidden and the button reads "issue invoice".
        if (isPick) {
            tvActionMenu.setText("不开发票");
            VisibleUtil.visible(tvActionMenu);
            btn_submit.setText("确认");
        } else {
            VisibleUtil.gone(tvActionMenu);
            btn_submit.setText("开发票");
        }

    }

    private void initView() {
        if ("1".equals(mInvoiceType)) {
            tv_personal.setSelected(true);
            tv_company.setSelected(false);

            VisibleUtil.visible(v_personal);
            VisibleUtil.gone(v_company);
        } else {
            tv_personal.setSelected(false);
            tv_company.setSelected(true);

            VisibleUtil.gone(v_personal);
            VisibleUtil.visible(v_company);
        }
    }

    private void initData() {
        mInvoiceDefaultElement = new InvoiceDefaultElement();
        mBillAddInvoiceElement = new BillAddInvoiceElement();
    }

    private void getDefaultInvoice() {
        // Errors are ignored, so a failed fetch leaves mInvoiceInfo and the label as they were.
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mInvoiceDefaultElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // This assigns even a null result, replacing whatever is held when the response
                // arrives, including a pick already returned from InvoiceActivity; the label is
                // only updated for non-null.
                mInvoiceInfo = mInvoiceDefaultElement.parseResponse(response);
                if (mInvoiceInfo != null) {
                    tv_invoice.setText(mInvoiceInfo.getInvoiceName());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError err) {

            }
        }));
    }

    /**
     * 添加发票
     */
    private void addInvoice() {
        // The loading dialog is shown before queuing and dismissed in both callbacks.
        showLoadingDialog();
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mBillAddInvoiceElement, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();

                ToastUtil.showToast(ChooseInvoiceActivity.this, "开发票成功");
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError err) {
                dissmissLoadingDialog();
                // On failure the screen stays open with its state intact, so the user can submit
                // again.
                VolleyErrorHelper.handleError(err, ChooseInvoiceActivity.this);
            }
        }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A returned InvoiceInfo replaces the current pick. If none is returned and key_invoice_id
        // lists the current pick's id, the pick and its label are cleared.
        if (requestCode == REQUEST_CHOOSE_INVOICE && resultCode == RESULT_OK) {
            if (data != null) {
                InvoiceInfo invoiceInfo = (InvoiceInfo) data.getSerializableExtra("key_invoice_info");
                if (invoiceInfo != null) {
                    mInvoiceInfo = invoiceInfo;
                    tv_invoice.setText(mInvoiceInfo.getInvoiceName());
                } else {
                    if (mInvoiceInfo != null) {
                        String ids = data.getStringExtra("key_invoice_id");
                        // The ids are compared as whole comma-separated entries: with
                        // key_invoice_id "12,15", an id of "15" matches and clears the pick, while
                        // "150" or "1" would not.
                        if (!TextUtils.isEmpty(ids) && Arrays.asList(ids.split(",")).contains(mInvoiceInfo.getId())) {
                            mInvoiceInfo = null;
                            tv_invoice.setText("");
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled by the element they were built from, so callbacks for
        // either request do not run against a destroyed screen.
        VolleyUtil.getInstance().cancelPendingRequests(mInvoiceDefaultElement);
        VolleyUtil.getInstance().cancelPendingRequests(mBillAddInvoiceElement);
    }
}
