/*
 * Renders an order-confirmation list in a RecyclerView, where each row's kind comes from the
 * item's getDateType value and maps onto one of seven TYPE_ constants. setList supplies the rows.
 * onCreateViewHolder inflates one layout per type, and onBindViewHolder casts the row to the data
 * class for that holder and fills it; some holders do the filling in their own showView. The
 * quantity stepper and the remark box write straight back into the row objects, so the caller's
 * list ends up holding the edited counts and remarks. Some click listeners and the reservation
 * flag are read when holders are built, so they must be set before rows are first created.
 */
package com.qualelin.client.kinclient.shop.adapter;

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
import com.qualelin.client.kinclient.coupon.data.CompanyPostageInfo;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.shop.data.CompanyDetailInfo;
import com.qualelin.client.kinclient.shop.data.ReservationTimeInfo;
import com.qualelin.client.kinclient.shop.data.ShopOrderInfo;
import com.qualelin.client.kinclient.utils.Utils;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class ConfirmOrderRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Row kinds. Each must equal the getDateType value of the rows meant for it, since
     * getItemViewType passes that value unchanged to onCreateViewHolder, which throws for anything
     * outside 1 to 7.
     */
    public static final int TYPE_DELIVERY = 1;
    public static final int TYPE_SHOP = 2;
    public static final int TYPE_PRODUCT = 3;
    public static final int TYPE_SERVICE = 4;
    public static final int TYPE_ACTUAL = 5;
    public static final int TYPE_TIME = 6;
    public static final int TYPE_ADDRESS = 7;

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Rows in display order. The class at each position must fit its type or the cast in
     * onBindViewHolder fails: ShippingAddressInfo for delivery; ShopOrderInfo for shop, service
     * and actual; ShopOrderInfo.ShopProductInfo for product; ReservationTimeInfo for time;
     * CompanyDetailInfo for address.
     */
    private List<? extends BaseDataInfo> mList;
    /**
     * When true, product rows show a fixed count in place of the stepper.
     */
    private boolean isFromTrolley = false;
    private boolean isReservation = false;

    /**
     * mDeliveryListener and mTimeListener are attached once, when their holders are built.
     * mInvoiceListener, mCouponListener and mPostageListener are attached on every bind.
     * mNumChangedListener is looked up at click time.
     */
    private View.OnClickListener mDeliveryListener, mNumChangedListener, mInvoiceListener, mCouponListener, mPostageListener,
            mTimeListener;

    public ConfirmOrderRecyclerAdapter(Context ctx) {
        mContext = ctx;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the whole list and redraws every row. The reference is stored as given and not
     * copied, so later stepper and remark edits land in the caller's objects.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Read during each product bind, so a change shows only on rows bound afterwards.
     */
    public void setIsFromTrolley(boolean isFromTrolley) {
        this.isFromTrolley = isFromTrolley;
    }

    public void setDeliveryListener(View.OnClickListener l) {
        mDeliveryListener = l;
    }

    public void setNumChangedListener(View.OnClickListener l) {
        mNumChangedListener = l;
    }

    public void setInvoiceListener(View.OnClickListener l) {
        mInvoiceListener = l;
    }

    public void setCouponListener(View.OnClickListener l) {
        mCouponListener = l;
    }

    public void setPostageListener(View.OnClickListener l) {
        mPostageListener = l;
    }

    /**
     * Rows that already exist keep their label, because the flag is read only in the
     * ShopServiceViewHolder constructor.
     */
    public void setIsReservation(boolean isReservation) {
        this.isReservation = isReservation;
    }

    /**
     * Must be set before time rows are created, because the holder attaches this listener once in
     * its constructor.
     */
    public void setTimeListener(View.OnClickListener l) {
        mTimeListener = l;
    }

    /**
     * Maps the view type i to a layout and a holder class. Each layout is inflated without a
     * parent, which drops the root's XML layout params, so full-width, wrap-content params are set
     * by hand. An unknown type such as 0 or 8 throws a RuntimeException rather than returning
     * null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View toReturn = null;
        if (TYPE_DELIVERY == i) {
            toReturn = mLayoutInflater.inflate(R.layout.layout_recycler_item_order_delivery, null);
            toReturn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new DeliveryViewHolder(toReturn);
        } else if (TYPE_SHOP == i) {
            toReturn = mLayoutInflater.inflate(R.layout.layout_recycler_item_order_shop, null);
            toReturn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ShopViewHolder(toReturn);
        } else if (TYPE_PRODUCT == i) {
            toReturn = mLayoutInflater.inflate(R.layout.layout_recycler_item_order_product, null);
            toReturn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ProductViewHolder(toReturn);
        } else if (TYPE_SERVICE == i) {
            toReturn = mLayoutInflater.inflate(R.layout.layout_recycler_item_order_service, null);
            toReturn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ShopServiceViewHolder(toReturn);
        } else if (TYPE_ACTUAL == i) {
            toReturn = mLayoutInflater.inflate(R.layout.layout_recycler_item_order_actual, null);
            toReturn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ActualViewHolder(toReturn);
        } else if (TYPE_TIME == i) {
            toReturn = mLayoutInflater.inflate(R.layout.layout_recycler_item_order_time, null);
            toReturn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new TimeViewHolder(toReturn);
        } else if (TYPE_ADDRESS == i) {
            toReturn = mLayoutInflater.inflate(R.layout.layout_recycler_item_order_address, null);
            toReturn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new AddressViewHolder(toReturn);
        } else {
            throw new RuntimeException("there is no type that matches the type " + i);
        }
    }

    /**
     * Chooses a branch by holder class rather than by type, then casts the row at i to the
     * matching data class. A null row skips the filling, so a recycled holder keeps whatever it
     * last showed.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof DeliveryViewHolder) {
            DeliveryViewHolder holder = (DeliveryViewHolder) viewHolder;
            ShippingAddressInfo info = (ShippingAddressInfo) mList.get(i);
            if (info != null) {
                // A blank contact name counts as no address chosen: the empty hint is shown and
                // the detail block is hidden.
                if (TextUtils.isEmpty(info.getContactName())) {
                    VisibleUtil.visible(holder.tv_empty);
                    VisibleUtil.gone(holder.v_delivery);
                } else {
                    VisibleUtil.gone(holder.tv_empty);
                    VisibleUtil.visible(holder.v_delivery);
                    holder.tv_name.setText(info.getContactName());
                    holder.tv_phone.setText(Utils.getSecretPhone(info.getContactTel()));
                    // The four address parts are joined with no separator between them.
                    holder.tv_addr.setText(info.getProcName() + info.getCityName() + info.getDistrictName() + info.getAddr());
                }
            }
        } else if (viewHolder instanceof ShopViewHolder) {
            ShopViewHolder holder = (ShopViewHolder) viewHolder;
            ShopOrderInfo info = (ShopOrderInfo) mList.get(i);
            if (info != null) {
                holder.tv_shop_name.setText(info.getCompanyName());
            }
        } else if (viewHolder instanceof ProductViewHolder) {
            ProductViewHolder holder = (ProductViewHolder) viewHolder;
            // Final so that the stepper click handlers below can read and change this row after
            // the bind has returned.
            final ShopOrderInfo.ShopProductInfo info = (ShopOrderInfo.ShopProductInfo) mList.get(i);
            if (info != null) {
                //图片展示
                String imgUrl = "";
                // The image is the first spec image with a non-empty URL, else the first such
                // product image, else an empty URL. For example, an empty spec list and a product
                // list starting with a.jpg give a.jpg. An empty URL is still passed to GlideUtil,
                // together with the placeholder drawable.
                if (info.getSpecImageList() != null && info.getSpecImageList().size() > 0) {
                    ImageInfo imageInfo = info.getSpecImageList().get(0);
                    if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                        imgUrl = imageInfo.getUrl();
                    }
                }
                if (TextUtils.isEmpty(imgUrl) && info.getProductImageList() != null && info.getProductImageList().size() > 0) {
                    ImageInfo imageInfo = info.getProductImageList().get(0);
                    if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                        imgUrl = imageInfo.getUrl();
                    }
                }
                GlideUtil.loadImage(mContext, imgUrl, holder.iv_pic, R.drawable.pic_image_placeholder);
                //商品名称
                String productName = info.getProductName() + "-" + info.getSpecName();
                holder.tv_name.setText(productName);
                //摘要
                String summary = "";
                // Labels are joined with a middle dot between them, so A, B, C becomes A·B·C. A
                // null or empty label list gives an empty summary.
                if (info.getLabel() != null && !info.getLabel().isEmpty()) {
                    for (int j = 0; j < info.getLabel().size(); j++) {
                        if (j != 0) {
                            summary = summary + "·";
                        }
                        summary = summary + info.getLabel().get(j);
                    }
                }
                holder.tv_summary.setText(summary);
                //售卖单位
                String un = info.getUnit();
                if (TextUtils.isEmpty(un)) {
                    un = "";
                }
                // Shows the spec's unit price only; the picked count is not multiplied in here.
                String price = PriceFormatUtil.formatPrice(info.getSpecPrice(), 2);
                holder.tv_price.setText(price);
                holder.et_num.setText(info.getPickNum() + "");
                // Not focusable, so the count can change only through the two buttons below.
                holder.et_num.setFocusable(false);
                final EditText et_num = holder.et_num;
                // Both handlers are replaced on every bind, so a recycled holder always acts on
                // the row it currently shows.
                holder.tv_num_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The floor is the row's lowest quantity, raised to 1 when it converts to
                        // less than 1. Example: a lowest value of 0 with a count of 2 steps down
                        // to 1, and a further tap only shows the minimum-quantity toast.
                        int lowestNum = PriceFormatUtil.convertInt(info.getLowestNum());
                        if (lowestNum < 1) lowestNum = 1;
                        if (info.getPickNum() > lowestNum) {
                            info.setPickNum(info.getPickNum() - 1);
                            et_num.setText(info.getPickNum() + "");
                            // The new count is stored on the row and shown before the callback
                            // runs. The callback receives the tapped button view.
                            if (mNumChangedListener != null) {
                                mNumChangedListener.onClick(v);
                            }
                        } else {
                            ToastUtil.showToastShort(mContext, "当前已经是最小购买数量");
                        }
                    }
                });
                holder.tv_num_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Counts stop at 9999. A tap at 9999 does nothing and shows no message.
                        if (info.getPickNum() < 9999) {
                            info.setPickNum(info.getPickNum() + 1);
                            et_num.setText(info.getPickNum() + "");
                            if (mNumChangedListener != null) {
                                mNumChangedListener.onClick(v);
                            }
                        }
                    }
                });
                // In the trolley flow the stepper block is hidden and the count is shown as text
                // such as x3. The stepper handlers set above stay attached to the hidden views.
                if (isFromTrolley) {
                    VisibleUtil.gone(holder.id_num);
                    VisibleUtil.visible(holder.tv_num);
                    holder.tv_num.setText("x" + info.getPickNum());
                } else {
                    VisibleUtil.visible(holder.id_num);
                    VisibleUtil.gone(holder.tv_num);
                }
            }
        } else if (viewHolder instanceof ShopServiceViewHolder) {
            ShopServiceViewHolder holder = (ShopServiceViewHolder) viewHolder;
            ShopOrderInfo info = (ShopOrderInfo) mList.get(i);
            if (info != null) {
                holder.showView(info);
            }
        } else if (viewHolder instanceof ActualViewHolder) {
            ActualViewHolder holder = (ActualViewHolder) viewHolder;
            ShopOrderInfo info = (ShopOrderInfo) mList.get(i);
            if (info != null) {
                // The actual-pay row shows getPrice, while the service row shows getProductPrice.
                holder.tv_price.setText("¥" + PriceFormatUtil.formatPrice(info.getPrice(), 2));
            }
        } else if (viewHolder instanceof TimeViewHolder) {
            TimeViewHolder holder = (TimeViewHolder) viewHolder;
            ReservationTimeInfo info = (ReservationTimeInfo) mList.get(i);
            if (info != null) {
                holder.showView(info);
            }
        } else if (viewHolder instanceof AddressViewHolder) {
            AddressViewHolder holder = (AddressViewHolder) viewHolder;
            CompanyDetailInfo info = (CompanyDetailInfo) mList.get(i);
            if (info != null) {
                holder.showView(info);
            }
        }
    }

    @Override
    public int getItemCount() {
        // mList is null until setList is called; returning 0 then also keeps getItemViewType from
        // being called.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null row at this position throws here, before any holder is chosen.
        return mList.get(position).getDateType();
    }

    class DeliveryViewHolder extends BaseRecyclerViewHolder {

        private View rootView;
        private TextView tv_name, tv_phone, tv_addr;
        private View v_delivery;
        private View tv_empty;

        public DeliveryViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.id_item);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            tv_addr = (TextView) view.findViewById(R.id.tv_addr);
            tv_empty = view.findViewById(R.id.tv_empty);
            v_delivery = view.findViewById(R.id.id_delivery);
            // Takes the listener value at construction time, so a later setDeliveryListener call
            // leaves this holder with the earlier value.
            rootView.setOnClickListener(mDeliveryListener);
        }
    }

    class ShopViewHolder extends BaseRecyclerViewHolder {

        private View rootView;
        private TextView tv_shop_name;

        public ShopViewHolder(View view) {
            super(view);
            rootView = view;
            tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
        }
    }

    class ProductViewHolder extends BaseRecyclerViewHolder {

        private View rootView;
        private ImageView iv_pic;
        private TextView tv_name;
        private TextView tv_summary;
        private TextView tv_price;
        private EditText et_num;
        private TextView tv_num_sub;
        private TextView tv_num_add;
        private TextView tv_num;
        private View id_num;

        public ProductViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.id_item);
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_summary = (TextView) view.findViewById(R.id.tv_summary);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_num_sub = (TextView) view.findViewById(R.id.tv_num_sub);
            tv_num_add = (TextView) view.findViewById(R.id.tv_num_add);
            et_num = (EditText) view.findViewById(R.id.et_num);
            id_num = view.findViewById(R.id.id_num);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
        }
    }

    /**
     * Per-shop summary row, covering the remark input, goods total, invoice, coupon, postage and
     * product-type details.
     */
    class ShopServiceViewHolder extends BaseRecyclerViewHolder {

        private View rootView;
        private EditText et_remark;
        private TextView tv_price;    //商品总价
        private View v_invoice;
        private TextView tv_invoice;
        private ImageView iv_invocie;
        private View v_coupon;
        private TextView tv_coupon;
        private TextView tv_coupon_hint;
        private View v_postage;
        private ImageView iv_postage;
        private TextView tv_postage;
        private TextView tv_price_tag;

        private TextView tv_type;    //商品类型
        private View v_count;
        private TextView tv_count;
        private View v_indate;
        private TextView tv_indate;
        /**
         * The watcher tied to the row last bound, kept so that the next bind can detach it before
         * the EditText is reused.
         */
        private TextWatcher mRemarkWatcher;

        public ShopServiceViewHolder(View view) {
            super(view);
            rootView = view;
            et_remark = (EditText) view.findViewById(R.id.et_remark);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            v_invoice = view.findViewById(R.id.id_invoice);
            tv_invoice = (TextView) view.findViewById(R.id.tv_invoice);
            iv_invocie = (ImageView) view.findViewById(R.id.iv_invocie);
            v_coupon = view.findViewById(R.id.id_coupon);
            tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
            tv_coupon_hint = (TextView) view.findViewById(R.id.tv_coupon_hint);
            v_postage = view.findViewById(R.id.id_postage);
            iv_postage = (ImageView) view.findViewById(R.id.iv_postage);
            tv_postage = (TextView) view.findViewById(R.id.tv_postage);
            tv_price_tag = (TextView) view.findViewById(R.id.tv_price_tag);

            tv_type = (TextView) view.findViewById(R.id.tv_type);
            v_count = view.findViewById(R.id.id_count);
            tv_count = (TextView) view.findViewById(R.id.tv_count);
            v_indate = view.findViewById(R.id.id_indate);
            tv_indate = (TextView) view.findViewById(R.id.tv_indate);
            // Only relabels the price tag for reservations; otherwise the label stays as the
            // layout defines it.
            if (isReservation) {
                tv_price_tag.setText("金额");
            }
        }

        /**
         * Fills the row from info and wires its inputs. Several branches both show and hide views
         * because the recycled holder may last have shown a different shop.
         */
        public void showView(final ShopOrderInfo info) {
            tv_price.setText("¥" + PriceFormatUtil.formatPrice("" + info.getProductPrice(), 2));
            // Detach first, because the old watcher writes into the previous row. If left
            // attached, setText would copy this row's remark into that row, and later typing would
            // change both rows.
            if (mRemarkWatcher != null) {
                et_remark.removeTextChangedListener(mRemarkWatcher);
            }
            et_remark.setText(info.getRemark());
            // Attached only after setText so that filling the box does not write back. Later edits
            // store the trimmed text, so " note " is saved as "note".
            mRemarkWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    info.setRemark(s.toString().trim());
                }
            };
            et_remark.addTextChangedListener(mRemarkWatcher);
            //是否需要发票
            if (TextUtils.isEmpty(info.getIsInvoice())) {
                VisibleUtil.gone(v_invoice);
            } else if ("1".equals(info.getIsInvoice())) {
                VisibleUtil.visible(v_invoice);
                tv_invoice.setHint("请选择");
                VisibleUtil.visible(iv_invocie);
                // An empty invoice type is set to 0 on the row itself, so binding changes the
                // model as well as the view.
                if (TextUtils.isEmpty(info.getInvoiceType())) {
                    info.setInvoiceType("0");
                    tv_invoice.setText("");
                } else if ("1".equals(info.getInvoiceType())) {
                    // Type 1 with no invoice name shows the individual label as a default.
                    if (TextUtils.isEmpty(info.getInvoiceName())) {
                        tv_invoice.setText("个人");
                    } else {
                        tv_invoice.setText(info.getInvoiceName());
                    }
                } else {
                    tv_invoice.setText(info.getInvoiceName());
                }
                v_invoice.setOnClickListener(mInvoiceListener);
                // The order is stored as the view's tag, so it travels with the view to whatever
                // handles the tap.
                v_invoice.setTag(info);
            } else {
                VisibleUtil.visible(v_invoice);
                tv_invoice.setText("");
                tv_invoice.setHint("商家不支持开发票");
                VisibleUtil.gone(iv_invocie);
                v_invoice.setClickable(false);
            }
            //显示优惠券
            if (info.isHasCoupon()) {
                VisibleUtil.visible(v_coupon);
                // With no chosen coupon name, the hint text is shown in place of the name.
                if (TextUtils.isEmpty(info.getCouponName())) {
                    VisibleUtil.gone(tv_coupon);
                    VisibleUtil.visible(tv_coupon_hint);
                } else {
                    VisibleUtil.visible(tv_coupon);
                    VisibleUtil.gone(tv_coupon_hint);
                    tv_coupon.setText(info.getCouponName());
                }
                v_coupon.setOnClickListener(mCouponListener);
                v_coupon.setTag(info);
            } else {
                VisibleUtil.gone(v_coupon);
            }
            CompanyPostageInfo postageInfo = info.getPostageInfo();
            // A postage value above 0 is shown as a price; 0 or less shows the free-shipping
            // label. Only the icon carries the postage listener and the CompanyPostageInfo tag,
            // not the whole row.
            if (postageInfo != null) {
                VisibleUtil.visible(v_postage);
                if (postageInfo.getPostage() > 0) {
                    tv_postage.setText("¥" + PriceFormatUtil.formatPrice(postageInfo.getPostage() + "", 2));
                } else {
                    tv_postage.setText("包邮");
                }
                iv_postage.setOnClickListener(mPostageListener);
                iv_postage.setTag(postageInfo);
            } else {
                VisibleUtil.gone(v_postage);
            }
            // Both optional rows are reset first, because the holder is recycled and only types 3
            // and 4 turn them back on.
            VisibleUtil.gone(v_count);
            VisibleUtil.gone(v_indate);
            if ("1".equals(info.getProductType())) {
                tv_type.setText("快递配送");
            } else if ("2".equals(info.getProductType())) {
                tv_type.setText("到店核销");
            } else if ("3".equals(info.getProductType())) {
                tv_type.setText("套餐");
                VisibleUtil.visible(v_count);
                VisibleUtil.visible(v_indate);
                tv_count.setText(info.getUseCount() + "");
                tv_indate.setText(info.getValidityStr());
            } else if ("4".equals(info.getProductType())) {
                tv_type.setText("会员卡");
                VisibleUtil.visible(v_indate);
                tv_indate.setText(info.getValidityStr());
            } else if ("5".equals(info.getProductType())) {
                tv_type.setText("生活服务");
            } else {
                tv_type.setText("快递配送");
            }
        }
    }

    class ActualViewHolder extends BaseRecyclerViewHolder {

        private View rootView;
        private TextView tv_price;

        public ActualViewHolder(View view) {
            super(view);
            rootView = view;
            tv_price = (TextView) view.findViewById(R.id.tv_price);
        }
    }

    class TimeViewHolder extends BaseRecyclerViewHolder {

        private View v_item;
        private TextView tv_time_tips, tv_time;

        public TimeViewHolder(View view) {
            super(view);
            v_item = view.findViewById(R.id.id_time);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_time_tips = (TextView) view.findViewById(R.id.tv_time_tips);
            // Attached once at construction, so setTimeListener must be called before time rows
            // are created.
            v_item.setOnClickListener(mTimeListener);
        }

        /**
         * Builds the hint from the booking scope and up to two time ranges, cutting each time to
         * its first five characters. Example: morning 08:30:00 to 12:00:00 and afternoon 14:00:00
         * to 18:00:00 give 上午：08:30~12:00，下午：14:00~18:00。 after the scope sentence.
         */
        public void showView(ReservationTimeInfo info) {
            StringBuilder sb = new StringBuilder();
            sb.append(String.format("预约范围为%s个月内，只能预约24小时以后的时间，时间段为：", info.getDataScopeVal()));
            // last appended end time; decides whether separators are added
            String s = "";
            // A range is added only when both of its ends are non-empty.
            if (!TextUtils.isEmpty(info.getForenoonStartTime()) && !TextUtils.isEmpty(info.getForenoonEndTime())) {
                sb.append("上午：");
                String tmp = info.getForenoonStartTime();
                if (tmp != null && tmp.length() > 5) {
                    tmp = tmp.substring(0, 5);
                }
                sb.append(tmp);
                sb.append("~");
                s = info.getForenoonEndTime();
                if (s != null && s.length() > 5) {
                    s = s.substring(0, 5);
                }
                sb.append(s);
            }
            if (!TextUtils.isEmpty(info.getAfternoonStartTime()) && !TextUtils.isEmpty(info.getAfternoonEndTime())) {
                // The comma goes in only when a morning range was written, which a non-empty s
                // shows.
                if (!TextUtils.isEmpty(s)) {
                    sb.append("，");
                }
                sb.append("下午：");
                String tmp = info.getAfternoonStartTime();
                if (tmp != null && tmp.length() > 5) {
                    tmp = tmp.substring(0, 5);
                }
                sb.append(tmp);
                sb.append("~");
                s = info.getAfternoonEndTime();
                if (s != null && s.length() > 5) {
                    s = s.substring(0, 5);
                }
                sb.append(s);
            }
            // The closing full stop is added only when at least one range was written. With no
            // ranges, the hint ends right after the scope sentence.
            if (!TextUtils.isEmpty(s)) {
                sb.append("。");
            }
            tv_time_tips.setText(sb.toString());
            // The chosen time is shown exactly as given, with no trimming.
            tv_time.setText(info.getReservationTime());
        }
    }

    class AddressViewHolder extends BaseRecyclerViewHolder {

        private TextView tv_addr, tv_phone;

        public AddressViewHolder(View view) {
            super(view);
            tv_addr = (TextView) view.findViewById(R.id.tv_addr);
            tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        }

        /**
         * Shows the shop's address and contact number as given. Unlike the delivery row, the
         * number is not passed through getSecretPhone.
         */
        public void showView(CompanyDetailInfo info) {
            tv_addr.setText(info.getAddress());
            tv_phone.setText(info.getContactTel());
        }
    }
}
