/*
 * Displays products as cards in a RecyclerView that may use a staggered grid, with a full-width
 * footer row type. setList swaps the backing list and refreshes it. getItemViewType reads each
 * element's getDateType to pick the product card (0) or the footer (1). Binding goes through
 * ContentViewHolder.showView. That method fills image, name, joined labels, price, struck-through
 * original price, coupon badge, owner price and product type. It also stores the item as the
 * card's tag for the shared click listener.
 */
package com.qualelin.client.kinclient.shop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.shop.data.ProductInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.DimenUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.ScreenUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * ProductRecyclerAdapter
 */

public class ProductRecyclerAdapter extends RecyclerView.Adapter{

    private List<? extends BaseDataInfo> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Read only when a ContentViewHolder is constructed, so setItemClickListener must be called
     * before rows are created; later calls do not reach existing cards.
     */
    private View.OnClickListener mListener;

    public ProductRecyclerAdapter(Context context) {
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


        // Type 0 is a product card and type 1 is the footer; any other value throws.
        if (viewType == 0) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_product, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(view);
        }  else if (1 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            // Staggered-grid params with full span make the footer stretch across all columns
            // instead of sitting in one.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            view.setLayoutParams(layoutParams);
            return new FootViewHolder(view);
        }else {
            throw new RuntimeException("there is no type that matches the type " +
                    viewType);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof  ContentViewHolder){
            ContentViewHolder viewHolder = (ContentViewHolder)holder;
            // Assumes content-type elements are ProductInfo; a null element is skipped and leaves
            // the recycled card showing its old data.
            ProductInfo info = (ProductInfo)mList.get(position);
            if (info != null){
                viewHolder.showView(info);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList==null?0:mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDateType();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {

        private ImageView iv_pic;
        private TextView tv_name;
        private TextView tv_summary;
        private TextView tv_price;
        private TextView tv_coupon;
        private TextView tv_original_price;
        private ImageView iv_coupon;
        private TextView tv_type;
        private TextView tv_owner_price;
        private View rootView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_summary = (TextView) itemView.findViewById(R.id.tv_summary);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_coupon = (TextView) itemView.findViewById(R.id.tv_coupon);
            tv_original_price = (TextView) itemView.findViewById(R.id.tv_original_price);
            iv_coupon = (ImageView) itemView.findViewById(R.id.iv_coupon);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_owner_price = (TextView) itemView.findViewById(R.id.tv_owner_price);

            // Replaces the paint flags with strike-through plus anti-aliasing so the original
            // price appears crossed out.
            tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            int totalWidth = ScreenUtil.getScreenWidth(mContext);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)iv_pic.getLayoutParams();
            // Image height is half of the screen width minus 136dp. For example, a 1080px-wide
            // screen at density 3 gives (1080 - 408) / 2 = 336px.
            layoutParams.height = (totalWidth- DimenUtil.dp2px(mContext,136))/2;
            // Every card's root shares one listener; the listener identifies the product through
            // the tag set at the end of showView.
            rootView.setOnClickListener(mListener);

        }

        /**
         * Rewrites every field on each call, including clearing text and hiding views, so a
         * recycled card keeps nothing from its previous product.
         */
        public void showView(ProductInfo info){

            // imageUrl stays null unless the first image exists and has a non-empty URL.
            String imageUrl = null;
            if (info.getProductImageList() != null && info.getProductImageList().size() > 0){   // 产品图片不为null 且产品数量大于0
                ImageInfo imageInfo = info.getProductImageList().get(0);    // 取产品的第一张图片
                if (imageInfo != null){     // 判断图片不为null
                    if (!TextUtils.isEmpty(imageInfo.getUrl()))  // 判断图片URL不为空
                        imageUrl = imageInfo.getUrl();  // 取图片URL
                }
            }
            GlideUtil.loadRoundTopImage(mContext, imageUrl, iv_pic, R.drawable.pic_image_placeholder);
            tv_name.setText(info.getProductName());

            // Labels are joined with a middle dot between them, so ["A", "B", "C"] becomes
            // "A·B·C"; no labels yields an empty summary.
            String text = "";
            if (info.getLabel() != null && !info.getLabel().isEmpty()) {
                for (int i = 0; i < info.getLabel().size(); i++) {
                    if (i != 0) {
                        text += "·";
                    }
                    text += info.getLabel().get(i);
                }
            }

            tv_summary.setText(text);
            text = PriceFormatUtil.formatPrice(info.getPrice(), 2);
            tv_price.setText(text);

            // An empty original price or the exact string "0" blanks the field, so no
            // struck-through zero appears.
            if (TextUtils.isEmpty(info.getOriginalPrice()) || "0".equals(info.getOriginalPrice())){
                tv_original_price.setText("");
            }else {
                tv_original_price.setText(""+PriceFormatUtil.formatPrice(info.getOriginalPrice(), 2));
            }

            // Only the presence of coupon text matters; the badge is an image and the coupon text
            // itself is not shown.
            if (TextUtils.isEmpty(info.getCoupon())){
               VisibleUtil.gone(iv_coupon);
            }else {
                VisibleUtil.visible(iv_coupon);
            }

            // The owner price gets a fixed Chinese prefix before the formatted amount; empty or
            // "0" clears it.
            if (TextUtils.isEmpty(info.getOwnerPrice()) || "0".equals(info.getOwnerPrice())){
                tv_owner_price.setText("");
            }else {
                tv_owner_price.setText(String.format("业主价%s",PriceFormatUtil.formatPrice(info.getOwnerPrice(), 2)));
            }

            // Only the exact strings "1" through "5" show a type label; any other value, null
            // included, hides tv_type.
            if ("1".equals(info.getProductType())){ //业主产品类型 1 快递配送 2到店核销 3套餐 4 会员卡 5 生活服务
                VisibleUtil.visible(tv_type);
                tv_type.setText("快递配送");
            } else if ("2".equals(info.getProductType())){
                VisibleUtil.visible(tv_type);
                tv_type.setText("到店核销");
            } else if ("3".equals(info.getProductType())){
                VisibleUtil.visible(tv_type);
                tv_type.setText("套餐");
            } else if ("4".equals(info.getProductType())){
                VisibleUtil.visible(tv_type);
                tv_type.setText("会员卡");
            }else if ("5".equals(info.getProductType())){
                VisibleUtil.visible(tv_type);
                tv_type.setText("生活服务");
            }else {
                VisibleUtil.gone(tv_type);
            }

            // The click listener reads this tag to know which ProductInfo the tapped card shows.
            rootView.setTag(info);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
