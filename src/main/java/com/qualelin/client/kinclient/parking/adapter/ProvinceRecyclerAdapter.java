/*
 * Province picker adapter: every position is a content row with one name TextView, filled from a
 * ProvinceInfo. That TextView is both the click target and the tag holder, so the listener from
 * setItemClickListener gets the ProvinceInfo through getTag. Selection lives in each
 * ProvinceInfo's isSelect flag. showView copies that flag into the view's selected state and text
 * color, so a changed flag shows only after the row is rebound.
 */
package com.qualelin.client.kinclient.parking.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.parking.data.ProvinceInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 省份选择的adapter
 */
public class ProvinceRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Used only to resolve text colors in showView; inflation uses the parent's context instead.
     */
    private Context mContext;
    private List<ProvinceInfo> mList;
    private View.OnClickListener mListener;

    public ProvinceRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<ProvinceInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * 根据不同的type 指定 item 显示的内容为不同的样式
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (0 == viewType) {
            // The inflater comes from the parent's context, and because the parent is not passed
            // in, the row's width and height params are set explicitly.
            View ll = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_province, null);
            ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(ll);
        } else if (1 == viewType) {
            View ll = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(ll);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    /**
     * 将 item 跟 内容view 绑定，显示不同的内容view
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // A null province is skipped, so the row keeps its previous name, tag and color.
            ProvinceInfo t = mList.get(position);
            if (null != t)
                contentViewHolder.showView(t);
        }
    }

    @Override
    public int getItemCount() {
        return null == mList ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View view) {
            super(view);
        }
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private TextView tv_name;

        public ContentViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            // The listener sits on the TextView rather than on a root item view, and is read once
            // when the holder is built, so it must be set before the list first shows.
            tv_name.setOnClickListener(mListener);
        }

        public void showView(ProvinceInfo t) {
            tv_name.setText(t.getName());
            tv_name.setTag(t);
            // The selected state and the text color both follow isSelect: true gives theme_white
            // text, and false gives normal_gray.
            tv_name.setSelected(t.isSelect());
            if (t.isSelect()) {
                tv_name.setTextColor(mContext.getResources().getColor(R.color.theme_white));
            } else {
                tv_name.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
            }
        }
    }
}
