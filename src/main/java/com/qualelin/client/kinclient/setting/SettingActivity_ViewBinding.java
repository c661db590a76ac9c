/*
 * Wires SettingActivity to its layout. Three views go into the activity's fields, and seven
 * clickable views get debounced listeners that forward to back, clear, feedback, tos, privacy,
 * versionUpdate and logout. Each clickable view is kept in its own field for the life of the
 * binding. unbind detaches every listener and clears those fields, then drops the target, so the
 * binding cannot be reused.
 */
package com.qualelin.client.kinclient.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View view2131296750;

  private View view2131296570;

  private View view2131296599;

  private View view2131296733;

  private View view2131296677;

  private View view2131296569;

  private View view2131296380;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    // cb_push is only stored here; its click handling is attached by SettingActivity itself in
    // initView, not by this binding.
    target.cb_push = Utils.findRequiredViewAsType(source, R.id.cb_push, "field 'cb_push'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    // ButterKnife's debouncing listener drops further taps on any debounced view until the main
    // thread has moved past the first one, which adds to the activity's own repeat-click checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_clear_cache, "method 'clear'");
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_feedback, "method 'feedback'");
    view2131296599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tos, "method 'tos'");
    view2131296733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tos();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_privacy, "method 'privacy'");
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_checkVersion, "method 'versionUpdate'");
    view2131296569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.versionUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields keeps the activity from holding views of a torn-down layout; the push
    // switch's listener set in initView stays on its view.
    target.tvActionTitle = null;
    target.tvVersionName = null;
    target.cb_push = null;

    // Each listener is detached before its field is cleared, so no view keeps a callback that
    // reaches the activity through this binding.
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296599.setOnClickListener(null);
    view2131296599 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;

    this.target = null;
  }
}
