/*
 * Looks up each of the activity's views by id, stores them in its fields, and attaches click
 * handlers that call back, trolley and the three tab methods. Each view is required, so a missing
 * id stops construction with an error naming the field or method. unbind clears every field,
 * removes every listener and then drops the activity, so it can run only once.
 */
package com.qualelin.client.kinclient.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.smarttablayout.SmartTabLayout;
import com.juize.tools.views.viewpager.ScrollableViewPager;

/**
 * Generic in T, so the same binder also serves subclasses of the activity.
 */
public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View viewBack;
  private View viewTrolley;
  private View viewTab1;
  private View viewTab2;
  private View viewTab3;

  @UiThread
  public ProductDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'ivActionBack' and method 'back'");
    target.ivActionBack = Utils.castView(view, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener ignores quick repeated clicks, which is separate from the
    // repeat-click check in trolley.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_bar_trolley, "field 'ivActionTrolley' and method 'trolley'");
    target.ivActionTrolley = Utils.castView(view, R.id.iv_action_bar_trolley, "field 'ivActionTrolley'", ImageView.class);
    viewTrolley = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trolley();
      }
    });
    target.tvActionTrolleyNum = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_trolley_num, "field 'tvActionTrolleyNum'", TextView.class);
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollableViewPager.class);
    target.v_tab = Utils.findRequiredView(source, R.id.id_tab, "field 'v_tab'");
    // The first tab item is found here for its click handler and found again below for the v_tabs
    // array; both lookups return the same view.
    view = Utils.findRequiredView(source, R.id.id_item1, "method 'tab1'");
    viewTab1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tab1();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_item2, "method 'tab2'");
    viewTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tab2();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_item3, "method 'tab3'");
    viewTab3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tab3();
      }
    });
    // Array order matches the indices used by tab1, tab2, tab3, initTab and onScrollChanged.
    target.v_tabs = Utils.arrayOf(
        Utils.findRequiredView(source, R.id.id_item1, "field 'v_tabs'"), 
        Utils.findRequiredView(source, R.id.id_item2, "field 'v_tabs'"), 
        Utils.findRequiredView(source, R.id.id_item3, "field 'v_tabs'"));
    target.tv_names = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tv_names'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_names'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tv_names'", TextView.class));
    target.iv_marks = Utils.arrayOf(
        Utils.findRequiredView(source, R.id.iv_mark1, "field 'iv_marks'"), 
        Utils.findRequiredView(source, R.id.iv_mark2, "field 'iv_marks'"), 
        Utils.findRequiredView(source, R.id.iv_mark3, "field 'iv_marks'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vActionBar = null;
    target.ivActionBack = null;
    target.ivActionTrolley = null;
    target.tvActionTrolleyNum = null;
    target.mSmartTabLayout = null;
    target.mViewPager = null;
    target.v_tab = null;
    target.v_tabs = null;
    target.tv_names = null;
    target.iv_marks = null;

    // Detaching the listeners stops views that outlive the screen from calling methods on the
    // activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTrolley.setOnClickListener(null);
    viewTrolley = null;
    viewTab1.setOnClickListener(null);
    viewTab1 = null;
    viewTab2.setOnClickListener(null);
    viewTab2 = null;
    viewTab3.setOnClickListener(null);
    viewTab3 = null;

    // Cleared last; a null target marks the bindings as released.
    this.target = null;
  }
}
