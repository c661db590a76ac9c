/*
 * Binds a list of activity items to RecyclerView rows. Each item's getDateType value picks the
 * row: 0 gives a content row, 1 gives a footer, and anything else throws. A content row shows a
 * rounded cover, the title, a time range, the address, up to three applicant avatars, a free tag
 * or a per-person price, and a join button whose text and enabled state follow the apply status.
 * The row and the join button both carry the bound ActivitiesInfo as their tag, so one click
 * listener can tell which item and which target was tapped. The listener and the isShow flag are
 * read when a holder is constructed, so both must be set before rows are first created.
 */
package com.qualelin.client.kinclient.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.index.data.ActivitiesInfo;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.DimenUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.circleimageview.CircularImageView;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ActivitiesRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Items are cast to ActivitiesInfo when bound, so every item whose getDateType is 0 must be an
     * ActivitiesInfo; footer items only need a type of 1.
     */
    private List<? extends ServiceItemBean> mList;
    private View.OnClickListener mListener;

    private boolean isShow = false;//true-显示报名人数 false-显示价格

    public ActivitiesRecyclerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps in the new list reference and redraws every row; passing null leaves the adapter with
     * zero rows.
     */
    public void setList(List<? extends ServiceItemBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Only holders built after this call pick up the new value, because the flag is applied once
     * in the ContentViewHolder constructor and this method does not trigger a rebind.
     */
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Maps the view type to a layout: 0 builds a content row and 1 builds the shared footer row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Inflating with a null parent discards the layout's own root layout params, so
            // full-width, wrap-height params are set by hand to make the row stretch across the
            // list.
            View rootView = mLayoutInflater.inflate(R.layout.layout_recycler_item_home_activities, null);
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootView.setLayoutParams(lps);
            return new ContentViewHolder(rootView);
        } else if (1 == viewType) {
            View rootView = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootView.setLayoutParams(lps);
            return new FootViewHolder(rootView);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // The cast assumes this position holds an ActivitiesInfo; any other ServiceItemBean
            // with type 0 raises ClassCastException here.
            ActivitiesInfo itemInfo = (ActivitiesInfo) mList.get(position);
            if (itemInfo != null) {

                // Only the first cover entry is used; a null list, an empty list or a null first
                // entry leaves imgUrl null.
                String imgUrl = null;
                if (itemInfo.getActivitCcoverList() != null && itemInfo.getActivitCcoverList().size() > 0) {
                    ImageInfo imageInfo = itemInfo.getActivitCcoverList().get(0);
                    if (imageInfo != null) {
                        imgUrl = imageInfo.getUrl();
                    }
                }

                // The same drawable serves as placeholder and error image, so a null or failing
                // URL still leaves it showing; CenterCrop runs first, then only the top corners
                // are rounded by 5 dp.
                Glide.with(mContext)
                        .load(imgUrl)
                        .placeholder(R.drawable.pic_image_placeholder)
                        .error(R.drawable.pic_image_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, DimenUtil.dp2px(mContext, 5), 0, RoundedCornersTransformation.CornerType.TOP))
                        .into(contentViewHolder.iv_icon);

                // Empty text is set explicitly so a recycled row does not keep the previous item's
                // label.
                if (!TextUtils.isEmpty(itemInfo.getGroupName())) {
                    contentViewHolder.tv_label.setText(itemInfo.getGroupName());
                } else {
                    contentViewHolder.tv_label.setText("");
                }
                contentViewHolder.tv_name.setText(itemInfo.getTitle());
                // For example, a begin time of "09:00" and an end time of "18:00" show as "09:00 ~
                // 18:00".
                contentViewHolder.tv_time.setText(String.format("%s ~ %s", itemInfo.getBegTime(), itemInfo.getEndTime()));
                contentViewHolder.tv_addr.setText(itemInfo.getAddress());

                // Avatar strip: it is hidden when nobody has applied, otherwise there is one slot
                // per applicant, up to the three slots that exist.
                if (itemInfo.getApplyNum() <= 0) {
                    VisibleUtil.gone(contentViewHolder.vPic0);
                } else {
                    VisibleUtil.visible(contentViewHolder.vPic0);
                    // For example, with 5 applicants and 1 image, slot 0 gets that image and slots
                    // 1 and 2 get the default head picture; with 2 applicants, slot 2 is hidden.
                    for (int i = 0; i < contentViewHolder.ivPics0.length; i++) {
                        if (i < itemInfo.getApplyNum()) {
                            VisibleUtil.visible(contentViewHolder.ivPics0[i]);
                            if (itemInfo.getImgList() != null && i < itemInfo.getImgList().size()) {
                                ImageInfo imageInfo = itemInfo.getImgList().get(i);
                                if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                                    GlideUtil.loadImage(mContext, imageInfo.getUrl(), contentViewHolder.ivPics0[i], R.drawable.pic_headpic_male);
                                } else {
                                    // A missing or empty URL still goes through GlideUtil with the
                                    // default head picture as its drawable, so the slot never
                                    // keeps a recycled avatar.
                                    GlideUtil.loadImage(mContext, "", contentViewHolder.ivPics0[i], R.drawable.pic_headpic_male);
                                }
                            } else {
                                GlideUtil.loadImage(mContext, "", contentViewHolder.ivPics0[i], R.drawable.pic_headpic_male);
                            }
                        } else {
                            VisibleUtil.gone(contentViewHolder.ivPics0[i]);
                        }
                    }
                }
                // The count text is set even when the avatar strip is hidden; whether the count or
                // the price block is seen depends on isShow in the holder.
                contentViewHolder.tv_num.setText(itemInfo.getApplyNum() + "");

                // Only the string "1" marks a free activity; null or any other value falls through
                // to the paid branch with the formatted cost and the per-person unit.
                if ("1".equals(itemInfo.getIsFree())) {
                    VisibleUtil.visible(contentViewHolder.tv_free);
                    contentViewHolder.tv_price.setText("");
                    contentViewHolder.tv_unit.setText("");
                } else {
                    VisibleUtil.gone(contentViewHolder.tv_free);
                    contentViewHolder.tv_price.setText(PriceFormatUtil.formatPrice(itemInfo.getCost(), 2));
                    contentViewHolder.tv_unit.setText("/人");
                }

                //报名状态1-可报名 2、3-已报名 4-报名已截止  5-活动已结束  6-报名人数已满 7-已取消（退款审核中）8-已取消（退款完成）9-已取消（拒绝退款）
                if ("1".equals(itemInfo.getApplyStatus())) {
                    // Status "1" is the only case that enables the join button; each other listed
                    // status disables it and names the reason on the button.
                    contentViewHolder.btn_join.setEnabled(true);
                    contentViewHolder.btn_join.setText("报名参加");
                } else if ("2".equals(itemInfo.getApplyStatus())) {
                    contentViewHolder.btn_join.setEnabled(false);
                    contentViewHolder.btn_join.setText("已报名");
                } else if ("3".equals(itemInfo.getApplyStatus())) {
                    contentViewHolder.btn_join.setEnabled(false);
                    contentViewHolder.btn_join.setText("已报名");
                } else if ("4".equals(itemInfo.getApplyStatus())) {
                    contentViewHolder.btn_join.setEnabled(false);
                    contentViewHolder.btn_join.setText("报名已截止");
                } else if ("5".equals(itemInfo.getApplyStatus())) {
                    contentViewHolder.btn_join.setEnabled(false);
                    contentViewHolder.btn_join.setText("活动已结束");
                } else if ("6".equals(itemInfo.getApplyStatus())) {
                    contentViewHolder.btn_join.setEnabled(false);
                    contentViewHolder.btn_join.setText("报名人数已满");
                } else if ("7".equals(itemInfo.getApplyStatus())) {
                    contentViewHolder.btn_join.setEnabled(false);
                    contentViewHolder.btn_join.setText("已取消报名，退款审核中");
                } else if ("8".equals(itemInfo.getApplyStatus())) {
                    contentViewHolder.btn_join.setEnabled(false);
                    contentViewHolder.btn_join.setText("已取消报名，退款完成");
                } else if ("9".equals(itemInfo.getApplyStatus())) {
                    contentViewHolder.btn_join.setEnabled(false);
                    contentViewHolder.btn_join.setText("已取消报名，拒绝退款");
                }

                //活动状态为3时显示过期标记
                if ("3".equals(itemInfo.getActivityStatus())) {
                    VisibleUtil.visible(contentViewHolder.iv_status);
                    contentViewHolder.iv_status.setImageResource(R.drawable.pic_expired);
                } else {
                    VisibleUtil.gone(contentViewHolder.iv_status);
                }

                // The tags are reset on every bind, so a recycled row or button never hands the
                // shared listener a stale item.
                contentViewHolder.btn_join.setTag(itemInfo);
                contentViewHolder.rootView.setTag(itemInfo);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which also keeps getItemViewType from ever being called on
        // it.
        return null == mList ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's getDateType doubles as the view type, so it must be 0 or 1 to match
        // onCreateViewHolder.
        return mList.get(position).getDateType();
    }

    /**
     * Looks up the row's child views once and wires the shared listener; the three avatar views
     * form a fixed array that the bind loop walks by index.
     */
    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View rootView;
        private ImageView iv_icon;
        private TextView tv_label;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_addr;
        private View vPic0;
        private CircularImageView[] ivPics0;
        private TextView tv_num;
        private Button btn_join;
        private ImageView iv_status;

        private View v_price;
        private TextView tv_price;
        private TextView tv_unit;
        private TextView tv_free;
        private View v_num;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_addr = (TextView) itemView.findViewById(R.id.tv_addr);

            vPic0 = itemView.findViewById(R.id.id_photo0);
            ivPics0 = new CircularImageView[3];
            ivPics0[0] = (CircularImageView) itemView.findViewById(R.id.iv_pic10);
            ivPics0[1] = (CircularImageView) itemView.findViewById(R.id.iv_pic20);
            ivPics0[2] = (CircularImageView) itemView.findViewById(R.id.iv_pic30);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);

            btn_join = (Button) itemView.findViewById(R.id.btn_join);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);

            v_price = itemView.findViewById(R.id.id_price);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            tv_free = (TextView) itemView.findViewById(R.id.tv_free);
            v_num = itemView.findViewById(R.id.id_num);

            // The current mListener value is attached here, so a listener set after this holder
            // exists never reaches it.
            rootView.setOnClickListener(mListener);
            btn_join.setOnClickListener(mListener);

            // Chooses between the price block and the applicant-count block once per holder, from
            // the isShow value at construction time.
            if (isShow) {
                VisibleUtil.gone(v_price);
                VisibleUtil.visible(v_num);
            } else {
                VisibleUtil.visible(v_price);
                VisibleUtil.gone(v_num);
            }
        }
    }

    /**
     * Footer rows carry no data and are skipped by onBindViewHolder.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

}
