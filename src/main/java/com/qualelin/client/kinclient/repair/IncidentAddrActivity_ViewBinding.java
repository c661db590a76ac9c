/*
 * Binds IncidentAddrActivity's action bar view and title into its fields. Taps on the back, home
 * and public views are sent to back, homeArea and publicArea. unbind clears both fields and the
 * three listeners, then nulls target, so a second call throws IllegalStateException.
 */
package com.qualelin.client.kinclient.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class IncidentAddrActivity_ViewBinding<T extends IncidentAddrActivity> implements Unbinder {
  protected T target;

  private View backView;
  private View homeView;
  private View publicView;

  @UiThread
  public IncidentAddrActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // No cast is needed because the field is a plain View; a missing id throws at bind time,
    // naming the quoted field.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_home, "method 'homeArea'");
    homeView = view;
    // The listener is debounced, so a quick double tap on home starts one chooser for result, not
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_public, "method 'publicArea'");
    publicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publicArea();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vActionBar = null;
    target.tvTitle = null;

    // Detaching the listeners stops the views from referencing target through the anonymous
    // handlers.
    backView.setOnClickListener(null);
    backView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    publicView.setOnClickListener(null);
    publicView = null;

    this.target = null;
  }
}
