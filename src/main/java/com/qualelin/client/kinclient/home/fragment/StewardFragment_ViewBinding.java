/*
 * Wires a StewardFragment's view fields and click handlers to views found under a source view, and
 * later releases them. The constructor looks up each required view by id and casts it to the
 * field's type where a field exists. For clickable views it installs a DebouncingOnClickListener
 * that forwards to a named method on the target, and it keeps each such view in a private field.
 * unbind() undoes all of this: it nulls the target's fields, detaches every stored listener and
 * drops the target, so calling it a second time throws IllegalStateException.
 */
package com.qualelin.client.kinclient.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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

public class StewardFragment_ViewBinding<T extends StewardFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled in; it is set to null by unbind(), which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Each view that gets a click listener is also held in one of these fields so unbind() can
   * remove that listener. Every field pairs with one setOnClickListener call in the constructor
   * and one clearing in unbind().
   */
  private View view2131296761;

  private View view2131296868;

  private View view2131296361;

  private View view2131297294;

  private View view2131296786;

  private View view2131296865;

  private View view2131296783;

  private View view2131296689;

  private View view2131296721;

  private View view2131296738;

  private View view2131296611;

  private View view2131296668;

  private View view2131296772;

  @UiThread
  public StewardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a click target, so the same instance can be
    // cast into the field and also stored for unbinding.
    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.ivActionBack = Utils.findRequiredViewAsType(source, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.vActionFill = Utils.findRequiredView(source, R.id.id_action_fill, "field 'vActionFill'");
    // Found once as a plain View; castView then checks it is an ImageView before assigning the
    // field, and the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_action_bar_trolley, "field 'tvActionMenu' and method 'manual'");
    target.tvActionMenu = Utils.castView(view, R.id.iv_action_bar_trolley, "field 'tvActionMenu'", ImageView.class);
    view2131296761 = view;
    // The debouncing listener ignores a repeat click that arrives before it has re-enabled itself,
    // so a quick double tap does not call manual() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manual();
      }
    });
    // The loading-state view is itself clickable, so tapping it calls reload() on the fragment.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_house, "field 'btn_add_house' and method 'addHouse'");
    target.btn_add_house = Utils.castView(view, R.id.btn_add_house, "field 'btn_add_house'", Button.class);
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addHouse();
      }
    });
    // Views without a handler are only assigned to fields, either as plain View or cast to the
    // field's declared type.
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.tv_keeper = Utils.findRequiredViewAsType(source, R.id.tv_keeper, "field 'tv_keeper'", TextView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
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
    view = Utils.findRequiredView(source, R.id.iv_func, "field 'iv_func' and method 'func'");
    target.iv_func = Utils.castView(view, R.id.iv_func, "field 'iv_func'", ImageView.class);
    view2131296786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.func();
      }
    });
    target.id_func = Utils.findRequiredView(source, R.id.id_func, "field 'id_func'");
    target.v_ime_space = Utils.findRequiredView(source, R.id.id_ime_space, "field 'v_ime_space'");
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'voice'");
    target.iv_voice = Utils.castView(view, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
    view2131296865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voice();
      }
    });
    target.tv_voice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'tv_voice'", TextView.class);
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
    target.v_privacy = Utils.findRequiredView(source, R.id.id_privacy, "field 'v_privacy'");
    target.recyclerBrain = Utils.findRequiredViewAsType(source, R.id.recycler_brain, "field 'recyclerBrain'", RecyclerView.class);
    // From here on the views only carry a handler and no fragment field receives them, so they are
    // found as plain View and never cast.
    view = Utils.findRequiredView(source, R.id.id_repair, "method 'repair'");
    view2131296689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repair();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_steward, "method 'callSteward'");
    view2131296721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callSteward();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_video, "method 'video'");
    view2131296738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_image, "method 'selectImage'");
    view2131296611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_photo, "method 'takePhoto'");
    view2131296668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131296772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws here before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field lets the fragment outlive its views without holding on to them.
    target.vActionBar = null;
    target.ivActionBack = null;
    target.tvActionTitle = null;
    target.vActionFill = null;
    target.tvActionMenu = null;
    target.mLoadStateView = null;
    target.btn_add_house = null;
    target.mUiContainer = null;
    target.tv_keeper = null;
    target.pullToRefresh = null;
    target.et_send = null;
    target.tv_send = null;
    target.iv_func = null;
    target.id_func = null;
    target.v_ime_space = null;
    target.iv_voice = null;
    target.tv_voice = null;
    target.iv_emoji = null;
    target.v_emoji = null;
    target.viewpager_emoji = null;
    target.indicator_emoji = null;
    target.v_privacy = null;
    target.recyclerBrain = null;

    // Each listener is removed before its view reference is dropped. The anonymous listeners
    // capture target, so leaving them on the views would keep the fragment reachable from those
    // views.
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131297294.setOnClickListener(null);
    view2131297294 = null;
    view2131296786.setOnClickListener(null);
    view2131296786 = null;
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
    view2131296689.setOnClickListener(null);
    view2131296689 = null;
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
    view2131296668.setOnClickListener(null);
    view2131296668 = null;
    view2131296772.setOnClickListener(null);
    view2131296772 = null;

    // Cleared last, which arms the null check at the top for any later call.
    this.target = null;
  }
}
