/*
 * Lists level tasks in a RecyclerView. setList swaps in a TaskInfo list and redraws. Each row
 * shows the task title, its description and the points it earns, written as "+N积分". Every row uses
 * the same layout and TaskViewHolder.
 */
package com.qualelin.client.kinclient.level.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.level.data.LevelInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 等级任务列表
 */
public class LevelTaskRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<LevelInfo.TaskInfo> mList;

    public LevelTaskRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<LevelInfo.TaskInfo> list) {
        mList = list;
        // notifyDataSetChanged redraws every row, which is needed because the whole list reference
        // is replaced.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_level_task, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder h = (TaskViewHolder) holder;
        LevelInfo.TaskInfo info = mList.get(position);
        // Null entries are skipped, so the recycled row keeps its previous text.
        if (info != null) {
            h.tv_title.setText(info.getTitle());
            h.tv_content.setText(info.getContent());
            // For example, an integral of "5" shows "+5积分", and a null one shows "+null积分".
            h.tv_integral.setText("+" + info.getIntegral() + "积分");
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setList is called with a non-null list.
        return mList == null ? 0 : mList.size();
    }

    class TaskViewHolder extends BaseRecyclerViewHolder {
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_integral;

        public TaskViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_integral = (TextView) view.findViewById(R.id.tv_integral);
        }
    }
}
