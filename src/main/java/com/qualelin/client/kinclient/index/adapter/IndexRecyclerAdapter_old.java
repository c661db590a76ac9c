/*
 * Feeds a RecyclerView home screen from one list of ServiceItemBean rows. Each row's dateType is
 * its view type, and that type picks the layout and view holder in onCreateViewHolder.
 * onBindViewHolder then branches on the holder class and casts the row to the data class that
 * holder needs. Each view holder hooks its clickable views to the one shared mListener as it is
 * built, so setClickListener should run before the list is shown. Binding writes the row, or a
 * marker bean, into view tags, so that listener gets context with the view it receives. Carousel
 * rows and the menu get a new pager adapter on each bind.
 */
package com.qualelin.client.kinclient.index.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.evaluate.data.KeeperEvaluateInfo;
import com.qualelin.client.kinclient.evaluate.data.PropertyEvaluateInfo;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import com.qualelin.client.kinclient.models.module.ModuleInfo;
import com.qualelin.client.kinclient.notice.data.NoticeInfo;
import com.qualelin.client.kinclient.supervision.data.DecorateSupervisionInfo;
import com.qualelin.client.kinclient.views.viewpagerlayout.ViewPagerIndicator;
import com.qualelin.client.kinclient.views.viewpagerlayout.ViewPagerLayout;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.DimenUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;
import com.juize.tools.views.rolltext.RollTextView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * @description 首界面的RecyclerAdapter
 */
public class IndexRecyclerAdapter_old extends RecyclerView.Adapter{

    /**
     * Used for image loading, for the pager adapters built during binding and for the synthetic
     * view built in the head-picture click.
     */
    private Context mContext;
    /**
     * The caller's list is held as given, so any later change to it needs its own notify call.
     * Entries must be subclasses that match their dateType, because binding casts them without
     * checking.
     */
    private List<? extends ServiceItemBean> mList;
    /**
     * Shared by every clickable view in every row. Holders read it once, when they are built, so a
     * listener set after holders exist does not reach their views.
     */
    private View.OnClickListener mListener;

