/*
 * Shows the user's shopping cart as a paged list of shop headers, each followed by its products,
 * and handles selection, quantity changes, deletion and checkout. mList holds the server data, and
 * getShopProductList flattens it into the rows the adapter shows. Each selection change rewrites
 * the select flags in mList, refreshes the adapter, then asks the server for the price of what is
 * selected. Deletions remove entries locally and then send delete requests, either one id at a
 * time through the mDeleteProduct queue or as one comma-joined batch. After a confirmed order, the
 * bought entries are deleted and the screen closes.
 */
package com.qualelin.client.kinclient.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.shop.adapter.TrolleyRecyclerAdapter;
import com.qualelin.client.kinclient.shop.data.ShopOrderInfo;
import com.qualelin.client.kinclient.shop.data.TrolleyInfo;
import com.qualelin.client.kinclient.shop.data.TrolleyPriceInfo;
import com.qualelin.client.kinclient.shop.download.TrolleyDeleteElement;
import com.qualelin.client.kinclient.shop.download.TrolleyListElement;
import com.qualelin.client.kinclient.shop.download.TrolleyPriceElement;
import com.qualelin.client.kinclient.shop.download.TrolleyUpdateElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Edit mode (isDelete) turns the settle button into a delete button and stops price requests.
 * waitFinish makes the end of the next delete chain finish the activity.
 */
