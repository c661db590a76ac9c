/*
 * Binds views from an inflated layout into the fragment's fields and attaches three click handlers
 * that call the fragment's reload, buy and selectArea methods; unbind undoes both. The constructor
 * looks up each id once in source and casts it when the field needs a concrete widget type. It
 * also keeps its own reference to each clickable view, so unbind can still detach the listeners
 * after the fragment's fields are nulled. Calling unbind a second time throws, because target is
 * cleared at the end of the first call.
 */
package com.qualelin.client.kinclient.integral.fragment;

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
import com.youth.banner.Banner;

public class IntegralProductDetailFragment_ViewBinding<T extends IntegralProductDetailFragment> implements Unbinder {
  protected T target;

  private View loadStateClickView;

  private View cashClickView;

  /**
   * id_area has no field on the fragment, so this is the only reference through which unbind can
   * reach its listener.
   */
  private View areaClickView;

  @UiThread
  public IntegralProductDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.vRootView = Utils.findRequiredView(source, R.id.id_root, "field 'vRootView'");
    View view;
    // One lookup serves as both the mLoadStateView field and the reload trigger, so the same view
    // is cast and given a listener.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadStateClickView = view;
    // The handler calls the final constructor argument rather than this.target, so it would keep
    // reaching the fragment after unbind unless the listener is removed there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tv_summary'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_spec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tv_spec'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cash, "field 'btn_cash' and method 'buy'");
    target.btn_cash = Utils.castView(view, R.id.btn_cash, "field 'btn_cash'", Button.class);
    cashClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    // This id is bound only for its click; the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.id_area, "method 'selectArea'");
    areaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectArea();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is non-null from construction until the first unbind, so null here marks a repeated
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vRootView = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.banner = null;
    target.tv_name = null;
    target.tv_summary = null;
    target.tv_price = null;
    target.tv_original_price = null;
    target.tv_spec = null;
    target.tv_area = null;
    target.btn_cash = null;

    // Listeners are removed before the references are dropped, so views that outlive the binding
    // stop calling into the fragment.
    loadStateClickView.setOnClickListener(null);
    loadStateClickView = null;
    cashClickView.setOnClickListener(null);
    cashClickView = null;
    areaClickView.setOnClickListener(null);
    areaClickView = null;

    // Cleared last so the guard above trips on any later call.
    this.target = null;
  }
}
