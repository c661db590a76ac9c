/*
 * Binds product recommendations to RecyclerView rows plus a footer. getItemViewType reads each
 * entry's getDateType: 0 builds a product row, 1 builds the footer, and any other value throws in
 * onCreateViewHolder. A product row shows the first product image, the name, the labels joined by
 * a middle dot, the formatted price with an optional unit, and an optional coupon text. Its root
 * view carries the ProductInfo as tag for the shared click listener, and setList swaps the list
 * and redraws everything.
 */
package com.qualelin.client.kinclient.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.shop.data.ProductInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class RecommendRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<? extends BaseDataInfo> mList;
    private LayoutInflater mLayoutInflater;
    /**
     * Each ContentViewHolder reads this in its constructor, so it must be set before rows are
     * created.
     */
    private View.OnClickListener mListener;

    public RecommendRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
        // The inflater is created once from the constructor's context and reused for every row.
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<? extends BaseDataInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (0 == viewType) {
            // Inflated with no parent, so full-width, wrap-height params are set explicitly.
            View itemView = mLayoutInflater.inflate(R.layout.layout_recycler_item_home_recommend, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
            return new ContentViewHolder(itemView);
        }
        if (1 == viewType) {
            View footView = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            footView.setLayoutParams(layoutParams);
            return new FootViewHolder(footView);
        }
        // Reached for any type other than 0 or 1, i.e. an entry whose getDateType has no matching
        // layout.
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // Only type-0 entries reach a ContentViewHolder, and those are cast to ProductInfo.
            // Footer entries are never cast because their holder fails the instanceof check.
            ProductInfo info = (ProductInfo) mList.get(position);
            if (info != null) {
                // url stays null when the image list is null or empty, or when its first item is
                // null or has an empty URL; GlideUtil then receives null along with the
                // placeholder resource.
                String url = null;
                if (info.getProductImageList() != null && info.getProductImageList().size() > 0) {
                    ImageInfo imageInfo = info.getProductImageList().get(0);
                    if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                        url = imageInfo.getUrl();
                    }
                }
                GlideUtil.loadImage(mContext, url, contentViewHolder.iv_pic, R.drawable.pic_image_placeholder);
                contentViewHolder.tv_name.setText(info.getProductName());
                String summary = "";
                // Labels are joined with a middle dot between them, e.g. [A, B, C] gives "A·B·C";
                // a null or empty label list leaves the summary empty.
                if (info.getLabel() != null && !info.getLabel().isEmpty()) {
                    for (int k = 0; k < info.getLabel().size(); k++) {
                        if (k != 0) {
                            summary += "·";
                        }
                        summary += info.getLabel().get(k);
                    }
                }
                contentViewHolder.tv_summary.setText(summary);
                // Formats the price with 2 as PriceFormatUtil's second argument, then appends
                // "/unit" only when a unit is present, e.g. formatted price P with unit "kg" gives
                // "P/kg".
                String price = PriceFormatUtil.formatPrice(info.getPrice(), 2);
                if (!TextUtils.isEmpty(info.getUnit())) {
                    price += "/";
                    price += info.getUnit();
                }
                contentViewHolder.tv_price.setText(price);
                // Both branches set visibility because rows are recycled; an empty or null coupon
                // hides the coupon view.
                if (TextUtils.isEmpty(info.getCoupon())) {
                    VisibleUtil.gone(contentViewHolder.tv_coupon);
                } else {
                    VisibleUtil.visible(contentViewHolder.tv_coupon);
                    contentViewHolder.tv_coupon.setText(info.getCoupon());
                }
                // The tag lets the shared listener recover the ProductInfo from the clicked row.
                contentViewHolder.rootView.setTag(info);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the type straight from the entry, so every entry must be non-null and report 0 or
        // 1.
        return mList.get(position).getDateType();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View rootView;
        private ImageView iv_pic;
        private TextView tv_name;
        private TextView tv_summary;
        private TextView tv_price;
        private TextView tv_coupon;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_summary = (TextView) itemView.findViewById(R.id.tv_summary);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_coupon = (TextView) itemView.findViewById(R.id.tv_coupon);
            rootView.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
