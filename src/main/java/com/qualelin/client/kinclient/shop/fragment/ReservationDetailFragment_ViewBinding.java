/*
 * Ties ReservationDetailFragment to its layout. The constructor finds each required view by id,
 * assigns it to the matching fragment field, and gives clickable views a debouncing listener that
 * calls a fragment method: reload, selectCoupon, buy, back, selectSpec, selectArea or company.
 * Each clickable view is also kept in a private field so that unbind can detach its listener.
 * unbind nulls every field the constructor set, then removes those listeners, and it can run only
 * once per binding.
 */
package com.qualelin.client.kinclient.shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;
import com.youth.banner.Banner;

public class ReservationDetailFragment_ViewBinding<T extends ReservationDetailFragment> implements Unbinder {
  protected T target;

  /**
   * These views are kept only so that unbind can clear their click listeners, one field per
   * clickable view.
   */
  private View view2131296868;

  private View view2131296578;

  private View view2131297239;

  private View view2131296768;

  private View view2131296718;

  private View view2131296549;

  private View view2131296574;

  @UiThread
  public ReservationDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the quoted field or method when the layout has
    // no view with that id.
    target.vRootView = Utils.findRequiredView(source, R.id.id_root, "field 'vRootView'");
    // The assignment inside the call lets the same view be cast to LoadStateView for the field and
    // also stored for cleanup of its listener.
    target.mLoadStateView = Utils.castView(view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'"), R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.id_scroll, "field 'scrollView'", NestedScrollView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tv_summary'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_owner_price = Utils.findRequiredViewAsType(source, R.id.tv_owner_price, "field 'tv_owner_price'", TextView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_spec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tv_spec'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_inventory = Utils.findRequiredViewAsType(source, R.id.tv_inventory, "field 'tv_inventory'", TextView.class);
    target.iv_company = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'iv_company'", ImageView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    // The coupon row is both exposed as v_coupon and wired to selectCoupon, so it is also stored
    // for cleanup of its listener.
    view = Utils.findRequiredView(source, R.id.id_coupon, "field 'v_coupon' and method 'selectCoupon'");
    target.v_coupon = view;
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCoupon();
      }
    });
    // castView checks that the view is a Button before it is stored in btn_offered; a tap calls
    // buy.
    target.btn_offered = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_offered, "field 'btn_offered' and method 'buy'"), R.id.tv_offered, "field 'btn_offered'", Button.class);
    view2131297239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // The back, spec, area and company views bind only a click method, so the fragment has no
    // field for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_spec, "method 'selectSpec'");
    view2131296718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSpec();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_area, "method 'selectArea'");
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_company, "method 'company'");
    view2131296574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.company();
      }
    });
    // The three coupon text views go into the tv_coupons array in layout order, tv_coupon1 through
    // tv_coupon3.
    target.tv_coupons = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.tv_coupon1, "field 'tv_coupons'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_coupon2, "field 'tv_coupons'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_coupon3, "field 'tv_coupons'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so that the fragment holds no references to the old view hierarchy.
    target.vRootView = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.scrollView = null;
    target.iv_pic = null;
    target.banner = null;
    target.tv_name = null;
    target.tv_summary = null;
    target.tv_price = null;
    target.tv_owner_price = null;
    target.tv_original_price = null;
    target.tv_spec = null;
    target.tv_area = null;
    target.tv_inventory = null;
    target.iv_company = null;
    target.tv_company = null;
    target.v_coupon = null;
    target.btn_offered = null;
    target.webView = null;
    target.tv_coupons = null;

    // The listeners capture target, so removing them drops each view's reference to the fragment.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131297239.setOnClickListener(null);
    view2131297239 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
    view2131296574.setOnClickListener(null);
    view2131296574 = null;

    this.target = null;
  }
}
