/*
 * Backs a ListView that steps through a building hierarchy, showing one name per row for whichever
 * level the list holds: blocks, buildings, units, floors or houses. getView reuses rows through a
 * ViewHolder kept in the view's tag and sets the name from the level's own getter. It shows the
 * child arrow only when the item has a non-empty list of the next level down; houses have no such
 * list and never show it.
 */
package com.qualelin.client.kinclient.house.adapter;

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

public class HouseAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Left untyped so one adapter can show any level; getView picks the level with instanceof.
     */
    private List<?> mList;

    public HouseAdapter(Context context) {
        mContext = context;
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
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // On first use the row is inflated and its two views are cached in the tag; on reuse they
        // are read back, which skips findViewById.
        if (converView == null) {
            converView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_house, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) converView.findViewById(R.id.tv_name);
            viewHolder.iv_child = (ImageView) converView.findViewById(R.id.iv_child);
            converView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) converView.getTag();
        }

        // a recycled view may still show the arrow of a previous item
        VisibleUtil.gone(viewHolder.iv_child);

        // getView is reached only when getCount is above zero, so mList is not null here.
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

            viewHolder.tv_name.setText(entity.getHouseName());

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
