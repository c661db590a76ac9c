/*
 * Displays bookable service items in a RecyclerView, with a footer row type. setList swaps the
 * list of ServiceItemBean elements and refreshes it. getItemViewType returns each element's
 * getDateType, selecting a reservation row (0) or a footer (1). Binding a row fills logo, name,
 * dot-joined labels, price, a separate unit view and coupon visibility, then tags the root with
 * the item for the shared click listener.
 */
package com.qualelin.client.kinclient.shop.adapter;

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
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import com.qualelin.client.kinclient.shop.data.ReservationInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * ReservationRecyclerAdapter
 */

public class ReservationRecyclerAdapter extends RecyclerView.Adapter{

    /**
     * Declared as ServiceItemBean, but onBindViewHolder casts content elements to ReservationInfo,
     * so rows of type 0 must hold that subclass.
     */
    private List<? extends ServiceItemBean> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private View.OnClickListener mListener;

    public ReservationRecyclerAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<? extends ServiceItemBean> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Type 0 is a reservation row and type 1 the footer; other values throw.
        if (viewType == 0) {
            // With a null parent the layout root's params are lost, which is why match-parent
            // width and wrap height are set explicitly.
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_reservation, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(view);
        }  else if (1 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
            ReservationInfo info = (ReservationInfo) mList.get(position);
            if (info != null){
                String icon = info.getReservationLogo();
                // The logo URL is passed straight through with the placeholder; the image is
                // rounded on the left side.
                GlideUtil.loadRoundLeftImage(mContext, icon, viewHolder.iv_pic, R.drawable.pic_image_placeholder);

                viewHolder.tv_name.setText(info.getName());
                // Labels are joined with a middle dot, for example ["A", "B"] becomes "A·B"; a
                // null or empty label list leaves the summary empty.
                String text = "";
                if  (info.getLabel() != null && !info.getLabel().isEmpty()){
                     for (int i = 0; i < info.getLabel().size(); i++) {
                          if (i != 0) {
                               text += "·";
                          }
                          text += info.getLabel().get(i);
                     }
                }

                viewHolder.tv_summary.setText(text);
                text = PriceFormatUtil.formatPrice(info.getPrice(), 2);
                // The unit has its own view; it is cleared when empty so a recycled row does not
                // keep the previous item's unit.
                if (!TextUtils.isEmpty(info.getUnit())) {
                     viewHolder.tv_unit.setText("/"+info.getUnit());
                }else {
                     viewHolder.tv_unit.setText("");
                }
                viewHolder.tv_price.setText(text);

                // Only whether coupon text exists decides the badge's visibility; its text is left
                // as in the layout.
                if (TextUtils.isEmpty(info.getCoupon())){
                    VisibleUtil.gone(viewHolder.tv_coupon);
                } else {
                    VisibleUtil.visible(viewHolder.tv_coupon);
                }

                // The shared click listener reads this tag to find which ReservationInfo was
                // tapped.
                viewHolder.rootView.setTag(info);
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
        private TextView tv_unit;
        private View rootView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_summary = (TextView) itemView.findViewById(R.id.tv_summary);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_coupon = (TextView) itemView.findViewById(R.id.tv_coupon);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);

            // Uses the listener held at construction time; setting a new one later does not update
            // rows that already exist.
            rootView.setOnClickListener(mListener);

        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
