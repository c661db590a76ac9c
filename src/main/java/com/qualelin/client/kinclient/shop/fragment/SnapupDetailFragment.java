package com.qualelin.client.kinclient.shop.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.qualelin.client.kinclient.shop.ProductCommentActivity;
import com.qualelin.client.kinclient.shop.ProductDetailActivity;
import com.qualelin.client.kinclient.shop.SnapupDetailActivity;
import com.qualelin.client.kinclient.shop.TrolleyListActivity;
import com.qualelin.client.kinclient.shop.data.GrouponDetailInfo;
import com.qualelin.client.kinclient.shop.data.ProductCommentInfo;
import com.qualelin.client.kinclient.shop.data.ProductDetailInfo;
import com.qualelin.client.kinclient.shop.data.ShopOrderInfo;
import com.qualelin.client.kinclient.shop.download.SnapupDetailElement;
import com.qualelin.client.kinclient.shop.popup.GrouponProductSpecPopupWindow;
import com.qualelin.client.kinclient.utils.CustomerObserver;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.qualelin.location.LocationUtils;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.DateFormatUtil;
import com.juize.tools.utils.DimenUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.PermissionsUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.ProvinceUtil;
import com.juize.tools.utils.ProvinceUtil.ProvinceBean;
import com.juize.tools.utils.ProvinceUtil.RegionBean;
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

/**
 * @Description: 抢购详情
 */

public class SnapupDetailFragment extends BaseFragment {

    /**
     * Anchor view for the spec popup, which is shown at its bottom centre.
     */
    @BindView(R.id.id_root) View vRootView;
    @BindView(R.id.id_scroll) NestedScrollView scrollView;

    @BindView(R.id.banner) Banner banner;//轮播
    @BindView(R.id.tv_name) TextView tv_name;//商品名
    @BindView(R.id.tv_summary) TextView tv_summary;//摘要
    @BindView(R.id.tv_spec) TextView tv_spec;//选择规格
    @BindView(R.id.tv_area) TextView tv_area;//配送区域
    @BindView(R.id.tv_price) TextView tv_price;//价格
    @BindView(R.id.tv_original_price) TextView tv_original_price;//原价
    @BindView(R.id.tv_time) TextView tv_time;//时间
    @BindView(R.id.tv_count_down) TextView tv_count_down;//倒计时
    @BindView(R.id.tv_offered) Button btn_offered;//抢购
    @BindView(R.id.tv_offered_num) TextView tv_offered_num;//已抢购数量
    @BindView(R.id.tv_total_num) TextView tv_total_num;//商品总数

    @BindView(R.id.id_buyer_comment) View vBuyerComment;
    @BindView(R.id.id_comment) View vComment;
    @BindView(R.id.iv_headpic) CircularImageView iv_buyer_headpic;//买家头像
    @BindView(R.id.rating_grade) RatingBar rating_buyer_grade;//买家评分
    @BindView(R.id.tv_buyer) TextView tv_buyer;//买家
    @BindView(R.id.tv_comment) TextView tv_buyer_comment;//买家评论
    @BindView(R.id.id_photo) View vPic;
    /**
     * Three fixed image slots for the first comment; a comment with more than three images shows
     * only the first three.
     */
    @BindViews({R.id.iv_pic1,R.id.iv_pic2,R.id.iv_pic3}) ImageView[] ivPics;//评论图片

    @BindView(R.id.id_comment1) View vComment1;
    @BindView(R.id.iv_company) ImageView iv_company;//商家logo
    @BindView(R.id.tv_company) TextView tv_company;//商家名称
    @BindView(R.id.iv_headpic1) CircularImageView iv_buyer_headpic1;//买家头像
    @BindView(R.id.rating_grade1) RatingBar rating_buyer_grade1;//买家评分
    @BindView(R.id.tv_buyer1) TextView tv_buyer1;//买家
    @BindView(R.id.tv_comment1) TextView tv_buyer_comment1;//买家评论
    @BindView(R.id.id_photo1) View vPic1;
    @BindViews({R.id.iv_pic11,R.id.iv_pic21,R.id.iv_pic31}) ImageView[] ivPics1;//评论图片

    @BindView(R.id.webView) WebView webView;

