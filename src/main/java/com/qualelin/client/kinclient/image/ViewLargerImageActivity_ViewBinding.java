/*
 * Connects ViewLargerImageActivity to its layout. The constructor looks up the counter text and
 * the pager by id, failing if either is missing or of the wrong type, and routes clicks on the
 * back image to back() through a listener that drops rapid repeat taps. unbind reverses all of
 * this and may run only once, since it nulls target at the end and a second call throws.
 */
package com.qualelin.client.kinclient.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.viewpager.ScrollableViewPager;

public class ViewLargerImageActivity_ViewBinding<T extends ViewLargerImageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the back image.
   */
  private View imgActionBarBack;

  @UiThread
  public ViewLargerImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_page_index = Utils.findRequiredViewAsType(source, R.id.tv_page_index, "field 'tv_page_index'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ScrollableViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    imgActionBarBack = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_page_index = null;
    target.viewPager = null;

    imgActionBarBack.setOnClickListener(null);
    imgActionBarBack = null;

    this.target = null;
  }
}
