/*
 * Delegates row creation to ExpressDetailRecyclerAdapter and only translates the view type it
 * receives; binding is left entirely to the parent.
 */
package com.qualelin.client.kinclient.repair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.qualelin.client.kinclient.community.adapter.ExpressDetailRecyclerAdapter;

/**
 * 工单详情列表：与快递详情同一套行（2 详情, 0 步骤, 1 底部），另有投诉的详情行 3，与 2 同样显示
 */
public class IncidentDetailRecyclerAdapter extends ExpressDetailRecyclerAdapter {

    public IncidentDetailRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: viewType 3 builds the holder for type 2, while 0, 1 and 2 pass through
        // unchanged.
        return super.onCreateViewHolder(parent, 3 == viewType ? 2 : viewType);
    }
}
