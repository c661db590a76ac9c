/*
 * Feeds a RecyclerView that describes the user's house. Its rows are a header for the current
 * house or a visitor placeholder, a management row, one row per member of the house, and a footer.
 * Each item carries its own view type through getDateType. onCreateViewHolder maps that type to
 * one of five holders, and onBindViewHolder casts the item to the matching data class. Click
 * listeners are read when a holder is constructed, so the three setters must be called before the
 * list is first laid out; holders created earlier keep whatever listener was set at that time.
 */
package com.qualelin.client.kinclient.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.house.data.HouseAllUserInfo;
import com.qualelin.client.kinclient.house.data.HouseUserInfo;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.circleimageview.CircularImageView;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class CurrentHouseRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Shared by getItemCount, getItemViewType and onBindViewHolder; null means the list is empty.
     */
    private List<BaseDataInfo> mList;

    /**
     * These three listeners are handed to views inside the holder constructors, not at bind time,
     * so each holder keeps the listener that was set when it was created.
     */
    private View.OnClickListener addHouseListener;
    private View.OnClickListener manageTenementListener;
    private View.OnClickListener auditTenementListener;

    public CurrentHouseRecyclerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list itself, so later changes to that list need another setList or a
     * notify call before they are redrawn.
     */
    public void setList(List<BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setAddHouseListener(View.OnClickListener listener) {
        this.addHouseListener = listener;
    }

    public void setManageTenementListener(View.OnClickListener listener) {
        this.manageTenementListener = listener;
    }

    public void setAuditTenementListener(View.OnClickListener listener) {
        this.auditTenementListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View types are 2 for the current-house header, 0 for a member row, 1 for the footer, 3
        // for the visitor header and 4 for the management row. Any other value throws, so every
        // item's getDateType must return one of these five.
        if (2 == viewType) {
            // 当前房屋
            View item = mLayoutInflater.inflate(R.layout.layout_recycler_item_current_house, null);
            // The row is inflated without a parent, which drops the root layout params from the
            // XML, so full width and wrapped height are set here by hand; every other type does
            // the same.
            item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new CurrentHouseViewHolder(item);

        } else if (0 == viewType) {
            // 租客信息
            View item = mLayoutInflater.inflate(R.layout.layout_recycler_item_current_house_tenement, null);
            item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new HouseTenementViewHolder(item);

        } else if (1 == viewType) {
            // 页脚
            View foot = mLayoutInflater.inflate(R.layout.layout_recycler_item_house_foot, null);
            foot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new HouseFootViewHolder(foot);

        } else if (3 == viewType) {
            // 游客-当前房屋
            View item = mLayoutInflater.inflate(R.layout.layout_recycler_item_current_house_empty, null);
            item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new CurrentHouseEmptyViewHolder(item);

        } else if (4 == viewType) {
            // 管理租客- 家属，租客
            View item = mLayoutInflater.inflate(R.layout.layout_recycler_item_current_house_manage, null);
            item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new CurrentHouseManageViewHolder(item);

        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each branch casts the item to the class its view type implies: types 2 and 3 need
        // CurrentUserInfo, 4 needs HouseAllUserInfo and 0 needs HouseUserInfo, otherwise the cast
        // throws. The footer has no branch because its look is fixed in its constructor.
        if (holder instanceof CurrentHouseViewHolder) {
            final CurrentHouseViewHolder castHolder = (CurrentHouseViewHolder) holder;
            final CurrentUserInfo entity = (CurrentUserInfo) mList.get(position);
            if (entity != null) {
                castHolder.tv_project.setText(entity.getFullProjectName());
                // Building, unit and house names are joined with no separator.
                castHolder.tv_house.setText(entity.getBuildingName() + entity.getUnitName() + entity.getHouseName());
            }

        } else if (holder instanceof CurrentHouseManageViewHolder) {
            CurrentHouseManageViewHolder castHolder = (CurrentHouseManageViewHolder) holder;
            HouseAllUserInfo entity = (HouseAllUserInfo) mList.get(position);
            if (entity != null) {
                // The empty placeholder shows only when the tenant count is zero or below.
                if (entity.getCurrentTenantCount() > 0) {
                    VisibleUtil.gone(castHolder.id_empty);
                } else {
                    VisibleUtil.visible(castHolder.id_empty);
                }
                // Only an owner sees the manage-tenants entry, whose click goes to
                // manageTenementListener.
                if (entity.isOwner()) {
                    VisibleUtil.visible(castHolder.tv_manage_tenement);
                } else {
                    VisibleUtil.gone(castHolder.tv_manage_tenement);
                }
            }

        } else if (holder instanceof HouseTenementViewHolder) {
            final HouseTenementViewHolder castHolder = (HouseTenementViewHolder) holder;
            final HouseUserInfo entity = (HouseUserInfo) mList.get(position);
            if (entity != null) {
                GlideUtil.loadImage(mContext, entity.getProfilePhoto(), castHolder.iv_headpic, R.drawable.pic_headpic_male);

                castHolder.tv_name.setText(entity.getUserName());
                // Identity codes 1 to 4 each map to a fixed label; any other code, null included,
                // leaves the label empty.
                String identity = "";
                if ("1".equals(entity.getIdentityType())) {
                    identity = "家属";
                } else if ("2".equals(entity.getIdentityType())) {
                    identity = "租客";
                } else if ("3".equals(entity.getIdentityType())) {
                    identity = "产权人";
                } else if ("4".equals(entity.getIdentityType())) {
                    identity = "游客";
                }
                // On the signed-in user's own row the label gets a bracketed phone suffix holding
                // everything after the first seven characters. An 11-digit number therefore shows
                // its last 4 digits, while a null number or one of 7 characters or fewer leaves
                // the brackets empty.
                if (entity.isSelf()) {
                    identity += "（手机号";
                    if (entity.getMobilePhone() != null && entity.getMobilePhone().length() > 7) {
                        identity += entity.getMobilePhone().substring(7);
                    }
                    identity += "）";
                }
                castHolder.tv_identity.setText(identity);
                // Status 1 marks a member awaiting review. An owner then sees the audit button,
                // tagged with the entity so auditTenementListener can tell which member was
                // clicked; anyone else sees the label replaced by a pending text. Every other
                // status hides the button, and it is set both ways because holders are reused.
                if ("1".equals(entity.getUserStatus())) {
                    if (entity.isOwner()) {
                        VisibleUtil.visible(castHolder.btn_audit);
                        castHolder.btn_audit.setTag(entity);
                    } else {
                        VisibleUtil.gone(castHolder.btn_audit);
                        castHolder.tv_identity.setText("审核中");
                    }
                } else {
                    VisibleUtil.gone(castHolder.btn_audit);
                }
            }

        } else if (holder instanceof CurrentHouseEmptyViewHolder) {
            final CurrentHouseEmptyViewHolder castHolder = (CurrentHouseEmptyViewHolder) holder;
            // The visitor header reuses the project name but always shows a fixed visitor label in
            // place of the house.
            final CurrentUserInfo entity = (CurrentUserInfo) mList.get(position);
            if (entity != null) {
                castHolder.tv_project.setText(entity.getFullProjectName());
                castHolder.tv_house.setText("游客");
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
        // The type comes from the item itself. RecyclerView only asks for positions below
        // getItemCount, so a null list never reaches this line.
        return mList.get(position).getDateType();
    }

    class CurrentHouseViewHolder extends BaseRecyclerViewHolder {

        public TextView tv_project;
        public TextView tv_house;

        public CurrentHouseViewHolder(View itemView) {
            super(itemView);
            tv_project = (TextView) itemView.findViewById(R.id.tv_project);
            tv_house = (TextView) itemView.findViewById(R.id.tv_house);
        }
    }

    /**
     * This footer shows the foot view and hides the spacer, the reverse of the footer in
     * ManageHouseRecyclerAdapter.
     */
    class HouseFootViewHolder extends BaseRecyclerViewHolder {

        public View vFoot;
        public View vSpace;

        public HouseFootViewHolder(final View itemView) {
            super(itemView);

            vFoot = itemView.findViewById(R.id.id_foot);
            vSpace = itemView.findViewById(R.id.id_space);

            VisibleUtil.visible(vFoot);
            VisibleUtil.gone(vSpace);
        }
    }

    class HouseTenementViewHolder extends BaseRecyclerViewHolder {

        public CircularImageView iv_headpic;
        public TextView tv_name;
        public TextView tv_identity;
        public Button btn_audit;

        public HouseTenementViewHolder(View itemView) {
            super(itemView);

            iv_headpic = (CircularImageView) itemView.findViewById(R.id.iv_headpic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_identity = (TextView) itemView.findViewById(R.id.tv_identity);
            btn_audit = (Button) itemView.findViewById(R.id.btn_audit);
            // auditTenementListener is read here at construction, while the button's tag is filled
            // in at bind time.
            btn_audit.setOnClickListener(auditTenementListener);
        }
    }

    class CurrentHouseEmptyViewHolder extends BaseRecyclerViewHolder {

        public TextView tv_project;
        public TextView tv_house;
        public ImageView iv_add;
        public CurrentHouseEmptyViewHolder(View itemView) {
            super(itemView);
            tv_project = (TextView) itemView.findViewById(R.id.tv_project);
            tv_house = (TextView) itemView.findViewById(R.id.tv_house);
            iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
            // Uses whatever addHouseListener held when this holder was created.
            iv_add.setOnClickListener(addHouseListener);
        }
    }

    class CurrentHouseManageViewHolder extends BaseRecyclerViewHolder {

        public TextView tv_manage_tenement;
        public View id_empty;

        public CurrentHouseManageViewHolder(View itemView) {
            super(itemView);
            tv_manage_tenement = (TextView) itemView.findViewById(R.id.tv_manage_tenement);
            id_empty = itemView.findViewById(R.id.id_empty);
            // Uses whatever manageTenementListener held when this holder was created.
            tv_manage_tenement.setOnClickListener(manageTenementListener);
        }
    }
}
