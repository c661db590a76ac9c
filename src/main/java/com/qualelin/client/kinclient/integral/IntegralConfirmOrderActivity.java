/*
 * Shows an integral-exchange confirmation screen for the ShopOrderInfo list passed in the intent,
 * and sends one exchange request when the user submits. getOrderList flattens the orders into
 * typed rows for the adapter: the address row at index 0, then a header, product rows and a
 * summary row for each shop. It also writes each order's computed price back onto the passed
 * objects. getUsingAddress and onActivityResult fill mAddressInfo, and updateAddress swaps it into
 * row 0. submit reads that address and the computed prices, builds CompanyProductInfo objects and
 * hands the first one to buyProduct, which finishes with RESULT_OK on success.
 */
package com.qualelin.client.kinclient.integral;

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
import com.qualelin.client.kinclient.address.ShippingAddressActivity;
import com.qualelin.client.kinclient.address.data.ShippingAddressInfo;
import com.qualelin.client.kinclient.address.downlaod.UsingAddressElement;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.integral.adapter.IntegralConfirmOrderRecyclerAdapter;
import com.qualelin.client.kinclient.integral.download.IntegralCashElement;
import com.qualelin.client.kinclient.shop.data.CompanyProductInfo;
import com.qualelin.client.kinclient.shop.data.ShopOrderInfo;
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

import java.util.ArrayList;
import java.util.List;

