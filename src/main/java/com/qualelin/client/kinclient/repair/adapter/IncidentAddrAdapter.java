/*
 * Reuses HouseAdapter's rows and, while the home-area flag is on, rewrites the name text of each
 * house row whose id is not "0". The rewritten text joins project, building, unit and house names.
 * Rows of other item types, and all rows while the flag is off, keep what HouseAdapter rendered.
 * The flag is read in every getView call, so rows change only when they are bound again.
 */
package com.qualelin.client.kinclient.repair.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.house.adapter.HouseAdapter;
import com.qualelin.client.kinclient.house.data.BuildInfo;

/**
 * 报修/监理地址列表：与房屋选择同一套行；户内地址的房屋显示完整地址
 */
public class IncidentAddrAdapter extends HouseAdapter {

    private boolean isHomeArea;

    public IncidentAddrAdapter(Context context) {
        super(context);
    }

    public void setHomeArea(boolean homeArea) {
        isHomeArea = homeArea;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        View view = super.getView(position, converView, parent);
        Object o = getItem(position);
        // Rows whose house id is "0" keep HouseAdapter's text.
        if (isHomeArea && o instanceof BuildInfo.HouseInfo && !"0".equals(((BuildInfo.HouseInfo) o).getHouseId())) {
            BuildInfo.HouseInfo entity = (BuildInfo.HouseInfo) o;
            ((TextView) view.findViewById(R.id.tv_name)).setText(entity.getFullProjectName() + entity.getBuildName() + entity.getUnitName() + entity.getHouseName());
        }
        return view;
    }
}
