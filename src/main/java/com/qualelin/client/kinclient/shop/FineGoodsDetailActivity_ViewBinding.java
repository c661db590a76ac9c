/*
 * Connects FineGoodsDetailActivity to its layout. The constructor finds each required view in the
 * source view, casts it to the field's type, assigns it to the activity, and attaches debouncing
 * click listeners that call reload, back and productDetail. The three clickable views are also
 * held here so unbind can detach their listeners. unbind clears every view field on the activity,
 * removes those listeners and drops the target; calling it again throws IllegalStateException
 * because the target is then null.
 */
package com.qualelin.client.kinclient.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.circleimageview.CircularImageView;
import com.juize.tools.views.loadstate.LoadStateView;

/**
 * Generic over T so one binding also serves subclasses of the activity.
 */
public class FineGoodsDetailActivity_ViewBinding<T extends FineGoodsDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Loading-status view, held only so unbind can remove its reload listener.
   */
  private View view2131296868;

  /**
   * Back icon, held only so unbind can remove its back listener.
   */
  private View view2131296750;

  /**
   * Product card, held only so unbind can remove its productDetail listener.
   */
  private View view2131296678;

  @UiThread
  public FineGoodsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field or method in the error raised when the id is not
    // found under source.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // One lookup serves both the mLoadStateView field and the reload click, so the view is found
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.iv_signer_headpic = Utils.findRequiredViewAsType(source, R.id.iv_signer_headpic, "field 'iv_signer_headpic'", CircularImageView.class);
    target.tv_signer = Utils.findRequiredViewAsType(source, R.id.tv_signer, "field 'tv_signer'", TextView.class);
    target.tv_head = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tv_head'", TextView.class);
    target.tv_subhead = Utils.findRequiredViewAsType(source, R.id.tv_subhead, "field 'tv_subhead'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tv_summary'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // The back icon and product card are bound only for clicks; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_product, "method 'productDetail'");
    view2131296678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.iv_signer_headpic = null;
    target.tv_signer = null;
    target.tv_head = null;
    target.tv_subhead = null;
    target.tv_content = null;
    target.iv_pic = null;
    target.tv_name = null;
    target.tv_summary = null;
    target.tv_price = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity after unbinding.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296678.setOnClickListener(null);
    view2131296678 = null;

    this.target = null;
  }
}
