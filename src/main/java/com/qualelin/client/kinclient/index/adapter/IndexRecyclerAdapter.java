/*
 * Drives the home screen's RecyclerView: each list element's getDateType() code picks a layout and
 * a holder class, and each holder's showView copies the element's data into its views. setList
 * stores the caller's list and triggers a full rebind; getItemViewType reads the code,
 * onCreateViewHolder inflates the matching layout and throws for any unknown code, and
 * onBindViewHolder dispatches on the holder's class. Every holder shares mContext, mContentHeight
 * and the single mListener, and clicks reach mListener with the bound bean stored as the clicked
 * view's tag. Most holders attach mListener in their constructors, so setClickListener must run
 * before the first holder is created, and setContentHeight before any type 4 row is bound.
 */
package com.qualelin.client.kinclient.index.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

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
import com.qualelin.client.kinclient.shop.data.GrouponInfo;
import com.qualelin.client.kinclient.shop.data.RecommendInfo;
import com.qualelin.client.kinclient.supervision.data.DecorateSupervisionInfo;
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
 * Creation is keyed by the integer type code while binding is keyed by the holder's class, so
 * codes that share a holder class (14, 15, 34 and 62, or 4, 5 and 63) are told apart again inside
 * that holder's showView.
 */
public class IndexRecyclerAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for image loading, inflating notice rows and converting dp to pixels in every holder.
     */
    private Context mContext;
    /**
     * Available height in pixels, used only to size the type 4 banner; it stays 0 until
     * setContentHeight is called.
     */
    private int mContentHeight;
    /**
     * Holds the caller's list by reference with no copy, so later changes to that list show only
     * after setList or another notify call.
     */
    private List<? extends ServiceItemBean> mList;
    /**
     * Receives every click in this adapter; holders and listeners put the relevant bean in the
     * clicked view's tag before it is called, so the listener tells rows apart by tag.
     */
    private View.OnClickListener mListener;

    public IndexRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Calls notifyDataSetChanged, which rebinds every visible row rather than only the rows that
     * changed.
     */
    public void setList(List<? extends ServiceItemBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Holders that wire the listener in their constructors keep whatever value this held when they
     * were created, so a later call reaches only holders built afterwards, the menu and keeper
     * rows that wire it on each bind, and KeeperEvaluateClickListener, which reads it at click
     * time.
     */
    public void setClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Must be set before a type 4 banner is bound, because ServiceViewHolder subtracts a fixed dp
     * amount from this value to size the pager.
     */
    public void setContentHeight(int contentHeight) {
        this.mContentHeight = contentHeight;
    }

    /**
     * Each branch inflates with a null parent, which discards the layout root's own params, so
     * full width and wrap-content height are set explicitly; codes 14, 15, 34 and 62 share one
     * header layout, and 4, 5 and 63 share ServiceViewHolder with different layouts.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(2 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recycler_item_service_menu, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new MenuViewHolder(view);
        }else if(30 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recycler_item_service_notice, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new NoticeViewHolder(view);
        }else if(14 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recycler_item_service_head, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new ServiceHeadViewHolder(view);
        }else if(4 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recycler_item_service_activity, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new ServiceViewHolder(view);
        }else if(15 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recycler_item_service_head, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new ServiceHeadViewHolder(view);
        }else if(5 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recycler_item_service_recommend, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new ServiceViewHolder(view);
        }else if(34 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recycler_item_service_head, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new ServiceHeadViewHolder(view);
        }else if(48 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recycler_item_service_keeper_evaluate, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new KeeperEvaluateViewHolder(view);
        }else if(49 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recycler_item_service_property_evaluate, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new PropertyEvaluateViewHolder(view);
        }else if(52 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recycler_item_service_decorate_supervision, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new DecorateSupervisionViewHolder(view);
        }else if(62 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recycler_item_service_head, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new ServiceHeadViewHolder(view);
        }else if(63 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recycler_item_service_reservation, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new ServiceViewHolder(view);
        }else if(16 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recycler_item_service_blank, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new BlankViewHolder(view);
        }else if(64 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recycler_item_home_recommend_groupon, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new RecommendGrouponViewHolder(view);
        }else if(65 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recycler_item_home_recommend_new, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new RecommendViewHolder(view);
        }else if(35 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recycler_item_groupon, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new GrouponViewHolder(view);
        }else {
            // Any code from getDateType with no branch here fails fast instead of producing an
            // empty row, so a new type code needs a branch both here and in onBindViewHolder.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    /**
     * Each holder class appears in only one branch and none extends another, so the order of the
     * instanceof checks does not change which branch runs.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder itemHolder = (HeadViewHolder) holder;
            // getItemViewType has already called getDateType on this element, so the element is
            // non-null here; the guard covers only a missing ModuleInfo.
            ModuleInfo info = mList.get(position).getInfo();
            if(info != null) {
                itemHolder.showView(info);
            }
        }else if (holder instanceof NoticeViewHolder) {
            NoticeViewHolder itemHolder = (NoticeViewHolder) holder;
            ServiceItemBean info = mList.get(position);
            if(info != null) {
                itemHolder.showView(info);
            }
        }else if (holder instanceof ServiceHeadViewHolder) {
            ServiceHeadViewHolder itemHolder = (ServiceHeadViewHolder) holder;
            ServiceItemBean info = mList.get(position);
            if(info != null) {
                itemHolder.showView(info);
            }
        }else if (holder instanceof ServiceViewHolder) {
            ServiceViewHolder itemHolder = (ServiceViewHolder) holder;
            ServiceItemBean info = mList.get(position);
            if(info != null) {
                itemHolder.showView(info);
            }
        }else if (holder instanceof KeeperEvaluateViewHolder) {
            KeeperEvaluateViewHolder itemHolder = (KeeperEvaluateViewHolder) holder;
            // The casts here and for types 49, 52 and 35 require the list element at that position
            // to be that ServiceItemBean subclass; any other element with the same type code
            // throws ClassCastException.
            KeeperEvaluateInfo info = (KeeperEvaluateInfo) mList.get(position);
            if(info != null) {
                itemHolder.showView(info);
            }
        }else if (holder instanceof PropertyEvaluateViewHolder) {
            PropertyEvaluateViewHolder itemHolder = (PropertyEvaluateViewHolder) holder;
            PropertyEvaluateInfo info = (PropertyEvaluateInfo) mList.get(position);
            if(info != null) {
                itemHolder.showView(info);
            }
        }else if (holder instanceof DecorateSupervisionViewHolder) {
            DecorateSupervisionViewHolder itemHolder = (DecorateSupervisionViewHolder) holder;
            DecorateSupervisionInfo info = (DecorateSupervisionInfo) mList.get(position);
            if(info != null) {
                itemHolder.showView(info);
            }
        }else if (holder instanceof RecommendGrouponViewHolder) {
            RecommendGrouponViewHolder itemHolder = (RecommendGrouponViewHolder) holder;
            ServiceItemBean info = mList.get(position);
            if(info != null) {
                itemHolder.showView(info);
            }
        }else if (holder instanceof RecommendViewHolder) {
            RecommendViewHolder itemHolder = (RecommendViewHolder) holder;
            ServiceItemBean info = mList.get(position);
            if(info != null) {
                itemHolder.showView(info);
            }
        }else if (holder instanceof GrouponViewHolder) {
            GrouponViewHolder itemHolder = (GrouponViewHolder) holder;
            GrouponInfo info = (GrouponInfo) mList.get(position);
            if(info != null) {
                itemHolder.showView(info);
            }
        }else if (holder instanceof MenuViewHolder) {
            MenuViewHolder  itemHolder = (MenuViewHolder ) holder;
            ModuleInfo info = mList.get(position).getInfo();
            if(info != null) {
                itemHolder.showView(info);
            }
        }
    }

    /**
     * Returns the element's getDateType code unchanged, and onCreateViewHolder must have a branch
     * for it.
     */
    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list keeps RecyclerView from calling getItemViewType or
        // onBindViewHolder before setList has supplied data.
        if(null == mList) {
            return 0;
        }
        return mList.size();
    }

    /**
     * 首页GrouponInfo
     */
    class GrouponViewHolder extends BaseRecyclerViewHolder {

        /**
         * The whole card and the action button both carry the GrouponInfo as their tag, so
         * mListener gets the same bean whichever of the two is tapped.
         */
        private View rootView;
        private ImageView iv_pic;
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_original_price;
        private Button btn_offered;

        private TextView tv_group_num;
        private TextView tv_deadline;
        private TextView tv_begtime;
        private ImageView iv_status;
        private TextView tv_join_num;

        public GrouponViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_original_price = (TextView) itemView.findViewById(R.id.tv_original_price);
            btn_offered = (Button) itemView.findViewById(R.id.btn_offered);
            tv_group_num = (TextView) itemView.findViewById(R.id.tv_group_num);
            tv_deadline = (TextView) itemView.findViewById(R.id.tv_deadline);
            tv_begtime = (TextView) itemView.findViewById(R.id.tv_begtime);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
            tv_join_num = (TextView) itemView.findViewById(R.id.tv_join_num);

            // Setting the flags replaces the paint's existing flags, giving a struck-through,
            // anti-aliased original price.
            tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            rootView.setOnClickListener(mListener);
            btn_offered.setOnClickListener(mListener);
        }

        public void showView(GrouponInfo info) {
            // Only the first product image is used, and only when its URL is non-empty; otherwise
            // null goes to GlideUtil along with the placeholder drawable.
            String imgUrl = null;
            if (info.getProductImageList() != null && info.getProductImageList().size() > 0) {
                ImageInfo imageInfo = info.getProductImageList().get(0);
                if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                    imgUrl = imageInfo.getUrl();
                }
            }
            GlideUtil.loadRoundTopImage(mContext, imgUrl, iv_pic, R.drawable.pic_image_placeholder);
            tv_name.setText(info.getProductName());

            // The unit is added after a slash only when present, so a formatted price P with unit
            // "kg" shows as "P/kg", and P alone with no unit.
            String price = PriceFormatUtil.formatPrice(info.getPrice(), 2);
            if (!TextUtils.isEmpty(info.getUnit())) {
                price = price + "/" + info.getUnit();
            }
            tv_price.setText(price);
            // Only an empty value or the exact string "0" clears the original price; any other
            // string, including other spellings of zero, is formatted and shown.
            if (TextUtils.isEmpty(info.getOriginalPrice()) || "0".equals(info.getOriginalPrice())) {
                tv_original_price.setText("");
            } else {
                tv_original_price.setText("单买价¥" + PriceFormatUtil.formatPrice(info.getOriginalPrice(), 2));
            }
            tv_group_num.setText(info.getGroupbuyNum() + "人拼团");
            // The join count, deadline and button are made visible again before the status
            // branches because recycled holders may keep views hidden by an earlier bind; status
            // "2" relies on this to show them.
            VisibleUtil.visible(tv_join_num);
            tv_join_num.setText(String.format("已%s人拼团", info.getProductNum()));
            VisibleUtil.visible(tv_deadline);
            tv_deadline.setText("结束时间：" + info.getEndTime());

            //状态：1：未开始；2：进行中；3：已结束
            VisibleUtil.visible(btn_offered);
            if ("2".equals(info.getGroupStatus())) {
                VisibleUtil.gone(iv_status);
                VisibleUtil.gone(tv_begtime);
                btn_offered.setEnabled(true);
                btn_offered.setText("去参团");

            } else if ("1".equals(info.getGroupStatus())) {
                VisibleUtil.visible(iv_status);
                VisibleUtil.visible(tv_begtime);
                VisibleUtil.gone(tv_deadline);
                tv_begtime.setText("开始时间：" + info.getBegTime());
                btn_offered.setEnabled(true);
                btn_offered.setText("详情");
                VisibleUtil.gone(tv_join_num);

            } else if ("3".equals(info.getGroupStatus())) {
                VisibleUtil.gone(iv_status);
                VisibleUtil.gone(tv_begtime);
                tv_begtime.setText("开始时间：" + info.getBegTime());
                btn_offered.setEnabled(false);
                btn_offered.setText("已结束");

            } else {
                VisibleUtil.gone(iv_status);
                VisibleUtil.gone(tv_begtime);
                VisibleUtil.gone(btn_offered);
                VisibleUtil.gone(tv_join_num);
            }
            rootView.setTag(info);
            btn_offered.setTag(info);
        }
    }

    /**
     * Service RecommendInfo
     */
    class RecommendViewHolder extends BaseRecyclerViewHolder {

        /**
         * Two fixed slots per row; index i of every array belongs to slot i.
         */
        private View[] v_items = new View[2];
        private ImageView[] iv_pics = new ImageView[2];
        private TextView[] tv_names = new TextView[2];
        private TextView[] tv_summarys = new TextView[2];
        private TextView[] tv_prices = new TextView[2];
        private TextView[] tv_original_prices = new TextView[2];

        public RecommendViewHolder(View itemView) {
            super(itemView);
            v_items[0] = itemView.findViewById(R.id.id_item1);
            v_items[1] = itemView.findViewById(R.id.id_item2);
            iv_pics[0] = (ImageView) itemView.findViewById(R.id.iv_pic1);
            iv_pics[1] = (ImageView) itemView.findViewById(R.id.iv_pic2);
            tv_names[0] = (TextView) itemView.findViewById(R.id.tv_name1);
            tv_names[1] = (TextView) itemView.findViewById(R.id.tv_name2);
            tv_summarys[0] = (TextView) itemView.findViewById(R.id.tv_summary1);
            tv_summarys[1] = (TextView) itemView.findViewById(R.id.tv_summary2);
            tv_prices[0] = (TextView) itemView.findViewById(R.id.tv_price1);
            tv_prices[1] = (TextView) itemView.findViewById(R.id.tv_price2);
            tv_original_prices[0] = (TextView) itemView.findViewById(R.id.tv_original_price1);
            tv_original_prices[1] = (TextView) itemView.findViewById(R.id.tv_original_price2);

            tv_original_prices[0].getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv_original_prices[1].getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            v_items[0].setOnClickListener(mListener);
            v_items[1].setOnClickListener(mListener);
        }

        private void showView(ServiceItemBean info) {
            // Both slots start invisible rather than gone, so an empty slot keeps its space and
            // the first card's width does not change when only one product is present.
            VisibleUtil.invisible(v_items[0]);
            VisibleUtil.invisible(v_items[1]);

            // info.getList() must be non-null, and its elements must be RecommendInfo; a list of
            // three fills only two slots, a list of one leaves the second slot invisible, and a
            // null element leaves its slot invisible.
            for (int i = 0; i < info.getList().size() && i < 2; i++) {
                RecommendInfo recommendInfo = (RecommendInfo) info.getList().get(i);
                if (recommendInfo != null) {
                    VisibleUtil.visible(v_items[i]);
                    String imgUrl = null;
                    if (recommendInfo.getProductImageList() != null && recommendInfo.getProductImageList().size() > 0) {
                        ImageInfo imageInfo = recommendInfo.getProductImageList().get(0);
                        if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                            imgUrl = imageInfo.getUrl();
                        }
                    }

                    GlideUtil.loadRoundTopImage(mContext, imgUrl, iv_pics[i], R.drawable.pic_image_placeholder);
                    tv_names[i].setText(recommendInfo.getProductName());
                    tv_summarys[i].setText(recommendInfo.getLabel());

                    String price = PriceFormatUtil.formatPrice(recommendInfo.getPrice(), 2);
                    if (!TextUtils.isEmpty(recommendInfo.getUnit())) {
                        price = price + "/" + recommendInfo.getUnit();
                    }
                    tv_prices[i].setText(price);
                    if (TextUtils.isEmpty(recommendInfo.getOriginalPrice()) || "0".equals(recommendInfo.getOriginalPrice())) {
                        tv_original_prices[i].setText("");
                    } else {
                        // Unlike the groupon card, the original price here carries only the
                        // currency sign, and the same blank or "0" rule clears it.
                        tv_original_prices[i].setText("¥" + PriceFormatUtil.formatPrice(recommendInfo.getOriginalPrice(), 2));
                    }
                    v_items[i].setTag(recommendInfo);
                }
            }
        }
    }

    /**
     * index -> GrouponInfo
     */
    class RecommendGrouponViewHolder extends BaseRecyclerViewHolder {

        /**
         * v_line is the divider between the two entry cards, and v_marks holds one badge per card.
         */
        private View v_line;
        private View[] v_items = new View[2];
        private TextView[] tv_names = new TextView[2];
        private View[] v_marks = new View[2];

        public RecommendGrouponViewHolder(View itemView) {
            super(itemView);
            v_items[0] = itemView.findViewById(R.id.id_item1);
            v_items[1] = itemView.findViewById(R.id.id_item2);
            tv_names[0] = (TextView) itemView.findViewById(R.id.tv_name1);
            tv_names[1] = (TextView) itemView.findViewById(R.id.tv_name2);
            v_marks[0] = itemView.findViewById(R.id.iv_mark1);
            v_marks[1] = itemView.findViewById(R.id.iv_mark2);
            v_line = itemView.findViewById(R.id.id_cutline);

            v_items[0].setOnClickListener(mListener);
            v_items[1].setOnClickListener(mListener);
        }

        public void showView(ServiceItemBean info) {
            // pageSize encodes the layout: a value ending in 3 shows both cards with the divider,
            // with the badge on the second card when it is above 10 (13) and on the first
            // otherwise (3); 1 shows only the first card, 2 only the second, and any other value
            // leaves the recycled views as they were.
            if (info.getPageSize() % 10 == 3 ) {
                VisibleUtil.visible(v_items[0]);
                VisibleUtil.visible(v_items[1]);
                VisibleUtil.visible(v_line);
                if(info.getPageSize() > 10) {
                    VisibleUtil.gone(v_marks[0]);
                    VisibleUtil.visible(v_marks[1]);
                }else {
                    VisibleUtil.visible(v_marks[0]);
                    VisibleUtil.gone(v_marks[1]);
                }
            }else if (info.getPageSize() == 1) {
                VisibleUtil.visible(v_items[0]);
                VisibleUtil.visible(v_marks[0]);
                VisibleUtil.gone(v_items[1]);
                VisibleUtil.gone(v_line);
            }else  if (info.getPageSize() == 2) {
                VisibleUtil.gone(v_items[0]);
                VisibleUtil.visible(v_items[1]);
                VisibleUtil.visible(v_marks[1]);
                VisibleUtil.gone(v_line);
            }

            // Each card gets a fresh type 64 bean with pageSize 1 or 2 as its tag, so mListener
            // learns which card was tapped from pageSize, not from the bound data.
            ServiceItemBean item1 = new ServiceItemBean(64);
            item1.setPageSize(1);
            v_items[0].setTag(item1);
            ServiceItemBean item2 = new ServiceItemBean(64);
            item2.setPageSize(2);
            v_items[1].setTag(item2);
        }
    }

    /**
     * Shows an average score with a rating bar, a five-row breakdown of counts per score from 5
     * down to 1, and the user's own rating for the current month.
     */
    class PropertyEvaluateViewHolder extends BaseRecyclerViewHolder {

        private View v_item;

        private TextView tv_grade;
        private RatingBar rating_grade;
        private TextView tv_satisfaction;

        private TextView[] tv_types;
        private ProgressBar[] pb_scores;
        private TextView[] tv_scores;

        private TextView tv_month;
        private RatingBar rating_evaluate;
        private TextView tv_count;

        public PropertyEvaluateViewHolder(View itemView) {
            super(itemView);
            v_item = itemView.findViewById(R.id.id_item);

            tv_grade = (TextView) itemView.findViewById(R.id.tv_grade);
            rating_grade = (RatingBar) itemView.findViewById(R.id.rating_grade);
            tv_satisfaction = (TextView) itemView.findViewById(R.id.tv_satisfaction);

            tv_types = new TextView[5];
            tv_types[0] = (TextView) itemView.findViewById(R.id.tv_type1);
            tv_types[1] = (TextView) itemView.findViewById(R.id.tv_type2);
            tv_types[2] = (TextView) itemView.findViewById(R.id.tv_type3);
            tv_types[3] = (TextView) itemView.findViewById(R.id.tv_type4);
            tv_types[4] = (TextView) itemView.findViewById(R.id.tv_type5);
            pb_scores = new ProgressBar[5];
            pb_scores[0] = (ProgressBar) itemView.findViewById(R.id.pb_score1);
            pb_scores[1] = (ProgressBar) itemView.findViewById(R.id.pb_score2);
            pb_scores[2] = (ProgressBar) itemView.findViewById(R.id.pb_score3);
            pb_scores[3] = (ProgressBar) itemView.findViewById(R.id.pb_score4);
            pb_scores[4] = (ProgressBar) itemView.findViewById(R.id.pb_score5);
            tv_scores = new TextView[5];
            tv_scores[0] = (TextView) itemView.findViewById(R.id.tv_score1);
            tv_scores[1] = (TextView) itemView.findViewById(R.id.tv_score2);
            tv_scores[2] = (TextView) itemView.findViewById(R.id.tv_score3);
            tv_scores[3] = (TextView) itemView.findViewById(R.id.tv_score4);
            tv_scores[4] = (TextView) itemView.findViewById(R.id.tv_score5);

            tv_month = (TextView) itemView.findViewById(R.id.tv_month);
            rating_evaluate = (RatingBar) itemView.findViewById(R.id.rating_evaluate);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);

            v_item.setOnClickListener(mListener);
        }

        public void showView(PropertyEvaluateInfo info) {
            tv_grade.setText(info.getAverage() + "分");
            // The same average string is both shown as text and converted to a float for the star
            // rating.
            rating_grade.setRating(PriceFormatUtil.convertFloat(info.getAverage()));
            tv_satisfaction.setText(info.getEvaluate());

            // The sum of every non-null entry's evaluateSum becomes the shared maximum of all five
            // progress bars, so each bar shows its score's share of all ratings.
            int totalScore = 0;
            if(info.getPropertyInfoList()!= null && info.getPropertyInfoList().size() > 0) {
                for (int i = 0; i < info.getPropertyInfoList().size() ; i++) {
                    PropertyEvaluateInfo.EvaluateInfo evaluateInfo = info.getPropertyInfoList().get(i);
                    if(evaluateInfo != null) {
                        totalScore += evaluateInfo.getEvaluateSum();
                    }
                }
            }

            for (int i = 0; i < tv_types.length; i++) {
                // Row 0 looks for type "5" and row 4 for type "1", so the list runs from highest
                // to lowest score; only the first entry whose type matches is used.
                String type = (tv_types.length - i) + "";
                PropertyEvaluateInfo.EvaluateInfo evaluateInfo = null;
                if(info.getPropertyInfoList() != null && info.getPropertyInfoList().size() > 0 ) {
                    for (int j = 0; j < info.getPropertyInfoList().size(); j++) {
                        PropertyEvaluateInfo.EvaluateInfo tmp = info.getPropertyInfoList().get(j);
                        if(tmp != null && type.equals(tmp.getEvaluateType())) {
                            evaluateInfo = tmp;
                            break;
                        }
                    }
                }

                // With sums 6 for "5", 3 for "4" and 1 for "1", the total is 10, so rows 0, 1 and
                // 4 show 6, 3 and 1 out of 10, and rows 2 and 3 fall to the else branch with 0 and
                // "0.0%".
                if(evaluateInfo != null) {
                    tv_types[i].setText(evaluateInfo.getEvaluateType() + "分");
                    pb_scores[i].setMax(totalScore);
                    pb_scores[i].setProgress(evaluateInfo.getEvaluateSum());
                    // The percentage text comes from the entry as given and is not computed from
                    // totalScore.
                    tv_scores[i].setText(evaluateInfo.getEvaluateScale());
                }else {
                    tv_types[i].setText(type + "分");
                    pb_scores[i].setMax(totalScore);
                    pb_scores[i].setProgress(0);
                    tv_scores[i].setText("0.0%");
                }
            }

            tv_month.setText(info.getCurrentDate() + "月服务满意度评价");
            // Only when the user has already rated is their evaluateType shown on the lower rating
            // bar; otherwise it is reset to 0 so a recycled row does not keep an old rating.
            if("1".equals(info.getIsEvaluate())) {
                rating_evaluate.setRating(PriceFormatUtil.convertFloat(info.getEvaluateType()));
            }else {
                rating_evaluate.setRating(0);
            }
            // %d requires getCurrentUserNum to return an integral value; String.format throws for
            // a string argument.
            tv_count.setText(String.format("本月已有%d人评价", info.getCurrentUserNum()));

            v_item.setTag(info);
        }
    }

    /**
     * Shows one promotional image as a card that passes its DecorateSupervisionInfo to mListener
     * through the tag.
     */
    class DecorateSupervisionViewHolder extends BaseRecyclerViewHolder {

        private View v_item;
        private ImageView iv_icon;

        public DecorateSupervisionViewHolder(View itemView) {
            super(itemView);
            v_item = itemView.findViewById(R.id.id_item);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);

            v_item.setOnClickListener(mListener);
        }

        public void showView(DecorateSupervisionInfo info) {
            // Center-crop runs before rounding so the 10dp corners are cut from the cropped
            // bitmap; the placeholder drawable is shown both while loading and when loading fails.
            Glide.with(mContext).load(info.getPromoImge())
                    .placeholder(R.drawable.pic_image_placeholder)
                    .error(R.drawable.pic_image_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(
                            new CenterCrop(mContext),
                            new RoundedCornersTransformation(mContext, DimenUtil.dp2px(mContext, 10), 0, RoundedCornersTransformation.CornerType.ALL)
                    ).into(iv_icon);

            v_item.setTag(info);
        }
    }

    /**
     * Service KeeperEvaluate 管家评价
     */
    class KeeperEvaluateViewHolder extends BaseRecyclerViewHolder {
        /**
         * The three clickable areas v_dissatisfaction, v_general and v_satisfaction pair with the
         * icons iv_dissatisfaction, iv_general and iv_satisfaction, whose images mark the user's
         * current choice.
         */
        private View v_item;
        private ImageView iv_headpic;
        private TextView tv_nickname;
        private TextView tv_satisfaction;
        private TextView tv_evaluate_num;
        private TextView tv_sex;
        private View v_dissatisfaction;
        private View v_general;
        private View v_satisfaction;
        private ImageView iv_dissatisfaction;
        private ImageView iv_general;
        private ImageView iv_satisfaction;

        public KeeperEvaluateViewHolder(View itemView) {
            super(itemView);
            v_item = itemView.findViewById(R.id.id_item);
            iv_headpic = (ImageView) itemView.findViewById(R.id.iv_headpic);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tv_satisfaction = (TextView) itemView.findViewById(R.id.tv_satisfaction);
            tv_evaluate_num = (TextView) itemView.findViewById(R.id.tv_evaluate_num);
            tv_sex = (TextView) itemView.findViewById(R.id.tv_sex);
            iv_dissatisfaction = (ImageView) itemView.findViewById(R.id.iv_dissatisfaction);
            iv_general = (ImageView) itemView.findViewById(R.id.iv_general);
            iv_satisfaction = (ImageView) itemView.findViewById(R.id.iv_satisfaction);
            v_dissatisfaction = itemView.findViewById(R.id.id_dissatisfaction);
            v_general = itemView.findViewById(R.id.id_general);
            v_satisfaction = itemView.findViewById(R.id.id_satisfaction);

        }

        /**
         * 数据映射
         *
         * @param info
         */
        public void showView(KeeperEvaluateInfo info) {
            // Unlike the other image lookups, an empty URL is passed on here as it is; only a null
            // list, an empty list or a null first image falls back to null.
            String picUrl = null;
            if (info.getAprofilePhotoList() != null && info.getAprofilePhotoList().size() > 0) {
                ImageInfo imageInfo = info.getAprofilePhotoList().get(0);
                if (imageInfo != null) {
                    picUrl = imageInfo.getUrl();
                }
            }
            GlideUtil.loadImage(mContext, picUrl, iv_headpic, R.drawable.pic_headpic_male);
            tv_nickname.setText(info.getName());
            tv_satisfaction.setText(info.getSatisfaction());
            tv_evaluate_num.setText(info.getEvaluateNum() + "");
            // Sex "2" picks the feminine pronoun in the prompt and any other value, including
            // null, the masculine one.
            if("2".equals(info.getSex())) {
                tv_sex.setText("对她工作进行评价");
            }else {
                tv_sex.setText("对他工作进行评价");
            }
            // All three icons are reset to their default images first, so a recycled row never
            // keeps a previous row's selection.
            iv_dissatisfaction.setImageResource(R.drawable.pic_dissatisfaction_default);
            iv_general.setImageResource(R.drawable.pic_general_default);
            iv_satisfaction.setImageResource(R.drawable.pic_satisfaction_default);

            // 1 已评价
            if("1".equals(info.getIsEvaluate())) {
                if("1".equals(info.getEvaluateType())) { // 评价类别 1 不满意；2一般；3满意
                    iv_dissatisfaction.setImageResource(R.drawable.pic_dissatisfaction_select);
                }else if("2".equals(info.getEvaluateType())) {
                    iv_general.setImageResource(R.drawable.pic_general_select);
                }else if("3".equals(info.getEvaluateType())) {
                    iv_satisfaction.setImageResource(R.drawable.pic_satisfaction_select);
                }

                // Once rated, the item click goes to mListener with the info as tag, and the three
                // areas are made non-clickable, which stops touches on them even if listeners from
                // an earlier unrated bind are still attached.
                v_item.setOnClickListener(mListener);
                v_item.setTag(info);
                v_dissatisfaction.setClickable(false);
                v_general.setClickable(false);
                v_satisfaction.setClickable(false);
            }else {
                // An unrated row routes the item click with type "" and each face with "1", "2" or
                // "3" through KeeperEvaluateClickListener; setClickable(true) follows
                // setOnClickListener so the areas accept touches again after a rated bind turned
                // them off.
                v_item.setOnClickListener(new KeeperEvaluateClickListener(info, ""));
                v_dissatisfaction.setOnClickListener(new KeeperEvaluateClickListener(info, "1"));
                v_general.setOnClickListener(new KeeperEvaluateClickListener(info, "2"));
                v_satisfaction.setOnClickListener(new KeeperEvaluateClickListener(info, "3"));
                v_dissatisfaction.setClickable(true);
                v_general.setClickable(true);
                v_satisfaction.setClickable(true);
            }

            // A tap on the photo sends mListener a newly created, detached View tagged with a type
            // 54 bean, so the listener receives only that type code and no KeeperEvaluateInfo.
            iv_headpic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null) {
                        ServiceItemBean itemBean = new ServiceItemBean(54);
                        View tempView = new View(mContext);
                        tempView.setTag(itemBean);
                        mListener.onClick(tempView);
                    }
                }
            });
        }
    }

    /**
     * Carries one KeeperEvaluateInfo and a fixed type string, and reads mListener only when
     * clicked, so it picks up a listener set after binding.
     */
    class KeeperEvaluateClickListener implements View.OnClickListener {

        private KeeperEvaluateInfo mInfo;
        private String mType;

        public KeeperEvaluateClickListener(KeeperEvaluateInfo info, String type) {
            this.mInfo = info;
            this.mType = type;
        }

        @Override
        public void onClick(View view) {
            if(mListener != null && mInfo != null) {
                // Writes the type into the shared bean before forwarding, so the element in mList
                // itself changes; an item tap overwrites any earlier choice with "".
                mInfo.setEvaluateType(mType);
                view.setTag(mInfo);
                mListener.onClick(view);
            }
        }
    }
    /**
     * 首页 ViewPager 轮播图
     */
    class ServiceViewHolder extends BaseRecyclerViewHolder {

        /**
         * The cast of getLayoutParams to LinearLayout.LayoutParams in showView requires the
         * pager's parent in the layout to be a LinearLayout.
         */
        private ViewPagerLayout viewpager;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            viewpager = (ViewPagerLayout) itemView.findViewById(R.id.id_vpager);
        }

        public void showView(ServiceItemBean info) {
            // Each bind creates a new page adapter, so the pages are rebuilt from info.getList()
            // every time the row is bound.
            if(info.getDateType()  == 4) {
                // The banner takes the content height less 388dp and the page images that less
                // 125dp; with a content height of 2000px at density 3 that gives 2000 - 1164 =
                // 836px for the pager and 836 - 375 = 461px for images.
                int imgHeight = mContentHeight - DimenUtil.dp2px(mContext, 388);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewpager.getLayoutParams();
                layoutParams.height = imgHeight;
                viewpager.setLayoutParams(layoutParams);
                viewpager.setPresetIndicator(ViewPagerLayout.PresetIndicators.Center_Bottom);
                viewpager.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Visible);
                viewpager.setIndicatorStyleResource(R.drawable.indicator_select, R.drawable.indicator_unselect);
                viewpager.setIndicatorDefaultColor(R.color.transparent, R.color.transparent);
                viewpager.setScrollInterval(5000);

                ServiceActivityAdapater adapater = new ServiceActivityAdapater(mContext);
                adapater.setOnItemClickListener(mListener);
                adapater.setList(info.getList());
                adapater.setClip(false);
                adapater.setImgHeight(imgHeight - DimenUtil.dp2px(mContext, 125));
                viewpager.setAdapter(adapater);
            }else if(info.getDateType()  == 5) {
                // Types 5 and 63 keep the pager's height from the layout, hide the indicator and
                // turn clipping on, unlike the type 4 banner.
                viewpager.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Invisible);
                viewpager.setIndicatorDefaultColor(R.color.transparent, R.color.transparent);
                ServiceRecommendAdapater adapater = new ServiceRecommendAdapater(mContext);
                adapater.setOnItemClickListener(mListener);
                adapater.setList(info.getList());
                adapater.setClip(true);
                viewpager.setAdapter(adapater);
            }else if(info.getDateType()  == 35) {
                viewpager.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Invisible);
                viewpager.setIndicatorDefaultColor(R.color.transparent, R.color.transparent);
                ServiceGrouponAdapater adapater = new ServiceGrouponAdapater(mContext);
                adapater.setOnItemClickListener(mListener);
                adapater.setList(info.getList());
                adapater.setClip(true);
                viewpager.setAdapter(adapater);
            }else if(info.getDateType()  == 63) {
                viewpager.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Invisible);
                viewpager.setIndicatorDefaultColor(R.color.transparent, R.color.transparent);
                ServiceReservationAdapater adapater = new ServiceReservationAdapater(mContext);
                adapater.setOnItemClickListener(mListener);
                adapater.setList(info.getList());
                adapater.setClip(true);
                viewpager.setAdapter(adapater);
            }
        }
    }

    /**
     * 首页 轮播图Head
     */
    class ServiceHeadViewHolder extends BaseRecyclerViewHolder {

        /**
         * tv_more carries the bound bean as its tag, so mListener can tell from the type code
         * which section's "more" link was tapped.
         */
        private TextView tv_name;
        private TextView tv_more;

        public ServiceHeadViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_more = (TextView) itemView.findViewById(R.id.tv_more);
            tv_more.setOnClickListener(mListener);
        }

        public void showView(ServiceItemBean info) {

            // Only codes 14, 15, 34 and 62 set a title; any other code leaves whatever title a
            // recycled view last showed.
            if(info.getDateType()  == 14) {
                tv_name.setText("社区活动");
                tv_more.setTag(info);
            }else if(info.getDateType()  == 15) {
                tv_name.setText("优选商品");
                tv_more.setTag(info);
            }else if(info.getDateType()  == 34) {
                tv_name.setText("限时团购");
                tv_more.setTag(info);
            }else if(info.getDateType()  == 62) {
                tv_name.setText("家政超市");
                tv_more.setTag(info);
            }
        }
    }

    /**
     * 首页 公告View
     */
    class NoticeViewHolder extends BaseRecyclerViewHolder {

        /**
         * iv_mark is a badge shown when the bean's pageSize is positive.
         */
        private ImageView iv_mark;

        private TextView tv_more;

        private ViewFlipper viewFlipper;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            iv_mark = (ImageView) itemView.findViewById(R.id.iv_mark);
            tv_more = (TextView) itemView.findViewById(R.id.tv_more);
            viewFlipper = (ViewFlipper) itemView.findViewById(R.id.id_flipper);
            tv_more.setOnClickListener(mListener);
        }

        public void showView(ServiceItemBean info) {
            // 重新绑定时先清掉旧的公告
            viewFlipper.removeAllViews();
            if(info.getList() != null && info.getList().size() > 0) {
                // Every list element is cast to NoticeInfo; each non-null one gets its own
                // inflated row in the flipper, and null elements are skipped.
                for (int i = 0; i < info.getList().size(); i++) {
                    NoticeInfo noticeInfo = (NoticeInfo) info.getList().get(i);
                    if(noticeInfo != null) {
                        View view = View.inflate(mContext, R.layout.layout_item_flipper_notice, null);
                        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                        tv_name.setText(noticeInfo.getTitle());
                        tv_time.setText(noticeInfo.getCreateTime());
                        viewFlipper.addView(view);
                    }
                }
            }
            if(info.getPageSize() > 0 ) {
                VisibleUtil.visible(iv_mark);
            }else {
                // Invisible rather than gone keeps the badge's space, so the layout does not shift
                // when it toggles.
                VisibleUtil.invisible(iv_mark);
            }
            tv_more.setTag(info);
        }
    }

    /**
     * 首页 MENU 菜单View
     */
    class MenuViewHolder extends BaseRecyclerViewHolder {

        /**
         * Five fixed slots; slot i shows child i of the bound ModuleInfo, and each array holds the
         * matching view for slot i.
         */
        private CircularImageView[] iv_menus;
        private TextView[] tv_menus;
        private View[] v_menus = new View[5];

        public MenuViewHolder(View itemView) {
            super(itemView);
            v_menus[0] = itemView.findViewById(R.id.id_item1);
            v_menus[1] = itemView.findViewById(R.id.id_item2);
            v_menus[2] = itemView.findViewById(R.id.id_item3);
            v_menus[3] = itemView.findViewById(R.id.id_item4);
            v_menus[4] = itemView.findViewById(R.id.id_item5);

            iv_menus = new CircularImageView[5];
            iv_menus[0] = (CircularImageView) itemView.findViewById(R.id.iv_menu1);
            iv_menus[1] = (CircularImageView) itemView.findViewById(R.id.iv_menu2);
            iv_menus[2] = (CircularImageView) itemView.findViewById(R.id.iv_menu3);
            iv_menus[3] = (CircularImageView) itemView.findViewById(R.id.iv_menu4);
            iv_menus[4] = (CircularImageView) itemView.findViewById(R.id.iv_menu5);

            tv_menus = new TextView[5];
            tv_menus[0] = (TextView) itemView.findViewById(R.id.tv_menu1);
            tv_menus[1] = (TextView) itemView.findViewById(R.id.tv_menu2);
            tv_menus[2] = (TextView) itemView.findViewById(R.id.tv_menu3);
            tv_menus[3] = (TextView) itemView.findViewById(R.id.tv_menu4);
            tv_menus[4] = (TextView) itemView.findViewById(R.id.tv_menu5);

        }

        public void showView(ModuleInfo info) {
            List<ModuleInfo> moduleInfoList = info.getChildren();

            for (int i = 0; i < v_menus.length; i++) {
                // A slot is hidden when there is no child list, no child at that index or a null
                // child, so three children show slots 0 to 2 and hide 3 and 4.
                if(moduleInfoList == null || i >= moduleInfoList.size() || moduleInfoList.get(i) == null) {
                    VisibleUtil.gone(v_menus[i]);
                }else {
                    ModuleInfo menuinfo = moduleInfoList.get(i);
                    VisibleUtil.visible(v_menus[i]);
                    GlideUtil.loadImage(mContext, menuinfo.getLogo(), iv_menus[i], R.drawable.pic_image_placeholder);

                    // An empty name is shown as four spaces; a name longer than three characters
                    // breaks after its second character, so "abcd" shows as "ab" over "cd", while
                    // three or fewer characters stay on one line.
                    if(TextUtils.isEmpty(menuinfo.getName())) {
                        tv_menus[i].setText("    ");
                    }else {
                        if(menuinfo.getName().length() > 3) {
                            tv_menus[i].setText(menuinfo.getName().substring(0, 2) +"\n" + menuinfo.getName().substring(2));
                        }else {
                            tv_menus[i].setText(menuinfo.getName());
                        }
                    }

                    // Unlike most holders, the listener is attached on every bind, so these slots
                    // pick up a listener set after the holder was created.
                    v_menus[i].setOnClickListener(mListener);
                    v_menus[i].setTag(menuinfo);
                }
            }
        }
    }


    /**
     * 首页 MENU 菜单View
     */
    class HeadViewHolder extends BaseRecyclerViewHolder {

        /**
         * Lays out the menu children in a horizontal RecyclerView through a MenuRecyclerAdapter
         * created once per holder, and hides that list when there are no children.
         */
        private RecyclerView recyclerView;
        private MenuRecyclerAdapter adapter;

        public HeadViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.id_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            adapter = new MenuRecyclerAdapter(mContext);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(mListener);
        }

        public void showView(ModuleInfo info) {
            if(info == null || info.getChildren() == null || info.getChildren().size() <= 0) {
                VisibleUtil.gone(recyclerView);
            }else {
                VisibleUtil.visible(recyclerView);
                adapter.setList(info.getChildren());
            }
        }
    }

    /**
     * 首页 空白尾部View
     */
    class BlankViewHolder extends BaseRecyclerViewHolder {

        /**
         * Footer row whose text is made visible once, when the holder is created; onBindViewHolder
         * has no branch for it, so binding changes nothing.
         */
        private TextView tv_foot;

        public BlankViewHolder(View itemView) {
            super(itemView);
            tv_foot = (TextView) itemView.findViewById(R.id.tv_foot);
            VisibleUtil.visible(tv_foot);
        }
    }

}
