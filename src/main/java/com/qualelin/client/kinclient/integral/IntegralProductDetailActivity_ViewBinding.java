/*
 * Binds the tab layout and view pager of an IntegralProductDetailActivity to its fields and makes
 * the back image call back(). The constructor runs on the UI thread and performs every lookup at
 * once. unbind() reverses this exactly once, clearing the fields and the listener.
 */
package com.qualelin.client.kinclient.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.smarttablayout.SmartTabLayout;
import com.juize.tools.views.viewpager.ScrollableViewPager;

public class IntegralProductDetailActivity_ViewBinding<T extends IntegralProductDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can detach the click listener.
   */
  private View viewBack;

  @UiThread
  public IntegralProductDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollableViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    viewBack = view;
    // The debouncing listener filters out rapid repeat taps, so back() runs once per burst.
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
    // The target is nulled at the end of unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSmartTabLayout = null;
    target.mViewPager = null;

    // Detaching the listener drops the captured target reference held by the view.
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
