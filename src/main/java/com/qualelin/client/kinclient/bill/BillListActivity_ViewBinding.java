/*
 * Connects BillListActivity's annotated fields and click methods to views under a given root view.
 * The constructor finds each required view, casts it to the field's type and stores it on the
 * target. It also wraps the menu and back views in debouncing click listeners that call invoice()
 * and back(). unbind() reverses all of this and may run only once.
 */
package com.qualelin.client.kinclient.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.smarttablayout.SmartTabLayout;
import com.juize.tools.views.viewpager.ScrollableViewPager;

public class BillListActivity_ViewBinding<T extends BillListActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the menu view so unbind can detach the listener set on it.
   */
  private View view2131297074;

  /**
   * Holds the back-button view for the same reason.
   */
  private View view2131296750;

  @UiThread
  public BillListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click binding. The message string names both, for
    // the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'invoice'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    view2131297074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invoice();
      }
    });
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_house, "field 'mViewPager'", ScrollableViewPager.class);
    // The back view is bound only for its click, so no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.mSmartTabLayout = null;
    target.mViewPager = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131297074.setOnClickListener(null);
    view2131297074 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;

    this.target = null;
  }
}
