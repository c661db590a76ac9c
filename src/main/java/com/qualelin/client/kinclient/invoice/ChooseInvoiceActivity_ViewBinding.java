/*
 * Connects ChooseInvoiceActivity's @BindView fields and @OnClick methods to the inflated views,
 * and removes those connections in unbind. The constructor looks up each id once in source. Five
 * ids feed both a field and a click handler, and the back button's id feeds only a handler. Every
 * clickable view is also kept in a private field, because unbind removes listeners after nulling
 * the activity's fields and the back view has no activity field at all. A second unbind throws.
 */
package com.qualelin.client.kinclient.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class ChooseInvoiceActivity_ViewBinding<T extends ChooseInvoiceActivity> implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards marks the bindings as
   * cleared.
   */
  protected T target;

  private View menuClickView;

  private View personalClickView;

  private View companyClickView;

  private View chooseInvoiceClickView;

  private View submitClickView;

  /**
   * img_action_bar_back has no activity field, so this is the only reference unbind has to it.
   */
  private View backClickView;

  @UiThread
  public ChooseInvoiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    View view;
    // The description names both the field and the method; ButterKnife puts it in the error raised
    // when a required id is missing.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'menu'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    menuClickView = view;
    // Handlers call through the captured final constructor argument, not this.target, so they keep
    // reaching the activity until unbind removes them explicitly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menu();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal, "field 'tv_personal' and method 'personal'");
    target.tv_personal = Utils.castView(view, R.id.tv_personal, "field 'tv_personal'", TextView.class);
    personalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personal();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company, "field 'tv_company' and method 'company'");
    target.tv_company = Utils.castView(view, R.id.tv_company, "field 'tv_company'", TextView.class);
    companyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.company();
      }
    });
    target.v_personal = Utils.findRequiredView(source, R.id.id_personal, "field 'v_personal'");
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_company, "field 'v_company' and method 'chooseInvoice'");
    // v_company is a plain View, so the looked-up view is assigned without a cast, unlike the
    // widget-typed fields.
    target.v_company = view;
    chooseInvoiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseInvoice();
      }
    });
    target.tv_invoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tv_invoice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // Bound only for its click; back just finishes the activity.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.tv_personal = null;
    target.tv_company = null;
    target.v_personal = null;
    target.et_name = null;
    target.v_company = null;
    target.tv_invoice = null;
    target.btn_submit = null;

    // Listeners are removed after the fields are nulled, using the private references, so views
    // that outlive the binding no longer call into the activity.
    menuClickView.setOnClickListener(null);
    menuClickView = null;
    personalClickView.setOnClickListener(null);
    personalClickView = null;
    companyClickView.setOnClickListener(null);
    companyClickView = null;
    chooseInvoiceClickView.setOnClickListener(null);
    chooseInvoiceClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;

    // Cleared last so the guard above catches any later call.
    this.target = null;
  }
}
