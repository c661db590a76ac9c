/*
 * Connects SupervisionActivity's annotated fields and click handlers to the views of a given root
 * view. The constructor looks up each required view and assigns it to the target's field. For
 * seven click targets it installs a DebouncingOnClickListener that forwards to the matching
 * activity method, and it keeps each of those views in its own field. unbind later clears the
 * target's fields, detaches those listeners and drops the target, so the binding can be released
 * once. A second unbind call throws.
 */
package com.qualelin.client.kinclient.supervision;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;

public class SupervisionActivity_ViewBinding<T extends SupervisionActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These fields keep each click target only so that unbind can remove its listener; they are not
   * used otherwise.
   */
  private View view2131296750;

  private View view2131296868;

  private View view2131296545;

  private View view2131296776;

  private View view2131297345;

  private View view2131297328;

  private View view2131296720;

  @UiThread
  public SupervisionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The loading-state view is both a bound field and a click target, so it is looked up once and
    // cast, and then the same view gets the reload listener.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131296868 = view;
    // Each listener subclasses DebouncingOnClickListener and calls the target method from doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    target.tv_stage = Utils.findRequiredViewAsType(source, R.id.tv_stage, "field 'tv_stage'", TextView.class);
    target.et_area = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'et_area'", EditText.class);
    target.tv_area_unit = Utils.findRequiredViewAsType(source, R.id.tv_area_unit, "field 'tv_area_unit'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_original = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'tv_original'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_contact, "method 'pickContact'");
    view2131296776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_addr, "method 'houseAddr'");
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.houseAddr();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_stage, "method 'stage'");
    view2131296720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tos, "method 'tos'");
    view2131297345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tos();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    view2131297328 = view;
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
    // Throws if unbind was already called, because this.target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All thirteen bound fields are set to null so that the activity no longer holds the views.
    target.vActionBar = null;
    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.et_name = null;
    target.et_phone = null;
    target.tv_addr = null;
    target.tv_stage = null;
    target.et_area = null;
    target.tv_area_unit = null;
    target.tv_price = null;
    target.tv_original = null;
    target.tv_total = null;

    // Each stored view has its listener removed before its reference is dropped, so that no click
    // reaches the target after unbinding.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296776.setOnClickListener(null);
    view2131296776 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131296720.setOnClickListener(null);
    view2131296720 = null;
    view2131297345.setOnClickListener(null);
    view2131297345 = null;
    view2131297328.setOnClickListener(null);
    view2131297328 = null;

    // Clearing the target last makes any later unbind call fail the null check above.
    this.target = null;
  }
}
