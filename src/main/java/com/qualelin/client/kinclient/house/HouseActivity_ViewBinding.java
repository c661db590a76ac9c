/*
 * Connects HouseActivity's title, menu, tab strip and pager fields to the inflated layout and
 * wires two taps: the menu text calls manageHouse and the back image calls back. unbind clears all
 * of it.
 */
package com.qualelin.client.kinclient.house;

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

public class HouseActivity_ViewBinding<T extends HouseActivity> implements Unbinder {
  /**
   * unbind clears this field, and a null target means the bindings were already released.
   */
  protected T target;

  /**
   * Views holding click listeners, kept only so unbind can detach them.
   */
  private View menuView;

  private View backView;

  @UiThread
  public HouseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvMenu' and method 'manageHouse'");
    target.tvMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvMenu'", TextView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageHouse();
      }
    });
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_house, "field 'mViewPager'", ScrollableViewPager.class);
    // The back image is looked up only for its click; HouseActivity has no field for it, so no
    // view is assigned.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backView = view;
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
    // A repeated unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvMenu = null;
    target.mSmartTabLayout = null;
    target.mViewPager = null;

    // Listeners are removed as well as references, so the views stop calling into the activity.
    menuView.setOnClickListener(null);
    menuView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
