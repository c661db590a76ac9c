/*
 * Binds BillResultActivity to its layout. The title, the hint and the invoice button are stored in
 * the activity's fields. Debounced listeners on the invoice button, the back image and the bottom
 * back button call invoice, back and goBack. unbind nulls the fields, removes those three
 * listeners and may be called only once.
 */
package com.qualelin.client.kinclient.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class BillResultActivity_ViewBinding<T extends BillResultActivity> implements Unbinder {
  protected T target;

  private View view2131296364;

  private View view2131296376;

  private View view2131296750;

  @UiThread
  public BillResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_invoice, "field 'btn_invoice' and method 'invoice'");
    target.btn_invoice = Utils.castView(view, R.id.btn_invoice, "field 'btn_invoice'", Button.class);
    // The invoice button is kept here as well as in the activity so that unbind can still remove
    // its listener after the activity field is cleared.
    view2131296376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invoice();
      }
    });
    // The back image and the back button are stored only here, because the activity binds methods
    // to them but no fields.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'goBack'");
    view2131296364 = view;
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
    // A second call fails at this point, because the listener fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.tv_hint = null;
    target.btn_invoice = null;

    // Each listener is detached before the view reference is dropped, so the views no longer
    // reference listeners that capture the activity.
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;

    this.target = null;
  }
}
