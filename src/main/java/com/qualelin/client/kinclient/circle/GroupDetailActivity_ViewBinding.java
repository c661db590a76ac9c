/*
 * Assigns GroupDetailActivity's view fields and wires five clickable views to reload, send, emoji,
 * back and posted. The title, loading state, refresh list, send bar and emoji panel views are
 * assigned to the activity's fields. The back and posted views are kept only in this binding,
 * because the activity has no fields for them. unbind nulls the twelve activity fields and
 * detaches all five listeners, and a second call throws.
 */
package com.qualelin.client.kinclient.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.chat.views.EmojiIndicatorView;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class GroupDetailActivity_ViewBinding<T extends GroupDetailActivity> implements Unbinder {
  /**
   * Activity receiving the views; set to null on unbind to guard against a second unbind.
   */
  protected T target;

  /**
   * Each of these five holds a clickable view so unbind can clear its listener.
   */
  private View view2131296868;

  private View view2131296783;

  private View view2131297294;

  private View view2131296750;

  private View view2131296674;

  @UiThread
  public GroupDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The load-state view is both a field and a click target, and a tap on it calls
    // target.reload().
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
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    target.v_send = Utils.findRequiredView(source, R.id.id_send, "field 'v_send'");
    target.et_send = Utils.findRequiredViewAsType(source, R.id.et_send, "field 'et_send'", EditText.class);
    // tv_send is assigned to a field and also forwards clicks to send().
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'send'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    view2131297294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    // The emoji icon is bound as a field and routes clicks to emoji().
    view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'iv_emoji' and method 'emoji'");
    target.iv_emoji = Utils.castView(view, R.id.iv_emoji, "field 'iv_emoji'", ImageView.class);
    view2131296783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emoji();
      }
    });
    // These emoji panel views get no listener; they are only assigned.
    target.v_ime_space = Utils.findRequiredView(source, R.id.id_ime_space, "field 'v_ime_space'");
    target.v_emoji = Utils.findRequiredView(source, R.id.id_emoji, "field 'v_emoji'");
    target.viewpager_emoji = Utils.findRequiredViewAsType(source, R.id.viewpager_emoji, "field 'viewpager_emoji'", ViewPager.class);
    target.indicator_emoji = Utils.findRequiredViewAsType(source, R.id.id_indicator_emoji, "field 'indicator_emoji'", EmojiIndicatorView.class);
    // Bound only for its click, so the activity holds no reference and only view2131296750 keeps
    // it for unbind.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Like back, the posted view has no activity field and is reachable only through
    // view2131296674.
    view = Utils.findRequiredView(source, R.id.id_posted, "method 'posted'");
    view2131296674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.posted();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;
    target.v_send = null;
    target.et_send = null;
    target.tv_send = null;
    target.iv_emoji = null;
    target.v_ime_space = null;
    target.v_emoji = null;
    target.viewpager_emoji = null;
    target.indicator_emoji = null;

    // Listeners are cleared in an order different from the constructor's; the order does not
    // matter since each is independent.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131297294.setOnClickListener(null);
    view2131297294 = null;
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
  }
}
