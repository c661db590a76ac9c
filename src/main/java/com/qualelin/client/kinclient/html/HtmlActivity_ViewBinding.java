/*
 * Looks up each required view of an HtmlActivity layout by resource id, stores it in the
 * activity's fields, and attaches debounced click listeners that call the activity's reload, send,
 * emoji and back methods. The constructor must run before the activity touches any of these
 * fields. unbind later nulls the fields and detaches the listeners, and a second unbind throws.
 */
package com.qualelin.client.kinclient.html;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.chat.views.EmojiIndicatorView;
import com.juize.tools.views.loadstate.LoadStateView;

public class HtmlActivity_ViewBinding<T extends HtmlActivity> implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these four fields holds one view that received a click listener, so unbind can detach
   * it. They are non-null only between construction and unbind.
   */
  private View view2131296868;

  private View view2131297294;

  private View view2131296783;

  private View view2131296750;

  /**
   * Must run on the UI thread. Each findRequired call throws if the id is missing from source or
   * the view has the wrong type, and the message names the field. A layout that drops one of these
   * ids therefore fails here rather than on first use.
   */
  @UiThread
  public HtmlActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.vActionFill = Utils.findRequiredView(source, R.id.id_action_fill, "field 'vActionFill'");
    // One local is reused for the four clicked views: each is found once, cast for its field, kept
    // for unbind and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131296868 = view;
    // A debounced listener ignores clicks that arrive before the previous click has been
    // processed, so a quick double tap calls reload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", RelativeLayout.class);
    target.v_send = Utils.findRequiredView(source, R.id.id_send, "field 'v_send'");
    target.et_send = Utils.findRequiredViewAsType(source, R.id.et_send, "field 'et_send'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'send'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    view2131297294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'iv_emoji' and method 'emoji'");
    target.iv_emoji = Utils.castView(view, R.id.iv_emoji, "field 'iv_emoji'", ImageView.class);
    view2131296783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emoji();
      }
    });
    target.v_emoji = Utils.findRequiredView(source, R.id.id_emoji, "field 'v_emoji'");
    target.viewpager_emoji = Utils.findRequiredViewAsType(source, R.id.viewpager_emoji, "field 'viewpager_emoji'", ViewPager.class);
    target.indicator_emoji = Utils.findRequiredViewAsType(source, R.id.id_indicator_emoji, "field 'indicator_emoji'", EmojiIndicatorView.class);
    // The back image has a click handler but no field on the activity, so only its listener is
    // kept.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * target is read into a local and checked first, so a second call fails with a clear message
   * instead of a NullPointerException. Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.vActionFill = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.v_send = null;
    target.et_send = null;
    target.tv_send = null;
    target.iv_emoji = null;
    target.v_emoji = null;
    target.viewpager_emoji = null;
    target.indicator_emoji = null;

    // Listeners are removed before the references are dropped, so the views stop holding listeners
    // that capture the activity.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131297294.setOnClickListener(null);
    view2131297294 = null;
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;

    // Clearing target last marks the binding as released.
    this.target = null;
  }
}
