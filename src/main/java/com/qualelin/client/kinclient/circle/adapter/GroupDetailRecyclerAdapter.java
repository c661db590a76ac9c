/*
 * Renders a vertical list made of four kinds of rows: a header with a logo, counts, a rank and two
 * action buttons; pinned post rows; post rows with up to six image slots; and a footer. setList
 * supplies the items, and each item's getDateType value (45, 46, 47 or 43) picks both the layout
 * and the holder class, so items of type 45 must be GroupDetailInfo and items of types 46 and 47
 * must be PostsInfo for the casts in onBindViewHolder to hold. The click listeners kept in fields
 * are attached when a holder is built, and they find the row's item through the view's tag.
 * Tapping a post's comment box either calls an external callback or sends a network check, which
 * then either shows the keyboard or shows a muted-user dialog; hideIme reverses the keyboard part.
 */
package com.qualelin.client.kinclient.circle.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.chat.views.GifTextView;
import com.qualelin.client.kinclient.circle.data.GroupDetailInfo;
import com.qualelin.client.kinclient.circle.data.PostsInfo;
import com.qualelin.client.kinclient.circle.download.CheckForbidElement;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.image.ViewLargerImageHelper;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.InputMethodUtils;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.circleimageview.CircularImageView;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder tells the row kinds apart with
 * instanceof checks on the holder and not by view type.
 */
