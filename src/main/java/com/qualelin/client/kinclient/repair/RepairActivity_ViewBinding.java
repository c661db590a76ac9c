/*
 * Binds a RepairActivity to its layout with ButterKnife: the constructor looks up each required
 * view, stores the typed ones on the activity's fields, and wires clicks and long-clicks on the
 * clickable ones to the activity's handler methods. The clickable views are also kept in this
 * object's own fields so that unbind can later detach their listeners. unbind must be called at
 * most once and only after the constructor. It clears the activity's fields, removes every
 * listener it set, and drops its own references.
 */
package com.qualelin.client.kinclient.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class RepairActivity_ViewBinding<T extends RepairActivity> implements Unbinder {
  protected T target;

  /**
   * These fields hold only the views that received listeners, so unbind can remove those listeners
   * without looking the views up again.
   */
  private View tvActionMenuView;

  private View backView;

  private View repairTypeView;

  private View serviceTimeView;

  private View repairAddrView;

  private View pic1View;

  private View pic2View;

  private View pic3View;

  private View submitView;

  /**
   * Each lookup goes through ButterKnife's Utils, which fails at once when a required id is
   * missing or has the wrong view type. The quoted description, naming the field or method, is
   * what appears in that failure message.
   */
  @UiThread
  public RepairActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The menu view is both a field and a click target, so it is found once and then cast. A
    // second lookup would just repeat the search.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'repairList'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    tvActionMenuView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on the menu opens the
    // repair list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairList();
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_repair_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvTime'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_type, "method 'repairType'");
    repairTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairType();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_time, "method 'serviceTime'");
    serviceTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.serviceTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_addr, "method 'repairAddr'");
    repairAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairAddr();
      }
    });
    // Each photo slot gets two handlers. A tap goes to repairPhotos with the tapped view, so one
    // handler can serve all three slots. A long-press returns delPhotos' result, and that result
    // decides whether the press is consumed.
    view = Utils.findRequiredView(source, R.id.iv_pic1, "method 'repairPhotos' and method 'delPhotos'");
    pic1View = view;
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
    view = Utils.findRequiredView(source, R.id.iv_pic2, "method 'repairPhotos' and method 'delPhotos'");
    pic2View = view;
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
    pic3View = view;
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
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The three photo views are looked up again, this time typed as ImageView, and their order
    // fixes the array index: ivPhotos[0] is iv_pic1 and ivPhotos[2] is iv_pic3.
    target.ivPhotos = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPhotos'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of hitting the
    // nulled view fields below with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields stops the activity from holding onto the layout after
    // unbinding.
    target.vActionBar = null;
    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvAddr = null;
    target.etDesc = null;
    target.ivPhotos = null;

    // Each anonymous listener captures the target, so it is removed from its view. Otherwise the
    // views would keep calling into, and holding, the activity.
    tvActionMenuView.setOnClickListener(null);
    tvActionMenuView = null;
    backView.setOnClickListener(null);
    backView = null;
    repairTypeView.setOnClickListener(null);
    repairTypeView = null;
    serviceTimeView.setOnClickListener(null);
    serviceTimeView = null;
    repairAddrView.setOnClickListener(null);
    repairAddrView = null;
    // The photo views also carry long-click listeners, so both kinds are cleared.
    pic1View.setOnClickListener(null);
    pic1View.setOnLongClickListener(null);
    pic1View = null;
    pic2View.setOnClickListener(null);
    pic2View.setOnLongClickListener(null);
    pic2View = null;
    pic3View.setOnClickListener(null);
    pic3View.setOnLongClickListener(null);
    pic3View = null;
    submitView.setOnClickListener(null);
    submitView = null;

    // Clearing target is the marker that the null check at the start relies on.
    this.target = null;
  }
}
