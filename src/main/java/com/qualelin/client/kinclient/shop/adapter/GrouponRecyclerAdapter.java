/*
 * Feeds a RecyclerView with group-buy product items, choosing per item by its getDateType. View
 * type 0 becomes a group-buy card, type 3 a snap-up card and type 1 a footer row. Each card holder
 * binds a GrouponProductInfo through its own showView, which loads the first product image,
 * formats prices and sets the action button's label and enabled state from the group status
 * string. Holders are reused, so showView first makes the conditional views visible, and each
 * status branch then hides what does not apply. One click listener, set before the list, is
 * attached to every card root and action button, and both views carry the bound item as their tag.
 */
package com.qualelin.client.kinclient.shop.adapter;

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

/**
 * 拼团列表adapter
 */
public class GrouponRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Stays null until setList is called; getItemCount returns 0 until then.
     */
    private List<? extends BaseDataInfo> mList;
    private LayoutInflater mLayoutInflater;
    /**
     * Captured by both card holders when they are constructed, so it must be set before setList
     * triggers holder creation.
     */
    private View.OnClickListener mListener;


    public GrouponRecyclerAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<? extends BaseDataInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }
    //item点击事件
    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Inflated without a parent, so the explicit MATCH_PARENT by WRAP_CONTENT params stand
            // in for the layout's root parameters. The same holds for the other two row types.
            View mView = mLayoutInflater.inflate(R.layout.layout_recycler_item_groupon, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mView.setLayoutParams(lp);

            return new RecommendViewHolder(mView);
        } else if (3 == viewType) {
            View mView = mLayoutInflater.inflate(R.layout.layout_recycler_item_snapup, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mView.setLayoutParams(lp);

            return new SnapupViewHolder(mView);
        } else if (1 == viewType) {
            View mView = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mView.setLayoutParams(lp);


            return new FootViewHolder(mView);
        }

        // Reached for any getDateType value other than 0, 3 or 1.
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are skipped. Both card kinds cast their item to GrouponProductInfo and
        // bind only when it is non-null.
        if (holder instanceof RecommendViewHolder) {
            RecommendViewHolder mHolder = (RecommendViewHolder) holder;
            GrouponProductInfo data = (GrouponProductInfo) mList.get(position);
            if (data != null) {
                mHolder.showView(data);
            }
        } else if (holder instanceof SnapupViewHolder) {
            SnapupViewHolder mHolder = (SnapupViewHolder) holder;
            GrouponProductInfo data = (GrouponProductInfo) mList.get(position);
            if (data != null) {
                mHolder.showView(data);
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
        // The list is non-null here because RecyclerView only asks for positions below
        // getItemCount.
        return mList.get(position).getDateType();
    }

    //尾部
    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    class RecommendViewHolder extends BaseRecyclerViewHolder {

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
        private TextView tv_join_num;

        private TextView tv_type;

        private TextView tv_owner_price;


        public RecommendViewHolder(View itemView) {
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

            tv_join_num = (TextView) itemView.findViewById(R.id.tv_join_num);

            tv_type = (TextView) itemView.findViewById(R.id.tv_type);

            tv_owner_price = (TextView) itemView.findViewById(R.id.tv_owner_price);


            // setFlags replaces every paint flag with just strike-through and anti-aliasing, so
            // the original price is drawn crossed out. This is done once per holder because the
            // paint stays with the reused view.
            tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中划线并加清晰
            rootView.setOnClickListener(mListener);
            // Root and button share one listener. Each gets the same item as its tag in showView,
            // and the listener can tell them apart by the view passed in.
            btn_offered.setOnClickListener(mListener);
        }


        /**
         * Needs a non-null item; onBindViewHolder checks for that before calling.
         */
        public void showView(GrouponProductInfo data) {

            // Stays null unless the product image list has a non-null first element with a
            // non-empty URL. In that case the loader is passed null along with the placeholder
            // drawable.
            String url = null;
            if (data.getProductImageList() != null && data.getProductImageList().size() > 0) {
                ImageInfo imageInfo = data.getProductImageList().get(0);

                if (imageInfo != null) {
                    if (!TextUtils.isEmpty(imageInfo.getUrl())) {
                        url = imageInfo.getUrl();
                    }
                }
            }

            GlideUtil.loadRoundTopImage(mContext, url, iv_pic, R.drawable.pic_image_placeholder);
            tv_name.setText(data.getProductName());

            // The price goes through PriceFormatUtil with 2 as the second argument.
            String num = PriceFormatUtil.formatPrice(data.getPrice(), 2);
            if (TextUtils.isEmpty(data.getUnit())) {
                tv_price.setText(num);
            } else {
                tv_price.setText(num);
            }

            // Only an empty value or the exact string "0" clears the text. A value such as "0.00"
            // still goes through formatting and is shown after the single-purchase label and the ¥
            // sign.
            if (TextUtils.isEmpty(data.getOriginalPrice()) || "0".equals(data.getOriginalPrice())) {
                tv_original_price.setText("");
            } else {
                String str = "¥" + PriceFormatUtil.formatPrice(data.getOriginalPrice(), 2);
                tv_original_price.setText("单买价"+str);
            }

            //几人拼团
            tv_group_num.setText(data.getGroupbuyNum()+"人拼团");

            // 实时参团
            VisibleUtil.visible(tv_join_num);
            // Made visible before the status branches because a recycled holder may have hidden it
            // for status "1" or an unknown status.
            tv_join_num.setText(String.format("已%s人拼团", data.getProductNum()));



            //截拼时间
            VisibleUtil.visible(tv_deadline);
            // Also reset to visible here; only status "1" hides it again.
            tv_deadline.setText("结束时间："+data.getEndTime());

            //等待开团
            //去参团
            VisibleUtil.visible(btn_offered);
            // Status "2" enables the button with the join label. Status "1" shows the status icon
            // and start time in place of the end time and join count, with an enabled details
            // button. Status "3" disables the button with the ended label. Any other value,
            // including null, hides the button, the icon, the start time and the join count.
            if ("2".equals(data.getGroupStatus())) {
                VisibleUtil.gone(iv_status);
                VisibleUtil.gone(tv_begtime);

                btn_offered.setEnabled(true);
                btn_offered.setText("去参团");
            } else if ("1".equals(data.getGroupStatus())) {
                VisibleUtil.visible(iv_status);
                VisibleUtil.visible(tv_begtime);

                VisibleUtil.gone(tv_deadline);
                tv_begtime.setText("开始时间："+data.getBegTime());

                btn_offered.setEnabled(true);
                btn_offered.setText("详情");
                //隐藏实时参团
                VisibleUtil.gone(tv_join_num);
            } else if (("3".equals(data.getGroupStatus()))) {
                VisibleUtil.gone(iv_status);
                VisibleUtil.gone(tv_begtime);

                tv_begtime.setText("开始时间："+data.getBegTime());

                btn_offered.setEnabled(false);
                btn_offered.setText("已结束");
            } else {
                VisibleUtil.gone(iv_status);
                VisibleUtil.gone(tv_begtime);
                VisibleUtil.gone(btn_offered);
                VisibleUtil.gone(tv_join_num);
            }


            // Follows the same rule as the original price: an empty value or exactly "0" blanks
            // the owner price. Otherwise it is formatted and placed after the owner-price label.
            if (TextUtils.isEmpty(data.getOwnerPrice()) || "0".equals(data.getOwnerPrice())) {
                tv_owner_price.setText("");
            } else {
                String str = PriceFormatUtil.formatPrice(data.getOwnerPrice(), 2);
                tv_owner_price.setText(String.format("业主价%s",str));
            }

            //物流方式
            if ("1".equals(data.getProductType())) {
                //快递配送
                VisibleUtil.visible(tv_type);
                // Product types "1" to "5" each make the type view visible with their own label.
                // Any other value, null included, falls to the last branch, which hides the view
                // so a recycled label does not stay.
                tv_type.setText("快递配送");
            } else if ("2".equals(data.getProductType())) {
                //到店核销
                VisibleUtil.visible(tv_type);
                tv_type.setText("到店核销");
            } else if ("3".equals(data.getProductType())) {
                //套餐
                VisibleUtil.visible(tv_type);
                tv_type.setText("套餐");
            } else if ("4".equals(data.getProductType())) {
                //会员卡
                VisibleUtil.visible(tv_type);
                tv_type.setText("会员卡");
            } else if ("5".equals(data.getProductType())) {
                //生活服务
                VisibleUtil.visible(tv_type);
                tv_type.setText("生活服务");
            } else {
                VisibleUtil.gone(tv_type);
            }

            // Both views carry the item, so the shared listener gets the same GrouponProductInfo
            // whether the card or its button was tapped.
            rootView.setTag(data);
            btn_offered.setTag(data);
        }
    }

    /**
     * A leaner card for type-3 items, with no group size, deadline, start time, owner price or
     * delivery-type label.
     */
    class SnapupViewHolder extends BaseRecyclerViewHolder {

        private View rootView;

        private ImageView iv_pic;

        private TextView tv_name;

        private TextView tv_price;

        private TextView tv_original_price;

        private Button btn_offered;

        private TextView tv_total_num;


        private ImageView iv_status;


        public SnapupViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);

            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);

            tv_price = (TextView) itemView.findViewById(R.id.tv_price);

            tv_original_price = (TextView) itemView.findViewById(R.id.tv_original_price);

            btn_offered = (Button) itemView.findViewById(R.id.btn_offered);

            tv_total_num = (TextView) itemView.findViewById(R.id.tv_total_num);

            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);

            // Crosses out the original price the same way as the group-buy card, once per holder.
            tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中划线并加清晰
            rootView.setOnClickListener(mListener);
            btn_offered.setOnClickListener(mListener);
        }


        /**
         * Needs a non-null item; onBindViewHolder checks for that before calling.
         */
        public void showView(GrouponProductInfo data) {

            // Uses the same first-image rule as the group-buy card: the URL stays null unless the
            // first element exists and has a non-empty URL.
            String url = null;
            if (data.getProductImageList() != null && data.getProductImageList().size() > 0) {
                ImageInfo imageInfo = data.getProductImageList().get(0);

                if (imageInfo != null) {
                    if (!TextUtils.isEmpty(imageInfo.getUrl())) {
                        url = imageInfo.getUrl();
                    }
                }
            }

            GlideUtil.loadRoundTopImage(mContext, url, iv_pic, R.drawable.pic_image_placeholder);
            tv_name.setText(data.getProductName());

            String num = PriceFormatUtil.formatPrice(data.getPrice(), 2);
            if (TextUtils.isEmpty(data.getUnit())) {
                tv_price.setText(num);
            } else {
                tv_price.setText(num);
            }

            // An empty value or exactly "0" blanks the crossed-out price. Unlike the group-buy
            // card, it shows only the ¥ sign and the number, with no label.
            if (TextUtils.isEmpty(data.getOriginalPrice()) || "0".equals(data.getOriginalPrice())) {
                tv_original_price.setText("");
            } else {
                String str = "¥" + PriceFormatUtil.formatPrice(data.getOriginalPrice(), 2);
                tv_original_price.setText(str);
            }


            // The total quantity comes from getProductNum, the same field the group-buy card shows
            // as its joined count.
            tv_total_num.setText(String.format("总数%s份", data.getProductNum()));

            //等待开团
            //去抢购
            VisibleUtil.visible(btn_offered);
            // Only status "2" leaves the button enabled. Statuses "1", "3", "4" and "5" disable it
            // with their own labels, and any other value hides it, undoing the visibility reset
            // just above.
            if ("2".equals(data.getGroupStatus())) {
                btn_offered.setEnabled(true);
                btn_offered.setText("去抢购");
            } else if ("1".equals(data.getGroupStatus())) {
                btn_offered.setEnabled(false);
                btn_offered.setText("未开始");

            } else if (("4".equals(data.getGroupStatus()))) {
                btn_offered.setEnabled(false);
                btn_offered.setText("已售罄");
            } else if (("3".equals(data.getGroupStatus()))) {
                btn_offered.setEnabled(false);
                btn_offered.setText("已结束");
            } else if (("5".equals(data.getGroupStatus()))) {
                btn_offered.setEnabled(false);
                btn_offered.setText("已抢购");
            } else {
                VisibleUtil.gone(btn_offered);
            }

            // Tags are set again on every bind so a recycled row hands the listener its current
            // item.
            rootView.setTag(data);
            btn_offered.setTag(data);
        }
    }


}
