package com.qualelin.client.kinclient.repair.adapter;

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
import com.qualelin.client.kinclient.repair.data.IncidentDetailInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;
public class IncidentDetailRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<BaseDataInfo> mList;
    private View.OnClickListener mCallPhoneListener;

    public IncidentDetailRecyclerAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }
    public void setList(List<BaseDataInfo> list){
        this.mList = list;
        notifyDataSetChanged();
    }
    public void setCallPhoneListener(View.OnClickListener callPhoneListener) {
        this.mCallPhoneListener = callPhoneListener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (2 ==viewType || 3 == viewType) {
            View view= mLayoutInflater.inflate(R.layout.layout_recycler_item_incident_detail,null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RepairDetailViewHolder(view);
        }else if (0 ==viewType) {
            View view= mLayoutInflater.inflate(R.layout.layout_recycler_item_incident_transaction,null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RepairStepViewHolder(view);
        }else if (1 == viewType) {
            View view= mLayoutInflater.inflate(R.layout.layout_recycler_item_incident_foot,null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RepairFootViewHolder(view);
        }else{
            throw new RuntimeException("there is no type that matches the type "+viewType);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RepairDetailViewHolder) {
            RepairDetailViewHolder repairDetailViewHolder = (RepairDetailViewHolder)holder;
            IncidentDetailInfo.DetailInfo detailInfo = (IncidentDetailInfo.DetailInfo)mList.get(position);
            if (detailInfo != null) {
                repairDetailViewHolder.tvCode.setText(detailInfo.getWoCode());
                repairDetailViewHolder.tvType.setText(detailInfo.getThreeCategoryName());
                repairDetailViewHolder.tvAddr.setText(detailInfo.getAddr());
                repairDetailViewHolder.tvPhone.setText(detailInfo.getContactTel());
                repairDetailViewHolder.tvDesc.setText(detailInfo.getDescription());
                repairDetailViewHolder.tvExpectTime.setText(detailInfo.getExpectedServiceTimeStr());
                repairDetailViewHolder.tvRepairMan.setText(detailInfo.getContactName());
                if (detailInfo.getImgList() != null && detailInfo.getImgList().size() != 0) {
                    VisibleUtil.visible(repairDetailViewHolder.vImg);
                    VisibleUtil.visible(repairDetailViewHolder.vPic);
                    ViewLargerImageHelper viewLargerImageHelper = new ViewLargerImageHelper(mContext);
                    for (int index = 0; index < repairDetailViewHolder.ivPics.length; index++) {
                        if (index < detailInfo.getImgList().size()) {
                            ImageInfo imageInfo = detailInfo.getImgList().get(index);
                            if (imageInfo != null && imageInfo.getUrl() != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                                VisibleUtil.visible(repairDetailViewHolder.ivPics[index]);
                                GlideUtil.loadRoundAllImage(mContext,imageInfo.getUrl(),repairDetailViewHolder.ivPics[index],R.drawable.pic_image_placeholder);
                                viewLargerImageHelper.addImageClickListener(repairDetailViewHolder.ivPics[index],imageInfo.getUrl());
                            }else {
                                VisibleUtil.gone(repairDetailViewHolder.ivPics[index]);
                            }
                        }else {
                            VisibleUtil.gone(repairDetailViewHolder.ivPics[index]);
                        }
                    }
                }else {
                    VisibleUtil.gone(repairDetailViewHolder.vImg);
                    VisibleUtil.gone(repairDetailViewHolder.vPic);
                }
                repairDetailViewHolder.tvTime.setText(detailInfo.getCreateTimeStr());
            }
        }else if (holder instanceof RepairStepViewHolder) {
            RepairStepViewHolder repairStepViewHolder = (RepairStepViewHolder)holder;
            IncidentDetailInfo.TransactionInfo stepInfo = (IncidentDetailInfo.TransactionInfo)mList.get(position);
            if (stepInfo != null) {
                repairStepViewHolder.tvName.setText(stepInfo.getCurrStep());
                repairStepViewHolder.tvTime.setText(stepInfo.getCreateTime());
                repairStepViewHolder.tvDesc.setText(stepInfo.getDescription());
                if (stepInfo.getAppraisalVal() > 0) {
                    VisibleUtil.visible(repairStepViewHolder.ratingGrade);
                    repairStepViewHolder.ratingGrade.setRating(stepInfo.getAppraisalVal());
                }else {
                    VisibleUtil.gone(repairStepViewHolder.ratingGrade);
                }
                if (stepInfo.getImgList() != null && stepInfo.getImgList().size() != 0) {
                    VisibleUtil.visible(repairStepViewHolder.vPic);
                    ViewLargerImageHelper viewLargerImageHelper = new ViewLargerImageHelper(mContext);
                    for (int index = 0; index < repairStepViewHolder.ivPics.length; index++) {
                        if (index < stepInfo.getImgList().size()) {
                            ImageInfo imageInfo = stepInfo.getImgList().get(index);
                            if (imageInfo != null && imageInfo.getUrl() != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                                VisibleUtil.visible(repairStepViewHolder.ivPics[index]);
                                GlideUtil.loadRoundAllImage(mContext,imageInfo.getUrl(),repairStepViewHolder.ivPics[index],R.drawable.pic_image_placeholder);
                                viewLargerImageHelper.addImageClickListener(repairStepViewHolder.ivPics[index],imageInfo.getUrl());
                            }else {
                                VisibleUtil.gone(repairStepViewHolder.ivPics[index]);
                            }
                        }else {
                            VisibleUtil.gone(repairStepViewHolder.ivPics[index]);
                        }
                    }
                }else {
                    VisibleUtil.gone(repairStepViewHolder.vPic);
                }
                if (!TextUtils.isEmpty(stepInfo.getConTel())) {
                    VisibleUtil.visible(repairStepViewHolder.ivPhone);
                    repairStepViewHolder.ivPhone.setTag(stepInfo.getConTel());
                }else{
                    VisibleUtil.gone(repairStepViewHolder.ivPhone);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return null == mList ? 0:mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDateType();
    }
    class RepairFootViewHolder extends BaseRecyclerViewHolder {

        public RepairFootViewHolder(View itemView) {
            super(itemView);
        }
    }
    class RepairDetailViewHolder extends BaseRecyclerViewHolder {

        public TextView tvCode;
        public TextView tvType;
        public TextView tvAddr;
        public TextView tvPhone;
        public TextView tvDesc;
        public TextView tvExpectTime;
        public TextView tvRepairMan;
        public ImageView[] ivPics;
        public View vPic;
        public View vImg;
        public TextView tvTime;

        public RepairDetailViewHolder(View itemView) {
            super(itemView);
            tvCode = (TextView)itemView.findViewById(R.id.tv_code);
            tvType = (TextView)itemView.findViewById(R.id.tv_type);
            tvAddr = (TextView)itemView.findViewById(R.id.tv_addr);
            tvPhone = (TextView)itemView.findViewById(R.id.tv_phone);
            tvDesc = (TextView)itemView.findViewById(R.id.tv_desc);
            tvExpectTime = (TextView)itemView.findViewById(R.id.tv_expect_time);
            tvRepairMan = (TextView)itemView.findViewById(R.id.tv_repair_man);
            vPic = itemView.findViewById(R.id.id_photo);
            ivPics = new ImageView[3];
            ivPics[0] = (ImageView)itemView.findViewById(R.id.iv_pic1);
            ivPics[1] = (ImageView)itemView.findViewById(R.id.iv_pic2);
            ivPics[2] = (ImageView)itemView.findViewById(R.id.iv_pic3);
            vImg = itemView.findViewById(R.id.id_img);
            tvTime = (TextView)itemView.findViewById(R.id.tv_time);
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

        public RepairStepViewHolder(final View itemView) {
            super(itemView);
            tvName = (TextView)itemView.findViewById(R.id.tv_name);
            tvTime = (TextView)itemView.findViewById(R.id.tv_time);
            tvDesc = (TextView)itemView.findViewById(R.id.tv_desc);
            ivPhone = (ImageView)itemView.findViewById(R.id.iv_phone);
            ratingGrade = (RatingBar)itemView.findViewById(R.id.rating_grade);
            vPic = itemView.findViewById(R.id.id_photo);
            ivPics = new ImageView[3];
            ivPics[0] = (ImageView)itemView.findViewById(R.id.iv_pic1);
            ivPics[1] = (ImageView)itemView.findViewById(R.id.iv_pic2);
            ivPics[2] = (ImageView)itemView.findViewById(R.id.iv_pic3);
            ivPhone.setOnClickListener(mCallPhoneListener);
        }
    }
}