public class TrolleyListActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title) TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu) TextView tvActionMenu;
    /**
     * The pull-to-refresh wrapper supplies the RecyclerView. Its mode doubles as the paging state:
     * DISABLED before the first load, PULL_FROM_START on the last page, BOTH while more pages may
     * follow.
     */
    @BindView(R.id.listview_pull_to_refresh) PullToRefreshRecyclerView pullToRefresh;
    @BindView(R.id.layout_loading_status) LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container) View mUiContainer;
    @BindView(R.id.id_button) View vButton;

    @BindView(R.id.cb_select) CheckBox cbSelectAll;
    @BindView(R.id.tv_total_price) TextView tvTotalPrice;
    @BindView(R.id.tv_settle) TextView tvSettle;

    private RecyclerView recyclerView;
    private TrolleyRecyclerAdapter mAdapter;

    /**
     * Paging state: isRefresh tells the response handler whether to replace mList or append to it.
     * pageIndex starts at 1 and moves one step per pull-up.
     */
    private boolean isRefresh = true;
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Source data for the adapter. It holds TrolleyInfo shops with their product lists, plus any
     * trailing marker entry appended in loadComplete. The select flags live on these objects, so
     * every selection method mutates them in place.
     */
    private List<TrolleyInfo> mList;
    /**
     * Sum of pickNum over selected products, set in updateTrolleyPrice and reset on refresh.
     * settle only checks it for being above zero before deleting or checking out.
     */
    private int mSelectNum = 0;
    /**
     * Starts false, so the screen opens in checkout mode.
     */
    private boolean isDelete = false;
    private BaseConfirmDialog mConfirmDialog;
    /**
     * The value 0 means neither a shop nor a product delete was armed, so confirming deletes the
     * whole selection. The dialog listener resets it to 0 on every answer.
     */
    private int mDeleteType; //1店铺 2商品
    /**
     * Last shop and product taken from a clicked view's tag. The confirm dialog reads them later,
     * so they must still hold the target when the user answers.
     */
    private TrolleyInfo mShopInfo;
    private TrolleyInfo.TrolleyProductInfo mProductInfo;
    /**
     * When null rather than empty, the success handler in deleteTrolley knows the request was a
     * batch delete of the selection. Only then does it drop the selected entries locally.
     */
    private List<String> mDeleteProduct; //店铺多删除时商品临时内容
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView, which uses the bound views. initData must run
        // before getTrolleyList, which calls setParams on the list element.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trolley_list);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
        // Until the first page arrives, only the loading view shows. The list container and the
        // bottom bar stay hidden.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        VisibleUtil.gone(vButton);
        mLoadStateView.loading();
        getTrolleyList();
        cbSelectAll.setChecked(false);
        tvTotalPrice.setText("合计:¥0.00");
        tvSettle.setText("去结算(0)");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 119 is the request code settle uses to open ConfirmOrderActivity. RESULT_OK there means
        // the selected goods were ordered, so they are deleted from the cart and waitFinish closes
        // this screen once the delete finishes or fails.
        if(requestCode == 119 && resultCode == Activity.RESULT_OK){
            waitFinish = true;
            deleteSelected();
        }
    }

    @OnClick(R.id.id_back) public void back(){
        finish();
    }

    /**
     * Toggles between checkout and edit mode. isDelete is flipped before selectAll(false) runs, so
     * the price request that selectAll triggers already sees the new mode. On entering edit mode,
     * getTrolleyPrice then returns without a request.
     */
    @OnClick(R.id.tv_action_bar_menu) public void delHouse(){
        if(ResubmitUtil.isRepeatClick()){
            return;
        }
        // Leaving edit mode restores the total label, the theme background and the zeroed checkout
        // texts. In both branches every selection is cleared.
        if(isDelete){
            isDelete = false;
            tvActionMenu.setText("编辑");
            VisibleUtil.visible(tvTotalPrice);
            tvSettle.setBackgroundResource(R.color.theme_color);
            tvTotalPrice.setText("合计:¥0.00");
            tvSettle.setText("去结算(0)");
            cbSelectAll.setChecked(false);
            selectAll(cbSelectAll.isChecked());
        }else{
            isDelete = true;
            tvActionMenu.setText("完成");
            VisibleUtil.gone(tvTotalPrice);
            tvSettle.setBackgroundResource(R.color.theme_red);
            tvSettle.setText("删除");
            cbSelectAll.setChecked(false);
            selectAll(cbSelectAll.isChecked());
        }
        // The adapter is told last, after the selection reset has already refreshed the rows.
        mAdapter.setDeleteMode(isDelete);
    }

    @OnClick(R.id.layout_click_to_retry) public void reload(){
        // Ignores taps while a load is running, so one retry cannot queue two list requests.
        if(mLoadStateView.isLoading()){
            return;
        }
        mLoadStateView.loading();
        getTrolleyList();
    }

    /**
     * A CheckBox flips its own checked state before the click handler runs. So a rejected repeat
     * tap flips it back, and an accepted tap applies the box's new state to every shop and
     * product.
     */
    @OnClick(R.id.cb_select) public void checkAll(){
        if(ResubmitUtil.isRepeatClick()){
            cbSelectAll.setChecked(!cbSelectAll.isChecked());
            return;
        }
        selectAll(cbSelectAll.isChecked());
    }

    @OnClick(R.id.tv_settle) public void settle(){
        if(ResubmitUtil.isRepeatClick()){
            return;
        }
        // In edit mode the confirm dialog opens with mDeleteType still 0 from its last reset, so
        // confirming deletes the whole selection.
        if(isDelete){
            if(mSelectNum <= 0){
                ToastUtil.showToast(this, "请选择商品");
                return;
            }
            mConfirmDialog.show();
        }else{
            if(mSelectNum <= 0){
                ToastUtil.showToast(this, "请选择购买商品");
                return;
            }
            Intent intent = new Intent(this, ConfirmOrderActivity.class);
            // The order holds only the selected shops and products, built by getShopOrder. The
            // result comes back through onActivityResult under request code 119.
            intent.putExtra("key_shop_order", (Serializable)getShopOrder());
            intent.putExtra("key_is_from_trolley", true);
            startActivityForResult(intent, 119);
        }
    }

    private void initView(){
        tvActionTitle.setText("购物车");
        // The edit menu stays hidden until loadComplete finds a non-empty list. Pulling stays off
        // until the first response sets a paging mode.
        VisibleUtil.gone(tvActionMenu);
        tvActionMenu.setText("编辑");
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TrolleyRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // Each adapter listener reads its target from the clicked view's tag and ignores views
        // without one. The delete listeners only arm mDeleteType and the stored shop or product.
        // The actual delete waits for the confirm dialog.
        mAdapter.setDeleteShopListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShopInfo = (TrolleyInfo)v.getTag();
                if(mShopInfo != null){
                    mDeleteType = 1;
                    mConfirmDialog.show();
                }
            }
        });
        mAdapter.setDeleteProductListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProductInfo = (TrolleyInfo.TrolleyProductInfo) v.getTag();
                if(mProductInfo != null){
                    mDeleteType = 2;
                    mConfirmDialog.show();
                }
            }
        });
        // The adapter is expected to have already stored the new quantity in the product's
        // pickNum. This sends that value to the server, and a success refreshes the price.
        mAdapter.setNumChangedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProductInfo = (TrolleyInfo.TrolleyProductInfo)v.getTag();
                if(mProductInfo != null){
                    updateTrolleyNum(mProductInfo.getId(), mProductInfo.getPickNum());
                }
            }
        });
        mAdapter.setSelectShopListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is expected to have already toggled the shop's own flag. selectShop
                // copies that flag onto the shop's products.
                mShopInfo = (TrolleyInfo) v.getTag();
                if(mShopInfo == null){
                    return;
                }
                selectShop(mShopInfo.getCompanyId());
            }
        });
        mAdapter.setSelectProductListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProductInfo = (TrolleyInfo.TrolleyProductInfo)v.getTag();
                if(mProductInfo == null){
                    return;
                }
                selectProduct(mProductInfo.getId());
            }
        });
        // Pull-down reloads page 1 and replaces the list. Pull-up requests the next page and
        // appends it. loadComplete moves pageIndex back one if that page fails.
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getTrolleyList();
            }

            @Override public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                pageIndex++;
                getTrolleyList();
            }
        });
        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除所选商品？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        // The armed type is copied and cleared before acting, so Cancel disarms it too. The next
        // confirm opened from the settle bar then falls through to deleting the selection.
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override public void onBaseConfirmClick(boolean state) {
                int type = mDeleteType;
                mDeleteType = 0;
                if(state){
                    if(type == 1){
                        deleteShop(mShopInfo.getCompanyId());
                    }else if(type == 2){
                        deleteProduct(mProductInfo.getId());
                    }else{
                        deleteSelected();
                    }
                }
            }
        });
    }

    /**
     * Builds the order payload. A shop is included when its own flag is set or any of its products
     * is selected, but only selected products are copied into it. For example, a shop with
     * products A (selected) and B (not) yields one ShopOrderInfo holding only A.
     */
    private List<ShopOrderInfo> getShopOrder(){
        List<ShopOrderInfo> shopList = new ArrayList<>();
        if(mList != null && mList.size() > 0){
            for(int i = 0; i < mList.size(); i++){
                TrolleyInfo shopInfo = mList.get(i);
                if(shopInfo != null && shopInfo.getProductInfo() != null){
                    boolean isAddShop = shopInfo.isSelect();
                    if(!isAddShop){
                        for(int j = 0; j < shopInfo.getProductInfo().size(); j++){
                            TrolleyInfo.TrolleyProductInfo productInfo = shopInfo.getProductInfo().get(j);
                            if(productInfo != null && productInfo.isSelect()){
                                isAddShop = true;
                                break;
                            }
                        }
                    }
                    if(isAddShop){
                        ShopOrderInfo mShop = new ShopOrderInfo();
                        mShop.setCompanyId(shopInfo.getCompanyId());
                        mShop.setCompanyName(shopInfo.getCompanyName());
                        mShop.setProductList(new ArrayList<ShopOrderInfo.ShopProductInfo>());
                        mShop.setIsInvoice(shopInfo.getIsInvoice());
                        // hasCoupon is true only for a non-null, non-empty coupon list.
                        mShop.setHasCoupon(shopInfo.getCouponList() != null && shopInfo.getCouponList().size() > 0);
                        for(int j = 0; j < shopInfo.getProductInfo().size(); j++){
                            TrolleyInfo.TrolleyProductInfo productInfo = shopInfo.getProductInfo().get(j);
                            if(productInfo != null && productInfo.isSelect()){
                                ShopOrderInfo.ShopProductInfo mProduct = new ShopOrderInfo.ShopProductInfo();
                                mProduct.setId(productInfo.getProductId());
                                mProduct.setProductName(productInfo.getProductName());
                                mProduct.setProductImage(productInfo.getProductImage());
                                mProduct.setProductImageList(productInfo.getProductImageList());
                                mProduct.setPrice(productInfo.getPrice());
                                // The original price is sent empty, and the spec price repeats the
                                // product's price.
                                mProduct.setOriginalPrice("");
                                mProduct.setLabel(productInfo.getLabel());
                                mProduct.setSpecId(productInfo.getSpecId());
                                mProduct.setSpecName(productInfo.getSpecName());
                                mProduct.setSpecImage(productInfo.getSpecImage());
                                mProduct.setSpecImageList(productInfo.getSpecImageList());
                                mProduct.setSpecPrice(productInfo.getPrice());
                                mProduct.setPickNum(productInfo.getPickNum());
                                mProduct.setLowestNum(productInfo.getLowestNum());
                                mProduct.setUnit(productInfo.getUnit());
                                mShop.getProductList().add(mProduct);
                            }
                        }
                        shopList.add(mShop);
                    }
                }
            }
        }
        return shopList;
    }

    /**
     * Flattens mList into adapter rows. A shop with products becomes a row with date type 2,
     * followed by one row per non-null product with date type 0. A shop with no or empty products
     * gives no row at all. Entries whose date type is already 1 are passed through unchanged.
     */
    private List<BaseDataInfo> getShopProductList(){
        List<BaseDataInfo> mData = new ArrayList<>();
        if(mList != null && mList.size() > 0){
            for(int i = 0; i < mList.size(); i++){
                TrolleyInfo shopInfo = mList.get(i);
                if(shopInfo != null){
                    if(shopInfo.getDateType() == 1){
                        mData.add(shopInfo);
                    }else{
                        if(shopInfo.getProductInfo() != null && shopInfo.getProductInfo().size() > 0){
                            shopInfo.setDateType(2);
                            mData.add(shopInfo);
                            for(int j = 0; j < shopInfo.getProductInfo().size(); j++){
                                TrolleyInfo.TrolleyProductInfo productInfo = shopInfo.getProductInfo().get(j);
                                if(productInfo != null){
                                    productInfo.setDateType(0);
                                    // pickNum is reset from the server's buyNum on each rebuild.
                                    // Quantities shown after a rebuild therefore come from the
                                    // data last loaded, not from edits kept only in memory.
                                    productInfo.setPickNum(PriceFormatUtil.convertInt(productInfo.getBuyNum()));
                                    mData.add(productInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
        return mData;
    }

    private void initData(){
        // Each element carries the parameters and parsing for one server call. The same instances
        // are reused for every request and also identify the requests cancelled in onDestroy.
        mTrolleyListElement = new TrolleyListElement();
        mTrolleyDeleteElement = new TrolleyDeleteElement();
        mTrolleyUpdateElement = new TrolleyUpdateElement();
        mTrolleyPriceElement = new TrolleyPriceElement();
    }

    /**********************************
     * 操作数据
     **********************************/

    private void selectShop(String shopId){
        // Copies a shop's current select flag onto each of its non-null products, then redraws the
        // list and reprices. An empty id or an empty list changes nothing.
        if(TextUtils.isEmpty(shopId)){
            return;
        }
        if(mList != null && mList.size() > 0){
            for(int i = 0; i < mList.size(); i++){
                TrolleyInfo shopInfo = mList.get(i);
                if(shopInfo != null && shopId.equals(shopInfo.getCompanyId())){
                    if(shopInfo.getProductInfo() != null){
                        for(int j = 0; j < shopInfo.getProductInfo().size(); j++){
                            if(shopInfo.getProductInfo().get(j) != null){
                                shopInfo.getProductInfo().get(j).setSelect(shopInfo.isSelect());
                            }
                        }
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            updateTrolleyPrice();
        }
    }
    /**
     * The id is only checked for emptiness. Every shop with a product list then gets its flag
     * recomputed as the AND of its non-null products' flags. For example, products
     * selected/selected/unselected leave the shop unselected. A shop whose products are all null
     * or missing becomes selected.
     */
    private void selectProduct(String id){
            if(TextUtils.isEmpty(id)){
                return;
            }
            if(mList != null && mList.size() > 0){
                for(int i = 0; i < mList.size(); i++){
                    TrolleyInfo shopInfo = mList.get(i);
                    if(shopInfo != null && shopInfo.getProductInfo() != null){
                        boolean isSelect = true;
                        for(int j = 0; j < shopInfo.getProductInfo().size(); j++){
                            TrolleyInfo.TrolleyProductInfo productInfo = shopInfo.getProductInfo().get(j);
                            if(productInfo != null){
                                isSelect = isSelect & productInfo.isSelect();
                            }
                        }
                        shopInfo.setSelect(isSelect);
                    }
                }
                mAdapter.notifyDataSetChanged();
                updateTrolleyPrice();
            }
    }

    /**
     * Sets one flag on every product and shop, then redraws and reprices. On a null or empty list
     * nothing happens, including no price request.
     */
    private void selectAll(boolean check){
        if(mList != null && mList.size() > 0){
            for(int i = 0; i < mList.size(); i++){
                TrolleyInfo shopInfo = mList.get(i);
                if(shopInfo != null && shopInfo.getProductInfo() != null){
                    for(int j = 0; j < shopInfo.getProductInfo().size(); j++){
                        TrolleyInfo.TrolleyProductInfo productInfo = shopInfo.getProductInfo().get(j);
                        if(productInfo != null){
                            productInfo.setSelect(check);
                        }
                    }
                    shopInfo.setSelect(check);
                }
            }
            mAdapter.notifyDataSetChanged();
            updateTrolleyPrice();
        }
    }

    /**
     * Removes every shop with this company id from mList and queues its product ids in
     * mDeleteProduct. It then sends only the first id. Each success in deleteTrolley sends the
     * next one, so a shop with three products takes three requests in sequence.
     */
    private void deleteShop(String shopId){
        if(TextUtils.isEmpty(shopId)){
            return;
        }
        if(mList != null && mList.size() > 0){
            mDeleteProduct = new ArrayList<>();
            for(int i = 0; i < mList.size(); i++){
                TrolleyInfo shopInfo = mList.get(i);
                if(shopInfo != null && shopInfo.getProductInfo() != null){
                    if(shopId.equals(shopInfo.getCompanyId())){
                        for(int j = 0; j < shopInfo.getProductInfo().size(); j++){
                            TrolleyInfo.TrolleyProductInfo productInfo = shopInfo.getProductInfo().get(j);
                            if(productInfo != null){
                                mDeleteProduct.add(productInfo.getId());
                            }
                        }
                        // Stepping i back keeps the loop from skipping the entry that shifted into
                        // the removed slot.
                        mList.remove(i);
                        i--;
                    }
                }
            }
            if(mDeleteProduct.size() > 0){
                deleteTrolley(mDeleteProduct.get(0));
                mDeleteProduct.remove(0);
            }
        }
    }

    /**
     * Removes the matching product from each shop, recomputes the shop flag from the products that
     * remain, and drops shops left with no products. Only the first queued id is sent here, and
     * deleteTrolley sends the rest.
     */
    private void deleteProduct(String id){
        if(TextUtils.isEmpty(id)){
            return;
        }
        if(mList != null && mList.size() > 0){
            mDeleteProduct = new ArrayList<>();
            for(int i = 0; i < mList.size(); i++){
                TrolleyInfo shopInfo = mList.get(i);
                if(shopInfo != null && shopInfo.getProductInfo() != null){
                    boolean isSelect = true;
                    for(int j = 0; j < shopInfo.getProductInfo().size(); j++){
                        TrolleyInfo.TrolleyProductInfo productInfo = shopInfo.getProductInfo().get(j);
                        if(productInfo != null){
                            if(id.equals(productInfo.getId())){
                                mDeleteProduct.add(productInfo.getId());
                                // Lowering j after the removal makes the next pass look at the
                                // product that moved into this index.
                                shopInfo.getProductInfo().remove(j);
                                j--;
                            }else{
                                isSelect = isSelect & productInfo.isSelect();
                            }
                        }
                    }
                    shopInfo.setSelect(isSelect);
                    if(shopInfo.getProductInfo().size() == 0){
                        mList.remove(i);
                        i--;
                    }
                }
            }
            if(mDeleteProduct.size() > 0){
                deleteTrolley(mDeleteProduct.get(0));
                mDeleteProduct.remove(0);
            }
        }
    }

    /**
     * Joins the ids of all selected products with commas, for example "a,b,c" for three selected
     * products, and sends them in one request. mList is left untouched until the server confirms.
     * Nothing is sent when no product is selected.
     */
    private void deleteSelected(){
        if(mList != null && mList.size() > 0){
            String ids = "";
            for(int i = 0; i < mList.size(); i++){
                TrolleyInfo shopInfo = mList.get(i);
                if(shopInfo != null && shopInfo.getProductInfo() != null){
                    for(int j = 0; j < shopInfo.getProductInfo().size(); j++){
                        TrolleyInfo.TrolleyProductInfo productInfo = shopInfo.getProductInfo().get(j);
                        if(productInfo != null && productInfo.isSelect()){
                            if(TextUtils.isEmpty(ids)){
                                ids += productInfo.getId();
                            }else{
                                ids += ",";
                                ids += productInfo.getId();
                            }
                        }
                    }
                }
            }
            if(TextUtils.isEmpty(ids)){
                return;
            }
            // Null marks a batch delete, so the success handler removes the selected entries
            // locally rather than looking for more queued ids.
            mDeleteProduct = null;
            deleteTrolley(ids);
        }
    }

    /**
     * Applies a confirmed batch delete to mList. A shop flagged as selected is removed whole.
     * Otherwise only its selected products are removed, and the shop stays even if none remain.
     */
    private void updateAfterDeleteBuy(){
        if(mList != null && mList.size() > 0){
            for(int i = 0; i < mList.size(); i++){
                TrolleyInfo shopInfo = mList.get(i);
                if(shopInfo != null && shopInfo.getProductInfo() != null){
                    if(shopInfo.isSelect()){
                        mList.remove(i);
                        i--;
                    }else{
                        for(int j = 0; j < shopInfo.getProductInfo().size(); j++){
                            TrolleyInfo.TrolleyProductInfo productInfo = shopInfo.getProductInfo().get(j);
                            if(productInfo != null && productInfo.isSelect()){
                                shopInfo.getProductInfo().remove(j);
                                j--;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes every selected product, queues its id, recomputes each shop's flag from the products
     * left, and drops shops emptied by the removal. Like the single deletes, it sends the first
     * queued id, and deleteTrolley sends the rest.
     */
    private void deleteAfterBuy(){
        if(mList != null && mList.size() > 0){
            mDeleteProduct = new ArrayList<>();
            for(int i = 0; i < mList.size(); i++){
                TrolleyInfo shopInfo = mList.get(i);
                if(shopInfo != null && shopInfo.getProductInfo() != null){
                    boolean isSelect = true;
                    for(int j = 0; j < shopInfo.getProductInfo().size(); j++){
                        TrolleyInfo.TrolleyProductInfo productInfo = shopInfo.getProductInfo().get(j);
                        if(productInfo != null){
                            if(productInfo.isSelect()){
                                mDeleteProduct.add(productInfo.getId());
                                shopInfo.getProductInfo().remove(j);
                                j--;
                            }else{
                                isSelect = isSelect & productInfo.isSelect();
                            }
                        }
                    }
                    shopInfo.setSelect(isSelect);
                    if(shopInfo.getProductInfo().size() == 0){
                        mList.remove(i);
                        i--;
                    }
                }
            }
            if(mDeleteProduct.size() > 0){
                deleteTrolley(mDeleteProduct.get(0));
                mDeleteProduct.remove(0);
            }
        }
    }

    /**
     * True unless some shop holds at least one non-null product. The break only leaves the inner
     * loop, but the result is the same once any product is found.
     */
    private boolean isTrolleyEmpty(){
        boolean isEmpty = true;
        if(mList != null && mList.size() > 0){
            for(int i = 0; i < mList.size(); i++){
                TrolleyInfo shopInfo = mList.get(i);
                if(shopInfo != null && shopInfo.getProductInfo() != null){
                    for(int j = 0; j < shopInfo.getProductInfo().size(); j++){
                        TrolleyInfo.TrolleyProductInfo productInfo = shopInfo.getProductInfo().get(j);
                        if(productInfo != null){
                            isEmpty = false;
                            break;
                        }
                    }
                }
            }
        }
        return isEmpty;
    }

    /**
     * Recounts the selection and asks the server for its price. For example, selected products
     * with pickNum 2 and 3 and spec ids s1 and s2 give mSelectNum 5 and specIds "s1,s2". When
     * every product is selected, an empty id list and the flag "1" are sent instead of the ids.
     */
    private void updateTrolleyPrice(){
        if(mList != null && mList.size() > 0){
            String specIds = "";
            int selectNum = 0;
            boolean isSelectAll = true;
            for(int i = 0; i < mList.size(); i++){
                TrolleyInfo shopInfo = mList.get(i);
                if(shopInfo != null && shopInfo.getProductInfo() != null){
                    for(int j = 0; j < shopInfo.getProductInfo().size(); j++){
                        TrolleyInfo.TrolleyProductInfo productInfo = shopInfo.getProductInfo().get(j);
                        if(productInfo != null){
                            // The select-all box is checked only if every non-null product is
                            // selected. With no such product, isSelectAll stays true.
                            isSelectAll = isSelectAll & productInfo.isSelect();
                            if(productInfo.isSelect()){
                                selectNum += productInfo.getPickNum();
                                if(TextUtils.isEmpty(specIds)){
                                    specIds += productInfo.getSpecId();
                                }else{
                                    specIds += ",";
                                    specIds += productInfo.getSpecId();
                                }
                            }
                        }
                    }
                }
            }
            mSelectNum = selectNum;
            cbSelectAll.setChecked(isSelectAll);
            if(isSelectAll){
                getTrolleyPrice("", "1");
            }else{
                getTrolleyPrice(specIds, "0");
            }
        }
    }

    /**********************************
     * 拉取数据
     **********************************/

    private TrolleyListElement mTrolleyListElement;
    /**
     * Requests the page given by pageIndex and pageSize for the current project. On a refresh the
     * parsed list replaces mList, and otherwise it is appended. loadComplete gets the size of the
     * page alone, so it can tell whether this was the last page.
     */
    private void getTrolleyList(){
        mTrolleyListElement.setParams(CacheUtil.getProjectId(), pageIndex, pageSize);
        Response.Listener<String> mListener = new Response.Listener<String>() {
            @Override public void onResponse(String response) {
                List<TrolleyInfo> dataList = mTrolleyListElement.parseResponse(response);
                if(isRefresh){
                    if(mList != null && !mList.isEmpty()) mList.clear();
                    mList = dataList;
                }else if(dataList != null){
                    mList.addAll(dataList);
                }
                TrolleyListActivity.this.loadComplete(true, dataList == null ? 0 : dataList.size(), "");
            }
        };
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                TrolleyListActivity.this.loadComplete(false, 0, VolleyErrorHelper.getMessage(error, TrolleyListActivity.this));
            }
        };
        ListStringRequest mRequest = new ListStringRequest(mTrolleyListElement, mListener, mErrorListener);
        VolleyUtil.getInstance().addToRequestQueue(mRequest);
    }

    /**
     * Ends the pull animation and then picks the screen state. A successful but empty result shows
     * the empty view. A failed refresh shows the failed view. A failed load-more only shows a
     * toast and keeps the list.
     */
    private void loadComplete(boolean isSuccess, int size, String errorMsg){
        pullToRefresh.onRefreshComplete();
        if(isSuccess){
            if(mList == null || mList.isEmpty()){
                if(TextUtils.isEmpty(errorMsg)){
                    mLoadStateView.loadEmpty();
                }else{
                    mLoadStateView.loadEmpty(errorMsg);
                }
                VisibleUtil.gone(tvActionMenu);
                VisibleUtil.gone(vButton);
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
            }else{
                VisibleUtil.visible(tvActionMenu);
                VisibleUtil.visible(vButton);
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                // A short page marks the end. For example, 7 entries with pageSize 10 allow only
                // pull-down and append the TrolleyInfo(1) entry. A full page of 10 allows pulling
                // both ways.
                if(size < pageSize){
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new TrolleyInfo(1));
                }else{
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // The rows are rebuilt. After a refresh the bottom bar is reset to zero selected,
                // and in delete mode the settle label is left as the delete button. After a
                // load-more the selection kept on earlier rows is counted again.
                mAdapter.setList(getShopProductList());
                if(isRefresh){
                    mSelectNum = 0;
                    cbSelectAll.setChecked(false);
                    tvTotalPrice.setText("合计:¥0.00");
                    if(!isDelete){
                        tvSettle.setText("去结算(0)");
                    }
                }else{
                    updateTrolleyPrice();
                }
            }
        }else{
            if(isRefresh){
                VisibleUtil.gone(tvActionMenu);
                VisibleUtil.gone(vButton);
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(errorMsg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else{
                ToastUtil.showToast(this, errorMsg);
                // Moving pageIndex back means the next pull-up asks for the same failed page
                // again.
                pageIndex -= 1;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    private TrolleyUpdateElement mTrolleyUpdateElement;
    /**
     * Sends a new quantity for one cart entry. On success the loading dialog stays up until the
     * price request started by updateTrolleyPrice dismisses it. On failure it is dismissed here.
     */
    private void updateTrolleyNum(String id, int num){
        showLoadingDialog();
        mTrolleyUpdateElement.setParams(id, num + "");
        Response.Listener<String> mListener = new Response.Listener<String>() {
            @Override public void onResponse(String response) {
                updateTrolleyPrice();
            }
        };
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
            }
        };
        ListStringRequest mRequest = new ListStringRequest(mTrolleyUpdateElement, mListener, mErrorListener);
        VolleyUtil.getInstance().addToRequestQueue(mRequest);
    }

    private TrolleyPriceElement mTrolleyPriceElement;
    /**
     * In edit mode no price is fetched, and only the loading dialog a caller may have shown is
     * dismissed. Otherwise the server's total is shown with two decimals, and its count sets the
     * settle label.
     */
    private void getTrolleyPrice(String ids, String selectAll){
        if(isDelete){
            dissmissLoadingDialog();
            return;
        }
        showLoadingDialog();
        mTrolleyPriceElement.setParams(CacheUtil.getProjectId(), ids, selectAll);
        Response.Listener<String> mListener = new Response.Listener<String>() {
            @Override public void onResponse(String response) {
                dissmissLoadingDialog();
                TrolleyPriceInfo priceInfo = mTrolleyPriceElement.parseResponse(response);
                if(priceInfo != null){
                    // An empty total from the server is shown as zero, not passed to the
                    // formatter.
                    if(TextUtils.isEmpty(priceInfo.getTotal())){
                        tvTotalPrice.setText("合计:¥0.00");
                    }else{
                        String price = PriceFormatUtil.formatPrice(priceInfo.getTotal(), 2);
                        tvTotalPrice.setText("合计:¥" + price);
                    }
                    tvSettle.setText("去结算(" + priceInfo.getCount() + ")");
                }
            }
        };
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
            }
        };
        ListStringRequest mRequest = new ListStringRequest(mTrolleyPriceElement, mListener, mErrorListener);
        VolleyUtil.getInstance().addToRequestQueue(mRequest);
    }

    private TrolleyDeleteElement mTrolleyDeleteElement;
    /**
     * Deletes the given id or comma-joined ids. Each success sends the next id from
     * mDeleteProduct. When the queue is empty or null, the chain ends by updating the screen and
     * posting EventUtil(6) on the EventBus.
     */
    private void deleteTrolley(String ids){
        showLoadingDialog();
        mTrolleyDeleteElement.setParams(ids);
        Response.Listener<String> mListener = new Response.Listener<String>() {
            @Override public void onResponse(String response) {
                if(mDeleteProduct != null && mDeleteProduct.size() > 0){
                    deleteTrolley(mDeleteProduct.get(0));
                    mDeleteProduct.remove(0);
                }else{
                    // Once the server side is done after a delete of the selection, the same
                    // selected entries are dropped locally so the list matches without reloading.
                    if(mDeleteProduct == null){
                        updateAfterDeleteBuy();
                    }
                    // Once the cart has no products left, the empty view replaces the list and
                    // edit mode is left, so the bottom bar is back in checkout style if the user
                    // adds items again.
                    if(isTrolleyEmpty()){
                        dissmissLoadingDialog();
                        mLoadStateView.loadEmpty();
                        VisibleUtil.gone(tvActionMenu);
                        VisibleUtil.gone(vButton);
                        VisibleUtil.visible(mLoadStateView);
                        VisibleUtil.gone(mUiContainer);
                        if(isDelete){
                            isDelete = false;
                            tvActionMenu.setText("编辑");
                            VisibleUtil.visible(tvTotalPrice);
                            tvSettle.setBackgroundResource(R.color.theme_color);
                        }
                    }else{
                        // When products remain, the rows are rebuilt and the price request
                        // dismisses the loading dialog.
                        mAdapter.setList(getShopProductList());
                        updateTrolleyPrice();
                    }
                    EventBus.getDefault().post(new EventUtil(6));
                    // After a confirmed order, the screen closes once the whole delete chain has
                    // finished.
                    if(waitFinish){
                        finish();
                    }
                }
            }
        };
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                // A failed request ends the chain, and any ids still queued are not sent. Unless
                // the screen is closing, a full reload from page 1 replaces local rows that may
                // already have been removed.
                VolleyErrorHelper.handleError(error, TrolleyListActivity.this);
                if(waitFinish){
                    finish();
                }else{
                    refreshView();
                }
            }
        };
        ListStringRequest mRequest = new ListStringRequest(mTrolleyDeleteElement, mListener, mErrorListener);
        VolleyUtil.getInstance().addToRequestQueue(mRequest);
    }

    //刷新列表
    private void refreshView(){
        // Shows the loading view and requests page 1 as a refresh, so the response replaces mList.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getTrolleyList();
    }

    /**
     * Set only in onActivityResult after a successful order. It makes the next delete finish the
     * activity whether it succeeds or fails.
     */
    private boolean waitFinish = false;
    /**********************************
     * Event
     **********************************/
    public void onEvent(EventUtil event){
    }

    /**
     * Unregisters from the EventBus and asks VolleyUtil to cancel pending requests for each of the
     * four elements. This keeps their listeners from running against a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        VolleyUtil.getInstance().cancelPendingRequests(mTrolleyListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mTrolleyDeleteElement);
        VolleyUtil.getInstance().cancelPendingRequests(mTrolleyUpdateElement);
        VolleyUtil.getInstance().cancelPendingRequests(mTrolleyPriceElement);
    }
}
