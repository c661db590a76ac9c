/*
 * Feeds a RecyclerView with merchant rows. Items of view type 0 become MerchantInfo cards showing
 * a logo, name, monthly sales and score, and type 1 becomes a footer with nothing bound. setList
 * takes the caller's list and redraws everything, and each item's getDateType picks the row
 * layout. The click listener must be set before the list, because each card root takes it once
 * when its holder is built; the root is tagged with its MerchantInfo on every bind.
 */
package com.qualelin.client.kinclient.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.rainbow.data.MerchantInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 商家列表adapter
 */
public class MerchantRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<? extends BaseDataInfo> mList;
    private LayoutInflater mLayoutInflater;
    private View.OnClickListener mListener;


    public MerchantRecyclerAdapter(Context context) {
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
            // Inflated without a parent, so the explicit full-width, wrap-content params take the
            // place of the layout's root parameters.
            View mView = mLayoutInflater.inflate(R.layout.layout_recycler_item_merchant, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mView.setLayoutParams(lp);

            return new ContentViewHolder(mView);
        } else if (1 == viewType) {
            View mView = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mView.setLayoutParams(lp);

            return new FootViewHolder(mView);
        }

        // Any getDateType value other than 0 or 1 throws here.
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder mHolder = (ContentViewHolder) holder;
            // The cast assumes every type-0 item is a MerchantInfo; null items are not bound.
            MerchantInfo data = (MerchantInfo) mList.get(position);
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
        return mList.get(position).getDateType();
    }

    //尾部
    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View rootView;

        private ImageView iv_pic;

        private TextView tv_name;


        private TextView tv_sale;
        private TextView tv_score;


        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);

            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);

            tv_sale = (TextView) itemView.findViewById(R.id.tv_sale);

            tv_score = (TextView) itemView.findViewById(R.id.tv_score);


            // Takes the listener present at construction, so a listener set later reaches only
            // holders created afterwards.
            rootView.setOnClickListener(mListener);

        }


        public void showView(MerchantInfo data) {

            // The logo URL goes to loadRoundLeftImage, together with the placeholder drawable.
            GlideUtil.loadRoundLeftImage(mContext, data.getLogoImg(), iv_pic, R.drawable.pic_image_placeholder);
            tv_name.setText(data.getMerchantName());


            // The sales value is inserted through %s, so a null value prints as the text "null".
            tv_sale.setText(String.format("月售:%s", data.getMonthSaleNum()));
            tv_score.setText(data.getScore());
            // Set again on every bind so a recycled row's tag always points at the item it
            // currently shows.
            rootView.setTag(data);

        }
    }



}