public class GroupDetailRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Built in the constructor, so it is bound to the Looper of the thread that creates the
     * adapter; each bind passes it to the comment box's setSpanText.
     */
    private Handler handler;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * Remembers the comment box whose forbid check is running or whose keyboard is showing, so
     * hideIme knows which view to close; null when there is none.
     */
    private View mCurrentFocusView;

    /**
     * Kept by reference, not copied; each element's getDateType drives getItemViewType, and null
     * elements are not allowed there.
     */
    private List<? extends ServiceItemBean> mList;

    /**
     * Holder constructors read these fields once, so they must be set before the first holders are
     * created; a holder built earlier keeps whatever value (possibly null) the field had at that
     * moment.
     */
    private View.OnClickListener mMemberListener;
    private View.OnClickListener mDigestPostsListener;
    private View.OnClickListener mActivityPostsListener;
    private View.OnClickListener mRankingListener;
    private View.OnClickListener mClockListener;
    private View.OnClickListener mJoinListener;
    private View.OnClickListener mPostsListener;
    private View.OnClickListener mPostsLikeListener;
    private View.OnClickListener mShareListener;
    /**
     * When set, comment box taps go to this callback and the forbid check and keyboard handling
     * are skipped.
     */
    private OnPostsCommentListener mCommentListener;

    public GroupDetailRecyclerAdapter(Context context){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        handler = new Handler();
    }

    /**
     * Passing null is allowed and makes getItemCount return 0; if the caller changes the same list
     * object later, it must call this again or a notify method itself.
     */
    public void setList(List<? extends ServiceItemBean> list){
        mList = list;
        notifyDataSetChanged();
    }

    public void setMemberListener(View.OnClickListener memberListener) {
        mMemberListener = memberListener;
    }

    public void setDigestPostsListener(View.OnClickListener digestPostsListener) {
        mDigestPostsListener = digestPostsListener;
    }

    public void setActivityPostsListener(View.OnClickListener activityPostsListener) {
        mActivityPostsListener = activityPostsListener;
    }

    public void setRankingListener(View.OnClickListener rankingListener) {
        mRankingListener = rankingListener;
    }

    public void setClockListener(View.OnClickListener clockListener) {
        mClockListener = clockListener;
    }

    public void setJoinListener(View.OnClickListener joinListener) {
        mJoinListener = joinListener;
    }

    public void setPostsClickListener(View.OnClickListener postsListener){
        mPostsListener = postsListener;
    }

    public void setPostsLikeListener(View.OnClickListener likeListener){
        mPostsLikeListener = likeListener;
    }

    public void setShareListener(View.OnClickListener shareListener){
        mShareListener = shareListener;
    }

    public void setOnPostsCommentListener(OnPostsCommentListener commentListener){
        mCommentListener = commentListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;

        // Chooses the layout and holder from the value returned by getItemViewType, that is, the
        // item's getDateType.
        if(45 == viewType){
            // Inflated without a parent, so width-matching layout params are set by hand to make
            // the row fill the list's width.
            view = mLayoutInflater.inflate(R.layout.layout_recycler_item_group_detail,null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder = new DetailViewHolder(view);
        } else if(46 == viewType){
            view = mLayoutInflater.inflate(R.layout.layout_recycler_item_top_posts,null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder = new TopPostsViewHolder(view);
        } else if(47 == viewType){
            view = mLayoutInflater.inflate(R.layout.layout_recycler_item_posts,null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder = new PostsViewHolder(view);
        } else if(43 == viewType){
            view = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot,null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder = new FootViewHolder(view);
        } else {
            // Any other getDateType value fails here when the row is first created, not later when
            // it is bound.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof DetailViewHolder){
            DetailViewHolder detailViewHolder = (DetailViewHolder) holder;

            // Relies on the type-45 item really being a GroupDetailInfo; any other class throws
            // ClassCastException here.
            GroupDetailInfo detailInfo = (GroupDetailInfo) mList.get(position);
            if(detailInfo != null){
                String url = null;
                // Only the first logo entry is used; the URL stays null when the logo list is null
                // or empty, or when its first entry is null.
                if(detailInfo.getLogo() != null && detailInfo.getLogo().size() > 0){
                    ImageInfo imageInfo = detailInfo.getLogo().get(0);
                    if(imageInfo != null){
                        url = imageInfo.getUrl();
                    }
                }
                GlideUtil.loadImage(mContext, url, detailViewHolder.iv_logo, R.drawable.pic_image_placeholder);
                detailViewHolder.tv_member_num.setText("成员"+detailInfo.getMemberCount());
                detailViewHolder.tv_clock_rate.setText("打卡率"+detailInfo.getSignCount());
                detailViewHolder.tv_ranking.setText("NO."+detailInfo.getRank());

                // Only the exact string "0" picks the first label; null or any other value picks
                // the second. The join button below follows the same rule using getStatus.
                if("0".equals(detailInfo.getSignStatus())){
                    detailViewHolder.btn_clock_in.setText("打卡");
                } else {
                    detailViewHolder.btn_clock_in.setText("已打卡");
                }

                if("0".equals(detailInfo.getStatus())){
                    detailViewHolder.btn_join.setText("加入");
                } else {
                    detailViewHolder.btn_join.setText("取消关注");
                }

                // Every clickable view in the header carries the same GroupDetailInfo, so each
                // shared listener can get it back with getTag.
                detailViewHolder.v_item.setTag(detailInfo);
                detailViewHolder.tv_ranking_list.setTag(detailInfo);
                detailViewHolder.v_digest_posts.setTag(detailInfo);
                detailViewHolder.v_activity_posts.setTag(detailInfo);
                detailViewHolder.btn_clock_in.setTag(detailInfo);
                detailViewHolder.btn_join.setTag(detailInfo);
            }
        }else if(holder instanceof TopPostsViewHolder){
            final TopPostsViewHolder topPostsViewHolder = (TopPostsViewHolder) holder;
            PostsInfo postsInfo = (PostsInfo) mList.get(position);

            if(postsInfo != null){
                topPostsViewHolder.tv_type.setText("[置顶]");
                topPostsViewHolder.tv_time.setText(postsInfo.getCreateTime());
                // Falls back to the description when the title is null or empty.
                if(!TextUtils.isEmpty(postsInfo.getTitle())){
                    topPostsViewHolder.tv_title.setText(postsInfo.getTitle());
                }else {
                    topPostsViewHolder.tv_title.setText(postsInfo.getDescription());
                }
                topPostsViewHolder.vRoot.setTag(postsInfo);

                // Reset to gone first because a recycled holder may still show the spacer from the
                // position it was bound to before.
                VisibleUtil.gone(topPostsViewHolder.vSpace);
                // Pinned rows form one rounded block. For item types [45, 46, 46, 46, 47], begin
                // is 1 and end is 3: position 1 gets the spacer and the top-rounded background,
                // position 2 the plain one, and position 3 the bottom-rounded one. A single pinned
                // row at position 1 has begin equal to end and gets the fully rounded background.
                if(position == getTopBeginIndex()){
                    VisibleUtil.visible(topPostsViewHolder.vSpace);
                    if(position == getTopEndIndex()){
                        topPostsViewHolder.vRoot.setBackgroundResource(R.drawable.selector_round_bg_white);
                    }else {
                        topPostsViewHolder.vRoot.setBackgroundResource(R.drawable.selector_round_bg_white_top);
                    }
                }else if(position == getTopEndIndex()){
                    topPostsViewHolder.vRoot.setBackgroundResource(R.drawable.selector_round_bg_white_bottom);
                }else {
                    topPostsViewHolder.vRoot.setBackgroundResource(R.drawable.selector_bg_normal_item_white);
                }
            }

        }else if(holder instanceof PostsViewHolder){
            PostsViewHolder postsViewHolder = (PostsViewHolder) holder;
            final PostsInfo postsInfo = (PostsInfo) mList.get(position);

            if(postsInfo != null){
                //head pic
                String headPicUrl = null;
                // Uses the first profile photo only, and passes a null URL when there is none.
                if(postsInfo.getProfilePhotoList() != null && postsInfo.getProfilePhotoList().size() > 0){
                    ImageInfo imageInfo = postsInfo.getProfilePhotoList().get(0);
                    if(imageInfo != null){
                        headPicUrl = imageInfo.getUrl();
                    }
                }
                GlideUtil.loadImage(mContext, headPicUrl , postsViewHolder.iv_headpic, R.drawable.pic_headpic_male);
                //nickname
                postsViewHolder.tv_nickname.setText(postsInfo.getNickName());
                //time
                postsViewHolder.tv_time.setText(postsInfo.getCreateTime());


                if(!TextUtils.isEmpty(postsInfo.getTitle())){
                    postsViewHolder.tv_desc.setText(postsInfo.getTitle());
                }else {
                    postsViewHolder.tv_desc.setText(postsInfo.getDescription());
                }
                //image
                if(postsInfo.getPostImageList() != null && postsInfo.getPostImageList().size() > 0){
                    VisibleUtil.visible(postsViewHolder.v_photo);

                    // A new helper per bind; every URL handed to it through addImageClickListener
                    // below belongs to this post.
                    ViewLargerImageHelper viewLargerImageHelper = new ViewLargerImageHelper(mContext);

                    // One to three images: they fill slots 0 to 2 in order, unused slots among
                    // those become invisible so they keep their space, and slots 3 to 5 are gone
                    // so only one row of slots is laid out.
                    if(postsInfo.getPostImageList().size() < 4){
                        //0,1,2
                        for (int i = 0; i < 3; i++) {
                            String url = null;
                            if(i < postsInfo.getPostImageList().size()){
                                ImageInfo imageInfo = postsInfo.getPostImageList().get(i);
                                if(imageInfo != null){
                                    url = imageInfo.getUrl();
                                }
                                VisibleUtil.visible(postsViewHolder.iv_pics[i]);
                                GlideUtil.loadImage(mContext, url, postsViewHolder.iv_pics[i], R.drawable.pic_image_placeholder);
                                viewLargerImageHelper.addImageClickListener(postsViewHolder.iv_pics[i], url);
                            }else {
                                VisibleUtil.invisible(postsViewHolder.iv_pics[i]);
                            }
                        }
                        VisibleUtil.gone(postsViewHolder.iv_pics[3]);
                        VisibleUtil.gone(postsViewHolder.iv_pics[4]);
                        VisibleUtil.gone(postsViewHolder.iv_pics[5]);

                    }else if(postsInfo.getPostImageList().size() == 4){
                        // Exactly four images skip slot 2. The loop visits i = 0, 1, 3, 4, while
                        // index goes 0, 1, 2, 3, so images 0 to 3 land in slots 0, 1, 3 and 4, two
                        // per row.
                        int index = 0;
                        for (int i = 0; i < 5; i++) {
                            String url = null;
                            if(i != 2){
                                if(index < postsInfo.getPostImageList().size()){
                                    ImageInfo imageInfo = postsInfo.getPostImageList().get(index);
                                    if(imageInfo != null){
                                        url = imageInfo.getUrl();
                                    }
                                    VisibleUtil.visible(postsViewHolder.iv_pics[i]);
                                    GlideUtil.loadImage(mContext, url, postsViewHolder.iv_pics[i], R.drawable.pic_image_placeholder);
                                    viewLargerImageHelper.addImageClickListener(postsViewHolder.iv_pics[i], url);
                                }
                                index++;
                            }
                        }
                        // Slots 2 and 5 are made invisible, not gone, so the two rows keep their
                        // width and the two images in each row line up.
                        VisibleUtil.invisible(postsViewHolder.iv_pics[2]);
                        VisibleUtil.invisible(postsViewHolder.iv_pics[5]);


                    }else{
                        // Five or more images: the first six go to slots 0 to 5 in order. With
                        // exactly five, slot 5 becomes invisible.
                        for (int i = 0; i < postsViewHolder.iv_pics.length; i++) {
                            String url = null;
                            if(i < postsInfo.getPostImageList().size()){
                                ImageInfo imageInfo = postsInfo.getPostImageList().get(i);
                                if(imageInfo != null){
                                    url = imageInfo.getUrl();
                                }
                                VisibleUtil.visible(postsViewHolder.iv_pics[i]);
                                GlideUtil.loadImage(mContext, url, postsViewHolder.iv_pics[i], R.drawable.pic_image_placeholder);
                                viewLargerImageHelper.addImageClickListener(postsViewHolder.iv_pics[i], url);
                            }else {
                                VisibleUtil.invisible(postsViewHolder.iv_pics[i]);
                            }
                        }

                        //超过6张
                        int start = postsViewHolder.iv_pics.length;
                        int end = postsInfo.getPostImageList().size();
                        // Images after the sixth have no slot. With nine images the loop runs for
                        // i = 6, 7 and 8.
                        for (int i = start; i < end; i++) {
                            String url = null;
                            ImageInfo imageInfo = postsInfo.getPostImageList().get(i);
                            if(imageInfo != null){
                                url = imageInfo.getUrl();
                            }
                            // Each extra URL is registered on a new View that is never added to
                            // the layout, so the helper is still given the URL while nothing extra
                            // appears on screen.
                            View tempView = new View(mContext);
                            viewLargerImageHelper.addImageClickListener(tempView, url);
                        }
                    }
                }else {
                    // No image list, or an empty one: the whole photo container is removed from
                    // the layout, so none of the slot rules above apply.
                    VisibleUtil.gone(postsViewHolder.v_photo);
                }
                //点赞
                if ("1".equals(postsInfo.getIsUp())) {//1:已点赞
                    postsViewHolder.iv_like.setImageResource(R.drawable.pic_like_select);
                } else {
                    postsViewHolder.iv_like.setImageResource(R.drawable.pic_like_default);
                }
                // The counts are joined to their labels with string concatenation, so whatever the
                // getters return is shown as is.
                postsViewHolder.tv_like_num.setText(postsInfo.getUpNum() + "赞");
                postsViewHolder.tv_comment_num.setText(postsInfo.getCommentNum() + "评论");

                // The row, like button and share button carry the PostsInfo, which the shared
                // listeners read back with getTag.
                postsViewHolder.v_item.setTag(postsInfo);
                postsViewHolder.iv_like.setTag(postsInfo); //点赞
                postsViewHolder.iv_share.setTag(postsInfo); //分享

                // The post's stored comment draft; null becomes an empty string before it is
                // passed to the span renderer.
                String input = postsInfo.getInput();
                if(input == null){
                    input = "";
                }
                // Redrawn on every bind, because a recycled holder would otherwise keep the
                // previous post's text.
                postsViewHolder.et_comment.setSpanText(handler, input, false);
                postsViewHolder.et_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is created again on every bind, so it captures this
                        // position's postsInfo and not the one from an earlier use of the holder.
                        if(mCommentListener != null){
                            mCommentListener.onPostsComment(postsInfo, postsInfo.getInput());
                        } else {
                            // Recorded before the network check so hideIme can close this view's
                            // keyboard even while the check is still running.
                            mCurrentFocusView = v;
                            checkForbid(v);
                        }
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setList(null) clears the list without errors.
        if(mList == null){
            return 0;
        }
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Uses mList directly: RecyclerView calls this only for positions below getItemCount, so
        // the list is non-null here, but a null element would throw.
        return mList.get(position).getDateType();
    }


    /**
     * Linear scan that returns the position of the first type-46 item, or -1 when the list is
     * null, empty or has none. Null elements are skipped. It runs on every bind of a pinned row.
     */
    private int getTopBeginIndex(){
        if(mList != null && mList.size() > 0){
            int size = mList.size();
            for (int i = 0; i < size; i++) {
                ServiceItemBean serviceItemBean = mList.get(i);
                if(serviceItemBean != null){
                    int type = serviceItemBean.getDateType();
                    if(type == 46) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Scans the whole list and keeps overwriting the index, so it returns the last type-46
     * position, or -1 under the same conditions as getTopBeginIndex.
     */
    private int getTopEndIndex(){
        if(mList != null && mList.size() > 0){
            int size = mList.size();
            int _index = -1;
            for (int i = 0; i < size; i++) {
                ServiceItemBean serviceItemBean = mList.get(i);
                if(serviceItemBean != null){
                    int type = serviceItemBean.getDateType();
                    if(type == 46) {
                        _index = i;
                    }
                }
            }
            return _index;
        }
        return -1;
    }



    /**
     * Holds the header row's views. It has no binding state of its own; the data arrives through
     * the view tags set in onBindViewHolder.
     */
    class DetailViewHolder extends BaseRecyclerViewHolder {
        private View v_item;
        private ImageView iv_logo;
        private TextView tv_member_num;
        private TextView tv_clock_rate;
        private TextView tv_ranking;
        private TextView tv_ranking_list;
        private View v_digest_posts;
        private View v_activity_posts;
        private Button btn_clock_in;
        private Button btn_join;

        public DetailViewHolder(View itemView) {
            super(itemView);

            v_item = itemView.findViewById(R.id.id_item);
            iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            tv_member_num = (TextView) itemView.findViewById(R.id.tv_member_num);
            tv_clock_rate = (TextView) itemView.findViewById(R.id.tv_clock_rate);
            tv_ranking = (TextView) itemView.findViewById(R.id.tv_ranking);
            tv_ranking_list = (TextView) itemView.findViewById(R.id.tv_ranking_list);
            v_digest_posts = itemView.findViewById(R.id.id_digest_posts);
            v_activity_posts = itemView.findViewById(R.id.id_activity_posts);
            btn_clock_in = (Button) itemView.findViewById(R.id.btn_clock_in);
            btn_join = (Button) itemView.findViewById(R.id.btn_join);

            // The listeners are copied from the adapter's fields at construction time, which is
            // why those fields must be set before the list is shown.
            v_item.setOnClickListener(mMemberListener);
            tv_ranking_list.setOnClickListener(mRankingListener);
            v_digest_posts.setOnClickListener(mDigestPostsListener);
            v_activity_posts.setOnClickListener(mActivityPostsListener);
            btn_clock_in.setOnClickListener(mClockListener);
            btn_join.setOnClickListener(mJoinListener);
        }
    }

    /**
     * Holds a pinned post row; both the spacer and the root's background are set on every bind.
     */
    class TopPostsViewHolder extends BaseRecyclerViewHolder {
        private View vRoot;
        private TextView tv_type;
        private TextView tv_time;
        private TextView tv_title;

        private View vSpace;

        public TopPostsViewHolder(View itemView) {
            super(itemView);

            vRoot = itemView.findViewById(R.id.id_root);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);

            vSpace = itemView.findViewById(R.id.id_space);

            // Shares mPostsListener with the regular post rows, so that listener must handle
            // PostsInfo tags coming from both row kinds.
            vRoot.setOnClickListener(mPostsListener);
        }
    }

    /**
     * Holds a regular post row, including the fixed set of image slots that the bind code fills
     * according to how many images the post has.
     */
    class PostsViewHolder extends BaseRecyclerViewHolder {
        private View v_item;
        private CircularImageView iv_headpic;
        private TextView tv_nickname;
        private TextView tv_time;
        private TextView tv_desc;
        private View v_photo;
        private ImageView[] iv_pics;
        private ImageView iv_like;
        private ImageView iv_comment;
        private ImageView iv_share;
        private TextView tv_like_num;
        private TextView tv_comment_num;
        private GifTextView et_comment;

        public PostsViewHolder(View itemView) {
            super(itemView);

            v_item = itemView.findViewById(R.id.id_item);
            iv_headpic = (CircularImageView) itemView.findViewById(R.id.iv_headpic);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            v_photo = itemView.findViewById(R.id.id_photo);

            // Exactly six slots, in layout order; the bind code hard-codes indexes 2 to 5 and
            // treats iv_pics.length as the number of visible thumbnails.
            iv_pics = new ImageView[6];
            iv_pics[0] = (ImageView) itemView.findViewById(R.id.iv_pic1);
            iv_pics[1] = (ImageView) itemView.findViewById(R.id.iv_pic2);
            iv_pics[2] = (ImageView) itemView.findViewById(R.id.iv_pic3);
            iv_pics[3] = (ImageView) itemView.findViewById(R.id.iv_pic4);
            iv_pics[4] = (ImageView) itemView.findViewById(R.id.iv_pic5);
            iv_pics[5] = (ImageView) itemView.findViewById(R.id.iv_pic6);

            iv_like = (ImageView) itemView.findViewById(R.id.iv_like);
            iv_comment = (ImageView) itemView.findViewById(R.id.iv_comment);
            iv_share = (ImageView) itemView.findViewById(R.id.iv_share);
            tv_like_num = (TextView) itemView.findViewById(R.id.tv_like_num);
            tv_comment_num = (TextView) itemView.findViewById(R.id.tv_comment_num);
            et_comment = (GifTextView) itemView.findViewById(R.id.et_comment);



            // iv_comment gets no listener here; comment taps are handled on et_comment, and that
            // listener is set in onBindViewHolder.
            v_item.setOnClickListener(mPostsListener);
            iv_like.setOnClickListener(mPostsLikeListener);
            iv_share.setOnClickListener(mShareListener);
        }
    }

    /**
     * Footer row: onBindViewHolder has no branch for this holder, so it shows the inflated layout
     * unchanged.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Lets the host take over comment entry; it receives the post and its stored draft text, which
     * may be null.
     */
    public interface OnPostsCommentListener{
        void onPostsComment(PostsInfo postsInfo, String input);
    }





    /**
     * Queues an asynchronous request through the shared Volley queue; the result arrives later in
     * checkedForbid, and a failure only shows a toast, leaving mCurrentFocusView set.
     */
    private void checkForbid(final View view){
        final CheckForbidElement mCheckForbidElement = new CheckForbidElement();
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mCheckForbidElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The element object both builds the request and parses its reply, so the same
                // instance is captured for the response callback.
                String data = mCheckForbidElement.parseResponse(response);
                checkedForbid(data, view);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showToast(mContext, VolleyErrorHelper.getMessage(error, mContext));
            }
        }));
    }

    /**
     * Acts on the parsed forbid-check result: it either opens the keyboard for the tapped view or
     * tells the user they cannot post and offers an appeal.
     */
    private void checkedForbid(String data, final View fView){
        // Only the exact string "1" allows input; null, an empty string or any other value leads
        // to the muted dialog.
        if("1".equals(data)){
            fView.requestFocus();
            InputMethodUtils.show(mContext, fView);
        }else {
            // Cleared so a later hideIme does nothing for a view that never got the keyboard.
            mCurrentFocusView = null;
            BaseConfirmDialog confirmDialog = new BaseConfirmDialog(mContext);
            confirmDialog.setConfirmTitle("提示");
            confirmDialog.setConfirmInfo("由于您之前提交的内容被多个用户举报，现在您已被系统禁言。如需申诉，请联系管理员。");
            confirmDialog.setConfirmButton("取消", "联系管理员");
            confirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
                @Override
                public void onBaseConfirmClick(boolean confirm) {
                    // Only the confirm button opens the appeal screen; cancelling just closes the
                    // dialog.
                    if(confirm){
                        JumpUtil.jumpMuteAppeal(mContext, "");
                    }
                }
            });
            confirmDialog.show();
        }
    }

    /**
     * Closes the keyboard opened for a comment box and drops the reference, so calling it again,
     * or with no pending view, does nothing.
     */
    public void hideIme(){
        if(mCurrentFocusView != null){
            InputMethodUtils.hide(mContext, mCurrentFocusView);
            // Focus is cleared after hiding, so the box does not keep focus and bring the keyboard
            // back.
            mCurrentFocusView.clearFocus();
            mCurrentFocusView = null;
        }
    }


}
