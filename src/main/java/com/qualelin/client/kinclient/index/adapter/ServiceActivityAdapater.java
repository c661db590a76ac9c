/*
 * Builds one ViewPager page per ActivitiesInfo entry. instantiateItem inflates each page fresh and
 * destroyItem removes it, with no view reuse. A page shows a rounded, centre-cropped cover, the
 * group name, title, time range and address, up to three participant avatars and a participant
 * count, and a join button whose text and enabled state follow the apply status. It also shows a
 * status badge and either a free marker or a per-person price. setImgHeight and setClip must be
 * called before pages are built, and setList swaps data without notifying the pager. The join
 * button and the whole page both carry the entry as tag and share one click listener.
 */
package com.qualelin.client.kinclient.index.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.index.data.ActivitiesInfo;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import com.qualelin.client.kinclient.index.helper.ServiceItemHelper;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.DimenUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.circleimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ServiceActivityAdapater extends PagerAdapter {

    private Context mContext;
    /**
     * Starts empty so getCount is 0 before setList; entries must be ActivitiesInfo because
     * instantiateItem casts them.
     */
    private List<? extends ServiceItemBean> mList;
    private View.OnClickListener mListener;
    private boolean isClip;
    /**
     * Zero or less keeps the cover height from the layout.
     */
    private int mImgHeight = 0;

    public ServiceActivityAdapater(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    public void setList(List<? extends ServiceItemBean> list) {
        // No notifyDataSetChanged here, so the caller must refresh the pager after swapping data.
        this.mList = list;
    }

    public void setClip(boolean clip) {
        isClip = clip;
    }

    public void setImgHeight(int mImgHeight) {
        this.mImgHeight = mImgHeight;
    }

    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own root view, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent; the page is attached to the container at the end of this
        // method.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_item_service_activity, null);
        ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tv_label = (TextView) view.findViewById(R.id.tv_label);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        TextView tv_addr = (TextView) view.findViewById(R.id.tv_addr);
        View id_photo0 = view.findViewById(R.id.id_photo0);
        CircularImageView[] iv_img = {
                (CircularImageView) view.findViewById(R.id.iv_pic10),
                (CircularImageView) view.findViewById(R.id.iv_pic20),
                (CircularImageView) view.findViewById(R.id.iv_pic30)
        };
        TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
        Button btn_join = (Button) view.findViewById(R.id.btn_join);
        ImageView iv_status = (ImageView) view.findViewById(R.id.iv_status);
        View id_price = view.findViewById(R.id.id_price);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);
        TextView tv_free = (TextView) view.findViewById(R.id.tv_free);
        View id_num = view.findViewById(R.id.id_num);

        // A positive height overrides the cover height, and the cast requires the cover's layout
        // params to be RelativeLayout params.
        if (mImgHeight > 0) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) iv_icon.getLayoutParams();
            relativeLayoutParams.height = mImgHeight;
            iv_icon.setLayoutParams(relativeLayoutParams);
        }

        if (isClip) {
            // The margin is read in pixels from the dimension resource and passed with this page's
            // position and the total page count, only when clipping is on.
            int margin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_normal_margin);
            ServiceItemHelper.setServiceItemClip(view, isClip, margin, position, getCount());
        }

        // A null entry still yields a page, added with its layout defaults and with no tag or
        // listener.
        ActivitiesInfo data = (ActivitiesInfo) mList.get(position);
        if (data != null) {
            // url stays null when the cover list is null or empty or its first item is null; Glide
            // then shows the error drawable.
            String url = null;
            if (data.getActivitCcoverList() != null && data.getActivitCcoverList().size() > 0) {
                ImageInfo imageInfo = data.getActivitCcoverList().get(0);
                if (imageInfo != null) {
                    url = imageInfo.getUrl();
                }
            }
            // The placeholder covers loading and errors; the image is centre-cropped and then
            // given 5dp rounded corners on all sides, with every cache form kept on disk.
            Glide.with(mContext)
                    .load(url)
                    .placeholder(R.drawable.pic_image_placeholder)
                    .error(R.drawable.pic_image_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, DimenUtil.dp2px(mContext, 5f), 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(iv_icon);
            tv_label.setText(data.getGroupName());
            tv_name.setText(data.getTitle());
            // Joins the two times with a tilde, e.g. begin "A" and end "B" give "A ~ B".
            tv_time.setText(String.format("%s ~ %s", data.getBegTime(), data.getEndTime()));
            tv_addr.setText(data.getAddress());

            // With no applicants the whole avatar row is hidden. Otherwise the first min(applyNum,
            // 3) slots are shown and the rest hidden, e.g. applyNum 2 shows slots 0 and 1 and
            // hides slot 2.
            if (data.getApplyNum() <= 0) {
                VisibleUtil.gone(id_photo0);
            } else {
                VisibleUtil.visible(id_photo0);
                for (int i = 0; i < iv_img.length; i++) {
                    if (i < data.getApplyNum()) {
                        VisibleUtil.visible(iv_img[i]);
                        // Each shown slot loads the URL at its own index when present, otherwise
                        // an empty string, both with the male head placeholder.
                        String urlPic = "";
                        if (data.getImgList() != null && i < data.getImgList().size()) {
                            ImageInfo imgInfo = data.getImgList().get(i);
                            if (imgInfo != null && !TextUtils.isEmpty(imgInfo.getUrl())) {
                                urlPic = imgInfo.getUrl();
                                GlideUtil.loadImage(mContext, urlPic, iv_img[i], R.drawable.pic_headpic_male);
                                // Skips the fallback load below, so each slot is loaded exactly
                                // once.
                                continue;
                            }
                        }
                        GlideUtil.loadImage(mContext, urlPic, iv_img[i], R.drawable.pic_headpic_male);
                    } else {
                        VisibleUtil.gone(iv_img[i]);
                    }
                }
            }
            // The count text uses the raw applyNum, so it can exceed the three avatar slots.
            tv_num.setText("已有" + data.getApplyNum() + "人参加");
            //报名状态：
            // 1 可报名；2 已报名；3 已报名；4报名已截止；5 已结束；6 已满员；
            // 7已取消报名，退款审核中；8已取消报名，退款完成；9已取消报名，拒绝退款；
            if ("1".equals(data.getApplyStatus())) {
                // Only status 1 enables the button; statuses 2 to 9 each disable it with their own
                // text, and any other value leaves the button as inflated.
                btn_join.setEnabled(true);
                btn_join.setText("报名参加");
            } else if ("2".equals(data.getApplyStatus())) {
                btn_join.setEnabled(false);
                btn_join.setText("已报名");
            } else if ("3".equals(data.getApplyStatus())) {
                btn_join.setEnabled(false);
                btn_join.setText("已报名");
            } else if ("4".equals(data.getApplyStatus())) {
                btn_join.setEnabled(false);
                btn_join.setText("报名已截止");
            } else if ("5".equals(data.getApplyStatus())) {
                btn_join.setEnabled(false);
                btn_join.setText("活动已结束");
            } else if ("6".equals(data.getApplyStatus())) {
                btn_join.setEnabled(false);
                btn_join.setText("报名人数已满");
            } else if ("7".equals(data.getApplyStatus())) {
                btn_join.setEnabled(false);
                btn_join.setText("已取消报名，退款审核中");
            } else if ("8".equals(data.getApplyStatus())) {
                btn_join.setEnabled(false);
                btn_join.setText("已取消报名，退款完成");
            } else if ("9".equals(data.getApplyStatus())) {
                btn_join.setEnabled(false);
                btn_join.setText("已取消报名，拒绝退款");
            }

            //状态;1 尚未开始 2.进行中 3.已过期
            if ("1".equals(data.getActivityStatus())) {
                VisibleUtil.visible(iv_status);
                iv_status.setImageResource(R.drawable.pic_groupon_not_begin);
            } else if ("2".equals(data.getActivityStatus())) {
                VisibleUtil.visible(iv_status);
                iv_status.setImageResource(R.drawable.pic_inhand);
            } else if ("3".equals(data.getActivityStatus())) {
                VisibleUtil.visible(iv_status);
                iv_status.setImageResource(R.drawable.pic_expired);
            } else {
                // Any activity status other than 1, 2 or 3, including null, hides the badge.
                VisibleUtil.gone(iv_status);
            }
            // isFree "1" shows the free marker and blanks the price and unit. Any other value
            // shows the cost formatted with 2 and the per-person unit.
            if ("1".equals(data.getIsFree())) {
                VisibleUtil.visible(tv_free);
                tv_price.setText("");
                tv_unit.setText("");
            } else {
                VisibleUtil.gone(tv_free);
                tv_price.setText(PriceFormatUtil.formatPrice(data.getCost(), 2));
                tv_unit.setText("/人");
            }
            // On this page the price block is always shown and the count block always hidden.
            VisibleUtil.visible(id_price);
            VisibleUtil.gone(id_num);
            // The button and the page share one listener, so the listener must tell them apart by
            // view; both carry the same ActivitiesInfo tag.
            btn_join.setOnClickListener(mListener);
            btn_join.setTag(data);
            view.setOnClickListener(mListener);
            view.setTag(data);
        }
        // The page must be in the container before it is returned, since destroyItem removes this
        // same view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
