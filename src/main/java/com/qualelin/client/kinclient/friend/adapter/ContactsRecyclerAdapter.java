/*
 * Shows the contacts book in a RecyclerView: a head row (type 2) with new-friend and blacklist
 * entries, contact rows (type 0) grouped by the first character of each FriendInfo letter, and a
 * footer (type 1). The section helpers cast every list item to FriendInfo, head and footer entries
 * included. A contact row shows its letter as a group title when it is first in its group, and
 * picks a background rounded at the top, bottom, both or neither from its place in the group.
 * getLetters and getPositionForSection expose the group titles and where each group starts. All
 * three listeners must be set before rows are created, since the holders attach them once.
 */
package com.qualelin.client.kinclient.friend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.friend.data.FriendInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.circleimageview.CircularImageView;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录布局适配器
 */
public class ContactsRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mListener;
    /**
     * Read only when the head row is created, like the blacklist listener below.
     */
    private View.OnClickListener mNewFriendListener;
    private View.OnClickListener mBlacklistListener;

    /**
     * Reaches only rows created after this call, because ContentViewHolder attaches it in its
     * constructor.
     */
    public ContactsRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public void setNewFriendListener(View.OnClickListener listener) {
        mNewFriendListener = listener;
    }

    public void setBlacklistListener(View.OnClickListener listener) {
        mBlacklistListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (2 == viewType) {
            // Inflated without a parent, so the root's layout params are lost and width and height
            // are set explicitly; the other row types do the same.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_contacts_head, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            holder = new HeadViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_contacts, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            holder = new ContentViewHolder(view);
        } else if (1 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            holder = new FootViewHolder(view);
        } else {
            // Types other than 0, 1 and 2 end here.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder hd = (HeadViewHolder) holder;
            // The head row's own entry decides the mask: isPass "1" shows it, and any other value
            // hides it while keeping its space.
            FriendInfo data = (FriendInfo) mList.get(position);
            if (data != null) {
                if ("1".equals(data.getIsPass())) {
                    VisibleUtil.visible(hd.v_friend_mask);
                } else {
                    VisibleUtil.invisible(hd.v_friend_mask);
                }
            }
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder hd = (ContentViewHolder) holder;
            FriendInfo data = (FriendInfo) mList.get(position);
            if (data != null) {
                // Example with letters "A", "Ab", "B" at positions 1 to 3: position 1 opens
                // section 'A' but does not close it, so it shows title "A" and a top-rounded
                // background; position 2 closes it with no title and bottom rounding; position 3
                // is both first and last, so it shows title "B" fully rounded.
                if (isFirst(position)) {
                    VisibleUtil.visible(hd.tv_initial);
                    hd.tv_initial.setText(data.getLetter());
                    if (isLast(position)) {
                        hd.v_item.setBackgroundResource(R.drawable.selector_round_bg_white);
                    } else {
                        hd.v_item.setBackgroundResource(R.drawable.selector_round_bg_white_top);
                    }
                } else if (isLast(position)) {
                    VisibleUtil.gone(hd.tv_initial);
                    hd.v_item.setBackgroundResource(R.drawable.selector_round_bg_white_bottom);
                } else {
                    // Middle rows land here, and so do rows with an empty letter: they give
                    // section 0, and both scans skip empty letters, so they return -1.
                    VisibleUtil.gone(hd.tv_initial);
                    hd.v_item.setBackgroundResource(R.drawable.selector_bg_normal_item_white);
                }
                GlideUtil.loadImage(mContext, data.getProfilePhoto(), hd.iv_headpic, R.drawable.pic_headpic_male);
                hd.tv_name.setText(data.getUserName());

                // The item listener reads the tapped contact from this tag.
                hd.v_item.setTag(data);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * 获取指定位置section的ASCII值
     */
    private int getSectionForPosition(int position) {
        // Returns the first character's code, so "Ab" gives the code of 'A', and a null entry or
        // empty letter gives 0.
        FriendInfo dataInfo = (FriendInfo) mList.get(position);
        if (dataInfo != null && !TextUtils.isEmpty(dataInfo.getLetter())) {
            return dataInfo.getLetter().charAt(0);
        }
        return 0;
    }

    /**
     * 获取指定section首次出现的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan over the whole list from the top; returns -1 when no letter starts with the
        // given character.
        int size = getItemCount();
        for (int i = 0; i < size; i++) {
            FriendInfo dataInfo = (FriendInfo) mList.get(i);
            if (dataInfo != null && !TextUtils.isEmpty(dataInfo.getLetter())) {
                char firstChar = dataInfo.getLetter().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 获取指定section最后一次出现的位置
     */
    private int getLastPositionForSection(int section) {
        // Scans to the end and keeps the latest match. The grouping therefore assumes items with
        // the same first character sit together: with letters A, B, A, the first A counts as first
        // but not last.
        int lastPosition = -1;
        int size = getItemCount();
        for (int i = 0; i < size; i++) {
            FriendInfo dataInfo = (FriendInfo) mList.get(i);
            if (dataInfo != null && !TextUtils.isEmpty(dataInfo.getLetter())) {
                char firstChar = dataInfo.getLetter().charAt(0);
                if (firstChar == section) {
                    lastPosition = i;
                }
            }
        }
        return lastPosition;
    }

    /**
     * 判断指定位置是否为section首次
     */
    private boolean isFirst(int position) {
        // Each call scans the whole list, so binding one contact row takes time in proportion to
        // the list size.
        return position == getPositionForSection(getSectionForPosition(position));
    }

    /**
     * 判断指定位置是否为section最后一次
     */
    private boolean isLast(int position) {
        return position == getLastPositionForSection(getSectionForPosition(position));
    }

    /**
     * 返回所有section
     */
    public String[] getLetters() {
        // Returns null rather than an empty array for a null or empty list, so callers must check
        // for it.
        if (mList == null || mList.size() == 0) {
            return null;
        }
        List<String> indexList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            FriendInfo dataInfo = (FriendInfo) mList.get(i);
            if (dataInfo != null && !TextUtils.isEmpty(dataInfo.getLetter())) {
                // Adds the whole letter of each group's first item once, in list order: letters
                // "A", "Ab", "B" give ["A", "B"].
                if (isFirst(i)) {
                    indexList.add(dataInfo.getLetter());
                }
            }
        }
        return indexList.toArray(new String[indexList.size()]);
    }

    class HeadViewHolder extends BaseRecyclerViewHolder {

        private View v_friend_mask;
        private View v_new_friend;
        private View v_blacklist;

        public HeadViewHolder(View itemView) {
            super(itemView);
            v_new_friend = itemView.findViewById(R.id.id_new_friend);
            v_friend_mask = itemView.findViewById(R.id.id_friend_mask);
            v_blacklist = itemView.findViewById(R.id.id_blacklist);
            // The listeners are attached once, here, so they must already be set when the head row
            // is created.
            v_new_friend.setOnClickListener(mNewFriendListener);
            v_blacklist.setOnClickListener(mBlacklistListener);
        }
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View v_item;
        private CircularImageView iv_headpic;
        private TextView tv_name;
        private TextView tv_initial;

        public ContentViewHolder(View itemView) {
            super(itemView);
            v_item = itemView.findViewById(R.id.id_item);
            iv_headpic = (CircularImageView) itemView.findViewById(R.id.iv_headpic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_initial = (TextView) itemView.findViewById(R.id.tv_initial);
            v_item.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

}
