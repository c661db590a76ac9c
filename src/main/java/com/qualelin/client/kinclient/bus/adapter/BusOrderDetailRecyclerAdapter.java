/*
 * Builds a bus order's detail screen as one RecyclerView list that mixes three row kinds, chosen
 * by each item's getDateType(): 2 for the order header, 0 for a transaction step and 1 for a
 * footer. setList swaps in the whole list and redraws it. onCreateViewHolder maps the type to a
 * layout and holder, and onBindViewHolder casts the item at that position to the data class that
 * matches the holder. Both phone views get the shared call listener when their holder is built,
 * and each stores its number in its tag so the listener can read it from the clicked view.
 */
package com.qualelin.client.kinclient.bus.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.qualelin.client.kinclient.bus.data.BusOrderDetailInfo;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.image.ViewLargerImageHelper;
import com.qualelin.client.kinclient.repair.data.IncidentDetailInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * Items whose getDateType() is 2 must be BusOrderDetailInfo.DetailInfo and those with 0 must be
 * IncidentDetailInfo.TransactionInfo, otherwise the casts in onBindViewHolder throw
 * ClassCastException.
 */
public class BusOrderDetailRecyclerAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Null until setList is called; getItemCount then reports 0, so no row reads it.
     */
    private List<BaseDataInfo> mList;

    /**
     * Read only inside the holder constructors, so set it before the first rows are created;
     * holders built earlier keep the listener that was set at that time, which may be null.
     */
    private View.OnClickListener mCallPhoneListener;

    public BusOrderDetailRecyclerAdapter(Context context){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list reference and redraws every row; later edits to that same list show
     * only after another notify call.
     */
    public void setList(List<BaseDataInfo> list){
        mList = list;
        notifyDataSetChanged();
    }

    public void setCallPhoneListener(View.OnClickListener listener){
        this.mCallPhoneListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The type comes from getItemViewType; any value other than 2, 0 or 1 ends in the
        // RuntimeException below instead of returning a null holder.
        if (viewType == 2){
            View v = mLayoutInflater.inflate(R.layout.layout_recycler_item_bus_order_detail_head,null);
            // The view is inflated without a parent, so its layout params are set by hand: -1 is
            // MATCH_PARENT width and -2 is WRAP_CONTENT height.
            v.setLayoutParams(new LinearLayout.LayoutParams(-1,-2));
            viewHolder = new DetailViewHolder(v);
        }else if (viewType == 0){
            View v = mLayoutInflater.inflate(R.layout.layout_recycler_item_incident_transaction,null);
            v.setLayoutParams(new LinearLayout.LayoutParams(-1,-2));
            viewHolder = new RepairStepViewHolder(v);
        } else if (1 == viewType) {
            View v = mLayoutInflater.inflate(R.layout.layout_recycler_item_incident_foot,null);
            v.setLayoutParams(new LinearLayout.LayoutParams(-1,-2));
            viewHolder = new RepairFootViewHolder(v);
        }else throw new RuntimeException("there is no type that matches the type "+ viewType );

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders match neither branch and bind nothing, since they show no data.
        if (holder instanceof DetailViewHolder){
            DetailViewHolder viewHolder = (DetailViewHolder) holder;
            BusOrderDetailInfo.DetailInfo info = (BusOrderDetailInfo.DetailInfo) mList.get(position);
            if (info != null)
                viewHolder.showView(info);
        }
        else if (holder instanceof RepairStepViewHolder){
            RepairStepViewHolder viewHolder = (RepairStepViewHolder) holder;
            IncidentDetailInfo.TransactionInfo info = (IncidentDetailInfo.TransactionInfo) mList.get(position);
            if (info != null){
                viewHolder.tvName.setText(info.getCurrStep());
                viewHolder.tvTime.setText(info.getCreateTime());
                viewHolder.tvDesc.setText(info.getDescription());
                // A rating of zero or less hides the bar; each branch sets visibility explicitly
                // because a recycled holder may still carry the other state.
                if (info.getAppraisalVal() > 0){
                    VisibleUtil.visible(viewHolder.ratingGrade);
                    viewHolder.ratingGrade.setRating(info.getAppraisalVal());
                }else {
                    VisibleUtil.gone(viewHolder.ratingGrade);
                }
                // The photo strip has three fixed slots: with four images only the first three
                // show, with one image slots two and three are hidden, and an entry that is null
                // or has an empty URL also hides its slot.
                if (info.getImgList() == null || info.getImgList().size() == 0){
                    VisibleUtil.gone(viewHolder.vPic);
                }else {
                    VisibleUtil.visible(viewHolder.vPic);
                    // One helper is created per bind, and each visible slot is registered with it
                    // together with its URL.
                    ViewLargerImageHelper viewLargerImageHelper = new ViewLargerImageHelper(mContext);
                    for (int i = 0 ; i < viewHolder.ivPics.length ; i++){
                        if (i < info.getImgList().size()){
                            ImageInfo imageInfo = info.getImgList().get(i);
                            if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())){
                                VisibleUtil.visible(viewHolder.ivPics[i]);
                                GlideUtil.loadImage(mContext,imageInfo.getUrl(),viewHolder.ivPics[i],R.drawable.pic_image_placeholder);
                                viewLargerImageHelper.addImageClickListener(viewHolder.ivPics[i],imageInfo.getUrl());
                            }else{
                                VisibleUtil.gone(viewHolder.ivPics[i]);
                            }
                        }else{
                            VisibleUtil.gone(viewHolder.ivPics[i]);
                        }
                    }
                }
                // The number is kept in the icon's tag for the shared call listener; an empty or
                // null number hides the icon.
                if (!TextUtils.isEmpty(info.getConTel())){
                    VisibleUtil.visible(viewHolder.ivPhone);
                    viewHolder.ivPhone.setTag(info.getConTel());
                }else {
                    VisibleUtil.gone(viewHolder.ivPhone);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        if (mList == null)
            return 0;
        else return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks only for positions below getItemCount(), so a null mList is not read
        // here.
        return mList.get(position).getDateType();
    }

    /**
     * Header row for the order itself, filled from a BusOrderDetailInfo.DetailInfo.
     */
    class DetailViewHolder extends BaseRecyclerViewHolder{

        private TextView tv_name;
        private TextView tv_status;
        private TextView tv_start;
        private TextView tv_end;
        private TextView tv_site;
        private TextView tv_riding_time;
        private TextView tv_order_time;
        private TextView tv_contact_name;
        private TextView tv_contact_phone;
        private TextView tv_driver_name;
        private TextView tv_driver_phone;

        public DetailViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_start = (TextView) itemView.findViewById(R.id.tv_start);
            tv_end = (TextView) itemView.findViewById(R.id.tv_end);
            tv_site = (TextView) itemView.findViewById(R.id.tv_site);
            tv_riding_time = (TextView) itemView.findViewById(R.id.tv_riding_time);
            tv_order_time = (TextView) itemView.findViewById(R.id.tv_order_time);
            tv_contact_name = (TextView) itemView.findViewById(R.id.tv_contact_name);
            tv_contact_phone = (TextView) itemView.findViewById(R.id.tv_contact_phone);
            tv_driver_name = (TextView) itemView.findViewById(R.id.tv_driver_name);
            tv_driver_phone = (TextView) itemView.findViewById(R.id.tv_driver_phone);

            // setFlags replaces the whole paint flag set with the underline flag, so anti-aliasing
            // has to be switched back on afterwards.
            tv_driver_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_driver_phone.getPaint().setAntiAlias(true);
            // Captures whatever mCallPhoneListener holds at construction time.
            tv_driver_phone.setOnClickListener(mCallPhoneListener);
        }

        public void showView(BusOrderDetailInfo.DetailInfo info){
            tv_name.setText(info.getRouteName());
            // The status text is shown after a fixed label prefix.
            tv_status.setText(String.format("状态:%s", info.getWoStatusStr()));
            tv_start.setText(info.getStartSiteName());
            tv_end.setText(info.getEndSiteName());
            tv_site.setText(info.getSiteName());
            tv_riding_time.setText(info.getRidingTime());
            tv_order_time.setText(info.getSponsorTime());
            tv_contact_name.setText(info.getSponsorName());
            tv_contact_phone.setText(info.getSponsorTel());
            tv_driver_name.setText(info.getHandleName());
            tv_driver_phone.setText(info.getHandleTel());
            // The tag holds the driver's number so the call listener can read it from the clicked
            // view.
            tv_driver_phone.setTag(info.getHandleTel());
        }

    }

    /**
     * One step of the order's transaction history: name, time, description, an optional rating, up
     * to three photos and an optional call icon.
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
            // This array size sets the loop bound in onBindViewHolder, so at most three images are
            // ever shown.
            ivPics = new ImageView[3];
            ivPics[0] = (ImageView) itemView.findViewById(R.id.iv_pic1);
            ivPics[1] = (ImageView) itemView.findViewById(R.id.iv_pic2);
            ivPics[2] = (ImageView) itemView.findViewById(R.id.iv_pic3);

            ivPhone.setOnClickListener(mCallPhoneListener);
        }

    }

    /**
     * Footer row with no bound data.
     */
    class RepairFootViewHolder extends BaseRecyclerViewHolder{
        public RepairFootViewHolder(View itemView) {
            super(itemView);
        }
    }

}
