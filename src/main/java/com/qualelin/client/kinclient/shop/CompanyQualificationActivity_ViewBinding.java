/*
 * Binds CompanyQualificationActivity's title, load-state view, content container and grid, and
 * sends clicks on the back button to back(). Only the back view gets a listener, so it alone is
 * kept for unbind, which clears every field and may run only once.
 */
package com.qualelin.client.kinclient.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;

public class CompanyQualificationActivity_ViewBinding<T extends CompanyQualificationActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public CompanyQualificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // Here the load-state view is only a field with no click listener, so the empty state offers
    // no retry.
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    // Back is a click target only; the view is kept so unbind can remove its listener.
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
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.gridview = null;

    // Detaching the listener stops the back view from reaching the activity after unbinding.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
