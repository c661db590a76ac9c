/*
 * Wires a ComplaintActivity to its layout. The constructor looks up each required view in source
 * and stores it in the activity's fields. It then attaches click and long-click listeners that
 * call the matching activity methods. The three photo views each get a tap handler (repairPhotos)
 * and a long-press handler (delPhotos), and are also gathered into the ivPhotos array. unbind
 * reverses all of this once, nulling the activity fields and detaching every listener the
 * constructor set.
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

public class ComplaintActivity_ViewBinding<T extends ComplaintActivity> implements Unbinder {
  /**
   * Non-null until unbind; a null value is how a second unbind is detected.
   */
  protected T target;

  /**
   * These views are kept only so unbind can detach the listeners set on them.
   */
  private View menuView;
  private View backView;
  private View typeView;
  private View addrView;
  private View pic1View;
  private View pic2View;
  private View pic3View;
  private View submitView;

  @UiThread
  public ComplaintActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the quoted field or method when
    // source lacks the id, so a layout missing any of these ids fails at bind time instead of
    // leaving a null field.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The menu view is both a field and a click target, so it is found once untyped and then cast,
    // not looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvMenu' and method 'repairList'");
    target.tvMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvMenu'", TextView.class);
    menuView = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a double tap runs
    // repairList once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairList();
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_repair_type, "field 'tvType'", TextView.class);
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
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairType();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_addr, "method 'repairAddr'");
    addrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairAddr();
      }
    });
    // iv_pic2 and iv_pic3 below get the same pair of handlers; both methods receive the touched
    // view so the activity can tell which slot was used.
    view = Utils.findRequiredView(source, R.id.iv_pic1, "method 'repairPhotos' and method 'delPhotos'");
    pic1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairPhotos(p0);
      }
    });
    // delPhotos' result goes straight back to Android: true consumes the long press so no tap
    // follows on release, false lets repairPhotos fire as well.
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
    // The photo ids are looked up again, so ivPhotos holds the same ImageView instances that carry
    // the listeners above; indexes 0, 1, 2 are iv_pic1, iv_pic2, iv_pic3.
    target.ivPhotos = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPhotos'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so unbind must run exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.tvMenu = null;
    target.tvType = null;
    target.tvAddr = null;
    target.etDesc = null;
    target.ivPhotos = null;

    // Removing the listeners breaks the references each view holds back to target through the
    // anonymous handlers; the photo views need both click and long-click cleared.
    menuView.setOnClickListener(null);
    menuView = null;
    backView.setOnClickListener(null);
    backView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    addrView.setOnClickListener(null);
    addrView = null;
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

    this.target = null;
  }
}
