/*
 * Shows one group-buy product and lets the user order it. The detail is loaded by the id from the
 * fragment arguments, and showView then fills the banner, prices, group status, buyer avatars, up
 * to two comments, the company card and an HTML description. Buy and spec taps lead, through an
 * optional delivery check, to a spec and quantity popup, and its buy button opens
 * ConfirmOrderActivity. The chosen region is shared state, set either by a three-level address
 * picker or by matching the device location against province data parsed from an asset file. The
 * host activity must be a GrouponDetailActivity, because scroll events, section positions and the
 * tab listener are passed to it by cast.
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
import android.widget.RatingBar;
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
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.image.ViewLargerImageHelper;
import com.qualelin.client.kinclient.shop.CompanyDetailActivity;
import com.qualelin.client.kinclient.shop.ConfirmOrderActivity;
import com.qualelin.client.kinclient.shop.GrouponDetailActivity;
import com.qualelin.client.kinclient.shop.ProductCommentActivity;
import com.qualelin.client.kinclient.shop.ProductDetailActivity;
import com.qualelin.client.kinclient.shop.TrolleyListActivity;
import com.qualelin.client.kinclient.shop.data.GrouponDetailInfo;
import com.qualelin.client.kinclient.shop.data.ProductCommentInfo;
import com.qualelin.client.kinclient.shop.data.ProductDetailInfo;
import com.qualelin.client.kinclient.shop.data.ShopOrderInfo;
import com.qualelin.client.kinclient.shop.download.GrouponDetailElement;
import com.qualelin.client.kinclient.shop.popup.GrouponProductSpecPopupWindow;
import com.qualelin.client.kinclient.utils.CustomerObserver;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.qualelin.location.LocationUtils;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.DimenUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.PermissionsUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.ProvinceUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.circleimageview.CircularImageView;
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

public class GrouponDetailFragment extends BaseFragment {

    /**
     * Shows the loading, empty or failed state until a detail response arrives, and is then hidden
     * in favour of mUiContainer.
     */
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.id_root)
    View vRootView;

    @BindView(R.id.id_scroll)
    NestedScrollView scrollView;

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.tv_begtime)
    TextView tv_begtime;

    @BindView(R.id.tv_group_num)
    TextView tv_group_num;

    @BindView(R.id.tv_deadline)
    TextView tv_deadline;

    /**
     * Bound by the tv_offered id but typed as Button; showView sets its label, enabled state and
     * visibility from the group status.
     */
    @BindView(R.id.tv_offered)
    Button btn_offered;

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

    @BindView(R.id.tv_single_price)
    TextView tv_single_price;

    @BindView(R.id.tv_offered_num)
    TextView tv_offered_num;

    @BindView(R.id.id_buyer_comment)
    View vBuyerComment;

    @BindView(R.id.tv_company)
    TextView tv_company;

    @BindView(R.id.iv_company)
    ImageView iv_company;

    /**
     * Three buyer avatar slots; showView makes as many visible as the sales count, up to three.
     */
    @BindViews({R.id.iv_pic10, R.id.iv_pic20, R.id.iv_pic30})
    CircularImageView[] ivSalesPics;

    /**
     * Image slots for the first buyer comment, filled from its image list; each visible slot opens
     * a larger view when tapped.
     */
    @BindViews({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    ImageView[] ivPics;

    /**
     * The same three image slots for the second buyer comment.
     */
    @BindViews({R.id.iv_pic11, R.id.iv_pic21, R.id.iv_pic31})
    ImageView[] ivSecondPics;

    @BindView(R.id.iv_headpic)
    CircularImageView iv_buyer_headpic;

    @BindView(R.id.tv_buyer)
    TextView tv_buyer;

    @BindView(R.id.tv_comment)
    TextView tv_buyer_comment;

    @BindView(R.id.rating_grade)
    RatingBar rating_buyer_grade;

    @BindView(R.id.tv_comment1)
    TextView tv_buyer_comment1;

    @BindView(R.id.rating_grade1)
    RatingBar rating_buyer_grade1;

    @BindView(R.id.id_photo)
    View vPic;

    @BindView(R.id.id_photo0)
    View vSalesPics;

    @BindView(R.id.id_comment)
    View vComment;

    @BindView(R.id.id_photo1)
    View vSecondPics;

    @BindView(R.id.id_comment1)
    View vComment1;

    @BindView(R.id.iv_headpic1)
    CircularImageView iv_buyer_headpic1;

    @BindView(R.id.tv_buyer1)
    TextView tv_buyer1;

    @BindView(R.id.webView)
    WebView webView;

    /**
     * Product id read from the "key_product_id" argument; null when no arguments were given. It is
     * sent with the detail request and handed to the comment list screen.
     */
    private String mId;

    /**
     * Request element for the detail call; onDestroyView also passes it to cancelPendingRequests
     * to drop a pending detail request.
     */
    private GrouponDetailElement mGrouponDetailElement;

    private VerifyDeliveryAddressElement mVerifyDeliveryAddressElement;

    /**
     * Last parsed detail, null until the first successful response and replaced on each reload.
     * The buy, company and delivery paths read it directly, so they need the detail to have
     * loaded.
     */
    private GrouponDetailInfo mDetailInfo;

    private GrouponProductSpecPopupWindow popupWindow;

    /**
     * Quantity last chosen in the spec popup. It starts at 1 and is handed back to the popup each
     * time it opens, so the choice carries over between openings.
     */
    private int mBuyNum = 1;

    private Unbinder mUnbinder;

    /**
     * Holds the province parsing subscription so onDestroyView can dispose it.
     */
    private CompositeDisposable mCompositeSubscription;

    /**
     * Spec shown in tv_spec: the first spec after loading, then the entry at the index the popup
     * reports on dismiss.
     */
    private ProductDetailInfo.ProductSpecInfo mCurrentSpecInfo;

    /**
     * Banner image URLs from the last showView call, with null or empty entries left out; the
     * large image viewer is built from the same list.
     */
    private List<String> images;

    /**
     * Scroll handler for the host's tabs; created in initView and registered with the activity in
     * showView.
     */
    private ProductDetailActivity.TabClickListener mTabClickListener;

    public GrouponDetailFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mId = bundle.getString("key_product_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_groupon_detail, container, false);
        // Binding has to happen before initView, which configures the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        // Paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        initView();
        // initData creates the request elements, so it must run before getGrouponDetail uses them.
        initData();
        // Start in the loading state; the detail response listener swaps in the content container.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getGrouponDetail();
        return view;
    }

    @OnClick(R.id.iv_back)
    public void back() {
        getActivity().finish();
    }

    @OnClick(R.id.iv_trolley)
    public void trolley() {
        // Repeated taps are dropped through ResubmitUtil, as in the other click handlers below
        // except back.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        startActivity(new Intent(getContext(), TrolleyListActivity.class));
    }

    @OnClick(R.id.tv_btn_reload)
    public void reload() {
        // A tap while a request is already loading is ignored, so reload does not start a second
        // detail request.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getGrouponDetail();
    }

    @OnClick(R.id.layout_spec)
    public void selectSpec() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // With no province chosen the popup opens at once. Once a province is set, by the picker
        // or by location matching, delivery to it is checked first, and the popup opens only if
        // that request succeeds.
        if (mProvince == null) {
            showSpecWindow();
        } else {
            verifyDeliveryAddress();
        }
    }

    @OnClick(R.id.layout_area)
    public void selectArea() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Province data is parsed lazily. showPicker tells the parse callback to open the picker
        // instead of applying the device location.
        if (mProvinceBean == null || mProvinceBean.isEmpty()) {
            showPicker = true;
            showLoadingDialog();
            getProvinceData();
        } else {
            showAddressPicker();
        }
    }

    @OnClick(R.id.id_all)
    public void allComment() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(getContext(), ProductCommentActivity.class);
        intent.putExtra("key_product_id", mId);
        startActivity(intent);
    }

    @OnClick(R.id.tv_bottom_buy)
    public void buy() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Same flow as selectSpec; the order itself starts from the popup's buy button.
        if (mProvince == null) {
            showSpecWindow();
        } else {
            verifyDeliveryAddress();
        }
    }

    @OnClick(R.id.layout_items_company)
    public void company() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(getContext(), CompanyDetailActivity.class);
        // Reads the company id from the loaded detail, so this needs mDetailInfo to be set.
        intent.putExtra("key_company_id", mDetailInfo.getCompanyId());
        startActivity(intent);
    }

    private void initView() {
        // setFlags replaces every paint flag at once, so anti-aliasing is set again alongside the
        // strike-through on the single-purchase price.
        tv_original_price.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
        // One popup instance per created view, reused by every showSpecWindow call.
        popupWindow = new GrouponProductSpecPopupWindow(getContext());
        // The popup's add-to-trolley button only copies the popup quantity into mBuyNum.
        popupWindow.setAddTrolleyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                mBuyNum = popupWindow.getBuyNum();
                popupWindow.getSpecIndex();
            }
        });
        popupWindow.setBuyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                // dismiss runs the dismiss listener set in showSpecWindow, which restores the
                // window alpha and updates tv_spec. The quantity and spec index are then read
                // again here for the order.
                popupWindow.dismiss();

                mBuyNum = popupWindow.getBuyNum();
                final int specIndex = popupWindow.getSpecIndex();

                // The choices go into mDetailInfo because getShopOrder builds the order from it.
                mDetailInfo.setPickNum(mBuyNum);
                mDetailInfo.setSpecIndex(specIndex);
                Intent intent = new Intent(getContext(), ConfirmOrderActivity.class);
                // The cast works because getShopOrder returns an ArrayList. The order has one shop
                // with one product.
                intent.putExtra("key_shop_order", (Serializable) getShopOrder());
                intent.putExtra("key_is_groupon", true);
                intent.putExtra("key_product_type", mDetailInfo.getProductType());
                // Request code 119 is matched in onActivityResult, which closes this screen when
                // the confirmation returns RESULT_OK.
                startActivityForResult(intent, 119);
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                if (images == null || images.size() <= 0) {
                    return;
                }
                // Joins the banner URLs with commas, writing a null entry as empty. For example
                // [a, b, c] gives "a,b,c" and [a, null] gives "a,". This joined string and the
                // tapped position go to the viewer.
                String urls = null;
                for (int i = 0; i < images.size(); i++) {
                    if (urls == null) {
                        urls = images.get(i) == null ? "" : images.get(i);
                    } else {
                        urls = urls + "," + (images.get(i) == null ? "" : images.get(i));
                    }
                }
                // The viewer's start index is the banner position.
                ViewLargerImageHelper.viewLargerImage(getContext(), urls, position, true);
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                ((GrouponDetailActivity)getActivity()).onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });

        WebSettings settings = webView.getSettings();
        // JavaScript is enabled for the HTML description that showView loads into this view.
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);   // 是否显示缩放按钮，默认false

        // setMixedContentMode exists only from API 21 on, hence the version check; the mode lets
        // an https page load http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        
        // For tab index 1 or 2 with position 0 the scroll view jumps to its bottom; every other
        // case scrolls to the given vertical offset.
        mTabClickListener = new ProductDetailActivity.TabClickListener() {
            @Override
            public void onTabClick(int index, int position) {
                if (index == 1 && position == 0) {
                    scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                } else if (index == 2 && position == 0) {
                    scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                } else {
                    scrollView.scrollTo(0, position);
                }
            }
        };
    }

    private void initData() {
        // Created again with each view, because onDestroyView disposes it and a disposed
        // CompositeDisposable refuses new members.
        mCompositeSubscription = new CompositeDisposable();
        mGrouponDetailElement = new GrouponDetailElement();
        mVerifyDeliveryAddressElement = new VerifyDeliveryAddressElement();
    }

    /**
     * Builds the order list from mDetailInfo. The list is empty when no detail has loaded;
     * otherwise it holds one ShopOrderInfo with a single product carrying the chosen quantity.
     */
    private List<ShopOrderInfo> getShopOrder() {
        List<ShopOrderInfo> list = new ArrayList<>();
        if (mDetailInfo != null) {
            ShopOrderInfo shopOrderInfo = new ShopOrderInfo();
            shopOrderInfo.setCompanyId(mDetailInfo.getCompanyId());
            shopOrderInfo.setCompanyName(mDetailInfo.getCompanyName());
            shopOrderInfo.setProductList(new ArrayList<ShopOrderInfo.ShopProductInfo>());
            shopOrderInfo.setIsInvoice(mDetailInfo.getIsInvoice());
            shopOrderInfo.setProductType(mDetailInfo.getProductType());
            ShopOrderInfo.ShopProductInfo productInfo = new ShopOrderInfo.ShopProductInfo();
            productInfo.setId(mDetailInfo.getId());
            productInfo.setProductName(mDetailInfo.getProductName());
            productInfo.setProductImage(mDetailInfo.getProductImage());
            productInfo.setProductImageList(mDetailInfo.getProductImageList());
            productInfo.setPrice(mDetailInfo.getPrice());
            productInfo.setOriginalPrice(mDetailInfo.getOriginalPrice());
            productInfo.setLabel(mDetailInfo.getLabel());
            // Spec fields are copied only when the stored spec index falls inside the spec list;
            // this includes the validity type, validity value and use count, which go on the shop
            // entry. For example, with two specs, index 1 copies the second spec and index 2
            // copies none, leaving the product without a spec.
            if (mDetailInfo.getProductSpecInfo() != null && mDetailInfo.getSpecIndex() < mDetailInfo.getProductSpecInfo().size()) {
                ProductDetailInfo.ProductSpecInfo specInfo = mDetailInfo.getProductSpecInfo().get(mDetailInfo.getSpecIndex());
                if (specInfo != null) {
                    productInfo.setSpecId(specInfo.getId());
                    productInfo.setSpecName(specInfo.getSpecName());
                    productInfo.setSpecImage(specInfo.getSpecImage());
                    productInfo.setSpecImageList(specInfo.getSpecImageList());
                    productInfo.setSpecPrice(specInfo.getPrice());
                    productInfo.setLowestNum(specInfo.getLowestNum());
                    productInfo.setUnit(specInfo.getUnit());
                    productInfo.setOwnerPrice(specInfo.getOwnerPrice());

                    shopOrderInfo.setValidType(specInfo.getValidType());
                    shopOrderInfo.setValidValue(specInfo.getValidValue());
                    shopOrderInfo.setUseCount(specInfo.getUseCount());
                }
            }
            productInfo.setPickNum(mDetailInfo.getPickNum());
            shopOrderInfo.getProductList().add(productInfo);
            list.add(shopOrderInfo);
        }
        return list;
    }

    private void getGrouponDetail() {
        // The same element is reused for every request; only its params are reset here.
        mGrouponDetailElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGrouponDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A parse result of null is shown as the empty state, not as a failure.
                mDetailInfo = mGrouponDetailElement.parseResponse(response);
                if (mDetailInfo != null) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    showView(mDetailInfo);
                    // Posts the HTML description on EventBus with event code 7 for other
                    // subscribers.
                    EventBus.getDefault().post(new EventUtil(7, mDetailInfo.getProductImagetextInfo()));
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error text from VolleyErrorHelper is shown in the load state view, whose
                // reload button calls reload.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getActivity()));
            }
        }));
    }

    /**
     * Asks whether the company delivers to the chosen province code. Any successful response opens
     * the popup without reading its body. The method needs both mDetailInfo and mProvince to be
     * set.
     */
    private void verifyDeliveryAddress() {
        showLoadingDialog();
        mVerifyDeliveryAddressElement.setParams(mDetailInfo.getCompanyId(), mProvince.getCode());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mVerifyDeliveryAddressElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The loading dialog is closed on both the success and the error path.
                dissmissLoadingDialog();
                showSpecWindow();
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
     * Fills every section from info after each successful load, so each section hides or clears
     * views it may have shown for an earlier result.
     */
    private void showView(GrouponDetailInfo info) {
        if (info == null) {
            return;
        }
        // Only entries with a non-empty URL reach the banner, so a banner position indexes this
        // list directly.
        images = new ArrayList<>();
        if (info.getSelectionImageList() != null && info.getSelectionImageList().size() > 0) {
            for (int i = 0; i < info.getSelectionImageList().size(); i++) {
                ImageInfo cur = info.getSelectionImageList().get(i);
                if (cur != null && !TextUtils.isEmpty(cur.getUrl())) {
                    images.add(cur.getUrl());
                }
            }
        }
        banner.setBannerStyle(0);
        banner.setImageLoader(new GlideImageLoader());
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(6);
        banner.setImages(images);
        // The banner is reconfigured and restarted on every load with the filtered list.
        banner.start();
        // The single-purchase label is built from the original price, not from the group price.
        tv_single_price.setText("¥" + PriceFormatUtil.formatPrice(info.getOriginalPrice(), 2) + "单购");
        tv_group_num.setText(info.getGroupbuyNum() + "份成团");
        tv_deadline.setText("结束时间：" + info.getEndTime());

        VisibleUtil.visible(btn_offered);
        // Group status "2" hides the start time and enables the button. "1" and "3" show the start
        // time and disable the button, each with its own label. Any other value hides both the
        // start time and the button.
        if ("2".equals(info.getGroupStatus())) {
            VisibleUtil.gone(tv_begtime);
            btn_offered.setText("立即参团");
            btn_offered.setEnabled(true);
        } else if ("1".equals(info.getGroupStatus())) {
            VisibleUtil.visible(tv_begtime);
            tv_begtime.setText("开始时间：" + info.getBegTime());
            btn_offered.setText("未开始");
            btn_offered.setEnabled(false);
        } else if ("3".equals(info.getGroupStatus())) {
            VisibleUtil.visible(tv_begtime);
            tv_begtime.setText("开始时间：" + info.getBegTime());
            btn_offered.setText("已结束");
            btn_offered.setEnabled(false);
        } else {
            VisibleUtil.gone(tv_begtime);
            VisibleUtil.gone(btn_offered);
        }

        tv_name.setText(info.getProductName());
        // Labels are joined with a middle dot: ["a", "b", "c"] gives "a·b·c". An empty result
        // hides tv_summary.
        String labelStr = "";
        if (info.getLabel() != null && !info.getLabel().isEmpty()) {
            for (int i = 0; i < info.getLabel().size(); i++) {
                if (i != 0) {
                    labelStr = labelStr + "·";
                }
                labelStr = labelStr + info.getLabel().get(i);
            }
        }
        if (TextUtils.isEmpty(labelStr)) {
            VisibleUtil.gone(tv_summary);
        } else {
            VisibleUtil.visible(tv_summary);
            tv_summary.setText(labelStr);
        }
        // The unit is appended after a slash when present, giving "<formatted price>/<unit>";
        // otherwise only the formatted price is shown.
        String price = PriceFormatUtil.formatPrice(info.getPrice(), 2);
        if (!TextUtils.isEmpty(info.getUnit())) {
            price = price + "/" + info.getUnit();
        }
        tv_price.setText(price);
        // An empty original price, or exactly "0", clears the text instead of showing a zero
        // price; the owner price below follows the same rule.
        if (TextUtils.isEmpty(info.getOriginalPrice()) || "0".equals(info.getOriginalPrice())) {
            tv_original_price.setText("");
        } else {
            tv_original_price.setText("单买价¥" + PriceFormatUtil.formatPrice(info.getOriginalPrice(), 2));
        }
        if (TextUtils.isEmpty(info.getOwnerPrice()) || "0".equals(info.getOwnerPrice())) {
            tv_owner_price.setText("");
        } else {
            tv_owner_price.setText(String.format("业主价¥%s", PriceFormatUtil.formatPrice(info.getOwnerPrice(), 2)));
        }
        // The first spec is preselected. If that entry is null, tv_spec keeps its previous text.
        if (info.getProductSpecInfo() != null && info.getProductSpecInfo().size() > 0) {
            mCurrentSpecInfo = info.getProductSpecInfo().get(0);
            if (mCurrentSpecInfo != null) {
                tv_spec.setText(mCurrentSpecInfo.getSpecName());
            }
        } else {
            tv_spec.setText("");
        }
        // The area is cleared on each load; showLocation or the picker fill it in later.
        tv_area.setText("");

        // The sales string is converted to an int once per check. For example, a count of 2 shows
        // avatar slots 0 and 1 and hides slot 2, while a count of 5 shows all three.
        if (PriceFormatUtil.convertInt(info.getSales()) <= 0) {
            VisibleUtil.gone(vSalesPics);
        } else {
            VisibleUtil.visible(vSalesPics);
            for(int i = 0; i < ivSalesPics.length; i++) {
                if (PriceFormatUtil.convertInt(info.getSales()) > i) {
                    VisibleUtil.visible(ivSalesPics[i]);
                } else {
                    VisibleUtil.gone(ivSalesPics[i]);
                    continue;
                }
                boolean hasImage = false;
                if (info.getImgList() != null && i < info.getImgList().size()) {
                    ImageInfo cur = info.getImgList().get(i);
                    if (cur != null && !TextUtils.isEmpty(cur.getUrl())) {
                        GlideUtil.loadImage(this, cur.getUrl(), ivSalesPics[i], R.drawable.pic_headpic_male);
                        hasImage = true;
                    }
                }
                // A visible slot whose image entry is missing or has no URL gets an empty string,
                // with the default avatar drawable as placeholder.
                if (!hasImage) {
                    GlideUtil.loadImage(this, "", ivSalesPics[i], R.drawable.pic_headpic_male);
                }
            }
        }
        // The raw sales string is shown here, unconverted.
        tv_offered_num.setText("已有" + info.getSales() + "人参团");
        
        if (info.getUserCommentList() == null || info.getUserCommentList().size() == 0) {
            VisibleUtil.gone(vBuyerComment);
        } else {
            VisibleUtil.visible(vBuyerComment);
        }

        // Hidden first and shown again only when the first comment entry is non-null, so a reload
        // with fewer comments leaves no stale comment behind.
        VisibleUtil.gone(vComment);
        if (info.getUserCommentList() != null && info.getUserCommentList().size() > 0) {
            ProductCommentInfo curComment = info.getUserCommentList().get(0);
            if (curComment != null) {
                VisibleUtil.visible(vComment);
                // If the profile photo list has entries but the first has no URL, nothing is
                // loaded and the avatar keeps whatever image it showed before.
                if (curComment.getProfilePhotoList() != null && curComment.getProfilePhotoList().size() > 0) {
                    ImageInfo photo = curComment.getProfilePhotoList().get(0);
                    if (photo != null && !TextUtils.isEmpty(photo.getUrl())) {
                        GlideUtil.loadImage(this, photo.getUrl(), iv_buyer_headpic, R.drawable.pic_headpic_male);
                    }
                } else {
                    GlideUtil.loadImage(this, "", iv_buyer_headpic, R.drawable.pic_headpic_male);
                }
                tv_buyer.setText(curComment.getNickName());
                tv_buyer_comment.setText(curComment.getDescription());
                // The appraisal value is converted to an int before it becomes the star rating.
                rating_buyer_grade.setRating(PriceFormatUtil.convertInt(curComment.getAppraisalVal()));
                if (curComment.getImgUrlList() == null || curComment.getImgUrlList().size() == 0) {
                    VisibleUtil.gone(vPic);
                } else {
                    VisibleUtil.visible(vPic);
                    // A new helper is made for each comment; every visible image slot gets a tap
                    // listener for its own URL.
                    ViewLargerImageHelper viewLargerImageHelper = new ViewLargerImageHelper(getContext());
                    // Slot i is shown only when entry i exists and has a URL; all other slots are
                    // hidden. For example, two images show slots 0 and 1 and hide slot 2.
                    for(int i = 0; i < ivPics.length; i++) {
                        if (i < curComment.getImgUrlList().size()) {
                            ImageInfo cur = curComment.getImgUrlList().get(i);
                            if (cur != null && !TextUtils.isEmpty(cur.getUrl())) {
                                VisibleUtil.visible(ivPics[i]);
                                GlideUtil.loadImage(this, cur.getUrl(), ivPics[i], R.drawable.pic_image_placeholder);
                                viewLargerImageHelper.addImageClickListener(ivPics[i], cur.getUrl());
                                continue;
                            }
                        }
                        VisibleUtil.gone(ivPics[i]);
                    }
                }
            }
        }

        // The second comment mirrors the first using the views suffixed with 1, and needs at least
        // two entries in the list.
        VisibleUtil.gone(vComment1);
        if (info.getUserCommentList() != null && info.getUserCommentList().size() > 1) {
            ProductCommentInfo curComment = info.getUserCommentList().get(1);
            if (curComment != null) {
                VisibleUtil.visible(vComment1);
                if (curComment.getProfilePhotoList() != null && curComment.getProfilePhotoList().size() > 0) {
                    ImageInfo photo = curComment.getProfilePhotoList().get(0);
                    if (photo != null && !TextUtils.isEmpty(photo.getUrl())) {
                        GlideUtil.loadImage(this, photo.getUrl(), iv_buyer_headpic1, R.drawable.pic_headpic_male);
                    }
                } else {
                    GlideUtil.loadImage(this, "", iv_buyer_headpic1, R.drawable.pic_headpic_male);
                }
                tv_buyer1.setText(curComment.getNickName());
                tv_buyer_comment1.setText(curComment.getDescription());
                rating_buyer_grade1.setRating(PriceFormatUtil.convertInt(curComment.getAppraisalVal()));
                if (curComment.getImgUrlList() == null || curComment.getImgUrlList().size() == 0) {
                    VisibleUtil.gone(vSecondPics);
                } else {
                    VisibleUtil.visible(vSecondPics);
                    ViewLargerImageHelper viewLargerImageHelper = new ViewLargerImageHelper(getContext());
                    for(int i = 0; i < ivSecondPics.length; i++) {
                        if (i < curComment.getImgUrlList().size()) {
                            ImageInfo cur = curComment.getImgUrlList().get(i);
                            if (cur != null && !TextUtils.isEmpty(cur.getUrl())) {
                                VisibleUtil.visible(ivSecondPics[i]);
                                GlideUtil.loadImage(this, cur.getUrl(), ivSecondPics[i], R.drawable.pic_image_placeholder);
                                viewLargerImageHelper.addImageClickListener(ivSecondPics[i], cur.getUrl());
                                continue;
                            }
                        }
                        VisibleUtil.gone(ivSecondPics[i]);
                    }
                }
            }
        }

        // The logo is the first entry of the logo image list; a missing entry or URL leaves
        // companyLogo empty.
        String companyLogo = null;
        if (info.getLogoImgList() != null && info.getLogoImgList().size() > 0) {
            ImageInfo logoimg = info.getLogoImgList().get(0);
            if (logoimg != null) {
                companyLogo = logoimg.getUrl();
            }
        }

        // Without a logo the placeholder is drawn with the same center crop and 5 dp rounded
        // corners as a real logo.
        if (TextUtils.isEmpty(companyLogo)) {
            Glide.with(getContext())
                    .load(R.drawable.pic_image_placeholder)
                    .bitmapTransform(
                            new CenterCrop(getContext()),
                            new RoundedCornersTransformation(getContext(), DimenUtil.dp2px(getContext(), 5), 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(iv_company);
        } else {
            Glide.with(getContext())
                    .load(companyLogo)
                    .placeholder(R.drawable.pic_image_placeholder)
                    .error(R.drawable.pic_image_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(
                            new CenterCrop(getContext()),
                            new RoundedCornersTransformation(getContext(), DimenUtil.dp2px(getContext(), 5), 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(iv_company);
        }
        tv_company.setText(info.getCompanyName());

        // The description HTML is passed through ProductInfoFragment.getNewContent and loaded with
        // a null base URL. An empty description hides the web view.
        if (!TextUtils.isEmpty(info.getProductImagetextInfo())) {
            VisibleUtil.visible(webView);
            webView.loadDataWithBaseURL(null, ProductInfoFragment.getNewContent(info.getProductImagetextInfo()), "text/html", "UTF-8", null);
        } else {
            VisibleUtil.gone(webView);
        }

        // Location is requested after each load; a successful fix can set the region through
        // showLocation.
        getLocationPermission();

        // The section tops are read 100 ms later, after the new content has been laid out; the
        // guard skips this if the view or activity is gone by then. The tab listener is then
        // registered with the host, which must be a GrouponDetailActivity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getView() == null || getActivity() == null) {
                    return;
                }
                ((GrouponDetailActivity)getActivity()).setItemPosition(vBuyerComment.getTop(), webView.getTop());
            }
        }, 100);
        ((GrouponDetailActivity)getActivity()).registerTabClickListener(mTabClickListener);
    }

    /**
     * Fills the popup with the current detail and quantity, shows it at the bottom of the root
     * view, and dims the window until the popup is dismissed.
     */
    private void showSpecWindow() {
        popupWindow.setDetailInfo(mDetailInfo, mBuyNum);
        popupWindow.showAtLocation(vRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Set again on every show, replacing the previous listener.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 设置屏幕透明度
                WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(layoutParams);

                // Any dismissal, not only through buy, copies the quantity and spec choice back.
                // An index outside the spec list leaves tv_spec unchanged.
                mBuyNum = popupWindow.getBuyNum();
                int index = popupWindow.getSpecIndex();
                if (mDetailInfo != null && mDetailInfo.getProductSpecInfo() != null && index < mDetailInfo.getProductSpecInfo().size()) {
                    mCurrentSpecInfo = mDetailInfo.getProductSpecInfo().get(index);
                    if (mCurrentSpecInfo != null) {
                        tv_spec.setText(mCurrentSpecInfo.getSpecName());
                    }
                }
            }
        });
        // 设置屏幕透明度
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = 0.4f; // 0.0 - 1.0
        // The dim flag and the 0.4 alpha are both undone in onDismiss.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(layoutParams);
    }

    /**
     * True only from an area tap until the parse callback runs; it makes that callback open the
     * picker instead of calling showLocation.
     */
    private boolean showPicker = false;

    /**
     * Parsed region tree. The province list is indexed by province, the city list by province then
     * city, and the district list by province, city and district, all in parallel.
     */
    private ProvinceUtil.ProvinceBean mProvinceBean;

    /**
     * Chosen province. Once it is non-null, buy and spec taps go through verifyDeliveryAddress.
     */
    private ProvinceUtil.RegionBean mProvince;

    private ProvinceUtil.RegionBean mCity;

    private ProvinceUtil.RegionBean mDistrict;

    /**
     * Parses the asset XML on the io scheduler and delivers the result on the main thread. A parse
     * error only closes the loading dialog.
     */
    private void getProvinceData() {
        Disposable subsrcibe = Observable.create(new ObservableOnSubscribe<ProvinceUtil.ProvinceBean>() {
            @Override
            public void subscribe(ObservableEmitter<ProvinceUtil.ProvinceBean> emitter) throws Exception {
                try {
                    ProvinceUtil.ProvinceBean bean = ProvinceUtil.parseXML(getActivity().getAssets().open("province_data.xml"));
                    emitter.onNext(bean);
                } catch (Exception e) {
                    // The error is emitted only while the subscription is still active.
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
                        dissmissLoadingDialog();
                    }

                    @Override
                    public void onNext(ProvinceUtil.ProvinceBean bean) {
                        dissmissLoadingDialog();
                        mProvinceBean = bean;
                        // Null or empty data leaves the picker closed and the location unapplied.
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
        mCompositeSubscription.add(subsrcibe);
    }

    private void showAddressPicker() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mProvince = mProvinceBean.getProvinceList().get(options1);
                // The three picker indices select from the parallel lists, so options2 indexes the
                // cities of province options1, and options3 the districts of that city.
                mCity = mProvinceBean.getCityList().get(options1).get(options2);
                mDistrict = mProvinceBean.getDistrictList().get(options1).get(options2).get(options3);
                // When province and city share a name, only city and district are shown. For
                // example, province "A", city "A" and district "B" give "A B"; otherwise all three
                // names are shown.
                if (mProvince.getName().equals(mCity.getName())) {
                    tv_area.setText(mCity.getName() + " " + mDistrict.getName());
                } else {
                    tv_area.setText(mProvince.getName() + " " + mCity.getName() + " " + mDistrict.getName());
                }
            }
        })
                .setSubmitText("完成")//确定按钮文字
                .setCancelText(" ")//取消按钮文字
                .setTitleText("选择地点")//标题
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.normal_font_color))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.normal_font_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.normal_font_color))//取消按钮文字颜色
                .setContentTextSize(16)
                .setOutSideCancelable(true)
                .build();

        //三级联动效果
        pvOptions.setPicker(mProvinceBean.getProvinceList(), mProvinceBean.getCityList(), mProvinceBean.getDistrictList());
        pvOptions.show();
    }

    /**
     * Names from the last successful location fix; showLocation matches them against the region
     * tree by substring.
     */
    private String locProvince;
    private String locCity;
    private String locDistrict;

    private void getLocationPermission() {
        // Requests fine location with request code 1001. Results reach PermissionsUtil through the
        // forwarding in onActivityResult and onRequestPermissionsResult, and only a grant starts a
        // location fix.
        PermissionsUtil.getPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1001, false, new PermissionsUtil.PermissionsResultCallback() {
            @Override
            public void onPermissionGranted(int requestCode, boolean isGranted, String[] deniedPermissions) {
                if (isGranted) {
                    getLocation();
                }
            }
        });
    }

    private void getLocation() {
        LocationUtils.getInstance().startLocation(getContext(), new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(boolean success, String province, String city, String district, double latitude, double longitude) {
                LogUtil.e("LOCATION", "onlocation:" + success + "," + province + "," + city + "," + district + "," + latitude + "," + longitude);
                // A failed fix, or one missing any of the three names, is ignored.
                if (success && province != null && city != null && district != null) {
                    locProvince = province;
                    locCity = city;
                    locDistrict = district;
                    // If the region data is not loaded yet it is parsed first; with showPicker
                    // false the parse callback then calls showLocation.
                    if (mProvinceBean == null || mProvinceBean.isEmpty()) {
                        getProvinceData();
                    } else {
                        showLocation();
                    }
                }
            }
        });
    }

    /**
     * Matches the located names by containment: the first province whose name contains
     * locProvince, then the first city under it containing locCity, then a district. For example,
     * a located city "X" matches a city entry named "X City".
     */
    private void showLocation() {
        if (mProvinceBean == null || mProvinceBean.isEmpty()) {
            return;
        }
        boolean hasCity = false;
        for(int i = 0; i < mProvinceBean.getProvinceList().size(); i++) {
            ProvinceUtil.RegionBean item = mProvinceBean.getProvinceList().get(i);
            // Only the first matching province is searched, and the outer loop stops there whether
            // or not a city matched. mProvince is set here even when no city matches, and tv_area
            // then stays unchanged.
            if (item != null && !TextUtils.isEmpty(item.getName()) && item.getName().contains(locProvince)) {
                mProvince = item;
                for(int j = 0; j < mProvinceBean.getCityList().get(i).size(); j++) {
                    item = mProvinceBean.getCityList().get(i).get(j);
                    if (item != null && !TextUtils.isEmpty(item.getName()) && item.getName().contains(locCity)) {
                        mCity = item;
                        boolean hasDistrict = false;
                        for(int k = 0; k < mProvinceBean.getDistrictList().get(i).get(j).size(); k++) {
                            item = mProvinceBean.getDistrictList().get(i).get(j).get(k);
                            if (item != null && !TextUtils.isEmpty(item.getName()) && item.getName().contains(locDistrict)) {
                                mDistrict = item;
                                hasDistrict = true;
                                break;
                            }
                        }
                        // no matching district: fall back to the first one of the city
                        if (!hasDistrict) {
                            // When no district name matches, the city's first district is used.
                            mDistrict = mProvinceBean.getDistrictList().get(i).get(j).get(0);
                        }
                        hasCity = true;
                        break;
                    }
                }
                break;
            }
        }
        if (hasCity) {
            // Uses the same display rule as the picker: when the province and city names are
            // equal, the province name is left out.
            if (mProvince.getName().equals(mCity.getName())) {
                tv_area.setText(mCity.getName() + " " + mDistrict.getName());
            } else {
                tv_area.setText(mProvince.getName() + " " + mCity.getName() + " " + mDistrict.getName());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so PermissionsUtil can finish permission flows that return through an activity
        // result.
        PermissionsUtil.onActivityResult(requestCode, resultCode, data);
        // Request code 119 returning RESULT_OK means the order was confirmed; the host then closes
        // with RESULT_OK as well.
        if (requestCode == 119 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            // Releases the ButterKnife bindings made in onCreateView.
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        // Pending detail and delivery requests are cancelled, so their listeners do not touch
        // views after unbinding.
        VolleyUtil.getInstance().cancelPendingRequests(mGrouponDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mVerifyDeliveryAddressElement);
        if (mCompositeSubscription != null) {
            // Stops any province parsing still running.
            mCompositeSubscription.dispose();
        }
    }
    
    /**
     * The onEvent method that the EventBus register call in onCreateView looks up by name; its
     * body ignores every event.
     */
    public void onEvent(EventUtil eventUtil) {
        
    }

}
