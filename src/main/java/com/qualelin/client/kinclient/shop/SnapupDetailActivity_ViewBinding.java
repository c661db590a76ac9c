/*
 * Connects SnapupDetailActivity's bound fields and click methods to a view tree, and undoes this
 * in unbind. The constructor looks up each required view in source, casts the typed ones, and
 * installs debouncing click listeners that call back, trolley, tab1, tab2 or tab3 on the target.
 * The clickable views are kept in private fields so that unbind can detach their listeners after
 * clearing the target's fields. Calling unbind a second time throws.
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

public class SnapupDetailActivity_ViewBinding<T extends SnapupDetailActivity> implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  private View view2131296750;

  private View view2131296761;

  private View view2131296625;

  private View view2131296626;

  private View view2131296627;

  @UiThread
  public SnapupDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException with the quoted description if the id is
    // missing, so the layout must contain every bound id.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    View view;
    // A single lookup serves both the ivActionBack field and the back click method.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'ivActionBack' and method 'back'");
    target.ivActionBack = Utils.castView(view, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
    view2131296750 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling into the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_bar_trolley, "field 'ivActionTrolley' and method 'trolley'");
    target.ivActionTrolley = Utils.castView(view, R.id.iv_action_bar_trolley, "field 'ivActionTrolley'", ImageView.class);
    view2131296761 = view;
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
    // The three tab items are looked up here only for their clicks; the same views are found again
    // below to fill the v_tabs array.
    view = Utils.findRequiredView(source, R.id.id_item1, "method 'tab1'");
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tab1();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_item2, "method 'tab2'");
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tab2();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_item3, "method 'tab3'");
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tab3();
      }
    });
    // Array order follows the lookup order, so index 0 to 2 line up with tab1 to tab3 and with the
    // tv_names and iv_marks indices.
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

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the view fields below would already be null.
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

    // Removing the listeners stops the retained views from calling into the activity after
    // unbinding.
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;

    this.target = null;
  }
}
