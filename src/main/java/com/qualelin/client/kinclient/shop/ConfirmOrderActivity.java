/*
 * Checkout screen that turns the per-company order list from the launching intent into rows for
 * ConfirmOrderRecyclerAdapter, keeps their prices current, and submits the order through one of
 * three purchase requests. For product types that isNormal accepts, a postage request runs first
 * behind a load-state view. Its result is merged into the company orders before the rows are
 * built; other types build rows at once. Once the rows exist, requests for the in-use shipping
 * address, the default invoice and the current user fill in the remaining state. Address, invoice
 * and coupon pickers report back through onActivityResult, and a purchase response either starts
 * payment through PaymentUtil or goes straight to payResult, which opens a result, list or detail
 * screen and finishes.
 */
package com.qualelin.client.kinclient.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.address.ShippingAddressActivity;
import com.qualelin.client.kinclient.address.data.ShippingAddressInfo;
import com.qualelin.client.kinclient.address.downlaod.UsingAddressElement;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.coupon.ChooseCouponActivity;
import com.qualelin.client.kinclient.coupon.data.CompanyPostageInfo;
import com.qualelin.client.kinclient.coupon.data.CouponInfo;
import com.qualelin.client.kinclient.coupon.download.CompanyPostageElement;
import com.qualelin.client.kinclient.dialog.CompanyPostageDialog;
import com.qualelin.client.kinclient.invoice.ChooseInvoiceActivity;
import com.qualelin.client.kinclient.invoice.data.InvoiceInfo;
import com.qualelin.client.kinclient.invoice.download.InvoiceDefaultElement;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.order.OrderDetailActivity;
import com.qualelin.client.kinclient.order.OrderListActivity;
import com.qualelin.client.kinclient.pay.PaymentUtil;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
import com.qualelin.client.kinclient.shop.adapter.ConfirmOrderRecyclerAdapter;
import com.qualelin.client.kinclient.shop.data.CompanyDetailInfo;
import com.qualelin.client.kinclient.shop.data.CompanyProductInfo;
import com.qualelin.client.kinclient.shop.data.OrderPayInfo;
import com.qualelin.client.kinclient.shop.data.ShopOrderInfo;
import com.qualelin.client.kinclient.shop.download.BuyGrouponElement;
import com.qualelin.client.kinclient.shop.download.BuyProductElement;
import com.qualelin.client.kinclient.shop.download.BuySnapupElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity holding both the view state and the network state of one checkout. Every request
 * callback works on these fields, so most methods assume onCreate has already run initView and
 * initData.
 */
public class ConfirmOrderActivity extends BaseSwipBackActivity{
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;
    @BindView(R.id.id_type)
    View v_type;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    /**
     * The two selection marks of the delivery-mode switch: index 0 is shown for buy type "1" and
     * index 1 for buy type "2".
     */
    @BindViews({R.id.iv_mark1,R.id.iv_mark2})
    View[] v_marks;
    private ConfirmOrderRecyclerAdapter mAdapter;
    /**
     * Company orders taken from the intent. The same ShopOrderInfo objects are also added to
     * mOrderList as summary rows, so price, coupon and invoice changes made on them show in the
     * list after a notify.
     */
    private List<ShopOrderInfo> mShopList;
    /**
     * Rows handed to the adapter, each tagged by dateType: 1 address, 2 company header, 3 product,
     * 4 company summary, 5 order total, and 7 shop detail when in-store pickup is chosen.
     */
    private List<BaseDataInfo> mOrderList;
    private boolean isGroupon = false;
    private boolean isFromTrolley = false;
    private boolean isSnapup = false;
    private boolean isTakeAway = false;
    /**
     * Product type from the intent. isNormal and, outside takeaway mode, mBuyType are derived from
     * it, and it is passed on to the pay result screen.
     */
    private String mProductType;

    private UsingAddressElement mUsingAddressElement;
    private CurrentUserInfoElement mCurrentUserInfoElement;
    private BuyProductElement mBuyProductElement;
    private BuyGrouponElement mBuyGrouponElement;
    private InvoiceDefaultElement mInvoiceDefaultElement;
    private BuySnapupElement mBuySnapupElement;
    private CompanyPostageElement mCompanyPostageElement;

