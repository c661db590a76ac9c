/*
 * Displays product comments in a RecyclerView, one row per list element, with a footer row type
 * alongside. setList replaces the whole backing list and refreshes everything. getItemViewType
 * reads each element's getDateType value, and onCreateViewHolder uses it to choose the comment
 * layout (0) or the footer layout (1). Only comment rows are bound: avatar, nickname, text, star
 * rating, time and up to three thumbnails. Each thumbnail opens a larger view when tapped.
 */
package com.qualelin.client.kinclient.shop.adapter;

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
import com.qualelin.client.kinclient.shop.data.ProductCommentInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.circleimageview.CircularImageView;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * ProductCommentRecyclerAdapter
 */

public class ProductCommentRecyclerAdapter extends RecyclerView.Adapter{

    /**
     * Backing list shared by getItemCount, getItemViewType and onBindViewHolder; it stays null
     * until setList is called, and getItemCount then reports 0.
     */
    private List<? extends BaseDataInfo> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private View.OnClickListener mListener;

    public ProductCommentRecyclerAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<? extends BaseDataInfo> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from the element's getDateType; any value other than 0 or 1 ends in
        // a RuntimeException rather than an empty row.
        if (viewType == 0) {
            // Inflating with a null parent drops the layout root's own params, so full-width,
            // wrap-height params are set by hand on the next line.
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_product_comment, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(view);
        }  else if (1 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(view);
        }else {
            throw new RuntimeException("there is no type that matches the type " +
                    viewType);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders get no binding; their layout is shown as inflated.
        if (holder instanceof  ContentViewHolder){
            ContentViewHolder viewHolder = (ContentViewHolder)holder;
            // Assumes every content-type element in the list is a ProductCommentInfo; another
            // subclass with type 0 would fail this cast.
            ProductCommentInfo info = (ProductCommentInfo)mList.get(position);
            if (info != null){
                // Only the first profile photo is used; with no photos, a null first entry or an
                // empty URL, an empty string is passed so the male placeholder is shown and a
                // recycled row never keeps an earlier avatar.
                if (info.getProfilePhotoList() != null && info.getProfilePhotoList().size() > 0) {
                    ImageInfo imageInfo = info.getProfilePhotoList().get(0);
                    if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                        GlideUtil.loadImage(mContext, imageInfo.getUrl(), viewHolder.iv_headpic, R.drawable.pic_headpic_male);
                    } else {
                        GlideUtil.loadImage(mContext, "", viewHolder.iv_headpic, R.drawable.pic_headpic_male);
                    }
                }else {
                    GlideUtil.loadImage(mContext, "", viewHolder.iv_headpic, R.drawable.pic_headpic_male);
                }
                viewHolder.tv_buyer.setText(info.getNickName());
                viewHolder.tv_comment.setText(info.getDescription());
                // The appraisal value goes through PriceFormatUtil.convertInt, so the rating bar
                // gets a whole number of stars.
                viewHolder.rating_grade.setRating(PriceFormatUtil.convertInt(info.getAppraisalVal()));
                viewHolder.tv_time.setText(info.getCreateTime());

                // The picture strip is hidden entirely when the comment has no image list or an
                // empty one.
                if (info.getImgUrlList() != null && info.getImgUrlList().size() != 0){
                    VisibleUtil.visible(viewHolder.vPic);
                    // One helper per bind registers a tap listener on each shown thumbnail, keyed
                    // to that thumbnail's URL.
                    ViewLargerImageHelper viewLargerImageHelper = new ViewLargerImageHelper(mContext);
                    // Every slot is set visible or gone on each bind because holders are reused.
                    // For example, two images with URLs show slots 0 and 1 and hide slot 2, and
                    // five images show only the first three.
                    for (int i = 0; i < viewHolder.ivPics.length ;i++){
                        if (i < info.getImgUrlList().size()) {
                            ImageInfo imageInfo = info.getImgUrlList().get(i);
                            if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                                VisibleUtil.visible(viewHolder.ivPics[i]);
                                GlideUtil.loadImage(mContext, imageInfo.getUrl(), viewHolder.ivPics[i], R.drawable.pic_image_placeholder);
                                viewLargerImageHelper.addImageClickListener(viewHolder.ivPics[i], imageInfo.getUrl());
                            } else {
                                VisibleUtil.gone(viewHolder.ivPics[i]);
                            }
                        } else {
                            VisibleUtil.gone(viewHolder.ivPics[i]);
                        }
                    }

                }else {
                    VisibleUtil.gone(viewHolder.vPic);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList==null?0:mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks only for positions below getItemCount, so mList is non-empty whenever
        // this runs.
        return mList.get(position).getDateType();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {

        private CircularImageView iv_headpic;
        private TextView tv_buyer;
        private TextView tv_comment;
        private TextView tv_time;
        private RatingBar rating_grade;
        private View rootView;
        private View vPic;
        private ImageView[] ivPics;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            iv_headpic = (CircularImageView) itemView.findViewById(R.id.iv_headpic);
            tv_buyer = (TextView) itemView.findViewById(R.id.tv_buyer);
            rating_grade = (RatingBar) itemView.findViewById(R.id.rating_grade);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            vPic = itemView.findViewById(R.id.id_photo);
            // The fixed size of three matches the three picture views in the layout and caps how
            // many comment images can appear.
            ivPics = new ImageView[3];
            ivPics[0] = (ImageView)itemView.findViewById(R.id.iv_pic1);
            ivPics[1] = (ImageView)itemView.findViewById(R.id.iv_pic2);
            ivPics[2] = (ImageView)itemView.findViewById(R.id.iv_pic3);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
