/*
 * Connects a friend-detail screen's fields to views found in the source layout and routes clicks
 * on eight of those views to the target's methods through ButterKnife's debouncing listener. The
 * constructor looks up each required view by id and assigns it to the target's field. It also
 * keeps a private reference to each clickable view. unbind() later clears the target's fields,
 * detaches every listener through those private references and nulls target. unbind() may run only
 * once after construction, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.qualelin.client.kinclient.friend;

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

public class FriendDetailActivity_ViewBinding<T extends FriendDetailActivity> implements Unbinder {
  /**
   * Held from construction until unbind(); null means the bindings have already been cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here as well as in the target, so unbind() can still reach them
   * to remove listeners after the target's fields are nulled.
   */
  private View loadStateView;

  private View postsView;

  private View chatView;

  private View addBlacklistView;

  private View removeBlacklistView;

  private View deleteFriendView;

  private View addFriendView;

  private View backView;

  @UiThread
  public FriendDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field or method description when the id is absent from
    // source, so a layout mismatch fails at bind time instead of leaving a null field.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    View view;
    // This view is both a field and a click target, so it is fetched once untyped, cast for the
    // field, and kept untyped for the listener.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.iv_headpic = Utils.findRequiredViewAsType(source, R.id.iv_headpic, "field 'iv_headpic'", CircularImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.id_posts, "field 'v_posts' and method 'friendPosts'");
    target.v_posts = view;
    postsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.friendPosts();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_chat, "field 'v_chat' and method 'toChat'");
    target.v_chat = view;
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_add_blacklist, "field 'v_add_blacklist' and method 'addBlacklist'");
    target.v_add_blacklist = view;
    addBlacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBlacklist();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_remove_blacklist, "field 'v_remove_blacklist' and method 'removeBlacklist'");
    target.v_remove_blacklist = view;
    removeBlacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeBlacklist();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_delete_friend, "field 'v_delete_friend' and method 'deleteFriend'");
    target.v_delete_friend = view;
    deleteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_add_friend, "field 'v_add_friend' and method 'addFriend'");
    target.v_add_friend = view;
    addFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFriend();
      }
    });
    // The back button gets a click handler but no target field, so backView is the only reference
    // unbind() has to detach it.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind() ends here, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.iv_headpic = null;
    target.tv_name = null;
    target.iv_sex = null;
    target.v_posts = null;
    target.v_chat = null;
    target.v_add_blacklist = null;
    target.v_remove_blacklist = null;
    target.v_delete_friend = null;
    target.v_add_friend = null;

    // Each anonymous listener captures the final target parameter, so removing the listeners stops
    // the views from keeping the activity reachable.
    loadStateView.setOnClickListener(null);
    loadStateView = null;
    postsView.setOnClickListener(null);
    postsView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    addBlacklistView.setOnClickListener(null);
    addBlacklistView = null;
    removeBlacklistView.setOnClickListener(null);
    removeBlacklistView = null;
    deleteFriendView.setOnClickListener(null);
    deleteFriendView = null;
    addFriendView.setOnClickListener(null);
    addFriendView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
