package com.qualelin.client.kinclient.repair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.house.data.BuildInfo;
import com.juize.tools.utils.VisibleUtil;

import java.util.List;
public class IncidentAddrAdapter extends BaseAdapter {

    private Context mContext;
    private List<?> mList;
    private boolean isHomeArea;

    public IncidentAddrAdapter(Context context) {
        mContext = context;
    }

    public void setHomeArea(boolean homeArea) {
        isHomeArea = homeArea;
    }

    public void setList(List<?> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (mList == null) {
            return null;
        } else {
            return mList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (converView == null) {
            converView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_house, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) converView.findViewById(R.id.tv_name);
            viewHolder.iv_child = (ImageView) converView.findViewById(R.id.iv_child);
            converView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) converView.getTag();
        }
        VisibleUtil.gone(viewHolder.iv_child);

        Object o = mList.get(position);
        if (o instanceof BuildInfo) {
            BuildInfo entity = (BuildInfo) o;

            viewHolder.tv_name.setText(entity.getBuildName());

            if (entity.getUnitInfoVos() != null && entity.getUnitInfoVos().size() > 0) {
                VisibleUtil.visible(viewHolder.iv_child);
            }

        } else if (o instanceof BuildInfo.UnitInfo) {
            BuildInfo.UnitInfo entity = (BuildInfo.UnitInfo) o;

            viewHolder.tv_name.setText(entity.getUnitName());

            if (entity.getFloorInfoVos() != null && entity.getFloorInfoVos().size() > 0) {
                VisibleUtil.visible(viewHolder.iv_child);
            }

        } else if (o instanceof BuildInfo.FloorInfo) {
            BuildInfo.FloorInfo entity = (BuildInfo.FloorInfo) o;

            viewHolder.tv_name.setText(entity.getFloorName());

            if (entity.getHouseInfoVos() != null && entity.getHouseInfoVos().size() > 0) {
                VisibleUtil.visible(viewHolder.iv_child);
            }

        } else if (o instanceof BuildInfo.HouseInfo) {
            BuildInfo.HouseInfo entity = (BuildInfo.HouseInfo) o;

            if (isHomeArea && !"0".equals(entity.getHouseId())) {
                viewHolder.tv_name.setText(entity.getFullProjectName() + entity.getBuildName() + entity.getUnitName() + entity.getHouseName());
            } else {
                viewHolder.tv_name.setText(entity.getHouseName());
            }

        } else if (o instanceof BuildInfo.BlockInfo) {
            BuildInfo.BlockInfo entity = (BuildInfo.BlockInfo) o;

            viewHolder.tv_name.setText(entity.getBlockName());

            if (entity.getBuildInfoVos() != null && entity.getBuildInfoVos().size() > 0) {
                VisibleUtil.visible(viewHolder.iv_child);
            }
        }

        return converView;
    }

    public final class ViewHolder {
        private TextView tv_name;
        private ImageView iv_child;
    }
}
