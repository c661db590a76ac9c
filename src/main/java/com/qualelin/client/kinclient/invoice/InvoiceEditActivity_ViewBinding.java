/*
 * Connects InvoiceEditActivity's form to its layout: the title and menu text, the company and
 * personal type labels, row containers with their edit fields for name, company, duty, address,
 * phone, bank and account, and the default checkbox. Six views also get debouncing click listeners
 * that call del, setCompany, setPersonal, setDefault, back and submit on the target. Each lookup
 * throws if its view is absent or has the wrong type. Those six views are held in fields so unbind
 * can remove their listeners after clearing every bound field, and the target is cleared last.
 */
package com.qualelin.client.kinclient.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class InvoiceEditActivity_ViewBinding<T extends InvoiceEditActivity> implements Unbinder {
  protected T target;

  /**
   * Action-bar menu view, bound both to tvActionMenu and to del, and kept so unbind can remove its
   * listener.
   */
  private View view2131297074;

  private View view2131297109;

  private View view2131297259;

  /**
   * Submit button; it has a click handler but no field on the target.
   */
  private View view2131296392;

  private View view2131296405;

  private View view2131296750;

  @UiThread
  public InvoiceEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The description string goes into the error message when the view is missing, so it names
    // both the field and the method tied to this id.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'del'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    view2131297074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.del();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.v_type = Utils.findRequiredView(source, R.id.id_type, "field 'v_type'");
    // The company and personal type labels are both fields and click targets, each found once and
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_company, "field 'tv_company' and method 'setCompany'");
    target.tv_company = Utils.castView(view, R.id.tv_company, "field 'tv_company'", TextView.class);
    view2131297109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCompany();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal, "field 'tv_personal' and method 'setPersonal'");
    target.tv_personal = Utils.castView(view, R.id.tv_personal, "field 'tv_personal'", TextView.class);
    view2131297259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPersonal();
      }
    });
    // Each v_ field holds a row container as a plain View found without a cast, while its paired
    // et_ field is cast to EditText, e.g. v_name and et_name.
    target.v_name = Utils.findRequiredView(source, R.id.id_name, "field 'v_name'");
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.v_company = Utils.findRequiredView(source, R.id.id_company, "field 'v_company'");
    target.et_company = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'et_company'", EditText.class);
    target.v_duty = Utils.findRequiredView(source, R.id.id_duty, "field 'v_duty'");
    target.et_duty = Utils.findRequiredViewAsType(source, R.id.et_duty, "field 'et_duty'", EditText.class);
    target.v_addr = Utils.findRequiredView(source, R.id.id_addr, "field 'v_addr'");
    target.et_addr = Utils.findRequiredViewAsType(source, R.id.et_addr, "field 'et_addr'", EditText.class);
    target.v_phone = Utils.findRequiredView(source, R.id.id_phone, "field 'v_phone'");
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.v_bank = Utils.findRequiredView(source, R.id.id_bank, "field 'v_bank'");
    target.et_bank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'et_bank'", EditText.class);
    target.v_account = Utils.findRequiredView(source, R.id.id_account, "field 'v_account'");
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    // Clicking a CheckBox toggles it before click listeners run, so setDefault sees the new
    // checked state; the debounce still applies.
    view = Utils.findRequiredView(source, R.id.cb_default, "field 'cb_default' and method 'setDefault'");
    target.cb_default = Utils.castView(view, R.id.cb_default, "field 'cb_default'", CheckBox.class);
    view2131296405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDefault();
      }
    });
    // The back and submit buttons have only handlers, so they are found as plain Views and never
    // cast.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null last, so a repeated unbind throws here rather than touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.tv_title = null;
    target.v_type = null;
    target.tv_company = null;
    target.tv_personal = null;
    target.v_name = null;
    target.et_name = null;
    target.v_company = null;
    target.et_company = null;
    target.v_duty = null;
    target.et_duty = null;
    target.v_addr = null;
    target.et_addr = null;
    target.v_phone = null;
    target.et_phone = null;
    target.v_bank = null;
    target.et_bank = null;
    target.v_account = null;
    target.et_account = null;
    target.cb_default = null;

    // Listeners are removed from the six stored views so that clicks no longer call into the
    // target after unbind.
    view2131297074.setOnClickListener(null);
    view2131297074 = null;
    view2131297109.setOnClickListener(null);
    view2131297109 = null;
    view2131297259.setOnClickListener(null);
    view2131297259 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;

    this.target = null;
  }
}
