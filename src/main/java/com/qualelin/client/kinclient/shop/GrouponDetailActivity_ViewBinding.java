/*
 * Wires GrouponDetailActivity to its layout through ButterKnife. The constructor looks up each
 * required view in source, assigns it straight into the activity's fields, and attaches debouncing
 * click listeners that forward to the activity's back, trolley and tab1 to tab3 methods. The five
 * clickable views are also kept in this binder's own fields so that unbind can detach their
 * listeners later. unbind reverses the work once: it nulls the activity's view fields, removes the
 * listeners and drops the target, and a second call throws.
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
 * The type bound lets a subclass of GrouponDetailActivity reuse this binder; target is held until
 * unbind clears it.
 */
public class GrouponDetailActivity_ViewBinding<T extends GrouponDetailActivity> implements Unbinder {
  protected T target;

  private View ivActionBackView;

  private View ivActionTrolleyView;

  private View tab1View;

  private View tab2View;

  private View tab3View;

  @UiThread
  public GrouponDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    // img_action_bar_back is both a field and a click target, so it is found once as a plain View
    // and then cast to ImageView for the field, while the uncast reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'ivActionBack' and method 'back'");
    target.ivActionBack = Utils.castView(view, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
    ivActionBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so one double
    // tap does not call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_bar_trolley, "field 'ivActionTrolley' and method 'trolley'");
    target.ivActionTrolley = Utils.castView(view, R.id.iv_action_bar_trolley, "field 'ivActionTrolley'", ImageView.class);
    ivActionTrolleyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trolley();
      }
    });
    target.tvActionTrolleyNum = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_trolley_num, "field 'tvActionTrolleyNum'", TextView.class);
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollableViewPager.class);
    target.v_tab = Utils.findRequiredView(source, R.id.id_tab, "field 'v_tab'");
    // id_item1 to id_item3 have click handlers but no single field of their own; the same views
    // are fetched again below to fill v_tabs.
    view = Utils.findRequiredView(source, R.id.id_item1, "method 'tab1'");
    tab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tab1();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_item2, "method 'tab2'");
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tab2();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_item3, "method 'tab3'");
    tab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tab3();
      }
    });
    // The three arrays keep layout order, so index 0 holds item1, name1 and mark1 and index 2
    // holds item3, name3 and mark3; code that walks them by tab index relies on this order.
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
    // A null target means unbind already ran, and calling it twice is an error rather than a
    // no-op.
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

    // Removing the listeners drops their captured reference to target, which the views would
    // otherwise keep after unbind.
    ivActionBackView.setOnClickListener(null);
    ivActionBackView = null;
    ivActionTrolleyView.setOnClickListener(null);
    ivActionTrolleyView = null;
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    tab3View.setOnClickListener(null);
    tab3View = null;

    this.target = null;
  }
}
