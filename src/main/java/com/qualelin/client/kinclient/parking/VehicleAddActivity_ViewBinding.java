/*
 * Binds VehicleAddActivity's views from a source view tree into the activity's fields and wires
 * five click handlers (reload, province, submit, back, changeParking) through debouncing
 * listeners. The constructor does every lookup at once, so a missing id or a view of the wrong
 * type fails right there with an IllegalStateException naming the field or method. Views that
 * carry a click handler are also kept in this object's own fields so unbind can detach their
 * listeners. unbind may be called once; afterwards the activity's bound fields are null.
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
import com.qualelin.client.kinclient.views.carnumber.CarNumberInputNo;
import com.juize.tools.views.loadstate.LoadStateView;

/**
 * T allows a subclass of VehicleAddActivity to use the same bindings; target is held until unbind
 * clears it.
 */
public class VehicleAddActivity_ViewBinding<T extends VehicleAddActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove its click listener; the same view is also stored as the
   * activity's mLoadStateView.
   */
  private View loadingStatusView;

  private View provinceView;

  private View submitView;

  /**
   * The back and changeParking views have no field on the activity, so these references are the
   * only way unbind can reach them to clear their listeners.
   */
  private View backView;

  private View changeParkingView;

  @UiThread
  public VehicleAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    View view;
    // The description string goes into the exception message if the id is missing, naming both the
    // field and the click method tied to this view.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadingStatusView = view;
    // The debouncing listener ignores further clicks that come right after one it has handled, so
    // a quick double tap calls reload only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'tv_province' and method 'province'");
    target.tv_province = Utils.castView(view, R.id.tv_province, "field 'tv_province'", TextView.class);
    provinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.province();
      }
    });
    target.mCarNumberInputNo = Utils.findRequiredViewAsType(source, R.id.id_car_num_input_no, "field 'mCarNumberInputNo'", CarNumberInputNo.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.tv_parking = Utils.findRequiredViewAsType(source, R.id.tv_parking, "field 'tv_parking'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_parking, "method 'changeParking'");
    changeParkingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeParking();
      }
    });
    // Array order fixes the indexes: et_nos[0] is et_city, indexes 1 to 5 are et_no1 to et_no5,
    // and 6 is et_energy, seven views in all.
    target.et_nos = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.et_city, "field 'et_nos'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.et_no1, "field 'et_nos'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.et_no2, "field 'et_nos'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.et_no3, "field 'et_nos'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.et_no4, "field 'et_nos'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.et_no5, "field 'et_nos'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.et_energy, "field 'et_nos'", TextView.class));
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.tv_province = null;
    target.mCarNumberInputNo = null;
    target.btn_submit = null;
    target.tv_parking = null;
    target.et_nos = null;

    // Clearing the listeners stops these views from keeping the anonymous listeners, and through
    // them the captured target, alive after unbind.
    loadingStatusView.setOnClickListener(null);
    loadingStatusView = null;
    provinceView.setOnClickListener(null);
    provinceView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
    changeParkingView.setOnClickListener(null);
    changeParkingView = null;

    // Nulling target last also arms the check above for any later call.
    this.target = null;
  }
}