    public IndexRecyclerAdapter_old(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the whole data set and redraws every row; passing null makes getItemCount report
     * zero rows.
     */
    public void setList(List<? extends ServiceItemBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Only stores the listener. It takes effect for holders created later and for listeners set
     * during binding.
     */
    public void setClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Maps each dateType to a layout and a holder class. Types 14, 15, 34 and 62 share the
     * section-head layout and ServiceHeadViewHolder. Types 4, 5, 35 and 63 each use their own
     * layout but share ServiceViewHolder, which holds one pager. Each branch inflates with a null
     * parent, which drops the layout params set on the XML root. For that reason it sets
     * MATCH_PARENT width and WRAP_CONTENT height by hand, so the row spans the list width.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (2 == viewType) {
            View headView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_recycler_item_home_head, null);
            headView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            HeadViewHolder headViewHolder = new HeadViewHolder(headView);
            return headViewHolder;
        } else if (30 == viewType) {
            View noticeView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_recycler_item_service_notice, null);
            noticeView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            NoticeViewHolder noticeViewHolder = new NoticeViewHolder(noticeView);
            return noticeViewHolder;
        } else if (14 == viewType) { // 社区活动
            View comtactivityView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_recycler_item_service_head, null);
            comtactivityView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ServiceHeadViewHolder comtactivityViewHolder = new ServiceHeadViewHolder(comtactivityView);
            return comtactivityViewHolder;
        } else if (4 == viewType) {
            View activityView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_recycler_item_service_activity, null);
            activityView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ServiceViewHolder serviceViewHolder = new ServiceViewHolder(activityView);
            return serviceViewHolder;
        } else if (15 == viewType) { // 优选商品
            View preferreView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_recycler_item_service_head, null);
            preferreView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ServiceHeadViewHolder preferreViewHolder = new ServiceHeadViewHolder(preferreView);
            return preferreViewHolder;
        } else if (5 == viewType) {
            View recommendView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_recycler_item_service_recommend, null);
            recommendView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ServiceViewHolder recommendViewHolder = new ServiceViewHolder(recommendView);
            return recommendViewHolder;
        } else if (34 == viewType) { // 限时团购
            View grouponView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_recycler_item_service_head, null);
            grouponView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ServiceHeadViewHolder grouponViewHolder = new ServiceHeadViewHolder(grouponView);
            return grouponViewHolder;
        } else if (35 == viewType) {
            View recommendView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_recycler_item_service_groupon, null);
            recommendView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ServiceViewHolder recommendViewHolder = new ServiceViewHolder(recommendView);
            return recommendViewHolder;
        } else if (48 == viewType) {
            View keeperEvaluateView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_recycler_item_service_keeper_evaluate, null);
            keeperEvaluateView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            KeeperEvaluateViewHolder keeperEvaluateViewHolder = new KeeperEvaluateViewHolder(keeperEvaluateView);
            return keeperEvaluateViewHolder;
        } else if (49 == viewType) {
            View propertyEvaluateView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_recycler_item_service_property_evaluate, null);
            propertyEvaluateView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            PropertyEvaluateViewHolder propertyEvaluateViewHolder = new PropertyEvaluateViewHolder(propertyEvaluateView);
            return propertyEvaluateViewHolder;
        } else if (52 == viewType) {
            View decorateSupervisionView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_recycler_item_service_decorate_supervision, null);
            decorateSupervisionView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            DecorateSupervisionViewHolder decorateSupervisionViewHolder = new DecorateSupervisionViewHolder(decorateSupervisionView);
            return decorateSupervisionViewHolder;
        } else if (62 == viewType) { // 家政超市
            View supermekerView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_recycler_item_service_head, null);
            supermekerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ServiceHeadViewHolder supermekerViewHolder = new ServiceHeadViewHolder(supermekerView);
            return supermekerViewHolder;
        } else if (63 == viewType) {
            View supermekerItemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_recycler_item_service_reservation, null);
            supermekerItemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ServiceViewHolder supermekerItemViewHolder = new ServiceViewHolder(supermekerItemView);
            return supermekerItemViewHolder;
        } else if (16 == viewType) {
            View blankView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_recycler_item_service_blank, null);
            blankView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            BlankViewHolder blankViewHolder = new BlankViewHolder(blankView);
            return blankViewHolder;
        } else{
            throw new RuntimeException("there is no type that matches the type "
                    + viewType);
        }
    }

    /**
     * Dispatches on the holder's class rather than on dateType, so the row at this position must
     * be of the data class that its type's holder expects. For example, a dateType 48 row must be
     * a KeeperEvaluateInfo, or the cast throws a ClassCastException. Holders are recycled, so each
     * branch resets whatever state an earlier row may have left.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder)holder;
            // The head row's data comes from getInfo() and not from a subclass cast; a null info
            // leaves the recycled views as they were.
            ModuleInfo headInfo = mList.get(position).getInfo();
            if (null != headInfo) {
                // The message icon and the project title are tagged with marker beans built from 3
                // and 53. Their listeners were set in HeadViewHolder.
                headViewHolder.iv_msg.setTag(new ServiceItemBean(3));
                // The message badge shows only when getPageSize() is above zero; zero or less
                // hides it and frees its space.
                if (headInfo.getPageSize() > 0) {
                    VisibleUtil.visible(headViewHolder.tv_msg_sign);
                } else {
                    VisibleUtil.gone(headViewHolder.tv_msg_sign);
                }
                headViewHolder.tv_project.setText(headInfo.getProjectName());
                headViewHolder.tv_project.setTag(new ServiceItemBean(53));
                // A fresh menu adapter is built on each bind from the module's children and handed
                // the shared listener.
                MenuAdapater menuAdapater = new MenuAdapater(mContext);
                menuAdapater.setOnItemClickListener(mListener);
                menuAdapater.setList(headInfo.getChildren());
                headViewHolder.viewpager_menu.setAdapter(menuAdapater);
            }
        } else if (holder instanceof NoticeViewHolder) {
            NoticeViewHolder noticeViewHolder = (NoticeViewHolder)holder;
            // The notice row's list items are cast to NoticeInfo, and null entries are skipped.
            // Each title is wrapped in a ScrollNotify.
            ServiceItemBean bean = (ServiceItemBean)mList.get(position);
            if (null != bean) {
                if (null != bean.getList() && bean.getList().size() > 0) {
                    List<RollTextView.ScrollNotify> listScroll = new ArrayList<>();
                    for (int index = 0; index < bean.getList().size(); index++) {
                        NoticeInfo noticeInfo = (NoticeInfo)bean.getList().get(index);
                        if (null != noticeInfo) {
                            RollTextView.ScrollNotify scrollNotify = new RollTextView.ScrollNotify();
                            scrollNotify.text = noticeInfo.getTitle();
                            listScroll.add(scrollNotify);
                        }
                    }
                }
                // The whole row is tagged with its bean, and the click listener was set on that
                // same root view in NoticeViewHolder.
                noticeViewHolder.rootView.setTag(bean);
            }
        } else if (holder instanceof ServiceHeadViewHolder) {
            // Section heads differ only in title; for each of the four types the "more" link is
            // tagged with the row's bean. Any other dateType leaves the recycled title and tag as
            // they were.
            ServiceHeadViewHolder serviceHeadViewHolder = (ServiceHeadViewHolder)holder;
            ServiceItemBean bean = (ServiceItemBean)mList.get(position);
            if (null != bean) {
                if (bean.getDateType() == 14) {
                    serviceHeadViewHolder.tv_name.setText("社区活动");
                    serviceHeadViewHolder.tv_more.setTag(bean);
                } else if (bean.getDateType() == 15) {
                    serviceHeadViewHolder.tv_name.setText("优选商品");
                    serviceHeadViewHolder.tv_more.setTag(bean);
                } else if (bean.getDateType() == 34) {
                    serviceHeadViewHolder.tv_name.setText("限时团购");
                    serviceHeadViewHolder.tv_more.setTag(bean);
                } else if (bean.getDateType() == 62) {
                    serviceHeadViewHolder.tv_name.setText("家政超市");
                    serviceHeadViewHolder.tv_more.setTag(bean);
                }
            }
        } else if (holder instanceof ServiceViewHolder) {
            // All four carousel types hide the pager indicator, make both of its colours
            // transparent and call setClip(true). They differ only in the pager adapter class,
            // which is fed the row's sub-list and the shared listener.
            ServiceViewHolder serviceViewHolder = (ServiceViewHolder)holder;
            ServiceItemBean bean = (ServiceItemBean)mList.get(position);
            if (null != bean) {
                if (bean.getDateType() == 4) {
                    serviceViewHolder.viewpager.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Invisible);
                    serviceViewHolder.viewpager.setIndicatorDefaultColor(R.color.transparent, R.color.transparent);
                    ServiceActivityAdapater serviceActivityAdapater = new ServiceActivityAdapater(mContext);
                    serviceActivityAdapater.setOnItemClickListener(mListener);
                    serviceActivityAdapater.setList(bean.getList());
                    serviceActivityAdapater.setClip(true);
                    serviceViewHolder.viewpager.setAdapter(serviceActivityAdapater);
                } else if (bean.getDateType() == 5) {
                    serviceViewHolder.viewpager.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Invisible);
                    serviceViewHolder.viewpager.setIndicatorDefaultColor(R.color.transparent, R.color.transparent);
                    ServiceRecommendAdapater serviceRecommendAdapater = new ServiceRecommendAdapater(mContext);
                    serviceRecommendAdapater.setOnItemClickListener(mListener);
                    serviceRecommendAdapater.setList(bean.getList());
                    serviceRecommendAdapater.setClip(true);
                    serviceViewHolder.viewpager.setAdapter(serviceRecommendAdapater);
                } else if (bean.getDateType() == 35) {
                    serviceViewHolder.viewpager.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Invisible);
                    serviceViewHolder.viewpager.setIndicatorDefaultColor(R.color.transparent, R.color.transparent);
                    ServiceGrouponAdapater serviceGrouponAdapater = new ServiceGrouponAdapater(mContext);
                    serviceGrouponAdapater.setOnItemClickListener(mListener);
                    serviceGrouponAdapater.setList(bean.getList());
                    serviceGrouponAdapater.setClip(true);
                    serviceViewHolder.viewpager.setAdapter(serviceGrouponAdapater);
                } else if (bean.getDateType() == 63) {
                    serviceViewHolder.viewpager.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Invisible);
                    serviceViewHolder.viewpager.setIndicatorDefaultColor(R.color.transparent, R.color.transparent);
                    ServiceReservationAdapater serviceReservationAdapater = new ServiceReservationAdapater(mContext);
                    serviceReservationAdapater.setOnItemClickListener(mListener);
                    serviceReservationAdapater.setList(bean.getList());
                    serviceReservationAdapater.setClip(true);
                    serviceViewHolder.viewpager.setAdapter(serviceReservationAdapater);
                }
            }
        } else if (holder instanceof KeeperEvaluateViewHolder) {
            KeeperEvaluateViewHolder keeperEvaluateViewHolder = (KeeperEvaluateViewHolder)holder;
            // Keeper rating row: shows the first profile photo, the name, the satisfaction text
            // and the rating count, along with three face buttons for the rating.
            KeeperEvaluateInfo info = (KeeperEvaluateInfo)mList.get(position);
            if (null != info) {
                // Stays null when there is no photo list, the list is empty or its first entry is
                // null. GlideUtil is then given a null url together with the male head-picture
                // resource.
                String url = null;
                if (null != info.getAprofilePhotoList() && info.getAprofilePhotoList().size() > 0) {
                    ImageInfo imageInfo = info.getAprofilePhotoList().get(0);
                    if (null != imageInfo) {
                        url = imageInfo.getUrl();
                    }
                }
                GlideUtil.loadImage(mContext, url, keeperEvaluateViewHolder.iv_headpic, R.drawable.pic_headpic_male);
                keeperEvaluateViewHolder.tv_nickname.setText(info.getName());
                keeperEvaluateViewHolder.tv_satisfaction.setText(info.getSatisfaction());
                // Appending "" turns the count into a string, so setText does not take it as a
                // resource id.
                keeperEvaluateViewHolder.tv_evaluate_num.setText(info.getEvaluateNum() + "");

                // A sex of "2" chooses the "her" wording; any other value, null included, chooses
                // "his".
                if ("2".equals(info.getSex())) {
                    keeperEvaluateViewHolder.tv_sex.setText("对她工作进行评价");
                } else {
                    keeperEvaluateViewHolder.tv_sex.setText("对他工作进行评价");
                }
                // All three faces go back to their default images first, because a recycled holder
                // may still show the previous row's choice.
                keeperEvaluateViewHolder.iv_dissatisfaction.setImageResource(R.drawable.pic_dissatisfaction_default);
                keeperEvaluateViewHolder.iv_general.setImageResource(R.drawable.pic_general_default);
                keeperEvaluateViewHolder.iv_satisfaction.setImageResource(R.drawable.pic_satisfaction_default);
                // When isEvaluate is "1" the row is read-only. The stored type "1", "2" or "3"
                // highlights the dissatisfied, neutral or satisfied face, and any other value
                // highlights none. The row click goes straight to the shared listener with the
                // info as tag, and the face views are made unclickable.
                if ("1".equals(info.getIsEvaluate())) {
                    if ("1".equals(info.getEvaluateType())) {
                        keeperEvaluateViewHolder.iv_dissatisfaction.setImageResource(R.drawable.pic_dissatisfaction_select);
                    } else if ("2".equals(info.getEvaluateType())) {
                        keeperEvaluateViewHolder.iv_general.setImageResource(R.drawable.pic_general_select);
                    } else if ("3".equals(info.getEvaluateType())) {
                        keeperEvaluateViewHolder.iv_satisfaction.setImageResource(R.drawable.pic_satisfaction_select);
                    }
                    keeperEvaluateViewHolder.v_item.setOnClickListener(mListener);
                    keeperEvaluateViewHolder.v_item.setTag(info);
                    keeperEvaluateViewHolder.v_dissatisfaction.setClickable(false);
                    keeperEvaluateViewHolder.v_general.setClickable(false);
                    keeperEvaluateViewHolder.v_satisfaction.setClickable(false);
                } else {
                    // Not yet rated: each face gets a listener carrying its rating type, "1" to
                    // "3", and the row itself carries "". Clicking writes that type into the info
                    // before it is forwarded.
                    keeperEvaluateViewHolder.v_item.setOnClickListener(new KeeperEvaluateClickListener(info, ""));
                    keeperEvaluateViewHolder.v_dissatisfaction.setOnClickListener(new KeeperEvaluateClickListener(info, "1"));
                    keeperEvaluateViewHolder.v_general.setOnClickListener(new KeeperEvaluateClickListener(info, "2"));
                    keeperEvaluateViewHolder.v_satisfaction.setOnClickListener(new KeeperEvaluateClickListener(info, "3"));
                    keeperEvaluateViewHolder.v_dissatisfaction.setClickable(true);
                    keeperEvaluateViewHolder.v_general.setClickable(true);
                    keeperEvaluateViewHolder.v_satisfaction.setClickable(true);
                }
                // A picture click goes to the shared listener through a new, unattached View
                // tagged with a marker bean built from 54. The listener therefore never receives
                // the picture view itself. Nothing happens if no listener is set.
                keeperEvaluateViewHolder.iv_headpic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mListener){
                            View view = new View(mContext);
                            view.setTag(new ServiceItemBean(54));
                            mListener.onClick(view);
                        }
                    }
                });
            }
        } else if (holder instanceof PropertyEvaluateViewHolder) {
            PropertyEvaluateViewHolder propertyEvaluateViewHolder = (PropertyEvaluateViewHolder)holder;
            // Property rating row: the average score, an overall rating, this month's rating
            // breakdown and the user's own rating.
            PropertyEvaluateInfo info = (PropertyEvaluateInfo)mList.get(position);
            if (null != info){
                // The average is shown as text with a suffix, then passed through
                // PriceFormatUtil.convertFloat to set the star bar.
                propertyEvaluateViewHolder.tv_grade.setText(info.getAverage()+"分");
                propertyEvaluateViewHolder.rating_grade.setRating(PriceFormatUtil.convertFloat(info.getAverage()));
                propertyEvaluateViewHolder.tv_satisfaction.setText(info.getEvaluate());

                // Total count over every non-null breakdown entry; it becomes the maximum of all
                // five progress bars.
                int sums = 0;
                if (null != info.getPropertyInfoList() && info.getPropertyInfoList().size() > 0) {
                    for (int index = 0; index < info.getPropertyInfoList().size(); index++) {
                        PropertyEvaluateInfo.EvaluateInfo e = info.getPropertyInfoList().get(index);
                        if (null != e) {
                            sums += e.getEvaluateSum();
                        }
                    }
                }
                // Row i stands for score 5 - i, so the bars run from 5 at the top down to 1. For
                // each row the breakdown list is searched for the first entry whose evaluateType
                // equals that score as a string.
                for (int i = 0; i < propertyEvaluateViewHolder.tv_types.length; i++) {
                    String evaluateType = (propertyEvaluateViewHolder.tv_types.length-i)+"";
                    PropertyEvaluateInfo.EvaluateInfo evaluateInfo = null;
                    if (null != info.getPropertyInfoList() && info.getPropertyInfoList().size() > 0) {
                        for (int index = 0; index < info.getPropertyInfoList().size(); index++) {
                            PropertyEvaluateInfo.EvaluateInfo e = info.getPropertyInfoList().get(index);
                            if (null != e && evaluateType.equals(e.getEvaluateType())) {
                                evaluateInfo = e;
                                break;
                            }
                        }
                    }
                    // Example: entries {"5": 6, "3": 2} give sums = 8. Row 0 then shows "5分" with
                    // progress 6 of 8 and the entry's scale text. Row 1 finds no "4" entry and
                    // falls into the else branch: "4分", progress 0 and "0.0%". With no entries at
                    // all, sums stays 0 and every bar has max 0.
                    if (null != evaluateInfo) {
                        propertyEvaluateViewHolder.tv_types[i].setText(evaluateInfo.getEvaluateType()+"分");
                        propertyEvaluateViewHolder.pb_scores[i].setMax(sums);
                        propertyEvaluateViewHolder.pb_scores[i].setProgress(evaluateInfo.getEvaluateSum());
                        propertyEvaluateViewHolder.tv_scores[i].setText(evaluateInfo.getEvaluateScale());
                    } else {
                        propertyEvaluateViewHolder.tv_types[i].setText(evaluateType+"分");
                        propertyEvaluateViewHolder.pb_scores[i].setMax(sums);
                        propertyEvaluateViewHolder.pb_scores[i].setProgress(0);
                        propertyEvaluateViewHolder.tv_scores[i].setText("0.0%");
                    }
                }
                // Shows getCurrentDate() followed by the monthly satisfaction caption.
                propertyEvaluateViewHolder.tv_month.setText(info.getCurrentDate()+"月服务满意度评价");

                // The user's own stars show only when isEvaluate is "1"; otherwise they are
                // cleared to 0, so a recycled holder does not keep the previous row's rating.
                if ("1".equals(info.getIsEvaluate())){
                    propertyEvaluateViewHolder.rating_evaluate.setRating(PriceFormatUtil.convertFloat(info.getEvaluateType()));
                } else {
                    propertyEvaluateViewHolder.rating_evaluate.setRating(0);
                }
                // The %d format needs getCurrentUserNum() to be an integral type; any other type
                // fails at runtime.
                propertyEvaluateViewHolder.tv_count.setText(String.format("本月已有%d人评价", info.getCurrentUserNum()));
                propertyEvaluateViewHolder.v_item.setTag(info);
            }
        } else if (holder instanceof DecorateSupervisionViewHolder) {
            DecorateSupervisionViewHolder decorateSupervisionViewHolder = (DecorateSupervisionViewHolder)holder;
            // Supervision row: a single promo image tagged with its info for the row click.
            DecorateSupervisionInfo info = (DecorateSupervisionInfo)mList.get(position);
            if (null != info) {
                // Loads the promo image with a placeholder that also serves on error, and caches
                // it on disk. The image is center-cropped first and then given 10dp rounded
                // corners on all sides with no margin.
                Glide.with(mContext).load(info.getPromoImge())
                        .placeholder(R.drawable.pic_image_placeholder)
                        .error(R.drawable.pic_image_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .bitmapTransform(new CenterCrop(mContext),
                                new RoundedCornersTransformation(mContext, DimenUtil.dp2px(mContext, 10.0F), 0,
                                        RoundedCornersTransformation.CornerType.ALL))
                        .into(decorateSupervisionViewHolder.iv_icon);
                decorateSupervisionViewHolder.v_item.setTag(info);
            }
        }
    }

    /**
     * dateType doubles as the view type, so equal dateTypes share recycled holders. Only called
     * for positions below getItemCount, so mList is not null here.
     */
    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDateType();
    }

    /**
     * A null list counts as empty, which keeps the RecyclerView from calling the methods that read
     * mList.
     */
    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    /**
     * Holder for type 16. It has no views to bind, and onBindViewHolder has no branch for it.
     */
    class BlankViewHolder extends BaseRecyclerViewHolder {

        public BlankViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for type 52: the clickable row container and the promo image.
     */
    class DecorateSupervisionViewHolder extends BaseRecyclerViewHolder {
        private View v_item;
        private ImageView iv_icon;

        public DecorateSupervisionViewHolder(View itemView) {
            super(itemView);
            v_item = itemView.findViewById(R.id.id_item);
            iv_icon = (ImageView)itemView.findViewById(R.id.iv_icon);
            // The row click goes to the listener held at build time; the row's data arrives
            // through the tag set when it is bound.
            v_item.setOnClickListener(mListener);
        }
    }

    /**
     * Holder for type 49. The breakdown uses three parallel arrays of five, where index i is the
     * row for score 5 - i in onBindViewHolder.
     */
    class PropertyEvaluateViewHolder extends BaseRecyclerViewHolder {
        private View v_item;
        private TextView tv_grade; //服务分数
        private RatingBar rating_grade; //服务星级
        private TextView tv_satisfaction; //服务评语
        private TextView[] tv_types; //评分类型
        private ProgressBar[] pb_scores; //评分进度条
        private TextView[] tv_scores; //评分比例
        private TextView tv_month; //评价日期
        private RatingBar rating_evaluate; //评价星级
        private TextView tv_count; //评价人数

        public PropertyEvaluateViewHolder(View itemView) {
            super(itemView);
            v_item = itemView.findViewById(R.id.id_item);
            tv_grade = (TextView)itemView.findViewById(R.id.tv_grade);
            rating_grade = (RatingBar)itemView.findViewById(R.id.rating_grade);
            tv_satisfaction = (TextView)itemView.findViewById(R.id.tv_satisfaction);
            // The arrays are sized 5 to match the five layout rows. onBindViewHolder takes its
            // loop bound and score labels from tv_types.length, so all three arrays must keep the
            // same length.
            tv_types = new TextView[5];
            tv_types[0] = (TextView)itemView.findViewById(R.id.tv_type1);
            tv_types[1] = (TextView)itemView.findViewById(R.id.tv_type2);
            tv_types[2] = (TextView)itemView.findViewById(R.id.tv_type3);
            tv_types[3] = (TextView)itemView.findViewById(R.id.tv_type4);
            tv_types[4] = (TextView)itemView.findViewById(R.id.tv_type5);
            pb_scores = new ProgressBar[5];
            pb_scores[0] = (ProgressBar)itemView.findViewById(R.id.pb_score1);
            pb_scores[1] = (ProgressBar)itemView.findViewById(R.id.pb_score2);
            pb_scores[2] = (ProgressBar)itemView.findViewById(R.id.pb_score3);
            pb_scores[3] = (ProgressBar)itemView.findViewById(R.id.pb_score4);
            pb_scores[4] = (ProgressBar)itemView.findViewById(R.id.pb_score5);
            tv_scores = new TextView[5];
            tv_scores[0] = (TextView)itemView.findViewById(R.id.tv_score1);
            tv_scores[1] = (TextView)itemView.findViewById(R.id.tv_score2);
            tv_scores[2] = (TextView)itemView.findViewById(R.id.tv_score3);
            tv_scores[3] = (TextView)itemView.findViewById(R.id.tv_score4);
            tv_scores[4] = (TextView)itemView.findViewById(R.id.tv_score5);
            tv_month = (TextView)itemView.findViewById(R.id.tv_month);
            rating_evaluate = (RatingBar)itemView.findViewById(R.id.rating_evaluate);
            tv_count = (TextView)itemView.findViewById(R.id.tv_count);
            // Clicks on the row reach the shared listener, with the PropertyEvaluateInfo as the
            // view tag after binding.
            v_item.setOnClickListener(mListener);
        }
    }

    /**
     * 对管家评价
     */
    class KeeperEvaluateViewHolder extends BaseRecyclerViewHolder {
        /**
         * Holder for type 48. No listeners are set here, because onBindViewHolder picks them
         * according to whether the row has already been rated.
         */
        private View v_item;
        private ImageView iv_headpic; //管家头像
        private TextView tv_nickname; //管家昵称
        private TextView tv_satisfaction; //管家满意度
        private TextView tv_evaluate_num; //管家评价数
        private TextView tv_sex;

        private ImageView iv_dissatisfaction; //不满意
        private ImageView iv_general; //一般
        private ImageView iv_satisfaction; //满意

        /**
         * Touch targets for the three faces, separate from the face images above that only show
         * state.
         */
        private View v_dissatisfaction;
        private View v_general;
        private View v_satisfaction;

        public KeeperEvaluateViewHolder(View itemView) {
            super(itemView);
            v_item = itemView.findViewById(R.id.id_item);
            iv_headpic = (ImageView)itemView.findViewById(R.id.iv_headpic);
            tv_nickname = (TextView)itemView.findViewById(R.id.tv_nickname);
            tv_satisfaction = (TextView)itemView.findViewById(R.id.tv_satisfaction);
            tv_evaluate_num = (TextView)itemView.findViewById(R.id.tv_evaluate_num);
            tv_sex = (TextView)itemView.findViewById(R.id.tv_sex);
            iv_dissatisfaction = (ImageView)itemView.findViewById(R.id.iv_dissatisfaction);
            iv_general = (ImageView)itemView.findViewById(R.id.iv_general);
            iv_satisfaction = (ImageView)itemView.findViewById(R.id.iv_satisfaction);
            v_dissatisfaction = itemView.findViewById(R.id.id_dissatisfaction);
            v_general = itemView.findViewById(R.id.id_general);
            v_satisfaction = itemView.findViewById(R.id.id_satisfaction);
        }
    }

    /**
     * Forwards a face or row click to the shared listener after writing its rating type into the
     * info. The info object is the same one held in mList, so it keeps the type after the tap.
     */
    class KeeperEvaluateClickListener implements View.OnClickListener{
        private KeeperEvaluateInfo mInfo;
        private String mType;

        public KeeperEvaluateClickListener(KeeperEvaluateInfo info, String type) {
            this.mInfo = info;
            this.mType = type;
        }

        /**
         * Does nothing when no shared listener is set or the info is null. Otherwise the clicked
         * view is tagged with the updated info before it is forwarded.
         */
        @Override
        public void onClick(View v) {
            if (null != mListener && null != mInfo) {
                mInfo.setEvaluateType(mType);
                v.setTag(mInfo);
                mListener.onClick(v);
            }
        }
    }

    /**
     * Holder shared by the four carousel types; it holds only the pager that binding fills.
     */
    class ServiceViewHolder extends BaseRecyclerViewHolder {
        private ViewPagerLayout viewpager;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            viewpager = (ViewPagerLayout)itemView.findViewById(R.id.id_vpager);
        }
    }

    /**
     * Holder shared by the four section-head types: the title and the "more" link.
     */
    class ServiceHeadViewHolder extends BaseRecyclerViewHolder {
        private TextView tv_name;
        private TextView tv_more;

        public ServiceHeadViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView)itemView.findViewById(R.id.tv_name);
            tv_more = (TextView)itemView.findViewById(R.id.tv_more);
            // The "more" link's tag is set to the row bean on each bind.
            tv_more.setOnClickListener(mListener);
        }
    }

    /**
     * Holder for type 30. The root view itself is the click target, and it receives the row bean
     * as its tag.
     */
    class NoticeViewHolder extends BaseRecyclerViewHolder {
        private RollTextView tv_notice;
        private View rootView;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            rootView.setOnClickListener(mListener);
        }
    }

    /**
     * Holder for type 2: project title, message icon with its badge, and a pager of menu pages.
     */
    class HeadViewHolder extends BaseRecyclerViewHolder {
        private ImageView iv_pic;
        private TextView tv_project;
        private ImageView iv_msg;
        private TextView tv_msg_sign;
        private ViewPager viewpager_menu;

        public HeadViewHolder(View itemView) {
            super(itemView);
            iv_pic = (ImageView)itemView.findViewById(R.id.iv_pic);
            tv_project = (TextView)itemView.findViewById(R.id.tv_project);
            iv_msg = (ImageView)itemView.findViewById(R.id.iv_msg);
            tv_msg_sign = (TextView)itemView.findViewById(R.id.tv_msg_sign);
            viewpager_menu = (ViewPager)itemView.findViewById(R.id.viewpager_menu);
            // Both views route to the shared listener and carry the marker beans set in
            // onBindViewHolder. iv_pic is looked up but gets no listener.
            iv_msg.setOnClickListener(mListener);
            tv_project.setOnClickListener(mListener);
        }
    }
}
