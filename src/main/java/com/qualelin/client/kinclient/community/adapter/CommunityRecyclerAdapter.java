/*
 * Renders a community page from a list of ServiceItemBean rows, where each row's getDateType value
 * picks its layout. Type 1 is an advertisement banner, 30 a rolling notice line, 2 a menu entry
 * and 16 a blank footer; any other value throws when the holder is created. setList swaps in the
 * whole list and redraws it. Clicks reach the caller through two listeners: mListener receives the
 * notice or menu view tagged with its row, and mBannerListener receives a throwaway View tagged
 * with the clicked ShopAdvInfo. The notice and menu holders attach mListener in their
 * constructors, so setClickListener must be called before those holders are created.
 */
package com.qualelin.client.kinclient.community.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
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
import com.qualelin.client.kinclient.banner.GlideImageLoader;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import com.qualelin.client.kinclient.models.module.ModuleInfo;
import com.qualelin.client.kinclient.notice.data.NoticeInfo;
import com.qualelin.client.kinclient.shop.data.ShopAdvInfo;
import com.qualelin.client.kinclient.views.viewpagerlayout.ViewPagerIndicator;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.circleimageview.CircularImageView;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;
import com.juize.tools.views.rolltext.RollTextView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class CommunityRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Read when a notice or menu holder is built, not at click time. A listener set later reaches
     * only holders created after that.
     */
    private View.OnClickListener mListener;
    /**
     * Read at banner-click time, so it may be set or replaced at any point.
     */
    private View.OnClickListener mBannerListener;
    private Context mContext;

    /**
     * Null until setList is called. getItemCount then reports 0, so RecyclerView asks for no
     * positions.
     */
    private List<? extends ServiceItemBean> mList;

    public CommunityRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference, not copied into the adapter.
     */
    public void setList(List<? extends ServiceItemBean> list) {
        mList = list;
        this.notifyDataSetChanged();
    }

    public void setClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    public void setBannerListener(View.OnClickListener bannerListener) {
        this.mBannerListener = bannerListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (1 == viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_community_adv, null);
            // Full span makes the banner stretch across every column of a staggered grid.
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            layoutView.setLayoutParams(params);
            return new AdvViewHolder(layoutView);
        } else if (30 == viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_community_notice, null);
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            layoutView.setLayoutParams(params);
            return new NoticeViewHolder(layoutView);
        } else if (2 == viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_community_menu, null);
            // These are plain LinearLayout params, so unlike the other three types a menu item is
            // not marked full span.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutView.setLayoutParams(params);
            return new MenuViewHolder(layoutView);
        } else if (16 == viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_service_blank, null);
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            layoutView.setLayoutParams(params);
            return new BlankViewHolder(layoutView);
        } else {
            // An unknown type fails here; for example, a row whose getDateType returns 5 throws.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is on the holder class, which follows the view type from getItemViewType.
        // BlankViewHolder has nothing to bind.
        if (holder instanceof AdvViewHolder) {
            AdvViewHolder advHolder = (AdvViewHolder) holder;
            ServiceItemBean info = mList.get(position);
            if (info != null) {
                advHolder.showView(info);
            }
        } else if (holder instanceof NoticeViewHolder) {
            NoticeViewHolder noticeHolder = (NoticeViewHolder) holder;
            ServiceItemBean info = mList.get(position);
            if (info != null) {
                noticeHolder.showView(info);
            }
        } else if (holder instanceof MenuViewHolder) {
            MenuViewHolder menuHolder = (MenuViewHolder) holder;
            // Rows of type 2 must be ModuleInfo, since any other class fails this cast.
            ModuleInfo info = (ModuleInfo) mList.get(position);
            if (info != null) {
                menuHolder.showView(info);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null element at this position would throw here.
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds one banner and its page indicator; showView rebuilds both from the row's advertisement
     * list on every bind.
     */
    class AdvViewHolder extends BaseRecyclerViewHolder {

        private Banner banner;
        private ViewPagerIndicator mIndicator;

        public AdvViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
            mIndicator = itemView.findViewById(R.id.id_indicator);
        }

        /**
         * Only ads with a non-empty image go into images and advs together, so banner page n maps
         * to advs.get(n). For example, three ads where the second has no image give two pages, and
         * page 1 opens the third ad.
         */
        public void showView(ServiceItemBean info) {
            List images = new ArrayList<>();
            List<ShopAdvInfo> advs = new ArrayList<>();
            if (info.getList() != null && info.getList().size() > 0) {
                for (int i = 0; i < info.getList().size(); i++) {
                    // Every element of an advertisement row's list must be a ShopAdvInfo.
                    ShopAdvInfo advInfo = (ShopAdvInfo) info.getList().get(i);
                    if (advInfo != null && !TextUtils.isEmpty(advInfo.getAdvertisingImg())) {
                        images.add(advInfo.getAdvertisingImg());
                        advs.add(advInfo);
                    }
                }
            }
            if (images.size() > 0) {
                VisibleUtil.visible(banner);
                //设置banner样式
                banner.setBannerStyle(0);
                //设置指示器位置（当banner模式中有指示器时）
                banner.setIndicatorGravity(6);
                //设置图片加载器
                banner.setImageLoader(new GlideImageLoader());
                banner.isAutoPlay(false);
                //设置轮播时间
                banner.setDelayTime(5000);
                //设置图片集合
                banner.setImages(images);
                //banner设置方法全部调用完毕时最后调用
                banner.start();
                //设置监听
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The click position is checked against the shown advertisement list
                        // before indexing it.
                        if (position >= 0 && position < advs.size()) {
                            ShopAdvInfo advInfo = advs.get(position);
                            if (advInfo != null) {
                                if (mBannerListener != null) {
                                    // The listener gets a fresh, unattached View whose only role
                                    // is to carry the ShopAdvInfo as its tag.
                                    View view = new View(mContext);
                                    view.setTag(advInfo);
                                    mBannerListener.onClick(view);
                                }
                            }
                        }
                    }
                });
            } else {
                // With no usable image the banner is hidden. The indicator branch below still runs
                // with a count of 0 and hides the indicator too.
                VisibleUtil.gone(AdvViewHolder.this.banner);
            }
            // adv indicator
            if (images.size() > 1) {
                // The indicator appears only for two or more images. It is sized to the image
                // count and set to the first page before the banner starts reporting page changes.
                VisibleUtil.visible(mIndicator);
                mIndicator.setIndicatorStyleResource(R.drawable.indicator_select, R.drawable.indicator_unselect);
                mIndicator.setDefaultIndicatorColor(mContext.getResources().getColor(R.color.transparent),
                        mContext.getResources().getColor(R.color.transparent));
                mIndicator.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Visible);
                mIndicator.setItemCount(images.size());
                mIndicator.redraw();
                mIndicator.onPageSelected(0);
                // Each bind sets a new page listener, replacing the one left by a previous row on
                // this recycled holder.
                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (mIndicator != null) {
                            mIndicator.onPageSelected(position);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            } else {
                // A single image gets no indicator.
                VisibleUtil.gone(mIndicator);
                // 清除adv监听
                banner.setOnPageChangeListener(null);
            }
        }
    }

    /**
     * Shows the rolling notice text and a mark; the whole row view is the click target.
     */
    class NoticeViewHolder extends BaseRecyclerViewHolder {

        private View rootView;
        private ImageView iv_mark;
        private RollTextView tv_notice;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_notice);
            iv_mark = itemView.findViewById(R.id.iv_mark);
            tv_notice = itemView.findViewById(R.id.tv_notice);
            // The listener is fixed when the holder is built, and the row itself is attached later
            // as the tag in showView.
            rootView.setOnClickListener(mListener);
        }

        public void showView(ServiceItemBean info) {
            if (info.getList() != null && info.getList().size() > 0) {
                List<RollTextView.ScrollNotify> list = new ArrayList<>();
                for (int i = 0; i < info.getList().size(); i++) {
                    // Each element of a notice row's list must be a NoticeInfo. Null entries are
                    // skipped, so the roll text can get fewer lines than the list has entries.
                    NoticeInfo noticeInfo = (NoticeInfo) info.getList().get(i);
                    if (noticeInfo != null) {
                        RollTextView.ScrollNotify notify = new RollTextView.ScrollNotify();
                        notify.text = noticeInfo.getTitle();
                        list.add(notify);
                    }
                }
                // When the row's list is null or empty, this call is skipped and the roll text
                // keeps whatever it held before.
                tv_notice.setDataList(list);
            }
            // Any pageSize above 0 shows the mark; for example, 3 shows it and 0 hides it.
            if (info.getPageSize() > 0) {
                VisibleUtil.visible(iv_mark);
            } else {
                VisibleUtil.invisible(iv_mark);
            }
            // The whole row is the tag, so the click listener reads the ServiceItemBean from the
            // clicked view.
            rootView.setTag(info);
        }
    }

    /**
     * Shows one module as an icon and a name. The tap goes to the shared mListener.
     */
    class MenuViewHolder extends BaseRecyclerViewHolder {

        private View v_menu;
        private CircularImageView iv_menu;
        private TextView tv_menu;

        public MenuViewHolder(View itemView) {
            super(itemView);
            v_menu = itemView.findViewById(R.id.id_menu);
            iv_menu = itemView.findViewById(R.id.iv_menu);
            tv_menu = itemView.findViewById(R.id.tv_menu);
            v_menu.setOnClickListener(mListener);
        }

        public void showView(ModuleInfo info) {
            GlideUtil.loadImage(mContext, info.getLogo(), iv_menu, R.drawable.pic_image_placeholder);
            tv_menu.setText(info.getName());
            // Tagging the view with the ModuleInfo lets the shared mListener tell which menu entry
            // was tapped.
            v_menu.setTag(info);
        }
    }

    /**
     * 底层空布局
     */
    class BlankViewHolder extends BaseRecyclerViewHolder {
        private TextView tv_foot;

        public BlankViewHolder(View itemView) {
            super(itemView);
            tv_foot = itemView.findViewById(R.id.tv_foot);
            // The footer text is hidden when the holder is built, and nothing later shows it,
            // because onBindViewHolder skips this holder.
            VisibleUtil.invisible(tv_foot);
        }
    }
}