    private CurrentUserInfo mCurrentUserInfo;
    private ShippingAddressInfo mAddressInfo;
    /**
     * Company summary row whose invoice or coupon picker was opened last. onActivityResult writes
     * the picked values into it, so it must be set before startActivityForResult.
     */
    private ShopOrderInfo mShopServiceInfo;
    private CompanyDetailInfo mShopDetailInfo;
    private InvoiceInfo mInvoiceInfo;
    private CompanyPostageDialog mCompanyPostageDialog;
    /**
     * Delivery mode sent with product and groupon purchases. takeAway sets "1" and toShop sets
     * "2", while initView overwrites it with mProductType when the screen is not in takeaway mode.
     */
    private String mBuyType = "1";
    /**
     * Response of the last purchase request. payResult reads its sub id and actual price from
     * here, so it must be set by a purchase callback first.
     */
    private OrderPayInfo mPayInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        // ButterKnife.bind must run after setContentView and before initView, which uses the bound
        // views.
        ButterKnife.bind(this);
        // The cast is unchecked. A missing extra leaves mShopList null, which getOrderList,
        // setPostageParams and submit all treat as an empty order.
        mShopList = (List<ShopOrderInfo>) getIntent().getSerializableExtra("key_shop_order");
        isGroupon = getIntent().getBooleanExtra("key_is_groupon", false);
        // Unlike the other flags, from-trolley defaults to true when the extra is absent.
        isFromTrolley = getIntent().getBooleanExtra("key_is_from_trolley", true);
        isSnapup = getIntent().getBooleanExtra("key_is_snapup", false);
        isTakeAway = getIntent().getBooleanExtra("key_is_take_away", false);
        // May be null; toShop then shows a blank pickup row of dateType 7.
        mShopDetailInfo = (CompanyDetailInfo) getIntent().getSerializableExtra("key_company_info");
        mProductType = getIntent().getStringExtra("key_product_type");
        // initView needs isTakeAway and mProductType already read, and initData must create the
        // request elements before any request method below runs.
        initView();
        initData();
        // Normal product types need postage before totals can be shown, so their rows are built
        // only in the postage success callback. Until then the load-state view covers the content.
        if(isNormal()){
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loading();
            // The postage parameters are computed once from mShopList here, so the reload button
            // can resend the same request without rebuilding them.
            setPostageParams(mShopList);
            getCompanyPostage();
        }else{
            // Other product types skip postage and build the rows immediately, then fetch the
            // invoice and user info.
            VisibleUtil.gone(mLoadStateView);
            VisibleUtil.visible(mUiContainer);
            mOrderList = getOrderList(mShopList);
            mAdapter.setList(mOrderList);
            if(isNormal()) {
                getUsingAddress();
            }
            getDefaultInvoice();
            getCurrentUserInfo();
        }
    }

    @OnClick(R.id.btn_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.btn_reload)
    public void reload(){
        // Ignores taps while a postage request is still pending, so this button keeps at most one
        // reload in flight.
        if(mLoadStateView.isLoading()) return;
        mLoadStateView.loading();
        getCompanyPostage();
    }

    @OnClick(R.id.id_takeaway)
    public void takeAway(){
        // Returns when takeaway is already selected, so repeated taps do not rebuild the list.
        if("1".equals(mBuyType)) return;
        VisibleUtil.visible(v_marks[0]);
        VisibleUtil.gone(v_marks[1]);
        mBuyType = "1";
        // Replaces row 0, which getOrderList fills with the address row for normal product types.
        // It gets the current address, or a blank address row of dateType 1 when none is chosen
        // yet.
        if (mOrderList != null && mOrderList.size() > 0){
            if (mAddressInfo != null){
                mAddressInfo.setDateType(1);
                mOrderList.set(0,mAddressInfo);
            }else{
                mOrderList.set(0,new ShippingAddressInfo(1));
            }
            mAdapter.setList(mOrderList);
        }
    }

    @OnClick(R.id.id_toshop)
    public void toShop(){
        // Returns when in-store pickup is already selected.
        if("2".equals(mBuyType)) return;
        VisibleUtil.gone(v_marks[0]);
        VisibleUtil.visible(v_marks[1]);
        mBuyType = "2";
        // Replaces row 0 with the company detail passed in the intent, retagged as dateType 7, or
        // with a blank one when the intent held none. The chosen address stays in mAddressInfo for
        // a later switch back.
        if (mOrderList != null && mOrderList.size() > 0){
            if (mShopDetailInfo != null){
                mShopDetailInfo.setDateType(7);
                mOrderList.set(0,mShopDetailInfo);
            }else{
                mOrderList.set(0,new CompanyDetailInfo(7));
            }
            mAdapter.setList(mOrderList);
        }
    }

    @OnClick(R.id.tv_agreement)
    public void agreement(){
        // ResubmitUtil.isRepeatClick guards against a double tap opening the page twice.
        if(ResubmitUtil.isRepeatClick()) return;
        JumpUtil.jumpHtml(this,"https://app.example:20311/agreement_home.html", "\u7528\u6237\u670d\u52a1\u6761\u6b3e");
    }

    @OnClick(R.id.btn_next)
    public void submit(){
        // The checks run in order: address, user info, non-empty order list, agreement box. The
        // first check that fails stops the submit with a toast or a new request.
        if(ResubmitUtil.isRepeatClick()) return;
        // An address is required for normal product types, unless takeaway mode is on and in-store
        // pickup ("2") is chosen.
        if(isNormal() && !(isTakeAway && "2".equals(mBuyType)) && mAddressInfo == null){
            ToastUtil.showToast(this,"\u8bf7\u9009\u62e9\u6536\u8d27\u5730\u5740");
            return;
        }
        // Returns until the user info request has succeeded, requesting it again on each tap.
        // Its error handler shows the failure message.
        if(mCurrentUserInfo == null){
            getCurrentUserInfo();
            return;
        }
        if(mShopList==null || mShopList.size()==0){
            ToastUtil.showToast(this,"\u8bf7\u9009\u62e9\u8d2d\u4e70\u5546\u54c1");
            return;
        }
        if(!cb_agreement.isChecked()){
            ToastUtil.showToast(this,"\u8bf7\u9605\u8bfb\u5e76\u540c\u610f\u300a\u4f18\u9009\u5546\u57ce\u8d2d\u4e70\u534f\u8bae\u300b");
            return;
        }
        // Builds one request entry per non-null company order. Each carries its remark, invoice
        // fields, coupon id and current total, plus the product id, spec id and picked count of
        // each non-null product.
        List<CompanyProductInfo> list = new ArrayList<CompanyProductInfo>();
        for(int i=0;i<mShopList.size();i++){
            ShopOrderInfo shopOrderInfo = mShopList.get(i);
            if(shopOrderInfo==null) continue;
            CompanyProductInfo companyProductInfo = new CompanyProductInfo();
            companyProductInfo.setCompanyId(shopOrderInfo.getCompanyId());
            companyProductInfo.setRemark(shopOrderInfo.getRemark());
            companyProductInfo.setInvoiceType(shopOrderInfo.getInvoiceType());
            companyProductInfo.setInvoiceName(shopOrderInfo.getInvoiceName());
            companyProductInfo.setDutyNum(shopOrderInfo.getDutyNum());
            companyProductInfo.setCouponId(shopOrderInfo.getCouponId());
            // The total sent is the price string last written by getOrderList or updateProductNum.
            // With updateProductNum that includes coupon and postage; getOrderList adds only
            // postage.
            companyProductInfo.setTotalPrice(PriceFormatUtil.convertFloat(shopOrderInfo.getPrice()));
            if(shopOrderInfo.getProductList()!=null&&shopOrderInfo.getProductList().size()>0){
                // The sub-product list is created only when the company has products, so a company
                // without products is sent with no list set.
                companyProductInfo.setSubProductList(new ArrayList<CompanyProductInfo.SubProductInfo>());
                for(int j=0;j<shopOrderInfo.getProductList().size();j++){
                    ShopOrderInfo.ShopProductInfo shopProductInfo =shopOrderInfo.getProductList().get(j);
                    if(shopProductInfo == null) continue;
                    CompanyProductInfo.SubProductInfo subProductInfo = new CompanyProductInfo.SubProductInfo();
                    subProductInfo.setProductId(shopProductInfo.getId());
                    subProductInfo.setSpecId(shopProductInfo.getSpecId());
                    subProductInfo.setSubNum(shopProductInfo.getPickNum());
                    companyProductInfo.getSubProductList().add(subProductInfo);
                }
            }
            list.add(companyProductInfo);
        }
        // Exactly one purchase request is sent: snap-up takes priority over groupon, and the plain
        // product purchase is used when neither flag is set. Without an address, contact name and
        // phone fall back to the cached user's nickname and mobile number.
        if(list.size()>0){
            if(isSnapup){
                // The snap-up request takes no buy type, and gets empty strings for region code
                // and address when no address is chosen.
                mBuySnapupElement.setParams(
                        mAddressInfo != null ? mAddressInfo.getContactName() : CacheUtil.getUserInfo().getNickname(),
                        mAddressInfo != null ? mAddressInfo.getContactTel() : CacheUtil.getUserInfo().getMobilePhone(),
                        mAddressInfo != null ? mAddressInfo.getProcCode() : "",
                        mAddressInfo != null ? mAddressInfo.getFullAddr() : "",
                        mCurrentUserInfo.getProjectId(),
                        list);
                buySnapup();
            }else if(isGroupon) {
                mBuyGrouponElement.setParams(
                        mAddressInfo != null ? mAddressInfo.getContactName() : CacheUtil.getUserInfo().getNickname(),
                        mAddressInfo != null ? mAddressInfo.getContactTel() : CacheUtil.getUserInfo().getMobilePhone(),
                        mAddressInfo != null ? mAddressInfo.getProcCode() : "",
                        mAddressInfo != null ? mAddressInfo.getFullAddr() : "",
                        mCurrentUserInfo.getProjectId(),
                        list,mBuyType);
                buyGroupon();
            }else{
                    // Unlike the other two requests, the product request gets null rather than
                    // empty strings for region code and address when no address is chosen.
                    mBuyProductElement.setParams(
                            mAddressInfo != null ? mAddressInfo.getContactName() : CacheUtil.getUserInfo().getNickname(),
                            mAddressInfo != null ? mAddressInfo.getContactTel() : CacheUtil.getUserInfo().getMobilePhone(),
                            mAddressInfo != null ? mAddressInfo.getProcCode() : null,
                            mAddressInfo != null ? mAddressInfo.getFullAddr() : null,
                            mCurrentUserInfo.getProjectId(),
                            list,mBuyType);
                    buyProduct();
            }
        }
    }

    /**
     * Sets up the list and its adapter listeners. Each listener that opens another screen uses a
     * distinct request code that onActivityResult dispatches on: 117 for address, 139 for invoice,
     * 141 for coupon.
     */
    private void initView(){
        tvActionTitle.setText("\u786e\u8ba4\u8ba2\u5355");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ConfirmOrderRecyclerAdapter(this);
        mAdapter.setIsFromTrolley(isFromTrolley);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setDeliveryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ResubmitUtil.isRepeatClick()) return;
                Intent intent = new Intent(ConfirmOrderActivity.this,ShippingAddressActivity.class);
                startActivityForResult(intent,117);
            }
        });
        mAdapter.setNumChangedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter calls this after a quantity change, and totals are recomputed from
                // the product objects it edits.
                updateProductNum();
            }
        });
        mAdapter.setInvoiceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ResubmitUtil.isRepeatClick()) return;
                // The adapter puts the company summary row in the clicked view's tag. It is
                // remembered so the picked invoice can be written back to it.
                mShopServiceInfo = (ShopOrderInfo) v.getTag();
                if(mShopServiceInfo!=null){
                    Intent intent = new Intent(ConfirmOrderActivity.this,ChooseInvoiceActivity.class);
                    intent.putExtra("key_is_pick",true);
                    startActivityForResult(intent,139);
                }
            }
        });
        mAdapter.setCouponListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ResubmitUtil.isRepeatClick()) return;
                // Setting the row before starting the picker is what lets the code-141 branch of
                // onActivityResult write the chosen coupon into it.
                mShopServiceInfo = (ShopOrderInfo) v.getTag();
                if(mShopServiceInfo!=null){
                    Intent intent = new Intent(ConfirmOrderActivity.this,ChooseCouponActivity.class);
                    intent.putExtra("key_shop_order",mShopServiceInfo);
                    startActivityForResult(intent,141);
                }
            }
        });
        mAdapter.setPostageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ResubmitUtil.isRepeatClick()) return;
                // Postage rows carry their CompanyPostageInfo as the view tag, and the single
                // dialog created below is reused for every row.
                CompanyPostageInfo info = (CompanyPostageInfo) v.getTag();
                mCompanyPostageDialog.setInfo(info);
                mCompanyPostageDialog.show();
            }
        });
        // Created after the listeners are set; the postage listener only reads it on click, when
        // it already exists.
        mCompanyPostageDialog = new CompanyPostageDialog(this);
        // Takeaway mode shows the delivery-mode switch with takeaway preselected. Otherwise the
        // switch is hidden and the buy type mirrors the product type, which is null when the
        // intent has no such extra.
        if(isTakeAway){
            VisibleUtil.visible(v_type);
            VisibleUtil.visible(v_marks[0]);
            VisibleUtil.gone(v_marks[1]);
            mBuyType = "1";
        }else {
            VisibleUtil.gone(v_type);
            mBuyType = mProductType;
        }
    }

    private void initData(){
        mUsingAddressElement = new UsingAddressElement();
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mBuyProductElement = new BuyProductElement();
        mBuyGrouponElement = new BuyGrouponElement();
        mInvoiceDefaultElement = new InvoiceDefaultElement();
        mBuySnapupElement = new BuySnapupElement();
        mCompanyPostageElement = new CompanyPostageElement();
    }

    /**
     * True for any product type other than "2" through "5", null included. Normal types get
     * postage, a shipping address row and the address check in submit.
     */
    private boolean isNormal(){
        return !"2".equals(mProductType) && !"3".equals(mProductType) && !"4".equals(mProductType) && !"5".equals(mProductType);
    }

    /**
     * Flattens company orders into adapter rows: an optional address row, then a header, its
     * products and a summary row for each company, and finally one order-total row when the input
     * is not empty. Totals are summed with BigDecimal but kept as float between steps, so each
     * running value is turned into a string and parsed again. Example: products at "9.90" x 3 and
     * "5" x 2 give 29.70 + 10 = 39.7; with postage 6 the summary price becomes "45.7". Coupons are
     * not applied here.
     */
    private List<BaseDataInfo> getOrderList(List<ShopOrderInfo> shopList){
        List<BaseDataInfo> list = new ArrayList<>();
        if(isNormal()){
            list.add(new ShippingAddressInfo(1));
        }
        if(shopList!=null && shopList.size()>0){
            float orderTotal = 0.0f;
            for(int i=0;i<shopList.size();i++){
                ShopOrderInfo shopOrderInfo = shopList.get(i);
                if(shopOrderInfo==null) continue;
                // The header row is a new ShopOrderInfo holding only the id and name, which leaves
                // the original object free to serve as the summary row.
                ShopOrderInfo newShopOrderInfo = new ShopOrderInfo();
                newShopOrderInfo.setCompanyId(shopOrderInfo.getCompanyId());
                newShopOrderInfo.setCompanyName(shopOrderInfo.getCompanyName());
                newShopOrderInfo.setDateType(2);
                list.add(newShopOrderInfo);
                float companyOrderTotal = 0.0f;
                if(shopOrderInfo.getProductList()!=null && shopOrderInfo.getProductList().size()>0){
                    for(int j=0;j<shopOrderInfo.getProductList().size();j++){
                        ShopOrderInfo.ShopProductInfo shopProductInfo = shopOrderInfo.getProductList().get(j);
                        if(shopProductInfo==null) continue;
                        // Product objects are retagged in place and added to the rows as they are,
                        // so quantity edits made through the adapter reach the same objects this
                        // activity sums.
                        shopProductInfo.setDateType(3);
                        list.add(shopProductInfo);
                        BigDecimal specPriceDecimal = PriceFormatUtil.convertBigDecimal(shopProductInfo.getSpecPrice());
                        BigDecimal productNumDecimal = PriceFormatUtil.convertBigDecimal(""+shopProductInfo.getPickNum());
                        BigDecimal productTotalDecimal = specPriceDecimal.multiply(productNumDecimal);
                        BigDecimal companyTotalDecimal = PriceFormatUtil.convertBigDecimal(""+companyOrderTotal);
                        companyTotalDecimal = companyTotalDecimal.add(productTotalDecimal);
                        companyOrderTotal = companyTotalDecimal.floatValue();
                    }
                }
                // The product price holds the sum before postage, while the price set below holds
                // the summary total after postage.
                shopOrderInfo.setProductPrice(companyOrderTotal);
                if(shopOrderInfo.getPostageInfo()!=null){
                    BigDecimal couponTotalDecimal = PriceFormatUtil.convertBigDecimal(""+companyOrderTotal);
                    BigDecimal postageDecimal = PriceFormatUtil.convertBigDecimal(""+shopOrderInfo.getPostageInfo().getPostage());
                    couponTotalDecimal = couponTotalDecimal.add(postageDecimal);
                    companyOrderTotal = couponTotalDecimal.floatValue();
                }
                shopOrderInfo.setDateType(4);
                shopOrderInfo.setPrice(""+companyOrderTotal);
                list.add(shopOrderInfo);
                BigDecimal orderTotalDecimal = PriceFormatUtil.convertBigDecimal(""+orderTotal);
                BigDecimal totalDecimal = PriceFormatUtil.convertBigDecimal(""+companyOrderTotal);
                orderTotalDecimal = orderTotalDecimal.add(totalDecimal);
                orderTotal = orderTotalDecimal.floatValue();
            }
            // The order-total row is always the last row. updateProductNum finds it there by
            // checking for dateType 5.
            ShopOrderInfo shopOrderInfo = new ShopOrderInfo();
            shopOrderInfo.setDateType(5);
            shopOrderInfo.setPrice(""+orderTotal);
            list.add(shopOrderInfo);
        }
        return list;
    }

    /**
     * Recomputes each company price from current quantities, coupon and postage and writes it into
     * the summary objects. It then updates the last row's grand total and notifies the adapter.
     * Nothing happens when mShopList is empty.
     */
    private void updateProductNum(){
        if(mShopList!=null && mShopList.size()>0){
            float orderTotal = 0.0f ;
            for(int i=0;i<mShopList.size();i++){
                ShopOrderInfo shopOrderInfo = mShopList.get(i);
                if(shopOrderInfo==null) continue;
                float companyOrderTotal = 0.0f;
                if(shopOrderInfo.getProductList()!=null && shopOrderInfo.getProductList().size()>0){
                    for(int j=0;j<shopOrderInfo.getProductList().size();j++){
                        ShopOrderInfo.ShopProductInfo shopProductInfo = shopOrderInfo.getProductList().get(j);
                        if(shopProductInfo==null) continue;
                        BigDecimal specPriceDecimal = PriceFormatUtil.convertBigDecimal(shopProductInfo.getSpecPrice());
                        BigDecimal productNumDecimal = PriceFormatUtil.convertBigDecimal(""+shopProductInfo.getPickNum());
                        BigDecimal productTotalDecimal = specPriceDecimal.multiply(productNumDecimal);
                        BigDecimal companyTotalDecimal = PriceFormatUtil.convertBigDecimal(""+companyOrderTotal);
                        companyTotalDecimal = companyTotalDecimal.add(productTotalDecimal);
                        companyOrderTotal = companyTotalDecimal.floatValue();
                    }
                }
                shopOrderInfo.setProductPrice(companyOrderTotal);
                // An empty coupon id means no coupon. onActivityResult clears it to "" when the
                // coupon pick returns without data.
                if(!TextUtils.isEmpty(shopOrderInfo.getCouponId())){
                    // For coupon type "2" the discount is (10 - value) x 0.1 of the product sum,
                    // rounded half-up to cents and capped at the coupon's maximum. Example: value
                    // "8" on 50.00 gives 0.2 x 50 = 10.00, a maximum of 5 cuts it to 5, and 45
                    // remains.
                    if("2".equals(shopOrderInfo.getCouponType())){
                        BigDecimal includeValueDecimal = PriceFormatUtil.convertBigDecimal("10");
                        includeValueDecimal = includeValueDecimal.subtract(PriceFormatUtil.convertBigDecimal(shopOrderInfo.getCouponValue()));
                        includeValueDecimal = includeValueDecimal.multiply(PriceFormatUtil.convertBigDecimal("0.1"));
                        BigDecimal productValueDecimal = PriceFormatUtil.convertBigDecimal(""+companyOrderTotal);
                        BigDecimal couponValueDecimal = includeValueDecimal.multiply(productValueDecimal);
                        couponValueDecimal = couponValueDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                        float couponValue = couponValueDecimal.floatValue();
                        float maxValue = PriceFormatUtil.convertFloat(shopOrderInfo.getCouponMaxValue());
                        if(couponValue>maxValue) couponValue = maxValue;
                        BigDecimal couponTotalDecimal = PriceFormatUtil.convertBigDecimal(""+companyOrderTotal);
                        BigDecimal couponDecimal = PriceFormatUtil.convertBigDecimal(""+couponValue);
                        couponTotalDecimal = couponTotalDecimal.subtract(couponDecimal);
                        companyOrderTotal = couponTotalDecimal.floatValue();
                    }else {
                        BigDecimal couponTotalDecimal = PriceFormatUtil.convertBigDecimal(""+companyOrderTotal);
                        BigDecimal couponDecimal = PriceFormatUtil.convertBigDecimal(shopOrderInfo.getCouponValue());
                        if(couponDecimal.compareTo(couponTotalDecimal)>0) couponDecimal = couponTotalDecimal;
                        couponTotalDecimal = couponTotalDecimal.subtract(couponDecimal);
                        companyOrderTotal = couponTotalDecimal.floatValue();
                    }
                }
                // Postage is added after the coupon, so a coupon never reduces postage.
                if(shopOrderInfo.getPostageInfo()!=null){
                    BigDecimal couponTotalDecimal = PriceFormatUtil.convertBigDecimal(""+companyOrderTotal);
                    BigDecimal postageDecimal = PriceFormatUtil.convertBigDecimal(""+shopOrderInfo.getPostageInfo().getPostage());
                    couponTotalDecimal = couponTotalDecimal.add(postageDecimal);
                    companyOrderTotal = couponTotalDecimal.floatValue();
                }
                shopOrderInfo.setPrice(""+companyOrderTotal);
                BigDecimal orderTotalDecimal = PriceFormatUtil.convertBigDecimal(""+orderTotal);
                BigDecimal totalDecimal = PriceFormatUtil.convertBigDecimal(""+companyOrderTotal);
                orderTotalDecimal = orderTotalDecimal.add(totalDecimal);
                orderTotal = orderTotalDecimal.floatValue();
            }
            // Only the grand-total row needs explicit updating, because the company summary rows
            // are the mShopList objects already changed above.
            if(mOrderList!=null && mOrderList.size()>0){
                BaseDataInfo dataInfo = mOrderList.get(mOrderList.size()-1);
                if(dataInfo!=null && dataInfo.getDateType()==5){
                    ShopOrderInfo subTotalInfo = (ShopOrderInfo) dataInfo;
                    if(subTotalInfo!=null){
                        subTotalInfo.setPrice(""+orderTotal);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Puts the current address, or a blank dateType 1 row, into row 0 and resets the adapter list.
     * Runs after every address fetch, failed fetch or pick.
     */
    private void updateAddress(){
        if (mOrderList != null && mOrderList.size() > 0){
            if (mAddressInfo != null){
                mAddressInfo.setDateType(1);
                mOrderList.set(0,mAddressInfo);
            }else{
                mOrderList.set(0,new ShippingAddressInfo(1));
            }
            mAdapter.setList(mOrderList);
        }
    }

    /**
     * Applies the default invoice to every company summary row. Companies flagged "1" for invoice
     * get the default's type, name and duty number, or type "0" with no name when there is no
     * default. All other companies have every invoice field cleared.
     */
    private void updateInvoice(InvoiceInfo info){
        if(mOrderList!=null&&mOrderList.size()>0){
            for(int i=0;i<mOrderList.size();i++){
                BaseDataInfo dataInfo = mOrderList.get(i);
                if(dataInfo==null||dataInfo.getDateType()!=4) continue;
                ShopOrderInfo orderInfo = (ShopOrderInfo) dataInfo;
                if(orderInfo!=null){
                    if("1".equals(orderInfo.getIsInvoice())){
                        if(info!=null){
                            orderInfo.setInvoiceType(info.getInvoiceType());
                            orderInfo.setInvoiceName(info.getInvoiceName());
                            orderInfo.setDutyNum(info.getDutyNum());
                        }else {
                            orderInfo.setInvoiceType("0");
                            orderInfo.setInvoiceName(null);
                            orderInfo.setDutyNum(null);
                        }
                    }else {
                        orderInfo.setInvoiceType(null);
                        orderInfo.setInvoiceName(null);
                        orderInfo.setDutyNum(null);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the loading dialog until the in-use address arrives. A failure leaves mAddressInfo
     * null and the row blank rather than showing an error.
     */
    private void getUsingAddress(){
        showLoadingDialog();
        ListStringRequest stringRequest = new ListStringRequest(mUsingAddressElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                mAddressInfo = mUsingAddressElement.parseResponse(response);
                updateAddress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                mAddressInfo = null;
                updateAddress();
            }
        });

        VolleyUtil.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Runs without the loading dialog. submit refuses to proceed until this has stored a user, and
     * a failure is reported through the error helper.
     */
    private void getCurrentUserInfo(){
        ListStringRequest stringRequest = new ListStringRequest(mCurrentUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleError(error,ConfirmOrderActivity.this);
            }
        });

        VolleyUtil.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Sends the plain product purchase. The result is set to RESULT_OK as soon as a response
     * arrives, before any payment. A positive actual price starts PaymentUtil.pay with the actual
     * id, the title passed twice and the price formatted to two decimals. A zero or negative price
     * skips payment and calls payResult(true). A null parse result ends the flow there, with the
     * dialog dismissed.
     */
    private void buyProduct(){
        showLoadingDialog();
        JsonStringRequest stringRequest = new JsonStringRequest(mBuyProductElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                mPayInfo = mBuyProductElement.parseResponse(response);
                setResult(RESULT_OK);
                if(mPayInfo!=null){
                    if(PriceFormatUtil.convertFloat(mPayInfo.getActualPrice())>0){
                        PaymentUtil.pay(ConfirmOrderActivity.this,
                                mPayInfo.getActualId(),
                                mPayInfo.getTitle(),
                                mPayInfo.getTitle(),
                                PriceFormatUtil.formatPrice(mPayInfo.getActualPrice(),2));
                    }else {
                        payResult(true);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error,ConfirmOrderActivity.this);
            }
        });

        VolleyUtil.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Same response handling as buyProduct, for the groupon purchase element.
     */
    private void buyGroupon(){
        showLoadingDialog();
        JsonStringRequest stringRequest = new JsonStringRequest(mBuyGrouponElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                mPayInfo = mBuyGrouponElement.parseResponse(response);
                setResult(RESULT_OK);
                if(mPayInfo!=null){
                    if(PriceFormatUtil.convertFloat(mPayInfo.getActualPrice())>0){
                        PaymentUtil.pay(ConfirmOrderActivity.this,
                                mPayInfo.getActualId(),
                                mPayInfo.getTitle(),
                                mPayInfo.getTitle(),
                                PriceFormatUtil.formatPrice(mPayInfo.getActualPrice(),2));
                    }else {
                        payResult(true);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error,ConfirmOrderActivity.this);
            }
        });

        VolleyUtil.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Loads the default invoice and applies it through updateInvoice. A failure applies null,
     * which sets invoice type "0" for companies that take invoices.
     */
    private void getDefaultInvoice(){
        showLoadingDialog();
        ListStringRequest stringRequest = new ListStringRequest(mInvoiceDefaultElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                mInvoiceInfo = mInvoiceDefaultElement.parseResponse(response);
                updateInvoice(mInvoiceInfo);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                mInvoiceInfo = null;
                updateInvoice(mInvoiceInfo);
            }
        });

        VolleyUtil.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Same response handling as buyProduct, for the snap-up purchase element.
     */
    private void buySnapup(){
        showLoadingDialog();
        JsonStringRequest stringRequest = new JsonStringRequest(mBuySnapupElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                mPayInfo = mBuySnapupElement.parseResponse(response);
                setResult(RESULT_OK);
                if(mPayInfo!=null){
                    if(PriceFormatUtil.convertFloat(mPayInfo.getActualPrice())>0){
                        PaymentUtil.pay(ConfirmOrderActivity.this,
                                mPayInfo.getActualId(),
                                mPayInfo.getTitle(),
                                mPayInfo.getTitle(),
                                PriceFormatUtil.formatPrice(mPayInfo.getActualPrice(),2));
                    }else {
                        payResult(true);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error,ConfirmOrderActivity.this);
            }
        });

        VolleyUtil.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Prepares the postage request. It holds one entry per company with its product ids, spec ids,
     * counts and the product sum before coupons, summed the same float-and-BigDecimal way as
     * getOrderList. The five leading parameters are sent as empty strings.
     */
    private void setPostageParams(List<ShopOrderInfo> shopOrderInfoList){
        List<CompanyProductInfo> list = new ArrayList<CompanyProductInfo>();
        if(shopOrderInfoList!=null&&shopOrderInfoList.size()>0){
            for(int i=0;i<shopOrderInfoList.size();i++){
                ShopOrderInfo shopOrderInfo = shopOrderInfoList.get(i);
                if(shopOrderInfo==null) continue;
                CompanyProductInfo companyProductInfo = new CompanyProductInfo();
                companyProductInfo.setCompanyId(shopOrderInfo.getCompanyId());
                float companyTotal = 0;
                if(shopOrderInfo.getProductList()!=null&&shopOrderInfo.getProductList().size()>0){
                    companyProductInfo.setSubProductList(new ArrayList<CompanyProductInfo.SubProductInfo>());
                    for(int j=0;j<shopOrderInfo.getProductList().size();j++){
                        ShopOrderInfo.ShopProductInfo shopProductInfo = shopOrderInfo.getProductList().get(j);
                        if(shopProductInfo == null) continue;
                        CompanyProductInfo.SubProductInfo subProductInfo = new CompanyProductInfo.SubProductInfo();
                        subProductInfo.setProductId(shopProductInfo.getId());
                        subProductInfo.setSpecId(shopProductInfo.getSpecId());
                        subProductInfo.setSubNum(shopProductInfo.getPickNum());
                        companyProductInfo.getSubProductList().add(subProductInfo);
                        BigDecimal specPriceDecimal = PriceFormatUtil.convertBigDecimal(shopProductInfo.getSpecPrice());
                        BigDecimal productNumDecimal = PriceFormatUtil.convertBigDecimal(""+shopProductInfo.getPickNum());
                        BigDecimal productTotalDecimal = specPriceDecimal.multiply(productNumDecimal);
                        BigDecimal companyTotalDecimal = PriceFormatUtil.convertBigDecimal(""+companyTotal);
                        companyTotalDecimal = companyTotalDecimal.add(productTotalDecimal);
                        companyTotal = companyTotalDecimal.floatValue();
                    }
                }
                companyProductInfo.setTotalPrice(companyTotal);
                list.add(companyProductInfo);
            }
        }

        mCompanyPostageElement.setParams(""
                , ""
                , ""
                , ""
                , ""
                , list);
    }

    private void getCompanyPostage(){
        // On success the load-state view gives way to the list. Postage is merged before
        // getOrderList so the totals include it, and then the address, invoice and user requests
        // follow. On failure the load-state view shows the error message and the reload button can
        // retry.
        JsonStringRequest stringRequest = new JsonStringRequest(mCompanyPostageElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<CompanyPostageInfo> list = mCompanyPostageElement.parseResponse(response);
                VisibleUtil.gone(mLoadStateView);
                VisibleUtil.visible(mUiContainer);
                setPostageInfo(list);
                mOrderList = getOrderList(mShopList);
                mAdapter.setList(mOrderList);
                if(isNormal()) {
                    getUsingAddress();
                }
                getDefaultInvoice();
                getCurrentUserInfo();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error,ConfirmOrderActivity.this));
            }
        });

        VolleyUtil.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Attaches postage info to each company order whose non-empty company id equals an entry's id.
     * If several entries share an id the last one wins, and companies with no match keep whatever
     * postage they already held.
     */
    private void setPostageInfo(List<CompanyPostageInfo> list){
        if(mShopList!=null&&mShopList.size()>0&&list!=null&&list.size()>0){
            for(int i=0;i<mShopList.size();i++){
                ShopOrderInfo shopOrderInfo = mShopList.get(i);
                if(shopOrderInfo==null||TextUtils.isEmpty(shopOrderInfo.getCompanyId())) continue;
                for(int j=0;j<list.size();j++){
                    CompanyPostageInfo companyPostageInfo = list.get(j);
                    if(companyPostageInfo==null) continue;
                    if(shopOrderInfo.getCompanyId().equals(companyPostageInfo.getCompanyId())){
                        shopOrderInfo.setPostageInfo(companyPostageInfo);
                    }
                }
            }
        }
    }


    /**
     * Dispatches picker results by request code, then checks every result separately for a payment
     * outcome through PaymentUtil.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        if(requestCode==117&&resultCode==RESULT_OK){
            if(data!=null){
                // A picked address replaces the current one. A result without an address falls
                // back to fetching the in-use address again.
                mAddressInfo = (ShippingAddressInfo) data.getSerializableExtra("key_shipping_address_info");
                if (mAddressInfo != null){
                    updateAddress();
                }else {
                    getUsingAddress();
                }
            }
        }else if(requestCode==139&&resultCode==RESULT_OK){
            // The picked invoice is written straight into the remembered summary row. A result
            // with no data resets that row to invoice type "0" with no name or duty number.
            if(data!=null){
                InvoiceInfo info = (InvoiceInfo) data.getSerializableExtra("key_invoice_info");
                if(info!=null&&mShopServiceInfo!=null) {
                    mShopServiceInfo.setInvoiceType(info.getInvoiceType());
                    mShopServiceInfo.setInvoiceName(info.getInvoiceName());
                    mShopServiceInfo.setDutyNum(info.getDutyNum());
                    mAdapter.notifyDataSetChanged();
                }
            }else {
                if(mShopServiceInfo!=null){
                    mShopServiceInfo.setInvoiceType("0");
                    mShopServiceInfo.setInvoiceName(null);
                    mShopServiceInfo.setDutyNum(null);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }else if(requestCode==141&&resultCode==RESULT_OK){
            if(data!=null){
                CouponInfo info = (CouponInfo) data.getSerializableExtra("key_coupon_info");
                if(info!=null&&mShopServiceInfo!=null){
                    mShopServiceInfo.setCouponId(info.getCouponId());
                    mShopServiceInfo.setCouponName(info.getCouponName());
                    mShopServiceInfo.setCouponType(info.getCouponType());
                    // Rate coupons store their discount number as the value and other coupons
                    // store their amount, matching how updateProductNum reads couponValue by
                    // couponType.
                    if ("2".equals(info.getCouponType())){
                        mShopServiceInfo.setCouponValue(info.getDiscountNum());
                    }else {
                        mShopServiceInfo.setCouponValue(info.getValue());
                    }
                    mShopServiceInfo.setCouponMaxValue(info.getMasValue());
                    updateProductNum();
                }
            }else {
                // A result with no data removes the coupon by emptying every coupon field, which
                // updateProductNum treats as no coupon.
                if(mShopServiceInfo!=null) {
                    mShopServiceInfo.setCouponId("");
                    mShopServiceInfo.setCouponName("");
                    mShopServiceInfo.setCouponType("");
                    mShopServiceInfo.setCouponValue("");
                    mShopServiceInfo.setCouponMaxValue("");
                    updateProductNum();
                }
            }
        }

        if (PaymentUtil.isPayResult(requestCode,resultCode,data)){
            payResult(PaymentUtil.isPaySuccess(data));
        }
    }

    @Override
    protected void onDestroy() {
        // After the superclass teardown, each of the seven request elements created in initData is
        // passed to cancelPendingRequests, covering every request this screen issues.
        super.onDestroy();
        VolleyUtil.getInstance().cancelPendingRequests(mUsingAddressElement);
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mBuyProductElement);
        VolleyUtil.getInstance().cancelPendingRequests(mBuyGrouponElement);
        VolleyUtil.getInstance().cancelPendingRequests(mInvoiceDefaultElement);
        VolleyUtil.getInstance().cancelPendingRequests(mBuySnapupElement);
        VolleyUtil.getInstance().cancelPendingRequests(mCompanyPostageElement);
    }

    /**
     * Ends the checkout: both branches set RESULT_OK and finish. Success opens the result screen
     * with the order id, the paid price, the delivery contact (the cached user when no address is
     * set) and the product type. Failure opens the order detail when the response carried a sub
     * id, and the order list otherwise.
     */
    private void payResult(boolean isSuccess){
        if (isSuccess){
            Intent intent = new Intent(this,PayResultActivity.class);
            intent.putExtra("key_order_id",mPayInfo.getSubId());
            intent.putExtra("key_order_price",mPayInfo.getActualPrice());
            intent.putExtra("key_delivery_name",mAddressInfo != null ? mAddressInfo.getContactName() : CacheUtil.getUserInfo().getNickname());
            intent.putExtra("key_delivery_phone",mAddressInfo != null ? mAddressInfo.getContactTel() : CacheUtil.getUserInfo().getMobilePhone());
            intent.putExtra("key_delivery_addr",mAddressInfo != null ? mAddressInfo.getFullAddr() : "");
            intent.putExtra("key_product_type",mProductType);
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        }else {
            if (TextUtils.isEmpty(mPayInfo.getSubId())){
                Intent intent = new Intent(this,OrderListActivity.class);
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            }else {
                Intent intent = new Intent(this,OrderDetailActivity.class);
                intent.putExtra("key_order_id",mPayInfo.getSubId());
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
