/*
 * Shows one points-redeemable product, loaded by the id passed in the fragment arguments, and
 * hands it to an order-confirmation screen. onCreateView binds the views, creates the request
 * elements and starts the detail request, whose response fills the banner, labels, price and
 * redeem button and then asks for location permission. The located names and the area picker both
 * resolve against province data parsed from an asset XML off the main thread, and both set
 * mProvince, mCity and mDistrict. Buying first checks the chosen province with the server when one
 * is set, then opens the confirm activity; when that activity returns RESULT_OK, the host activity
 * finishes with RESULT_OK.
 */
package com.qualelin.client.kinclient.integral.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.address.downlaod.VerifyDeliveryAddressElement;
import com.qualelin.client.kinclient.banner.GlideImageLoader;
import com.qualelin.client.kinclient.base.BaseFragment;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.image.ViewLargerImageHelper;
import com.qualelin.client.kinclient.integral.IntegralConfirmOrderActivity;
import com.qualelin.client.kinclient.integral.data.IntegralProductDetailInfo;
import com.qualelin.client.kinclient.integral.download.IntegralProductDetailElement;
import com.qualelin.client.kinclient.shop.data.ShopOrderInfo;
import com.qualelin.client.kinclient.utils.CustomerObserver;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.qualelin.location.LocationUtils;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.PermissionsUtil;
import com.juize.tools.utils.ProvinceUtil;
import com.juize.tools.utils.ProvinceUtil.ProvinceBean;
import com.juize.tools.utils.ProvinceUtil.RegionBean;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Needs arguments holding "key_product_id"; without them mId stays null for every detail request.
 */
public class IntegralProductDetailFragment extends BaseFragment {

