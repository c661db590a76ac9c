/*
 * Binds an OrderQrCodeActivity's title, loading view, content container, title text and code image
 * to its fields. It routes clicks on the loading view, the code image and the back button to
 * reload, refresh and back. The loading view and the code image each serve as both a field and a
 * click source. unbind clears the five fields, detaches the three listeners and nulls target, and
 * a second call throws.
 */
package com.qualelin.client.kinclient.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;

public class OrderQrCodeActivity_ViewBinding<T extends OrderQrCodeActivity> implements Unbinder {
  protected T target;

  private View view2131296868;

  private View view2131296773;

  private View view2131296750;

  @UiThread
  public OrderQrCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // Clicks on the whole loading-status layout call reload, which is how the user retries after
    // an empty or failed load.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    // Kept as a plain View with no cast, because only its visibility is changed.
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Tapping the QR image calls refresh, which fetches the code again without leaving the content
    // screen.
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'iv_code' and method 'refresh'");
    target.iv_code = Utils.castView(view, R.id.iv_code, "field 'iv_code'", ImageView.class);
    view2131296773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.tv_title = null;
    target.iv_code = null;

    // Each listener is removed before its view reference is dropped, so no click reaches the
    // activity after unbinding.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296773.setOnClickListener(null);
    view2131296773 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;

    this.target = null;
  }
}
