/*
 * Supplies project rows to an Android list view, showing each entry's project name. setList
 * replaces the backing list and triggers a redraw, a null list counts as zero rows, and getView
 * reuses row views, caching the name TextView in a holder stored on each view's tag.
 */
package com.qualelin.client.kinclient.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.project.data.ProjectInfo;

import java.util.List;

public class ProjectAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference; changes made to it elsewhere appear only after notifyDataSetChanged.
     */
    private List<ProjectInfo> mList;

    public ProjectAdapter(Context mContext){
        this.mContext = mContext;
    }

    public void setList(List<ProjectInfo> mList) {
        this.mList = mList;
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
        // Only a fresh inflate looks up the TextView; recycled rows take the holder from their
        // tag.
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_project,null);
            mHolder = new ViewHolder();
            mHolder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(mHolder);
        }else{
            mHolder = (ViewHolder)convertView.getTag();
        }

        ProjectInfo info = mList.get(i);
        // For a null entry the row keeps its previous text, because recycled rows are not reset.
        if(info!=null){
            mHolder.tv_name.setText(info.getProjectName());
        }
        return convertView;
    }

    public final class ViewHolder {
        private TextView tv_name;
    }
}
