/*
 * Connects a MineFragment to its inflated layout: the constructor finds each view in source by its
 * R.id, stores it into the fragment's fields, and attaches a DebouncingOnClickListener to six
 * views that forwards to the matching fragment method. Each clickable view is kept in its own
 * field so unbind can detach its listener; unbind then nulls the fragment's view fields and
 * target, so an instance is bound once and unbound once.
 */
package com.qualelin.client.kinclient.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.circleimageview.CircularImageView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  protected T target;

  private View view2131296789;

  private View view2131297360;

  private View view2131297198;

  private View view2131296761;

  private View view2131296591;

  private View view2131297305;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, naming the quoted field or method
    // in the message.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.ivActionBack = Utils.findRequiredViewAsType(source, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.vActionFill = Utils.findRequiredView(source, R.id.id_action_fill, "field 'vActionFill'");
    view = Utils.findRequiredView(source, R.id.iv_action_bar_trolley, "field 'ivActionTrolley' and method 'setting'");
    // castView checks the already found view against the field type, so one lookup serves both the
    // field and its click listener.
    target.ivActionTrolley = Utils.castView(view, R.id.iv_action_bar_trolley, "field 'ivActionTrolley'", ImageView.class);
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_headpic, "field 'ivHeadPic' and method 'headpic'");
    target.ivHeadPic = Utils.castView(view, R.id.iv_headpic, "field 'ivHeadPic'", CircularImageView.class);
    view2131296789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headpic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvUsername' and method 'username'");
    target.tvUsername = Utils.castView(view, R.id.tv_username, "field 'tvUsername'", TextView.class);
    view2131297360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.username();
      }
    });
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_level, "field 'tvLevel' and method 'myLevel'");
    target.tvLevel = Utils.castView(view, R.id.tv_level, "field 'tvLevel'", TextView.class);
    view2131297198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myLevel();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'recyclerView'", RecyclerView.class);
    // id_edit and tv_sign_in have no field in MineFragment; only their click listeners are bound,
    // and the views are kept so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.id_edit, "method 'edit'");
    view2131296591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_in, "method 'signIn'");
    view2131297305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vActionBar = null;
    target.ivActionBack = null;
    target.tvActionTitle = null;
    target.vActionFill = null;
    target.ivActionTrolley = null;
    target.ivHeadPic = null;
    target.tvUsername = null;
    target.tvHouse = null;
    target.ivLevel = null;
    target.tvLevel = null;
    target.recyclerView = null;

    // Removing each listener drops its reference to target, so the views no longer call into the
    // fragment after unbind.
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
    view2131296789.setOnClickListener(null);
    view2131296789 = null;
    view2131297360.setOnClickListener(null);
    view2131297360 = null;
    view2131297198.setOnClickListener(null);
    view2131297198 = null;
    view2131296591.setOnClickListener(null);
    view2131296591 = null;
    view2131297305.setOnClickListener(null);
    view2131297305 = null;

    this.target = null;
  }
}
