/*
 * Binds PayResultActivity's views for ButterKnife. The constructor finds each required view in
 * source, stores it into the activity's fields, and hooks four debouncing click listeners to
 * detail, qrCode, back and goBack. Views that carry only a click and no field are held in this
 * binder so that unbind can remove their listeners. unbind clears the activity's fields, then the
 * listeners, then the target, in that order, and throws if it runs a second time.
 */
package com.qualelin.client.kinclient.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class PayResultActivity_ViewBinding<T extends PayResultActivity> implements Unbinder {
  protected T target;

  private View tvDetailView;

  private View btnQrCodeView;

  private View imgActionBackView;

  private View btnBackView;

  @UiThread
  public PayResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // tv_detail serves as both a field and a click target: it is found once, cast for the field,
    // and kept as a raw View in tvDetailView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tv_detail' and method 'detail'");
    target.tv_detail = Utils.castView(view, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detail();
      }
    });
    target.tv_name_tag = Utils.findRequiredViewAsType(source, R.id.tv_name_tag, "field 'tv_name_tag'", TextView.class);
    target.tv_addr_tag = Utils.findRequiredViewAsType(source, R.id.tv_addr_tag, "field 'tv_addr_tag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_qr_code, "field 'btn_qr_code' and method 'qrCode'");
    target.btn_qr_code = Utils.castView(view, R.id.btn_qr_code, "field 'btn_qr_code'", Button.class);
    btnQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qrCode();
      }
    });
    // img_action_bar_back and btn_back have no fields in the activity; they only route clicks to
    // back and goBack, and both of those call finish().
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    imgActionBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'goBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_addr = null;
    target.tv_price = null;
    target.tv_detail = null;
    target.tv_name_tag = null;
    target.tv_addr_tag = null;
    target.btn_qr_code = null;

    // Detaching the listeners drops the target reference they captured, which the views would
    // otherwise keep holding.
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
    btnQrCodeView.setOnClickListener(null);
    btnQrCodeView = null;
    imgActionBackView.setOnClickListener(null);
    imgActionBackView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
