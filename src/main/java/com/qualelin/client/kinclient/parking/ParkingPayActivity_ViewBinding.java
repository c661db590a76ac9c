/*
 * Wires ParkingPayActivity's annotated fields and click handlers to views in a layout, and later
 * undoes that wiring. The constructor looks up each required view by id, casts it to the declared
 * field type and keeps every view that gets a click handler in a private field. It then attaches
 * debounced listeners that call the matching activity method. unbind nulls the activity's fields,
 * detaches every listener it attached and clears its own references; it can succeed only once.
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
 * Holds the target activity plus one reference for each of the eight views that received a click
 * listener, so unbind can remove exactly those listeners.
 */
public class ParkingPayActivity_ViewBinding<T extends ParkingPayActivity> implements Unbinder {
  protected T target;

  private View view2131296650;

  private View view2131296683;

  private View view2131296737;

  private View view2131296750;

  private View view2131296868;

  private View view2131297101;

  private View view2131297272;

  private View view2131296392;

  @UiThread
  public ParkingPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws when the id is not found or has the wrong type; the description string names the
    // field or method in that message.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The loading view is both a field and the click target for reload, so it is looked up once
    // and reused for both.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131296868 = view;
    // Filters rapid repeated clicks before calling the activity method. Most handlers in the
    // activity add their own ResubmitUtil check on top; back and reload do not.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'tv_province' and method 'province'");
    target.tv_province = Utils.castView(view, R.id.tv_province, "field 'tv_province'", TextView.class);
    view2131297272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.province();
      }
    });
    target.mCarNumberInputNo = Utils.findRequiredViewAsType(source, R.id.id_car_num_input_no, "field 'mCarNumberInputNo'", CarNumberInputNo.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // Views used only for clicks are not stored on the activity, only in this object.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_vehicle, "method 'vehicleManage'");
    view2131296737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vehicleManage();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_month_card, "method 'monthCard'");
    view2131296650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.monthCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_record, "method 'record'");
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.record();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_vehicle, "method 'chooseVehicle'");
    view2131297101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseVehicle();
      }
    });
    // The order of this array sets what each index means in the activity: 0 is et_city and 6 is
    // et_energy.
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
    // A second unbind call throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.tv_province = null;
    target.mCarNumberInputNo = null;
    target.btn_submit = null;
    target.et_nos = null;

    // Setting the listeners to null stops the views from holding the anonymous listeners, which
    // reference the target activity.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131297272.setOnClickListener(null);
    view2131297272 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131296650.setOnClickListener(null);
    view2131296650 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131297101.setOnClickListener(null);
    view2131297101 = null;

    // Clearing target last marks this binding as spent for the check at the top.
    this.target = null;
  }
}
