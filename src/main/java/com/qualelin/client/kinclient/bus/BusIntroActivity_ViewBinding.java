/*
 * Connects BusIntroActivity's annotated fields and click handlers to the inflated layout. The
 * constructor looks up each view by id, fills the four fields and attaches debouncing click
 * listeners that call reload, back, bus and van. It keeps references to the clicked views so that
 * unbind can detach their listeners and clear the activity's fields, and a second unbind is
 * refused.
 */
package com.qualelin.client.kinclient.bus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;

public class BusIntroActivity_ViewBinding<T extends BusIntroActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields hold the views that got click listeners: the loading view, the back image,
   * the bus button and the van button. unbind uses them to remove those listeners.
   */
  private View view2131296868;

  private View view2131296750;

  private View view2131296366;

  private View view2131296395;

  @UiThread
  public BusIntroActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field when the id is absent from
    // the layout, so a layout missing any of these views fails at bind time rather than later.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The loading view is both a field and a click target, so it is looked up once and then cast
    // to LoadStateView.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131296868 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled. This
    // adds to the activity's own isLoading and ResubmitUtil checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.v_action = Utils.findRequiredView(source, R.id.id_action, "field 'v_action'");
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bus, "method 'bus'");
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bus();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_van, "method 'van'");
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.van();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one made after the target was cleared, throws instead of being ignored
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.webView = null;
    target.v_action = null;

    // Removing the listeners frees the anonymous classes that hold target, so the views no longer
    // reach the activity.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;

    this.target = null;
  }
}
