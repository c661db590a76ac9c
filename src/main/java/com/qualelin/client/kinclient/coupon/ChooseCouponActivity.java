/*
 * Shows the coupons usable for the order passed in as "key_shop_order" and hands the tapped one
 * back to the caller. onCreate turns the order into request parameters on a UsableCouponElement,
 * and getUsableCoupon sends that element through Volley. The response either fills the adapter or
 * switches LoadStateView to its empty or failed state. isRefresh is shared between the
 * pull-to-refresh listener and the response handlers, so only a pull-down has its indicator
 * completed. A tapped item gets a display name and is returned under "key_coupon_info"; submit
 * finishes with RESULT_OK and no coupon extra.
 */
package com.qualelin.client.kinclient.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.coupon.adapter.CouponRecyclerAdapter;
import com.qualelin.client.kinclient.coupon.data.CouponInfo;
import com.qualelin.client.kinclient.coupon.download.UsableCouponElement;
import com.qualelin.client.kinclient.shop.data.CompanyProductInfo;
import com.qualelin.client.kinclient.shop.data.ShopOrderInfo;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ChooseCouponActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private RecyclerView recyclerView;
    private CouponRecyclerAdapter mAdapter;

    /**
     * True only while a pull-down refresh is in flight, so the handlers call onRefreshComplete
     * only then.
     */
    private boolean isRefresh=false;

    private ShopOrderInfo mShopOrderInfo;
    private UsableCouponElement mUsableCouponElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_choose);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);

        // Null when the extra is absent; initView and setParams both allow for that.
        mShopOrderInfo = (ShopOrderInfo) getIntent().getSerializableExtra("key_shop_order");
        initActionBar();
        initView();
        initData();

        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        // Needs initData to have created mUsableCouponElement first, and must run before
        // getUsableCoupon queues the element.
        setParams(mShopOrderInfo);
        getUsableCoupon();
    }

    @OnClick({R.id.img_action_bar_back})
    public void back(){
        finish();
    }

    @OnClick({R.id.layout_loading_status})
    public void reload(){
        // Ignores taps while a request is running, so repeated taps do not queue duplicate
        // requests.
        if(mLoadStateView.isLoading()){
            return;
        }
        mLoadStateView.loading();
        // A reload from the state view is not a pull-down, so the refresh indicator is left alone.
        isRefresh =false;
        getUsableCoupon();
    }

    @OnClick({R.id.btn_submit})
    public void submit(){
        if(ResubmitUtil.isRepeatClick()){
            return;
        }
        // Returns no intent, unlike a tapped item, so the result carries no coupon extra.
        setResult(RESULT_OK);
        finish();
    }

    private void initActionBar() {
        tvActionTitle.setText("优惠券");
    }

    private void initView() {
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recyclerView=pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new CouponRecyclerAdapter(this);
        mAdapter.setIsPick(true);
        // The order's current coupon id goes to the adapter, or an empty string when there is no
        // order.
        mAdapter.setCouponId(mShopOrderInfo != null ? mShopOrderInfo.getCouponId() : "");
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item's CouponInfo travels in the view's tag; views without one are ignored.
                CouponInfo item = (CouponInfo) view.getTag();
                if(item != null){
                    // Type "2" is named as a discount, e.g. discount 8 gives "8折券". Any other type
                    // is named from min value and value, e.g. 100 and 20 give "满100减20". The name
                    // is set on the item before it is returned.
                    if("2".equals(item.getCouponType())){//折扣
                        item.setCouponName(String.format("%s折券", item.getDiscountNum()));
                    }else{//满减
                        item.setCouponName(String.format("满%s减%s", item.getMinValue(), item.getValue()));
                    }
                    Intent intent = new Intent();
                    intent.putExtra("key_coupon_info", item);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh =true;
                getUsableCoupon();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Starts no request; the mode set above only enables pulling from the start.
                isRefresh=false;
            }
        });
    }

    private void initData() {
        mUsableCouponElement=new UsableCouponElement();
    }

    private void setParams(ShopOrderInfo info){
        // Builds one CompanyProductInfo for the whole order. With a null order the list stays
        // empty and the element's params are not set.
        List<CompanyProductInfo> productInfos = new ArrayList<>();
        if(info != null){
            CompanyProductInfo productInfo = new CompanyProductInfo();
            productInfo.setCompanyId(info.getCompanyId());
            float total_price = 0;
            // The sub-product list is created only when there are products, so an order with none
            // still sends a total of 0.
            if(info.getProductList() != null && info.getProductList().size() > 0){
                productInfo.setSubProductList(new ArrayList<CompanyProductInfo.SubProductInfo>());
                for(int i = 0; i < info.getProductList().size(); i++){
                    ShopOrderInfo.ShopProductInfo aisleInfo = info.getProductList().get(i);
                    if(aisleInfo != null){
                        CompanyProductInfo.SubProductInfo subProductInfo = new CompanyProductInfo.SubProductInfo();
                        subProductInfo.setProductId(aisleInfo.getId());
                        subProductInfo.setSpecId(aisleInfo.getSpecId());
                        subProductInfo.setSubNum(aisleInfo.getPickNum());
                        productInfo.getSubProductList().add(subProductInfo);
                        // Each item adds price times picked count to the running total in
                        // BigDecimal, then stores it back as a float. E.g. spec price "12.5" with
                        // 2 picked on a previous total of 10 gives 35.
                        BigDecimal price = PriceFormatUtil.convertBigDecimal(aisleInfo.getSpecPrice());
                        BigDecimal count = PriceFormatUtil.convertBigDecimal("" + aisleInfo.getPickNum());
                        price = price.multiply(count);
                        price = price.add(PriceFormatUtil.convertBigDecimal("" + total_price));
                        total_price = price.floatValue();
                    }
                }
            }

            productInfo.setTotalPrice(total_price);
            productInfos.add(productInfo);
        }
        if(productInfos.size() > 0){
            // Only the product list is filled; the other five parameters are sent as empty
            // strings.
            mUsableCouponElement.setParams("", "", "", "",
                    "", productInfos);
        }
    }

    private void getUsableCoupon(){
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mUsableCouponElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                List<CouponInfo> couponList = mUsableCouponElement.parseResponse(result);
                if(couponList != null && couponList.size() > 0){
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    //手动添加一个item
                    couponList.add(new CouponInfo(1));
                    mAdapter.setList(couponList);
                    if(isRefresh){
                        pullToRefresh.onRefreshComplete();
                    }
                }else{
                    // A null or empty list shows the empty state; the refresh indicator is still
                    // completed for a pull-down.
                    mLoadStateView.loadEmpty();
                    if(isRefresh){
                        pullToRefresh.onRefreshComplete();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failure message comes from the Volley error; a pull-down's indicator is
                // completed here too.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error,ChooseCouponActivity.this));
                if(isRefresh){
                    pullToRefresh.onRefreshComplete();
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this element, so their callbacks do not run against a
        // destroyed activity.
        VolleyUtil.getInstance().cancelPendingRequests(mUsableCouponElement);
    }
}
