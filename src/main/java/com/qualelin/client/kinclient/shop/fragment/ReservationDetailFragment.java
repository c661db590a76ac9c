/*
 * Shows the detail page of one reservable product and leads to its order confirmation. A product
 * id from the arguments drives a Volley detail request. The response fills the banner, prices,
 * spec, stock, coupons and an HTML description, and it also requests location permission. The user
 * picks a spec and count in a dialog, and the choice is written into the detail object that
 * getShopOrder turns into the order extras. A region, either picked by hand or matched from the
 * device location against a province XML asset parsed on an IO thread, decides whether delivery is
 * verified with the server first. All four request elements and the RxJava subscriptions are
 * cancelled in onDestroyView.
 */
package com.qualelin.client.kinclient.shop.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.address.downlaod.VerifyDeliveryAddressElement;
import com.qualelin.client.kinclient.banner.GlideImageLoader;
import com.qualelin.client.kinclient.base.BaseFragment;
import com.qualelin.client.kinclient.coupon.data.CouponInfo;
import com.qualelin.client.kinclient.coupon.download.GetCouponElement;
import com.qualelin.client.kinclient.coupon.download.ProductCouponElement;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.image.ViewLargerImageHelper;
import com.qualelin.client.kinclient.shop.CompanyDetailActivity;
import com.qualelin.client.kinclient.shop.ProductDetailActivity;
import com.qualelin.client.kinclient.shop.ReservationConfirmOrderActivity;
import com.qualelin.client.kinclient.shop.ReservationDetailActivity;
import com.qualelin.client.kinclient.shop.data.ProductDetailInfo;
import com.qualelin.client.kinclient.shop.data.ReservationDetailInfo;
import com.qualelin.client.kinclient.shop.data.ReservationTimeInfo;
import com.qualelin.client.kinclient.shop.data.ShopOrderInfo;
import com.qualelin.client.kinclient.shop.download.ReservationDetailElement;
import com.qualelin.client.kinclient.shop.popup.CouponPopupWindow;
import com.qualelin.client.kinclient.shop.popup.ReservationSpecDialogFragment;
import com.qualelin.client.kinclient.shop.popup.ReservationSpecPopupWindow;
import com.qualelin.client.kinclient.utils.CustomerObserver;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.qualelin.location.LocationUtils;
import com.juize.tools.utils.DimenUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.PermissionsUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.ProvinceUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 预约详情页
 */

public class ReservationDetailFragment extends BaseFragment {

