/*
 * Looks up the views of a RegisterActivity layout by resource id, stores them in the activity's
 * fields, and attaches click listeners that forward to the activity's back, authCode,
 * checkPassword, checkPhone, agreement, privacy and nickname methods. The constructor must run on
 * the UI thread against an already inflated view hierarchy. unbind later undoes every field
 * assignment and listener. Each clickable view is also kept in a private field here, so unbind can
 * still reach it after the activity's references are cleared. A second unbind throws, because
 * target is nulled at the end of the first.
 */
package com.qualelin.client.kinclient.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, and that null is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Each of these seven view fields holds one clickable view so that unbind can remove its
   * listener. They are set once, in the constructor.
   */
  private View view2131296750;

  private View view2131296374;

  private View view2131296389;

  private View view2131296388;

  private View view2131297082;

  private View view2131297269;

  private View view2131296383;

  /**
   * Every lookup uses the required variant, so a layout missing any of these ids makes Butter
   * Knife throw with the quoted description, and binding stops part way through.
   */
  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    // The back image is both a field and a click target, so one lookup serves both:
    // findRequiredView fetches it, then castView checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'ivActionBack' and method 'back'");
    target.ivActionBack = Utils.castView(view, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
    view2131296750 = view;
    // Clicks reach the activity through doClick, which Butter Knife's debouncing base class calls
    // only when a click is not too close to the previous one, so a fast double tap does not run
    // back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.vPhone = Utils.findRequiredView(source, R.id.id_phone, "field 'vPhone'");
    target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tvPhoneTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_auth, "field 'btnGetAuth' and method 'authCode'");
    // btnGetAuth is cast to TextView rather than Button, so the layout may use any TextView
    // subclass for it.
    target.btnGetAuth = Utils.castView(view, R.id.btn_get_auth, "field 'btnGetAuth'", TextView.class);
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authCode();
      }
    });
    target.vPwd = Utils.findRequiredView(source, R.id.id_pwd, "field 'vPwd'");
    target.tvPwdTitle = Utils.findRequiredViewAsType(source, R.id.tv_pwd_title, "field 'tvPwdTitle'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_pwd, "field 'btnPwd' and method 'checkPassword'");
    target.btnPwd = Utils.castView(view, R.id.btn_pwd, "field 'btnPwd'", Button.class);
    view2131296389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkPassword();
      }
    });
    target.vAgreement = Utils.findRequiredView(source, R.id.id_agreement, "field 'vAgreement'");
    target.vNickname = Utils.findRequiredView(source, R.id.id_nickname, "field 'vNickname'");
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.cb_check = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cb_check'", CheckBox.class);
    // The btn_phone, tv_agreement, tv_privacy and btn_nickname views are click targets only. The
    // activity holds no field for them, so the private field here is their only reference in this
    // class.
    view = Utils.findRequiredView(source, R.id.btn_phone, "method 'checkPhone'");
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'agreement'");
    view2131297082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'privacy'");
    view2131297269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nickname, "method 'nickname'");
    view2131296383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nickname();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws IllegalStateException instead of dereferencing
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vActionBar = null;
    target.ivActionBack = null;
    target.vPhone = null;
    target.tvPhoneTitle = null;
    target.etPhone = null;
    target.etAuthCode = null;
    target.btnGetAuth = null;
    target.vPwd = null;
    target.tvPwdTitle = null;
    target.etPassword = null;
    target.etConfirmPwd = null;
    target.btnPwd = null;
    target.vAgreement = null;
    target.vNickname = null;
    target.etNickname = null;
    target.cb_check = null;

    // Each anonymous listener captures target, so leaving it attached to the view would keep the
    // activity reachable from that view.
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131297082.setOnClickListener(null);
    view2131297082 = null;
    view2131297269.setOnClickListener(null);
    view2131297269 = null;
    view2131296383.setOnClickListener(null);
    view2131296383 = null;

    this.target = null;
  }
}
