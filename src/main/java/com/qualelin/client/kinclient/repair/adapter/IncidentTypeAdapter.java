/*
 * Backs an AdapterView of IncidentTypeInfo categories, showing each name, a selection checkbox,
 * and an arrow when the category has children. Tapping the select area runs an ItemClickListener
 * bound to that row's position, which updates the isSelect flags on the shared list objects and
 * rebinds every row. Tapping the row root goes to the external listener, which can read the item
 * from the R.id.tag_first tag. Selection is single-choice while isSingleSelect is true.
 */
package com.qualelin.client.kinclient.repair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.repair.data.IncidentTypeInfo;
import com.juize.tools.utils.VisibleUtil;

import java.util.List;

/**
 * 品类Adapter
 */

public class IncidentTypeAdapter extends BaseAdapter {
    private List<IncidentTypeInfo> mList;
    private Context mContext;
    private View.OnClickListener mListener;

    /**
     * True makes a tap select only that row and clear all others; false makes a tap toggle just
     * that row.
     */
    private boolean isSingleSelect = true;

    public IncidentTypeAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<IncidentTypeInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener l) {
        mListener = l;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Without a list there is nothing to return, so the result is null rather than an
        // exception.
        if (mList == null) {
            return null;
        }
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Recycled rows reuse the holder stored in the view's tag, which avoids repeated
        // findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_incident_type, null);
            holder = new ViewHolder();
            holder.v_root = convertView.findViewById(R.id.id_root);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.v_select = convertView.findViewById(R.id.id_select);
            holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
            holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IncidentTypeInfo info = mList.get(position);
        if (info != null) {
            holder.tv_name.setText(info.getBusName());
            // The checkbox only mirrors the model flag. Selection changes go through
            // ItemClickListener and a rebind, not through the checkbox's own state.
            holder.cb_select.setChecked(info.isSelect());
            if (info.getChildren() != null && info.getChildren().size() > 0) {
                VisibleUtil.visible(holder.iv_arrow);
            } else {
                VisibleUtil.gone(holder.iv_arrow);
            }
            holder.v_select.setTag(info);
            // A new listener is made on each bind so the captured position matches the row now
            // shown in this recycled view.
            holder.v_select.setOnClickListener(new ItemClickListener(position));
            holder.v_root.setOnClickListener(mListener);
            // The tag is stored under a key, which leaves v_root's plain tag free; the external
            // listener must read it with the same key.
            holder.v_root.setTag(R.id.tag_first, info);
        }
        return convertView;
    }

    public final class ViewHolder {
        private View v_root;
        private View v_select;
        private TextView tv_name;
        private CheckBox cb_select;
        private ImageView iv_arrow;
    }

    class ItemClickListener implements View.OnClickListener {
        private int mIndex;

        public ItemClickListener(int index) {
            mIndex = index;
        }

        @Override
        public void onClick(View view) {
            // Example with three items and a tap on index 1: the flags become false, true, false.
            // Null entries are skipped and get no flag.
            if (mList != null && isSingleSelect) {
                for (int i = 0; i < mList.size(); i++) {
                    IncidentTypeInfo item = mList.get(i);
                    if (item != null) {
                        if (i == mIndex) {
                            item.setSelect(true);
                        } else {
                            item.setSelect(false);
                        }
                    }
                }

                notifyDataSetChanged();
            } else if (mList != null && mIndex < mList.size()) {
                IncidentTypeInfo item = mList.get(mIndex);
                item.setSelect(!item.isSelect());

                notifyDataSetChanged();
            }
        }
    }
}
