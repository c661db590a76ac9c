/*
 * Displays recommended products in a RecyclerView, most likely a staggered grid, with a footer row
 * type. setList swaps the list and refreshes it. getItemViewType returns each element's
 * getDateType, choosing a recommend card (0) or a footer (1). Binding a card fills its image,
 * name, label name and price with an optional unit, then tags the root with the item for the
 * shared click listener. Binding a footer makes it span every column.
 */
package com.qualelin.client.kinclient.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.shop.data.RecommendProductInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.DimenUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.ScreenUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * RecommendRecyclerAdapter
 */

public class RecommendRecyclerAdapter extends RecyclerView.Adapter{

    private List<? extends BaseDataInfo> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Captured when each RecommendViewHolder is built, so it has to be set before the first cards
     * are created.
     */
    private View.OnClickListener mListener;

    public RecommendRecyclerAdapter(Context context) {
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

        if (viewType == 0) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_recommend, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecommendViewHolder(view);
        }  else if (1 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            // Staggered-grid params are set here so that onBindViewHolder can cast them and switch
            // on full span.
            view.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(view);
        }else {
            throw new RuntimeException("there is no type that matches the type " +
                    viewType);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof  RecommendViewHolder){
            RecommendViewHolder viewHolder = (RecommendViewHolder)holder;
            RecommendProductInfo info = (RecommendProductInfo)mList.get(position);
            if (info != null){
                // Stays null unless the first image has a non-empty URL; this value is what the
                // loader receives.
                String imageUrl = null;
                if (info.getProductImageUrl() != null && info.getProductImageUrl().size() > 0){   // 产品图片不为null 且产品数量大于0
                    ImageInfo imageInfo = info.getProductImageUrl().get(0);    // 取产品的第一张图片
                    if (imageInfo != null){     // 判断图片不为null
                        if (!TextUtils.isEmpty(imageInfo.getUrl()))  // 判断图片URL不为空
                            imageUrl = imageInfo.getUrl();  // 取图片URL
                    }
                }
                GlideUtil.loadRoundTopImage(mContext, imageUrl, viewHolder.iv_pic, R.drawable.pic_image_placeholder);

                viewHolder.tv_name.setText(info.getProductName());
                // The label name is shown as given, without the dot-joining that the other product
                // adapters do.
                viewHolder.tv_summary.setText(info.getLabelName());

                // A non-empty unit is appended after a slash; if formatPrice returns "9.90" and
                // the unit is "kg", the text is "9.90/kg".
                String price = PriceFormatUtil.formatPrice(info.getPrice(), 2);
                if (!TextUtils.isEmpty(info.getUnit())) {
                    price += "/";
                    price += info.getUnit();
                }
                viewHolder.tv_price.setText(price);

                // Lets the shared click listener recover the tapped RecommendProductInfo through
                // getTag.
                viewHolder.rootView.setTag(info);
            }
        }  else if (holder instanceof  FootViewHolder){
            // Depends on the params set in onCreateViewHolder still being
            // StaggeredGridLayoutManager params.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)((FootViewHolder) holder).rootView.getLayoutParams();
            layoutParams.setFullSpan(true);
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

    class RecommendViewHolder extends BaseRecyclerViewHolder {

        private ImageView iv_pic;
        private TextView tv_name;
        private TextView tv_summary;
        private TextView tv_price;
        private View rootView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_summary = (TextView) itemView.findViewById(R.id.tv_summary);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)iv_pic.getLayoutParams();
            // The image is given a fixed pixel height computed once per holder, so card heights
            // depend only on text, not on image size.
            layoutParams.height = getWidth(mContext);
            rootView.setOnClickListener(mListener);
        }

        private int getWidth(Context context){
            int totalWidth = ScreenUtil.getScreenWidth(context);
            // Half of the screen width minus 40dp. For example, a 1080px screen at density 3 gives
            // (1080 - 120) / 2 = 480px.
            return (totalWidth- DimenUtil.dp2px(context,40))/2;

        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        /**
         * The whole inflated item view, kept so onBindViewHolder can reach its layout params.
         */
        private View rootView;
        public FootViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }
    }
}
