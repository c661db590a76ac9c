/*
 * Supplies city rows to an Android list view. setList swaps in the backing list and asks for a
 * redraw, getCount and getItem treat a null list as empty, and getView fills one recycled row per
 * position with the entry's city name. Each row layout is inflated once and then reused through a
 * holder kept in the view's tag.
 */
package com.qualelin.client.kinclient.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.project.data.CityProjectInfo;

import java.util.List;

public class CityAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied; it stays null until setList runs, and the adapter then
     * reports zero rows.
     */
    private List<CityProjectInfo> mList;

    public CityAdapter(Context mContext){
        this.mContext = mContext;
    }

    public void setList(List<CityProjectInfo> mList) {
        this.mList = mList;
        // Without this call the attached view keeps its old row count and contents.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null?0:mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList == null?null:mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder mHolder;
        // A null convertView means no recycled row is available; storing the holder in the tag
        // lets later calls skip findViewById.
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_project,null);
            mHolder = new ViewHolder();
            mHolder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(mHolder);
        }else{
            mHolder = (ViewHolder)convertView.getTag();
        }

        CityProjectInfo info = mList.get(i);
        // A null entry leaves whatever text the recycled row last showed.
        if(info!=null){
            mHolder.tv_name.setText(info.getCityName());
        }
        return convertView;
    }

    public final class ViewHolder {
        private TextView tv_name;
    }
}
