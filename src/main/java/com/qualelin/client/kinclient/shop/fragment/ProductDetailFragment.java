/*
 * Loads one product by the id passed in the fragment arguments, shows a loading state until the
 * detail request answers, then fills the page from the parsed ProductDetailInfo held in
 * mDetailInfo. Spec, quantity, cart and buy actions all go through one shared
 * ProductSpecPopupWindow. Its buy path writes the chosen quantity and spec index back into
 * mDetailInfo, optionally verifies delivery to the selected province, and then getShopOrder turns
 * mDetailInfo into the order list handed to ConfirmOrderActivity. The delivery area is set either
 * by the user in a province/city/district picker or from a location result matched against the
 * same parsed asset data, and a non-null mProvince is what makes the buy path verify delivery
 * first. Coupons are listed and claimed through a second popup, and onDestroyView cancels every
 * pending request and the RxJava work started here.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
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
import com.qualelin.client.kinclient.coupon.data.CouponInfo;
import com.qualelin.client.kinclient.coupon.download.GetCouponElement;
import com.qualelin.client.kinclient.coupon.download.ProductCouponElement;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.image.ViewLargerImageHelper;
import com.qualelin.client.kinclient.shop.CompanyDetailActivity;
import com.qualelin.client.kinclient.shop.ConfirmOrderActivity;
import com.qualelin.client.kinclient.shop.ProductCommentActivity;
import com.qualelin.client.kinclient.shop.ProductDetailActivity;
import com.qualelin.client.kinclient.shop.TrolleyListActivity;
import com.qualelin.client.kinclient.shop.data.CompanyDetailInfo;
import com.qualelin.client.kinclient.shop.data.ProductDetailInfo;
import com.qualelin.client.kinclient.shop.data.ShopOrderInfo;
import com.qualelin.client.kinclient.shop.download.ProductDetailElement;
import com.qualelin.client.kinclient.shop.download.TrolleyAddElement;
import com.qualelin.client.kinclient.shop.popup.CouponPopupWindow;
import com.qualelin.client.kinclient.shop.popup.ProductSpecPopupWindow;
import com.qualelin.client.kinclient.utils.CacheUtil;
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
import com.juize.tools.views.ToastUtil;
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

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 商品详情
 */
public class ProductDetailFragment extends BaseFragment {

