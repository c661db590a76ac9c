/*
 * Connects a RepairEvaluateActivity's layout to its view fields and routes taps on those views to
 * its handler methods. The constructor looks up each required view under source by resource id and
 * assigns it to the target's field. It attaches debounced click listeners that call the target's
 * handlers, and the three photo views also get long-click listeners. Every view that receives a
 * listener is also kept in a private field so that unbind can detach it later. unbind is meant to
 * run once after construction: it nulls the target's fields, clears the listeners and drops the
 * target, and a second call throws IllegalStateException.
 */
package com.qualelin.client.kinclient.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class RepairEvaluateActivity_ViewBinding<T extends RepairEvaluateActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Holds the menu view whose click calls release, so that unbind can remove that listener.
   */
  private View view2131297074;

  private View view2131296407;

  private View view2131296406;

  private View view2131296750;

  private View view2131296819;

  private View view2131296830;

  private View view2131296833;

  private View view2131296392;

  /**
   * Must run on the UI thread; every lookup is required, so an id missing from the layout makes
   * Utils throw rather than leave a field null.
   */
  @UiThread
  public RepairEvaluateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The menu view needs both a field and a click handler, so it is fetched once as a plain View,
    // then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'release'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    view2131297074 = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap does not call
    // release twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.release();
      }
    });
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.ratingGrade = Utils.findRequiredViewAsType(source, R.id.rating_grade, "field 'ratingGrade'", RatingBar.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.v_duty = Utils.findRequiredView(source, R.id.id_duty, "field 'v_duty'");
    // The yes and no check boxes each get their own handler, dutyYes and dutyNo; nothing here
    // keeps them mutually exclusive.
    view = Utils.findRequiredView(source, R.id.cb_duty_yes, "field 'cb_duty_yes' and method 'dutyYes'");
    target.cb_duty_yes = Utils.castView(view, R.id.cb_duty_yes, "field 'cb_duty_yes'", CheckBox.class);
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dutyYes();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_duty_no, "field 'cb_duty_no' and method 'dutyNo'");
    target.cb_duty_no = Utils.castView(view, R.id.cb_duty_no, "field 'cb_duty_no'", CheckBox.class);
    view2131296406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dutyNo();
      }
    });
    target.tv_duty_time = Utils.findRequiredViewAsType(source, R.id.tv_duty_time, "field 'tv_duty_time'", TextView.class);
    target.recyclerTag = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'recyclerTag'", RecyclerView.class);
    // The back image has no field on the target; it is looked up only to attach the back handler.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Each of the three photo slots sends a tap to repairPhotos and a long press to delPhotos,
    // passing the pressed view so one handler can serve all three slots.
    view = Utils.findRequiredView(source, R.id.iv_pic1, "method 'repairPhotos' and method 'delPhotos'");
    view2131296819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairPhotos(p0);
      }
    });
    // The long-click listener is not debounced, and the boolean from delPhotos tells the framework
    // whether the long press was consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.delPhotos(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic2, "method 'repairPhotos' and method 'delPhotos'");
    view2131296830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairPhotos(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.delPhotos(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic3, "method 'repairPhotos' and method 'delPhotos'");
    view2131296833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairPhotos(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.delPhotos(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The same three photo views are looked up again, typed as ImageView, and packed in slot order
    // pic1, pic2, pic3 into the ivPhotos array.
    target.ivPhotos = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPhotos'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the check makes a second call fail loudly instead of
    // calling methods on listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.tvEvaluate = null;
    target.ratingGrade = null;
    target.etDesc = null;
    target.v_duty = null;
    target.cb_duty_yes = null;
    target.cb_duty_no = null;
    target.tv_duty_time = null;
    target.recyclerTag = null;
    target.ivPhotos = null;

    // Each anonymous listener captures target, so leaving the listeners attached would keep the
    // activity reachable through its views.
    view2131297074.setOnClickListener(null);
    view2131297074 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    // The photo slots carry two listeners each, so both the click and the long-click listener are
    // cleared.
    view2131296819.setOnClickListener(null);
    view2131296819.setOnLongClickListener(null);
    view2131296819 = null;
    view2131296830.setOnClickListener(null);
    view2131296830.setOnLongClickListener(null);
    view2131296830 = null;
    view2131296833.setOnClickListener(null);
    view2131296833.setOnLongClickListener(null);
    view2131296833 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;

    // Cleared last, after every use of target above.
    this.target = null;
  }
}
