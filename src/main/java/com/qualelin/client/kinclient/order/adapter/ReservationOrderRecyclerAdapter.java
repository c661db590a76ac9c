/*
 * Feeds a RecyclerView with reservation orders mixed with footer rows. getItemViewType reads each
 * item's getDateType to pick the row kind, and onCreateViewHolder builds a content holder for type
 * 0 and a footer holder for type 1. onBindViewHolder fills only content rows, casting the item to
 * ReservationOrderInfo. The click listener must be set before holders are created, because each
 * ContentViewHolder attaches it once in its constructor. Each content row's root view is tagged
 * with its bound order, so one shared listener can tell which order was tapped.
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
import com.qualelin.client.kinclient.order.data.ReservationOrderInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class ReservationOrderRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * May be null, which counts as empty; a null element is treated as a content row and is
     * skipped during binding.
     */
    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mListener;

    public ReservationOrderRecyclerAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list reference rather than a copy, then rebinds every row.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    //RecyclerView暂时没有setOnItemClickListener方法，需要自己定义
    public void setItemClickListener(View.OnClickListener listener) {
        // Only ContentViewHolder constructors read this field, so a listener set later reaches
        // only holders created after the change.
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Inflating with a null parent drops the root layout params from the XML, so full
            // width and wrapped height are set by hand on the next line.
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_reservation_order, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(view);
        } else if (1 == viewType) {  //footView
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(view);
        } else {
            // Reached when getDateType returns anything other than 0 or 1.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            // Assumes every content-type item is a ReservationOrderInfo; a null item passes the
            // cast and is then skipped by the null check.
            ReservationOrderInfo mData = (ReservationOrderInfo) mList.get(position);

            if (mData != null) {
                contentHolder.tv_shop_name.setText(mData.getCompanyName());
                contentHolder.tvStatus.setText(mData.getSubStatusStr());

                // Fills the three image slots in order: slot i shows image i only if that entry
                // exists and has a non-empty URL, and is hidden otherwise. With two images where
                // the second URL is empty, slot 0 shows and slots 1 and 2 are hidden.
                if (mData.getImgList() != null && mData.getImgList().size() != 0) {
                    for (int i = 0; i < contentHolder.ivPics.length; i++) {
                        if (i < mData.getImgList().size()) {
                            ImageInfo imgInfo = mData.getImgList().get(i);
                            if (imgInfo != null && !TextUtils.isEmpty(imgInfo.getUrl())) {
                                VisibleUtil.visible(contentHolder.ivPics[i]);
                                GlideUtil.loadImage(mContext, imgInfo.getUrl(), contentHolder.ivPics[i], R.drawable.pic_image_placeholder);
                            } else {
                                VisibleUtil.gone(contentHolder.ivPics[i]);
                            }
                        } else {
                            VisibleUtil.gone(contentHolder.ivPics[i]);
                        }
                    }
                } else {
                    // With no image list, or an empty one, the first slot shows the placeholder
                    // and the other slots are hidden.
                    VisibleUtil.visible(contentHolder.ivPics[0]);
                    contentHolder.ivPics[0].setImageResource(R.drawable.pic_image_placeholder);
                    for (int i = 1; i < contentHolder.ivPics.length; i++) {
                        VisibleUtil.gone(contentHolder.ivPics[i]);
                    }
                }
                //当图片大于1时，就不显示单个的view了
                if(mData.getImgList() == null || mData.getImgList().size() < 2){
                    VisibleUtil.visible(contentHolder.vSingle);
                    VisibleUtil.gone(contentHolder.tvNumber);
                    contentHolder.tvName.setText(mData.getTitle());
                    contentHolder.tv_summary.setText(mData.getLabel());
                    // The price is passed to formatPrice as text with 2 as the second argument,
                    // and " /unit " is appended only when a unit is present. With unit "次", the
                    // result is the formatted price followed by "/次".
                    String price = PriceFormatUtil.formatPrice("" + mData.getPrice(), 2);
                    if (!TextUtils.isEmpty(mData.getUnit())) {
                        price += "/";
                        price += mData.getUnit();
                    }
                    contentHolder.tvPrice.setText(price);
                    contentHolder.tvTotal.setText("x" + mData.getTotalNum());
                }else{
                    VisibleUtil.gone(contentHolder.vSingle);
                    VisibleUtil.visible(contentHolder.tvNumber);
                    contentHolder.tvNumber.setText("x" + mData.getTotalNum());
                }

                // The total line uses the actual cost, not the unit price, prefixed with the yuan
                // sign.
                contentHolder.tv_total_price.setText("¥" + PriceFormatUtil.formatPrice("" + mData.getActualCost(), 2));

                // Gives the shared click listener a way to get the order back from the clicked
                // view.
                contentHolder.rootView.setTag(mData);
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

    /**
     * Looks up the row's views once so binding does no further searches.
     */
    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View rootView;

        private TextView tv_shop_name;      //商户名
        private TextView tvStatus;      //订单状态

        private View vPic;
        private ImageView[] ivPics;     //图片组
        private View vSingle;
        private TextView tvName;        //名称
        private TextView tvPrice;       //单价
        private TextView tvTotal;       //数量

        private TextView tvNumber;      //商品数量

        private TextView tv_summary;    //概要
        private TextView tv_total_price;    //总计

        public ContentViewHolder(View view) {
            super(view);

            rootView = view.findViewById(R.id.id_item);

            tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);

            vPic = view.findViewById(R.id.id_photo);
            // The array length caps how many images a row can show at three, since the bind loop
            // iterates over it.
            ivPics = new ImageView[3];
            ivPics[0] = (ImageView) view.findViewById(R.id.iv_pic1);
            ivPics[1] = (ImageView) view.findViewById(R.id.iv_pic2);
            ivPics[2] = (ImageView) view.findViewById(R.id.iv_pic3);

            vSingle = view.findViewById(R.id.id_single);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvTotal = (TextView) view.findViewById(R.id.tv_total);

            tvNumber = (TextView) view.findViewById(R.id.tv_number);

            tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);
            tv_summary = (TextView) view.findViewById(R.id.tv_summary);

            // 给ItemView注册点击事件
            rootView.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View footView) {
            super(footView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Needs no null check on mList here, because RecyclerView asks for types only when
        // getItemCount is above zero, which requires a non-null list.
        BaseDataInfo info = mList.get(position);
        return info == null ? 0 : info.getDateType();
    }
}
