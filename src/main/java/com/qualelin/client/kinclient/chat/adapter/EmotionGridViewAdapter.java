/*
 * Feeds one page of emoji names into a grid and adds an extra cell at the end. Cells are square
 * ImageViews of itemWidth pixels. Each name is turned into an image resource through
 * EmotionUtils.getImgByName.
 */
package com.qualelin.client.kinclient.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.chat.util.EmotionUtils;

import java.util.List;

/**
 * 一页表情，最后一格为删除键
 */
public class EmotionGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mNames;
    private int mItemWidth;

    public EmotionGridViewAdapter(Context context, List<String> names, int itemWidth) {
        mContext = context;
        mNames = names;
        mItemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        // Always one more than the number of names, so a null or empty list still yields a single
        // delete cell. For example, 20 names give 21 cells.
        return (mNames == null ? 0 : mNames.size()) + 1;
    }

    @Override
    public String getItem(int position) {
        // Returns null for the delete cell, which callers can use to tell it apart from an emoji
        // name.
        return position < getCount() - 1 ? mNames.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every recycled view is an ImageView built by this adapter, which
        // already has the right size and padding.
        ImageView iv = (ImageView) convertView;
        if (iv == null) {
            iv = new ImageView(mContext);
            // Padding is an eighth of the width on each side, using integer division. For example,
            // a 96px cell gets 12px padding and a 72px image area.
            int padding = mItemWidth / 8;
            iv.setPadding(padding, padding, padding, padding);
            iv.setLayoutParams(new AbsListView.LayoutParams(mItemWidth, mItemWidth));
        }
        // The image is set on every call because a recycled view may still show the delete icon or
        // another emoji.
        if (position == getCount() - 1) {
            iv.setImageResource(R.drawable.pic_emoji_delete);
        } else {
            iv.setImageResource(EmotionUtils.getImgByName(mNames.get(position)));
        }
        return iv;
    }
}