    @BindView(R.id.layout_loading_status) LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container) View mUiContainer;

    /**
     * Released in onDestroyView; the bound views must not be touched after that.
     */
    private Unbinder mUnbinder;
    /**
     * Banner URLs rebuilt on every showView; the banner click handler joins this same list, so
     * banner positions index into it.
     */
    private List<String> images;
    /**
     * At most one countdown runs at a time: setCountDownTimer cancels the previous one before
     * creating a new one, and onDestroyView cancels the last.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Spec whose name is shown in tv_spec: the first spec after a load, then whatever the popup
     * had selected when it was dismissed.
     */
    private ProductDetailInfo.ProductSpecInfo mCurrentSpecInfo;
    /**
     * Holds the province-parsing subscriptions so onDestroyView can dispose them together.
     */
    private CompositeDisposable mCompositeSubscription;

    private String mId;//商品id
    /**
     * Replaced by each successful detail response; the order builder, company click and delivery
     * check all read from it.
     */
    private GrouponDetailInfo mDetailInfo;

    /**
     * Created once in initView and reused for every showing; its quantity and spec index are read
     * back on buy and on dismiss.
     */
    private GrouponProductSpecPopupWindow popupWindow;
    /**
     * Quantity carried between popup showings: read back from the popup on buy, add-to-trolley and
     * dismiss, and passed in again by showSpecWindow.
     */
    private int mBuyNum = 1;//购买数量

    /**
     * Registered with the host activity after each successful showView so the host's tabs can
     * scroll this fragment.
     */
    private ProductDetailActivity.TabClickListener mTabClickListener;

    /**
     * Both elements also serve as Volley cancel tags in onDestroyView, so each request must be
     * queued with its own element.
     */
    private SnapupDetailElement mGrouponDetailElement;
    private VerifyDeliveryAddressElement mVerifyDeliveryAddressElement;

    /**
     * Set only after a successful location fix with all three names present; showLocation matches
     * them as substrings of region names.
     */
    private String locProvince, locCity, locDistrict;//定位所在地信息
    /**
     * A non-null mProvince switches buy and spec clicks to the delivery-check path; it is set by
     * the area picker or by showLocation.
     */
    private RegionBean mProvince,mCity,mDistrict;
    private ProvinceBean mProvinceBean;
    /**
     * Tells the province-data callback whether it was started by a tap on the area field (open the
     * picker) or by location (apply the match).
     */
    private boolean showPicker = false;//省市区数据加载完后是否弹出选择

    /**
     * Reads the product id passed by the host; with no arguments mId stays null and is still sent
     * in the detail request.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mId = args.getString("key_product_id");
        }
    }

    /**
     * Binds views, registers with EventBus, builds the popup and request elements, then shows the
     * loading state and requests the detail. initView and initData must run before
     * getGrouponDetail because the request uses the element created in initData.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_snapup_detail, container, false);
        mUnbinder = ButterKnife.bind(this,view);
        // The public onEvent method below gives this fragment a subscriber method for this
        // registration; it is unregistered in onDestroyView.
        EventBus.getDefault().register(this);

        initView();
        initData();

        // Content stays hidden behind the loading view until a response arrives; the success path
        // swaps them back.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getGrouponDetail();
        return view;
    }

    /**
     * Closes the host activity with no result set.
     */
    @OnClick(R.id.tv_back)
    public void back(){
        getActivity().finish();
    }

    @OnClick(R.id.tv_trolley)
    public void trolley(){
        // Each click handler returns early when ResubmitUtil reports the tap as a repeat, so a
        // quick double tap opens only one screen or request.
        if (ResubmitUtil.isRepeatClick()){
            return;
        }

        Intent intent = new Intent(getContext(),TrolleyListActivity.class);
        startActivity(intent);
    }

    //点击重试
    @OnClick(R.id.tv_retry)
    public void reload(){
        // Ignores retry taps while a load is already in progress, so retry never stacks a second
        // detail request.
        if (mLoadStateView.isLoading()){
            return;
        }

        mLoadStateView.loading();
        getGrouponDetail();
    }

    @OnClick(R.id.layout_spec)
    public void selectSpec(){
        if (ResubmitUtil.isRepeatClick()){
            return;
        }

        // Without a chosen province the popup opens at once; with one, verifyDeliveryAddress runs
        // first and opens the popup only on a successful reply.
        if (mProvince==null){
            showSpecWindow();
        }else {
            verifyDeliveryAddress();
        }
    }

    @OnClick(R.id.tv_area)
    public void selectArea(){
        if (ResubmitUtil.isRepeatClick()){
            return;
        }

        // Province data is loaded lazily; showPicker makes the load callback open the picker
        // instead of applying the located region.
        if (mProvinceBean==null||mProvinceBean.isEmpty()){
            showPicker = true;
            showLoadingDialog();
            getProvinceData();
        }else {
            showAddressPicker();
        }
    }

    @OnClick(R.id.tv_all_comment)
    public void allComment(){
        if (ResubmitUtil.isRepeatClick()){
            return;
        }

        // Opens the full comment list for the same product id that this page loaded.
        Intent intent = new Intent(getContext(),ProductCommentActivity.class);
        intent.putExtra("key_product_id",mId);
        startActivity(intent);
    }

    @OnClick(R.id.layout_buy)
    public void buy(){
        if (ResubmitUtil.isRepeatClick()){
            return;
        }

        if (mProvince==null){
            showSpecWindow();
        }else {
            verifyDeliveryAddress();
        }
    }

    @OnClick(R.id.layout_company)
    public void company(){
        if (ResubmitUtil.isRepeatClick()){
            return;
        }

        Intent intent = new Intent(getContext(),CompanyDetailActivity.class);
        // Passes the seller id from the loaded detail to the company page.
        intent.putExtra("key_company_id",mDetailInfo.getCompanyId());
        startActivity(intent);
    }

    /**
     * Sets up everything that does not depend on the response: price styling, the spec popup and
     * its buttons, banner clicks, scroll forwarding, web view settings and the tab listener.
     */
    private void initView(){
        // setFlags replaces all paint flags with anti-aliasing plus strike-through, which crosses
        // out the original price.
        tv_original_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        popupWindow = new GrouponProductSpecPopupWindow(getContext());
        // Puts the shared popup into its flash-sale mode.
        popupWindow.setIsSnapup(true);
        popupWindow.setAddTrolleyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()){
                    return;
                }

                // Records the popup's quantity so the next showing starts from it.
                mBuyNum = popupWindow.getBuyNum();
                int index = popupWindow.getSpecIndex();
            }
        });
        popupWindow.setBuyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()){
                    return;
                }

                // Dismissing first fires the dismiss listener set in showSpecWindow, which
                // restores the window alpha and updates tv_spec before the order is built.
                popupWindow.dismiss();

                mBuyNum = popupWindow.getBuyNum();
                int index = popupWindow.getSpecIndex();
                // getShopOrder reads the quantity and spec index from mDetailInfo, so both must be
                // written there before it is called.
                mDetailInfo.setPickNum(mBuyNum);
                mDetailInfo.setSpecIndex(index);
                Intent intent = new Intent(getContext(),ConfirmOrderActivity.class);
                // ArrayList implements Serializable, which is what makes this putExtra overload
                // accept the list.
                intent.putExtra("key_shop_order", (Serializable) getShopOrder());
                intent.putExtra("key_is_groupon",true);
                intent.putExtra("key_is_snapup",true);
                // Request code 119 is the one onActivityResult checks to close this page after a
                // confirmed order.
                startActivityForResult(intent,119);
            }
        });

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (ResubmitUtil.isRepeatClick()){
                    return;
                }

                // Does nothing when the product has no banner images.
                if (images!=null&&images.size()>0){
                    String urls = null;
                    for (int i = 0; i < images.size(); i++) {
                        if (urls==null){
                            urls = images.get(i)==null?"":images.get(i);
                        }else {
                            urls=urls+","+(images.get(i)==null?"":images.get(i));
                        }
                    }
                    // The viewer gets the banner position. URLs are joined with commas, and a null
                    // entry becomes an empty string so indexes stay aligned. For example,
                    // ["a","b"] gives "a,b".
                    ViewLargerImageHelper.viewLargerImage(getContext(),urls,position,true);
                }
            }
        });

        // Forwards every scroll change to the host; the cast means the host must be a
        // SnapupDetailActivity.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                ((SnapupDetailActivity)getActivity()).onScrollChanged(scrollX,scrollY,oldScrollX,oldScrollY);
            }
        });

        // JavaScript is enabled and zoom buttons are hidden for the HTML description loaded in
        // showView.
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);//支持javascript
        setting.setDisplayZoomControls(false);//隐藏缩放按钮

        //支持https加载http资源
        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists only from API 21, hence the version check; older versions
            // keep their default handling.
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Tabs 1 and 2 with offset 0 jump to the bottom of the scroll view; any other pair scrolls
        // to the given offset. For example (1, 0) scrolls fully down, while (0, 350) scrolls to y
        // = 350.
        mTabClickListener = new ProductDetailActivity.TabClickListener() {
            @Override
            public void onTabClick(int position, int offset) {
                if (position==1&&offset==0){
                    scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                }else if (position==2&&offset==0){
                    scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                }else {
                    scrollView.scrollTo(0,offset);
                }
            }
        };
    }

    /**
     * Creates the disposable container and the two request elements; getGrouponDetail,
     * verifyDeliveryAddress and getProvinceData all need these to exist.
     */
    private void initData(){
        mCompositeSubscription = new CompositeDisposable();

        mGrouponDetailElement = new SnapupDetailElement();
        mVerifyDeliveryAddressElement = new VerifyDeliveryAddressElement();
    }

    //构建下单数据
    private List<ShopOrderInfo> getShopOrder(){
        // Returns an empty list when no detail is loaded; otherwise one seller entry holding one
        // product built from mDetailInfo.
        List<ShopOrderInfo> shopOrderList = new ArrayList<>();
        if (mDetailInfo!=null){
            ShopOrderInfo shopOrderInfo = new ShopOrderInfo();
            shopOrderInfo.setCompanyId(mDetailInfo.getCompanyId());
            shopOrderInfo.setCompanyName(mDetailInfo.getCompanyName());
            shopOrderInfo.setProductList(new ArrayList<ShopOrderInfo.ShopProductInfo>());
            shopOrderInfo.setIsInvoice(mDetailInfo.getIsInvoice());
            ShopOrderInfo.ShopProductInfo shopProductInfo = new ShopOrderInfo.ShopProductInfo();
            shopProductInfo.setId(mDetailInfo.getId());
            shopProductInfo.setProductName(mDetailInfo.getProductName());
            shopProductInfo.setProductImage(mDetailInfo.getProductImage());
            shopProductInfo.setProductImageList(mDetailInfo.getProductImageList());
            shopProductInfo.setPrice(mDetailInfo.getPrice());
            shopProductInfo.setOriginalPrice(mDetailInfo.getOriginalPrice());
            shopProductInfo.setLabel(mDetailInfo.getLabel());
            // Spec fields are copied only when specIndex is below the spec count; otherwise the
            // product goes into the order without spec id, spec name or spec price.
            if (mDetailInfo.getProductSpecInfo()!=null&&mDetailInfo.getSpecIndex()<mDetailInfo.getProductSpecInfo().size()){
                ProductDetailInfo.ProductSpecInfo specInfo = mDetailInfo.getProductSpecInfo().get(mDetailInfo.getSpecIndex());
                if (specInfo!=null){
                    shopProductInfo.setSpecId(specInfo.getId());
                    shopProductInfo.setSpecName(specInfo.getSpecName());
                    shopProductInfo.setSpecImage(specInfo.getSpecImage());
                    shopProductInfo.setSpecImageList(specInfo.getSpecImageList());
                    shopProductInfo.setSpecPrice(specInfo.getPrice());
                    // The lowest quantity copied here is the "1" that showView writes into every
                    // spec.
                    shopProductInfo.setLowestNum(specInfo.getLowestNum());
                    shopProductInfo.setUnit(specInfo.getUnit());
                }
            }
            // The quantity is the value stored by the popup's buy handler just before this call.
            shopProductInfo.setPickNum(mDetailInfo.getPickNum());
            shopOrderInfo.getProductList().add(shopProductInfo);
            shopOrderList.add(shopOrderInfo);
        }
        return shopOrderList;
    }

    //获取抢购商品详情
    private void getGrouponDetail(){
        // Sets the product id on the element, which the request reads; a null parse result shows
        // the empty state, and a network error shows the failure message with the retry button.
        mGrouponDetailElement.setParams(mId);

        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGrouponDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mDetailInfo = mGrouponDetailElement.parseResponse(response);

                if (mDetailInfo!=null){
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);

                    showView(mDetailInfo);
                    // Sends the HTML description to every EventBus subscriber, this fragment's own
                    // empty onEvent included.
                    EventBus.getDefault().post(new EventUtil(7,mDetailInfo.getProductImagetextInfo()));
                }else {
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

    //验证配送地址
    private void verifyDeliveryAddress(){
        // Sends the seller id and chosen province code; any successful reply opens the spec popup,
        // while an error is handed to VolleyErrorHelper and the popup stays closed.
        showLoadingDialog();
        mVerifyDeliveryAddressElement.setParams(mDetailInfo.getCompanyId(),mProvince.getCode());

        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mVerifyDeliveryAddressElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                showSpecWindow();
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
     * Fills the whole page from one detail response; a null info changes nothing. It runs on the
     * first load, on retry and after each countdown finishes.
     */
    private void showView(GrouponDetailInfo info){
        if (info!=null){
            // Null or empty URLs are skipped, so the banner and its click handler share one list
            // of only non-empty URLs.
            images = new ArrayList<>();
            if (info.getSelectionImageList()!=null&&info.getSelectionImageList().size()>0){
                for (int i = 0; i < info.getSelectionImageList().size(); i++) {
                    ImageInfo imageInfo = info.getSelectionImageList().get(i);
                    if (imageInfo!=null&& !TextUtils.isEmpty(imageInfo.getUrl())){
                        images.add(imageInfo.getUrl());
                    }
                }
            }
            banner.setBannerStyle(0);
            banner.setImageLoader(new GlideImageLoader());
            banner.isAutoPlay(true);
            // Auto-play advances the banner every 5000 ms.
            banner.setDelayTime(5000);
            banner.setIndicatorGravity(6);
            banner.setImages(images);
            banner.start();

            // The button is shown first and hidden only by the branch for unknown statuses. Only
            // status "2" leaves it enabled; "3" shows the fixed time range instead of a countdown.
            VisibleUtil.visible(btn_offered);
            if ("2".equals(info.getGroupStatus())){
                //抢购中，显示结束倒计时
                VisibleUtil.gone(tv_time);
                VisibleUtil.visible(tv_count_down);

                btn_offered.setText("立即抢购");
                btn_offered.setEnabled(true);
                // Counts down to the end time measured from the server's current time, not from
                // the device clock.
                setCountDownTimer("距结束：%s",info.getEndTime(),info.getCurrentTime());
            }else if ("1".equals(info.getGroupStatus())){
                //未开始，显示开始倒计时
                VisibleUtil.gone(tv_time);
                VisibleUtil.visible(tv_count_down);

                btn_offered.setText("未开始");
                btn_offered.setEnabled(false);
                // Counts down to the start time; when it finishes, refreshView reloads the detail
                // so the next status takes over.
                setCountDownTimer("倒计时：%s",info.getBegTime(),info.getCurrentTime());
            }else if ("4".equals(info.getGroupStatus())){
                //已售罄，显示结束倒计时
                VisibleUtil.gone(tv_time);
                VisibleUtil.visible(tv_count_down);

                btn_offered.setEnabled(false);
                btn_offered.setText("已售罄");
                setCountDownTimer("距结束：%s",info.getEndTime(),info.getCurrentTime());
            }else if ("3".equals(info.getGroupStatus())){
                //已结束
                VisibleUtil.visible(tv_time);
                VisibleUtil.gone(tv_count_down);

                btn_offered.setEnabled(false);
                btn_offered.setText("已结束");
                // Both times are shown as received from the server, without formatting.
                tv_time.setText(String.format("疯抢时间：%s~%s",info.getBegTime(),info.getEndTime()));
            }else if ("5".equals(info.getGroupStatus())){
                //已抢购，显示结束倒计时
                VisibleUtil.gone(tv_time);
                VisibleUtil.visible(tv_count_down);

                btn_offered.setEnabled(false);
                btn_offered.setText("已抢购");
                setCountDownTimer("距结束：%s",info.getEndTime(),info.getCurrentTime());
            }else {
                //其他状态
                VisibleUtil.gone(tv_time);
                VisibleUtil.gone(tv_count_down);
                VisibleUtil.gone(btn_offered);
            }

            tv_name.setText(info.getProductName());
            // Labels are joined with a middle dot, so ["a", "b"] gives "a·b"; no labels give an
            // empty string, which hides the summary line.
            String summary = "";
            if (info.getLabel()!=null&&!info.getLabel().isEmpty()) {
                for (int i = 0; i < info.getLabel().size(); i++) {
                    if (i != 0) {
                        summary = summary + "·";
                    }
                    summary = summary + info.getLabel().get(i);
                }
            }
            if (TextUtils.isEmpty(summary)){
                VisibleUtil.gone(tv_summary);
            }else {
                VisibleUtil.visible(tv_summary);
                tv_summary.setText(summary);
            }

            // Formats the price with two decimals.
            String price = PriceFormatUtil.formatPrice(info.getPrice(),2);
            if (!TextUtils.isEmpty(info.getUnit())){
            }
            tv_price.setText(price);

            // The original price is left blank when missing or exactly "0"; otherwise it gets a
            // currency sign and two decimals.
            if (!TextUtils.isEmpty(info.getOriginalPrice())&&!"0".equals(info.getOriginalPrice())){
                tv_original_price.setText("¥"+PriceFormatUtil.formatPrice(info.getOriginalPrice(),2)+"");
            }else {
                tv_original_price.setText("");
            }

            // Every spec's lowest quantity is set to "1" on the shared model, so the popup and the
            // order built later both see 1. The first spec becomes the current one and its name is
            // shown.
            if (info.getProductSpecInfo()!=null&&info.getProductSpecInfo().size()>0){
                for (int i = 0; i < info.getProductSpecInfo().size(); i++) {
                    if (info.getProductSpecInfo().get(i)!=null){
                        info.getProductSpecInfo().get(i).setLowestNum("1");
                    }
                }
                mCurrentSpecInfo = info.getProductSpecInfo().get(0);
                if (mCurrentSpecInfo!=null){
                    tv_spec.setText(mCurrentSpecInfo.getSpecName());
                }
            }else {
                tv_spec.setText("");
            }

            tv_area.setText("");
            // Shows how many units have been bought and the total on offer.
            tv_offered_num.setText("已抢购"+info.getBuyNum()+"份");
            tv_total_num.setText(String.format("总数%s份",info.getProductNum()));

            // The comment section shows only when there is at least one comment; each of the two
            // comment blocks below also checks its own slot.
            if (info.getUserCommentList()==null||info.getUserCommentList().size()==0){
                VisibleUtil.gone(vBuyerComment);
            }else {
                VisibleUtil.visible(vBuyerComment);
            }

            //用户评论
            VisibleUtil.gone(vComment);
            if (info.getUserCommentList()!=null&&info.getUserCommentList().size()>0){
                ProductCommentInfo commentInfo = info.getUserCommentList().get(0);
                if (commentInfo!=null){
                    VisibleUtil.visible(vComment);
                    // With no avatar list, an empty URL is loaded so the default male avatar
                    // appears.
                    if (commentInfo.getProfilePhotoList()!=null&&commentInfo.getProfilePhotoList().size()>0){
                        ImageInfo imageInfo = commentInfo.getProfilePhotoList().get(0);
                        if (imageInfo!=null&& !TextUtils.isEmpty(imageInfo.getUrl())){
                            GlideUtil.loadImage(this,imageInfo.getUrl(),iv_buyer_headpic,R.drawable.pic_headpic_male);
                        }
                    }else {
                        GlideUtil.loadImage(this,"",iv_buyer_headpic,R.drawable.pic_headpic_male);
                    }
                    tv_buyer.setText(commentInfo.getNickName());
                    tv_buyer_comment.setText(commentInfo.getDescription());
                    // The appraisal value is converted to a whole number for the star rating.
                    rating_buyer_grade.setRating(PriceFormatUtil.convertInt(commentInfo.getAppraisalVal()));
                    if (commentInfo.getImgUrlList()==null||commentInfo.getImgUrlList().size()==0){
                        VisibleUtil.gone(vPic);
                    }else {
                        VisibleUtil.visible(vPic);
                        // Slot i shows image i when it exists and has a URL, and is hidden
                        // otherwise. For example, with two images slots 0 and 1 are filled and
                        // tapping opens the large view, while slot 2 is hidden.
                        ViewLargerImageHelper imageHelper = new ViewLargerImageHelper(getContext());
                        for (int i = 0; i < ivPics.length; i++) {
                            if (i<commentInfo.getImgUrlList().size()){
                                ImageInfo imageInfo = commentInfo.getImgUrlList().get(i);
                                if (imageInfo!=null&& !TextUtils.isEmpty(imageInfo.getUrl())){
                                    VisibleUtil.visible(ivPics[i]);
                                    GlideUtil.loadImage(this,imageInfo.getUrl(),ivPics[i],R.drawable.pic_image_placeholder);
                                    imageHelper.addImageClickListener(ivPics[i],imageInfo.getUrl());
                                }else {
                                    VisibleUtil.gone(ivPics[i]);
                                }
                            }else {
                                VisibleUtil.gone(ivPics[i]);
                            }
                        }
                    }
                }
            }
            //用户评论1
            VisibleUtil.gone(vComment1);
            if (info.getUserCommentList()!=null&&info.getUserCommentList().size()>1){
                ProductCommentInfo commentInfo = info.getUserCommentList().get(1);
                if (commentInfo!=null){
                    VisibleUtil.visible(vComment1);
                    if (commentInfo.getProfilePhotoList()!=null&&commentInfo.getProfilePhotoList().size()>0){
                        ImageInfo imageInfo = commentInfo.getProfilePhotoList().get(0);
                        if (imageInfo!=null&& !TextUtils.isEmpty(imageInfo.getUrl())){
                            GlideUtil.loadImage(this,imageInfo.getUrl(),iv_buyer_headpic1,R.drawable.pic_headpic_male);
                        }
                    }else {
                        GlideUtil.loadImage(this,"",iv_buyer_headpic1,R.drawable.pic_headpic_male);
                    }
                    tv_buyer1.setText(commentInfo.getNickName());
                    tv_buyer_comment1.setText(commentInfo.getDescription());
                    rating_buyer_grade1.setRating(PriceFormatUtil.convertInt(commentInfo.getAppraisalVal()));
                    if (commentInfo.getImgUrlList()==null||commentInfo.getImgUrlList().size()==0){
                        VisibleUtil.gone(vPic1);
                    }else {
                        VisibleUtil.visible(vPic1);
                        ViewLargerImageHelper imageHelper = new ViewLargerImageHelper(getContext());
                        for (int i = 0; i < ivPics1.length; i++) {
                            if (i<commentInfo.getImgUrlList().size()){
                                ImageInfo imageInfo = commentInfo.getImgUrlList().get(i);
                                if (imageInfo!=null&& !TextUtils.isEmpty(imageInfo.getUrl())){
                                    VisibleUtil.visible(ivPics1[i]);
                                    GlideUtil.loadImage(this,imageInfo.getUrl(),ivPics1[i],R.drawable.pic_image_placeholder);
                                    imageHelper.addImageClickListener(ivPics1[i],imageInfo.getUrl());
                                }else {
                                    VisibleUtil.gone(ivPics1[i]);
                                }
                            }else {
                                VisibleUtil.gone(ivPics1[i]);
                            }
                        }
                    }
                }
            }

            // Uses the first logo URL; a missing or empty one shows the placeholder with the same
            // centre crop and 5 dp rounded corners, and a real URL is cached on disk and falls
            // back to the placeholder on error.
            String image = null;
            if (info.getLogoImgList()!=null&&info.getLogoImgList().size()>0){
                ImageInfo imageInfo = info.getLogoImgList().get(0);
                if (imageInfo!=null){
                    image = imageInfo.getUrl();
                }
            }
            if (TextUtils.isEmpty(image)){
                Glide.with(getContext())
                        .load(R.drawable.pic_image_placeholder)
                        .bitmapTransform(new CenterCrop(getContext()),new RoundedCornersTransformation(getContext(), DimenUtil.dp2px(getContext(),5),0, RoundedCornersTransformation.CornerType.ALL))
                        .into(iv_company);
            }else {
                Glide.with(getContext())
                        .load(image)
                        .placeholder(R.drawable.pic_image_placeholder)
                        .error(R.drawable.pic_image_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .bitmapTransform(new CenterCrop(getContext()),new RoundedCornersTransformation(getContext(),DimenUtil.dp2px(getContext(),5),0, RoundedCornersTransformation.CornerType.ALL))
                        .into(iv_company);
            }

            tv_company.setText(info.getCompanyName());

            // The description goes through ProductInfoFragment.getNewContent before loading; with
            // a null base URL, relative links in the HTML have no base to resolve against.
            if (!TextUtils.isEmpty(info.getProductImagetextInfo())) {
                VisibleUtil.visible(webView);
                webView.loadDataWithBaseURL(null, ProductInfoFragment.getNewContent(info.getProductImagetextInfo()), "text/html", "UTF-8", null);
            }else {
                VisibleUtil.gone(webView);
            }

            // Location is requested after every successful display, so a fix can preset the
            // delivery area.
            getLocationPermission();

            // Waits 100 ms so the layout has settled before the section tops are read; it returns
            // early if the view or activity is already gone.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() == null || getActivity() == null) {
                        return;
                    }
                    ((SnapupDetailActivity)getActivity()).setItemPosition(vBuyerComment.getTop(),webView.getTop());
                }
            },100);

            ((SnapupDetailActivity)getActivity()).registerTabClickListener(mTabClickListener);
        }
    }

    //弹出规格选择
    private void showSpecWindow(){
        // Passes the detail and the last quantity to the popup, shows it at the bottom and dims
        // the window to 40 % alpha. The dismiss listener restores full alpha and copies the
        // popup's spec choice into mCurrentSpecInfo and tv_spec when the index is in range.
        popupWindow.setDetailInfo(mDetailInfo,mBuyNum);
        popupWindow.showAtLocation(vRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);

                mBuyNum = popupWindow.getBuyNum();
                int index = popupWindow.getSpecIndex();

                if (mDetailInfo!=null&&mDetailInfo.getProductSpecInfo()!=null&&index<mDetailInfo.getProductSpecInfo().size()){
                    mCurrentSpecInfo = mDetailInfo.getProductSpecInfo().get(index);
                    if (mCurrentSpecInfo!=null){
                        tv_spec.setText(mCurrentSpecInfo.getSpecName());
                    }

                }
            }
        });

        // FLAG_DIM_BEHIND together with alpha 0.4 dims the screen behind the popup; the dismiss
        // listener clears both.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    //获取省市区数据
    private void getProvinceData(){
        // Parses the asset on an io thread and delivers the result on the main thread. On success
        // it either opens the picker, if the user tapped the area field, or applies the located
        // region; an error only closes the loading dialog.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<ProvinceBean>() {
            @Override
            public void subscribe(ObservableEmitter<ProvinceBean> emitter) {
                try {
                    // A failure to open or parse the asset is routed to onError, which closes the
                    // loading dialog.
                    ProvinceBean provinceBean = ProvinceUtil.parseXML(getActivity().getAssets().open("province_data.xml"));
                    emitter.onNext(provinceBean);
                }catch (Exception e){
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CustomerObserver<ProvinceBean>() {
            @Override
            public void onError(Throwable e) {
                dissmissLoadingDialog();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(ProvinceBean bean) {
                dissmissLoadingDialog();

                mProvinceBean = bean;
                if (mProvinceBean!=null&&!mProvinceBean.isEmpty()){
                    if (showPicker){
                        showPicker = false;
                        showAddressPicker();
                    }else {
                        showLocation();
                    }
                }
            }
        });
        // Added to the container so onDestroyView disposes it if the fragment goes away mid-parse.
        mCompositeSubscription.add(disposable);
    }

    /**
     * 弹出省市区选择
     */
    private void showAddressPicker(){
        // The three picker indices select from the parallel province, city and district lists.
        // When province and city share a name the province is left out, so province "X", city "X",
        // district "Y" shows "X Y".
        OptionsPickerView areaPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mProvince = mProvinceBean.getProvinceList().get(options1);
                mCity = mProvinceBean.getCityList().get(options1).get(options2);
                mDistrict = mProvinceBean.getDistrictList().get(options1).get(options2).get(options3);

                if (mProvince.getName().equals(mCity.getName())){
                    tv_area.setText(mCity.getName()+" "+mDistrict.getName());
                }else {
                    tv_area.setText(mProvince.getName()+" "+mCity.getName()+" "+mDistrict.getName());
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
        // The picker needs the three list levels to line up by index, as built by ProvinceUtil.
        areaPicker.setPicker(mProvinceBean.getProvinceList(),mProvinceBean.getCityList(),mProvinceBean.getDistrictList());
        areaPicker.show();
    }

    /**
     * 尝试定位
     */
    private void getLocationPermission(){
        // Asks for fine location under request code 1001; results arrive through PermissionsUtil
        // via onRequestPermissionsResult or onActivityResult, and only a grant starts locating.
        PermissionsUtil.getPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
                , 1001, false, new PermissionsUtil.PermissionsResultCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode, boolean granted,String[] permissions) {
                        if (granted){
                            getLocation();
                        }
                    }
                });
    }

    /**
     * 获取定位信息
     */
    private void getLocation(){
        // Ignores failed fixes and fixes missing any name. On success it loads the province data
        // if needed, whose callback then calls showLocation, or applies the match at once.
        LocationUtils.getInstance().startLocation(getContext(), new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(boolean succeed, String province, String city, String district, double lat, double lng) {
                LogUtil.e("LOCATION","onlocation:"+succeed+","+province+","+city+","+district+","+lat+","+lng);
                if (succeed&&province!=null&&city!=null&&district!=null){
                    locProvince = province;
                    locCity = city;
                    locDistrict = district;

                    if (mProvinceBean==null||mProvinceBean.isEmpty()){
                        getProvinceData();
                    }else {
                        showLocation();
                    }
                }
            }
        });
    }

    /**
     * 显示定位信息
     */
    private void showLocation(){
        // Picks the first province whose name contains locProvince, then the first city in it
        // containing locCity, then the first matching district or, failing that, the city's first
        // district. For example, "AB" matches a province named "AB Province". A province match
        // without a city match still sets mProvince but leaves tv_area unchanged.
        if (mProvinceBean==null||mProvinceBean.isEmpty()){
            return;
        }
        boolean locateFlag = false;
        for (int i = 0; i < mProvinceBean.getProvinceList().size(); i++) {
            RegionBean regionBean = mProvinceBean.getProvinceList().get(i);
            if (regionBean!=null&&!TextUtils.isEmpty(regionBean.getName())&&regionBean.getName().contains(locProvince)){
                mProvince = regionBean;

                for (int j = 0; j < mProvinceBean.getCityList().get(i).size(); j++) {
                    RegionBean cityBean = mProvinceBean.getCityList().get(i).get(j);
                    if (cityBean!=null&&!TextUtils.isEmpty(cityBean.getName())&&cityBean.getName().contains(locCity)){
                        locateFlag = true;
                        mCity = cityBean;

                        boolean locateDis = false;
                        for (int k = 0; k < mProvinceBean.getDistrictList().get(i).get(j).size(); k++) {
                            RegionBean disBean = mProvinceBean.getDistrictList().get(i).get(j).get(k);
                            if (disBean!=null&&!TextUtils.isEmpty(disBean.getName())&&disBean.getName().contains(locDistrict)){
                                locateDis = true;
                                mDistrict = disBean;
                                break;
                            }
                        }
                        if (!locateDis){
                            mDistrict = mProvinceBean.getDistrictList().get(i).get(j).get(0);
                        }

                        break;
                    }
                }
                break;
            }
        }
        // The label follows the same rule as the picker: when province and city names are equal,
        // only city and district are shown.
        if (locateFlag){
            if (mProvince.getName().equals(mCity.getName())){
                tv_area.setText(mCity.getName()+" "+mDistrict.getName());
            }else {
                tv_area.setText(mProvince.getName()+" "+mCity.getName()+" "+mDistrict.getName());
            }
        }
    }


    /**
     * The target time is parsed to minutes and the current time to seconds, and their difference
     * in milliseconds drives the timer. For example, a 90000 ms difference shows that remaining
     * time and ticks once a second; zero or less shows "00:00:00" and starts no timer, so no
     * automatic reload follows.
     */
    private void setCountDownTimer(final String format, String time1, String time2) {
        long s = DateFormatUtil.formatTimestamp(time1,"yyyy-MM-dd HH:mm") - DateFormatUtil.formatTimestamp(time2,"yyyy-MM-dd HH:mm:ss");
        LogUtil.e("TIMER","left: "+s);
        if (s>0){
            tv_count_down.setText(String.format(format, DateFormatUtil.formatRemainingTime(s)));
            if (mCountDownTimer!=null){
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
            mCountDownTimer = new CountDownTimer(s,1000){
                @Override
                public void onTick(long millisUntilFinished) {
                    tv_count_down.setText(String.format(format,DateFormatUtil.formatRemainingTime(millisUntilFinished)));
                }

                @Override
                public void onFinish() {
                    LogUtil.e("TIMER","onFinish...");
                    // When the countdown ends, the page reloads so the new status, button and
                    // countdown come from the server.
                    refreshView();
                }
            };
            mCountDownTimer.start();
        }else {
            tv_count_down.setText(String.format(format,"00:00:00"));
        }
    }

    /**
     * Repeats the loading sequence from onCreateView: hide content, show loading, request the
     * detail again.
     */
    private void refreshView(){
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getGrouponDetail();
    }

    /**
     * EventBus事件回调，此处不做处理
     * @param event
     */
    public void onEvent(EventUtil event){

    }

    /**
     * Permission results are forwarded first; then an OK reply to request 119 passes RESULT_OK to
     * the host and closes it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        PermissionsUtil.onActivityResult(requestCode,resultCode,intent);

        if (requestCode==119){
            if (resultCode== Activity.RESULT_OK){
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }
    }

    /**
     * Cancels both Volley requests by their element tags, stops the countdown and disposes
     * subscriptions. A disposed container disposes anything added later, so initData creates a
     * fresh one on the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder!=null){
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        VolleyUtil.getInstance().cancelPendingRequests(mGrouponDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mVerifyDeliveryAddressElement);

        if (mCountDownTimer!=null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mCompositeSubscription!=null){
            mCompositeSubscription.dispose();
        }
    }

    /**
     * Hands permission results to PermissionsUtil, which delivers them to the callback set in
     * getLocationPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
