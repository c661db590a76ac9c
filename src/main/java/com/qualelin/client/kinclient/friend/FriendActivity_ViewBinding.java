/*
 * Binds FriendActivity's seven annotated fields (action bar, title, pager, both tab labels and
 * both mask views) to views under the given root. It also attaches click listeners that call
 * back(), chatList() and friendList(). Each clickable view is stored in its own field so unbind
 * can clear its listener. unbind nulls the bound fields, detaches the three listeners and drops
 * the target; calling it twice throws IllegalStateException.
 */
package com.qualelin.client.kinclient.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.viewpager.ScrollableViewPager;

public class FriendActivity_ViewBinding<T extends FriendActivity> implements Unbinder {
  protected T target;

  private View view2131296750;

  private View view2131296567;

  private View view2131296604;

  @UiThread
  public FriendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail here at bind time, and the quoted text names the field in the error.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'mViewPager'", ScrollableViewPager.class);
    target.tv_chat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tv_chat'", TextView.class);
    target.v_chat_mask = Utils.findRequiredView(source, R.id.id_chat_mask, "field 'v_chat_mask'");
    target.tv_friend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'tv_friend'", TextView.class);
    target.v_friend_mask = Utils.findRequiredView(source, R.id.id_friend_mask, "field 'v_friend_mask'");
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The click targets are the tab containers id_chat and id_friend, not the labels tv_chat and
    // tv_friend that show the selection.
    view = Utils.findRequiredView(source, R.id.id_chat, "method 'chatList'");
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chatList();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_friend, "method 'friendList'");
    view2131296604 = view;
    // Like the other two listeners, this goes through DebouncingOnClickListener before friendList
    // is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.friendList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled only at the end, so this check is what marks the bindings as already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.mViewPager = null;
    target.tv_chat = null;
    target.v_chat_mask = null;
    target.tv_friend = null;
    target.v_friend_mask = null;

    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;

    this.target = null;
  }
}
