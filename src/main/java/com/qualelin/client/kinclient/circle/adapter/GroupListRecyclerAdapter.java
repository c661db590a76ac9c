/*
 * Feeds a RecyclerView with a mixed list of ServiceItemBean items, where each item's getDateType()
 * value picks one of four row layouts: a search-history tag cloud, a classify heading, a group
 * entry and a footer. setList installs the list and redraws it. onCreateViewHolder inflates a row
 * by type, and onBindViewHolder casts the item at each position to the data class that matches its
 * holder. Clicks go out through three listeners stored on the adapter. The delete listener is
 * wired only when a history holder is built, so it must be set before the first rows are created.
 */
package com.qualelin.client.kinclient.circle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.circle.data.GroupInfo;
import com.qualelin.client.kinclient.circle.data.GroupListInfo;
import com.qualelin.client.kinclient.circle.data.GroupSearchHistoryInfo;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;
import com.juize.tools.views.taggroup.TagGroup;

import java.util.List;

public class GroupListRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Null until setList is called; getItemCount then reports zero. Each element's getDateType()
     * must be one of the four handled types, and its runtime class must match the cast used for
     * that type in onBindViewHolder, or binding throws ClassCastException.
     */
    private List<? extends ServiceItemBean> mList;
    /**
     * Set on each group row's item view, whose tag holds the bound GroupInfo, so the listener can
     * read the clicked group from view.getTag().
     */
    private View.OnClickListener mListener;
    /**
     * Attached to the history row's delete icon only in that holder's constructor, so setting it
     * later does not reach history rows that already exist.
     */
    private View.OnClickListener delListener;
    /**
     * Read when a history tag is tapped, not when a row is bound, so it can be set or changed at
     * any time.
     */
    private View.OnClickListener searchListener;

    public GroupListRecyclerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the given list as passed and redraws every row; passing null empties the view.
     */
    public void setList(List<? extends ServiceItemBean> list) {
        mList = list;
        this.notifyDataSetChanged();
    }

    public void setDeleteHistoryListener(View.OnClickListener listener) {
        delListener = listener;
    }

    public void setSearchHistoryListener(View.OnClickListener listener) {
        searchListener = listener;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // view types: 44 search history, 42 classify header, 39 group item, 43 footer
        if (44 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_group_history, null);
            // Full span makes this row stretch across every column when a
            // StaggeredGridLayoutManager lays it out.
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            view.setLayoutParams(params);
            holder = new HistoryViewHolder(view);
        } else if (42 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_group_classify, null);
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            view.setLayoutParams(params);
            holder = new ClassifyViewHolder(view);
        } else if (39 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_group, null);
            // Unlike the other three row kinds, the group entry is not marked full-span.
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new GroupViewHolder(view);
        } else if (43 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            view.setLayoutParams(params);
            holder = new FootViewHolder(view);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder tmpHolder = (HistoryViewHolder) holder;
            GroupSearchHistoryInfo bean = (GroupSearchHistoryInfo) mList.get(position);
            if (bean != null) {
                tmpHolder.tagGroupSearchHistory.setTags(bean.getHistory());
                // Each bind replaces the tag listener. A tap wraps the tag text in a throwaway
                // View's tag, so the search listener gets, for example, the string "abc" back from
                // view.getTag().
                tmpHolder.tagGroupSearchHistory.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                    @Override
                    public void onTagClick(String tag) {
                        if (searchListener != null) {
                            View view = new View(mContext);
                            view.setTag(tag);
                            searchListener.onClick(view);
                        }
                    }
                });
            }
        } else if (holder instanceof ClassifyViewHolder) {
            ClassifyViewHolder tmpHolder = (ClassifyViewHolder) holder;
            GroupListInfo bean = (GroupListInfo) mList.get(position);
            if (bean != null) {
                tmpHolder.tv_name.setText(bean.getClassifyName());
            }
        } else if (holder instanceof GroupViewHolder) {
            GroupViewHolder tmpHolder = (GroupViewHolder) holder;
            GroupInfo bean = (GroupInfo) mList.get(position);
            if (bean != null) {
                // Takes the URL of the first logo image. With a null or empty logo list, or a null
                // first entry, url stays null and is passed to the loader together with the
                // placeholder drawable.
                String url = null;
                if (bean.getLogo() != null && bean.getLogo().size() > 0) {
                    ImageInfo tmpImageInfo = bean.getLogo().get(0);
                    if (tmpImageInfo != null) {
                        url = tmpImageInfo.getUrl();
                    }
                }
                GlideUtil.loadImage(mContext, url, tmpHolder.iv_icon, R.drawable.pic_image_placeholder);
                tmpHolder.tv_name.setText(bean.getName());
                tmpHolder.v_item.setTag(bean);
                // Re-attaching on every bind means a listener set after this holder was built
                // still takes effect once the row is bound again.
                tmpHolder.v_item.setOnClickListener(mListener);
            }
        }
    }

    @Override
    public int getItemCount() {
        return null == mList ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the item. RecyclerView asks only for positions below
        // getItemCount, so mList is non-null whenever this runs.
        return mList.get(position).getDateType();
    }

    class HistoryViewHolder extends BaseRecyclerViewHolder {

        private ImageView iv_delete;
        private TagGroup tagGroupSearchHistory;

        public HistoryViewHolder(View view) {
            super(view);
            iv_delete = view.findViewById(R.id.iv_delete);
            tagGroupSearchHistory = view.findViewById(R.id.tag_search_history);
            iv_delete.setOnClickListener(delListener);
        }
    }

    class ClassifyViewHolder extends BaseRecyclerViewHolder {

        private TextView tv_name;

        public ClassifyViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }

    class GroupViewHolder extends BaseRecyclerViewHolder {

        private View v_item;
        private ImageView iv_icon;
        private TextView tv_name;

        public GroupViewHolder(View view) {
            super(view);
            v_item = view.findViewById(R.id.id_item);
            iv_icon = view.findViewById(R.id.iv_icon);
            tv_name = view.findViewById(R.id.tv_name);
            v_item.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View view) {
            super(view);
        }
    }
}
