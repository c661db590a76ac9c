/*
 * Shows the circle recommendation feed as a RecyclerView, where each ServiceItemBean's getDateType
 * value chooses a row layout. Group rows (36, 37, 38) each host a ViewPagerLayout filled by a
 * fresh GroupAdapater built from the bean's nested list. Activity rows (4) cast the bean to
 * ActivitiesInfo and fill in a cover, member avatars, price and sign-up state. Blank rows (16)
 * only add space, and rows of type 41 are inflated but get no data. The click listeners given
 * through the setters are read when holders and sub-adapters are created, and the bound item is
 * stored as a view tag so the shared listener can find the clicked data.
 */
package com.qualelin.client.kinclient.circle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.index.data.ActivitiesInfo;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import com.qualelin.client.kinclient.views.viewpagerlayout.ViewPagerIndicator;
import com.qualelin.client.kinclient.views.viewpagerlayout.ViewPagerLayout;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.DimenUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.circleimageview.CircularImageView;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 描述：圈子 推荐适配器
 */

public class HobbyGroupRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * The stored context is used for Glide loads and for the nested GroupAdapater instances, while
     * layout inflation uses the parent's context instead.
     */
    public HobbyGroupRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list reference and rebinds every row through notifyDataSetChanged. A null
     * list gives zero rows, because getItemCount checks for it.
     */
    public void setList(List<? extends ServiceItemBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    private Context mContext;
    private List<? extends ServiceItemBean> mList;

    // 按钮的点击监听器
    private View.OnClickListener mListener;

    // 长按监听器
    private View.OnLongClickListener mLongClickListener;

    /**
     * 设置item按钮的监听器
     *
     * @param l
     */
    public void setClickListener(View.OnClickListener l) {
        // The same listener serves group pager items, the hot-ranking label, and the activity row
        // root and join button. Set it before the first setList, because ActivitiesViewHolder
        // copies it once in its constructor.
        this.mListener = l;
    }

    /**
     * 设置按钮的长按监听器
     *
     * @param longClickListener
     */
    public void setOnLongClickListener(View.OnLongClickListener longClickListener) {
        // In the shown code only the "my groups" row (type 36) passes this long-click listener on
        // to its pager adapter.
        this.mLongClickListener = longClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (36 == viewType) {// 我加入的趣友群
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_group_mine, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new MyGroupViewHolder(view);
        } else if (37 == viewType) {// 本周热门趣友群
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_group_hot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new HotGroupViewHolder(view);
        } else if (38 == viewType) {// 最新创建趣友群
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_group_newest, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new NewestGroupViewHolder(view);
        } else if (41 == viewType) {// 我参与的趣友活动
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_group_activities, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new NewestActivitiesViewHolder(view);
        } else if (4 == viewType) {// 最新活动
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_home_activities, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ActivitiesViewHolder(view);
        } else if (16 == viewType) {// 空白占位条
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_service_blank, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new BlankViewHolder(view);
        } else {
            // Any getDateType value other than 36, 37, 38, 41, 4 or 16 throws here, which crashes
            // the list as soon as that row is created.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is chosen by the holder's class rather than by viewType, so each class must stay
        // tied to exactly one branch in onCreateViewHolder.
        if (holder instanceof MyGroupViewHolder) {
            final MyGroupViewHolder myholder = (MyGroupViewHolder) holder;
            // A null bean at this position is skipped, and the row keeps whatever pager adapter it
            // last had.
            ServiceItemBean item = mList.get(position);
            if (item != null) {
                myholder.viewpager.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Invisible);
                //自定义指示器颜色
                myholder.viewpager.setIndicatorDefaultColor(R.color.transparent, R.color.transparent);
                //数据适配器
                GroupAdapater adapater = new GroupAdapater(mContext);
                // The pager items share the outer click and long-click listeners, so the listener
                // code must recognise views from both the outer rows and the group pages.
                adapater.setOnItemClickListener(mListener);
                adapater.setOnLongClickListener(mLongClickListener);
                adapater.setList(item.getList());
                // A new GroupAdapater is built on every bind, so the pages are rebuilt each time
                // the row scrolls back into view. Both indicator colours are transparent and the
                // indicator is invisible, so no page dots show.
                adapater.setClip(true);
                myholder.viewpager.setAdapter(adapater);
            }
        } else if (holder instanceof HotGroupViewHolder) {
            final HotGroupViewHolder hotholder = (HotGroupViewHolder) holder;
            ServiceItemBean item = mList.get(position);
            if (item != null) {
                // The whole row bean is tagged on the ranking label, so the shared click listener
                // can read it from the clicked view.
                hotholder.tv_ranking.setTag(item);
                hotholder.tv_ranking.setOnClickListener(mListener);
                hotholder.viewpager.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Invisible);
                //自定义指示器颜色
                hotholder.viewpager.setIndicatorDefaultColor(R.color.transparent, R.color.transparent);
                //数据适配器
                GroupAdapater adapater = new GroupAdapater(mContext);
                // Unlike the type 36 row, no long-click listener is passed to this pager's
                // adapter.
                adapater.setOnItemClickListener(mListener);
                adapater.setList(item.getList());
                adapater.setClip(true);
                hotholder.viewpager.setAdapter(adapater);
            }
        } else if (holder instanceof NewestGroupViewHolder) {
            final NewestGroupViewHolder newestholder = (NewestGroupViewHolder) holder;
            ServiceItemBean item = mList.get(position);
            if (item != null) {
                newestholder.viewpager.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Invisible);
                //自定义指示器颜色
                newestholder.viewpager.setIndicatorDefaultColor(R.color.transparent, R.color.transparent);
                //数据适配器
                GroupAdapater adapater = new GroupAdapater(mContext);
                // Set up the same way as the hot row, with no ranking label and no long-click
                // listener.
                adapater.setOnItemClickListener(mListener);
                adapater.setList(item.getList());
                adapater.setClip(true);
                newestholder.viewpager.setAdapter(adapater);
            }
        } else if (holder instanceof NewestActivitiesViewHolder) {
            final NewestActivitiesViewHolder activitiesholder = (NewestActivitiesViewHolder) holder;
            ServiceItemBean item = mList.get(position);
        } else if (holder instanceof ActivitiesViewHolder) {
            final ActivitiesViewHolder activitiesholder = (ActivitiesViewHolder) holder;
            // Rows of type 4 must hold ActivitiesInfo instances, or this cast throws
            // ClassCastException.
            ActivitiesInfo item = (ActivitiesInfo) mList.get(position);
            if (item != null) {
                // url stays null when the cover list is null or empty or its first entry is null.
                // Glide then falls back to pic_image_placeholder, which is set as both placeholder
                // and error image. The cover is centre-cropped, then rounded by 5dp on its top
                // corners only.
                String url = null;
                if (item.getActivitCcoverList() != null && item.getActivitCcoverList().size() > 0) {
                    ImageInfo img = item.getActivitCcoverList().get(0);
                    if (img != null) {
                        url = img.getUrl();
                    }
                }
                //显示图片
                Glide.with(mContext)
                        .load(url)
                        .placeholder(R.drawable.pic_image_placeholder)
                        .error(R.drawable.pic_image_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, DimenUtil.dp2px(mContext, 5), 0, RoundedCornersTransformation.CornerType.TOP))
                        .into(activitiesholder.iv_icon);

                //标签
                if (!TextUtils.isEmpty(item.getGroupName())) {
                    // The label is cleared on purpose because holders are reused; without this, an
                    // item with no group name would show the previous row's label.
                    activitiesholder.tv_label.setText(item.getGroupName());
                } else {
                    activitiesholder.tv_label.setText("");
                }
                //标题
                activitiesholder.tv_name.setText(item.getTitle());
                //参加时间
                activitiesholder.tv_time.setText(String.format("%s ~ %s", item.getBegTime(), item.getEndTime()));
                //地点
                activitiesholder.tv_addr.setText(item.getAddress());
                //显示参加人员头像列表
                if (item.getApplyNum() <= 0) {
                    // With zero or negative applyNum the whole avatar strip is hidden. The count
                    // text below still shows the raw number.
                    VisibleUtil.gone(activitiesholder.vPic0);
                } else {
                    VisibleUtil.visible(activitiesholder.vPic0);
                    // Shows min(applyNum, 3) avatar slots. With applyNum 2, slots 0 and 1 are
                    // shown and slot 2 is hidden. With applyNum 5, all three are shown while the
                    // count text reads 5. Each slot i takes imgList[i] when that entry exists.
                    for (int i = 0; i < activitiesholder.ivPics0.length; i++) {
                        if (i < item.getApplyNum()) {
                            VisibleUtil.visible(activitiesholder.ivPics0[i]);
                            // When imgList is shorter than applyNum, or null, the extra visible
                            // slots still load, using an empty address.
                            if (item.getImgList() != null && i < item.getImgList().size()) {
                                ImageInfo imageInfo = item.getImgList().get(i);
                                if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                                    GlideUtil.loadImage(mContext, imageInfo.getUrl(), activitiesholder.ivPics0[i], R.drawable.pic_headpic_male);
                                } else {
                                    // An empty or missing address is still passed to the loader
                                    // with the default male head picture, instead of skipping the
                                    // load, so a reused slot is always reloaded.
                                    GlideUtil.loadImage(mContext, "", activitiesholder.ivPics0[i], R.drawable.pic_headpic_male);
                                }
                            } else {
                                GlideUtil.loadImage(mContext, "", activitiesholder.ivPics0[i], R.drawable.pic_headpic_male);
                            }

                        } else {
                            VisibleUtil.gone(activitiesholder.ivPics0[i]);
                        }
                    }
                }
                //显示人数
                activitiesholder.tv_num.setText(item.getApplyNum() + "");
                //费用 区分是否是免费
                if ("1".equals(item.getIsFree())) {
                    // isFree "1" shows the free tag and blanks the price and unit. Any other
                    // value, including null, hides the tag and shows the formatted cost followed
                    // by "/人".
                    VisibleUtil.visible(activitiesholder.tv_free);
                    activitiesholder.tv_price.setText("");
                    activitiesholder.tv_unit.setText("");
                } else {
                    VisibleUtil.gone(activitiesholder.tv_free);
                    activitiesholder.tv_price.setText(PriceFormatUtil.formatPrice(item.getCost(), 2));
                    activitiesholder.tv_unit.setText("/人");
                }

                //活动报名状态
                if ("1".equals(item.getApplyStatus())) {
                    // Only status "1" enables the join button; "2" and "3" show the same text. A
                    // status outside "1" to "9", or null, changes nothing, so a reused holder
                    // keeps the previous row's enabled state and text.
                    activitiesholder.btn_join.setEnabled(true);
                    activitiesholder.btn_join.setText("报名参加");
                } else if ("2".equals(item.getApplyStatus())) {
                    activitiesholder.btn_join.setEnabled(false);
                    activitiesholder.btn_join.setText("已报名");
                } else if ("3".equals(item.getApplyStatus())) {
                    activitiesholder.btn_join.setEnabled(false);
                    activitiesholder.btn_join.setText("已报名");
                } else if ("4".equals(item.getApplyStatus())) {
                    activitiesholder.btn_join.setEnabled(false);
                    activitiesholder.btn_join.setText("报名已截止");
                } else if ("5".equals(item.getApplyStatus())) {
                    activitiesholder.btn_join.setEnabled(false);
                    activitiesholder.btn_join.setText("活动已结束");
                } else if ("6".equals(item.getApplyStatus())) {
                    activitiesholder.btn_join.setEnabled(false);
                    activitiesholder.btn_join.setText("报名人数已满");
                } else if ("7".equals(item.getApplyStatus())) {
                    activitiesholder.btn_join.setEnabled(false);
                    activitiesholder.btn_join.setText("已取消报名，退款审核中");
                } else if ("8".equals(item.getApplyStatus())) {
                    activitiesholder.btn_join.setEnabled(false);
                    activitiesholder.btn_join.setText("已取消报名，退款完成");
                } else if ("9".equals(item.getApplyStatus())) {
                    activitiesholder.btn_join.setEnabled(false);
                    activitiesholder.btn_join.setText("已取消报名，拒绝退款");
                }
                //活动状态 3:结束
                if ("3".equals(item.getActivityStatus())) {
                    // Activity status "3" shows the expired stamp; every other value hides it, so
                    // reused rows don't keep the stamp.
                    VisibleUtil.visible(activitiesholder.iv_status);
                    activitiesholder.iv_status.setImageResource(R.drawable.pic_expired);
                } else {
                    VisibleUtil.gone(activitiesholder.iv_status);
                }

                // The item is tagged on both the join button and the row root. The shared listener
                // can tell them apart by the view and read the same ActivitiesInfo from either
                // tag.
                activitiesholder.btn_join.setTag(item);
                activitiesholder.rootView.setTag(item);
            }
        }
    }

    /**
     * 活动
     */
    class ActivitiesViewHolder extends BaseRecyclerViewHolder {

        /**
         * Holds the views of an activity card. Most of them are looked up once by id so that
         * binding avoids repeated findViewById calls.
         */
        private View rootView;
        private ImageView iv_icon, iv_status;//icon 状态
        private TextView tv_label;//标签
        private TextView tv_name;//活动标题
        private TextView tv_time;//活动时间
        private TextView tv_addr;//活动地点

        private View vPic0;
        private CircularImageView[] ivPics0;//参与成员
        private TextView tv_num;//参与人数
        private Button btn_join;//报名按钮

        /**
         * v_price and v_num are two blocks that can be switched; this holder always shows the
         * price block and hides the count block.
         */
        private View v_price, v_num;//模式选择
        private TextView tv_price, tv_unit, tv_free;//价格处理

        /**
         * Listeners are attached once here rather than in onBindViewHolder, so each holder keeps
         * the mListener value it had when it was created.
         */
        public ActivitiesViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_addr = (TextView) itemView.findViewById(R.id.tv_addr);

            vPic0 = itemView.findViewById(R.id.id_photo0);
            // There are exactly three avatar slots, and the bind loop uses the array length as its
            // bound, so adding a slot means adding a view id here.
            ivPics0 = new CircularImageView[3];
            ivPics0[0] = (CircularImageView) itemView.findViewById(R.id.iv_pic10);
            ivPics0[1] = (CircularImageView) itemView.findViewById(R.id.iv_pic20);
            ivPics0[2] = (CircularImageView) itemView.findViewById(R.id.iv_pic30);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            btn_join = (Button) itemView.findViewById(R.id.btn_join);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);

            v_price = itemView.findViewById(R.id.id_price);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            tv_free = (TextView) itemView.findViewById(R.id.tv_free);

            v_num = itemView.findViewById(R.id.id_num);

            rootView.setOnClickListener(mListener);
            btn_join.setOnClickListener(mListener);
            VisibleUtil.visible(v_price);
            VisibleUtil.gone(v_num);
        }
    }

    /**
     * 空白占位条
     */
    class BlankViewHolder extends BaseRecyclerViewHolder {
        /**
         * Carries no views or data; the inflated layout provides only the spacing.
         */
        public BlankViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 我加入的趣友群
     */
    class MyGroupViewHolder extends BaseRecyclerViewHolder {
        /**
         * Each group layout uses the same view id for its pager, so the three holders look it up
         * the same way.
         */
        private ViewPagerLayout viewpager;

        public MyGroupViewHolder(View itemView) {
            super(itemView);
            viewpager = (ViewPagerLayout) itemView.findViewById(R.id.id_vpager);
        }
    }

    /**
     * 本周热门趣友群
     */
    class HotGroupViewHolder extends BaseRecyclerViewHolder {
        /**
         * tv_ranking is the only view in these holders given a click listener at bind time, and it
         * is tagged with the row's bean.
         */
        private TextView tv_ranking;
        private ViewPagerLayout viewpager;

        public HotGroupViewHolder(View itemView) {
            super(itemView);
            tv_ranking = (TextView) itemView.findViewById(R.id.tv_ranking);
            viewpager = (ViewPagerLayout) itemView.findViewById(R.id.id_vpager);
        }
    }

    /**
     * 最新创建趣友群
     */
    class NewestGroupViewHolder extends BaseRecyclerViewHolder {
        private ViewPagerLayout viewpager;

        public NewestGroupViewHolder(View itemView) {
            super(itemView);
            viewpager = (ViewPagerLayout) itemView.findViewById(R.id.id_vpager);
        }
    }

    /**
     * 我参与的群活动
     */
    class NewestActivitiesViewHolder extends BaseRecyclerViewHolder {
        /**
         * This holder looks up the pager, but onBindViewHolder never sets anything on it.
         */
        private ViewPagerLayout viewpager;

        public NewestActivitiesViewHolder(View itemView) {
            super(itemView);
            viewpager = (ViewPagerLayout) itemView.findViewById(R.id.id_vpager);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Called only for positions below getItemCount, so mList is non-null here, but a null bean
        // at the position would throw.
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks for types or bindings before
        // setList supplies data.
        return mList == null ? 0 : mList.size();
    }
}
