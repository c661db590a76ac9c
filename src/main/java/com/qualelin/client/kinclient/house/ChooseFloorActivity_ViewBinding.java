/*
 * Looks up ChooseFloorActivity's action bar, back icon, house label and list view in the source
 * view and stores them in the target's fields, with Utils failing if a required view is missing.
 * The back icon also gets a debouncing click listener that calls target.back(). unbind() reverses
 * this exactly once: it nulls the fields, removes the listener and clears the target, and a second
 * call throws IllegalStateException.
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

public class ChooseFloorActivity_ViewBinding<T extends ChooseFloorActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can still remove the back icon's click listener after the target's own field
   * has been nulled.
   */
  private View view2131296750;

  @UiThread
  public ChooseFloorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'ivActionBack' and method 'back'");
    target.ivActionBack = Utils.castView(view, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vActionBar = null;
    target.ivActionBack = null;
    target.tvHouse = null;
    target.mListView = null;

    view2131296750.setOnClickListener(null);
    view2131296750 = null;

    this.target = null;
  }
}
