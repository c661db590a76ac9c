/*
 * Connects a PropertyEvaluateActivity to its layout. The constructor finds each required view in
 * source, stores it in the target's fields and attaches clicks that call release, back and submit.
 * The three clickable views are also kept here so unbind can detach their listeners, after which
 * everything is nulled. unbind works only once.
 */
package com.qualelin.client.kinclient.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class PropertyEvaluateActivity_ViewBinding<T extends PropertyEvaluateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear this view's click listener; the next two fields do the same for
   * the back and submit views.
   */
  private View view2131297074;

  private View view2131296750;

  private View view2131296392;

  @UiThread
  public PropertyEvaluateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, naming the quoted field or
    // method, so a layout lacking any of these views fails at bind time.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'release'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    view2131297074 = view;
    // The debouncing listener ignores a tap that comes while an earlier one is still pending, so a
    // quick double tap calls release once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.release();
      }
    });
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.ratingGrade = Utils.findRequiredViewAsType(source, R.id.rating_grade, "field 'ratingGrade'", RatingBar.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind stops here instead of touching the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.tvEvaluate = null;
    target.ratingGrade = null;
    target.etDesc = null;

    view2131297074.setOnClickListener(null);
    view2131297074 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;

    this.target = null;
  }
}
