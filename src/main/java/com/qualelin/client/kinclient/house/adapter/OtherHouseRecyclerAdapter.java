/*
 * Lists the user's other houses from a list of BaseDataInfo in which every item must have view
 * type 0 and be a ProjectHouseInfo. Each row shows the identity label for its code, the project
 * name and either the building, unit and house text or a fixed label when the house id is empty.
 * Rows share one click listener, attached when each holder is built, and the row view carries its
 * ProjectHouseInfo as a tag so the listener can find the tapped house.
 */
package com.qualelin.client.kinclient.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.project.data.ProjectHouseInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class OtherHouseRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * A wildcard list, only read from; null counts as zero items.
     */
    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener itemClickListener;

    public OtherHouseRecyclerAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<? extends BaseDataInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Must be called before rows are created, since each holder takes the listener in its
     * constructor.
     */
    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only type 0 is supported; any other getDateType value makes this method throw.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0: list item
        if(0 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_other_house, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new OtherHouseViewHolder(view);
        }
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof OtherHouseViewHolder) {
            OtherHouseViewHolder otherHolder = (OtherHouseViewHolder)holder;
            // Items must be ProjectHouseInfo, or this cast throws ClassCastException.
            ProjectHouseInfo info = (ProjectHouseInfo)mList.get(position);
            if(info != null) {
                // Codes "1" to "5" map to labels here, and codes "4" and "5" get different labels
                // from the ones in ManageTenementRecyclerAdapter; other codes clear the label so
                // recycled rows do not keep old text.
                if("1".equals(info.getIdentityType())) {
                    otherHolder.tv_identity.setText("家属");
                } else if("2".equals(info.getIdentityType())) {
                    otherHolder.tv_identity.setText("租客");
                } else if("3".equals(info.getIdentityType())) {
                    otherHolder.tv_identity.setText("产权人");
                } else if("4".equals(info.getIdentityType())) {
                    otherHolder.tv_identity.setText("审核中");
                } else if("5".equals(info.getIdentityType())) {
                    otherHolder.tv_identity.setText("游客");
                } else {
                    otherHolder.tv_identity.setText("");
                }
                otherHolder.tv_project.setText(info.getFullProjectName());
                // A null or empty house id shows the fixed label in place of the building, unit
                // and house text.
                if(TextUtils.isEmpty(info.getHouseId())) {
                    otherHolder.tv_house.setText("服务中心");
                } else {
                    otherHolder.tv_house.setText(info.getBuildName() + info.getUnitName() + info.getHouseName());
                }
                // The tag is the bound ProjectHouseInfo, read by the shared click listener.
                otherHolder.vItem.setTag(info);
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
        return mList.get(position).getDateType();
    }

    class OtherHouseViewHolder extends BaseRecyclerViewHolder {
        public View vItem;
        public TextView tv_project;
        public TextView tv_house;
        public TextView tv_number;
        public TextView tv_identity;

        public OtherHouseViewHolder(View view) {
            super(view);
            vItem = view.findViewById(R.id.id_item);
            tv_project = (TextView)view.findViewById(R.id.tv_project);
            tv_house = (TextView)view.findViewById(R.id.tv_house);
            tv_number = (TextView)view.findViewById(R.id.tv_number);
            tv_identity = (TextView)view.findViewById(R.id.tv_identity);
            vItem.setOnClickListener(itemClickListener);
        }
    }

    class HouseFootViewHolder extends BaseRecyclerViewHolder {

        public HouseFootViewHolder(View view) {
            super(view);
        }
    }
}
