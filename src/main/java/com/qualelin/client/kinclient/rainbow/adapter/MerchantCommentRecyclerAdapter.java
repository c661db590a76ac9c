/*
 * Shows a merchant's rating summary, buyer comments and a footer in one RecyclerView, choosing
 * each row's layout from the entry's getDateType(): 2 for the score summary, 0 for a comment and 1
 * for the footer, with any other value throwing. setList stores the mixed list and redraws.
 * getItemViewType and onCreateViewHolder turn each entry into its holder, and onBindViewHolder
 * casts the entry to ScoreInfo or ProductCommentInfo to fill it. The holders use the adapter's
 * Context for image loading, and footers are never bound.
 */
package com.qualelin.client.kinclient.rainbow.adapter;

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
import com.qualelin.client.kinclient.rainbow.data.MerchantCommentInfo;
import com.qualelin.client.kinclient.shop.data.ProductCommentInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class MerchantCommentRecyclerAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;

    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mListener;

    private Context mContext;

    public MerchantCommentRecyclerAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the given list itself and redraws every row; a null list shows nothing.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 2: score header item
        if (2 == viewType){
            // Inflated without a parent, so the LinearLayout params are set by hand to fill the
            // width and wrap the height.
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_merchant_score, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ScoreViewHolder viewHolder = new ScoreViewHolder(view);
            return viewHolder;
        }
        // 0: comment item
        if (0 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_merchant_comment, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ContentViewHolder viewHolder = new ContentViewHolder(view);
            return viewHolder;
        }
        // 1: footer item
        if (1 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            // The footer gets the same plain width-filling params as the other rows, with no
            // full-span setting.
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            FootViewHolder viewHolder = new FootViewHolder(view);
            return viewHolder;
        }

        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type decides the cast: type-2 entries must be ScoreInfo and type-0 entries
        // ProductCommentInfo, or the cast throws. Footer holders match neither branch and are not
        // bound.
        if (holder instanceof ScoreViewHolder){
            ScoreViewHolder viewHolder = (ScoreViewHolder) holder;
            MerchantCommentInfo.ScoreInfo info = (MerchantCommentInfo.ScoreInfo) mList.get(position);
            if (null != info){
                viewHolder.showView(info);
            }
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            ProductCommentInfo info = (ProductCommentInfo) mList.get(position);
            if (null != info) {
                viewHolder.showView(info);
            }
        }
    }

    @Override
    public int getItemCount() {
        return null == mList ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        BaseDataInfo info = mList.get(position);
        // A null entry maps to comment type 0. Binding then skips it, so the row keeps whatever
        // the holder last showed.
        return info == null ? 0 : info.getDateType();
    }

    class ScoreViewHolder extends BaseRecyclerViewHolder{

        private View rootView;
        private TextView tv_score;
        private RatingBar rating_grade;
        /**
         * The three tag arrays run in parallel: index i of v_tags, tv_tags and tv_scores belongs
         * to the same slot.
         */
        private View[] v_tags;
        private TextView[] tv_tags;
        private TextView[] tv_scores;

        public ScoreViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.id_item);
            this.tv_score = itemView.findViewById(R.id.tv_score);
            this.rating_grade = itemView.findViewById(R.id.rating_grade);

            this.v_tags = new View[3];
            v_tags[0] = itemView.findViewById(R.id.id_tag1);
            v_tags[1] = itemView.findViewById(R.id.id_tag2);
            v_tags[2] = itemView.findViewById(R.id.id_tag3);
            this.tv_tags = new TextView[3];
            this.tv_tags[0] = itemView.findViewById(R.id.tv_tag1);
            this.tv_tags[1] = itemView.findViewById(R.id.tv_tag2);
            this.tv_tags[2] = itemView.findViewById(R.id.tv_tag3);
            this.tv_scores = new TextView[3];
            this.tv_scores[0] = itemView.findViewById(R.id.tv_score1);
            this.tv_scores[1] = itemView.findViewById(R.id.tv_score2);
            this.tv_scores[2] = itemView.findViewById(R.id.tv_score3);
        }

        public void showView(MerchantCommentInfo.ScoreInfo info){
            tv_score.setText(info.getScore());
            // The score string is converted to a float for the stars, while the text view shows
            // the raw string.
            rating_grade.setRating(PriceFormatUtil.convertFloat(info.getScore()));
            // Each of the three slots shows the tag at the same index or is hidden. For example,
            // two tags show slots 0 and 1 and hide slot 2, a null tag list hides all three, and
            // tags past the third are ignored.
            for (int i=0; i<v_tags.length; i++){
                MerchantCommentInfo.TagScoreInfo tag = null;
                if (null != info.getTags() && i < info.getTags().size()){
                    tag = info.getTags().get(i);
                }
                if (null != tag){
                    VisibleUtil.visible(v_tags[i]);
                    tv_tags[i].setText(tag.getName());
                    tv_scores[i].setText(tag.getScore());
                } else {
                    VisibleUtil.gone(v_tags[i]);
                }
            }
        }
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View rootView;
        private ImageView iv_headpic;
        private TextView tv_buyer;
        private RatingBar rating_grade;
        private TextView tv_grade;
        private TextView tv_comment;
        private TextView tv_time;
        private View vPic;
        private ImageView[] ivPics;

        public ContentViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.id_item);
            this.iv_headpic = itemView.findViewById(R.id.iv_headpic);
            this.tv_buyer = itemView.findViewById(R.id.tv_buyer);
            this.rating_grade = itemView.findViewById(R.id.rating_grade);
            this.tv_grade = itemView.findViewById(R.id.tv_grade);
            this.tv_comment = itemView.findViewById(R.id.tv_comment);
            this.tv_time = itemView.findViewById(R.id.tv_time);

            this.vPic = itemView.findViewById(R.id.id_photo);
            // Up to three comment photos, filled in index order.
            this.ivPics = new ImageView[3];
            this.ivPics[0] = itemView.findViewById(R.id.iv_pic1);
            this.ivPics[1] = itemView.findViewById(R.id.iv_pic2);
            this.ivPics[2] = itemView.findViewById(R.id.iv_pic3);
        }

        public void showView(ProductCommentInfo info) {
            // Every branch makes a load call on iv_headpic with the male head placeholder. It uses
            // the first profile photo's url only when that entry is non-null and its url
            // non-empty, and an empty url otherwise.
            if (null != info.getProfilePhotoList() && info.getProfilePhotoList().size() > 0){
                ImageInfo imageInfo = info.getProfilePhotoList().get(0);
                if (null != imageInfo && !TextUtils.isEmpty(imageInfo.getUrl())){
                    GlideUtil.loadRoundAllImage(mContext, imageInfo.getUrl(), iv_headpic, R.drawable.pic_headpic_male);
                } else {
                    GlideUtil.loadRoundAllImage(mContext, "", iv_headpic, R.drawable.pic_headpic_male);
                }
            } else {
                GlideUtil.loadRoundAllImage(mContext, "", iv_headpic, R.drawable.pic_headpic_male);
            }

            tv_buyer.setText(info.getNickName());
            tv_comment.setText(info.getDescription());
            // The appraisal value is converted to an int before it sets the stars.
            rating_grade.setRating(PriceFormatUtil.convertInt(info.getAppraisalVal()));
            tv_time.setText(info.getCreateTime());

            // The photo strip shows whenever the list has any entries, even if none has a usable
            // url; in that case all three image views end up hidden inside it.
            if (null != info.getImgUrlList() && info.getImgUrlList().size()!= 0) {
                VisibleUtil.visible(vPic);
                ImageInfo imageInfo = null;
                // A new helper is made on each bind and given a click listener for each visible
                // photo's url.
                ViewLargerImageHelper viewLargerImageHelper = new ViewLargerImageHelper(mContext);
                for (int i=0; i<ivPics.length; i++) {
                    // A slot is shown only when its index is in range, the entry is non-null and
                    // its url is non-empty. For example, five images show the first three, and two
                    // images with an empty second url show slot 0 and hide slots 1 and 2.
                    if (i < info.getImgUrlList().size() && null != (imageInfo = info.getImgUrlList().get(i)) && !TextUtils.isEmpty(imageInfo.getUrl())) {
                        VisibleUtil.visible(ivPics[i]);
                        GlideUtil.loadRoundAllImage(mContext, imageInfo.getUrl(), ivPics[i], R.drawable.pic_image_placeholder);
                        viewLargerImageHelper.addImageClickListener(ivPics[i], imageInfo.getUrl());
                    } else {
                        VisibleUtil.gone(ivPics[i]);
                    }
                }
            } else {
                // With no images the whole strip is hidden, and the three image views are left as
                // a previous bind set them.
                VisibleUtil.gone(vPic);
            }
        }

    }

    /**
     * Footer rows carry no data and are never bound.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);

        }
    }

}
