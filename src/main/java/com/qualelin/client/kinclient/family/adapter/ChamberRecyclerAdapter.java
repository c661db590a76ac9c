/*
 * Binds a list of family-hall items into a RecyclerView, building either a post row or a footer
 * row from each item's getDateType value (0 or 1). The host registers click listeners through the
 * setters and then calls setList. Each PostsViewHolder attaches those listeners when it is
 * created, and onBindViewHolder tags the clickable views with the bound ChamberInfo so a shared
 * listener can tell which post was tapped. Topic posts show a coloured tag and up to six
 * thumbnails, arranged according to how many images there are; every other post is shown as a vote
 * without images.
 */
package com.qualelin.client.kinclient.family.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.chat.views.GifTextView;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.family.data.ChamberInfo;
import com.qualelin.client.kinclient.image.ViewLargerImageHelper;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.circleimageview.CircularImageView;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 家族-家族馆
 */
public class ChamberRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<? extends BaseDataInfo> mList;
    /**
     * These listeners are read only inside the PostsViewHolder constructor, so they must be set
     * before the first rows are created; a holder built earlier keeps the value (possibly null)
     * that was current when it was made.
     */
    private View.OnClickListener mPostsListener, mPostsLikeListener, mShareListener, mPostsCommentListener, mHeadpicListener;
    /**
     * Created on the thread that builds the adapter, which therefore needs a Looper; it is handed
     * to the comment view's setSpanText on every bind.
     */
    private Handler handler;

    public ChamberRecyclerAdapter(Context context) {
        super();
        this.mContext = context;
        handler = new Handler();
    }

    /**
     * Keeps the caller's list by reference and redraws every row; changes made to that list later
     * are not shown until a notify call is made.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setPostsClickListener(View.OnClickListener listener) {
        this.mPostsListener = listener;
    }

    public void setPostsLikeListener(View.OnClickListener listener) {
        this.mPostsLikeListener = listener;
    }

    public void setShareListener(View.OnClickListener listener) {
        this.mShareListener = listener;
    }

    public void setPostsCommentListener(View.OnClickListener listener) {
        this.mPostsCommentListener = listener;
    }

    public void setHeadpicListener(View.OnClickListener listener) {
        this.mHeadpicListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // viewType comes from getItemViewType, that is from the item's getDateType: 0 builds a
        // post row, 1 builds a footer, and any other value throws.
        if (viewType == 0) {
            // Inflating with a null parent drops the root layout params from the XML, so full
            // width and wrap-content height are set explicitly here.
            final View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_chamber, null);
            rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder = new PostsViewHolder(rootView);
        } else if (1 == viewType) {
            final View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder = new FootViewHolder(rootView);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind; only post rows are filled in.
        if (holder instanceof PostsViewHolder) {
            PostsViewHolder postsHolder = (PostsViewHolder) holder;
            // The cast assumes that every item reporting type 0 is a ChamberInfo; any other
            // BaseDataInfo subclass with type 0 would throw ClassCastException here.
            ChamberInfo info = (ChamberInfo) mList.get(position);
            if (info != null) {
                // 头像
                GlideUtil.loadImage(mContext, info.getProfilePhoto(), postsHolder.iv_headpic, R.drawable.pic_headpic_male);
                // 昵称
                postsHolder.tv_nickname.setText(info.getUserName());
                // 头衔
                postsHolder.tv_level.setText(info.getGradeTitle());
                // 发帖时间
                postsHolder.tv_time.setText(info.getCreateTime());

                // topicType "1" marks a topic post; any other value, including null, falls through
                // to the vote branch below.
                if ("1".equals(info.getTopicType())) {// 话题
                    postsHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                    postsHolder.tv_status.setText("话题");

                    // The span below covers exactly this "#tag#" prefix. For tag "abc" the text is
                    // "#abc# body", so characters 0–4 are coloured and the space and content keep
                    // the default colour.
                    String topic = "#" + info.getTopicTagName() + "#";
                    // 加入tag
                    if (!TextUtils.isEmpty(info.getTopicTagName())) {
                        SpannableString spannableString = new SpannableString(topic + " " + info.getContent());
                        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), 0, topic.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        postsHolder.tv_desc.setText(spannableString);
                    } else {
                        postsHolder.tv_desc.setText(info.getContent());
                    }
                    // 图片
                    if (info.getPostImageList() != null && info.getPostImageList().size() > 0) {// 有图片，显示图片
                        VisibleUtil.visible(postsHolder.v_photo);
                        // A new helper is made on each bind, and every image URL of this post is
                        // registered with it in list order, whether or not it gets a visible slot.
                        final ViewLargerImageHelper helper = new ViewLargerImageHelper(mContext);
                        String imgUrl;
                        // The layout depends on the image count. With 1–3 images, slots 0–2 are
                        // used in order. With exactly 4, slots 0, 1, 3 and 4 are used. With 5 or
                        // more, the slots fill in order.
                        if (info.getPostImageList().size() < 4) {
                            for (int i = 0, len = 3; i < len; i++) {
                                if (i < info.getPostImageList().size()) {
                                    ImageInfo imageInfo = info.getPostImageList().get(i);
                                    // A null entry still takes its slot, and a null URL is passed
                                    // to the loader along with the placeholder drawable.
                                    if (imageInfo != null) {
                                        imgUrl = imageInfo.getUrl();
                                    } else {
                                        imgUrl = null;
                                    }
                                    VisibleUtil.visible(postsHolder.iv_pics[i]);
                                    GlideUtil.loadImage(mContext, imgUrl, postsHolder.iv_pics[i], R.drawable.pic_image_placeholder);
                                    helper.addImageClickListener(postsHolder.iv_pics[i], imgUrl);
                                } else {
                                    // Unfilled slots among the first three are made invisible, so
                                    // they keep their space, while slots 3–5 are removed with
                                    // gone.
                                    VisibleUtil.invisible(postsHolder.iv_pics[i]);
                                }
                            }
                            VisibleUtil.gone(postsHolder.iv_pics[3]);
                            VisibleUtil.gone(postsHolder.iv_pics[4]);
                            VisibleUtil.gone(postsHolder.iv_pics[5]);
                        } else if (info.getPostImageList().size() == 4) {
                            // count indexes the image list while i walks slots 0–4. Because i == 2
                            // is skipped without incrementing count, images 0, 1, 2 and 3 land in
                            // slots 0, 1, 3 and 4.
                            int count = 0;
                            for (int i = 0, len = 5; i < len; i++) {
                                if (i == 2) {
                                    continue;
                                }
                                if (count < info.getPostImageList().size()) {
                                    ImageInfo imageInfo = info.getPostImageList().get(count);
                                    if (imageInfo != null) {
                                        imgUrl = imageInfo.getUrl();
                                    } else {
                                        imgUrl = null;
                                    }
                                    VisibleUtil.visible(postsHolder.iv_pics[i]);
                                    GlideUtil.loadImage(mContext, imgUrl, postsHolder.iv_pics[i], R.drawable.pic_image_placeholder);
                                    helper.addImageClickListener(postsHolder.iv_pics[i], imgUrl);
                                }
                                count++;
                            }
                            // Slots 2 and 5 are made invisible rather than gone, so the four
                            // images keep their positions.
                            VisibleUtil.invisible(postsHolder.iv_pics[2]);
                            VisibleUtil.invisible(postsHolder.iv_pics[5]);
                        } else {
                            // i is declared outside the loop so that the second loop below resumes
                            // at the first image that had no slot, which is index 6.
                            int i = 0;
                            // 超过4张，最多显示6张
                            for (int len = postsHolder.iv_pics.length; i < len; i++) {
                                if (i < info.getPostImageList().size()) {
                                    ImageInfo imageInfo = info.getPostImageList().get(i);
                                    if (imageInfo != null) {
                                        imgUrl = imageInfo.getUrl();
                                    } else {
                                        imgUrl = null;
                                    }
                                    VisibleUtil.visible(postsHolder.iv_pics[i]);
                                    GlideUtil.loadImage(mContext, imgUrl, postsHolder.iv_pics[i], R.drawable.pic_image_placeholder);
                                    helper.addImageClickListener(postsHolder.iv_pics[i], imgUrl);
                                } else {
                                    VisibleUtil.invisible(postsHolder.iv_pics[i]);
                                }
                            }
                            // 其他的只添加点击事件，无占位
                            for (int len = info.getPostImageList().size(); i < len; i++) {
                                ImageInfo imageInfo = info.getPostImageList().get(i);
                                if (imageInfo != null) {
                                    imgUrl = imageInfo.getUrl();
                                } else {
                                    imgUrl = null;
                                }
                                helper.addImageClickListener(new View(mContext), imgUrl);
                            }
                        }
                    } else {// 无图片，隐藏图片
                        // With a null or empty image list, the whole photo area is hidden.
                        VisibleUtil.gone(postsHolder.v_photo);
                    }
                } else {
                    // 投票
                    if ("1".equals(info.getBallotStatus())) {// 进行中
                        postsHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                        postsHolder.tv_status.setText("投票-进行中");
                    } else {// 已截止
                        postsHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.theme_gray));
                        postsHolder.tv_status.setText("投票-已截止");
                    }
                    // Vote posts show their content as plain text with no tag span.
                    postsHolder.tv_desc.setText(info.getContent());
                    // 隐藏图片
                    VisibleUtil.gone(postsHolder.v_photo);
                }
                // 点赞
                if ("1".equals(info.getIsUp())) {// 已点赞，选中
                    postsHolder.iv_like.setImageResource(R.drawable.pic_like_select);
                } else {
                    postsHolder.iv_like.setImageResource(R.drawable.pic_like_default);
                }
                // 点赞数
                postsHolder.tv_like_num.setText(info.getUpNum() + "赞");
                // 评论数
                postsHolder.tv_comment_num.setText(info.getCommentNum() + "评论");

                // These tags let the listeners attached in PostsViewHolder get the bound post from
                // the clicked view; recycled rows are retagged on every bind.
                postsHolder.v_item.setTag(info);
                postsHolder.iv_like.setTag(info);
                postsHolder.iv_share.setTag(info);

                // A null draft is replaced with an empty string before it reaches setSpanText.
                String input = info.getInput();
                if (input == null) {
                    input = "";
                }

                postsHolder.et_comment.setSpanText(handler, input, false);
                postsHolder.et_comment.setTag(info);
                postsHolder.v_headpic.setTag(info);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's getDateType supplies the view type that onCreateViewHolder switches on. When
        // mList is null the count is 0, so this method is not reached.
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the row's views once and attaches the adapter's listeners as they stand at
     * construction time. iv_pics holds the six thumbnail slots, indexed 0–5 as the image layouts
     * in onBindViewHolder expect.
     */
    class PostsViewHolder extends BaseRecyclerViewHolder {
        private View v_item;
        private View v_headpic;
        private CircularImageView iv_headpic;
        private TextView tv_nickname, tv_level, tv_time, tv_status, tv_desc;
        private View v_photo;
        private ImageView[] iv_pics;
        private ImageView iv_like, iv_share, iv_comment;
        private TextView tv_like_num, tv_comment_num;
        private GifTextView et_comment;

        public PostsViewHolder(View itemView) {
            super(itemView);
            v_item = itemView.findViewById(R.id.id_item);
            v_headpic = itemView.findViewById(R.id.id_headpic);
            iv_headpic = ((CircularImageView) itemView.findViewById(R.id.iv_headpic));
            tv_nickname = ((TextView) itemView.findViewById(R.id.tv_nickname));
            tv_level = ((TextView) itemView.findViewById(R.id.tv_level));
            tv_time = ((TextView) itemView.findViewById(R.id.tv_time));
            tv_status = ((TextView) itemView.findViewById(R.id.tv_status));
            tv_desc = ((TextView) itemView.findViewById(R.id.tv_desc));
            v_photo = itemView.findViewById(R.id.id_photo);
            iv_pics = new ImageView[6];
            iv_pics[0] = ((ImageView) itemView.findViewById(R.id.iv_pic1));
            iv_pics[1] = ((ImageView) itemView.findViewById(R.id.iv_pic2));
            iv_pics[2] = ((ImageView) itemView.findViewById(R.id.iv_pic3));
            iv_pics[3] = ((ImageView) itemView.findViewById(R.id.iv_pic4));
            iv_pics[4] = ((ImageView) itemView.findViewById(R.id.iv_pic5));
            iv_pics[5] = ((ImageView) itemView.findViewById(R.id.iv_pic6));
            iv_like = ((ImageView) itemView.findViewById(R.id.iv_like));
            iv_share = ((ImageView) itemView.findViewById(R.id.iv_share));
            iv_comment = ((ImageView) itemView.findViewById(R.id.iv_comment));
            tv_like_num = ((TextView) itemView.findViewById(R.id.tv_like_num));
            tv_comment_num = ((TextView) itemView.findViewById(R.id.tv_comment_num));
            et_comment = ((GifTextView) itemView.findViewById(R.id.et_comment));
            v_item.setOnClickListener(mPostsListener);
            iv_like.setOnClickListener(mPostsLikeListener);
            iv_share.setOnClickListener(mShareListener);
            et_comment.setOnClickListener(mPostsCommentListener);
            v_headpic.setOnClickListener(mHeadpicListener);
        }

    }

    /**
     * Footer row for view type 1; it has no fields and nothing is bound to it.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
