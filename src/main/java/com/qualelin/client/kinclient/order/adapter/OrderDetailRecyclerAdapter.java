/*
 * Builds an order detail screen as one RecyclerView that mixes five kinds of row, picked by each
 * BaseDataInfo's getDateType: 2 is the header with order, contact and invoice fields, 0 a
 * processing step, 1 an empty footer, 3 a product line and 4 the price summary. onCreateViewHolder
 * maps the type to a layout and holder class. onBindViewHolder picks a branch by holder class and
 * casts the list item to the matching data class, so the caller must place that class at each
 * type. Holders pick up the phone listener when they are built, so setCallPhoneListener must be
 * called before the first rows are created.
 */
package com.qualelin.client.kinclient.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.image.ViewLargerImageHelper;
import com.qualelin.client.kinclient.order.data.OrderDetailInfo;
import com.qualelin.client.kinclient.repair.data.IncidentDetailInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class OrderDetailRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<BaseDataInfo> mList;
    private LayoutInflater mLayoutInflater;
    /**
     * One listener is shared by the header's phone icon and each step row's phone icon; the number
     * to call travels in the clicked view's tag.
     */
    private View.OnClickListener mCallPhoneListener;

    public OrderDetailRecyclerAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<BaseDataInfo> list) {
        this.mList = list;
        // A full refresh rebinds every row, so no per-row state has to be kept across list
        // changes.
        notifyDataSetChanged();
    }

    public void setCallPhoneListener(View.OnClickListener listener) {
        this.mCallPhoneListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Type 2 is the order header; each branch below gives the row MATCH_PARENT width because
        // inflating with a null parent drops the layout root's own params.
        if (2 == viewType) {
            view = mLayoutInflater.inflate(R.layout.layout_recycler_item_order_detail_head, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new DetailViewHolder(view);
        } else if (0 == viewType) {
            view = mLayoutInflater.inflate(R.layout.layout_recycler_item_incident_transaction, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new RepairStepViewHolder(view);
        } else if (1 == viewType) {
            view = mLayoutInflater.inflate(R.layout.layout_recycler_item_incident_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new RepairFootViewHolder(view);
        } else if (3 == viewType) {
            view = mLayoutInflater.inflate(R.layout.layout_recycler_item_order_detail_product, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ProductViewHolder(view);
        } else if (4 == viewType) {
            view = mLayoutInflater.inflate(R.layout.layout_recycler_item_order_detail_price, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new PriceViewHolder(view);
        } else {
            // Any type outside 0 to 4 fails here instead of returning a missing holder to the
            // RecyclerView.
            throw new RuntimeException("there is no type that matches the type "
                    + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is picked by holder class; RepairFootViewHolder has no branch, so footer rows
        // show their layout as inflated.
        if (holder instanceof DetailViewHolder) {
            DetailViewHolder itemViewHolder = (DetailViewHolder) holder;
            // The cast assumes a type-2 item is an OrderDetailInfo.DetailInfo; any other class
            // throws ClassCastException.
            final OrderDetailInfo.DetailInfo info = (OrderDetailInfo.DetailInfo) mList.get(position);
            if (info != null) {
                itemViewHolder.tv_code.setText(info.getCode());
                itemViewHolder.tv_time.setText(info.getCreateTimeStr());
                itemViewHolder.tv_buyer.setText(info.getUserName());
                itemViewHolder.tv_addr.setText(info.getDeliveryAddr());

                // A null or empty remark shows a fixed placeholder, so a recycled header never
                // keeps the remark from an earlier order.
                if (!TextUtils.isEmpty(info.getRemark())) {
                    itemViewHolder.tv_remark.setText(info.getRemark());
                } else {
                    itemViewHolder.tv_remark.setText("无");
                }
                itemViewHolder.tv_consignee.setText(info.getContactName());
                itemViewHolder.tv_delivery_addr.setText(info.getDeliveryAddr());
                itemViewHolder.tv_phone.setText(info.getContactTel());
                // The contact number goes into the icon's tag, where mCallPhoneListener can read
                // it from the clicked view.
                itemViewHolder.iv_phone.setTag(info.getContactTel());

                // Invoice code "0" shows only the yes/no row, set to no. Code "1" adds the type
                // and name rows with the personal label. Code "2" also shows the duty-number row
                // with the company label. Any other code, including null, hides all four rows.
                // Each branch sets all four visibilities so a recycled header keeps no earlier
                // state.
                if ("0".equals(info.getInvoiceType())) {
                    VisibleUtil.visible(itemViewHolder.v_is_invoice);
                    VisibleUtil.gone(itemViewHolder.v_invoice_type);
                    VisibleUtil.gone(itemViewHolder.v_invoice_name);
                    VisibleUtil.gone(itemViewHolder.v_invoice_duty);

                    itemViewHolder.tv_is_invoice.setText("否");
                } else if ("1".equals(info.getInvoiceType())) {
                    VisibleUtil.visible(itemViewHolder.v_is_invoice);
                    VisibleUtil.visible(itemViewHolder.v_invoice_type);
                    VisibleUtil.visible(itemViewHolder.v_invoice_name);
                    VisibleUtil.gone(itemViewHolder.v_invoice_duty);

                    itemViewHolder.tv_is_invoice.setText("是");
                    itemViewHolder.tv_invoice_type.setText("个人");
                    itemViewHolder.tv_invoice_name.setText(info.getInvoiceName());
                } else if ("2".equals(info.getInvoiceType())) {
                    VisibleUtil.visible(itemViewHolder.v_is_invoice);
                    VisibleUtil.visible(itemViewHolder.v_invoice_type);
                    VisibleUtil.visible(itemViewHolder.v_invoice_name);
                    VisibleUtil.visible(itemViewHolder.v_invoice_duty);

                    itemViewHolder.tv_is_invoice.setText("是");
                    itemViewHolder.tv_invoice_type.setText("单位");
                    itemViewHolder.tv_invoice_name.setText(info.getInvoiceName());
                    itemViewHolder.tv_invoice_duty.setText(info.getDutyNum());
                } else {
                    VisibleUtil.gone(itemViewHolder.v_is_invoice);
                    VisibleUtil.gone(itemViewHolder.v_invoice_type);
                    VisibleUtil.gone(itemViewHolder.v_invoice_name);
                    VisibleUtil.gone(itemViewHolder.v_invoice_duty);
                }
            }
        } else if (holder instanceof RepairStepViewHolder) {
            RepairStepViewHolder stepViewHolder = (RepairStepViewHolder) holder;
            // The cast assumes a TransactionInfo, or null, which the check below skips.
            final IncidentDetailInfo.TransactionInfo info = (IncidentDetailInfo.TransactionInfo) mList.get(position);
            if (info != null) {
                stepViewHolder.tvName.setText(info.getCurrStep());
                stepViewHolder.tvTime.setText(info.getCreateTime());
                stepViewHolder.tvDesc.setText(info.getDescription());
                // Only a positive appraisal shows the rating bar; e.g. 0 hides it and 4 shows four
                // stars.
                if (info.getAppraisalVal() > 0) {
                    VisibleUtil.visible(stepViewHolder.ratingGrade);
                    stepViewHolder.ratingGrade.setRating(info.getAppraisalVal());
                } else {
                    VisibleUtil.gone(stepViewHolder.ratingGrade);
                }
                // At most three pictures are shown, one per slot in ivPics. A slot is hidden when
                // it is past the end of the list or its entry is null or has an empty URL. For
                // example, with two images, slots 0 and 1 load and slot 2 is hidden; a fourth
                // image is never shown.
                if (info.getImgList() != null && info.getImgList().size() != 0) {
                    VisibleUtil.visible(stepViewHolder.vPic);
                    // A new helper is made on each bind; each loaded slot is registered with it
                    // under its own URL.
                    ViewLargerImageHelper largerHelper = new ViewLargerImageHelper(mContext);
                    for (int i = 0; i < stepViewHolder.ivPics.length; i++) {
                        if (i < info.getImgList().size()) {
                            ImageInfo imageInfo = info.getImgList().get(i);
                            if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                                VisibleUtil.visible(stepViewHolder.ivPics[i]);
                                GlideUtil.loadImage(mContext, imageInfo.getUrl(), stepViewHolder.ivPics[i], R.drawable.pic_image_placeholder);
                                largerHelper.addImageClickListener(stepViewHolder.ivPics[i], imageInfo.getUrl());
                            } else {
                                VisibleUtil.gone(stepViewHolder.ivPics[i]);
                            }
                        } else {
                            VisibleUtil.gone(stepViewHolder.ivPics[i]);
                        }
                    }
                } else {
                    VisibleUtil.gone(stepViewHolder.vPic);
                }
                // The phone icon appears only when the step has a contact number, which is stored
                // in its tag for the shared listener.
                if (!TextUtils.isEmpty(info.getConTel())) {
                    VisibleUtil.visible(stepViewHolder.ivPhone);
                    stepViewHolder.ivPhone.setTag(info.getConTel());
                } else {
                    VisibleUtil.gone(stepViewHolder.ivPhone);
                }
            }
        } else if (holder instanceof PriceViewHolder) {
            PriceViewHolder priceViewHolder = (PriceViewHolder) holder;
            OrderDetailInfo.PaymentInfo info = (OrderDetailInfo.PaymentInfo) mList.get(position);
            if (info != null) {
                // The total is turned into a string first, since an int passed to setText would be
                // read as a resource id.
                priceViewHolder.tv_total.setText("" + info.getTotalNum());
                // The actual cost is turned into a string and given to formatPrice with 2 as the
                // decimals argument, then prefixed with a yen sign.
                priceViewHolder.tv_price.setText("¥" + PriceFormatUtil.formatPrice(info.getActualCost() + "", 2));
                // tv_other is always hidden on price rows; nothing here ever fills it.
                VisibleUtil.gone(priceViewHolder.tv_other);

                // The coupon row shows only when a coupon string is present, and the amount gets a
                // minus sign, since it lowers the total.
                if (!TextUtils.isEmpty(info.getCouponCostStr())) {
                    VisibleUtil.visible(priceViewHolder.v_coupon);
                    priceViewHolder.tv_coupon.setText("-¥" + PriceFormatUtil.formatPrice(info.getCouponCostStr(), 2));
                } else {
                    VisibleUtil.gone(priceViewHolder.v_coupon);
                }

                if (!TextUtils.isEmpty(info.getPostageCostStr())) {
                    VisibleUtil.visible(priceViewHolder.v_postage);
                    // When a postage string is present, a value that converts to zero or less
                    // shows a fixed label instead of an amount. For example, "0" shows the label
                    // and "8" shows a yen sign followed by the formatted 8.
                    float postage = PriceFormatUtil.convertFloat(info.getPostageCostStr());
                    if (postage > 0) {
                        priceViewHolder.tv_postage.setText("¥" + PriceFormatUtil.formatPrice(info.getPostageCostStr(), 2));
                    } else {
                        priceViewHolder.tv_postage.setText("包邮");
                    }
                } else {
                    VisibleUtil.gone(priceViewHolder.v_postage);
                }
            }
        } else if (holder instanceof ProductViewHolder) {
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            OrderDetailInfo.ProductInfo info = (OrderDetailInfo.ProductInfo) mList.get(position);
            if (info != null) {
                // A null or empty image list shows the placeholder drawable. Otherwise only the
                // first image's URL is loaded, with the same placeholder passed along.
                if (info.getImgList() == null || info.getImgList().size() == 0) {
                    productViewHolder.iv_pic.setImageResource(R.drawable.pic_image_placeholder);
                } else {
                    ImageInfo infoImg = info.getImgList().get(0);
                    GlideUtil.loadImage(mContext, infoImg.getUrl(), productViewHolder.iv_pic, R.drawable.pic_image_placeholder);
                }
                productViewHolder.tv_name.setText(info.getProductName());
                productViewHolder.tv_summary.setText(info.getLabel());
                // The price is formatted to 2 decimals, and the unit is added after a slash when
                // present, e.g. a formatted price P with unit "kg" becomes "P/kg".
                String price = PriceFormatUtil.formatPrice(info.getPrice(), 2);
                if (!TextUtils.isEmpty(info.getUnit())) {
                    price = price + "/" + info.getUnit();
                }
                productViewHolder.tv_price.setText(price);
                // The quantity is shown with an "x" prefix, e.g. a sub-number of 3 shows "x3".
                productViewHolder.tv_number.setText("x" + info.getSubNum());
            }
        }
    }

    @Override
    public int getItemCount() {
        // With no list set, the adapter reports zero rows, so getItemViewType and onBindViewHolder
        // never index a null list.
        if (mList == null)
            return 0;
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry counts as type 0, so it gets a step row and nothing is bound into it.
        BaseDataInfo info = mList.get(position);
        return info == null ? 0 : info.getDateType();
    }

    /**
     * Header holder: it keeps each text field and the wrapper view of every invoice row, so
     * onBindViewHolder can switch the wrappers' visibility separately from their text.
     */
    class DetailViewHolder extends BaseRecyclerViewHolder {
        public TextView tv_code;
        public TextView tv_time;
        public TextView tv_buyer;
        public ImageView iv_phone;
        public TextView tv_addr;
        public TextView tv_remark;

        public TextView tv_consignee;
        public TextView tv_delivery_addr;
        public TextView tv_phone;

        public View v_is_invoice;
        public TextView tv_is_invoice;

        public View v_invoice_type;
        public TextView tv_invoice_type;

        public View v_invoice_name;
        public TextView tv_invoice_name;

        public View v_invoice_duty;
        public TextView tv_invoice_duty;

        public DetailViewHolder(View view) {
            super(view);
            tv_code = (TextView) view.findViewById(R.id.tv_code);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_buyer = (TextView) view.findViewById(R.id.tv_buyer);
            iv_phone = (ImageView) view.findViewById(R.id.iv_phone);
            tv_addr = (TextView) view.findViewById(R.id.tv_addr);
            tv_remark = (TextView) view.findViewById(R.id.tv_remark);

            tv_consignee = (TextView) view.findViewById(R.id.tv_consignee);
            tv_delivery_addr = (TextView) view.findViewById(R.id.tv_delivery_addr);
            tv_phone = (TextView) view.findViewById(R.id.tv_phone);

            v_is_invoice = view.findViewById(R.id.id_is_invoice);
            tv_is_invoice = (TextView) view.findViewById(R.id.tv_is_invoice);

            v_invoice_type = view.findViewById(R.id.id_invoice_type);
            tv_invoice_type = (TextView) view.findViewById(R.id.tv_invoice_type);

            v_invoice_name = view.findViewById(R.id.id_invoice_name);
            tv_invoice_name = (TextView) view.findViewById(R.id.tv_invoice_name);

            v_invoice_duty = view.findViewById(R.id.id_invoice_duty);
            tv_invoice_duty = (TextView) view.findViewById(R.id.tv_invoice_duty);

            // The listener is read once, when the holder is built; a listener set later reaches
            // only holders built after that.
            iv_phone.setOnClickListener(mCallPhoneListener);
        }
    }

    class ProductViewHolder extends BaseRecyclerViewHolder {
        public ImageView iv_pic;
        public TextView tv_name;
        public TextView tv_price;
        public TextView tv_number;
        public TextView tv_summary;

        public ProductViewHolder(View view) {
            super(view);
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
            tv_summary = (TextView) view.findViewById(R.id.tv_summary);
        }
    }

    /**
     * The coupon and postage wrappers are kept apart from their text views so a whole row can be
     * hidden when there is no amount.
     */
    class PriceViewHolder extends BaseRecyclerViewHolder {
        public TextView tv_total;
        public TextView tv_price;
        public TextView tv_other;

        private View v_coupon;
        private TextView tv_coupon;

        private View v_postage;
        private TextView tv_postage;

        public PriceViewHolder(View view) {
            super(view);
            tv_total = (TextView) view.findViewById(R.id.tv_total);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_other = (TextView) view.findViewById(R.id.tv_other);

            v_coupon = view.findViewById(R.id.id_coupon);
            tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);

            v_postage = view.findViewById(R.id.id_postage);
            tv_postage = (TextView) view.findViewById(R.id.tv_postage);
        }
    }

    class RepairStepViewHolder extends BaseRecyclerViewHolder {
        public TextView tvName;
        public TextView tvTime;
        public TextView tvDesc;
        public ImageView ivPhone;
        public RatingBar ratingGrade;

        public View vPic;
        public ImageView[] ivPics;

        public RepairStepViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            ivPhone = (ImageView) view.findViewById(R.id.iv_phone);
            ratingGrade = (RatingBar) view.findViewById(R.id.rating_grade);
            vPic = view.findViewById(R.id.id_photo);

            // There are exactly three picture slots, and the bind loop runs over this array's
            // length, so this size is the cap on pictures shown per step.
            ivPics = new ImageView[3];
            ivPics[0] = (ImageView) view.findViewById(R.id.iv_pic1);
            ivPics[1] = (ImageView) view.findViewById(R.id.iv_pic2);
            ivPics[2] = (ImageView) view.findViewById(R.id.iv_pic3);

            // Like the header icon, this takes mCallPhoneListener at build time; the number comes
            // from the tag that onBindViewHolder sets.
            ivPhone.setOnClickListener(mCallPhoneListener);
        }
    }

    /**
     * The footer holder only wraps its view; the footer layout is shown as inflated, with no data
     * bound.
     */
    class RepairFootViewHolder extends BaseRecyclerViewHolder {

        public RepairFootViewHolder(View view) {
            super(view);
        }
    }
}
