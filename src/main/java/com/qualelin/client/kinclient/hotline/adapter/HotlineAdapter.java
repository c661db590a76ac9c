/*
 * Supplies HotlineInfo titles to a list widget. setList replaces the backing list and notifies
 * observers, getCount reports its size, and getView inflates or reuses a row and writes the item's
 * title into it. A ViewHolder stored as the row's tag avoids repeated findViewById calls on
 * recycled rows.
 */
package com.qualelin.client.kinclient.hotline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.hotline.data.HotlineInfo;

import java.util.List;

public class HotlineAdapter extends BaseAdapter {

    private Context mContext;
    private List<HotlineInfo> mList;

    public HotlineAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<HotlineInfo> list) {
        // The list is kept by reference, not copied; later changes the caller makes to it reach
        // the widget only after another notify.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows until setList is called.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated without a parent, so layout params on the root element of its
            // XML are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_hotline, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        HotlineInfo info = mList.get(position);
        // A null entry leaves the recycled row's previous title in place.
        if (info != null) {
            viewHolder.tv_name.setText(info.getTitle());
        }

        return convertView;
    }

    public final class ViewHolder {
        private TextView tv_name;
    }
}
