/*
 * Binds a list of post entries into a RecyclerView and builds either a post card or a footer row
 * from each entry's own getDateType value. setList swaps in the list and refreshes.
 * getItemViewType and onCreateViewHolder turn that type into a holder, and onBindViewHolder fills
 * each post card with an avatar, name, time, text, a six-slot picture grid and a strip of up to
 * three reader avatars. The click listener is read when each post holder is built, so
 * setPostsClickListener has to be called before rows are created. The bound entry is stored as the
 * card's tag so that listener can read it.
 */
package com.qualelin.client.kinclient.circle.adapter;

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
import com.qualelin.client.kinclient.circle.data.PostsInfo;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.image.ViewLargerImageHelper;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.circleimageview.CircularImageView;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * @描述：内容适配器
 */

public class MyPostsRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Built once from the constructor's context and reused for every inflate.
     */
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Read by getItemCount, getItemViewType and onBindViewHolder, and null until setList is
     * called. Type-47 entries must be PostsInfo objects, because binding casts them to that type.
     */
    private List<? extends ServiceItemBean> mList;
    /**
     * May be null; every post card's root view gets this same listener instance.
     */
    private View.OnClickListener mPostsListener;

    public MyPostsRecyclerAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list reference and redraws every row, so later edits to that list only
     * appear after another notify call.
     */
    public void setList(List<? extends ServiceItemBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setPostsClickListener(View.OnClickListener listener) {
        this.mPostsListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder contentViewHolder;
        // 47: 说说条目, 43: 底部
        if (47 == viewType) {
            // Inflating without a parent drops the layout params of the XML root, so full-width,
            // wrap-height params are set right after; otherwise the row is left with
            // RecyclerView's default params.
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_my_posts, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            contentViewHolder = new PostsViewHolder(view);
        } else if (43 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            contentViewHolder = new FootViewHolder(view);
        } else {
            // An entry whose type is neither 47 nor 43 fails here instead of producing an empty
            // row.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
        return contentViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders need no data, so only post cards are bound.
        if (holder instanceof PostsViewHolder) {
            PostsViewHolder postsViewHolder = (PostsViewHolder) holder;
            // A null entry leaves the recycled card as it was last bound.
            PostsInfo postsInfo = (PostsInfo) mList.get(position);
            if (postsInfo != null) {
                //头像
                String url = null;
                // Only the first logo image is used. An empty list or a null first element leaves
                // url null, and that null is passed to GlideUtil together with the placeholder.
                if (postsInfo.getLogoImageList() != null && postsInfo.getLogoImageList().size() > 0
                        && postsInfo.getLogoImageList().get(0) != null) {
                    url = postsInfo.getLogoImageList().get(0).getUrl();
                }
                GlideUtil.loadImage(mContext, url, postsViewHolder.iv_headpic, R.drawable.pic_image_placeholder);
                postsViewHolder.tv_name.setText(postsInfo.getGroupName());
                postsViewHolder.tv_time.setText(postsInfo.getCreateTime());

                //说说标题
                if (!TextUtils.isEmpty(postsInfo.getTitle())) {
                    // TextUtils.isEmpty treats null and "" the same way, so a missing title falls
                    // back to the description in the else branch.
                    postsViewHolder.tv_desc.setText(postsInfo.getTitle());
                } else {
                    postsViewHolder.tv_desc.setText(postsInfo.getDescription());
                }

                //图片
                if (postsInfo.getPostImageList() != null && postsInfo.getPostImageList().size() > 0) {
                    VisibleUtil.visible(postsViewHolder.v_photo);
                    // A new helper is made on every bind, and every addImageClickListener call for
                    // this post goes to that one instance.
                    ViewLargerImageHelper largerImageHelper = new ViewLargerImageHelper(mContext);
                    String imgurl;
                    // With one to three images, slots 0–2 form a single row. Unused slots in that
                    // row become invisible so they keep their space, and slots 3–5 become gone so
                    // the second row collapses. For example, two images fill slots 0 and 1 and
                    // leave slot 2 invisible.
                    if (postsInfo.getPostImageList().size() < 4) {
                        for (int i = 0; i < 3; i++) {
                            if (i < postsInfo.getPostImageList().size()) {
                                // A null list element gives a null URL instead of throwing.
                                imgurl = postsInfo.getPostImageList().get(i) != null ? postsInfo.getPostImageList().get(i).getUrl() : null;
                                VisibleUtil.visible(postsViewHolder.iv_pics[i]);
                                GlideUtil.loadImage(mContext, imgurl, postsViewHolder.iv_pics[i], R.drawable.pic_image_placeholder);
                                largerImageHelper.addImageClickListener(postsViewHolder.iv_pics[i], imgurl);
                            } else {
                                VisibleUtil.invisible(postsViewHolder.iv_pics[i]);
                            }
                        }
                        VisibleUtil.gone(postsViewHolder.iv_pics[3]);
                        VisibleUtil.gone(postsViewHolder.iv_pics[4]);
                        VisibleUtil.gone(postsViewHolder.iv_pics[5]);
                    } else if (postsInfo.getPostImageList().size() == 4) {
                        //如果是4张图片，中间那个imageview应该是隐藏的
                        int viewIndex = 0;
                        // Exactly four images are laid out two by two with slot 2 skipped. Because
                        // continue also skips viewIndex++, slots 0, 1, 3 and 4 receive images 0,
                        // 1, 2 and 3.
                        for (int i = 0; i < 5; i++) {
                            if (i == 2) {
                                continue;
                            }
                            // This is always true here, since viewIndex only reaches 3 for a
                            // four-image list.
                            if (viewIndex < postsInfo.getPostImageList().size()) {
                                imgurl = postsInfo.getPostImageList().get(viewIndex) != null ? postsInfo.getPostImageList().get(viewIndex).getUrl() : null;
                                VisibleUtil.visible(postsViewHolder.iv_pics[i]);
                                GlideUtil.loadImage(mContext, imgurl, postsViewHolder.iv_pics[i], R.drawable.pic_image_placeholder);
                                largerImageHelper.addImageClickListener(postsViewHolder.iv_pics[i], imgurl);
                            }
                            viewIndex++;
                        }
                        // Invisible rather than gone, so these slots still hold their place in the
                        // grid.
                        VisibleUtil.invisible(postsViewHolder.iv_pics[2]);
                        VisibleUtil.invisible(postsViewHolder.iv_pics[5]);
                    } else {
                        // With five or more images, slots 0–5 take images 0–5 and any unused slot
                        // is made invisible; for example, five images leave slot 5 invisible.
                        for (int i = 0; i < postsViewHolder.iv_pics.length; i++) {
                            if (i < postsInfo.getPostImageList().size()) {
                                imgurl = postsInfo.getPostImageList().get(i) != null ? postsInfo.getPostImageList().get(i).getUrl() : null;
                                VisibleUtil.visible(postsViewHolder.iv_pics[i]);
                                GlideUtil.loadImage(mContext, imgurl, postsViewHolder.iv_pics[i], R.drawable.pic_image_placeholder);
                                largerImageHelper.addImageClickListener(postsViewHolder.iv_pics[i], imgurl);
                            } else {
                                VisibleUtil.invisible(postsViewHolder.iv_pics[i]);
                            }
                        }

                        //超出显示数量的图片也加入大图浏览
                        for (int i = postsViewHolder.iv_pics.length; i < postsInfo.getPostImageList().size(); i++) {
                            // Images past the sixth are registered with the helper on a new View
                            // that is never attached to the layout, so they get no visible slot;
                            // for example, eight images register indices 6 and 7 this way.
                            imgurl = postsInfo.getPostImageList().get(i) != null ? postsInfo.getPostImageList().get(i).getUrl() : null;
                            largerImageHelper.addImageClickListener(new View(mContext), imgurl);
                        }
                    }
                } else {
                    VisibleUtil.gone(postsViewHolder.v_photo);
                }

                //判断已阅读人数是否大于0
                if (postsInfo.getViewNum() <= 0) {
                    // A count of zero or less hides the whole reader strip.
                    VisibleUtil.gone(postsViewHolder.vPic);
                } else {
                    VisibleUtil.visible(postsViewHolder.vPic);
                    // Shows as many of the three avatar slots as the count allows. A viewNum of 2
                    // shows slots 0 and 1 and hides slot 2, while a viewNum of 10 shows all three.
                    for (int i = 0; i < postsViewHolder.ivPics.length; i++) {
                        if (i < postsInfo.getViewNum()) {
                            VisibleUtil.visible(postsViewHolder.ivPics[i]);
                            // A reader's URL is used only when imgList has an entry at that index
                            // with a non-empty URL. Every other case loads an empty string with
                            // the default head picture as placeholder; for example, viewNum 3 with
                            // a two-entry imgList sends slot 2 down the else branch.
                            if (postsInfo.getImgList() != null && i < postsInfo.getImgList().size()) {
                                ImageInfo ivImageInfo = postsInfo.getImgList().get(i);
                                if (ivImageInfo != null && !TextUtils.isEmpty(ivImageInfo.getUrl())) {
                                    GlideUtil.loadImage(mContext, ivImageInfo.getUrl(), postsViewHolder.ivPics[i], R.drawable.pic_headpic_male);
                                } else {
                                    GlideUtil.loadImage(mContext, "", postsViewHolder.ivPics[i], R.drawable.pic_headpic_male);
                                }
                            } else {
                                GlideUtil.loadImage(mContext, "", postsViewHolder.ivPics[i], R.drawable.pic_headpic_male);
                            }
                        } else {
                            VisibleUtil.gone(postsViewHolder.ivPics[i]);
                        }
                    }
                }

                //已阅读
                postsViewHolder.tv_viewnum.setText("已有" + postsInfo.getViewNum() + "人阅读");
                // Lets the shared click listener find the post through the clicked view's tag.
                // Rebinding overwrites the tag, so a recycled card reports the post it now shows.
                postsViewHolder.v_item.setTag(postsInfo);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry's getDateType picks its holder type, so entries must be non-null here. This
        // is only reached when getItemCount is above zero, which means a list has been set.
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * 我的说说item
     */
    class PostsViewHolder extends BaseRecyclerViewHolder {
        private View v_item;
        private CircularImageView iv_headpic;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_desc;
        private View v_photo;
        private ImageView[] iv_pics;
        public View vPic; //已阅读的图片
        public CircularImageView[] ivPics; //已阅读人员的头像
        private TextView tv_viewnum;//已阅读人数

        public PostsViewHolder(View itemView) {
            super(itemView);

            v_item = itemView.findViewById(R.id.id_item);
            iv_headpic = (CircularImageView) itemView.findViewById(R.id.iv_headpic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            v_photo = itemView.findViewById(R.id.id_photo);
            // Six picture slots in grid order, indexed directly by the binding loops.
            iv_pics = new ImageView[6];
            iv_pics[0] = (ImageView) itemView.findViewById(R.id.iv_pic1);
            iv_pics[1] = (ImageView) itemView.findViewById(R.id.iv_pic2);
            iv_pics[2] = (ImageView) itemView.findViewById(R.id.iv_pic3);
            iv_pics[3] = (ImageView) itemView.findViewById(R.id.iv_pic4);
            iv_pics[4] = (ImageView) itemView.findViewById(R.id.iv_pic5);
            iv_pics[5] = (ImageView) itemView.findViewById(R.id.iv_pic6);

            vPic = itemView.findViewById(R.id.id_photo1);
            // Three reader-avatar slots; binding never shows more than these, whatever viewNum is.
            ivPics = new CircularImageView[3];
            ivPics[0] = (CircularImageView) itemView.findViewById(R.id.iv_pic11);
            ivPics[1] = (CircularImageView) itemView.findViewById(R.id.iv_pic21);
            ivPics[2] = (CircularImageView) itemView.findViewById(R.id.iv_pic31);
            tv_viewnum = (TextView) itemView.findViewById(R.id.tv_viewnum);

            // Captures the listener that is current at construction, so a later
            // setPostsClickListener call does not reach this holder.
            v_item.setOnClickListener(mPostsListener);
        }
    }

    /**
     * 列表加载完成时显示
     */
    class FootViewHolder extends BaseRecyclerViewHolder {
        /**
         * The footer row has no views to bind.
         */
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
