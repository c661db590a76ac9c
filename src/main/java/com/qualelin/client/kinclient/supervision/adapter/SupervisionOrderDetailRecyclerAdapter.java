/*
 * Builds the rows of a supervision order detail screen from one mixed list: a detail header,
 * repair steps, a repair footer, products and a price summary. getItemViewType reads each item's
 * getDateType, onCreateViewHolder turns that value into a matching holder, and onBindViewHolder
 * picks the branch by holder class and casts the item to the matching data class. The phone
 * listener is copied into holders when they are constructed, so setCallPhoneListener must come
 * before the first rows are created. setList replaces the data and redraws everything.
 */
package com.qualelin.client.kinclient.supervision.adapter;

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
import com.qualelin.client.kinclient.supervision.data.SupervisionOrderDetailInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 监管订单详情列表数据适配器
 *
 */
public class SupervisionOrderDetailRecyclerAdapter extends RecyclerView.Adapter {
    // 列表项类型
    private static final int VIEW_TYPE_REPAIR_STEP = 0;
    /**
     * Together with VIEW_TYPE_REPAIR_STEP (0), these are the only getDateType values items may
     * carry. Any other value makes onCreateViewHolder throw.
     */
    private static final int VIEW_TYPE_REPAIR_FOOTER = 1;
    private static final int VIEW_TYPE_DETAIL = 2;
    private static final int VIEW_TYPE_PRODUCT = 3;
    private static final int VIEW_TYPE_PRICE = 4;

    /**
     * Used for Glide image loads and for the enlarged-image helper created in each repair-step
     * bind.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Mixed list. Each element's class must agree with its getDateType, because onBindViewHolder
     * casts by holder type. For example, an item of type 4 must be an OrderDetailInfo.PaymentInfo.
     */
    private List<BaseDataInfo> mList;
    /**
     * One listener shared by every phone icon. Rows tell numbers apart only through the icon's
     * tag.
     */
    private View.OnClickListener mCallPhoneListener;

    public SupervisionOrderDetailRecyclerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes to that list need another notify
     * before the rows update.
     */
    public void setList(List<BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Holders read this field only in their constructors. Holders built before this call keep the
     * previous value, which may be null.
     */
    public void setCallPhoneListener(View.OnClickListener listener) {
        mCallPhoneListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (VIEW_TYPE_DETAIL == viewType) {
            // Inflated with no parent, so the layout's own root params are not applied. The
            // full-width, wrap-height params are therefore set here. The same pattern repeats for
            // every type below.
            View itemView = mLayoutInflater.inflate(R.layout.layout_recycler_item_supervision_order_detail_head, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new DetailViewHolder(itemView);
        } else if (VIEW_TYPE_REPAIR_STEP == viewType) {
            View itemView = mLayoutInflater.inflate(R.layout.layout_recycler_item_incident_transaction, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new RepairStepViewHolder(itemView);
        } else if (VIEW_TYPE_REPAIR_FOOTER == viewType) {
            View itemView = mLayoutInflater.inflate(R.layout.layout_recycler_item_incident_foot, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new RepairFootViewHolder(itemView);
        } else if (VIEW_TYPE_PRODUCT == viewType) {
            View itemView = mLayoutInflater.inflate(R.layout.layout_recycler_item_order_detail_product, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ProductViewHolder(itemView);
        } else if (VIEW_TYPE_PRICE == viewType) {
            View itemView = mLayoutInflater.inflate(R.layout.layout_recycler_item_order_detail_price, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new PriceViewHolder(itemView);
        } else {
            // Reached when an item reports a getDateType outside 0 to 4.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DetailViewHolder) {
            DetailViewHolder vh = (DetailViewHolder) holder;
            SupervisionOrderDetailInfo.DetailInfo data = (SupervisionOrderDetailInfo.DetailInfo) mList.get(position);
            if (data != null){
                vh.tv_time.setText(data.getCreateTime());
                vh.tv_contact_name.setText(data.getContactorName());
                vh.tv_phone.setText(data.getContactTel());
                vh.tv_addr.setText(data.getAddress());
                vh.tv_stage.setText(data.getDecoreteStage());
                // The area value is shown with a square-metre sign appended. For example, 120
                // becomes "120㎡".
                vh.tv_area.setText(String.format("%s㎡", data.getCoveredArea()));
                vh.tv_price.setText(String.format("¥%s", PriceFormatUtil.formatPrice(data.getCost(), 2)));
                // The tag holds the contact number on the icon that the shared phone listener
                // receives.
                vh.iv_phone.setTag(data.getContactTel());
            }
        } else if (holder instanceof RepairStepViewHolder) {
            RepairStepViewHolder vh = (RepairStepViewHolder) holder;
            IncidentDetailInfo.TransactionInfo transactionInfo = (IncidentDetailInfo.TransactionInfo) mList.get(position);
            if (transactionInfo != null) {
                vh.tvName.setText(transactionInfo.getCurrStep());
                vh.tvTime.setText(transactionInfo.getCreateTime());
                vh.tvDesc.setText(transactionInfo.getDescription());
                // A value of 0 or below hides the rating bar. Any positive value is shown as
                // stars. It is set both ways because recycled rows keep the last state.
                if (transactionInfo.getAppraisalVal() > 0) {
                    VisibleUtil.visible(vh.ratingGrade);
                    vh.ratingGrade.setRating(transactionInfo.getAppraisalVal());
                } else {
                    VisibleUtil.gone(vh.ratingGrade);
                }
                //如果图片集合为空
                if (transactionInfo.getImgList() == null || transactionInfo.getImgList().size() == 0) {
                    VisibleUtil.gone(vh.vPic);
                } else {
                    VisibleUtil.visible(vh.vPic);
                    // A new helper is created on each bind. It attaches enlarge-on-click to each
                    // image shown.
                    ViewLargerImageHelper helper = new ViewLargerImageHelper(mContext);
                    // Walks the three fixed image slots and sets each one to visible or gone, so a
                    // recycled row never shows stale pictures. With 2 images, slots 0 and 1 load
                    // and slot 2 is hidden. With 5 images, only the first three appear.
                    for (int j = 0; j < vh.ivPics.length; j++) {
                        if (j < transactionInfo.getImgList().size()) {
                            ImageInfo imageInfo = transactionInfo.getImgList().get(j);
                            // A null entry or an empty URL hides just that slot. The other slots
                            // are still filled.
                            if (imageInfo == null || TextUtils.isEmpty(imageInfo.getUrl())) {
                                VisibleUtil.gone(vh.ivPics[j]);
                            } else {
                                VisibleUtil.visible(vh.ivPics[j]);
                                GlideUtil.loadImage(mContext, imageInfo.getUrl(), vh.ivPics[j], R.drawable.pic_image_placeholder);
                                helper.addImageClickListener(vh.ivPics[j], imageInfo.getUrl());
                            }
                        } else {
                            VisibleUtil.gone(vh.ivPics[j]);
                        }
                    }
                }
                // With no contact number the icon is hidden. Otherwise the number is put in the
                // tag for the shared listener.
                if (TextUtils.isEmpty(transactionInfo.getConTel())) {
                    VisibleUtil.gone(vh.ivPhone);
                } else {
                    VisibleUtil.visible(vh.ivPhone);
                    vh.ivPhone.setTag(transactionInfo.getConTel());
                }
            }
        } else if (holder instanceof PriceViewHolder){
            PriceViewHolder vh = (PriceViewHolder)holder;
            OrderDetailInfo.PaymentInfo paymentInfo = (OrderDetailInfo.PaymentInfo) mList.get(position);
            if (paymentInfo != null) {
                // Appending "" turns the numeric total into text for setText.
                vh.tv_total.setText(paymentInfo.getTotalNum() + "");
                // The actual cost is turned into a string before formatting, then prefixed with ¥.
                vh.tv_price.setText("¥" + PriceFormatUtil.formatPrice(paymentInfo.getActualCost() + "", 2));
                // The extra price line is hidden on every bind in this adapter.
                VisibleUtil.gone(vh.tv_other);
            }
        } else if (holder instanceof ProductViewHolder){
            ProductViewHolder vh = (ProductViewHolder)holder;
            OrderDetailInfo.ProductInfo productInfo = (OrderDetailInfo.ProductInfo) mList.get(position);
            if (productInfo != null) {
                // Only the first image is shown. With an empty or null list, the placeholder is
                // set directly, so a recycled row does not keep an old picture.
                if (productInfo.getImgList() == null || productInfo.getImgList().size() == 0) {
                    vh.iv_pic.setImageResource(R.drawable.pic_image_placeholder);
                } else {
                    GlideUtil.loadImage(mContext, productInfo.getImgList().get(0).getUrl(), vh.iv_pic, R.drawable.pic_image_placeholder);
                }
                vh.tv_name.setText(productInfo.getProductName());
                String price = PriceFormatUtil.formatPrice(productInfo.getPrice(), 2);
                // A unit is appended after a slash when present. A formatted price P with unit
                // "box" shows as "P/box". Without a unit, P is shown alone.
                if (!TextUtils.isEmpty(productInfo.getUnit())) {
                    price += "/";
                    price += productInfo.getUnit();
                }
                vh.tv_price.setText(price);
                // The quantity is shown with an x prefix. For example, 3 becomes "x3".
                vh.tv_number.setText("x" + productInfo.getSubNum());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the list is empty before setList is called.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This value drives onCreateViewHolder. It must be one of the five type constants.
        return mList.get(position).getDateType();
    }

    /**
     * 详情
     */
    class DetailViewHolder extends BaseRecyclerViewHolder {
        //时间
        public TextView tv_time;
        //联系人姓名
        public TextView tv_contact_name;
        //联系电话
        public ImageView iv_phone;
        public TextView tv_phone;
        //地址
        public TextView tv_addr;
        //阶段
        public TextView tv_stage;
        //面积
        public TextView tv_area;
        //价格
        public TextView tv_price;

        public DetailViewHolder(View itemView) {
            super(itemView);

            tv_time = itemView.findViewById(R.id.tv_time);
            tv_contact_name = itemView.findViewById(R.id.tv_contact_name);
            iv_phone = itemView.findViewById(R.id.iv_phone);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_addr = itemView.findViewById(R.id.tv_addr);
            tv_stage = itemView.findViewById(R.id.tv_stage);
            tv_area = itemView.findViewById(R.id.tv_area);
            tv_price = itemView.findViewById(R.id.tv_price);

            // Picks up whatever mCallPhoneListener holds at creation time.
            iv_phone.setOnClickListener(mCallPhoneListener);

        }
    }

    /**
     * 步骤
     */
    class RepairStepViewHolder extends BaseRecyclerViewHolder {
        public TextView tvName;
        public TextView tvTime;
        public TextView tvDesc;
        public ImageView ivPhone;
        public RatingBar ratingGrade;
        public View vPic;
        public ImageView[] ivPics;

        public RepairStepViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            ivPhone = (ImageView) itemView.findViewById(R.id.iv_phone);
            ratingGrade = (RatingBar) itemView.findViewById(R.id.rating_grade);
            vPic = itemView.findViewById(R.id.id_photo);
            // The fixed three slots cap how many step images are shown, whatever the list size.
            ivPics = new ImageView[3];
            ivPics[0] = (ImageView) itemView.findViewById(R.id.iv_pic1);
            ivPics[1] = (ImageView) itemView.findViewById(R.id.iv_pic2);
            ivPics[2] = (ImageView) itemView.findViewById(R.id.iv_pic3);
            // Picks up whatever mCallPhoneListener holds at creation time, as in the detail
            // header.
            ivPhone.setOnClickListener(mCallPhoneListener);
        }
    }

    /**
     * 报修底部
     */
    class RepairFootViewHolder extends BaseRecyclerViewHolder {
        /**
         * Footer rows have no views to fill. onBindViewHolder has no branch for this holder, so
         * nothing is bound.
         */
        public RepairFootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 商品
     */
    class ProductViewHolder extends BaseRecyclerViewHolder {
        public ImageView iv_pic;

        public TextView tv_name;

        public TextView tv_price;

        public TextView tv_number;

        public ProductViewHolder(View itemView) {
            super(itemView);

            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_number = itemView.findViewById(R.id.tv_number);
        }
    }

    /**
     * 金额
     */
    class PriceViewHolder extends BaseRecyclerViewHolder {
        //总额
        public TextView tv_total;
        //金额
        public TextView tv_price;
        //其他
        public TextView tv_other;

        public PriceViewHolder(View itemView) {
            super(itemView);

            tv_total = itemView.findViewById(R.id.tv_total);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_other = itemView.findViewById(R.id.tv_other);
        }
    }
}