public class IntegralConfirmOrderActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private IntegralConfirmOrderRecyclerAdapter mAdapter;
    private List<BaseDataInfo> mOrderList;

    private List<ShopOrderInfo> mShopList;

    private UsingAddressElement mUsingAddressElement;
    private IntegralCashElement mIntegralCashElement;

    private ShippingAddressInfo mAddressInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_confirm_order);
        ButterKnife.bind(this);

        // Unchecked cast of the serialized extra. A missing extra leaves null, which getOrderList
        // turns into a list holding only the address placeholder and which submit rejects with a
        // toast.
        mShopList = (List<ShopOrderInfo>) getIntent().getSerializableExtra("key_shop_order");

        // initView must run first because it creates mAdapter, which is used below. initData
        // creates the request elements that getUsingAddress needs.
        initView();
        initData();

        // The order rows come from the intent rather than the network, so the content is shown at
        // once instead of a loading state.
        VisibleUtil.gone(mLoadStateView);
        VisibleUtil.visible(mUiContainer);

        // mOrderList must be set before getUsingAddress, because its callbacks call updateAddress,
        // which returns early while the list is null or empty.
        mOrderList = getOrderList(mShopList);
        mAdapter.setList(mOrderList);

        getUsingAddress();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Here reload only switches the view into its loading state and starts no request.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
    }


    @OnClick(R.id.btn_submit)
    public void submit() {
        // Drops a second tap that comes right after the first, so a double tap cannot queue two
        // exchange requests.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (mAddressInfo == null) {
            ToastUtil.showToast(IntegralConfirmOrderActivity.this, "请选择收货地址");
            return;
        }
        if (mShopList == null || mShopList.size() == 0) {
            ToastUtil.showToast(IntegralConfirmOrderActivity.this, "请选择兑换商品");
            return;
        }
        List<CompanyProductInfo> companyList = new ArrayList<>();
        for (int i = 0; i < mShopList.size(); i++) {
            ShopOrderInfo order = mShopList.get(i);
            if (order == null) {
                continue;
            }
            CompanyProductInfo companyProductInfo = new CompanyProductInfo();
            companyProductInfo.setCompanyId(order.getCompanyId());
            companyProductInfo.setRemark(order.getRemark());
            companyProductInfo.setInvoiceType(order.getInvoiceType());
            companyProductInfo.setInvoiceName(order.getInvoiceName());
            companyProductInfo.setDutyNum(order.getDutyNum());
            companyProductInfo.setCouponId(order.getCouponId());

            // getPrice was set by getOrderList to the product total plus postage as a string. For
            // example, rows of 10 × 2 and 5 × 1 with postage 3 give "28.0", so the total price
            // here is 28.0.
            companyProductInfo.setTotalPrice(PriceFormatUtil.convertFloat(order.getPrice()));

            // Orders without products still add a CompanyProductInfo, but with no sub-product
            // list.
            if (order.getProductList() != null && order.getProductList().size() > 0) {
                companyProductInfo.setSubProductList(new ArrayList<CompanyProductInfo.SubProductInfo>());
                for (int j = 0; j < order.getProductList().size(); j++) {
                    ShopOrderInfo.ShopProductInfo shopProduct = order.getProductList().get(j);
                    if (shopProduct == null) {
                        continue;
                    }
                    CompanyProductInfo.SubProductInfo subInfo = new CompanyProductInfo.SubProductInfo();
                    subInfo.setProductId(shopProduct.getId());
                    subInfo.setSpecId(shopProduct.getSpecId());
                    subInfo.setSubNum(shopProduct.getPickNum());
                    companyProductInfo.getSubProductList().add(subInfo);
                }
            }
            companyList.add(companyProductInfo);
        }

        // Only the first company entry and its first sub-product's id are sent, together with that
        // entry's total, remark and the chosen address fields.
        if (companyList.size() > 0) {
            CompanyProductInfo product = companyList.get(0);
            CompanyProductInfo.SubProductInfo subInfo = product.getSubProductList().get(0);
            mIntegralCashElement.setParams(CacheUtil.getProjectId(),
                    subInfo.getProductId(),
                    PriceFormatUtil.formatPrice("" + product.getTotalPrice(), 0),
                    mAddressInfo.getContactName(),
                    mAddressInfo.getContactTel(),
                    mAddressInfo.getFullAddr(),
                    product.getRemark());
            buyProduct();
        }
    }

    private void initView() {
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("确认订单");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new IntegralConfirmOrderRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // The address row's click opens the address picker. Request code 117 must match the check
        // in onActivityResult.
        mAdapter.setDeliveryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                Intent intent = new Intent(IntegralConfirmOrderActivity.this, ShippingAddressActivity.class);
                startActivityForResult(intent, 117);

            }
        });

    }

    private void initData() {
        mUsingAddressElement = new UsingAddressElement();
        mIntegralCashElement = new IntegralCashElement();
    }

    /**
     * Row types set through setDateType: 1 for the address, 2 for the shop header, 3 for a product
     * and 4 for the shop summary. The header is a fresh copy, but product rows and the summary row
     * are the original objects from the list, so their types and prices are changed in place.
     */
    private List<BaseDataInfo> getOrderList(List<ShopOrderInfo> list) {
        List<BaseDataInfo> mOrderList = new ArrayList<BaseDataInfo>();

        // Placeholder address row that keeps index 0 reserved until updateAddress replaces it.
        ShippingAddressInfo shippingInfo = new ShippingAddressInfo(1);
        mOrderList.add(shippingInfo);

        float totalPrice = 0.00f;

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ShopOrderInfo info = list.get(i);
                if (info == null) {
                    continue;
                }
                ShopOrderInfo company = new ShopOrderInfo();
                company.setCompanyId(info.getCompanyId());
                company.setCompanyName(info.getCompanyName());
                company.setDateType(2);
                mOrderList.add(company);

                float orderPrice = 0.00f;

                if (info.getProductList() != null && info.getProductList().size() > 0) {
                    for (int j = 0; j < info.getProductList().size(); j++) {
                        ShopOrderInfo.ShopProductInfo product = info.getProductList().get(j);
                        if (product == null) {
                            continue;
                        }
                        product.setDateType(3);
                        mOrderList.add(product);

                        // Adds specPrice × pickNum to the running total with BigDecimal, going
                        // through a string each step. For example, 10 × 2 from 0 gives 20, then 5
                        // × 1 gives 25.
                        orderPrice = PriceFormatUtil
                                .convertBigDecimal(product.getSpecPrice())
                                .multiply(PriceFormatUtil.convertBigDecimal(product.getPickNum()
                                        + "")).add(PriceFormatUtil.convertBigDecimal(orderPrice + ""))
                                .floatValue();
                    }

                }

                // productPrice keeps the goods-only amount, before postage is added to orderPrice.
                info.setProductPrice(orderPrice);
                if (info.getPostageInfo() != null) {
                    orderPrice = PriceFormatUtil
                            .convertBigDecimal(orderPrice + "")
                            .add(PriceFormatUtil.convertBigDecimal(info.getPostageInfo().getPostage() + ""))
                            .floatValue();
                }
                info.setDateType(4);
                // This string is what submit later converts back into the total price.
                info.setPrice(orderPrice + "");
                mOrderList.add(info);
                totalPrice = PriceFormatUtil
                        .convertBigDecimal(totalPrice + "")
                        .add(PriceFormatUtil.convertBigDecimal(orderPrice + ""))
                        .floatValue();
            }
        }

        return mOrderList;
    }

    /**
     * Replaces only row 0 and keeps the shop rows. A real address gets type 1 so the adapter draws
     * it as the address row. Otherwise the empty placeholder goes back in.
     */
    private void updateAddress() {
        if (mOrderList == null || mOrderList.size() <= 0) {
            return;
        }
        if (mAddressInfo != null) {
            mAddressInfo.setDateType(1);
            mOrderList.set(0, mAddressInfo);
        } else {
            ShippingAddressInfo shippingInfo = new ShippingAddressInfo(1);
            mOrderList.set(0, shippingInfo);
        }
        mAdapter.setList(mOrderList);
    }


    private void getUsingAddress() {
        showLoadingDialog();
        // Both outcomes close the dialog and refresh row 0. On error the address is cleared, so
        // submit asks the user to choose one.
        VolleyUtil.getInstance()
                .addToRequestQueue(new ListStringRequest(mUsingAddressElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                dissmissLoadingDialog();
                                mAddressInfo = mUsingAddressElement.parseResponse(response);
                                updateAddress();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dissmissLoadingDialog();
                                mAddressInfo = null;
                                updateAddress();
                            }
                        }));
    }

    /**
     * 立即兑换商品
     */
    private void buyProduct() {
        // On success it toasts, returns RESULT_OK to the caller and closes. On failure the screen
        // stays open and VolleyErrorHelper reports the error.
        showLoadingDialog();
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mIntegralCashElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        ToastUtil.showToast(IntegralConfirmOrderActivity.this, "兑换成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, IntegralConfirmOrderActivity.this);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and missing data.
        if (requestCode == 117 && resultCode == RESULT_OK && data != null) {
            mAddressInfo = (ShippingAddressInfo) data.getSerializableExtra("key_shipping_address_info");
            // A pick that carries no address object triggers a fresh fetch of the current address
            // instead of leaving row 0 unchanged.
            if (mAddressInfo != null) {
                updateAddress();
            } else {
                getUsingAddress();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The elements serve as request tags, so pending address or exchange callbacks do not run
        // on a destroyed activity.
        VolleyUtil.getInstance().cancelPendingRequests(mUsingAddressElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIntegralCashElement);
    }
}
