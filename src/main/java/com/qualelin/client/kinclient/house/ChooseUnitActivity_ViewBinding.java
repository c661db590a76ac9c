/*
 * Connects ChooseUnitActivity's annotated fields to views in the inflated layout and routes taps
 * on the back image to target.back(); unbind undoes both.
 */
package com.qualelin.client.kinclient.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class ChooseUnitActivity_ViewBinding<T extends ChooseUnitActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The back image is kept so unbind can remove its click listener.
   */
  private View backView;

  @UiThread
  public ChooseUnitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the string names the field
    // in that error.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'ivActionBack' and method 'back'");
    target.ivActionBack = Utils.castView(view, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_house, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, since the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vActionBar = null;
    target.ivActionBack = null;
    target.tvHouse = null;
    target.mListView = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
