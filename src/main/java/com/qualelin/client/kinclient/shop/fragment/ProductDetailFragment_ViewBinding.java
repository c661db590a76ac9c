/*
 * Wires a ProductDetailFragment to its inflated layout. Each annotated field of the fragment gets
 * the view found by id, and twelve views get click listeners that call the fragment's handler
 * methods, such as buy, addTrolley, selectCoupon or numAdd. All lookups happen in the constructor
 * on the UI thread, so a missing or wrongly typed view fails at bind time rather than at first
 * use. unbind reverses the work: it nulls every field on the fragment, detaches each listener and
 * then drops target, and it may be called only once per binding.
 */
package com.qualelin.client.kinclient.shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.circleimageview.CircularImageView;
import com.juize.tools.views.loadstate.LoadStateView;
import com.youth.banner.Banner;

public class ProductDetailFragment_ViewBinding<T extends ProductDetailFragment> implements Unbinder {
  /**
   * The bound fragment; it stays set from construction until unbind, and unbind treats a null
   * value as a repeated call.
   */
  protected T target;

  /**
   * This field and the eleven below it keep each view that received a click listener, so unbind
   * can clear those listeners. Five of these views also fill a fragment field; seven are bound
   * only to a method, and the fragment keeps no reference to them.
   */
  private View view2131296868;

  private View view2131296578;

  private View view2131296394;

  private View view2131296367;

  private View view2131296862;

  private View view2131296768;

  private View view2131296718;

  private View view2131296549;

  private View view2131297236;

  private View view2131297235;

  private View view2131297083;

  private View view2131296574;

