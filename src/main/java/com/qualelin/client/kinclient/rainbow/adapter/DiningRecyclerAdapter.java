/*
 * Shows a list of merchants in a RecyclerView, where each entry's getDateType() picks a merchant
 * card (0) or a footer (1), and any other value throws. setList stores the list and redraws.
 * getItemViewType reads each entry's type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills merchant cards from MerchantInfo. The inner holders read the adapter's
 * Context and click listener when they are built.
 */
package com.qualelin.client.kinclient.rainbow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.rainbow.data.MerchantInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.DimenUtil;
import com.juize.tools.utils.ScreenUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class DiningRecyclerAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;

    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mListener;

    private Context mContext;

    public DiningRecyclerAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the given list itself rather than a copy and redraws every row; a null list gives zero
     * items.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Holders attach the listener in their constructor, so it must be set before the first holders
     * are created; holders made earlier keep the listener that was current then.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0: content item
        if (0 == viewType) {
            // Inflated with no parent, so the XML root's layout params are not applied and are set
            // by hand here.
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_dining, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ContentViewHolder viewHolder = new ContentViewHolder(view);
            return viewHolder;
        }
        // 1: footer item
        if (1 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            // Full span makes the footer stretch across every column when the list uses a
            // StaggeredGridLayoutManager.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            view.setLayoutParams(layoutParams);
            FootViewHolder viewHolder = new FootViewHolder(view);
            return viewHolder;
        }

        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            // Every type-0 entry must be a MerchantInfo or this cast throws; a null entry also
            // gets type 0 and is simply left unbound.
            MerchantInfo info = (MerchantInfo) mList.get(position);
            if (null != info) {
                viewHolder.showView(info);
            }
        }
    }

    @Override
    public int getItemCount() {
        return null == mList ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        BaseDataInfo info = mList.get(position);
        // Null entries fall back to content type 0, so they get a merchant card that is never
        // filled.
        return info == null ? 0 : info.getDateType();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View rootView;
        private ImageView iv_pic;
        private TextView tv_name;
        private TextView tv_sale;
        private TextView tv_score;

        public ContentViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.id_item);
            this.iv_pic = itemView.findViewById(R.id.iv_pic);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_sale = itemView.findViewById(R.id.tv_sale);
            this.tv_score = itemView.findViewById(R.id.tv_score);

            // The picture's height is set from the screen width. For example, a 1080 px screen at
            // 3x density gives (1080 - 135) / 2 = 472 px.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_pic.getLayoutParams();
            layoutParams.height = getWidth(mContext);

            rootView.setOnClickListener(mListener);
        }

        public void showView(MerchantInfo info) {
            GlideUtil
                    .loadRoundTopImage(mContext, info.getLogoImg(), iv_pic, R.drawable.pic_image_placeholder);
            tv_name.setText(info.getMerchantName());
            tv_sale.setText(String.format("月售:%s", info.getMonthSaleNum()));
            tv_score.setText(info.getScore());
            // Tagging the root with its MerchantInfo lets the shared click listener read which
            // merchant was tapped from the clicked view's tag.
            rootView.setTag(info);
        }

        private int getWidth(Context context) {
            // Screen width minus three 15 dp gaps, then halved.
            int width = (ScreenUtil.getScreenWidth(context) - DimenUtil.dp2px(context, 15 * 3)) / 2;
            return width;
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        private View rootView;

        public FootViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
        }
    }

}