    /**
     * Swapped against mUiContainer: it stays visible in a loading, empty or failed state until a
     * detail response parses to a non-null ProductDetailInfo.
     */
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.id_scroll)
    NestedScrollView scrollView;

    @BindView(R.id.iv_pic)
    ImageView iv_pic;

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.iv_trolley)
    ImageView iv_trolley;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_summary)
    TextView tv_summary;

    @BindView(R.id.tv_original_price)
    TextView tv_original_price;

    @BindView(R.id.tv_owner_price)
    TextView tv_owner_price;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.id_addr)
    View v_addr;

    @BindView(R.id.tv_spec)
    TextView tv_spec;

    @BindView(R.id.tv_area)
    TextView tv_area;

    @BindView(R.id.tv_type)
    TextView tv_type;

    @BindView(R.id.id_validity)
    View v_validity;

    @BindView(R.id.tv_validity_tag)
    TextView tv_validity_tag;

    @BindView(R.id.tv_validity)
    TextView tv_validity;

    @BindView(R.id.et_num)
    EditText et_num;

    @BindView(R.id.tv_inventory)
    TextView tv_inventory;

    @BindView(R.id.id_root)
    View vRootView;

    @BindView(R.id.iv_company)
    ImageView iv_company;

    @BindView(R.id.tv_company)
    TextView tv_company;

    /**
     * Three fixed coupon label slots; showView fills them in order from the coupon list and hides
     * unused ones, so a fourth or later coupon label is not shown.
     */
    @BindViews({R.id.tv_coupon1,R.id.tv_coupon2,R.id.tv_coupon3})
    TextView tv_coupons[];

    @BindView(R.id.id_comment)
    View vComment;

    @BindView(R.id.id_coupon)
    View v_coupon;

    @BindView(R.id.iv_headpic)
    CircularImageView iv_buyer_headpic;

    @BindView(R.id.tv_buyer)
    TextView tv_buyer;

    @BindView(R.id.tv_comment)
    TextView tv_buyer_comment;

    @BindView(R.id.iv_headpic1)
    CircularImageView iv_buyer_headpic1;

    @BindView(R.id.tv_buyer1)
    TextView tv_buyer1;

    @BindView(R.id.tv_comment1)
    TextView tv_buyer_comment1;

    @BindView(R.id.id_comment1)
    View vComment1;

    @BindView(R.id.rating_grade)
    RatingBar rating_buyer_grade;

    @BindView(R.id.id_photo)
    View vPic;

    /**
     * Image slots for the first buyer comment; at most three of its images are shown.
     */
    @BindViews({R.id.iv_pic1,R.id.iv_pic2,R.id.iv_pic3})
    ImageView ivPics[];

    @BindView(R.id.rating_grade1)
    RatingBar rating_buyer_grade1;

    @BindView(R.id.id_photo1)
    View vPic1;

    /**
     * Same three-slot layout as ivPics, used for the second buyer comment.
     */
    @BindViews({R.id.iv_pic11,R.id.iv_pic21,R.id.iv_pic31})
    ImageView ivPics1[];

    /**
     * Purchaser avatars; showView makes as many visible as the purchase count allows, capped at
     * three.
     */
    @BindViews({R.id.iv_avatar1,R.id.iv_avatar2,R.id.iv_avatar3})
    CircularImageView iv_avatars[];

    @BindView(R.id.id_avatar)
    View v_avatar;

    @BindView(R.id.id_buyer_comment)
    View vBuyerComment;

    @BindView(R.id.tv_buynum)
    TextView tv_buynum;

    @BindView(R.id.btn_trolley)
    Button btn_trolley;

    @BindView(R.id.btn_buy)
    Button btn_buy;

    /**
     * Shown disabled in place of the cart and buy buttons when the product is out of stock or the
     * purchase limit is reached; its text says which.
     */
    @BindView(R.id.tv_offered)
    Button btn_offered;

    /**
     * Renders the product's image-and-text description as HTML; hidden when that description is
     * empty.
     */
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Collects the province parsing subscription so onDestroyView can dispose it before the views
     * it touches are unbound.
     */
    private CompositeDisposable mCompositeSubscription;
    private Unbinder mUnbinder;

    /**
     * Builds the order payload for ConfirmOrderActivity as a list with zero or one ShopOrderInfo.
     * With mDetailInfo null the list is empty; otherwise it holds one shop entry with one product.
     * That product's quantity and spec come from pickNum and specIndex, which the popup's buy
     * listener writes into mDetailInfo just before buyProduct runs. hasCoupon is true only for a
     * non-empty coupon list.
     */
    private List<ShopOrderInfo> getShopOrder(){
        List<ShopOrderInfo> infoList = new ArrayList<>();
        if(mDetailInfo != null) {
            ShopOrderInfo shopOrderInfo = new ShopOrderInfo();
            shopOrderInfo.setCompanyId(mDetailInfo.getCompanyId());
            shopOrderInfo.setCompanyName(mDetailInfo.getCompanyName());
            shopOrderInfo.setProductList(new ArrayList<ShopOrderInfo.ShopProductInfo>());
            shopOrderInfo.setIsInvoice(mDetailInfo.getIsInvoice());
            shopOrderInfo.setHasCoupon(mDetailInfo.getCouponList() != null && mDetailInfo.getCouponList().size() > 0);
            shopOrderInfo.setProductType(mDetailInfo.getProductType());
            ShopOrderInfo.ShopProductInfo productInfo = new ShopOrderInfo.ShopProductInfo();
            productInfo.setId(mDetailInfo.getId());
            productInfo.setProductName(mDetailInfo.getProductName());
            productInfo.setProductImage(mDetailInfo.getProductImage());
            productInfo.setProductImageList(mDetailInfo.getProductImageList());
            productInfo.setPrice(mDetailInfo.getPrice());
            productInfo.setOriginalPrice(mDetailInfo.getOriginalPrice());
            productInfo.setLabel(mDetailInfo.getLabel());
            // Spec fields and the shop entry's validity fields are copied only when specIndex
            // points inside the spec list and that entry is non-null; for example, index 2 with
            // two specs leaves them all unset while name, price and images are still filled from
            // the product.
            if(mDetailInfo.getProductSpecInfo() != null && mDetailInfo.getSpecIndex() < mDetailInfo.getProductSpecInfo().size()){
                ProductDetailInfo.ProductSpecInfo specInfo = mDetailInfo.getProductSpecInfo().get(mDetailInfo.getSpecIndex());
                if(specInfo != null){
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
            // Set outside the spec check, so the quantity is carried even when no spec could be
            // resolved.
            productInfo.setPickNum(mDetailInfo.getPickNum());
            shopOrderInfo.getProductList().add(productInfo);
            infoList.add(shopOrderInfo);
        }
        return infoList;
    }

    /**
     * Each element holds the parameters for one request type and is also passed to
     * cancelPendingRequests in onDestroyView, so one instance per type is reused for every call;
     * all are created in initData.
     */
    private ProductDetailElement mProductDetailElement;
    private TrolleyAddElement mTrolleyAddElement;
    private VerifyDeliveryAddressElement mVerifyDeliveryAddressElement;
    private ProductCouponElement mProductCouponElement;
    private GetCouponElement mGetCouponElement;
    private String mId;
    /**
     * Null until the first detail response parses; the click handlers and popup listeners read it,
     * and the popup's buy listener changes its pickNum and specIndex.
     */
    private ProductDetailInfo mDetailInfo;

    /**
     * Created once in initView and reused for every spec, cart and buy tap; its dismiss listener
     * copies the chosen quantity and spec back to the page.
     */
    private ProductSpecPopupWindow popupWindow;
    private CouponPopupWindow popupCoupon;

    /**
     * Quantity shown in et_num. The +/- buttons keep it within 1 to 9999, the text watcher maps
     * empty or "0" input to 1, and the spec popup overwrites it with its own count on dismiss or
     * submit.
     */
    private int mBuyNum = 1;
    private CouponInfo mCouponInfo;
    /**
     * Spec whose name and validity are displayed; it defaults to the first spec in showView and
     * changes to the popup's selection on dismiss.
     */
    private ProductDetailInfo.ProductSpecInfo mCurrentSpecInfo;
    /**
     * Non-empty banner image URLs from the latest render, reused to open the large-image viewer at
     * the tapped position.
     */
    private List<String> images;
    /**
     * Set when the user taps the area row before province data is loaded, so the load result opens
     * the picker instead of applying the located area; cleared once it does so.
     */
    private boolean showPicker = false;

    /**
     * Handed to ProductDetailActivity in showView; tab taps come back as top/bottom values and
     * scroll this page.
     */
    private ProductDetailActivity.TabClickListener mTabClickListener;

    //定位信息
    private String locProvince;
    private String locCity;
    private String locDistrict;
    /**
     * Parsed province asset data. Its province, city and district lists are parallel by index, so
     * city list i and district list i,j belong to province i and city j. Null until
     * getProvinceData delivers it.
     */
    private ProvinceUtil.ProvinceBean mProvinceBean;
    /**
     * Set by the picker or by a successful location match; once non-null, the buy path calls
     * verifyDeliveryAddress with its code before opening the order page.
     */
    private ProvinceUtil.RegionBean mProvince;
    private ProvinceUtil.RegionBean mCity;
    private ProvinceUtil.RegionBean mDistrict;

    /**
     * Read from the arguments. It hides the cart icon and cart button, is passed on to the order
     * page, and makes buyProduct attach the shop address and phone.
     */
    private boolean isTakeAway = false;//是否自提

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mId stays null and isTakeAway stays false; the detail request is
        // still sent with the null id.
        Bundle bundle = getArguments();
        if(bundle != null){
            mId = bundle.getString("key_product_id");
            isTakeAway = bundle.getBoolean("key_is_take_away", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_detail, container, false);
        // Views must be bound before initView and showView touch them; the binder is released in
        // onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView; the empty onEvent method at the end of the
        // class is what lets this registration succeed.
        EventBus.getDefault().register(this);
        initView();
        // initData must run before getProductDetail because the request uses the
        // mProductDetailElement created there.
        initData();
        //默认加载状态
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getProductDetail();
        return view;
    }

    @OnClick(R.id.iv_back)
    public void back(){
        getActivity().finish();
    }

    @OnClick(R.id.iv_trolley)
    public void trolley(){
        // Returns early when ResubmitUtil reports a repeat click; the same guard precedes most tap
        // handlers here.
        if(ResubmitUtil.isRepeatClick()){
            return;
        }
        startActivity(new Intent(getContext(), TrolleyListActivity.class));
    }

    @OnClick(R.id.tv_btn_reload)
    public void reload(){
        // Ignored while a request is already in flight, so repeated taps on the reload button do
        // not queue duplicate detail requests.
        if(mLoadStateView.isLoading()){
            return;
        }
        mLoadStateView.loading();
        getProductDetail();
    }

    @OnClick(R.id.id_spec)
    public void selectSpec(){
        if(ResubmitUtil.isRepeatClick()){
            return;
        }
        // The closed-shop notice is informational only: the popup still opens and the purchase can
        // continue.
        if(mDetailInfo != null && "1".equals(mDetailInfo.getIsClose())){
            ToastUtil.showToast(getContext(),"本店现已打烊，购买的商品我们会尽早安排发货，敬请谅解");
        }
        showSpecWindow();
    }

    @OnClick(R.id.id_addr)
    public void selectArea(){
        if(ResubmitUtil.isRepeatClick()){
            return;
        }
        // With no parsed province data yet, the load is started with showPicker set, and
        // getProvinceData's onNext opens the picker; otherwise the picker opens at once.
        if(mProvinceBean == null || mProvinceBean.isEmpty()){
            showPicker = true;
            showLoadingDialog();
            getProvinceData();
        }else{
            showAddressPicker();
        }
    }

    @OnClick(R.id.id_coupon)
    public void selectCoupon(){
        if(ResubmitUtil.isRepeatClick()){
            return;
        }
        // Passing false opens a new coupon popup with the fetched list; getCoupon later calls this
        // with true to refresh the popup that is already open.
        getCouponList(false);
    }

    @OnClick(R.id.iv_num_sub)
    public void numSub(){
        // Never goes below 1; writing the text fires the watcher, which parses the same value back
        // into mBuyNum.
        if(mBuyNum > 1){
            mBuyNum--;
            et_num.setText("" + mBuyNum);
        }
    }

    @OnClick(R.id.iv_num_add)
    public void numAdd(){
        // The buttons cap the quantity at 9999; typed input is not capped here.
        if(mBuyNum < 9999){
            mBuyNum++;
            et_num.setText(""+mBuyNum);
        }
    }

    @OnClick(R.id.id_all_comment)
    public void allComment(){
        if(ResubmitUtil.isRepeatClick()){
            return;
        }
        Intent intent = new Intent(getContext(),ProductCommentActivity.class);
        // Comments are fetched by product id, so mId is passed rather than anything from
        // mDetailInfo.
        intent.putExtra("key_product_id",mId);
        startActivity(intent);
    }

    @OnClick(R.id.btn_trolley)
    public void addTrolley(){
        if(ResubmitUtil.isRepeatClick()){
            return;
        }
        // Cart and buy taps open the same spec popup as the spec row; the action itself happens
        // only from the popup's own cart or buy listener.
        if(mDetailInfo != null && "1".equals(mDetailInfo.getIsClose())){
            ToastUtil.showToast(getContext(),"本店现已打烊，购买的商品我们会尽早安排发货，敬请谅解");
        }
        showSpecWindow();
    }

    @OnClick(R.id.btn_buy)
    public void buy(){
        if(ResubmitUtil.isRepeatClick()){
            return;
        }
        if(mDetailInfo != null && "1".equals(mDetailInfo.getIsClose())){
            ToastUtil.showToast(getContext(),"本店现已打烊，购买的商品我们会尽早安排发货，敬请谅解");
        }
        showSpecWindow();
    }

    @OnClick(R.id.id_company)
    public void company(){
        if(ResubmitUtil.isRepeatClick()){
            return;
        }
        Intent intent = new Intent(getContext(), CompanyDetailActivity.class);
        intent.putExtra("key_company_id",mDetailInfo.getCompanyId());
        startActivity(intent);
    }

    /**
     * Sets up listeners and popups once per created view, before any product data exists.
     */
    private void initView(){
        if(isTakeAway){
            VisibleUtil.gone(iv_trolley);
        }
        // setFlags replaces all paint flags, so strike-through and anti-aliasing are set together.
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps mBuyNum in step with typed text. Empty input counts as 1 without rewriting
                // the field. "0" is rewritten to "1", which fires this watcher again with "1". Any
                // other text is parsed as an int, so "12" gives 12.
                String s = editable.toString().trim();
                if(TextUtils.isEmpty(s)){
                    mBuyNum = 1;
                }else{
                    if(s.equals("0")){
                        mBuyNum = 1;
                        et_num.setText("1");
                    }else{
                        mBuyNum = Integer.parseInt(s);
                    }
                }
            }
        });
        popupWindow = new ProductSpecPopupWindow(getContext());
        popupWindow.setAddTrolleyListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ResubmitUtil.isRepeatClick()){
                    return;
                }
                // Adds to cart with the popup's quantity and the id of the spec at the popup's
                // index; if the index is outside the spec list or that spec is null, nothing is
                // sent. On success, saveTrolley dismisses the popup.
                mBuyNum = popupWindow.getBuyNum();
                int index = popupWindow.getSpecIndex();
                if(index < mDetailInfo.getProductSpecInfo().size() && mDetailInfo.getProductSpecInfo().get(index) != null){
                    String specId = mDetailInfo.getProductSpecInfo().get(index).getId();
                    saveTrolley(mDetailInfo.getId(),specId, "" + mBuyNum);
                }
            }
        });
        popupWindow.setBuyListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ResubmitUtil.isRepeatClick()){
                    return;
                }
                mBuyNum = popupWindow.getBuyNum();
                int index = popupWindow.getSpecIndex();
                // Stored into mDetailInfo because getShopOrder reads the quantity and spec from
                // there when buyProduct builds the order.
                mDetailInfo.setPickNum(mBuyNum);
                mDetailInfo.setSpecIndex(index);
                // With no selected province, the order page opens directly; otherwise delivery to
                // that province is checked first, and the popup stays open if the check fails.
                if(mProvince == null){
                    popupWindow.dismiss();
                    buyProduct();
                }else{
                    verifyDeliveryAddress();
                }

            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if(ResubmitUtil.isRepeatClick()){
                    return;
                }
                // The viewer takes all URLs as one comma-joined string plus the tapped position,
                // e.g. ["u1","u2"] becomes "u1,u2"; a null entry would become an empty segment.
                if(images != null && images.size() > 0){
                    String url = null;
                    for(int i = 0; i < images.size(); i++){
                        if(url == null){
                            url = images.get(i) == null ? "" : images.get(i);
                        }else{
                            url = url + "," + (images.get(i) == null ? "" : images.get(i));
                        }
                    }
                    ViewLargerImageHelper.viewLargerImage(getContext(),url,position,true);
                }
            }
        });
        popupCoupon = new CouponPopupWindow(getContext());
        popupCoupon.setGainListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ResubmitUtil.isRepeatClick()){
                    return;
                }
                // The popup puts the CouponInfo on the tapped view's tag; a null tag sends
                // nothing.
                mCouponInfo = (CouponInfo) view.getTag();
                if(mCouponInfo != null){
                    getCoupon();
                }
            }
        });
        // Every scroll offset is forwarded to ProductDetailActivity, so this fragment works only
        // inside that activity.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                ((ProductDetailActivity) getActivity()).onScrollChanged(i, i1, i2, i3);
            }
        });
        // JavaScript is enabled and zoom buttons are hidden; on API 21 and later, mixed http/https
        // content is allowed to load.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // top 1 or 2 with bottom 0 scrolls to the very end; any other pair scrolls to y = bottom,
        // e.g. top 0 with bottom 480 goes to offset 480.
        mTabClickListener = new ProductDetailActivity.TabClickListener() {
            @Override
            public void onTabClick(int top, int bottom) {
                if(top == 1 && bottom == 0){
                    scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                }else if(top == 2 && bottom == 0){
                    scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                }else{
                    scrollView.scrollTo(0,bottom);
                }
            }
        };
    }

    /**
     * Runs once per created view; creates the composite and the request elements whose instances
     * later serve as cancel tags.
     */
    private void initData(){
        mCompositeSubscription = new CompositeDisposable();
        mProductDetailElement = new ProductDetailElement();
        mTrolleyAddElement = new TrolleyAddElement();
        mVerifyDeliveryAddressElement = new VerifyDeliveryAddressElement();
        mProductCouponElement = new ProductCouponElement();
        mGetCouponElement = new GetCouponElement();
    }

    /**
     * 获取商品详情
     */
    private void getProductDetail(){
        mProductDetailElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mProductDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null parse result means the response held no usable product and is shown as
                // the empty state; the error listener shows the failed state, from which the
                // reload button retries.
                mDetailInfo = mProductDetailElement.parseResponse(response);
                if(mDetailInfo != null){
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    showView(mDetailInfo);
                    // Posts the description HTML to other subscribers with event code 7; this
                    // fragment also renders the same HTML itself in showView.
                    EventBus.getDefault().post(new EventUtil(7,mDetailInfo.getProductImagetextInfo()));
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error,getActivity()));
            }
        }));
    }

    /**
     * 加入购物车
     * @param productId
     * @param specItemId
     * @param amount
     */
    private void saveTrolley(String productId, String specItemId, String amount){
        // Shows a loading dialog that both listeners dismiss; the project id comes from CacheUtil
        // and the amount is sent as a string.
        showLoadingDialog();
        mTrolleyAddElement.setParams(CacheUtil.getProjectId(),productId, specItemId, amount);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mTrolleyAddElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(getContext(),"加入购物车成功");
                popupWindow.dismiss();
                // Event code 6 is posted after a successful add for other subscribers; the popup
                // is dismissed only on success, so the user can retry after an error.
                EventBus.getDefault().post(new EventUtil(6));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error,getActivity());
            }
        }));
    }

    /**
     * 验证配送地址
     */
    private void verifyDeliveryAddress(){
        // Sends the shop's company id and the selected province code. Any non-error response
        // counts as deliverable, and only then is the popup closed and the order page opened.
        showLoadingDialog();
        mVerifyDeliveryAddressElement.setParams(mDetailInfo.getCompanyId(),mProvince.getCode());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mVerifyDeliveryAddressElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                popupWindow.dismiss();
                buyProduct();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error,getActivity());
            }
        }));
    }

    /**
     * 获取优惠券列表
     */
    private void getCouponList(final boolean refresh){
        // The same list request serves both opening and refreshing the popup; refresh decides
        // which.
        showLoadingDialog();
        mProductCouponElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mProductCouponElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                List<CouponInfo> infos = mProductCouponElement.parseResponse(response);
                if(refresh){
                    popupCoupon.refresh(infos);
                }else {
                    showCouponWindow(infos);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error,getActivity());
            }
        }));
    }

    /**
     * 领取优惠券
     */
    private void getCoupon(){
        // Claims the coupon stored in mCouponInfo by the popup's gain listener.
        showLoadingDialog();
        mGetCouponElement.setParams(mCouponInfo.getCouponId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetCouponElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // On success the loading dialog is left up; getCouponList(true) shows its own and
                // dismisses it when the refreshed list arrives or fails.
                ToastUtil.showToast(getContext(),"领取成功");
                getCouponList(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error,getActivity());
            }
        }));
    }

    /**
     * 更新界面
     * @param info
     */
    private void showView(ProductDetailInfo info){
        if(info != null){
            // Rebuilt on every render from the selection images, skipping null entries and empty
            // URLs, so banner positions match the indices in images.
            images = new ArrayList<>();
            if(info.getSelectionImageList() != null && info.getSelectionImageList().size() > 0){
                for(int i = 0; i < info.getSelectionImageList().size(); i++){
                    ImageInfo imageInfo = info.getSelectionImageList().get(i);
                    if(imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())){
                        images.add(imageInfo.getUrl());
                    }
                }
            }
            // The banner is reconfigured and restarted with a 5000 ms auto-play delay each time
            // the product renders.
            banner.setBannerStyle(0);
            banner.setImageLoader(new GlideImageLoader());
            banner.isAutoPlay(true);
            banner.setDelayTime(5000);
            banner.setIndicatorGravity(6);
            banner.setImages(images);
            banner.start();

            tv_name.setText(info.getProductName());
            // Labels are joined with a middle dot and no leading separator, e.g. ["A","B","C"]
            // gives "A·B·C"; an empty result hides the summary row.
            String labelString = "";
            if(info.getLabel() != null && !info.getLabel().isEmpty()){
                for(int i = 0; i < info.getLabel().size(); i++){
                    if(i != 0){
                        labelString += "·";
                    }
                    labelString += info.getLabel().get(i);
                }
            }
            if(TextUtils.isEmpty(labelString)){
                VisibleUtil.gone(tv_summary);
            }else {
                VisibleUtil.visible(tv_summary);
                tv_summary.setText(labelString);
            }
            // Prices are formatted to two decimals; original and owner prices show empty text when
            // missing or exactly the string "0".
            String price = PriceFormatUtil.formatPrice(info.getPrice(),2);
            tv_price.setText(price);
            if(!TextUtils.isEmpty(info.getOriginalPrice()) && !"0".equals(info.getOriginalPrice())){
                tv_original_price.setText("原价¥"+PriceFormatUtil.formatPrice(info.getOriginalPrice(),2));
            }else{
                tv_original_price.setText("");
            }
            if(!TextUtils.isEmpty(info.getOwnerPrice()) && !"0".equals(info.getOwnerPrice())){
                tv_owner_price.setText(String.format("业主价¥%s",PriceFormatUtil.formatPrice(info.getOwnerPrice(),2)));
            }else {
                tv_owner_price.setText("");
            }
            // The first spec is the default selection, and the spec popup may change it later. If
            // that first entry is null, the spec and validity texts keep their previous values.
            if(info.getProductSpecInfo() != null && info.getProductSpecInfo().size() > 0){
                mCurrentSpecInfo = info.getProductSpecInfo().get(0);
                if(mCurrentSpecInfo != null) {
                    tv_spec.setText(mCurrentSpecInfo.getSpecName());
                    tv_validity.setText(mCurrentSpecInfo.getValidityStr());
                }
            }else{
                tv_spec.setText("");
                tv_validity.setText("");
            }
            // Cleared on every render; the location flow or the picker fills it in later.
            tv_area.setText("");
            tv_inventory.setText(info.getStockNum());
            // Shows the current quantity, which is 1 on first load; this also fires the text
            // watcher.
            et_num.setText(""+mBuyNum);

            // Section visibility depends only on the list being non-empty; each of the two comment
            // rows below is then shown only if its entry is non-null.
            if(info.getUserCommentList() == null || info.getUserCommentList().size() == 0){
                VisibleUtil.gone(vBuyerComment);
            }else{
                VisibleUtil.visible(vBuyerComment);
            }

            // Hidden first so that a null first entry leaves the row hidden.
            VisibleUtil.gone(vComment);
            if(info.getUserCommentList() != null && info.getUserCommentList().size() > 0){
                ProductDetailInfo.ProductCommentInfo commentInfo = info.getUserCommentList().get(0);
                if(commentInfo != null){
                    VisibleUtil.visible(vComment);
                    // No photo list loads the default avatar; a list whose first entry is null or
                    // has an empty URL loads nothing, so the view keeps whatever it showed before.
                    if(commentInfo.getProfilePhotoList() != null && commentInfo.getProfilePhotoList().size() > 0){
                        ImageInfo imageInfo = commentInfo.getProfilePhotoList().get(0);
                        if(imageInfo != null){
                            if(!TextUtils.isEmpty(imageInfo.getUrl())) {
                                GlideUtil.loadImage(this, imageInfo.getUrl(), iv_buyer_headpic, R.drawable.pic_headpic_male);
                            }
                        }
                    }else{
                        GlideUtil.loadImage(this, "", iv_buyer_headpic, R.drawable.pic_headpic_male);
                    }
                    tv_buyer.setText(commentInfo.getNickName());
                    tv_buyer_comment.setText(commentInfo.getDescription());
                    rating_buyer_grade.setRating(PriceFormatUtil.convertInt(commentInfo.getAppraisalVal()));
                    // Fills up to three slots in order and hides the rest, e.g. two images show
                    // slots 0 and 1 and hide slot 2. A tap on each shown image opens the
                    // large-image viewer through a helper created for this comment.
                    if(commentInfo.getImgUrlList() == null || commentInfo.getImgUrlList().size() == 0){
                        VisibleUtil.gone(vPic);
                    }else{
                        VisibleUtil.visible(vPic);
                        ViewLargerImageHelper imageHelper = new ViewLargerImageHelper(getContext());
                        for(int i = 0; i < ivPics.length; i++){
                            if(i < commentInfo.getImgUrlList().size()){
                                ImageInfo imageInfo = commentInfo.getImgUrlList().get(i);
                                if(imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())){
                                    VisibleUtil.visible(ivPics[i]);
                                    GlideUtil.loadImage(this, imageInfo.getUrl(), ivPics[i], R.drawable.pic_image_placeholder);
                                    imageHelper.addImageClickListener(ivPics[i],imageInfo.getUrl());
                                }else{
                                    VisibleUtil.gone(ivPics[i]);
                                }
                            }else{
                                VisibleUtil.gone(ivPics[i]);
                            }
                        }
                    }
                }
            }
            // Same rendering as the first comment, applied to the second entry when the list has
            // at least two.
            VisibleUtil.gone(vComment1);
            if(info.getUserCommentList() != null && info.getUserCommentList().size() > 1){
                ProductDetailInfo.ProductCommentInfo commentInfo = info.getUserCommentList().get(1);
                if(commentInfo != null){
                    VisibleUtil.visible(vComment1);
                    if(commentInfo.getProfilePhotoList() != null && commentInfo.getProfilePhotoList().size() > 0){
                        ImageInfo imageInfo = commentInfo.getProfilePhotoList().get(0);
                        if(imageInfo != null){
                            if(!TextUtils.isEmpty(imageInfo.getUrl())) {
                                GlideUtil.loadImage(this, imageInfo.getUrl(), iv_buyer_headpic1, R.drawable.pic_headpic_male);
                            }
                        }
                    }else{
                        GlideUtil.loadImage(this, "", iv_buyer_headpic1, R.drawable.pic_headpic_male);
                    }
                    tv_buyer1.setText(commentInfo.getNickName());
                    tv_buyer_comment1.setText(commentInfo.getDescription());
                    rating_buyer_grade1.setRating(PriceFormatUtil.convertInt(commentInfo.getAppraisalVal()));
                    if(commentInfo.getImgUrlList() == null || commentInfo.getImgUrlList().size() == 0){
                        VisibleUtil.gone(vPic1);
                    }else{
                        VisibleUtil.visible(vPic1);
                        ViewLargerImageHelper imageHelper = new ViewLargerImageHelper(getContext());
                        for(int i = 0; i < ivPics1.length; i++){
                            if(i < commentInfo.getImgUrlList().size()){
                                ImageInfo imageInfo = commentInfo.getImgUrlList().get(i);
                                if(imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())){
                                    VisibleUtil.visible(ivPics1[i]);
                                    GlideUtil.loadImage(this, imageInfo.getUrl(), ivPics1[i], R.drawable.pic_image_placeholder);
                                    imageHelper.addImageClickListener(ivPics1[i],imageInfo.getUrl());
                                }else{
                                    VisibleUtil.gone(ivPics1[i]);
                                }
                            }else{
                                VisibleUtil.gone(ivPics1[i]);
                            }
                        }
                    }
                }
            }

            // The first logo image is used; with no usable URL, the placeholder is loaded with the
            // same center crop and 5 dp rounded corners so the shape matches.
            String imageUrl = null;
            if(info.getLogoImgList() != null && info.getLogoImgList().size() > 0){
                ImageInfo imageInfo = info.getLogoImgList().get(0);
                if(imageInfo != null){
                    imageUrl = imageInfo.getUrl();
                }
            }
            if(TextUtils.isEmpty(imageUrl)){
                Glide.with(getContext()).load(R.drawable.pic_image_placeholder)
                        .bitmapTransform(new CenterCrop(getContext()),new RoundedCornersTransformation(getContext(),
                                DimenUtil.dp2px(getContext(),5),0, RoundedCornersTransformation.CornerType.ALL))
                        .into(iv_company);
            }else {
                Glide.with(getContext()).load(imageUrl).placeholder(R.drawable.pic_image_placeholder)
                        .error(R.drawable.pic_image_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .bitmapTransform(new CenterCrop(getContext()),new RoundedCornersTransformation(getContext(),
                                DimenUtil.dp2px(getContext(),5),0, RoundedCornersTransformation.CornerType.ALL))
                        .into(iv_company);
            }
            tv_company.setText(info.getCompanyName());

            // Coupon labels come from the detail response; the full coupons are fetched separately
            // when the coupon row is tapped.
            if(info.getCouponList() == null || info.getCouponList().size() == 0){
                VisibleUtil.gone(v_coupon);
            }else{
                VisibleUtil.visible(v_coupon);
                for(int i = 0; i < tv_coupons.length; i++){
                    if(i < info.getCouponList().size()){
                        VisibleUtil.visible(tv_coupons[i]);
                        tv_coupons[i].setText(info.getCouponList().get(i));
                    }else{
                        VisibleUtil.gone(tv_coupons[i]);
                    }
                }
            }
            // The purchase count is converted to an int and decides how many avatar slots show:
            // "2" shows slots 0 and 1 and hides slot 2, and "10" shows all three. A slot without a
            // matching avatar URL gets the default head picture.
            if(PriceFormatUtil.convertInt(info.getBuyNum()) <= 0){
                VisibleUtil.gone(v_avatar);
            }else{
                VisibleUtil.visible(v_avatar);
                for(int i = 0; i < iv_avatars.length; i++){
                    if(i < PriceFormatUtil.convertInt(info.getBuyNum())){
                        VisibleUtil.visible(iv_avatars[i]);
                        if(info.getBuyUserAvatar() == null || i >= info.getBuyUserAvatar().size()){
                            GlideUtil.loadImage(this,"", iv_avatars[i],R.drawable.pic_headpic_male);
                        }else{
                            ImageInfo imageInfo = info.getBuyUserAvatar().get(i);
                            if(imageInfo == null || TextUtils.isEmpty(imageInfo.getUrl())){
                                GlideUtil.loadImage(this,"", iv_avatars[i],R.drawable.pic_headpic_male);
                            }else{
                                GlideUtil.loadImage(this,imageInfo.getUrl(), iv_avatars[i],R.drawable.pic_headpic_male);
                            }
                        }
                    }else{
                        VisibleUtil.gone(iv_avatars[i]);
                    }
                }
            }
            // Uses the raw buyNum string, so the text shows the count as received.
            tv_buynum.setText(String.format("已有%s人购买",info.getBuyNum()));

            // Stock is checked before the purchase limit, so an out-of-stock product shows the
            // out-of-stock text even when the limit is also reached; only the last branch shows
            // the cart and buy buttons.
            if(!"1".equals(info.getIsStock())){
                VisibleUtil.gone(btn_trolley);
                VisibleUtil.gone(btn_buy);
                VisibleUtil.visible(btn_offered);
                btn_offered.setEnabled(false);
                btn_offered.setText("无库存，缺货中");
            }else if("1".equals(info.getIsBuy())){
                VisibleUtil.gone(btn_trolley);
                VisibleUtil.gone(btn_buy);
                VisibleUtil.visible(btn_offered);
                btn_offered.setEnabled(false);
                btn_offered.setText("达到购买上限");
            }else {
                VisibleUtil.visible(btn_trolley);
                VisibleUtil.visible(btn_buy);
                VisibleUtil.gone(btn_offered);
            }

            // Applied after the stock check and only hides the cart button, so a disabled
            // out-of-stock state stays as set above.
            if(isTakeAway){
                info.setTakeAway(isTakeAway);
                VisibleUtil.gone(btn_trolley);
                btn_buy.setBackgroundResource(R.drawable.round_button_theme_top);
            }

            // The description passes through ProductInfoFragment.getNewContent and is loaded as
            // UTF-8 HTML with a null base URL.
            if(!TextUtils.isEmpty(info.getProductImagetextInfo())) {
                VisibleUtil.visible(webView);
                String newContent = ProductInfoFragment.getNewContent(info.getProductImagetextInfo());
                webView.loadDataWithBaseURL(null, newContent, "text/html", "UTF-8", null);
            }else{
                VisibleUtil.gone(webView);
            }

            // This local flag is separate from the isTakeAway field: only type "1" and
            // unrecognised types set it. Types "3" and "4" also swap the address row for a
            // validity row with its own caption.
            boolean isTakeaway = false;
            if("1".equals(info.getProductType())){
                VisibleUtil.visible(tv_type);
                tv_type.setText("快递配送");
                isTakeaway = true;
            }else if("2".equals(info.getProductType())){
                VisibleUtil.visible(tv_type);
                tv_type.setText("到店核销");
            }else if("3".equals(info.getProductType())){
                VisibleUtil.visible(tv_type);
                tv_type.setText("套餐");
                VisibleUtil.gone(v_addr);
                VisibleUtil.visible(v_validity);
                tv_validity_tag.setText("套餐有效期：");
            }else if("4".equals(info.getProductType())){
                VisibleUtil.visible(tv_type);
                tv_type.setText("会员卡");
                VisibleUtil.gone(v_addr);
                VisibleUtil.visible(v_validity);
                tv_validity_tag.setText("会员有效期：");
            }else if("5".equals(info.getProductType())){
                VisibleUtil.visible(tv_type);
                tv_type.setText("生活服务");
            }else{
                VisibleUtil.gone(tv_type);
                isTakeaway = true;
            }
            // For types "2" to "5", the cart icon and cart button are hidden and the buy button
            // gets the same background as in the self-pickup case.
            if(!isTakeaway){
                //不需要配送的
                VisibleUtil.gone(iv_trolley);
                VisibleUtil.gone(btn_trolley);
                btn_buy.setBackgroundResource(R.drawable.round_button_theme_top);
            }
            // Runs on every render; a granted permission starts a location request that may fill
            // the area row.
            getLocationPermission();
            // Delayed by 100 ms so the comment section and web view have been laid out before
            // their getTop values are read. The guard skips the call if the fragment has lost its
            // view or activity in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() == null || getActivity() == null) {
                        return;
                    }
                    ((ProductDetailActivity) getActivity()).setItemPosition(vBuyerComment.getTop(),webView.getTop());
                }
            },100);
            ((ProductDetailActivity) getActivity()).registerTabClickListener(mTabClickListener);
        }

    }

    /**
     * 显示规格选择窗口
     */
    private void showSpecWindow(){
        // Shows the popup at the bottom of the root view, hands it the product and current
        // quantity, and dims the window; the dismiss listener undoes the dim.
        popupWindow.showAtLocation(vRootView,Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL,0,0);
        popupWindow.setDetailInfo(mDetailInfo,mBuyNum);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window alpha and clears the dim flag, undoing the dim applied when
                // the popup opened.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
                // The popup's quantity and spec index are copied back on every dismiss, including
                // after add-to-cart or buy; an index outside the spec list leaves the shown spec
                // unchanged.
                mBuyNum = popupWindow.getBuyNum();
                et_num.setText("" + mBuyNum);
                int index = popupWindow.getSpecIndex();
                if(mDetailInfo != null && mDetailInfo.getProductSpecInfo() != null && index < mDetailInfo.getProductSpecInfo().size()){
                    mCurrentSpecInfo = mDetailInfo.getProductSpecInfo().get(index);
                    if (mCurrentSpecInfo != null) {
                        tv_spec.setText(mCurrentSpecInfo.getSpecName());
                        tv_validity.setText(mCurrentSpecInfo.getValidityStr());
                    }
                }
            }
        });
        // Dims the rest of the activity to 0.4 alpha while the popup is open.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 获取省份数据
     */
    private void getProvinceData(){
        // Parses the province XML asset on an IO thread and delivers the result on the main
        // thread; parse failures go to onError, which only dismisses the loading dialog.
        Disposable subscription = Observable.create(new ObservableOnSubscribe<ProvinceUtil.ProvinceBean>() {
            @Override
            public void subscribe(ObservableEmitter<ProvinceUtil.ProvinceBean> e) throws Exception {
                try {
                    InputStream inputStream = getActivity().getAssets().open("province_data.xml");
                    ProvinceUtil.ProvinceBean info = ProvinceUtil.parseXML(inputStream);
                    e.onNext(info);
                } catch (Exception ex) {
                    // Skips reporting once the subscriber is disposed, since the error has nowhere
                    // to go.
                    if (!e.isDisposed()) {
                        e.onError(ex);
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
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ProvinceUtil.ProvinceBean info){
                        dissmissLoadingDialog();
                        mProvinceBean = info;
                        // A null or empty result does nothing further; otherwise showPicker
                        // chooses between opening the picker for a user tap and applying a pending
                        // location result.
                        if(mProvinceBean != null && !mProvinceBean.isEmpty()){
                            if(showPicker){
                                showPicker = false;
                                showAddressPicker();
                            }else {
                                showLocation();
                            }
                        }
                    }
                });
        // Added so onDestroyView can dispose the work if the view goes away mid-parse.
        mCompositeSubscription.add(subscription);
    }

    /**
     * Builds a three-level picker over the parallel province, city and district lists; the chosen
     * indices pick the beans directly from those lists.
     */
    private void showAddressPicker(){
        OptionsPickerView areaPicker = new OptionsPickerBuilder(getContext(),new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // These beans become the selected area, and mProvince being set makes the next
                // purchase verify delivery.
                mProvince = mProvinceBean.getProvinceList().get(options1);
                mCity = mProvinceBean.getCityList().get(options1).get(options2);
                mDistrict = mProvinceBean.getDistrictList().get(options1).get(options2).get(options3);
                //市直辖区，显示二级地址
                if (mProvince.getName().equals(mCity.getName())) {
                    tv_area.setText(mCity.getName() + " " + mDistrict.getName());
                } else {
                    tv_area.setText(mProvince.getName() + " " + mCity.getName() + " " + mDistrict.getName());
                }
            }
        }).setSubmitText("完成").setCancelText(" ").setTitleText("选择地点")
                .setSubCalSize(16)
                .setTitleSize(18)
                .setTitleColor(getResources().getColor(R.color.normal_font_color))
                .setSubmitColor(getResources().getColor(R.color.normal_font_color))
                .setCancelColor(getResources().getColor(R.color.normal_font_color))
                .setContentTextSize(16)
                .setOutSideCancelable(true)
                .build();
        // The three lists must stay parallel for the picker to link each province to its cities
        // and districts.
        areaPicker.setPicker(mProvinceBean.getProvinceList(), mProvinceBean.getCityList(), mProvinceBean.getDistrictList());
        areaPicker.show();
    }

    private void getLocationPermission(){
        // The permission outcome comes back through onRequestPermissionsResult and
        // onActivityResult, which forward it to PermissionsUtil so this callback runs.
        PermissionsUtil.getPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1001,
                false,
                new PermissionsUtil.PermissionsResultCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode, boolean granted, String[] permissions) {
                        if(granted){
                            getLocation();
                        }
                    }
                });
    }

    private void getLocation(){
        LocationUtils.getInstance().startLocation(getContext(), new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(boolean success, String province, String city, String district, double lat, double lng) {
                LogUtil.e("LOCATION","onlocation:"+success+","+province+","+city+","+district+","+lat+","+lng);
                // A location result is used only if it succeeded and all three names are non-null;
                // the coordinates are logged but not kept.
                if(success && province != null && city != null && district != null){
                    locProvince = province;
                    locCity = city;
                    locDistrict = district;
                    // Province data may not be loaded yet. In that case the load ends in
                    // showLocation, because showPicker is false unless the user has just tapped
                    // the area row.
                    if(mProvinceBean == null || mProvinceBean.isEmpty()){
                        getProvinceData();
                    }else{
                        showLocation();
                    }
                }
            }
        });
    }

    /**
     * Matches the located names against the parsed data by substring. The first province whose
     * name contains locProvince is taken, then the first of its cities whose name contains
     * locCity, then a district the same way, falling back to the city's first district.
     */
    private void showLocation(){
        if(mProvinceBean == null || mProvinceBean.isEmpty()){
            return;
        }
        boolean p = false;
        // Only the first matching province is searched; the trailing break ends the outer loop
        // after it, whether or not a city matched.
        for(int i = 0; i < mProvinceBean.getProvinceList().size(); i++){
            ProvinceUtil.RegionBean pBean = mProvinceBean.getProvinceList().get(i);
            if(pBean != null && !TextUtils.isEmpty(pBean.getName()) && pBean.getName().contains(locProvince)){
                mProvince = pBean;
            }else{
                continue;
            }
            // A matched province with no matching city leaves mProvince set but p false, so the
            // area text stays empty while the buy path still verifies against that province.
            for(int j = 0; j < mProvinceBean.getCityList().get(i).size(); j++){
                ProvinceUtil.RegionBean cBean = mProvinceBean.getCityList().get(i).get(j);
                if(cBean != null && !TextUtils.isEmpty(cBean.getName()) && cBean.getName().contains(locCity)){
                    mCity = cBean;
                }else{
                    continue;
                }
                boolean d = false;
                for(int k  = 0; k < mProvinceBean.getDistrictList().get(i).get(j).size(); k++){
                    ProvinceUtil.RegionBean dBean = mProvinceBean.getDistrictList().get(i).get(j).get(k);
                    if(dBean != null && !TextUtils.isEmpty(dBean.getName()) && dBean.getName().contains(locDistrict)){
                        d = true;
                        mDistrict = dBean;
                        break;
                    }else {
                        continue;
                    }
                }
                // For example, a located district not found among the city's districts selects
                // district 0 of that city.
                if(!d){
                    mDistrict = mProvinceBean.getDistrictList().get(i).get(j).get(0);
                }
                p = true;
                break;
            }
            break;
        }
        // When the province and city names are equal, only city and district are shown, e.g.
        // province "P", city "P", district "D" gives "P D"; otherwise all three are shown,
        // space-separated.
        if(p){
            if (mProvince.getName().equals(mCity.getName())) {
                tv_area.setText(mCity.getName() + " " + mDistrict.getName());
            } else {
                tv_area.setText(mProvince.getName() + " " + mCity.getName() + " " + mDistrict.getName());
            }
        }
    }

    /**
     * Opens the order confirmation page with the one-shop order from getShopOrder; request code
     * 119 lets onActivityResult finish this page when the order succeeds.
     */
    private void buyProduct(){
        Intent intent = new Intent(getContext(),ConfirmOrderActivity.class);
        intent.putExtra("key_shop_order", (Serializable) getShopOrder());
        intent.putExtra("key_is_take_away", isTakeAway);
        intent.putExtra("key_product_type",mDetailInfo.getProductType());
        // Self-pickup orders also carry the shop's address and contact phone in a
        // CompanyDetailInfo.
        if(isTakeAway) {
            CompanyDetailInfo info = new CompanyDetailInfo(0);
            if(mDetailInfo != null){
                info.setAddress(mDetailInfo.getAddress());
                info.setContactTel(mDetailInfo.getContactTel());
            }
            intent.putExtra("key_company_info",info);
        }
        startActivityForResult(intent,119);
    }

    /**
     * Same show, fill and dim sequence as the spec popup, with a dismiss listener that only
     * restores the window.
     */
    private void showCouponWindow(List<CouponInfo> infos){
        popupCoupon.showAtLocation(vRootView,Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL,0,0);
        popupCoupon.setCouponList(infos);
        popupCoupon.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so PermissionsUtil can deliver the results of permission requests that return
        // through an activity result.
        PermissionsUtil.onActivityResult(requestCode,resultCode,data);
        // A successful order from the page opened in buyProduct finishes this page and reports
        // RESULT_OK to its caller.
        if(requestCode == 119 && resultCode == Activity.RESULT_OK){
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mUnbinder != null) mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Requests are cancelled by their element tags so no response callback runs against
        // unbound views; then the RxJava work is disposed.
        VolleyUtil.getInstance().cancelPendingRequests(mProductDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mTrolleyAddElement);
        VolleyUtil.getInstance().cancelPendingRequests(mVerifyDeliveryAddressElement);
        VolleyUtil.getInstance().cancelPendingRequests(mProductCouponElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetCouponElement);
        if(mCompositeSubscription != null) mCompositeSubscription.dispose();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the callback passed to PermissionsUtil in getLocationPermission is invoked.
        PermissionsUtil.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * Ignores every event; EventBus registration in onCreateView needs at least one onEvent method
     * in the subscriber.
     */
    public void onEvent(EventUtil info) {

    }
}
