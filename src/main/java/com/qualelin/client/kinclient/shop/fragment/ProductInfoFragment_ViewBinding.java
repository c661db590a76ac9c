/*
 * Binds ProductInfoFragment's loading-state view, content TextView and WebView from source by id,
 * checking that each one exists and has the declared type. No listeners are set, so unbind only
 * nulls the three fields and target, and throws if called again.
 */
package com.qualelin.client.kinclient.shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;

public class ProductInfoFragment_ViewBinding<T extends ProductInfoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProductInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target here means unbind already ran once for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadStateView = null;
    target.tv_content = null;
    target.webView = null;

    this.target = null;
  }
}
