// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.views.pulltorefresh.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
