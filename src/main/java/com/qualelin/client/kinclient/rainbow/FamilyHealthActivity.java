/*
 * Shows a health-service screen whose banner is filled from a remote advert list and whose
 * emergency button dials a hotline fetched on demand. On create it binds views, builds the confirm
 * dialog and the two request elements, and then refreshView shows the loading view and starts
 * getAdvList. Either outcome of that request hides the loading view and reveals the UI container.
 * setBanner turns the advert list into banner images and click targets. bailout uses the cached
 * mHotlineInfo when present; otherwise getHotlineList fetches the hotline, caches the first usable
 * entry and opens the call confirm dialog.
 */
package com.qualelin.client.kinclient.rainbow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.banner.GlideImageLoader;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.hotline.data.HotlineInfo;
import com.qualelin.client.kinclient.hotline.download.GetHotlineElement;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.rainbow.download.ModuleAdvElement;
import com.qualelin.client.kinclient.shop.data.ShopAdvInfo;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.views.viewpagerlayout.ViewPagerIndicator;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.SystemCallUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class FamilyHealthActivity extends BaseSwipBackActivity {
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.id_banner)
    Banner banner;
    @BindView(R.id.id_indicator)
    ViewPagerIndicator mIndicator;
    @BindView(R.id.id_doctor_menu)
    View v_doctor_menu;
    @BindView(R.id.id_nurse_menu)
    View v_nurse_menu;

    /**
     * Built once in initView and reused for every call prompt; showCallConfirmDialog resets its
     * texts and listener each time it is shown.
     */
    private BaseConfirmDialog mConfirmDialog;

    /**
     * Request descriptors reused for every request of their kind; onDestroy also passes them to
     * cancelPendingRequests, so they must stay the same objects for the activity's lifetime.
     */
    private ModuleAdvElement mModuleAdvElement;

    private GetHotlineElement mGetHotlineElement;
    /**
     * Null until the first successful hotline fetch; once set, later bailout taps skip the network
     * and go straight to the dialog.
     */
    private HotlineInfo mHotlineInfo;//拨打电话

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_health);
        // Must run after setContentView and before initActionBar and initView, which read the
        // bound fields.
        ButterKnife.bind(this);
        //状态栏透明和间距处理
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        initActionBar();
        initView();
        initData();

        // Runs last because getAdvList uses mModuleAdvElement, which is created in initData.
        refreshView();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a request is in flight, so one tap cannot queue duplicate advert
        // requests.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getAdvList();
    }

    @OnClick(R.id.id_doctor)
    public void doctor() {
         // Toggles the submenu: a visible menu is hidden, and any other state (invisible or gone)
         // makes it visible.
         if (v_doctor_menu.getVisibility() == View.VISIBLE) {
            VisibleUtil.gone(v_doctor_menu);
        } else {
            VisibleUtil.visible(v_doctor_menu);
        }
         }

    @OnClick(R.id.id_nurse)
    public void nurse() {
        if (v_nurse_menu.getVisibility() == View.VISIBLE) {
            VisibleUtil.gone(v_nurse_menu);
        } else {
            VisibleUtil.visible(v_nurse_menu);
        }
    }

    @OnClick(R.id.id_bailout)
    public void bailout() {
        // Drops a tap that ResubmitUtil reports as a repeat, before any dialog or request is
        // started.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (mHotlineInfo != null) {
            showCallConfirmDialog(mHotlineInfo.getHotline());
        } else {
            getHotlineList();
        }
    }

    /**
     * Each of the five menu handlers only shows a coming-soon toast after the same repeat-click
     * check.
     */
    @OnClick(R.id.id_menu1)
    public void menu1() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        ToastUtil.showToast(this, "敬请期待！");
    }

    @OnClick(R.id.id_menu2)
    public void menu2() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        ToastUtil.showToast(this, "敬请期待！");
    }

    @OnClick(R.id.id_menu3)
    public void menu3() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        ToastUtil.showToast(this, "敬请期待！");
    }

    @OnClick(R.id.id_menu4)
    public void menu4() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        ToastUtil.showToast(this, "敬请期待！");
    }

    @OnClick(R.id.id_menu5)
    public void menu5() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        ToastUtil.showToast(this, "敬请期待！");
    }

    private void initActionBar() {
        tvActionTitle.setText("彩虹家庭健康管理");
    }

    private void initView() {
        mConfirmDialog = new BaseConfirmDialog(this);
    }

    private void initData() {
        mModuleAdvElement = new ModuleAdvElement();
        mGetHotlineElement = new GetHotlineElement();
    }

    /**
     * 获取广告列表
     */
    private void getAdvList() {
        //请求广告
        mModuleAdvElement.setParams(CacheUtil.getProjectId(), "2");
        // The success and error paths end the same way, hiding the loading view and showing the
        // container; a failure only differs by passing null, which hides the banner, so the
        // loading view does not stay up once the request completes.
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mModuleAdvElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // setBanner accepts a null or empty list and hides the banner in that
                        // case.
                        final List<ShopAdvInfo> list = mModuleAdvElement.parseResponse(response);
                        setBanner(list);
                        VisibleUtil.gone(mLoadStateView);
                        VisibleUtil.visible(mUiContainer);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setBanner(null);
                VisibleUtil.gone(mLoadStateView);
                VisibleUtil.visible(mUiContainer);
            }
        }));
    }
    /**
     * Keeps imageUrls and shownInfos in lockstep, skipping null entries and entries without an
     * image, so a banner position maps to the advert at the same index. For example, adverts [A
     * with image, B without, C with] give two URLs and shownInfos [A, C], so a click on position 1
     * opens C.
     */
    private void setBanner(final List<ShopAdvInfo> list) {
        List<String> imageUrls = new ArrayList<>();
        final List<ShopAdvInfo> shownInfos = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int index = 0; index < list.size(); index++) {
                ShopAdvInfo info = list.get(index);
                if (info != null && !TextUtils.isEmpty(info.getAdvertisingImg())) {
                    imageUrls.add(info.getAdvertisingImg());
                    shownInfos.add(info);
                }
            }
        }
        // The banner is configured and started only when at least one image survives filtering;
        // with none it is hidden.
        if (imageUrls.size() > 0) {
            VisibleUtil.visible(banner);
            // 不显示自带指示器，居中
            banner.setBannerStyle(0);
            banner.setIndicatorGravity(6);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置是否允许自动轮播
            banner.isAutoPlay(false);
            //设置轮播时间
            banner.setDelayTime(5000);
            //设置图片资源
            banner.setImages(imageUrls);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
            //设置banner点击
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The position is checked against the entries shown in the banner before it is
                    // read, so a click never indexes past its end.
                    if (position < shownInfos.size()) {
                        ShopAdvInfo info = shownInfos.get(position);
                        if (info != null) {
                            // skipBus "2" opens the advert's skipUrl as an HTML page with its
                            // title; "1" opens a product page chosen by busClassify, "1" for
                            // product detail and "2" for group-buy detail. Any other value of
                            // either field does nothing on click.
                            if ("2".equals(info.getSkipBus())) {
                                JumpUtil.jumpAdvHtml(FamilyHealthActivity.this, info.getSkipUrl(), info.getTitle());
                            } else if ("1".equals(info.getSkipBus())) {
                                if ("1".equals(info.getBusClassify())) {
                                    JumpUtil.jumpProductDetail(FamilyHealthActivity.this, info.getProductId(), "商品详情", false);
                                } else if ("2".equals(info.getBusClassify())) {
                                    JumpUtil.jumpGrouponDetail(FamilyHealthActivity.this, info.getProductId(), "团购商品详情");
                                }
                            }
                        }
                    }
                }
            });
        } else {
            VisibleUtil.gone(banner);
        }

        // The custom indicator appears only for two or more images; with one image it is hidden
        // and the page listener is cleared, so a listener from an earlier call cannot drive a
        // hidden indicator.
        if (imageUrls.size() > 1) {
            VisibleUtil.visible(mIndicator);
            mIndicator.setIndicatorStyleResource(R.drawable.indicator_select, R.drawable.indicator_unselect);
            mIndicator.setDefaultIndicatorColor(getResources().getColor(R.color.transparent),
                    getResources().getColor(R.color.transparent));
            mIndicator.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Visible);
            // Sized to the filtered image count, not the raw list, so the number of dots matches
            // the banner pages.
            mIndicator.setItemCount(imageUrls.size());
            mIndicator.redraw();
            // Marks the first dot as selected to match the banner's starting page.
            mIndicator.onPageSelected(0);
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Guards against the field having been cleared to null, as the binding's
                    // unbind does.
                    if (mIndicator != null) {
                        mIndicator.onPageSelected(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            VisibleUtil.gone(mIndicator);
            banner.setOnPageChangeListener(null);
        }
    }

    private void getHotlineList() {
        // Shows a blocking loading dialog; both response paths dismiss it before doing anything
        // else.
        showLoadingDialog();
        mGetHotlineElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetHotlineElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        final List<HotlineInfo> list = mGetHotlineElement.parseResponse(response);
                        // Only the first entry is used, and only if its hotline is non-empty;
                        // otherwise the loading dialog just closes without a message and
                        // mHotlineInfo stays null, so the next tap fetches again.
                        if (list != null && list.size() > 0) {
                            HotlineInfo info = list.get(0);
                            if (info != null && !TextUtils.isEmpty(info.getHotline())) {
                                mHotlineInfo = info;

                                String phone = info.getHotline();
                                showCallConfirmDialog(phone);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                // Failures leave mHotlineInfo null and report the error through VolleyErrorHelper.
                VolleyErrorHelper.handleError(error, FamilyHealthActivity.this);
            }
        }));
    }

    /**
     * Reconfigures the shared dialog each time and replaces its listener, so confirming dials the
     * phone passed in this call; cancelling does nothing.
     */
    private void showCallConfirmDialog(final String phone) {
        mConfirmDialog.setConfirmTitle("提醒");
        mConfirmDialog.setConfirmInfo("是否拨打紧急求助电话？");
        mConfirmDialog.setConfirmButton("取消", "确认");
        mConfirmDialog.setInfoGravity(Gravity.CENTER);
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean sure) {
                if (sure) {
                    SystemCallUtil.callUp(FamilyHealthActivity.this, phone);
                }
            }
        });
        mConfirmDialog.show();
    }

    /**
     * Resets the screen to its loading state before requesting adverts; it is the starting point
     * on create, while reload reuses only the request part.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getAdvList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the same element objects the requests were built from, so this screen's
        // pending advert and hotline requests are dropped when it is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mModuleAdvElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetHotlineElement);
    }
}
