/*
 * Wires ChatActivity's view fields and click handlers to the views of a given layout, and clears
 * them again in unbind. The constructor looks up each view by id, failing when a required one is
 * missing or has the wrong type, and assigns the fields. It attaches debounced click listeners
 * that call the matching activity methods: send, func, voice, emoji, back, video, selectImage and
 * takePhoto. Each clicked view is kept in its own field so unbind can detach the listener later.
 * unbind nulls every field and throws IllegalStateException if called a second time.
 */
package com.qualelin.client.kinclient.chat;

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
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class ChatActivity_ViewBinding<T extends ChatActivity> implements Unbinder {
  /**
   * Held until unbind; setting it to null marks the bindings as cleared.
   */
  protected T target;

  private View view2131296750;

  private View view2131297294;

  private View view2131296786;

  private View view2131296865;

  private View view2131296783;

  private View view2131296738;

  private View view2131296611;

  private View view2131296668;

  @UiThread
  public ChatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each lookup that also needs a click listener, so the same found view is both cast
    // into the field and stored for unbind.
    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    target.et_send = Utils.findRequiredViewAsType(source, R.id.et_send, "field 'et_send'", EditText.class);
    // The description names both the field and the method, so the error for a missing view says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'send'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    view2131297294 = view;
    // Debounced listeners drop repeated taps until the current click has been handled, which keeps
    // send from firing twice on a double tap.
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
    // The back, video, image and photo views are looked up only for their clicks; the activity
    // gets no field for them, but the binding still keeps each one to detach it later.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, which would otherwise reach the listener removal below on
    // views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's fields are cleared first so it stops referring to views of a layout that is
    // going away.
    target.vActionBar = null;
    target.tvActionTitle = null;
    target.pullToRefresh = null;
    target.et_send = null;
    target.tv_send = null;
    target.iv_func = null;
    target.id_func = null;
    target.iv_voice = null;
    target.tv_voice = null;
    target.iv_emoji = null;
    target.v_emoji = null;
    target.viewpager_emoji = null;
    target.indicator_emoji = null;

    // Each stored view loses its listener, which also drops the listener's reference to the
    // activity, and is then released.
    view2131297294.setOnClickListener(null);
    view2131297294 = null;
    view2131296786.setOnClickListener(null);
    view2131296786 = null;
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
    view2131296668.setOnClickListener(null);
    view2131296668 = null;

    // Cleared last, so any later call to unbind hits the guard above and throws.
    this.target = null;
  }
}
