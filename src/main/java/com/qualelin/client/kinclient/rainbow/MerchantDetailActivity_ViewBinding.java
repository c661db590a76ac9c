/*
 * Connects MerchantDetailActivity to its inflated layout. The constructor looks up six required
 * views by id, stores them in the activity's fields and attaches debounced click listeners that
 * call back() and detail(). The two clicked views are kept in fields so unbind can detach their
 * listeners, and unbind nulls every field the constructor set.
 */
package com.qualelin.client.kinclient.rainbow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.views.viewpagerlayout.ViewPagerIndicator;
import com.juize.tools.views.smarttablayout.SmartTabLayout;
import com.juize.tools.views.viewpager.ScrollableViewPager;
import com.youth.banner.Banner;

public class MerchantDetailActivity_ViewBinding<T extends MerchantDetailActivity> implements Unbinder {
  protected T target;

  private View view2131296750;

  private View view2131296585;

  @UiThread
  public MerchantDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field description when the id is missing or
    // has the wrong type, so a layout mismatch shows up at bind time.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.id_indicator, "field 'mIndicator'", ViewPagerIndicator.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollableViewPager.class);
    // The back icon is not stored on the activity; it is kept only in view2131296750 so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_detail, "method 'detail'");
    view2131296585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detail();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, since target is nulled at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.banner = null;
    target.mIndicator = null;
    target.tv_addr = null;
    target.mSmartTabLayout = null;
    target.mViewPager = null;

    // Listeners are removed before the view references are dropped, so the views stop holding
    // anonymous listeners that refer to the target.
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296585.setOnClickListener(null);
    view2131296585 = null;

    this.target = null;
  }
}