    /**
     * Covers the content area while the detail request runs, and shows the empty or failed state
     * when it ends.
     */
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.id_root)
    View vRootView;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_summary)
    TextView tv_summary;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    @BindView(R.id.tv_spec)
    TextView tv_spec;
    @BindView(R.id.tv_area)
    TextView tv_area;

    @BindView(R.id.btn_cash)
    Button btn_cash;

    private Unbinder mUnbinder; // butterknife

    /**
     * Product id read once in onCreate and reused by every retry in reload.
     */
    private String mId;

    /**
     * Null until a detail response parses; getShopOrder returns an empty list while it is null.
     */
    private IntegralProductDetailInfo mDetailInfo;

    /**
     * Holds the province-parsing subscription, so onDestroyView can dispose it before a late
     * result reaches unbound views.
     */
    private CompositeDisposable mCompositeSubscription;
    /**
     * Builds the detail request and is also the key handed to cancelPendingRequests in
     * onDestroyView.
     */
    private IntegralProductDetailElement mProductDetailElement;

    /**
     * URLs shown by the banner, rebuilt on each showView; the banner click handler indexes into
     * this same list by position.
     */
    private List<String> images;

    /**
     * 默认购买1件
     */
    private int mBuyNum = 1;

    /**
     * Parsed province tree; null or empty means not loaded yet, and both selectArea and
     * getLocation start a load in that case.
     */
    private ProvinceBean mProvinceBean;

    /**
     * Set when the user taps the area before the data is loaded, so onNext opens the picker
     * instead of applying the location; it is reset once the picker opens.
     */
    private boolean showPicker = false;

    private VerifyDeliveryAddressElement mVerifyDeliveryAddressElement;

    /**
     * Chosen region, set by the picker or by location matching; a non-null mProvince makes
     * verifyDeliveryAddress call the server first.
     */
    private RegionBean mProvince, mCity, mDistrict;

    /**
     * Last located names, set only when all three are non-null; showLocation uses them as
     * substrings to match.
     */
    private String locProvince;
    private String locCity;
    private String locDistrict;

    public IntegralProductDetailFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent, in which case mId remains null.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mId = bundle.getString("key_product_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_integral_product_detail, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);

        // initData must run before getProductDetail because it creates mProductDetailElement,
        // which getProductDetail needs.
        initView();
        initData();
        // Content stays hidden until a response parses, so partly filled views are never shown.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getProductDetail();
        return rootView;
    }

    @OnClick(R.id.btn_load_retry)
    public void reload() {
        // Ignores retry taps while a request is in flight, so only one detail request runs at a
        // time.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getProductDetail();
    }

    @OnClick(R.id.tv_area)
    public void selectArea() {
        // Debounced like the other click handlers through ResubmitUtil.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // On the first tap the XML loads asynchronously behind a loading dialog, and showPicker
        // tells onNext to open the picker once the data arrives.
        if (mProvinceBean == null || mProvinceBean.isEmpty()) {
            showPicker = true;
            showLoadingDialog();
            getProvinceData();
        } else {
            showAddressPicker();
        }
    }

    @OnClick(R.id.btn_cash)
    public void buy() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // A fixed quantity of one and a fixed company name are written into mDetailInfo here
        // because getShopOrder copies both into the order.
        mDetailInfo.setPickNum(1);
        mDetailInfo.setCompanyName("平台运营");
        verifyDeliveryAddress();
    }

    private void initView() {
        // 设置中划线并加清晰
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Opens a full-screen viewer over all banner images, starting at the tapped position.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                if (null != images && images.size() > 0) {
                    String imgs = null;
                    for (int i = 0; i < images.size(); i++) {
                        if (imgs == null) {
                            imgs = images.get(i) == null ? "" : images.get(i);
                        } else {
                            imgs += "," + (images.get(i) == null ? "" : images.get(i));
                        }
                    }
                    // Joins the image URLs into one comma-separated string, turning nulls into
                    // empty entries so positions stay aligned; for example ["a", "b"] becomes
                    // "a,b". The viewer is then given the banner position.
                    ViewLargerImageHelper.viewLargerImage(getContext(), imgs, position, true);
                }
            }
        });
    }

    private void initData() {
        // The disposable container and both request elements are created once per view and
        // released in onDestroyView.
        mCompositeSubscription = new CompositeDisposable();
        mProductDetailElement = new IntegralProductDetailElement();
        mVerifyDeliveryAddressElement = new VerifyDeliveryAddressElement();
    }

    /**
     * Builds a one-shop, one-product order from mDetailInfo. The product id also serves as the
     * spec id, the product image as the spec image, and the spec points value fills both the price
     * and the spec price. Original price and image lists are null, and the lowest number is "1".
     */
    private List<ShopOrderInfo> getShopOrder() {
        List<ShopOrderInfo> orderInfos = new ArrayList<>();
        if (null != mDetailInfo) {
            ShopOrderInfo shopOrderInfo = new ShopOrderInfo();
            shopOrderInfo.setCompanyId(mDetailInfo.getCompanyId());
            shopOrderInfo.setCompanyName(mDetailInfo.getCompanyName());
            shopOrderInfo.setProductList(new ArrayList<ShopOrderInfo.ShopProductInfo>());

            ShopOrderInfo.ShopProductInfo shopProduct = new ShopOrderInfo.ShopProductInfo();
            shopProduct.setId(mDetailInfo.getId());
            shopProduct.setProductName(mDetailInfo.getProductName());
            shopProduct.setProductImage(mDetailInfo.getProductImage());
            shopProduct.setProductImageList(null);
            shopProduct.setPrice(mDetailInfo.getSpecIntegral());
            shopProduct.setOriginalPrice(null);
            shopProduct.setLabel(mDetailInfo.getLabel());
            shopProduct.setSpecId(mDetailInfo.getId());
            shopProduct.setSpecName(mDetailInfo.getSpecName());
            shopProduct.setSpecImage(mDetailInfo.getProductImage());
            shopProduct.setSpecImageList(null);
            shopProduct.setSpecPrice(mDetailInfo.getSpecIntegral());
            shopProduct.setLowestNum("1");
            shopProduct.setUnit(mDetailInfo.getSpecUnit());
            shopProduct.setPickNum(mDetailInfo.getPickNum());

            shopOrderInfo.getProductList().add(shopProduct);
            orderInfos.add(shopOrderInfo);
        }
        return orderInfos;
    }

    /**
     * Asks for the product detail by mId through the shared Volley queue; both callbacks update
     * mLoadStateView.
     */
    private void getProductDetail() {
        mProductDetailElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mProductDetailElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // A null parse result counts as "no data" and shows the empty
                                // state, not a failure.
                                mDetailInfo = mProductDetailElement.parseResponse(response);
                                if (null != mDetailInfo) {
                                    VisibleUtil.gone(mLoadStateView);
                                    VisibleUtil.visible(mUiContainer);
                                    showView(mDetailInfo);
                                    // Posts the product's image-text info to the default EventBus,
                                    // tagged with 7.
                                    EventBus.getDefault().post(new EventUtil(7, mDetailInfo.getProductImagetextInfo()));
                                } else {
                                    mLoadStateView.loadEmpty();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Shows the error message in the load state view; its retry button
                                // calls reload.
                                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getActivity()));
                            }
                        }
                )
        );
    }

    private void verifyDeliveryAddress() {
        // With no region chosen, the server check is skipped and the order screen opens directly.
        if (null == mProvince) {
            buyProduct();
            return;
        }
        showLoadingDialog();
        // Sends the company id and the chosen province code behind a loading dialog.
        mVerifyDeliveryAddressElement.setParams(mDetailInfo.getCompanyId(), mProvince.getCode());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(
                        mVerifyDeliveryAddressElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Any successful response goes on to buyProduct; the body is not
                                // read.
                                dissmissLoadingDialog();
                                buyProduct();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On error the dialog closes, handleError reports the problem, and
                                // the order screen is not opened.
                                dissmissLoadingDialog();
                                VolleyErrorHelper.handleError(error, getActivity());
                            }
                        }
                )
        );
    }

    private void showView(IntegralProductDetailInfo productDetail) {
        if (null != productDetail) {

            // Null entries and empty URLs are dropped, so a selection of [null, "", "u1"] gives a
            // banner of just ["u1"].
            images = new ArrayList<>();
            if (productDetail.getSelectionImage() != null && productDetail.getSelectionImage().size() > 0) {
                for (int i = 0; i < productDetail.getSelectionImage().size(); i++) {
                    ImageInfo imgInfo = productDetail.getSelectionImage().get(i);
                    if (imgInfo != null && !TextUtils.isEmpty(imgInfo.getUrl())) {
                        images.add(imgInfo.getUrl());
                    }
                }
            }
            // No indicator, Glide loading, and auto-play every 5000 ms; onResume and onStop start
            // and stop the auto-play.
            banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
            banner.setImageLoader(new GlideImageLoader());
            banner.isAutoPlay(true);
            banner.setDelayTime(5000);
            banner.setIndicatorGravity(BannerConfig.CENTER);
            banner.setImages(images);
            banner.start();

            tv_name.setText(productDetail.getProductName());
            // Labels are joined with "·", so ["A", "B"] gives "A·B". The summary row is hidden
            // when the result is empty.
            String label = "";
            if (productDetail.getLabel() != null && !productDetail.getLabel().isEmpty()) {
                for (int i = 0; i < productDetail.getLabel().size(); i++) {
                    if (i != 0) {
                        label += "·";
                    }
                    label += productDetail.getLabel().get(i);
                }
            }
            if (TextUtils.isEmpty(label)) {
                VisibleUtil.gone(tv_summary);
            } else {
                VisibleUtil.visible(tv_summary);
                tv_summary.setText(label);
            }

            // Builds the points price with an optional unit, so 100 with the unit "box" gives
            // "100积分/box", and with no unit just "100积分".
            String integral = productDetail.getSpecIntegral() + "积分";
            if (!TextUtils.isEmpty(productDetail.getSpecUnit())) {
                integral += ("/" + productDetail.getSpecUnit());
            }
            tv_price.setText(integral);
            // The original price is cleared, and the area stays blank until location matching or
            // the picker fills it.
            tv_original_price.setText("");
            tv_spec.setText(productDetail.getSpecName());
            tv_area.setText("");

            // cashStatus "1" enables redeeming, "2" disables it with the exhausted text, and any
            // other value disables it while keeping the normal text.
            if ("1".equals(productDetail.getCashStatus())) {
                btn_cash.setEnabled(true);
                btn_cash.setText("立即兑换");
            } else if ("2".equals(productDetail.getCashStatus())) {
                btn_cash.setEnabled(false);
                btn_cash.setText("已兑完");
            } else {
                btn_cash.setEnabled(false);
                btn_cash.setText("立即兑换");
            }

            // Location is requested only after a detail has been shown.
            getLocationPermission();
        }
    }

    private void getProvinceData() {

        // Reads the asset on the io scheduler and delivers the result on the main thread, adding
        // the disposable to mCompositeSubscription.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<ProvinceBean>() {
            @Override
            public void subscribe(ObservableEmitter<ProvinceBean> e) {
                try {
                    InputStream is = getActivity().getAssets().open("province_data.xml");
                    // Emits the parsed tree once.
                    e.onNext(ProvinceUtil.parseXML(is));
                } catch (Exception ex) {
                    // Errors are forwarded only while still subscribed, since RxJava 2 sends
                    // errors emitted after disposal to its global handler instead.
                    if (!e.isDisposed()) {
                        e.onError(ex);
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomerObserver<ProvinceBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // A parse failure only closes the dialog; mProvinceBean stays unset, so
                        // the next tap tries again.
                        dissmissLoadingDialog();
                    }

                    @Override
                    public void onNext(ProvinceBean o) {
                        dissmissLoadingDialog();
                        // An empty result is still stored, but it counts as not loaded, so later
                        // calls reload it, and showPicker stays set.
                        mProvinceBean = o;
                        if (null != mProvinceBean) {
                            if (mProvinceBean.isEmpty()) {
                                return;
                            }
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
        mCompositeSubscription.add(disposable);
    }

    private void showAddressPicker() {
        // The three indices select from parallel lists: provinceList[o1], cityList[o1][o2] and
        // districtList[o1][o2][o3].
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mProvince = mProvinceBean.getProvinceList().get(options1);
                mCity = mProvinceBean.getCityList().get(options1).get(options2);
                mDistrict = mProvinceBean.getDistrictList().get(options1).get(options2).get(options3);
                // When the province and city names are equal, the name is not repeated, so "X X Y"
                // is shown as "X Y".
                if (mProvince.getName().equals(mCity.getName())) {
                    tv_area.setText(mCity.getName() + " " + mDistrict.getName());
                } else {
                    tv_area.setText(mProvince.getName() + " " + mCity.getName() + " " + mDistrict.getName());
                }
            }
        })
                .setSubmitText("完成")
                .setCancelText(" ")
                .setTitleText("选择地点")
                .setSubCalSize(16)
                .setTitleSize(18)
                .setTitleColor(getResources().getColor(R.color.normal_font_color))
                .setSubmitColor(getResources().getColor(R.color.normal_font_color))
                .setCancelColor(getResources().getColor(R.color.normal_font_color))
                .setContentTextSize(16)
                .setOutSideCancelable(true)
                .build();
        // Needs a loaded, non-empty mProvinceBean; both callers check this first.
        optionsPickerView.setPicker(mProvinceBean.getProvinceList(), mProvinceBean.getCityList(), mProvinceBean.getDistrictList());
        optionsPickerView.show();
    }

    // 获取地理位置权限
    private void getLocationPermission() {
        // Uses request code 1001. The results come back through onRequestPermissionsResult and
        // onActivityResult, which forward to PermissionsUtil.
        PermissionsUtil.getPermissions(IntegralProductDetailFragment.this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                1001, false, new PermissionsUtil.PermissionsResultCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode, boolean success, String[] permissions) {
                        // When permission is denied, nothing happens and the area stays blank.
                        if (success) {
                            getLocation();
                        }
                    }
                });
    }

    private void getLocation() {
        LocationUtils.getInstance().startLocation(getContext(), new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(boolean success, String province, String city, String district, double longitude, double latitude) {
                LogUtil.e("LOCATION", "onlocation:" + success + "," + province + "," + city + "," + district + "," + longitude + "," + latitude);
                // Only a full result is kept. If province data is still missing, it is loaded, and
                // onNext then calls showLocation unless a picker request is pending.
                if (success && province != null && city != null && district != null) {
                    locProvince = province;
                    locCity = city;
                    locDistrict = district;
                    if (mProvinceBean == null || mProvinceBean.isEmpty()) {
                        getProvinceData();
                    } else {
                        showLocation();
                    }
                }
            }
        });
    }

    private void showLocation() {
        // Without province data there is nothing to match against, so the located names wait until
        // the data is loaded.
        if (mProvinceBean == null || mProvinceBean.isEmpty()) {
            return;
        }
        boolean findCity = false, findDistrict = false;
        // Matches by containment, so a located "Guangdong" matches a region named "Guangdong
        // Province". The first matching province and the first matching city win.
        for (int pi = 0; pi < mProvinceBean.getProvinceList().size(); pi++) {
            RegionBean provinceInfo = mProvinceBean.getProvinceList().get(pi);
            if (null != provinceInfo && !TextUtils.isEmpty(provinceInfo.getName())) {
                if (provinceInfo.getName().contains(locProvince)) {
                    // mProvince is set on the province match alone, before any city is checked.
                    mProvince = provinceInfo;
                    findCity = false;
                    for (int ci = 0; ci < mProvinceBean.getCityList().get(pi).size(); ci++) {
                        RegionBean cityInfo = mProvinceBean.getCityList().get(pi).get(ci);
                        if (null != cityInfo && !TextUtils.isEmpty(cityInfo.getName())) {
                            if (cityInfo.getName().contains(locCity)) {
                                mCity = cityInfo;
                                findCity = true;
                                findDistrict = false;
                                for (int di = 0; di < mProvinceBean.getDistrictList().get(pi).get(ci).size(); di++) {
                                    RegionBean districtInfo = mProvinceBean.getDistrictList().get(pi).get(ci).get(di);
                                    if (null != districtInfo && !TextUtils.isEmpty(districtInfo.getName())) {
                                        if (districtInfo.getName().contains(locDistrict)) {
                                            mDistrict = districtInfo;
                                            findDistrict = true;
                                            break;
                                        }
                                    }
                                }
                                if (!findDistrict) {
                                    // 未匹配到区县时取第一个
                                    mDistrict = mProvinceBean.getDistrictList().get(pi).get(ci).get(0);
                                }
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }

        // When no city matched, the label is left unchanged and mCity and mDistrict keep their
        // earlier values.
        if (!findCity) {
            return;
        }
        if (mProvince.getName().equals(mCity.getName())) {
            tv_area.setText(mCity.getName() + " " + mDistrict.getName());
        } else {
            tv_area.setText(mProvince.getName() + " " + mCity.getName() + " " + mDistrict.getName());
        }
    }

    private void buyProduct() {
        Intent intent = new Intent(getContext(), IntegralConfirmOrderActivity.class);
        // getShopOrder returns an ArrayList, which is what makes the Serializable cast hold;
        // request code 119 is checked in onActivityResult.
        intent.putExtra("key_shop_order", (Serializable) getShopOrder());
        startActivityForResult(intent, 119);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play resumes each time the fragment comes back into view.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are forwarded to PermissionsUtil first, since its flows can also return through
        // activity results.
        PermissionsUtil.onActivityResult(requestCode, resultCode, intent);
        // A confirmed order closes this screen and passes RESULT_OK up to the caller.
        if (requestCode == 119 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinds the ButterKnife views first, so later callbacks find no bound views.
        if (null != mUnbinder) {
            mUnbinder.unbind();
        }
        // clear disposes the subscription but keeps the container usable if the view is created
        // again.
        mCompositeSubscription.clear();
        // Cancels both outstanding requests by their element keys, so no callback runs after the
        // view is gone.
        VolleyUtil.getInstance().cancelPendingRequests(mProductDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mVerifyDeliveryAddressElement);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission results so the callback registered in getLocationPermission
        // receives them.
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
