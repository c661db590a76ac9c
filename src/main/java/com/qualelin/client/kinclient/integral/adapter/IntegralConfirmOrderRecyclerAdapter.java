/*
 * Builds the order confirmation list for an integral purchase from one mixed list: a delivery
 * address row, shop name rows, product rows and a service row with a price and an editable remark.
 * Each item's getDateType returns one of the four TYPE_ constants. That value picks the layout in
 * onCreateViewHolder and the holder class, whose instanceof branch in onBindViewHolder casts the
 * item to ShippingAddressInfo, ShopOrderInfo or ShopOrderInfo.ShopProductInfo. Remarks typed in
 * the service row are written straight back into the bound ShopOrderInfo, so the list also holds
 * the order's input state. Set the delivery listener before the delivery row is created.
 */
package com.qualelin.client.kinclient.integral.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.address.data.ShippingAddressInfo;
import com.qualelin.client.kinclient.shop.data.ShopOrderInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class IntegralConfirmOrderRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Type values run from 1 to 4 and 0 is unused, so an item reporting 0 makes onCreateViewHolder
     * throw.
     */
    public static final int TYPE_DELIVERY = 1;
    public static final int TYPE_SHOP = TYPE_DELIVERY + 1;
    public static final int TYPE_PRODUCT = TYPE_SHOP + 1;
    public static final int TYPE_SERVICE = TYPE_PRODUCT + 1;


    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds items of several classes; each position's class must match the type it reports, or the
     * cast in onBindViewHolder fails.
     */
    private List<? extends BaseDataInfo> mList;
    //收货人条目的点击监听事件
    private View.OnClickListener mDeliveryListener;

    public IntegralConfirmOrderRecyclerAdapter(Context context){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<? extends BaseDataInfo> list){
        mList = list;
        notifyDataSetChanged();
    }


    /**
     * Only delivery holders created after this call get the listener, because DeliveryViewHolder
     * reads the field once in its constructor.
     */
    public void setDeliveryListener(View.OnClickListener mDeliveryListener) {
        this.mDeliveryListener = mDeliveryListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates with a null parent, which drops the layout's root params, so full
        // width and wrap-content height are set by hand.
        if (TYPE_DELIVERY == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_order_delivery, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return new DeliveryViewHolder(view);
        }else  if (TYPE_SHOP == viewType){
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_order_shop, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return new IntegralConfirmOrderRecyclerAdapter.ShopViewHolder(view);
        }else if (TYPE_PRODUCT == viewType){
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_integral_order_product, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ProductViewHolder(view);
        }else if (TYPE_SERVICE == viewType){//服务
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_integral_order_service, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ShopServiceViewHolder(view);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof IntegralConfirmOrderRecyclerAdapter.DeliveryViewHolder) {
            IntegralConfirmOrderRecyclerAdapter.DeliveryViewHolder deliveryViewHolder = (IntegralConfirmOrderRecyclerAdapter.DeliveryViewHolder) holder;
            ShippingAddressInfo shippingInfo = (ShippingAddressInfo) mList.get(position);
            // A missing address object leaves the row as it was. An address with an empty contact
            // name counts as having no recipient: the empty hint is shown and the details block is
            // hidden.
            if (shippingInfo != null) {
                if (!TextUtils.isEmpty(shippingInfo.getContactName())) {//存在收货人信息
                    VisibleUtil.gone(deliveryViewHolder.tv_empty);
                    VisibleUtil.visible(deliveryViewHolder.v_delivery);

                    deliveryViewHolder.tv_name.setText(shippingInfo.getContactName());
                    deliveryViewHolder.tv_phone.setText(shippingInfo.getContactTel());
                    // Province, city, district and street address are joined with no separator
                    // into one line.
                    String addr = shippingInfo.getProcName() +
                            shippingInfo.getCityName() +
                            shippingInfo.getDistrictName() +
                            shippingInfo.getAddr();
                    deliveryViewHolder.tv_addr.setText(addr);

                } else { // 不存在收货人
                    VisibleUtil.visible(deliveryViewHolder.tv_empty);
                    VisibleUtil.gone(deliveryViewHolder.v_delivery);
                }

            }
        } else if (holder instanceof IntegralConfirmOrderRecyclerAdapter.ShopViewHolder) {
            IntegralConfirmOrderRecyclerAdapter.ShopViewHolder shopViewHolder = (IntegralConfirmOrderRecyclerAdapter.ShopViewHolder) holder;
            ShopOrderInfo info = (ShopOrderInfo) mList.get(position);
            if (info != null) {
                shopViewHolder.tv_shop_name.setText(info.getCompanyName());
            }
        } else if (holder instanceof IntegralConfirmOrderRecyclerAdapter.ProductViewHolder) {
            IntegralConfirmOrderRecyclerAdapter.ProductViewHolder productViewHolder = (IntegralConfirmOrderRecyclerAdapter.ProductViewHolder) holder;
            ShopOrderInfo.ShopProductInfo info = (ShopOrderInfo.ShopProductInfo) mList.get(position);
            if (info != null) {
                // The spec image is preferred, and the product image is used only when the spec
                // image is null or empty.
                String imageUrl = info.getSpecImage();
                if (TextUtils.isEmpty(imageUrl)) {
                    imageUrl = info.getProductImage();

                }
                GlideUtil.loadImage(mContext, imageUrl, productViewHolder.iv_pic, R.drawable.pic_image_placeholder);

                //设置名称
                String name = info.getProductName() + "-" + info.getSpecName();
                // The shown name is the product name and the spec name joined by a hyphen; for
                // example, "Rice" and "5kg" give "Rice-5kg".
                productViewHolder.tv_name.setText(name);

                //设置标签，用·隔开
                String summary = "";
                // Labels are joined with a middle dot placed only between them, so labels A, B, C
                // read "A·B·C". A null or empty label list leaves an empty summary, which still
                // clears any text left by a recycled row.
                if (info.getLabel() != null && !info.getLabel().isEmpty()) {
                    for (int i = 0; i < info.getLabel().size(); i++) {
                        if (i != 0)
                            summary += '·';
                        summary += info.getLabel().get(i);
                    }
                }
                productViewHolder.tv_summary.setText(summary);

                //商品的商品单价
                String price = info.getSpecPrice() + "积分";
                // The unit price is the spec price followed by the integral unit word, and "/unit"
                // is added only when a unit is set; for example, 200 with unit "box" becomes
                // "200积分/box".
                if (!TextUtils.isEmpty(info.getUnit())) {
                    price += "/";
                    price += info.getUnit();
                }
                productViewHolder.tv_price.setText(price);
                //设置采购数量
                productViewHolder.tv_num.setText("x" + info.getPickNum());

            }
        } else if (holder instanceof ShopServiceViewHolder){//服务
            ShopServiceViewHolder serviceViewHolder = (ShopServiceViewHolder) holder;
            final ShopOrderInfo info = (ShopOrderInfo) mList.get(position);
            // The old watcher must be removed before setText. Otherwise a recycled row's watcher
            // would write this item's remark into the ShopOrderInfo it was bound to before. The
            // removal runs even when info is null.
            if (serviceViewHolder.remarkWatcher != null) {
                serviceViewHolder.et_remark.removeTextChangedListener(serviceViewHolder.remarkWatcher);
                serviceViewHolder.remarkWatcher = null;
            }
            if (info != null) {
                String price = PriceFormatUtil.formatPrice("" + info.getProductPrice(), 0) + "积分";
                serviceViewHolder.tv_price.setText(price);

                // The stored remark is loaded before the new watcher is attached, so loading it
                // does not trigger a write-back.
                serviceViewHolder.et_remark.setText(info.getRemark());
                serviceViewHolder.remarkWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each edit stores the trimmed text, so the order info always holds the
                        // latest remark without leading or trailing spaces.
                        info.setRemark(s.toString().trim());
                    }
                };
                serviceViewHolder.et_remark.addTextChangedListener(serviceViewHolder.remarkWatcher);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null)
            return 0;
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item decides its own row type; mList is not null-checked, since positions never
        // reach past getItemCount.
        return mList.get(position).getDateType();
    }

    /**
     * 订单确认，收货信息
     */
    class DeliveryViewHolder extends BaseRecyclerViewHolder {
        /**
         * rootView is the clickable id_item area; v_delivery groups the recipient details that are
         * swapped with the tv_empty hint.
         */
        private View rootView, v_delivery;
        private TextView tv_name, tv_phone, tv_addr;
        private View tv_empty;

        public DeliveryViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_addr = (TextView) itemView.findViewById(R.id.tv_addr);
            tv_empty = itemView.findViewById(R.id.tv_empty);
            v_delivery = itemView.findViewById(R.id.id_delivery);

            // The whole delivery area uses the listener set before construction; a null listener
            // leaves the row with no click handler.
            rootView.setOnClickListener(mDeliveryListener);
        }
    }

    /**
     * 店铺信息
     */
    class ShopViewHolder extends BaseRecyclerViewHolder {
        private View rootView;
        private TextView tv_shop_name;

        public ShopViewHolder(View itemView) {
            super(itemView);
            // Unlike the product row, the shop row uses the inflated root itself rather than an
            // id_item child.
            rootView = itemView;
            tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
        }
    }

    /**
     * 商品订单信息
     */
    class ProductViewHolder extends BaseRecyclerViewHolder {
        private View rootView;
        private ImageView iv_pic;
        private TextView tv_name, tv_summary, tv_price, tv_num;

        public ProductViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_summary = (TextView) itemView.findViewById(R.id.tv_summary);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }

    /**
     * 服务信息
     */
    class ShopServiceViewHolder extends BaseRecyclerViewHolder {
        private View rootView;
        private EditText et_remark;
        private TextView tv_price;
        /**
         * The watcher currently attached to et_remark, kept so the next bind can detach it; it
         * stays null until a bind with a non-null item.
         */
        private TextWatcher remarkWatcher;
        public ShopServiceViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            et_remark = (EditText) itemView.findViewById(R.id.et_remark);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }

}
