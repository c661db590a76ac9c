/*
 * Lets the user add a new invoice title, or edit or delete an existing one, in either a personal
 * form or a company form. An InvoiceInfo passed in the intent under "key_invoice_info" switches
 * the screen into edit mode; without it the screen adds a new title. On submit, the code either
 * validates the fields (add) or compares them with the saved values (edit). It then fills the
 * matching request element and a mirror InvoiceInfo in mCurrentInfo, and queues the request
 * through VolleyUtil. On success it returns either mCurrentInfo or the deleted id as the activity
 * result and finishes, so onCreate must set isEdit before the init methods that branch on it.
 */
package com.qualelin.client.kinclient.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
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
import com.qualelin.client.kinclient.invoice.data.InvoiceInfo;
import com.qualelin.client.kinclient.invoice.download.InvoiceDeleteElement;
import com.qualelin.client.kinclient.invoice.download.InvoiceSaveElement;
import com.qualelin.client.kinclient.invoice.download.InvoiceUpdateElement;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

/**
 * 添加或修改发票抬头
 */
public class InvoiceEditActivity extends BaseSwipBackActivity {
    /**
     * Action-bar menu text, shown only in edit mode as the delete entry; tapping it opens the
     * delete confirmation dialog.
     */
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    /**
     * Row holding the personal/company toggles; visible only when adding, because edit mode shows
     * the fixed tv_title caption instead.
     */
    @BindView(R.id.id_type)
    View v_type;
    @BindView(R.id.tv_personal)
    TextView tv_personal;
    @BindView(R.id.tv_company)
    TextView tv_company;
    /**
     * Form row containers: setInvoiceType shows v_name alone for type "1" and the six company rows
     * for any other type.
     */
    @BindView(R.id.id_name)
    View v_name;
    @BindView(R.id.id_company)
    View v_company;
    @BindView(R.id.id_duty)
    View v_duty;
    @BindView(R.id.id_addr)
    View v_addr;
    @BindView(R.id.id_phone)
    View v_phone;
    @BindView(R.id.id_bank)
    View v_bank;
    @BindView(R.id.id_account)
    View v_account;

