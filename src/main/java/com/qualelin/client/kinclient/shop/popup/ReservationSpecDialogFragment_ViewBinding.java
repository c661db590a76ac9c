/*
 * Connects the dialog's annotated view fields to its inflated layout. The constructor looks up
 * each of the ten views by id and assigns it to the target, failing if a view is missing or has
 * the wrong type. unbind clears every field and the target, so the Unbinder that the dialog keeps
 * can be used once.
 */
package com.qualelin.client.kinclient.shop.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.smarttablayout.SmartTabLayout;
import com.juize.tools.views.viewpager.ScrollableViewPager;

public class ReservationSpecDialogFragment_ViewBinding<T extends ReservationSpecDialogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ReservationSpecDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the exception raised when the lookup fails.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tv_summary'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout_spec, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_spec, "field 'mViewPager'", ScrollableViewPager.class);
    target.tv_offered = Utils.findRequiredViewAsType(source, R.id.tv_offered, "field 'tv_offered'", TextView.class);
    target.tv_owner_price = Utils.findRequiredViewAsType(source, R.id.tv_owner_price, "field 'tv_owner_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a second call throws rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_close = null;
    target.iv_pic = null;
    target.tv_name = null;
    target.tv_summary = null;
    target.tv_price = null;
    target.tv_original_price = null;
    target.mSmartTabLayout = null;
    target.mViewPager = null;
    target.tv_offered = null;
    target.tv_owner_price = null;

    this.target = null;
  }
}
