/*
 * Adapts a list of bus line details into vertical rows, each with a route header, the two nearest
 * cars and a horizontal strip of sites drawn by a nested BusLineSiteRecyclerAdapter. The caller
 * registers the timeline, site-change and car click listeners, then passes the list through
 * setList. Each entry's getDateType picks between a content row and a plain footer. The listeners
 * are read only when a row holder is built, so they must be set before the rows are first created.
 */
package com.qualelin.client.kinclient.bus.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.bus.data.BusLineDetailInfo;
import com.qualelin.client.kinclient.utils.Utils;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class BusLineDetailRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Null until setList is called; getItemCount reports zero items while it is null, so nothing
     * else touches it.
     */
    private List<BusLineDetailInfo> mList;

    private Context mContext;
    /**
     * These three listeners are copied onto views in the ContentViewHolder constructor, so calling
     * a setter after rows exist leaves those rows with the old value.
     */
    private View.OnClickListener mTimelineListener;
    private View.OnClickListener mChangeSiteListener;
    private View.OnClickListener mCarListener;

    public BusLineDetailRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<BusLineDetailInfo> mList) {
        // Keeps the caller's list object itself, so later edits to it show only after another
        // notify call.
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setChangeSiteListener(View.OnClickListener listener) {
        mChangeSiteListener = listener;
    }

    public void setTimelineListener(View.OnClickListener listener) {
        mTimelineListener = listener;
    }

    public void setCarListener(View.OnClickListener listener) {
        mCarListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a detail row and 1 a footer; the type comes from each entry's getDateType, and
        // any other value reaches the exception.
        if (viewType == 0) {
            // Inflating with a null root drops the layout's own root size attributes, so full
            // width and content height are set here instead.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_bus_line_detail, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(view);
        } else if (1 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(view);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders have no data to bind.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            final BusLineDetailInfo data = mList.get(position);
            if (data != null) {
                viewHolder.showView(data);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Called only for positions below getItemCount, so mList is non-null here.
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    /**
     * One row per line: endpoints and first and last times, distances for up to two cars, and a
     * nested horizontal site list.
     */
    class ContentViewHolder extends BaseRecyclerViewHolder {
        // 线路
        private TextView tv_start;
        private TextView tv_end;
        private Button btn_timeline;
        private TextView tv_first;
        private TextView tv_last;
        // 车
        private TextView tv_distance1;
        private TextView tv_distance2;
        private TextView tv_site1;
        private TextView tv_site2;
        private View v_car;
        // 站
        private RecyclerView recyclerView;
        private BusLineSiteRecyclerAdapter mAdapter;

        public ContentViewHolder(View itemView) {
            super(itemView);
            btn_timeline = itemView.findViewById(R.id.btn_timeline);
            tv_start = itemView.findViewById(R.id.tv_start);
            tv_end = itemView.findViewById(R.id.tv_end);
            tv_first = itemView.findViewById(R.id.tv_first);
            tv_last = itemView.findViewById(R.id.tv_last);

            v_car = itemView.findViewById(R.id.id_car);
            tv_distance1 = itemView.findViewById(R.id.tv_distance1);
            tv_site1 = itemView.findViewById(R.id.tv_site1);
            tv_distance2 = itemView.findViewById(R.id.tv_distance2);
            tv_site2 = itemView.findViewById(R.id.tv_site2);

            recyclerView = itemView.findViewById(R.id.id_recycler);
            // Each row builds its own nested adapter, and the horizontal manager places sites left
            // to right.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mAdapter = new BusLineSiteRecyclerAdapter(mContext);
            recyclerView.setAdapter(mAdapter);
            // Passed while the nested adapter has no holders yet, since it also copies its
            // listener when it creates them.
            mAdapter.setItemClickListener(mChangeSiteListener);

            btn_timeline.setOnClickListener(mTimelineListener);
            v_car.setOnClickListener(mCarListener);
        }

        public void showView(BusLineDetailInfo data) {
            tv_start.setText(data.getStartSite());
            tv_end.setText(data.getEndSite());
            // Times get a fixed suffix, e.g. a first time of 06:00 is shown as 06:00(首班).
            tv_first.setText(String.format("%s(首班)", data.getFirstTime()));
            tv_last.setText(String.format("%s(末班)", data.getLastTime()));

            // Cleared first because a recycled holder still shows the previous line's text, and
            // the branches below fill only what the data supplies.
            tv_distance1.setText("");
            tv_site1.setText("");
            tv_distance2.setText("");
            tv_site2.setText("");
            // No car data: the first site label is hidden and 无 is shown as the distance; the
            // second pair stays visible but empty.
            if (data.getCarDistanceInfos() == null || data.getCarDistanceInfos().size() == 0) {
                VisibleUtil.gone(tv_site1);
                tv_distance1.setText("无");
            } else if (data.getCarDistanceInfos().size() == 1) {
                // Shown again because this holder may have hidden it while showing a line with no
                // cars.
                VisibleUtil.visible(tv_site1);

                BusLineDetailInfo.CarDistanceInfo info = data.getCarDistanceInfos().get(0);
                if (info != null) {
                    tv_distance1.setText(Utils.formatBusDistance(info.getDistance()));

                    // A site count of "0" is replaced by fixed text; any other count gets the 站
                    // suffix, e.g. "3" becomes 3站.
                    String site = "0".equals(info.getSiteNum()) ? "即将到" : info.getSiteNum();
                    tv_site1.setText(String.format("%s站", site));
                }
            } else if (data.getCarDistanceInfos().size() > 1) {
                VisibleUtil.visible(tv_site1);

                BusLineDetailInfo.CarDistanceInfo info = data.getCarDistanceInfos().get(0);
                if (info != null) {
                    tv_distance1.setText(Utils.formatBusDistance(info.getDistance()));

                    String site = "0".equals(info.getSiteNum()) ? "即将到" : info.getSiteNum();
                    tv_site1.setText(String.format("%s站", site));
                }

                info = data.getCarDistanceInfos().get(1);
                if (info != null) {
                    tv_distance2.setText(Utils.formatBusDistance(info.getDistance()));

                    String site = "0".equals(info.getSiteNum()) ? "即将到" : info.getSiteNum();
                    tv_site2.setText(String.format("%s站", site));
                }
            }

            // The nested adapter gets this line's site list on every bind and redraws itself
            // through its own setList.
            mAdapter.setList(data.getRouteDetailCars());
        }
    }

    /**
     * Footer row with no bound fields.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