  /**
   * target is final so the anonymous listeners below can capture it; each listener therefore holds
   * the fragment until unbind removes the listener.
   */
  @UiThread
  public ProductDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException whose message includes the quoted
    // description; for example, if the layout lost R.id.tv_inventory, binding would stop with text
    // naming field 'tv_inventory'.
    target.vRootView = Utils.findRequiredView(source, R.id.id_root, "field 'vRootView'");
    View view;
    // The loading-state view is needed both as a typed field and as a click target. It is looked
    // up once with findRequiredView, cast with castView for the field, and kept untyped in
    // view2131296868 for the listener.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131296868 = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before it re-enables
    // itself on a later main-thread pass, so a quick double tap runs reload once; every handler
    // below behaves the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.id_scroll, "field 'scrollView'", NestedScrollView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tv_summary'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_owner_price = Utils.findRequiredViewAsType(source, R.id.tv_owner_price, "field 'tv_owner_price'", TextView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_spec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tv_spec'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_inventory = Utils.findRequiredViewAsType(source, R.id.tv_inventory, "field 'tv_inventory'", TextView.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.vBuyerComment = Utils.findRequiredView(source, R.id.id_buyer_comment, "field 'vBuyerComment'");
    target.vComment = Utils.findRequiredView(source, R.id.id_comment, "field 'vComment'");
    // Several field names differ from their ids: iv_buyer_headpic reads R.id.iv_headpic,
    // rating_buyer_grade reads R.id.rating_grade and tv_buyer_comment reads R.id.tv_comment, so
    // search by id when renaming layout views.
    target.iv_buyer_headpic = Utils.findRequiredViewAsType(source, R.id.iv_headpic, "field 'iv_buyer_headpic'", CircularImageView.class);
    target.tv_buyer = Utils.findRequiredViewAsType(source, R.id.tv_buyer, "field 'tv_buyer'", TextView.class);
    target.rating_buyer_grade = Utils.findRequiredViewAsType(source, R.id.rating_grade, "field 'rating_buyer_grade'", RatingBar.class);
    target.tv_buyer_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_buyer_comment'", TextView.class);
    target.vPic = Utils.findRequiredView(source, R.id.id_photo, "field 'vPic'");
    // The second comment block repeats the first with ids ending in 1, filling the fields whose
    // names also end in 1.
    target.vComment1 = Utils.findRequiredView(source, R.id.id_comment1, "field 'vComment1'");
    target.iv_buyer_headpic1 = Utils.findRequiredViewAsType(source, R.id.iv_headpic1, "field 'iv_buyer_headpic1'", CircularImageView.class);
    target.tv_buyer1 = Utils.findRequiredViewAsType(source, R.id.tv_buyer1, "field 'tv_buyer1'", TextView.class);
    target.rating_buyer_grade1 = Utils.findRequiredViewAsType(source, R.id.rating_grade1, "field 'rating_buyer_grade1'", RatingBar.class);
    target.tv_buyer_comment1 = Utils.findRequiredViewAsType(source, R.id.tv_comment1, "field 'tv_buyer_comment1'", TextView.class);
    target.vPic1 = Utils.findRequiredView(source, R.id.id_photo1, "field 'vPic1'");
    target.iv_company = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'iv_company'", ImageView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    // v_coupon is stored as a plain View without a type check. The same instance goes into
    // view2131296578 so unbind can detach its selectCoupon listener.
    view = Utils.findRequiredView(source, R.id.id_coupon, "field 'v_coupon' and method 'selectCoupon'");
    target.v_coupon = view;
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_trolley, "field 'btn_trolley' and method 'addTrolley'");
    target.btn_trolley = Utils.castView(view, R.id.btn_trolley, "field 'btn_trolley'", Button.class);
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTrolley();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'buy'");
    target.btn_buy = Utils.castView(view, R.id.btn_buy, "field 'btn_buy'", Button.class);
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    // btn_offered is read from R.id.tv_offered and cast to Button, so that view must be a Button
    // or a subclass despite the tv_ prefix of its id; it gets no listener.
    target.btn_offered = Utils.findRequiredViewAsType(source, R.id.tv_offered, "field 'btn_offered'", Button.class);
    target.v_avatar = Utils.findRequiredView(source, R.id.id_avatar, "field 'v_avatar'");
    target.tv_buynum = Utils.findRequiredViewAsType(source, R.id.tv_buynum, "field 'tv_buynum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_trolley, "field 'iv_trolley' and method 'trolley'");
    target.iv_trolley = Utils.castView(view, R.id.iv_trolley, "field 'iv_trolley'", ImageView.class);
    view2131296862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trolley();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.v_addr = Utils.findRequiredView(source, R.id.id_addr, "field 'v_addr'");
    target.v_validity = Utils.findRequiredView(source, R.id.id_validity, "field 'v_validity'");
    target.tv_validity_tag = Utils.findRequiredViewAsType(source, R.id.tv_validity_tag, "field 'tv_validity_tag'", TextView.class);
    target.tv_validity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tv_validity'", TextView.class);
    // From here on, views are bound only to methods: no fragment field is set, and a field such as
    // view2131296768 is the only reference kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_spec, "method 'selectSpec'");
    view2131296718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSpec();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_area, "method 'selectArea'");
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_sub, "method 'numSub'");
    view2131297236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numSub();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_add, "method 'numAdd'");
    view2131297235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_comment, "method 'allComment'");
    view2131297083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_company, "method 'company'");
    view2131296574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.company();
      }
    });
    // Each array has three elements in the listed order, so ivPics[0] is R.id.iv_pic1 and
    // ivPics[2] is R.id.iv_pic3. All three entries share one description, so an error message
    // names the array field, not the slot.
    target.ivPics = Utils.arrayOf(Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPics'", ImageView.class), Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPics'", ImageView.class), Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPics'", ImageView.class));
    // ivPics1 takes ids iv_pic11, iv_pic21 and iv_pic31 in that order, so index 1 holds
    // R.id.iv_pic21, not iv_pic12.
    target.ivPics1 = Utils.arrayOf(Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_pic11, "field 'ivPics1'", ImageView.class), Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_pic21, "field 'ivPics1'", ImageView.class), Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_pic31, "field 'ivPics1'", ImageView.class));
    target.tv_coupons = Utils.arrayOf(Utils.<TextView>findRequiredViewAsType(source, R.id.tv_coupon1, "field 'tv_coupons'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.tv_coupon2, "field 'tv_coupons'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.tv_coupon3, "field 'tv_coupons'", TextView.class));
    // tv_coupons and iv_avatars follow the same rule: index i holds the view whose id ends in i +
    // 1.
    target.iv_avatars = Utils.arrayOf(Utils.<CircularImageView>findRequiredViewAsType(source, R.id.iv_avatar1, "field 'iv_avatars'", CircularImageView.class), Utils.<CircularImageView>findRequiredViewAsType(source, R.id.iv_avatar2, "field 'iv_avatars'", CircularImageView.class), Utils.<CircularImageView>findRequiredViewAsType(source, R.id.iv_avatar3, "field 'iv_avatars'", CircularImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of a successful run, so a second call throws here instead of
    // dereferencing the already-nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the fragment outlive its view hierarchy without holding the old
    // views; any fragment code that reads them after this sees null.
    target.vRootView = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.scrollView = null;
    target.iv_pic = null;
    target.banner = null;
    target.tv_type = null;
    target.tv_name = null;
    target.tv_summary = null;
    target.tv_price = null;
    target.tv_owner_price = null;
    target.tv_original_price = null;
    target.tv_spec = null;
    target.tv_area = null;
    target.tv_inventory = null;
    target.et_num = null;
    target.vBuyerComment = null;
    target.vComment = null;
    target.iv_buyer_headpic = null;
    target.tv_buyer = null;
    target.rating_buyer_grade = null;
    target.tv_buyer_comment = null;
    target.vPic = null;
    target.vComment1 = null;
    target.iv_buyer_headpic1 = null;
    target.tv_buyer1 = null;
    target.rating_buyer_grade1 = null;
    target.tv_buyer_comment1 = null;
    target.vPic1 = null;
    target.iv_company = null;
    target.tv_company = null;
    target.v_coupon = null;
    target.btn_trolley = null;
    target.btn_buy = null;
    target.btn_offered = null;
    target.v_avatar = null;
    target.tv_buynum = null;
    target.iv_trolley = null;
    target.webView = null;
    target.v_addr = null;
    target.v_validity = null;
    target.tv_validity_tag = null;
    target.tv_validity = null;
    target.ivPics = null;
    target.ivPics1 = null;
    target.tv_coupons = null;
    target.iv_avatars = null;

    // Removing each listener breaks the view-to-fragment link created by the captured target. The
    // view fields are then nulled so this binding holds no views either.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
    view2131297236.setOnClickListener(null);
    view2131297236 = null;
    view2131297235.setOnClickListener(null);
    view2131297235 = null;
    view2131297083.setOnClickListener(null);
    view2131297083 = null;
    view2131296574.setOnClickListener(null);
    view2131296574 = null;

    // Set last, so the null check at the top marks this binding as spent only after all clearing
    // is done.
    this.target = null;
  }
}