    /**
     * Input fields; et_name is used only for personal titles, the other six only for company
     * titles.
     */
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_company)
    EditText et_company;
    @BindView(R.id.et_duty)
    EditText et_duty;
    @BindView(R.id.et_addr)
    EditText et_addr;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_bank)
    EditText et_bank;
    @BindView(R.id.et_account)
    EditText et_account;

    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Its checked state becomes the isDefault flag, "1" when checked and "0" otherwise, in both
     * the request params and mCurrentInfo.
     */
    @BindView(R.id.cb_default)
    CheckBox cb_default;

    /**
     * Text colours for the edit-mode watchers: gray marks a field whose trimmed text equals the
     * saved value, black marks any other text.
     */
    private int colorGray;
    private int colorBlack;

    private BaseConfirmDialog mConfirmDialog;//删除确认框

    private InvoiceDeleteElement mInvoiceDeleteElement;
    private InvoiceSaveElement mInvoiceSaveElement;
    private InvoiceUpdateElement mInvoiceUpdateElement;

    /**
     * Title being edited; null when adding, and every watcher, the delete callback and
     * updateInvoice depend on that null/non-null split.
     */
    private InvoiceInfo mInvoiceInfo;
    /**
     * Built fresh from the entered values just before each save or update request, then sent back
     * to the caller in the result intent on success.
     */
    private InvoiceInfo mCurrentInfo;
    private boolean isEdit = false;//是否是编辑
    /**
     * "1" means personal and "2" means company; adding starts in company mode, while editing
     * overwrites this with the saved type.
     */
    private String mInvoiceType = "2";  //2:公司 1：个人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_edit);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);

        // Edit mode is decided only by whether the caller supplied an InvoiceInfo extra.
        mInvoiceInfo = (InvoiceInfo) getIntent().getSerializableExtra("key_invoice_info");
        if (mInvoiceInfo != null) {
            isEdit = true;
        }
        // initActionBar and initView both read isEdit, so they must run after it is set; initData
        // only creates the request elements, which are first used after a click.
        initActionBar();

        initView();
        initData();
    }

    @OnClick(R.id.tv_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void del() {
        // ResubmitUtil.isRepeatClick is checked first so a fast double tap does not open the
        // dialog twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // mConfirmDialog is created in initView during onCreate, so it exists before this click
        // can happen.
        mConfirmDialog.show();
    }

    @OnClick(R.id.tv_company)
    public void setCompany() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Relayout only on a real switch; the current isEdit is passed so the toggle row stays in
        // its add-mode state.
        if (!"2".equals(mInvoiceType)) {
            mInvoiceType = "2";
            setInvoiceType(mInvoiceType, isEdit);
        }
    }

    @OnClick(R.id.tv_personal)
    public void setPersonal() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (!"1".equals(mInvoiceType)) {
            mInvoiceType = "1";
            setInvoiceType(mInvoiceType, isEdit);
        }
    }

    @OnClick(R.id.cb_default)
    public void setDefault() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (isEdit) {

        } else {

        }
    }

    @OnClick(R.id.tv_edit_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // The mode chosen in onCreate decides whether submit creates a new title or diffs against
        // mInvoiceInfo.
        if (isEdit) {
            updateInvoice();
        } else {
            addInvoice();
        }
    }

    private void initActionBar() {
        if (isEdit) {
            tvActionTitle.setText("修改发票抬头");
            tvActionMenu.setText("删除");
            VisibleUtil.visible(tvActionMenu);
        } else {
            tvActionTitle.setText("添加发票抬头");
            VisibleUtil.gone(tvActionMenu);
        }
    }

    private void initView() {
        // Confirmation dialog for deletion; the listener deletes only when the user confirmed and
        // a saved title exists, since invoicDelete needs its id.
        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除该发票信息？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean confirm) {
                if (confirm && mInvoiceInfo != null) {
                    invoicDelete();
                }
            }
        });

        // Colours are read before the edit-mode prefill below, because each setText there fires a
        // watcher that uses them.
        colorGray = getResources().getColor(R.color.theme_gray);
        colorBlack = getResources().getColor(R.color.theme_black);

        // Each watcher recolours its own field after every edit, but only in edit mode, by
        // comparing the trimmed text with the matching saved field.
        et_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mInvoiceInfo != null) {
                    String name = s.toString().trim();
                    if (name != null && name.equals(mInvoiceInfo.getInvoiceName())) {
                        et_name.setTextColor(colorGray);
                    } else {
                        et_name.setTextColor(colorBlack);
                    }
                }
            }
        });

        et_company.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mInvoiceInfo != null) {
                    String company = s.toString().trim();
                    // The company field is compared with invoiceName, because company titles store
                    // the company name in that field (see addInvoice).
                    if (company != null && company.equals(mInvoiceInfo.getInvoiceName())) {
                        et_company.setTextColor(colorGray);
                    } else {
                        et_company.setTextColor(colorBlack);

                    }
                }
            }
        });

        et_duty.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mInvoiceInfo != null) {
                    String duty = s.toString().trim();
                    if (duty != null && duty.equals(mInvoiceInfo.getDutyNum())) {
                        et_duty.setTextColor(colorGray);
                    } else {
                        et_duty.setTextColor(colorBlack);

                    }
                }
            }
        });

        et_addr.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mInvoiceInfo != null) {
                    String addr = s.toString().trim();
                    if (addr != null && addr.equals(mInvoiceInfo.getUnitAddr())) {
                        et_addr.setTextColor(colorGray);
                    } else {
                        et_addr.setTextColor(colorBlack);

                    }
                }
            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mInvoiceInfo != null) {
                    String phone = s.toString().trim();
                    if (phone != null && phone.equals(mInvoiceInfo.getTelphone())) {
                        et_phone.setTextColor(colorGray);
                    } else {
                        et_phone.setTextColor(colorBlack);

                    }
                }
            }
        });

        et_bank.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mInvoiceInfo != null) {
                    String bank = s.toString().trim();
                    if (bank != null && bank.equals(mInvoiceInfo.getBankName())) {
                        et_bank.setTextColor(colorGray);
                    } else {
                        et_bank.setTextColor(colorBlack);

                    }
                }
            }
        });

        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mInvoiceInfo != null) {
                    String account = s.toString().trim();
                    if (account != null && account.equals(mInvoiceInfo.getBankNum())) {
                        et_account.setTextColor(colorGray);
                    } else {
                        et_account.setTextColor(colorBlack);

                    }
                }
            }
        });

        // Prefill runs after the watchers are registered, so each setText triggers
        // afterTextChanged and the unchanged values start out gray.
        if (isEdit) {
            mInvoiceType = mInvoiceInfo.getInvoiceType();
            setInvoiceType(mInvoiceType, isEdit);
            if ("1".equals(mInvoiceType)) {
                et_name.setText(mInvoiceInfo.getInvoiceName());
                // Puts the cursor after the prefilled text.
                et_name.setSelection(et_name.getText().length());
            } else {
                et_company.setText(mInvoiceInfo.getInvoiceName());
                et_company.setSelection(et_company.getText().length());

                et_duty.setText(mInvoiceInfo.getDutyNum());
                et_duty.setSelection(et_duty.getText().length());

                et_addr.setText(mInvoiceInfo.getUnitAddr());
                et_addr.setSelection(et_addr.getText().length());

                et_phone.setText(mInvoiceInfo.getTelphone());
                et_phone.setSelection(et_phone.getText().length());

                et_bank.setText(mInvoiceInfo.getBankName());
                et_bank.setSelection(et_bank.getText().length());

                et_account.setText(mInvoiceInfo.getBankNum());
                et_account.setSelection(et_account.getText().length());
            }
            // Only "1" counts as default; any other value, including null, leaves the box
            // unchecked.
            cb_default.setChecked("1".equals(mInvoiceInfo.getIsDefault()));
        } else {
            // Add mode uses the initial type "2", so the company form with the toggle row is shown
            // first.
            setInvoiceType(mInvoiceType, isEdit);
        }
    }

    private void initData() {
        mInvoiceSaveElement = new InvoiceSaveElement();
        mInvoiceUpdateElement = new InvoiceUpdateElement();
        mInvoiceDeleteElement = new InvoiceDeleteElement();
    }

    /**
     * The isEdit parameter shadows the field. In edit mode a fixed caption replaces the toggle
     * row, so the type cannot be switched there; in add mode the selected state of the two toggles
     * mirrors the type. Any type other than "1", including null, shows the company layout.
     */
    private void setInvoiceType(String type, boolean isEdit) {
        if ("1".equals(type)) {
            //个人
            if (isEdit) {
                VisibleUtil.visible(tv_title);
                tv_title.setText("个人发票抬头");
                VisibleUtil.gone(v_type);
            } else {
                VisibleUtil.gone(tv_title);
                VisibleUtil.visible(v_type);
                tv_company.setSelected(false);
                tv_personal.setSelected(true);
            }

            VisibleUtil.visible(v_name);

            VisibleUtil.gone(v_company);
            VisibleUtil.gone(v_duty);
            VisibleUtil.gone(v_addr);
            VisibleUtil.gone(v_phone);
            VisibleUtil.gone(v_bank);
            VisibleUtil.gone(v_account);


        } else {
            //单位
            if (isEdit) {
                VisibleUtil.visible(tv_title);
                tv_title.setText("单位发票抬头");
                VisibleUtil.gone(v_type);
            } else {
                VisibleUtil.gone(tv_title);
                VisibleUtil.visible(v_type);
                tv_company.setSelected(true);
                tv_personal.setSelected(false);
            }
            VisibleUtil.gone(v_name);

            VisibleUtil.visible(v_company);
            VisibleUtil.visible(v_duty);
            VisibleUtil.visible(v_addr);
            VisibleUtil.visible(v_phone);
            VisibleUtil.visible(v_bank);
            VisibleUtil.visible(v_account);
        }
    }

    /**
     * Only the name is required for a personal title; a company title requires both the company
     * name and the tax number. Any missing required value shows a toast and sends nothing.
     */
    private void addInvoice() {
        if ("1".equals(mInvoiceType)) {
            //个人抬头
            String name = et_name.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast(this, "请输入姓名");
                return;
            }
            // The first argument is the id slot, left empty here because invoiceSave takes the new
            // id from the server response. The company-only slots are passed as empty strings for
            // a personal title.
            mInvoiceSaveElement.setParams("", mInvoiceType, name, "", "", "", "", "", cb_default.isChecked());
            mCurrentInfo = new InvoiceInfo(0);
            mCurrentInfo.setInvoiceType(mInvoiceType);
            mCurrentInfo.setInvoiceName(name);
            mCurrentInfo.setIsDefault(cb_default.isChecked() ? "1" : "0");
            invoiceSave();
        } else {
            //单位抬头
            String name = et_company.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast(this, "请输入单位名称");
                return;
            }

            String dueyNumber = et_duty.getText().toString().trim();
            if (TextUtils.isEmpty(dueyNumber)) {
                ToastUtil.showToast(this, "请输入纳税人识别号");
                return;
            }

            // Address, phone, bank and account are optional and sent as typed, including empty
            // strings.
            String addr = et_addr.getText().toString().trim();
            String phone = et_phone.getText().toString().trim();
            String bank = et_bank.getText().toString().trim();
            String account = et_account.getText().toString().trim();
            mInvoiceSaveElement.setParams("", mInvoiceType, name, dueyNumber, addr, phone, bank, account, cb_default.isChecked());
            mCurrentInfo = new InvoiceInfo(0);
            mCurrentInfo.setInvoiceType(mInvoiceType);
            mCurrentInfo.setInvoiceName(name);
            mCurrentInfo.setDutyNum(dueyNumber);
            mCurrentInfo.setUnitAddr(addr);
            mCurrentInfo.setTelphone(phone);
            mCurrentInfo.setBankName(bank);
            mCurrentInfo.setBankNum(account);
            mCurrentInfo.setIsDefault(cb_default.isChecked() ? "1" : "0");
            invoiceSave();
        }
    }

    /**
     * Builds the update from the form, treating an empty field as "keep the saved value". The
     * request is sent only if some field or the default flag differs from mInvoiceInfo; otherwise
     * the screen just closes.
     */
    private void updateInvoice() {
        if ("1".equals(mInvoiceType)) {
            //个人抬头
            boolean isChanged = false;
            String name = et_name.getText().toString().trim();
            // Example: saved name "A"; if the field is cleared or still reads "A", name falls back
            // to "A" and stays unchanged, while typing "B" sends "B" and marks a change.
            if (!TextUtils.isEmpty(name) && !name.equals(mInvoiceInfo.getInvoiceName())) {
                isChanged = true;
            } else {
                name = mInvoiceInfo.getInvoiceName();
            }

            // The default checkbox counts as a change only when its state differs from the saved
            // "1"/non-"1" flag.
            boolean checked = "1".equals(mInvoiceInfo.getIsDefault());
            if (cb_default.isChecked() != checked) {
                isChanged = true;
            }
            // Nothing differs, so the screen finishes without a request or a result intent.
            if (!isChanged) {
                //没有改变
                finish();
            } else {
                // The saved id is passed so the server updates the existing title rather than
                // creating one; mCurrentInfo keeps the same id for the caller.
                mInvoiceUpdateElement.setParams(mInvoiceInfo.getId(), mInvoiceType, name, "", "", "", "", "", cb_default.isChecked());
                mCurrentInfo = new InvoiceInfo(0);
                mCurrentInfo.setId(mInvoiceInfo.getId());
                mCurrentInfo.setInvoiceType(mInvoiceType);
                mCurrentInfo.setInvoiceName(name);
                mCurrentInfo.setIsDefault(cb_default.isChecked() ? "1" : "0");
                invoicUupdate();
            }
        } else {
            //单位抬头
            boolean isChanged = false;
            String name = et_company.getText().toString().trim();
            if (!TextUtils.isEmpty(name) && !name.equals(mInvoiceInfo.getInvoiceName())) {
                isChanged = true;
            } else {
                name = mInvoiceInfo.getInvoiceName();
            }
            String dueyNumber = et_duty.getText().toString().trim();
            // Each company field follows the same rule as the name: a non-empty, different value
            // marks a change, and anything else falls back to the saved value. As a result, a
            // saved field cannot be cleared through this screen.
            if (!TextUtils.isEmpty(dueyNumber) && !dueyNumber.equals(mInvoiceInfo.getDutyNum())) {
                isChanged = true;
            } else {
                dueyNumber = mInvoiceInfo.getDutyNum();
            }
            String addr = et_addr.getText().toString().trim();
            if (!TextUtils.isEmpty(addr) && !addr.equals(mInvoiceInfo.getUnitAddr())) {
                isChanged = true;
            } else {
                addr = mInvoiceInfo.getUnitAddr();
            }
            String phone = et_phone.getText().toString().trim();
            if (!TextUtils.isEmpty(phone) && !phone.equals(mInvoiceInfo.getTelphone())) {
                isChanged = true;
            } else {
                phone = mInvoiceInfo.getTelphone();
            }
            String bank = et_bank.getText().toString().trim();
            if (!TextUtils.isEmpty(bank) && !bank.equals(mInvoiceInfo.getBankName())) {
                isChanged = true;
            } else {
                bank = mInvoiceInfo.getBankName();
            }
            String account = et_account.getText().toString().trim();
            if (!TextUtils.isEmpty(account) && !account.equals(mInvoiceInfo.getBankNum())) {
                isChanged = true;
            } else {
                account = mInvoiceInfo.getBankNum();
            }

            boolean checked = "1".equals(mInvoiceInfo.getIsDefault());
            if (cb_default.isChecked() != checked) {
                isChanged = true;
            }
            if (!isChanged) {
                //没有改变
                finish();
            } else {
                // Every field is sent, with unchanged ones carrying their saved values, so the
                // request always describes the complete title.
                mInvoiceUpdateElement.setParams(mInvoiceInfo.getId(), mInvoiceType, name, dueyNumber, addr, phone, bank, account, cb_default.isChecked());
                mCurrentInfo = new InvoiceInfo(0);
                mCurrentInfo.setId(mInvoiceInfo.getId());
                mCurrentInfo.setInvoiceType(mInvoiceType);
                mCurrentInfo.setInvoiceName(name);
                mCurrentInfo.setDutyNum(dueyNumber);
                mCurrentInfo.setUnitAddr(addr);
                mCurrentInfo.setTelphone(phone);
                mCurrentInfo.setBankName(bank);
                mCurrentInfo.setBankNum(account);
                mCurrentInfo.setIsDefault(cb_default.isChecked() ? "1" : "0");
                invoicUupdate();
            }

        }
    }


    /**
     * Shows the loading dialog and queues the save request. On success the new id is copied into
     * mCurrentInfo, which is returned under "key_invoice_info" with RESULT_OK; on failure the
     * dialog is dismissed, VolleyErrorHelper handles the error, and the form stays open for
     * another try.
     */
    private void invoiceSave() {
        showLoadingDialog();
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mInvoiceSaveElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(InvoiceEditActivity.this, "新建发票抬头成功");
                // The element parses its own response, and the id it returns is the only part of
                // mCurrentInfo that comes from the server.
                String invoiceId = mInvoiceSaveElement.parseResponse(response);
                mCurrentInfo.setId(invoiceId);
                Intent intent = new Intent();
                intent.putExtra("key_invoice_info", mCurrentInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, InvoiceEditActivity.this);
            }
        }));
    }

    /**
     * Same flow as invoiceSave, except that mCurrentInfo already holds the saved id, so nothing is
     * read from the response.
     */
    private void invoicUupdate() {
        showLoadingDialog();
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mInvoiceUpdateElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(InvoiceEditActivity.this, "保存发票抬头成功");
                Intent intent = new Intent();
                intent.putExtra("key_invoice_info", mCurrentInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, InvoiceEditActivity.this);
            }
        }));
    }

    /**
     * Deletion sends only the saved id. On success, only that id is returned under
     * "key_invoice_id", which is a different key from the one save and update use, so the caller
     * can tell a deletion apart.
     */
    private void invoicDelete() {
        showLoadingDialog();
        mInvoiceDeleteElement.setParams(mInvoiceInfo.getId());
        // Deletion uses ListStringRequest, whereas save and update use JsonStringRequest.
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mInvoiceDeleteElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(InvoiceEditActivity.this, "删除成功");
                Intent intent = new Intent();
                intent.putExtra("key_invoice_id", mInvoiceInfo.getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, InvoiceEditActivity.this);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each request element is handed to cancelPendingRequests, so a request still queued when the
     * screen is destroyed is cancelled by its element.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyUtil.getInstance().cancelPendingRequests(mInvoiceSaveElement);
        VolleyUtil.getInstance().cancelPendingRequests(mInvoiceUpdateElement);
        VolleyUtil.getInstance().cancelPendingRequests(mInvoiceDeleteElement);
    }

}
