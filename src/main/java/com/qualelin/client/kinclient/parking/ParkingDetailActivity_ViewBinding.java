/*
 * Connects ParkingDetailActivity's view fields and click handlers to views found under a source
 * view. The constructor looks up each required view by id and stores it on the target. It also
 * attaches debounced click listeners that call reload, submit and back from the load-state view,
 * the submit button and the back image. The three clicked views are kept in fields so unbind can
 * clear their listeners. unbind nulls every bound field and may run only once.
 */
package com.qualelin.client.kinclient.parking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;

public class ParkingDetailActivity_ViewBinding<T extends ParkingDetailActivity> implements Unbinder {
  /**
   * Cleared in unbind; a null target means the bindings were already released.
   */
  protected T target;

  /**
   * Held only so unbind can remove the back image's listener.
   */
  private View view2131296750;

  /**
   * Held only so unbind can remove the load-state view's listener.
   */
  private View view2131296868;

  /**
   * Held only so unbind can remove the submit button's listener.
   */
  private View view2131296392;

  @UiThread
  public ParkingDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The load-state view is looked up once and serves both as the field and as the click source
    // for reload.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131296868 = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after another one, in addition
    // to the activity's own guards in reload and submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.tv_plate_number = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'tv_plate_number'", TextView.class);
    target.tv_parking_addr = Utils.findRequiredViewAsType(source, R.id.tv_parking_addr, "field 'tv_parking_addr'", TextView.class);
    target.tv_entry_time = Utils.findRequiredViewAsType(source, R.id.tv_entry_time, "field 'tv_entry_time'", TextView.class);
    target.tv_stop_time = Utils.findRequiredViewAsType(source, R.id.tv_stop_time, "field 'tv_stop_time'", TextView.class);
    target.tv_fee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tv_fee'", TextView.class);
    target.tv_payment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tv_payment'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.v_over_time = Utils.findRequiredView(source, R.id.id_over_time, "field 'v_over_time'");
    target.tv_over_time = Utils.findRequiredViewAsType(source, R.id.tv_over_time, "field 'tv_over_time'", TextView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    // The back image is bound only for its click and is not stored on the target.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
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
    // A second unbind call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.tv_plate_number = null;
    target.tv_parking_addr = null;
    target.tv_entry_time = null;
    target.tv_stop_time = null;
    target.tv_fee = null;
    target.tv_payment = null;
    target.tv_tips = null;
    target.btn_submit = null;
    target.v_over_time = null;
    target.tv_over_time = null;
    target.tv_notice = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the target.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;

    this.target = null;
  }
}
