/*
 * Fills a list widget with EvaluateValueInfo items, one row per item, each showing only the item's
 * name. The caller supplies the list through setList, which asks the widget to redraw. getView
 * reuses old rows and keeps each row's TextView in a holder stored in the view's tag, so the
 * TextView is looked up only once per row.
 */
package com.qualelin.client.kinclient.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.evaluate.data.EvaluateValueInfo;

import java.util.List;

public class ExpressCompanyAdapter extends BaseAdapter {
    private Context mContext;
    private List<EvaluateValueInfo> mList;

    public ExpressCompanyAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<EvaluateValueInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no list set, the adapter reports zero rows, so getView, which calls mList.get
        // without a null check, is never asked for a row.
        if (mList == null)
            return 0;
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        if (mList == null) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The layout is inflated with a null parent, so the root's own layout_ attributes are
            // not turned into layout params here.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_express_company, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EvaluateValueInfo info = mList.get(position);
        // A null entry leaves the TextView untouched, so a recycled row keeps the name it showed
        // before.
        if (info != null) {
            holder.tv_name.setText(info.getName());
        }
        return convertView;
    }

    public final class ViewHolder {
        private TextView tv_name;
    }
}
