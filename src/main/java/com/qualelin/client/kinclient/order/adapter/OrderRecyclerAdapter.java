/*
 * Renders an order list in a RecyclerView with two row kinds chosen by each item's getDateType():
 * 0 gives an order card and 1 gives a footer. For an order card, onBindViewHolder fills in the
 * shop name and status and shows up to three product images. With fewer than two images it then
 * shows one product's name, label, unit price and count; otherwise it shows only the total count.
 * Each card's root view carries its OrderInfo as a tag and shares one click listener.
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
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.order.data.OrderInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 订单列表，类型 0 订单 1 底部
 */
public class OrderRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Typed as BaseDataInfo so footer items can sit in the same list; content rows are cast to
     * OrderInfo when bound.
     */
    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mListener;

    public OrderRecyclerAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<? extends BaseDataInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Must be set before rows are created. Each ContentViewHolder copies the listener in its
     * constructor, so a later change does not reach existing rows.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Inflating with a null parent drops the layout's root params, so full-width,
            // wrap-content params are set by hand.
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_reservation_order, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(view);
        } else if (1 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(view);
        } else {
            // Any type other than 0 or 1 fails here at once.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            // Every item of type 0 must be an OrderInfo or null, since this cast fails otherwise.
            OrderInfo info = (OrderInfo) mList.get(position);
            if (info != null) {
                contentHolder.tv_shop_name.setText(info.getCompanyName());
                contentHolder.tvStatus.setText(info.getSubStatusStr());
                int size = info.getImgList() == null ? 0 : info.getImgList().size();
                // Walks all three image slots. With two images, slots 0 and 1 load their URLs and
                // slot 2 is hidden. With no images, slot 0 shows the placeholder and slots 1 and 2
                // are hidden.
                for (int i = 0; i < contentHolder.ivPics.length; i++) {
                    ImageInfo imgInfo = i < size ? info.getImgList().get(i) : null;
                    if (imgInfo != null && !TextUtils.isEmpty(imgInfo.getUrl())) {
                        VisibleUtil.visible(contentHolder.ivPics[i]);
                        GlideUtil.loadImage(mContext, imgInfo.getUrl(), contentHolder.ivPics[i], R.drawable.pic_image_placeholder);
                    } else if (i == 0 && size == 0) {
                        VisibleUtil.visible(contentHolder.ivPics[0]);
                        contentHolder.ivPics[0].setImageResource(R.drawable.pic_image_placeholder);
                    } else {
                        VisibleUtil.gone(contentHolder.ivPics[i]);
                    }
                }
                // Fewer than two images counts as a single-product card, so the choice goes by the
                // image count, not the product count. The detail block is shown and the separate
                // count is hidden.
                if (size < 2) {
                    VisibleUtil.visible(contentHolder.vSingle);
                    VisibleUtil.gone(contentHolder.tvNumber);
                    contentHolder.tvName.setText(info.getTitle());
                    contentHolder.tv_summary.setText(info.getLabel());
                    // Formatted with PriceFormatUtil, then "/unit" is appended only when a unit is
                    // present; for example, a unit of kg adds "/kg".
                    String price = PriceFormatUtil.formatPrice("" + info.getPrice(), 2);
                    if (!TextUtils.isEmpty(info.getUnit())) {
                        price += "/" + info.getUnit();
                    }
                    contentHolder.tvPrice.setText(price);
                    contentHolder.tvTotal.setText("x" + info.getTotalNum());
                } else {
                    VisibleUtil.gone(contentHolder.vSingle);
                    VisibleUtil.visible(contentHolder.tvNumber);
                    contentHolder.tvNumber.setText("x" + info.getTotalNum());
                }
                contentHolder.tv_total_price.setText("¥" + PriceFormatUtil.formatPrice("" + info.getActualCost(), 2));
                // Stores the bound OrderInfo on the root view so the shared listener can tell
                // which order was tapped.
                contentHolder.rootView.setTag(info);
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
        // A null item is treated as an order row (type 0), and binding then skips it because info
        // is null.
        return info == null ? 0 : info.getDateType();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View rootView;
        private TextView tv_shop_name;
        private TextView tvStatus;
        private ImageView[] ivPics;
        private View vSingle;
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvTotal;
        private TextView tvNumber;
        private TextView tv_summary;
        private TextView tv_total_price;

        public ContentViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.id_item);
            tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            ivPics = new ImageView[3];
            ivPics[0] = (ImageView) view.findViewById(R.id.iv_pic1);
            ivPics[1] = (ImageView) view.findViewById(R.id.iv_pic2);
            ivPics[2] = (ImageView) view.findViewById(R.id.iv_pic3);
            vSingle = view.findViewById(R.id.id_single);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvTotal = (TextView) view.findViewById(R.id.tv_total);
            tvNumber = (TextView) view.findViewById(R.id.tv_number);
            tv_summary = (TextView) view.findViewById(R.id.tv_summary);
            tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);
            rootView.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        /**
         * Footer rows carry no data and are never filled, since onBindViewHolder handles only
         * ContentViewHolder.
         */
        public FootViewHolder(View footView) {
            super(footView);
        }
    }
}
