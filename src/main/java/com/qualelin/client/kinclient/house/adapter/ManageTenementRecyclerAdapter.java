/*
 * Shows one house as a header row followed by tenant rows and footer rows, all from a single mixed
 * list of BaseDataInfo. Each item's getDateType value becomes its view type (2 header, 0 tenant, 1
 * footer), which decides the layout and holder that onCreateViewHolder builds. onBindViewHolder
 * then fills a holder according to its class and casts the list item to match, so header items
 * must be CurrentUserInfo and tenant items HouseTenementInfo. The delete listener must be set
 * before holders are created, because each tenant holder attaches it once in its constructor. The
 * delete button carries the bound tenant as its tag.
 */
package com.qualelin.client.kinclient.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.house.data.HouseTenementInfo;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.circleimageview.CircularImageView;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class ManageTenementRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Used both to build the inflater and as the Glide context when loading tenant photos.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Header, tenant and footer items in display order; null is shown as an empty list.
     */
    private List<BaseDataInfo> mList;
    private View.OnClickListener delTenementListener;

    public ManageTenementRecyclerAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list reference itself and redraws every row, so the list must not be
     * changed later without another notify call.
     */
    public void setList(List<BaseDataInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Holders read this field only when they are constructed, so setting it after rows exist
     * leaves those rows with the previous listener.
     */
    public void setDelTenementListener(View.OnClickListener delTenementListener) {
        this.delTenementListener = delTenementListener;
    }

    /**
     * Builds a holder for view type 2, 0 or 1; every branch sets full width and wrapped height by
     * hand, because inflating with a null parent discards the root layout params from the XML.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 2: head, 0: list item, 1: foot
        if(2 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_tenement_head, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HouseViewHolder(view);
        } else if(0 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_tenement, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HouseTenementViewHolder(view);
        } else if(1 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_house_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HouseFootViewHolder(view);
        }
        // Reached when an item's getDateType is not 0, 1 or 2, for example 3, and stops the app
        // rather than showing a blank row.
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    /**
     * Footer holders are not bound here; their views are made visible once when the holder is
     * constructed.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HouseViewHolder) {
            HouseViewHolder houseHolder = (HouseViewHolder)holder;
            // A header position holding anything other than CurrentUserInfo fails here with
            // ClassCastException.
            CurrentUserInfo info = (CurrentUserInfo)mList .get(position);
            if(info != null) {
                houseHolder.tv_project.setText(info.getFullProjectName());
                // Parts are joined with no separator, so "B1", "U2" and "303" show as "B1U2303",
                // and a null part shows as the text "null".
                houseHolder.tv_house.setText(info.getBuildingName() + info.getUnitName() + info.getHouseName());
                // The empty-state view appears when the tenant count is zero or negative; both
                // branches are set because recycled holders keep the old visibility.
                if(info.getCurrentTenantCount() > 0) {
                    VisibleUtil.gone(houseHolder.id_empty);
                } else {
                    VisibleUtil.visible(houseHolder.id_empty);
                }
            }
        } else if(holder instanceof HouseTenementViewHolder) {
            HouseTenementViewHolder tenementHolder = (HouseTenementViewHolder)holder;
            HouseTenementInfo info = (HouseTenementInfo)mList.get(position);
            if(info != null) {
                // The male head picture is the placeholder used while the photo loads or when it
                // is missing.
                GlideUtil.loadImage(mContext, info.getProfilePhoto(), tenementHolder.iv_headpic, R.drawable.pic_headpic_male);
                tenementHolder.tv_name.setText(info.getUserName());
                // Identity codes 1 to 4 map to labels. Any other code clears the label.
                if("1".equals(info.getIdentityType())) {
                    tenementHolder.tv_identity.setText("家属");
                } else if("2".equals(info.getIdentityType())) {
                    tenementHolder.tv_identity.setText("租客");
                } else if("3".equals(info.getIdentityType())) {
                    tenementHolder.tv_identity.setText("产权人");
                } else if("4".equals(info.getIdentityType())) {
                    tenementHolder.tv_identity.setText("游客");
                } else {
                    tenementHolder.tv_identity.setText("");
                }

                // Code "3" hides the delete button; every other code, including unknown ones,
                // shows it.
                if("3".equals(info.getIdentityType())) {
                    VisibleUtil.gone(tenementHolder.btn_del);
                } else {
                    VisibleUtil.visible(tenementHolder.btn_del);
                }
                // Lets the single shared listener know which tenant's button was tapped.
                tenementHolder.btn_del.setTag(info);
            }
        }
    }

    @Override
    public int getItemCount() {
        if(mList == null) return 0;

        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Assumes mList is non-null whenever RecyclerView asks, which holds because getItemCount
        // reports 0 for a null list.
        return mList.get(position).getDateType();
    }

    class HouseViewHolder extends BaseRecyclerViewHolder {
        public TextView tv_project;
        public TextView tv_house;
        public View id_empty;

        public HouseViewHolder(View view) {
            super(view);
            tv_project = (TextView)view.findViewById(R.id.tv_project);
            tv_house = (TextView)view.findViewById(R.id.tv_house);
            id_empty = view.findViewById(R.id.id_empty);
        }
    }

    class HouseTenementViewHolder extends BaseRecyclerViewHolder {
        public CircularImageView iv_headpic;
        public TextView tv_name;
        public TextView tv_identity;
        public Button btn_del;

        public HouseTenementViewHolder(View view) {
            super(view);
            iv_headpic = (CircularImageView)view.findViewById(R.id.iv_headpic);
            tv_name = (TextView)view.findViewById(R.id.tv_name);
            tv_identity = (TextView)view.findViewById(R.id.tv_identity);
            btn_del = (Button)view.findViewById(R.id.btn_del);
            // Captures whatever listener is set at this moment.
            btn_del.setOnClickListener(delTenementListener);
        }
    }

    class HouseFootViewHolder extends BaseRecyclerViewHolder {
        public View vFoot;
        public View vSpace;

        public HouseFootViewHolder(View view) {
            super(view);
            vFoot = view.findViewById(R.id.id_foot);
            vSpace = view.findViewById(R.id.id_space);
            // The footer and spacer are made visible once at creation and are never bound again.
            VisibleUtil.visible(vFoot);
            VisibleUtil.visible(vSpace);
        }
    }
}
