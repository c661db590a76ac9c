/*
 * Binds group-buy product items to RecyclerView rows: each item's getDateType gives a content row
 * for 0 and a footer for 1. A content row shows the first product image with rounded top corners,
 * the name, the price with an optional unit, a struck-through original price, the group size and
 * the deadline. It also shows a button and a status marker that depend on whether the group buy
 * has started. The row and its button are both tagged with the bound GrouponProductInfo so one
 * click listener serves both; that listener is attached when holders are created, so it must be
 * set before the list first renders.
 */
package com.qualelin.client.kinclient.index.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.shop.data.GrouponProductInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class GrouponRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Content items are cast to GrouponProductInfo when bound, so type-0 entries must be of that
     * class.
     */
    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mListener;

    public GrouponRecyclerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Inflating with a null parent drops the root layout params, hence the explicit
            // match-parent width and wrap-content height.
            View rootView = mLayoutInflater.inflate(R.layout.layout_recycler_item_home_groupon, null);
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
            GrouponProductInfo itemInfo = (GrouponProductInfo) mList.get(position);
            if (itemInfo != null) {

                String imgUrl = null;
                if (itemInfo.getProductImageList() != null && itemInfo.getProductImageList().size() > 0) {
                    ImageInfo imageInfo = itemInfo.getProductImageList().get(0);
                    // An empty URL is treated like a missing one, so GlideUtil receives null
                    // together with the placeholder drawable.
                    if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                        imgUrl = imageInfo.getUrl();
                    }
                }
                GlideUtil.loadRoundTopImage(mContext, imgUrl, contentViewHolder.iv_pic, R.drawable.pic_image_placeholder);

                contentViewHolder.tv_name.setText(itemInfo.getProductName());
                // The unit is appended after a slash only when present; with unit "box" the text
                // becomes the formatted price followed by "/box".
                String price = PriceFormatUtil.formatPrice(itemInfo.getPrice(), 2);
                if (!TextUtils.isEmpty(itemInfo.getUnit())) {
                    price += "/";
                    price += itemInfo.getUnit();
                }
                contentViewHolder.tv_price.setText(price);

                // An empty or "0" original price clears the text instead of showing a
                // struck-through zero.
                if (!TextUtils.isEmpty(itemInfo.getOriginalPrice()) && !"0".equals(itemInfo.getOriginalPrice())) {
                    contentViewHolder.tv_original_price.setText("原价¥" + PriceFormatUtil.formatPrice(itemInfo.getOriginalPrice(), 2));
                } else {
                    contentViewHolder.tv_original_price.setText("");
                }

                contentViewHolder.tv_group_num.setText(itemInfo.getGroupbuyNum() + "份成团");
                // The deadline prefix is always shown, whatever getEndTime returns.
                contentViewHolder.tv_deadline.setText("截止时间：" + itemInfo.getEndTime());

                // 拼团状态  1-未开始  2-进行中
                if ("2".equals(itemInfo.getGroupStatus())) {
                    // Status "2" (running) hides the not-started marker and the start time; status
                    // "1" shows both, with the start time filled in.
                    VisibleUtil.gone(contentViewHolder.iv_status);
                    VisibleUtil.gone(contentViewHolder.tv_begtime);
                    contentViewHolder.btn_offered.setText("去参团");
                } else if ("1".equals(itemInfo.getGroupStatus())) {
                    VisibleUtil.visible(contentViewHolder.iv_status);
                    VisibleUtil.visible(contentViewHolder.tv_begtime);
                    contentViewHolder.tv_begtime.setText("开始时间：" + itemInfo.getBegTime());
                    contentViewHolder.btn_offered.setText("未开始");
                }

                // The tags are refreshed on every bind, so the shared listener reads the current
                // item from either the row or the button.
                contentViewHolder.rootView.setTag(itemInfo);
                contentViewHolder.btn_offered.setTag(itemInfo);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemViewType is never reached without a list.
        return null == mList ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's getDateType doubles as the view type and must be 0 or 1 to match
        // onCreateViewHolder.
        return mList.get(position).getDateType();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View rootView;
        private ImageView iv_pic;
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_original_price;
        private Button btn_offered;
        private TextView tv_group_num;
        private TextView tv_deadline;
        private TextView tv_begtime;
        private ImageView iv_status;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_original_price = (TextView) itemView.findViewById(R.id.tv_original_price);
            btn_offered = (Button) itemView.findViewById(R.id.btn_offered);
            tv_group_num = (TextView) itemView.findViewById(R.id.tv_group_num);
            tv_deadline = (TextView) itemView.findViewById(R.id.tv_deadline);
            tv_begtime = (TextView) itemView.findViewById(R.id.tv_begtime);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);

            // The strike-through is set once per holder on the TextView's paint, so it persists
            // across rebinds; ANTI_ALIAS_FLAG is included because setFlags replaces the whole flag
            // set.
            tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // The current mListener value is attached here, so a listener set after this holder
            // exists never reaches it.
            rootView.setOnClickListener(mListener);
            btn_offered.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
