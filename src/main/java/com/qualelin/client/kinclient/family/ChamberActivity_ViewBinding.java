/*
 * Wires the chamber screen's layout to its activity with Butter Knife. The constructor looks up
 * each required view under source, casts it where the field is typed, and stores it into the
 * activity's fields. It also attaches debounced click listeners that forward to the activity's
 * handler methods, and keeps each clickable view in a private field. unbind later uses those
 * fields to detach the listeners and to null the activity's view fields. The constructor must run
 * before unbind, and unbind may succeed only once.
 */
package com.qualelin.client.kinclient.family;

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

/**
 * Holds the activity between construction and unbind; a null here marks the bindings as cleared.
 */
public class ChamberActivity_ViewBinding<T extends ChamberActivity> implements Unbinder {
  protected T target;

  /**
   * Views that carry click listeners, kept only so unbind can detach them; each is set once in the
   * constructor and nulled in unbind.
   */
  private View loadStatusBound;

  private View postedBound;

  private View sendBound;

  private View emojiBound;

  private View backBound;

  private View myChamberBound;

  private View partInChamberBound;

  /**
   * Must run on the UI thread. Each findRequiredView call throws IllegalStateException, quoting
   * the given description, if the id is missing under source, and castView throws if the view is
   * not of the named class. A layout that drops or retypes one of these views therefore fails
   * here, at binding time, rather than at first use.
   */
  @UiThread
  public ChamberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.vActionBar = view;
    view = Utils.findRequiredView(source, R.id.tv_action_bar_title, "field 'tvActionTitle'");
    target.tvActionTitle = Utils.castView(view, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // This view is both a field and a click target, so the same instance goes into mLoadStateView
    // and loadStatusBound.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadStatusBound = view;
    // A debounced listener ignores a second tap that arrives before the main thread re-enables
    // clicks, so a fast double tap calls reload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.mUiContainer = view;
    view = Utils.findRequiredView(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'");
    target.pullToRefresh = Utils.castView(view, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_posted, "field 'v_posted' and method 'posted'");
    target.v_posted = view;
    postedBound = view;
    // The anonymous listener captures the final target parameter, which ties the view to the
    // activity until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.posted();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_send, "field 'v_send'");
    target.v_send = view;
    view = Utils.findRequiredView(source, R.id.et_send, "field 'et_send'");
    target.et_send = Utils.castView(view, R.id.et_send, "field 'et_send'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'send'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    sendBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'iv_emoji' and method 'emoji'");
    target.iv_emoji = Utils.castView(view, R.id.iv_emoji, "field 'iv_emoji'", ImageView.class);
    emojiBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emoji();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_emoji, "field 'v_emoji'");
    target.v_emoji = view;
    view = Utils.findRequiredView(source, R.id.viewpager_emoji, "field 'viewpager_emoji'");
    target.viewpager_emoji = Utils.castView(view, R.id.viewpager_emoji, "field 'viewpager_emoji'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.id_indicator_emoji, "field 'indicator_emoji'");
    target.indicator_emoji = Utils.castView(view, R.id.id_indicator_emoji, "field 'indicator_emoji'", EmojiIndicatorView.class);
    // The back, myChamber and partInChamber views have no activity field; they are looked up only
    // to attach listeners, so backBound and the two fields after it hold the only references.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_chamber, "method 'myChamber'");
    myChamberBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myChamber();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chamber_part_in, "method 'partInChamber'");
    partInChamberBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.partInChamber();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before checking it, and the last step nulls this.target, so
    // a second call to unbind throws instead of clearing again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields drops its references to this layout, so the views can be
    // collected even if the activity object lives on.
    target.vActionBar = null;
    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;
    target.v_posted = null;
    target.v_send = null;
    target.et_send = null;
    target.tv_send = null;
    target.iv_emoji = null;
    target.v_emoji = null;
    target.viewpager_emoji = null;
    target.indicator_emoji = null;

    // Removing each listener matters because every listener holds target; a view that outlives
    // unbind would otherwise keep calling into the activity.
    loadStatusBound.setOnClickListener(null);
    loadStatusBound = null;
    postedBound.setOnClickListener(null);
    postedBound = null;
    sendBound.setOnClickListener(null);
    sendBound = null;
    emojiBound.setOnClickListener(null);
    emojiBound = null;
    backBound.setOnClickListener(null);
    backBound = null;
    myChamberBound.setOnClickListener(null);
    myChamberBound = null;
    partInChamberBound.setOnClickListener(null);
    partInChamberBound = null;

    this.target = null;
  }
}
