/*
 * Feeds a RecyclerView with a list of BaseDataInfo items. Items of view type 0 become
 * FineGoodsInfo cards, and type 1 becomes a footer row with nothing bound to it. The caller passes
 * the list through setList, which redraws every row; each item's getDateType picks the row layout
 * before onCreateViewHolder inflates it. A card shows a signer avatar and name, a title, a
 * subheading, a main image, up to three viewer avatars and a read count. All card roots share one
 * click listener, and each root carries its FineGoodsInfo as a tag so the listener can tell which
 * item was clicked.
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
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.shop.data.FineGoodsInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.circleimageview.CircularImageView;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * Raw RecyclerView.Adapter, so holders arrive as RecyclerView.ViewHolder and onBindViewHolder
 * narrows them with instanceof.
 */
@SuppressWarnings("unchecked")
public class FineGoodsRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Stays null until setList is called; until then getItemCount reports 0, so no other method
     * reads it.
     */
    private List<? extends BaseDataInfo> mList;
    private LayoutInflater mLayoutInflater;
    /**
     * Read only when a card holder is built, so setItemClickListener must run before the list is
     * set. Holders built earlier keep the old listener, or none.
     */
    private View.OnClickListener mListener;


    public FineGoodsRecyclerAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list reference and redraws every row. Later changes to that list show
     * only after another notify call.
     */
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
            // Inflated without a parent, so the layout's own root parameters are not applied. The
            // explicit MATCH_PARENT width and WRAP_CONTENT height replace them.
            View mView = mLayoutInflater.inflate(R.layout.layout_recycler_item_fine_goods, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mView.setLayoutParams(lp);

            return new RecommendViewHolder(mView);
        } else if (1 == viewType) {
            View mView = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mView.setLayoutParams(lp);

            return new FootViewHolder(mView);
        }

        // Any getDateType value other than 0 or 1 ends here, so a new item kind needs its own
        // branch first.
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders fall through with nothing to bind.
        if (holder instanceof RecommendViewHolder) {
            RecommendViewHolder mHolder = (RecommendViewHolder) holder;
            // The cast assumes every type-0 item in the list is a FineGoodsInfo.
            FineGoodsInfo data = (FineGoodsInfo) mList.get(position);
            if (data != null) {
                GlideUtil.loadImage(mContext, data.getSingerLogo(), mHolder.iv_signer_headpic, R.drawable.pic_headpic_male);
                mHolder.tv_signer.setText(data.getSigner());
                mHolder.tv_name.setText(data.getTitle());
                mHolder.tv_summary.setText(data.getSubHeading());

                GlideUtil.loadImage(mContext, data.getRecommendImages(), mHolder.iv_pic, R.drawable.pic_image_placeholder);
                //用户头像瀑布
                if (data.getViewNum() <= 0) {
                    VisibleUtil.gone(mHolder.vPic);
                } else {
                    VisibleUtil.visible(mHolder.vPic);

                    // Slot i is shown only while i is below the count. For example, a count of 2
                    // shows slots 0 and 1 and hides slot 2, and a count of 10 shows all three.
                    for (int i = 0; i < mHolder.ivPics.length; i++) {
                        if (i < data.getViewNum()) {
                            VisibleUtil.visible(mHolder.ivPics[i]);

                            // A visible slot takes the i-th profile photo when the list has one
                            // with a non-empty URL. In every other case loadImage is still called,
                            // with an empty URL and the male avatar placeholder, so each shown
                            // slot gets a load call.
                            if (null != data.getProfilePhoto() && i < data.getProfilePhoto().size()) {
                                ImageInfo imageInfo = data.getProfilePhoto().get(i);
                                if (null != imageInfo && !TextUtils.isEmpty(imageInfo.getUrl())) {
                                    GlideUtil.loadImage(mContext, imageInfo.getUrl(), mHolder.ivPics[i], R.drawable.pic_headpic_male);
                                } else {
                                    GlideUtil.loadImage(mContext, "", mHolder.ivPics[i], R.drawable.pic_headpic_male);
                                }
                            } else {
                                GlideUtil.loadImage(mContext, "", mHolder.ivPics[i], R.drawable.pic_headpic_male);
                            }
                        } else {
                            VisibleUtil.gone(mHolder.ivPics[i]);
                        }
                    }
                }
                // Uses the raw count, so 0 or a negative number is still printed even though the
                // strip is hidden.
                mHolder.tv_viewnum.setText("已有" + data.getViewNum() + "人阅读");

                // This tag is what the shared click listener reads to find the clicked item.
                mHolder.rootView.setTag(data);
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
        // Only called for positions within getItemCount, so the list is non-null here. The item's
        // getDateType value is what onCreateViewHolder switches on.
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

        private CircularImageView iv_signer_headpic;

        private TextView tv_signer;

        private TextView tv_name;

        private TextView tv_summary;

        public View vPic;
        private TextView tv_viewnum;

        public CircularImageView[] ivPics;


        public RecommendViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);

            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);

            iv_signer_headpic = (CircularImageView) itemView.findViewById(R.id.iv_signer_headpic);

            tv_signer = (TextView) itemView.findViewById(R.id.tv_signer);

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);

            tv_summary = (TextView) itemView.findViewById(R.id.tv_summary);

            vPic = itemView.findViewById(R.id.id_photo);

            // Fixed at three slots, which caps how many viewer avatars a card can show, filled in
            // order from iv_pic1 to iv_pic3.
            ivPics = new CircularImageView[3];

            ivPics[0] = (CircularImageView) itemView.findViewById(R.id.iv_pic1);
            ivPics[1]= (CircularImageView) itemView.findViewById(R.id.iv_pic2);
            ivPics[2] = (CircularImageView) itemView.findViewById(R.id.iv_pic3);

            tv_viewnum = (TextView) itemView.findViewById(R.id.tv_viewnum);

            // Takes whatever listener is set at this moment (see mListener).
            rootView.setOnClickListener(mListener);
        }
    }


}
