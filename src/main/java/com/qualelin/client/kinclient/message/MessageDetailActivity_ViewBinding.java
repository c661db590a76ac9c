/*
 * Connects MessageDetailActivity's view fields and its back-button click to views found under a
 * source View, and undoes this in unbind. The constructor looks up each required view by id. Typed
 * lookups cast the view to TextView or LoadStateView, and the description string names the field
 * or method in any failure. The back-button view is kept in a field so that unbind can detach its
 * listener. unbind works once: afterwards target is null, and a second call throws
 * IllegalStateException.
 */
package com.qualelin.client.kinclient.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;

public class MessageDetailActivity_ViewBinding<T extends MessageDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is what the
   * repeat-call guard checks.
   */
  protected T target;

  /**
   * The back-button view, kept only so unbind can remove its click listener.
   */
  private View view2131296750;

  @UiThread
  public MessageDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // "Required" lookups throw when the id is not found under source. The quoted text names the
    // field in that error.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    // mUiContainer is a plain View, so it needs no cast.
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvPublisher = Utils.findRequiredViewAsType(source, R.id.tv_publisher, "field 'tvPublisher'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // This view is looked up only to attach the click handler. No field on the activity holds it.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    // The debouncing listener drops rapid repeated taps, so one burst of clicks calls back() once.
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
    // A second unbind, or one after the bindings are cleared, fails here instead of touching null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is reset to null, so the activity no longer points at these views.
    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvPublisher = null;
    target.tvTime = null;

    // The listener is detached before the reference is dropped, because the anonymous listener
    // holds the activity.
    view2131296750.setOnClickListener(null);
    view2131296750 = null;

    this.target = null;
  }
}
