/*
 * Shows a list of ModuleInfo entries as fixed-width menu cells in a RecyclerView, each with a logo
 * loaded through GlideUtil and a name. setList replaces the backing list and redraws everything,
 * and getItemCount treats a null list as empty. Every position reports view type 2, which
 * onCreateViewHolder requires, so ContentViewHolder is the only holder it builds. Each holder
 * attaches the shared click listener when it is built, and each bound cell carries its ModuleInfo
 * as the view tag, so the listener can read the tapped entry from the clicked view.
 */
package com.qualelin.client.kinclient.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.models.module.ModuleInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.DimenUtil;
import com.juize.tools.utils.ScreenUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class MenuRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<ModuleInfo> mList;
    /**
     * Each ContentViewHolder reads this in its constructor, so it must be set before holders are
     * created; holders built earlier keep whatever listener was current then.
     */
    private View.OnClickListener mListener;

    public MenuRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setList(List<ModuleInfo> list) {
        // The caller's list is kept by reference, so later changes to it show up only after
        // another setList or notify call.
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever returns 2, so any other type means the two methods disagree,
        // and the adapter fails at once.
        if (2 != viewType) {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
        // Inflated with no parent, so the layout's root params are not applied and are set by hand
        // on the next lines.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_home_menu, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(lp);
        return new ContentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // A null entry leaves the recycled holder showing whatever it last bound.
            ModuleInfo data = mList.get(position);
            if (data != null) {
                contentViewHolder.showView(data, position);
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
        return 2;
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View v_item;
        private ImageView iv_menu;
        private TextView tv_menu;
        private View v_space;

        public ContentViewHolder(View itemView) {
            super(itemView);
            v_item = itemView.findViewById(R.id.id_menu);
            iv_menu = (ImageView) itemView.findViewById(R.id.iv_menu);
            tv_menu = (TextView) itemView.findViewById(R.id.tv_menu);
            v_space = itemView.findViewById(R.id.id_space);
            v_item.setOnClickListener(mListener);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v_item.getLayoutParams();
            // Five cells share the screen width minus 25dp, with integer division dropping any
            // remainder; e.g. if the screen is 1080px wide and 25dp converts to 75px, each cell is
            // (1080 - 75) / 5 = 201px.
            lp.width = (ScreenUtil.getScreenWidth(mContext) - DimenUtil.dp2px(mContext, 25f)) / 5;
            v_item.setLayoutParams(lp);
        }

        public void showView(ModuleInfo data, int position) {
            GlideUtil.loadImage(mContext, data.getLogo(), iv_menu, R.drawable.pic_image_placeholder);
            // An empty or null name clears the text so a recycled cell does not keep an old label.
            if (TextUtils.isEmpty(data.getName())) {
                tv_menu.setText("");
            } else {
                tv_menu.setText(data.getName());
            }
            // Only position 0 shows the spacer view; every other position hides it. Both branches
            // are needed because holders are recycled between positions.
            if (position == 0) {
                VisibleUtil.visible(v_space);
            } else {
                VisibleUtil.gone(v_space);
            }
            // The clicked view's tag is how the shared listener finds the ModuleInfo for this
            // cell.
            v_item.setTag(data);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

}
