/*
 * Connects the activity's views and click handlers. The constructor finds each required view in
 * source, stores it in the activity's fields, and gives the back, city and location views
 * debounced listeners that call back, changeCity and location. unbind undoes all of it.
 */
package com.qualelin.client.kinclient.project;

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

public class ChooseCommunityActivity_ViewBinding<T extends ChooseCommunityActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View backView;
  private View changeCityView;
  private View locationView;

  @UiThread
  public ChooseCommunityActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    View view;
    // One view serves as both a field and a click target, so its lookup message names both.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'ivActionBack' and method 'back'");
    target.ivActionBack = Utils.castView(view, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'changeCity'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    changeCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCity();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_project, "field 'mListView'", ListView.class);
    // This view is bound only for its click; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.tv_location, "method 'location'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.location();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so the activity no longer points at its views.
    target.vActionBar = null;
    target.ivActionBack = null;
    target.tvCity = null;
    target.mListView = null;

    backView.setOnClickListener(null);
    backView = null;
    changeCityView.setOnClickListener(null);
    changeCityView = null;
    locationView.setOnClickListener(null);
    locationView = null;

    this.target = null;
  }
}
