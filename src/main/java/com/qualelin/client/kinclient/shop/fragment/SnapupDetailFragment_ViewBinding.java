/*
 * Connects the views of a snap-up product detail layout to the fields of a SnapupDetailFragment
 * and sends taps on eight views to its handler methods. The constructor looks up each view by
 * resource id under the given source view and casts it to the field's type. For views that respond
 * to taps, it installs a debouncing listener that calls back into the target and keeps the tapped
 * view so unbind can detach it. unbind reverses all of this and may be called only once; after it
 * the target holds no bound views and receives no clicks.
 */
package com.qualelin.client.kinclient.shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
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

public class SnapupDetailFragment_ViewBinding<T extends SnapupDetailFragment> implements Unbinder {
  /**
   * The fragment that receives the views and callbacks; unbind sets it to null and uses that null
   * to detect a second call.
   */
  protected T target;

  /**
   * View whose listener calls reload, kept so unbind can remove the listener; the seven fields
   * below hold the other tapped views in the same way.
   */
  private View loadStateClickView;

  private View btnOfferedClickView;

  private View backClickView;

  private View trolleyClickView;

  private View specClickView;

  private View areaClickView;

  private View allCommentClickView;

  private View companyClickView;

  /**
   * Must run on the main thread with a source view that contains every id below. Each required
   * lookup throws IllegalStateException naming the field or method when an id is missing, and a
   * typed lookup also fails when the view has another class. A layout change that drops or retypes
   * one of these views therefore fails here rather than later.
   */
  @UiThread
  public SnapupDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, or only a listener.
    View view;
    target.vRootView = Utils.findRequiredView(source, R.id.id_root, "field 'vRootView'");
    // The loading-state view is both a field and the trigger for reload, so it is looked up once
    // as a plain View and cast afterwards; the description string names both uses in any error.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadStateClickView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // fast double tap normally calls reload only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.id_scroll, "field 'scrollView'", NestedScrollView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tv_summary'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_spec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tv_spec'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_offered_num = Utils.findRequiredViewAsType(source, R.id.tv_offered_num, "field 'tv_offered_num'", TextView.class);
    target.tv_total_num = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tv_total_num'", TextView.class);
    // Two comment blocks are bound. The unsuffixed fields belong to the first and the fields
    // ending in 1 to the second, with the same view types in the same order.
    target.vBuyerComment = Utils.findRequiredView(source, R.id.id_buyer_comment, "field 'vBuyerComment'");
    target.vComment = Utils.findRequiredView(source, R.id.id_comment, "field 'vComment'");
    target.iv_buyer_headpic = Utils.findRequiredViewAsType(source, R.id.iv_headpic, "field 'iv_buyer_headpic'", CircularImageView.class);
    target.tv_buyer = Utils.findRequiredViewAsType(source, R.id.tv_buyer, "field 'tv_buyer'", TextView.class);
    target.rating_buyer_grade = Utils.findRequiredViewAsType(source, R.id.rating_grade, "field 'rating_buyer_grade'", RatingBar.class);
    target.tv_buyer_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_buyer_comment'", TextView.class);
    target.vPic = Utils.findRequiredView(source, R.id.id_photo, "field 'vPic'");
    target.vComment1 = Utils.findRequiredView(source, R.id.id_comment1, "field 'vComment1'");
    target.iv_buyer_headpic1 = Utils.findRequiredViewAsType(source, R.id.iv_headpic1, "field 'iv_buyer_headpic1'", CircularImageView.class);
    target.tv_buyer1 = Utils.findRequiredViewAsType(source, R.id.tv_buyer1, "field 'tv_buyer1'", TextView.class);
    target.rating_buyer_grade1 = Utils.findRequiredViewAsType(source, R.id.rating_grade1, "field 'rating_buyer_grade1'", RatingBar.class);
    target.tv_buyer_comment1 = Utils.findRequiredViewAsType(source, R.id.tv_comment1, "field 'tv_buyer_comment1'", TextView.class);
    target.vPic1 = Utils.findRequiredView(source, R.id.id_photo1, "field 'vPic1'");
    // The view with this id is cast to Button, so the layout must declare a Button there or the
    // cast throws.
    view = Utils.findRequiredView(source, R.id.tv_offered, "field 'btn_offered' and method 'buy'");
    target.btn_offered = Utils.castView(view, R.id.tv_offered, "field 'btn_offered'", Button.class);
    btnOfferedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    target.iv_company = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'iv_company'", ImageView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // From here on, views are bound only for clicks: the target gets no field for them, but each
    // view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_trolley, "method 'trolley'");
    trolleyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trolley();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_spec, "method 'selectSpec'");
    specClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSpec();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_area, "method 'selectArea'");
    areaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_comment, "method 'allComment'");
    allCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_company, "method 'company'");
    companyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.company();
      }
    });
    // Each array gets exactly three ImageViews in id order (pic1, pic2, pic3), and all three must
    // exist; ivPics1 mirrors this for the second comment block with ids pic11, pic21 and pic31.
    target.ivPics = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPics'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPics'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPics'", ImageView.class));
    target.ivPics1 = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.iv_pic11, "field 'ivPics1'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_pic21, "field 'ivPics1'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_pic31, "field 'ivPics1'", ImageView.class));
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind is expected to call this version.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the target no longer references any bound view.
    target.vRootView = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.scrollView = null;
    target.banner = null;
    target.tv_time = null;
    target.tv_count_down = null;
    target.tv_name = null;
    target.tv_summary = null;
    target.tv_price = null;
    target.tv_original_price = null;
    target.tv_spec = null;
    target.tv_area = null;
    target.tv_offered_num = null;
    target.tv_total_num = null;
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
    target.btn_offered = null;
    target.iv_company = null;
    target.tv_company = null;
    target.webView = null;
    target.ivPics = null;
    target.ivPics1 = null;

    // Listeners are removed from the kept views so a late tap can no longer call into the target,
    // and each kept field is then cleared.
    loadStateClickView.setOnClickListener(null);
    loadStateClickView = null;
    btnOfferedClickView.setOnClickListener(null);
    btnOfferedClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    trolleyClickView.setOnClickListener(null);
    trolleyClickView = null;
    specClickView.setOnClickListener(null);
    specClickView = null;
    areaClickView.setOnClickListener(null);
    areaClickView = null;
    allCommentClickView.setOnClickListener(null);
    allCommentClickView = null;
    companyClickView.setOnClickListener(null);
    companyClickView = null;

    // Cleared last, so any further unbind call hits the check above.
    this.target = null;
  }
}
