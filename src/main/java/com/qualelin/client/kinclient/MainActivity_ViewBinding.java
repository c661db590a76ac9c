/*
 * Fills the five view fields that MainActivity marks with @BindView by looking up their ids in the
 * given root view. Utils.findRequiredView and findRequiredViewAsType fail with the field's name if
 * a view is missing or has the wrong type. unbind clears those fields and the stored target, so a
 * second call throws.
 */
package com.qualelin.client.kinclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.tmall.ultraviewpager.UltraViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_guide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'iv_guide'", ImageView.class);
    target.mContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mContainer'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'viewpager'", UltraViewPager.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_skip = Utils.findRequiredView(source, R.id.tv_skip, "field 'tv_skip'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_guide = null;
    target.mContainer = null;
    target.viewpager = null;
    target.tv_time = null;
    target.tv_skip = null;

    this.target = null;
  }
}