    /**
     * Shows the loading, empty and failed states while mUiContainer is hidden; a successful detail
     * response swaps the two.
     */
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.id_coupon)
    View v_coupon;
    @BindView(R.id.iv_company)
    ImageView iv_company;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_summary)
    TextView tv_summary;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    @BindView(R.id.tv_owner_price)
    TextView tv_owner_price;
    @BindView(R.id.tv_spec)
    TextView tv_spec;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_inventory)
    TextView tv_inventory;
    @BindView(R.id.tv_company)
    TextView tv_company;
    /**
     * Three fixed coupon labels; showView fills one per coupon text, up to three, and hides the
     * rest.
     */
    @BindViews({R.id.tv_coupon1, R.id.tv_coupon2, R.id.tv_coupon3})
    TextView[] tv_coupons;
    @BindView(R.id.tv_offered)
    Button btn_offered;
    @BindView(R.id.id_root)
    View vRootView;
    @BindView(R.id.id_scroll)
    NestedScrollView scrollView;
    @BindView(R.id.webView)
    WebView webView;

    private Unbinder mUnbinder;
    private String mId;
    /**
     * Null until the first detail response parses to a non-null object; the buy listeners and
     * getShopOrder read the chosen spec index and count from it.
     */
    private ReservationDetailInfo mDetailInfo;
    /**
     * Banner image URLs, rebuilt by showView and read by the banner click handler to open the
     * large-image viewer.
     */
    private List<String> images;
    /**
     * The spec and quantity dialog that showSpecWindow shows; it is built once in initView and
     * shown again on each spec or buy tap.
     */
    private ReservationSpecDialogFragment popupDialogFragment;
    /**
     * Starts at 1 and is updated from the dialog when buy is pressed; showSpecWindow passes it
     * back so the dialog reopens with the last count.
     */
    private int mBuyNum = 1;
    /**
     * Popup form of the spec picker; initView gives it trolley and buy listeners.
     */
    private ReservationSpecPopupWindow popupWindow;
    /**
     * Set by showView to the first spec in the list, which is the one named in tv_spec.
     */
    private ProductDetailInfo.ProductSpecInfo mCurrentSpecInfo;
    private ReservationDetailElement mProductDetailElement;
    /**
     * Holds the province-parsing subscription so onDestroyView can clear it.
     */
    private CompositeDisposable mCompositeSubscription;
    /**
     * Parsed region tree, null until getProvinceData delivers it; its province, city and district
     * lists are parallel, so city list i and district list i, j belong to province i.
     */
    private ProvinceUtil.ProvinceBean mProvinceBean;
    /**
     * Selected province; when it is non-null, buying goes through verifyDeliveryAddress with its
     * code instead of straight to confirmation.
     */
    private ProvinceUtil.RegionBean mProvince;
    private ProvinceUtil.RegionBean mCity;
    private ProvinceUtil.RegionBean mDistrict;
    /**
     * Set when the user taps the area row before the region data exists, so that the parse
     * callback opens the picker instead of applying the device location.
     */
    private boolean showPicker = false;
    /**
     * Names from the location service; showLocation matches them as substrings of the region
     * names.
     */
    private String locProvince;
    private String locCity;
    private String locDistrict;
    private CouponPopupWindow popupCoupon;
    private ProductCouponElement mProductCouponElement;
    private GetCouponElement mGetCouponElement;
    private VerifyDeliveryAddressElement mVerifyDeliveryAddressElement;
    /**
     * Coupon taken from the tag of the tapped popup item; getCoupon sends its coupon id.
     */
    private CouponInfo mCouponInfo;
    /**
     * Registered with the host activity by showView so that tab taps scroll this page.
     */
    private ProductDetailActivity.TabClickListener mTabClickListener;

    public ReservationDetailFragment() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mId stays null, and getProductDetail still sends it as the request
        // parameter.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mId = bundle.getString("key_product_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initView, which touches them. initData then creates the request
        // elements before getProductDetail uses the detail element.
        View view = inflater.inflate(R.layout.fragment_reservation_detail, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView; the handler is the empty onEvent method.
        EventBus.getDefault().register(this);
        initView();
        initData();
        // The content stays hidden behind the loading state until the detail response arrives.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getProductDetail();
        return view;
    }



    @OnClick(R.id.iv_back)
    public void back() {
        getActivity().finish();
    }

    @OnClick(R.id.tv_refresh)
    public void reload() {
        // Skips the tap while a load is in flight so that two detail requests never run at once.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getProductDetail();
    }

    @OnClick(R.id.tv_spec)
    public void selectSpec() {
        // ResubmitUtil.isRepeatClick debounces rapid taps; the same guard precedes each click
        // action here.
        if (ResubmitUtil.isRepeatClick())
            return;
        showSpecWindow();
    }

    @OnClick(R.id.tv_area)
    public void selectArea() {
        if (ResubmitUtil.isRepeatClick())
            return;
        // If the region data is already parsed, the picker opens at once. Otherwise showPicker
        // tells the parse callback to open it, and the loading dialog is dismissed in both onNext
        // and onError.
        if (mProvinceBean != null && !mProvinceBean.isEmpty()) {
            showAddressPicker();
        } else {
            showPicker = true;
            showLoadingDialog();
            getProvinceData();
        }
    }

    @OnClick(R.id.btn_coupon)
    public void selectCoupon() {
        if (ResubmitUtil.isRepeatClick())
            return;
        // false means the response opens the coupon popup; getCoupon passes true to refresh the
        // open popup instead.
        getCouponList(false);
    }

    @OnClick(R.id.tv_offered)
    public void buy() {
        if (ResubmitUtil.isRepeatClick())
            return;
        // Buying starts from the same spec dialog as the spec row; the order is placed from the
        // dialog's own buy button.
        showSpecWindow();
    }

    @OnClick(R.id.id_company)
    public void company() {
        if (ResubmitUtil.isRepeatClick())
            return;
        // Opens the company page with the company id from the loaded detail under
        // "key_company_id".
        Intent intent = new Intent(getContext(), CompanyDetailActivity.class);
        intent.putExtra("key_company_id", mDetailInfo.getCompanyId());
        startActivity(intent);
    }


    private void initView() {

        // setFlags replaces every paint flag, so anti-aliasing is set again together with the
        // strike-through.
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线

        popupWindow = new ReservationSpecPopupWindow(getContext());
        popupWindow.setAddTrolleyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick())
                    return;
                // Records the chosen count in mBuyNum, which showSpecWindow later hands back to
                // the dialog.
                mBuyNum = popupWindow.getBuyNum();
                int specIndex = popupWindow.getSpecIndex();
            }
        });


        popupWindow.setBuyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick())
                    return;
                // The count and spec index are stored on mDetailInfo because getShopOrder reads
                // them from there when building the order.
                mBuyNum = popupWindow.getBuyNum();
                int specIndex = popupWindow.getSpecIndex();
                mDetailInfo.setPickNum(mBuyNum);
                mDetailInfo.setSpecIndex(specIndex);
                // Without a selected region the popup closes and confirmation opens at once; with
                // one, delivery to that province is checked first.
                if (mProvince == null) {
                    popupWindow.dismiss();
                    buyProduct();
                } else {
                    verifyDeliveryAddress();
                }

            }
        });

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (ResubmitUtil.isRepeatClick())
                    return;
                // The viewer only opens when there is at least one image.
                if (images != null && images.size() > 0) {
                    String mData = null;
                    // mData starts as null so that the first URL gets no leading comma; every
                    // later URL is appended after a comma.
                    for (int i = 0; i < images.size(); i++) {
                        if (mData == null) {
                            mData = images.get(i) == null ? "" : images.get(i);
                        } else {
                            mData = mData + "," + (images.get(i) == null ? "" : images.get(i));
                        }
                    }
                    // Image URLs are joined with commas, and null entries become empty strings so
                    // positions stay aligned. For example, ["a", null, "b"] gives "a,,b". The
                    // viewer gets the banner position.
                    ViewLargerImageHelper.viewLargerImage(getContext(), mData, position, true);
                }
            }
        });


        // Created once; showSpecWindow refreshes its detail and count before each show.
        popupDialogFragment = new ReservationSpecDialogFragment();
        popupDialogFragment.setBuyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick())
                    return;
                // Same flow as the popup listener: the dialog's count and spec are saved on
                // mDetailInfo for getShopOrder.
                mBuyNum = popupDialogFragment.getBuyNum();
                int specIndex = popupDialogFragment.getSpecIndex();
                mDetailInfo.setPickNum(mBuyNum);
                mDetailInfo.setSpecIndex(specIndex);
                // With no region the dialog closes here; with a region it stays open until
                // verifyDeliveryAddress gets a success response, and it stays open on failure.
                if (mProvince == null) {
                    popupDialogFragment.dismiss();
                    buyProduct();
                } else {
                    verifyDeliveryAddress();
                }

            }
        });

        // One coupon popup is reused for both the first listing and the refresh after a coupon is
        // claimed.
        popupCoupon = new CouponPopupWindow(getContext());
        popupCoupon.setGainListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                // A tapped item without a CouponInfo tag sends no request.
                mCouponInfo = (CouponInfo) v.getTag();
                if (mCouponInfo != null) {
                    getCoupon();
                }
            }
        });


        // Scroll offsets go to the host activity; the cast throws ClassCastException if the host
        // is not ReservationDetailActivity.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                ((ReservationDetailActivity)getActivity()).onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });

        // JavaScript is enabled for the description HTML, and the zoom buttons are hidden.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //允许加载混合内容
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Tab position 1 or 2 with offset 0 scrolls to the very bottom; every other pair scrolls
        // to the given offset. For example, (1, 0) calls fullScroll down, (1, 350) goes to y 350,
        // and (0, 0) goes to the top.
        mTabClickListener = new ProductDetailActivity.TabClickListener() {
            @Override
            public void onTabClick(int position, int offset) {
                if (position == 1 && offset == 0) {
                    //滚动到底部
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                } else if (position == 2 && offset == 0) {
                    //滚动到底部
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                } else {
                    scrollView.scrollTo(0, offset);
                }
            }
        };
    }

    private void initData() {
        // Must run before getProductDetail. onDestroyView passes each request element to
        // cancelPendingRequests.
        mCompositeSubscription = new CompositeDisposable();
        mProductDetailElement = new ReservationDetailElement();
        mVerifyDeliveryAddressElement = new VerifyDeliveryAddressElement();
        mProductCouponElement = new ProductCouponElement();
        mGetCouponElement = new GetCouponElement();
    }

    /**
     * Builds the single-shop, single-product list that buyProduct sends to the confirmation
     * screen; the list is empty when no detail is loaded.
     */
    private List<ShopOrderInfo> getShopOrder() {
        List<ShopOrderInfo> list = new ArrayList<>();
        if (mDetailInfo != null) {
            ShopOrderInfo shopOrderInfo = new ShopOrderInfo();
            shopOrderInfo.setCompanyId(mDetailInfo.getCompanyId());
            shopOrderInfo.setCompanyName(mDetailInfo.getCompanyName());
            shopOrderInfo.setProductList(new ArrayList<ShopOrderInfo.ShopProductInfo>());
            shopOrderInfo.setIsInvoice(mDetailInfo.getIsInvoice());
            // The order is marked as having coupons when the detail lists at least one coupon
            // text.
            shopOrderInfo.setHasCoupon(mDetailInfo.getCouponList() != null && mDetailInfo.getCouponList().size() > 0);
            // The product type string is always "5" for this page.
            shopOrderInfo.setProductType("5");
            ShopOrderInfo.ShopProductInfo spi = new ShopOrderInfo.ShopProductInfo();
            spi.setId(mDetailInfo.getId());//商品ID
            spi.setProductName(mDetailInfo.getName());
            spi.setProductImage(mDetailInfo.getProductImage());
            spi.setProductImageList(mDetailInfo.getProductImageList());
            spi.setPrice(mDetailInfo.getPrice());
            spi.setOriginalPrice(mDetailInfo.getOriginalPrice());
            spi.setLabel(mDetailInfo.getLabel());
            // Spec fields are copied only when the stored index is below the spec list size. For
            // example, with 2 specs and index 2 the product carries no spec id, name or price.
            if (mDetailInfo.getProductSpecInfo() != null && mDetailInfo.getSpecIndex() < mDetailInfo.getProductSpecInfo().size()) {
                ProductDetailInfo.ProductSpecInfo specInfo = mDetailInfo.getProductSpecInfo().get(mDetailInfo.getSpecIndex());
                if (specInfo != null) {
                    spi.setSpecId(specInfo.getId());
                    spi.setSpecName(specInfo.getSpecName());
                    spi.setSpecImage(specInfo.getSpecImage());
                    spi.setSpecImageList(specInfo.getSpecImageList());
                    spi.setSpecPrice(specInfo.getPrice());
                    spi.setLowestNum(specInfo.getLowestNum());
                    spi.setUnit(specInfo.getUnit());
                    spi.setOwnerPrice(specInfo.getOwnerPrice());
                }
            }
            shopOrderInfo.getProductList().add(spi);
            // The count is set after the product is added; the list holds the same object, so the
            // order still carries it.
            spi.setPickNum(mDetailInfo.getPickNum());
            list.add(shopOrderInfo);
        }
        return list;
    }

    /**
     * Copies the reservation date scope and the morning and afternoon time windows; returns null
     * when no detail is loaded.
     */
    private ReservationTimeInfo getReservationTime() {
        ReservationTimeInfo info = null;
        if (mDetailInfo != null) {
            info = new ReservationTimeInfo(0);
            info.setDataScopeVal(mDetailInfo.getDataScopeVal());
            info.setForenoonStartTime(mDetailInfo.getForenoonStartTime());
            info.setForenoonEndTime(mDetailInfo.getForenoonEndTime());
            info.setAfternoonStartTime(mDetailInfo.getAfternoonStartTime());
            info.setAfternoonEndTime(mDetailInfo.getAfternoonEndTime());
        }
        return info;
    }


    private void getProductDetail() {
        // mProductDetailElement carries the product id and also serves as the request's cancel
        // key.
        mProductDetailElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mProductDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null parse result shows the empty state, and the content stays hidden.
                mDetailInfo = mProductDetailElement.parseResponse(response);
                if (mDetailInfo != null) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    showView(mDetailInfo);
                    // Posts the description HTML on EventBus with event code 7 for other
                    // subscribers.
                    EventBus.getDefault().post(new EventUtil(7, mDetailInfo.getReservationImagetextInfo()));
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failure message appears in the load state view, from which tv_refresh
                // retries through reload.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getActivity()));
            }
        }));
    }

    private void verifyDeliveryAddress() {
        // Requires mProvince to be non-null; both buy listeners call this only in that case.
        // Company id and province code are sent.
        showLoadingDialog();
        mVerifyDeliveryAddressElement.setParams(mDetailInfo.getCompanyId(), mProvince.getCode());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mVerifyDeliveryAddressElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any success response counts as deliverable: the body is not parsed, the dialog
                // closes and confirmation opens. Errors keep the dialog open and report through
                // VolleyErrorHelper.
                dissmissLoadingDialog();
                popupDialogFragment.dismiss();
                buyProduct();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, getActivity());
            }
        }));
    }

    /**
     * isRefresh true updates the open popup in place after a claim; false shows the popup with the
     * new list.
     */
    private void getCouponList(final boolean isRefresh) {
        showLoadingDialog();
        mProductCouponElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mProductCouponElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                List<CouponInfo> list = mProductCouponElement.parseResponse(response);
                if (isRefresh) {
                    popupCoupon.refresh(list);
                } else {
                    showCouponWindow(list);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, getActivity());
            }
        }));
    }

    private void getCoupon() {
        showLoadingDialog();
        // Requires mCouponInfo, which the gain listener sets before calling this.
        mGetCouponElement.setParams(mCouponInfo.getCouponId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetCouponElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // On success the loading dialog stays up, because getCouponList shows it again and
                // dismisses it when the refreshed list arrives.
                ToastUtil.showToast(getContext(), "领取成功");
                getCouponList(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, getActivity());
            }
        }));
    }


    /**
     * The parameter shadows the field; the only caller passes the field itself.
     */
    private void showView(ReservationDetailInfo mDetailInfo) {
        if (mDetailInfo != null) {

            // Entries that are null or have an empty URL are skipped, so the banner and the click
            // handler use the same list.
            images = new ArrayList<>();
            if (mDetailInfo.getSelectionImageList() != null && mDetailInfo.getSelectionImageList().size() > 0) {
                for (int i = 0; i < mDetailInfo.getSelectionImageList().size(); i++) {
                    ImageInfo imageInfo = mDetailInfo.getSelectionImageList().get(i);
                    if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                        images.add(imageInfo.getUrl());
                    }
                }
            }
            // The banner auto-plays with a 5000 ms delay; onResume and onStop start and stop that
            // playback.
            banner.setBannerStyle(0);
            banner.setImageLoader(new GlideImageLoader());
            banner.isAutoPlay(true);
            banner.setDelayTime(5000);
            banner.setIndicatorGravity(6);
            banner.setImages(images);
            banner.start();

            tv_name.setText(mDetailInfo.getName());

            // Labels are joined with "·". For example, ["A", "B", "C"] gives "A·B·C"; no labels
            // give an empty string, and the summary row is hidden.
            String label = "";
            if (mDetailInfo.getLabel() != null && !mDetailInfo.getLabel().isEmpty()) {
                for (int i = 0; i < mDetailInfo.getLabel().size(); i++) {
                    if (i != 0) {
                        label = label + "·";
                    }
                    label = label + mDetailInfo.getLabel().get(i);
                }
            }
            if (TextUtils.isEmpty(label)) {
                VisibleUtil.gone(tv_summary);
            } else {
                VisibleUtil.visible(tv_summary);
                tv_summary.setText(label);
            }

            // The price is formatted with 2 passed as the digit count, and "/unit" is appended
            // only when the unit is non-empty.
            String price = PriceFormatUtil.formatPrice(mDetailInfo.getPrice(), 2);
            if (!TextUtils.isEmpty(mDetailInfo.getUnit())) {
                price += "/";
                price += mDetailInfo.getUnit();
            }
            tv_price.setText(price);

            // The original price is blanked when it is empty or exactly the string "0"; any other
            // string, such as "0.00", is formatted and shown.
            if (TextUtils.isEmpty(mDetailInfo.getOriginalPrice()) || "0".equals(mDetailInfo.getOriginalPrice())) {
                tv_original_price.setText("");
            } else {
                tv_original_price.setText("原价¥" + PriceFormatUtil.formatPrice(mDetailInfo.getOriginalPrice(), 2));
            }

            // The owner price follows the same empty-or-"0" rule, and the formatted value is
            // placed into the label through String.format.
            if (TextUtils.isEmpty(mDetailInfo.getOwnerPrice()) || "0".equals(mDetailInfo.getOwnerPrice())) {
                tv_owner_price.setText("");
            } else {
                tv_owner_price.setText(String.format("业主价¥%s",PriceFormatUtil.formatPrice(mDetailInfo.getOwnerPrice(), 2)));
            }

            // The first spec is shown as the default; the row is blank when there are no specs.
            if (mDetailInfo.getProductSpecInfo() != null && mDetailInfo.getProductSpecInfo().size() > 0) {
                mCurrentSpecInfo = mDetailInfo.getProductSpecInfo().get(0);
                if (mCurrentSpecInfo != null) {
                    tv_spec.setText(mCurrentSpecInfo.getSpecName());
                }
            } else {
                tv_spec.setText("");
            }

            // The area row starts empty and is filled later by showLocation or by the picker.
            String locationStr = "";
            tv_area.setText(locationStr);
            tv_inventory.setText(mDetailInfo.getStockNum());
            String headImageUrl = null;
            // Only the first logo image is used.
            if (mDetailInfo.getLogoImgList() != null && mDetailInfo.getLogoImgList().size() > 0) {
                ImageInfo imageInfo = mDetailInfo.getLogoImgList().get(0);
                if (imageInfo != null) {
                    headImageUrl = imageInfo.getUrl();
                }
            }
            // Without a URL the placeholder drawable itself is drawn. Both branches center-crop
            // and round every corner by 5 dp.
            if (TextUtils.isEmpty(headImageUrl)) {
                Glide.with(getContext())
                        .load(R.drawable.pic_image_placeholder)
                        .bitmapTransform(new CenterCrop(getContext()), new RoundedCornersTransformation(getContext(), DimenUtil.dp2px(getContext(), 5), 0, RoundedCornersTransformation.CornerType.ALL))
                        .into(iv_company);
            } else {
                Glide.with(getContext())
                        .load(headImageUrl)
                        .placeholder(R.drawable.pic_image_placeholder)
                        .error(R.drawable.pic_image_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .bitmapTransform(new CenterCrop(getContext()), new RoundedCornersTransformation(getContext(), DimenUtil.dp2px(getContext(), 5), 0, RoundedCornersTransformation.CornerType.ALL))
                        .into(iv_company);
            }

            tv_company.setText(mDetailInfo.getCompanyName());
            // The coupon block shows when at least one coupon text exists, one label per coupon up
            // to three.
            if (mDetailInfo.getCouponList() != null && mDetailInfo.getCouponList().size() > 0) {
                VisibleUtil.visible(v_coupon);
                for (int i = 0; i < tv_coupons.length; i++) {
                    if (i < mDetailInfo.getCouponList().size()) {
                        VisibleUtil.visible(tv_coupons[i]);
                        tv_coupons[i].setText(mDetailInfo.getCouponList().get(i));
                    } else {
                        VisibleUtil.gone(tv_coupons[i]);
                    }
                }
            } else {
                VisibleUtil.gone(v_coupon);
            }

            // isStock other than "1" disables the button as out of stock. Otherwise isBuy equal to
            // "1" disables it as over the purchase limit, and any other value enables reservation.
            if (!"1".equals(mDetailInfo.getIsStock())) {
                btn_offered.setEnabled(false);
                btn_offered.setText("无库存，缺货中");
            } else {
                if ("1".equals(mDetailInfo.getIsBuy())) {
                    btn_offered.setEnabled(false);
                    btn_offered.setText("达到购买上限");
                } else {
                    btn_offered.setEnabled(true);
                    btn_offered.setText("立即预约");
                }
            }


            // The HTML is rewritten by ProductInfoFragment.getNewContent and loaded with a null
            // base URL; an empty description hides the web view.
            if (!TextUtils.isEmpty(mDetailInfo.getReservationImagetextInfo())) {
                VisibleUtil.visible(webView);
                webView.loadDataWithBaseURL(null, ProductInfoFragment.getNewContent(mDetailInfo.getReservationImagetextInfo()), "text/html", "UTF-8", null);
            }else {
                VisibleUtil.gone(webView);
            }

            // Asks for fine location after every successful load; getLocation runs only if
            // permission is granted.
            getLocationPermission();



            // Waits 100 ms so the web view's top is read after the new content has been laid out.
            // The guard returns early if the fragment lost its view or activity in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() == null || getActivity() == null) {
                        return;
                    }
                    ((ReservationDetailActivity)getActivity()).setItemPosition(0,webView.getTop());
                }
            },100);


            ((ReservationDetailActivity)getActivity()).registerTabClickListener(mTabClickListener);

        }
    }

    private void showSpecWindow() {
        // The dialog gets the current detail and count before being shown under the
        // "reservationSpec" tag in the child fragment manager.
        popupDialogFragment.setDetailInfo(mDetailInfo, mBuyNum);
        popupDialogFragment.show(getChildFragmentManager(), "reservationSpec");
    }


    private void getProvinceData() {
        // The asset is parsed on an IO thread and delivered on the main thread. Parse exceptions
        // go to onError unless the stream is disposed, and onComplete is never emitted.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<ProvinceUtil.ProvinceBean>() {
            @Override
            public void subscribe(ObservableEmitter<ProvinceUtil.ProvinceBean> emitter) throws Exception {
                try {
                    emitter.onNext(ProvinceUtil.parseXML(getActivity().getAssets().open("province_data.xml")));
                } catch (Exception e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomerObserver<ProvinceUtil.ProvinceBean>() {

                    @Override
                    public void onError(Throwable e) {
                        // A parse failure only hides the loading dialog; showPicker keeps its
                        // value.
                        dissmissLoadingDialog();
                    }

                    @Override
                    public void onNext(ProvinceUtil.ProvinceBean bean) {
                        dissmissLoadingDialog();
                        mProvinceBean = bean;
                        // After a successful parse, a pending user request opens the picker;
                        // otherwise the data arrived for a location fix, and showLocation applies
                        // it.
                        if (mProvinceBean != null && !mProvinceBean.isEmpty()) {
                            if (showPicker) {
                                showPicker = false;
                                showAddressPicker();
                            } else {
                                showLocation();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Tracked so that onDestroyView can clear it if the fragment goes away mid-parse.
        mCompositeSubscription.add(disposable);
    }

    private void showAddressPicker() {
        // The three selected indices index the parallel lists: province options1, city
        // options1/options2, district options1/options2/options3.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                mProvince = mProvinceBean.getProvinceList().get(options1);
                // Each selection also changes mProvince, so later buys check delivery to that
                // province.
                mCity = mProvinceBean.getCityList().get(options1).get(options2);
                mDistrict = mProvinceBean.getDistrictList().get(options1).get(options2).get(options3);
                // When the province and city names match, the province is left out. For example,
                // province "X", city "X" and district "Y" show as "X Y".
                if (mProvince.getName().equals(mCity.getName())) {
                    tv_area.setText(mCity.getName() + " " + mDistrict.getName());
                } else {
                    tv_area.setText(mProvince.getName() + " " + mCity.getName() + " " + mDistrict.getName());
                }
            }
        }).setSubmitText("完成")//确定按钮文字
                .setCancelText(" ")//取消按钮文字
                .setTitleText("选择地点")//标题
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.normal_font_color))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.normal_font_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.normal_font_color))//取消按钮文字颜色
                .setContentTextSize(16)
                .setOutSideCancelable(true)//点击外部dismiss default true
                .build();

        // Passes the same three parallel lists, so the picker's indices match the lookups in the
        // select callback.
        pvOptions.setPicker(mProvinceBean.getProvinceList(), mProvinceBean.getCityList(), mProvinceBean.getDistrictList());
        pvOptions.show();
    }

    private void getLocationPermission() {
        // Uses request code 1001. onRequestPermissionsResult and onActivityResult forward their
        // results to PermissionsUtil so that this callback fires.
        PermissionsUtil.getPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1001, false, new PermissionsUtil.PermissionsResultCallback() {
            @Override
            public void onPermissionGranted(int requestCode, boolean permissionGranted, String[] neverAskPermissions) {
                if (permissionGranted) {
                    getLocation();
                }
            }
        });
    }

    private void getLocation() {
        // A fix is used only if it succeeded and has non-null province, city and district names.
        LocationUtils.getInstance().startLocation(getContext(), new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(boolean isSuccessful, String province, String city, String district, double latitude, double longitude) {
                LogUtil.e("LOCATION", "onlocation:" + isSuccessful + "," + province + "," + city + "," + district + "," + latitude + "," + longitude);
                if (isSuccessful && province != null && city != null && district != null) {
                    locProvince = province;
                    locCity = city;
                    locDistrict = district;
                    // If the region data is still missing, it is parsed first; with showPicker
                    // false, its onNext then calls showLocation.
                    if (mProvinceBean != null && !mProvinceBean.isEmpty()) {
                        showLocation();
                    } else {
                        getProvinceData();
                    }
                }
            }
        });
    }

    /**
     * Picks the first province whose name contains the located province name, then in that
     * province the first city containing the located city name, then in that city the first
     * district containing the located district name.
     */
    private void showLocation() {
        if (mProvinceBean != null && !mProvinceBean.isEmpty()) {
            boolean found = false;
            for (int i = 0; i < mProvinceBean.getProvinceList().size(); i++) {
                ProvinceUtil.RegionBean bean = mProvinceBean.getProvinceList().get(i);
                if (bean != null && !TextUtils.isEmpty(bean.getName()) && bean.getName().contains(locProvince)) {
                    // mProvince is set as soon as the province matches, even if no city matches
                    // later, and that alone routes buying through delivery verification.
                    mProvince = bean;
                    for (int j = 0; j < mProvinceBean.getCityList().get(i).size(); j++) {
                        ProvinceUtil.RegionBean regionBean = mProvinceBean.getCityList().get(i).get(j);
                        if (regionBean != null && !TextUtils.isEmpty(regionBean.getName()) && regionBean.getName().contains(locCity)) {
                            mCity = regionBean;
                            boolean foundDistrict = false;
                            for (int k = 0; k < mProvinceBean.getDistrictList().get(i).get(j).size(); k++) {
                                ProvinceUtil.RegionBean districtBean = mProvinceBean.getDistrictList().get(i).get(j).get(k);
                                if (districtBean != null && !TextUtils.isEmpty(districtBean.getName()) && districtBean.getName().contains(locDistrict)) {
                                    mDistrict = districtBean;
                                    foundDistrict = true;
                                    break;
                                }
                            }
                            // When no district name matches, the city's first district is used.
                            if (!foundDistrict) {
                                mDistrict = mProvinceBean.getDistrictList().get(i).get(j).get(0);
                            }
                            found = true;
                            break;
                        }
                    }
                    // The search stops at the first matching province whether or not a city was
                    // found.
                    break;
                }
            }
            // The area text changes only when a city matched, with the same rule for equal
            // province and city names as the picker.
            if (found) {
                if (mProvince.getName().equals(mCity.getName())) {
                    tv_area.setText(mCity.getName() + " " + mDistrict.getName());
                } else {
                    tv_area.setText(mProvince.getName() + " " + mCity.getName() + " " + mDistrict.getName());
                }
            }
        }
    }

    private void buyProduct() {
        Intent intent = new Intent(getContext(), ReservationConfirmOrderActivity.class);
        // getShopOrder returns an ArrayList, which is Serializable. The reservation time goes
        // along, and may be null.
        intent.putExtra("key_shop_order", (Serializable) getShopOrder());
        intent.putExtra("key_reservation_time", getReservationTime());
        // Request code 119 lets onActivityResult close this screen after a confirmed order.
        startActivityForResult(intent, 119);
    }

    private void showCouponWindow(List<CouponInfo> list) {
        // The popup appears at the bottom of the root view, and its list is set after it is shown.
        popupCoupon.showAtLocation(vRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupCoupon.setCouponList(list);
        // The dismiss listener is set again on each show; it restores full opacity and removes the
        // dim flag.
        popupCoupon.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                attributes.alpha = 1f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(attributes);
            }
        });
        // Dims the host window to alpha 0.4 while the popup is open.
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = 0.4f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(attributes);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner playback resumes with the fragment and stops in onStop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so that PermissionsUtil can handle results of its own requests.
        PermissionsUtil.onActivityResult(requestCode, resultCode, data);
        // A successful confirmation passes RESULT_OK to this activity's caller and closes the
        // detail screen.
        if (requestCode == 119 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null if the view was never created.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        // Drops any in-flight responses so that their callbacks do not touch the destroyed views.
        VolleyUtil.getInstance().cancelPendingRequests(mProductDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mVerifyDeliveryAddressElement);
        VolleyUtil.getInstance().cancelPendingRequests(mProductCouponElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetCouponElement);
        if (mCompositeSubscription != null) {
            // clear disposes the province subscription but leaves the container usable.
            mCompositeSubscription.clear();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that the PermissionsUtil callback in getLocationPermission receives the
        // grant result.
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Event handler for this fragment's EventBus registration; it ignores every event it receives.
     */
    public void onEvent(EventUtil event){

    }

}
