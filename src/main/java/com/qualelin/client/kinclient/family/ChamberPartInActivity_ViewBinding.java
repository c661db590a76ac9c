/*
 * Binds the join-chamber screen's views to its activity with Butter Knife. The constructor finds
 * each required view, casts typed fields, and stores them in the activity. For the four clickable
 * views it attaches debounced listeners that forward to activity methods, and keeps those views in
 * private fields. unbind reverses all of this and nulls the target, so it may succeed only once.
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

public class ChamberPartInActivity_ViewBinding<T extends ChamberPartInActivity> implements Unbinder
{
  /**
   * Non-null from construction until unbind; unbind tests it to reject a repeated call.
   */
  protected T target;

  /**
   * Listener-carrying views, stored only so unbind can remove their listeners.
   */
  private View loadStatusBound;

  private View sendBound;

  private View emojiBound;

  private View backBound;

  /**
   * Runs on the UI thread. A missing id or a view of the wrong class makes findRequiredView or
   * castView throw IllegalStateException with the quoted description. A layout mismatch therefore
   * surfaces when the activity binds.
   */
  @UiThread
  public ChamberPartInActivity_ViewBinding(final T target, View source)
  {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.vActionBar = view;
    view = Utils.findRequiredView(source, R.id.tv_action_bar_title, "field 'tvActionTitle'");
    target.tvActionTitle = Utils.castView(view, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'",
            LoadStateView.class);
    loadStatusBound = view;
    // Debouncing ignores a tap that lands before clicks are re-enabled on the main thread, so a
    // double tap triggers one reload.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.reload();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.mUiContainer = view;
    view = Utils.findRequiredView(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'");
    target.pullToRefresh = Utils.castView(view, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    // v_send is stored without a listener; the send action hangs on tv_send, bound two steps
    // below.
    view = Utils.findRequiredView(source, R.id.id_send, "field 'v_send'");
    target.v_send = view;
    view = Utils.findRequiredView(source, R.id.et_send, "field 'et_send'");
    target.et_send = Utils.castView(view, R.id.et_send, "field 'et_send'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'send'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    sendBound = view;
    // The send handler receives no argument, so it must read any text from et_send itself.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'iv_emoji' and method 'emoji'");
    target.iv_emoji = Utils.castView(view, R.id.iv_emoji, "field 'iv_emoji'", ImageView.class);
    emojiBound = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.emoji();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_emoji, "field 'v_emoji'");
    target.v_emoji = view;
    view = Utils.findRequiredView(source, R.id.viewpager_emoji, "field 'viewpager_emoji'");
    target.viewpager_emoji = Utils.castView(view, R.id.viewpager_emoji, "field 'viewpager_emoji'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.id_indicator_emoji, "field 'indicator_emoji'");
    target.indicator_emoji = Utils.castView(view, R.id.id_indicator_emoji, "field 'indicator_emoji'",
            EmojiIndicatorView.class);
    // The back view is not stored in the activity, so backBound is its only reference and is
    // needed for unbind.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backBound = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    // Copying target to a local and checking it first makes a second unbind throw, because the
    // final step nulls this.target.
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's view fields stops it from keeping this layout's views reachable
    // after unbind.
    target.vActionBar = null;
    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;
    target.v_send = null;
    target.et_send = null;
    target.tv_send = null;
    target.iv_emoji = null;
    target.v_emoji = null;
    target.viewpager_emoji = null;
    target.indicator_emoji = null;

    // Every listener captured target, so each must be detached; otherwise a surviving view would
    // still call back into the activity.
    loadStatusBound.setOnClickListener(null);
    loadStatusBound = null;
    sendBound.setOnClickListener(null);
    sendBound = null;
    emojiBound.setOnClickListener(null);
    emojiBound = null;
    backBound.setOnClickListener(null);
    backBound = null;

    this.target = null;
  }
}
