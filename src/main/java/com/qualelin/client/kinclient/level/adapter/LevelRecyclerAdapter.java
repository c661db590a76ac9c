/*
 * Shows grade rules as a RecyclerView list. setList replaces the GradeInfo list and redraws
 * everything, and onCreateViewHolder inflates a single row layout. onBindViewHolder loads the icon
 * through GlideUtil and fills in the title and the required points with a 积分 suffix. There is only
 * one view type, so every row is a LevelViewHolder.
 */
package com.qualelin.client.kinclient.level.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.level.data.LevelRuleInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 等级列表：等级图标、名称和所需积分
 */
public class LevelRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<LevelRuleInfo.GradeInfo> mList;

    public LevelRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<LevelRuleInfo.GradeInfo> list) {
        // The list is stored by reference, not copied, so later changes to it appear only after
        // another setList or notify call.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_level, parent, false);
        return new LevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LevelViewHolder h = (LevelViewHolder) holder;
        // A null entry skips binding, leaving the recycled row showing whatever it was last bound
        // to.
        LevelRuleInfo.GradeInfo info = mList.get(position);
        if (info != null) {
            GlideUtil.loadImageNoHolder(mContext, info.getGradeImg(), h.iv_level, R.drawable.pic_image_placeholder);
            h.tv_level.setText(info.getGradeTitle());
            // integral is a String, so a null value prints as "null积分".
            h.tv_integral.setText(info.getIntegral() + "积分");
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setList, counts as empty instead of crashing.
        return mList == null ? 0 : mList.size();
    }

    class LevelViewHolder extends BaseRecyclerViewHolder {
        private ImageView iv_level;
        private TextView tv_level;
        private TextView tv_integral;

        public LevelViewHolder(View view) {
            super(view);
            iv_level = (ImageView) view.findViewById(R.id.iv_level);
            tv_level = (TextView) view.findViewById(R.id.tv_level);
            tv_integral = (TextView) view.findViewById(R.id.tv_integral);
        }
    }
}
