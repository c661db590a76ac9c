/*
 * Feeds the bus home page list, where each entry's getDateType value picks one of five row
 * layouts: notices, a footer, an image banner, a route card with arriving cars and a horizontal
 * site strip, or a pair of booking buttons. Click listeners are handed to views when each row's
 * holder is built. Rows pass their data to those listeners by tagging the clicked view, so a
 * handler reads the tag instead of a position. The listener setters therefore have to be called
 * before setList makes the RecyclerView create holders, or the rows get null listeners.
 */
package com.qualelin.client.kinclient.bus.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.banner.GlideImageLoader;
import com.qualelin.client.kinclient.bus.data.BusAdvInfo;
import com.qualelin.client.kinclient.bus.data.BusLineDetailInfo;
import com.qualelin.client.kinclient.bus.data.BusLineInfo;
import com.qualelin.client.kinclient.bus.data.BusNewsInfo;
import com.qualelin.client.kinclient.utils.Utils;
import com.qualelin.client.kinclient.views.viewpagerlayout.ViewPagerIndicator;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

//巴士首页主要的适配器
public class BusHomeRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Used for colors in the holders, and for building each route card's site adapter and its
     * layout manager.
     */
    private Context mContext;
    /**
     * Mixed list whose entries must match their type: a type 3 entry is cast to BusLineInfo and a
     * type 0 entry to BusNewsInfo when bound, and a type 2 entry's own list must hold BusAdvInfo
     * items.
     */
    private List<BaseDataInfo> mList;
    /**
     * Attached to the item view of ContentViewHolder, whose click handler gets the BusLineInfo
     * from the view's tag.
     */
    private View.OnClickListener mListener;//item点击事件
    private View.OnClickListener mTimelineListener;//时刻表点击事件
    private View.OnClickListener mCarListener;//更多车点击事件
    /**
     * Not set on a view here but passed on to each route card's site adapter.
     */
    private View.OnClickListener mChangeSiteListener;//切换站点点击事件
    private View.OnClickListener mReverseListener;//线路方向事件
    private View.OnClickListener mNewsListener;//公告事件
    private View.OnClickListener mBookListener;//预约点击事件
    private View.OnClickListener mMyBookingListener;//我的预约点击事件

    public BusHomeRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the given list by reference and redraws every row; a null list shows nothing because
     * getItemCount then returns 0.
     */
    public void setList(List<BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Like every setter below, this reaches only holders created afterwards, since each holder
     * copies the listener into its views in its constructor.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public void setTimelineListener(View.OnClickListener listener) {
        mTimelineListener = listener;
    }

    public void setCarListener(View.OnClickListener listener) {
        mCarListener = listener;
    }

    public void setChangeSiteListener(View.OnClickListener listener) {
        mChangeSiteListener = listener;
    }

    public void setReverseListener(View.OnClickListener listener) {
        mReverseListener = listener;
    }

    public void setNewsListener(View.OnClickListener listener) {
        mNewsListener = listener;
    }

    public void setBookListener(View.OnClickListener listener) {
        mBookListener = listener;
    }

    public void setMyBookingListener(View.OnClickListener listener) {
        mMyBookingListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps view types to layouts: 0 news, 1 footer, 2 banner, 3 route card, 4 booking buttons;
        // any other value throws here, so a bad getDateType fails at once instead of showing a
        // blank row.
        if (2 == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_bus_adv, null);
            // Inflating with a null parent drops the layout root's params, so each branch sets
            // full width and wrap-content height itself.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return new AdvViewHolder(itemView);
        } else if (3 == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_bus_detail, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return new LineViewHolder(itemView);
        } else if (4 == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_bus_action, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ActionViewHolder(itemView);
        } else if (0 == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_bus_news, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return new NewsViewHolder(itemView);
        } else if (1 == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(itemView);
        } else {
            throw new RuntimeException("there is no type that matches the type " +
                    viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only banner, route and news rows carry data; booking and footer rows are fully set up at
        // creation and are skipped here.
        if (holder instanceof AdvViewHolder) {
            AdvViewHolder mHolder = (AdvViewHolder) holder;
            BaseDataInfo info = mList.get(position);
            if (info != null) {
                mHolder.showView(info);
            }
        } else if (holder instanceof LineViewHolder) {
            LineViewHolder mHolder = (LineViewHolder) holder;
            // The cast relies on getItemViewType having returned 3 for this position; an entry of
            // another class throws ClassCastException here.
            BusLineInfo info = (BusLineInfo) mList.get(position);
            // With no route detail nothing is bound, so a reused holder keeps the route it showed
            // last.
            if (info != null && info.getRouteDetailVo() != null) {
                mHolder.showView(info, info.getRouteDetailVo());
            }
        } else if (holder instanceof NewsViewHolder) {
            NewsViewHolder mHolder = (NewsViewHolder) holder;
            BusNewsInfo info = (BusNewsInfo) mList.get(position);
            if (info != null) {
                mHolder.showView(info);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes from the data itself; a null entry at this position throws
        // NullPointerException before binding is reached.
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    //轮播图
    class AdvViewHolder extends BaseRecyclerViewHolder {
        private Banner banner;
        private ViewPagerIndicator mIndicator;

        public AdvViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
            mIndicator = itemView.findViewById(R.id.id_indicator);
        }

        /**
         * Builds the pages from the URLs of the entry's BusAdvInfo items, skipping null items and
         * empty URLs; for example, three ads with one empty URL give a two-page banner.
         */
        public void showView(BaseDataInfo info) {
            List<String> list = new ArrayList<>();
            if (info.getList() != null && info.getList().size() > 0) {
                for (int i = 0; i < info.getList().size(); i++) {
                    BusAdvInfo advInfo = (BusAdvInfo) info.getList().get(i);
                    if (advInfo != null && !TextUtils.isEmpty(advInfo.getUrl())) {
                        list.add(advInfo.getUrl());
                    }
                }
            }

            // With no usable URL the banner is removed from the layout instead of showing an empty
            // pager.
            if (list.size() > 0) {
                VisibleUtil.visible(banner);
                //设置banner样式
                banner.setBannerStyle(0);
                //设置指示器位置（当banner模式中有指示器时）
                banner.setIndicatorGravity(6);
                //设置图片加载器
                banner.setImageLoader(new GlideImageLoader());
                //设置轮播时间
                banner.isAutoPlay(false);
                // The 5000 ms interval is stored, but auto play is switched off on the line above.
                banner.setDelayTime(5000);
                //设置图片资源
                banner.setImages(list);
                //banner设置方法全部调用完毕时最后调用
                banner.start();
            } else {
                VisibleUtil.gone(banner);
            }


            // The dot indicator appears only for two or more pages; in the two-page example it
            // draws two dots.
            if (list.size() > 1) {
                VisibleUtil.visible(mIndicator);
                //设置滑块选中状态 圆形
                mIndicator.setIndicatorStyleResource(R.drawable.indicator_select,
                        R.drawable.indicator_unselect);
                mIndicator.setDefaultIndicatorColor(mContext.getResources().getColor(R.color.transparent),
                        mContext.getResources().getColor(R.color.transparent));
                mIndicator.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Visible);
                // The count must be set before redraw, which draws one dot per page;
                // onPageSelected(0) then marks the first dot to match the banner's starting page.
                mIndicator.setItemCount(list.size());
                //绘制滑块数量
                mIndicator.redraw();
                mIndicator.onPageSelected(0);

                // Moves the selected dot each time the banner's page changes.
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
                VisibleUtil.gone(mIndicator);
                // Holders are reused, so clearing the listener stops a banner that now has one
                // page from keeping the listener set when it last had several.
                banner.setOnPageChangeListener(null);
            }
        }
    }

    //预约，我的预约
    class ActionViewHolder extends BaseRecyclerViewHolder {
        private Button btn_book;
        private Button btn_my_booking;

        public ActionViewHolder(View itemView) {
            super(itemView);
            btn_book = (Button) itemView.findViewById(R.id.btn_book);
            btn_my_booking = (Button) itemView.findViewById(R.id.btn_my_booking);

            // Both buttons get their listeners once here and no tag, so their handlers receive no
            // row data.
            btn_book.setOnClickListener(mBookListener);
            btn_my_booking.setOnClickListener(mMyBookingListener);
        }
    }

    //公告
    class NewsViewHolder extends BaseRecyclerViewHolder {
        private View v_item;
        private TextView tv_name;
        private TextView tv_top;
        private ImageView iv_mark;
        private ImageView iv_arrow;

        public NewsViewHolder(View itemView) {
            super(itemView);
            v_item = itemView.findViewById(R.id.id_item);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_mark = itemView.findViewById(R.id.iv_mark);
            tv_top = itemView.findViewById(R.id.tv_top);
            iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);

            // Clicks reach mNewsListener, which finds the BusNewsInfo in the tag set by showView.
            v_item.setOnClickListener(mNewsListener);
        }

        public void showView(BusNewsInfo info) {
            // Only the string "1" counts as read; null or any other value shows the unread red
            // dot, the dark title and the more arrow.
            if ("1".equals(info.getIsReader())) {//已读
                iv_mark.setImageResource(R.drawable.pic_point_gray);
                tv_name.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
                iv_arrow.setImageResource(R.drawable.pic_arrow_right);
            } else {
                iv_mark.setImageResource(R.drawable.pic_point_red);
                tv_name.setTextColor(mContext.getResources().getColor(R.color.normal_font_color));
                iv_arrow.setImageResource(R.drawable.pic_arrow_more);
            }

            // Only "1" shows the pinned label; both branches set it, so a reused row does not keep
            // the label from its last notice.
            if ("1".equals(info.getIsTop())) {//置顶
                VisibleUtil.visible(tv_top);
            } else {
                VisibleUtil.gone(tv_top);
            }
            tv_name.setText(info.getTitle());
            v_item.setTag(info);
        }
    }

    //具体线路数据
    class LineViewHolder extends BaseRecyclerViewHolder {
        private TextView tv_name;
        private TextView tv_start;
        private TextView tv_end;
        private TextView tv_reverse;
        private TextView tv_distance1;
        private TextView tv_site1;
        private TextView tv_distance2;
        private TextView tv_site2;
        private TextView tv_more_car;
        private Button btn_timeline;

        private RecyclerView recyclerView;
        private BusLineSiteRecyclerAdapter mAdapter;

        public LineViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            btn_timeline = itemView.findViewById(R.id.btn_timeline);
            tv_start = itemView.findViewById(R.id.tv_start);
            tv_end = itemView.findViewById(R.id.tv_end);
            tv_reverse = itemView.findViewById(R.id.tv_reverse);
            tv_distance1 = itemView.findViewById(R.id.tv_distance1);
            tv_site1 = itemView.findViewById(R.id.tv_site1);
            tv_distance2 = itemView.findViewById(R.id.tv_distance2);
            tv_site2 = itemView.findViewById(R.id.tv_site2);
            tv_more_car = itemView.findViewById(R.id.tv_more_car);

            // The horizontal site strip and its adapter are made once per holder and reused for
            // every route bound to it; the site click listener is copied in now, so it too must be
            // set before holders exist.
            recyclerView = itemView.findViewById(R.id.id_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mAdapter = new BusLineSiteRecyclerAdapter(mContext);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setItemClickListener(mChangeSiteListener);

            btn_timeline.setOnClickListener(mTimelineListener);
            tv_more_car.setOnClickListener(mCarListener);
            tv_reverse.setOnClickListener(mReverseListener);
        }

        public void showView(BusLineInfo info, BusLineDetailInfo routeDetail) {
            tv_name.setText(routeDetail.getRouteName());
            tv_start.setText(routeDetail.getStartSite());
            tv_end.setText(routeDetail.getEndSite());
            // Only "1" shows the reverse button; otherwise it turns invisible rather than gone, so
            // the card keeps its space.
            if ("1".equals(routeDetail.getIsOpposite())) {//可反向
                VisibleUtil.visible(tv_reverse);
            } else {
                VisibleUtil.invisible(tv_reverse);
            }

            // All four fields are blanked first because the holder is reused and the branches
            // below fill only as many fields as there are cars, or fewer when an entry is null.
            tv_distance1.setText("");
            tv_site1.setText("");
            tv_distance2.setText("");
            tv_site2.setText("");
            // No cars: the stop count is hidden and the first distance reads "无".
            if (routeDetail.getCarDistanceInfos() == null || routeDetail.getCarDistanceInfos().size() == 0) {
                VisibleUtil.gone(tv_site1);
                tv_distance1.setText("无");
            } else if (routeDetail.getCarDistanceInfos().size() == 1) {
                VisibleUtil.visible(tv_site1);
                BusLineDetailInfo.CarDistanceInfo carDistanceInfo = routeDetail.getCarDistanceInfos().get(0);
                if (carDistanceInfo != null) {
                    tv_distance1.setText(Utils.formatBusDistance(carDistanceInfo.getDistance()));
                    // A stop count of "0" reads "即将到站"; any other value gets 站 appended, so "3"
                    // becomes "3站".
                    tv_site1.setText(String.format("%s站", "0".equals(carDistanceInfo.getSiteNum()) ? "即将到" : carDistanceInfo.getSiteNum()));
                }
            } else if (routeDetail.getCarDistanceInfos().size() > 1) {
                VisibleUtil.visible(tv_site1);
                BusLineDetailInfo.CarDistanceInfo carDistanceInfo1 = routeDetail.getCarDistanceInfos().get(0);
                if (carDistanceInfo1 != null) {
                    tv_distance1.setText(Utils.formatBusDistance(carDistanceInfo1.getDistance()));
                    tv_site1.setText(String.format("%s站", "0".equals(carDistanceInfo1.getSiteNum()) ? "即将到" : carDistanceInfo1.getSiteNum()));
                }

                BusLineDetailInfo.CarDistanceInfo carDistanceInfo2 = routeDetail.getCarDistanceInfos().get(1);
                if (carDistanceInfo2 != null) {
                    tv_distance2.setText(Utils.formatBusDistance(carDistanceInfo2.getDistance()));
                    tv_site2.setText(String.format("%s站", "0".equals(carDistanceInfo2.getSiteNum()) ? "即将到" : carDistanceInfo2.getSiteNum()));
                }
            }

            // Route type "1" turns on red-line mode in the site adapter; the strip then gets the
            // route's getRouteDetailCars list and the owning BusLineInfo.
            mAdapter.setRedLine("1".equals(routeDetail.getRouteType()));
            mAdapter.setList(routeDetail.getRouteDetailCars());
            mAdapter.setBusLineInfo(info);


            // Each clickable view carries both objects under two keys, so the timeline, more-cars
            // and reverse handlers read the BusLineInfo from tag_first and the detail from
            // tag_second.
            btn_timeline.setTag(R.id.tag_first, info);
            btn_timeline.setTag(R.id.tag_second, routeDetail);
            tv_more_car.setTag(R.id.tag_first, info);
            tv_more_car.setTag(R.id.tag_second, routeDetail);
            tv_reverse.setTag(R.id.tag_first, info);
            tv_reverse.setTag(R.id.tag_second, routeDetail);
        }
    }


    //线路信息列表
    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View v_item;
        private TextView tv_name;
        private TextView tv_first;
        private TextView tv_last;
        private TextView tv_start;
        private TextView tv_end;
        private TextView tv_nearest;
        private TextView tv_latest;

        public ContentViewHolder(View itemView) {
            super(itemView);
            v_item = itemView.findViewById(R.id.id_item);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_first = itemView.findViewById(R.id.tv_first);
            tv_last = itemView.findViewById(R.id.tv_last);
            tv_start = itemView.findViewById(R.id.tv_start);
            tv_end = itemView.findViewById(R.id.tv_end);
            tv_nearest = itemView.findViewById(R.id.tv_nearest);
            tv_latest = itemView.findViewById(R.id.tv_latest);

            // Clicks reach mListener, which finds the BusLineInfo in the tag set by showView.
            v_item.setOnClickListener(mListener);
        }

        public void showView(BusLineInfo info) {
            tv_name.setText(info.getRouteName());
            // Times are inserted as given, so a null time shows as "null(首班)".
            tv_first.setText(String.format("%s(首班)", info.getFirstTime()));
            tv_last.setText(String.format("%s(末班)", info.getLastTime()));
            tv_start.setText(info.getStartSite());
            tv_end.setText(info.getEndSite());
            tv_nearest.setText(String.format("距离最近的站点 : %s", info.getRecentSite()));
            //最近的站点
            if (TextUtils.isEmpty(info.getRecentSiteNum())) {
                tv_latest.setText("无");
            } else {
                // The distance arrives as a string and is turned into a float by
                // PriceFormatUtil.convertFloat before formatting.
                tv_latest.setText(String.format("%s站/%s",
                        "0".equals(info.getRecentSiteNum()) ? "已到" : info.getRecentSiteNum(),
                        Utils.formatBusDistance(PriceFormatUtil.convertFloat(info.getRecentDistance()))));
            }

            v_item.setTag(info);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        private View v_space;

        public FootViewHolder(View itemView) {
            super(itemView);
            v_space = itemView.findViewById(R.id.id_space);
            // The footer hides its spacer once, when it is created, and is never bound afterwards.
            VisibleUtil.gone(v_space);
        }
    }
}
