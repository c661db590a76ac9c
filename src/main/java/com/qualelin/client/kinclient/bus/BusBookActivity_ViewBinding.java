/*
 * Connects BusBookActivity's annotated fields to views found under source and attaches a
 * debouncing click listener to each clickable view, which forwards to the matching handler method.
 * The constructor does all the lookups at once. unbind reverses them by nulling the fields,
 * detaching every listener and dropping target. It can run only once per instance.
 */
package com.qualelin.client.kinclient.bus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class BusBookActivity_ViewBinding<T extends BusBookActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind's null check relies on it to detect a second
   * call.
   */
  protected T target;

  /**
   * Each clickable view is kept in a field so unbind can detach its listener later.
   */
  private View view2131297074;

  private View view2131296750;

  private View view2131296563;

  private View view2131296711;

  private View view2131296728;

  private View view2131296392;

  @UiThread
  public BusBookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string goes into the failure message when the required view is absent or has
    // the wrong type.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'orderList'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    view2131297074 = view;
    // The debouncing listener drops clicks that follow another too closely, on top of the
    // activity's own repeat-click checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderList();
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.v_route = Utils.findRequiredView(source, R.id.id_route, "field 'v_route'");
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.tv_first = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tv_first'", TextView.class);
    target.tv_last = Utils.findRequiredViewAsType(source, R.id.tv_last, "field 'tv_last'", TextView.class);
    target.tv_site = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'tv_site'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.et_contact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'et_contact'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // The back icon has no field, so it is only kept for its listener.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_change, "method 'changeLine'");
    view2131296563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_site, "method 'chooseSite'");
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseSite();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_time, "method 'chooseTime'");
    view2131296728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseTime();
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
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.tv_name = null;
    target.v_route = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_first = null;
    target.tv_last = null;
    target.tv_site = null;
    target.tv_time = null;
    target.et_contact = null;
    target.et_phone = null;

    // Detaching each listener ends the views' references to the listeners that call target.
    view2131297074.setOnClickListener(null);
    view2131297074 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131296728.setOnClickListener(null);
    view2131296728 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;

    // Cleared last, which marks this binding as used up.
    this.target = null;
  }
}
