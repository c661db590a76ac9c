/*
 * Wires FamilyFragment to its layout. The constructor assigns sixteen view fields: the action bar,
 * a load-state view, a pull-to-refresh list, a message send bar, and an emoji pager with its
 * indicator. It also attaches click listeners that call chatList, reload, send, emoji and posted.
 * Each clicked view is held in its own field so that unbind can detach its listener after the
 * fragment's fields are nulled. unbind may run only once; with the target already cleared it
 * throws IllegalStateException.
 */
package com.qualelin.client.kinclient.home.fragment;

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

public class FamilyFragment_ViewBinding<T extends FamilyFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the menu text view so that its chatList listener can be removed in unbind.
   */
  private View view2131297074;

  /**
   * Holds the load-state view, whose click calls reload.
   */
  private View view2131296868;

  /**
   * Holds the send text view, whose click calls send.
   */
  private View view2131297294;

  /**
   * Holds the emoji icon, whose click calls emoji.
   */
  private View view2131296783;

  /**
   * The posted view has no field in the fragment, so this is the only reference unbind has for
   * clearing its listener.
   */
  private View view2131296674;

  @UiThread
  public FamilyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout. A
    // layout change that drops any of these ids therefore breaks binding at creation rather than
    // later.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.ivActionBack = Utils.findRequiredViewAsType(source, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.vActionFill = Utils.findRequiredView(source, R.id.id_action_fill, "field 'vActionFill'");
    // A view bound to both a field and a method is looked up once and kept in view for the
    // listener, then cast to the field's type.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'chatList'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    view2131297074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chatList();
      }
    });
    // The load-state view is both a field and a click target, so tapping it re-runs the fragment's
    // reload.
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
    target.v_ime_space = Utils.findRequiredView(source, R.id.id_ime_space, "field 'v_ime_space'");
    target.v_emoji = Utils.findRequiredView(source, R.id.id_emoji, "field 'v_emoji'");
    target.viewpager_emoji = Utils.findRequiredViewAsType(source, R.id.viewpager_emoji, "field 'viewpager_emoji'", ViewPager.class);
    target.indicator_emoji = Utils.findRequiredViewAsType(source, R.id.id_indicator_emoji, "field 'indicator_emoji'", EmojiIndicatorView.class);
    // Only the method is bound here, so no cast is made and the view is reachable only through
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields leaves the view references held by this binding untouched, so
    // the listener removal below still works.
    target.vActionBar = null;
    target.ivActionBack = null;
    target.tvActionTitle = null;
    target.vActionFill = null;
    target.tvActionMenu = null;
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

    // Each listener is removed before its reference is dropped, so the view stops calling back
    // into the fragment even if something else still holds the view.
    view2131297074.setOnClickListener(null);
    view2131297074 = null;
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131297294.setOnClickListener(null);
    view2131297294 = null;
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
    view2131296674.setOnClickListener(null);
    view2131296674 = null;

    this.target = null;
  }
}
