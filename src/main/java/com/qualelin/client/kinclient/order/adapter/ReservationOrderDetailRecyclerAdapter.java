/*
 * Renders an order's detail screen as one list that mixes three kinds of rows: the order header,
 * its processing steps and a plain footer. Each row's kind comes from its item's getDateType
 * through getItemViewType. onCreateViewHolder uses that kind to pick a layout and holder, and
 * onBindViewHolder casts the item to the matching data class. The call listener is attached once,
 * inside each holder's constructor, so it has to be set before the list first creates its rows.
 * The clicked view's tag carries the phone number to dial, which is why binding stores the number
 * there.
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
import com.qualelin.client.kinclient.order.data.ReservationOrderDetailInfo;
import com.qualelin.client.kinclient.repair.data.IncidentDetailInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 预约订单详情，类型 2 详情 0 处理步骤 1 底部
 */
public class ReservationOrderDetailRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflation, Glide image loading and the larger-image helper, so it must outlive the
     * list.
     */
    private Context mContext;
    /**
     * Held by reference and never copied; a null list shows no rows.
     */
    private List<BaseDataInfo> mList;
    private LayoutInflater mLayoutInflater;
    /**
     * Each holder reads this once when it is built. Rows created before the setter is called keep
     * the listener that was set at that time.
     */
    private View.OnClickListener mCallPhoneListener;

    public ReservationOrderDetailRecyclerAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the whole list and redraws every row; passing null empties the list.
     */
    public void setList(List<BaseDataInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setCallPhoneListener(View.OnClickListener listener) {
        this.mCallPhoneListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        // Rows are inflated with no parent, so the root layout params from XML are dropped and
        // replaced below.
        if (2 == viewType) {
            view = mLayoutInflater.inflate(R.layout.layout_recycler_item_reservation_order_detail_head, null);
            holder = new DetailViewHolder(view);
        } else if (0 == viewType) {
            view = mLayoutInflater.inflate(R.layout.layout_recycler_item_incident_transaction, null);
            holder = new StepViewHolder(view);
        } else if (1 == viewType) {
            view = mLayoutInflater.inflate(R.layout.layout_recycler_item_incident_foot, null);
            holder = new FootViewHolder(view);
        } else {
            // Any view type other than 0, 1 or 2 stops the adapter, so each item's getDateType
            // must return one of those values.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
        // Makes every row fill the list's width and wrap its content height, whatever its layout
        // file says.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DetailViewHolder) {
            DetailViewHolder h = (DetailViewHolder) holder;
            // The cast relies on every item of type 2 being a reservation DetailInfo; any other
            // class here throws ClassCastException.
            ReservationOrderDetailInfo.DetailInfo info = (ReservationOrderDetailInfo.DetailInfo) mList.get(position);
            if (info != null) {
                h.tv_code.setText(info.getCode());
                h.tv_time.setText(info.getCreateTimeStr());
                h.tv_shop_name.setText(info.getCompanyName());
                h.tv_name.setText(info.getTitle());
                h.tv_reservation_time.setText(info.getReservationTime());
                h.tv_consignee.setText(info.getContactName());
                h.tv_phone.setText(info.getContactTel());
                // The call button's tag holds the number, so the shared listener can read which
                // number to dial from the clicked view.
                h.tv_call.setTag(info.getContactTel());
                // The price string is formatted with PriceFormatUtil using 2 as the precision
                // argument, and the unit is appended after a slash only if it is non-empty. For
                // example, a formatted price P with unit "h" shows "P/h", and with an empty unit
                // it shows just P.
                String price = PriceFormatUtil.formatPrice("" + info.getPrice(), 2);
                if (!TextUtils.isEmpty(info.getUnit())) {
                    price += "/" + info.getUnit();
                }
                h.tv_price.setText(price);
                h.tv_total.setText("x" + info.getTotalNum());
                // The float actual cost becomes a string, is formatted with precision 2 and gets a
                // yen sign in front.
                h.tv_total_price.setText("¥" + PriceFormatUtil.formatPrice("" + info.getActualCost(), 2));
                // An empty or null remark shows the placeholder "无" instead of blank text.
                h.tv_remark.setText(TextUtils.isEmpty(info.getRemark()) ? "无" : info.getRemark());
            }
        } else if (holder instanceof StepViewHolder) {
            StepViewHolder h = (StepViewHolder) holder;
            // Items of type 0 are cast to IncidentDetailInfo.TransactionInfo, the same step class
            // the incident screens use.
            IncidentDetailInfo.TransactionInfo info = (IncidentDetailInfo.TransactionInfo) mList.get(position);
            if (info != null) {
                h.tvName.setText(info.getCurrStep());
                h.tvTime.setText(info.getCreateTime());
                h.tvDesc.setText(info.getDescription());
                // The rating bar shows only for a positive appraisal; zero or less hides it
                // completely.
                if (info.getAppraisalVal() > 0) {
                    VisibleUtil.visible(h.ratingGrade);
                    h.ratingGrade.setRating(info.getAppraisalVal());
                } else {
                    VisibleUtil.gone(h.ratingGrade);
                }
                // Each of the three image slots shows the image at the same index, if that image
                // exists and has a non-empty URL, and is hidden otherwise. For example, two images
                // fill slots 0 and 1 and hide slot 2. Because rows are recycled, every branch sets
                // visibility explicitly so images from an earlier step do not remain.
                if (info.getImgList() != null && info.getImgList().size() != 0) {
                    VisibleUtil.visible(h.vPic);
                    // A new helper is created on each bind and gives each visible slot a click
                    // that opens its URL larger.
                    ViewLargerImageHelper largerHelper = new ViewLargerImageHelper(mContext);
                    for (int i = 0; i < h.ivPics.length; i++) {
                        ImageInfo imageInfo = i < info.getImgList().size() ? info.getImgList().get(i) : null;
                        if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                            VisibleUtil.visible(h.ivPics[i]);
                            GlideUtil.loadImage(mContext, imageInfo.getUrl(), h.ivPics[i], R.drawable.pic_image_placeholder);
                            largerHelper.addImageClickListener(h.ivPics[i], imageInfo.getUrl());
                        } else {
                            VisibleUtil.gone(h.ivPics[i]);
                        }
                    }
                } else {
                    VisibleUtil.gone(h.vPic);
                }
                // The phone icon appears only when the step has a contact number, and its tag
                // carries that number to mCallPhoneListener.
                if (!TextUtils.isEmpty(info.getConTel())) {
                    VisibleUtil.visible(h.ivPhone);
                    h.ivPhone.setTag(info.getConTel());
                } else {
                    VisibleUtil.gone(h.ivPhone);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        BaseDataInfo info = mList.get(position);
        // A null item is treated as type 0. It gets a step row, which binding then leaves
        // untouched because the info is null.
        return info == null ? 0 : info.getDateType();
    }

    /**
     * Holds the header row's views. tv_call is a plain View because only its tag and click are
     * used.
     */
    class DetailViewHolder extends BaseRecyclerViewHolder {
        public TextView tv_code;
        public TextView tv_time;
        public TextView tv_shop_name;
        public TextView tv_name;
        public TextView tv_reservation_time;
        public TextView tv_consignee;
        public TextView tv_phone;
        public View tv_call;
        public TextView tv_price;
        public TextView tv_total;
        public TextView tv_total_price;
        public TextView tv_remark;

        public DetailViewHolder(View view) {
            super(view);
            tv_code = (TextView) view.findViewById(R.id.tv_code);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_reservation_time = (TextView) view.findViewById(R.id.tv_reservation_time);
            tv_consignee = (TextView) view.findViewById(R.id.tv_consignee);
            tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            tv_call = view.findViewById(R.id.tv_call);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_total = (TextView) view.findViewById(R.id.tv_total);
            tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);
            tv_remark = (TextView) view.findViewById(R.id.tv_remark);
            tv_call.setOnClickListener(mCallPhoneListener);
        }
    }

    /**
     * Holds a step row's views. The image strip is fixed at three slots, so any images beyond the
     * third are not shown.
     */
    class StepViewHolder extends BaseRecyclerViewHolder {
        public TextView tvName;
        public TextView tvTime;
        public TextView tvDesc;
        public ImageView ivPhone;
        public RatingBar ratingGrade;
        public View vPic;
        public ImageView[] ivPics;

        public StepViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            ivPhone = (ImageView) view.findViewById(R.id.iv_phone);
            ratingGrade = (RatingBar) view.findViewById(R.id.rating_grade);
            vPic = view.findViewById(R.id.id_photo);
            ivPics = new ImageView[3];
            ivPics[0] = (ImageView) view.findViewById(R.id.iv_pic1);
            ivPics[1] = (ImageView) view.findViewById(R.id.iv_pic2);
            ivPics[2] = (ImageView) view.findViewById(R.id.iv_pic3);
            ivPhone.setOnClickListener(mCallPhoneListener);
        }
    }

    /**
     * The footer row binds no data; it is only a layout.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View view) {
            super(view);
        }
    }
}
