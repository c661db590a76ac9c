/*
 * Adapts a line's list of sites into a horizontal strip, each cell showing a site marker, the site
 * name and a car icon where a vehicle is at or near that site. The car and marker icons use red
 * variants when setRedLine was given true. Each cell's clickable view carries two tags, the
 * BusLineInfo from setBusLineInfo and the site's own RouteCarInfo, so a shared listener can read
 * both from the clicked view. setRedLine and setBusLineInfo do not redraw, so they must be called
 * before setList to affect the next bind.
 */
package com.qualelin.client.kinclient.bus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.bus.data.BusLineDetailInfo;
import com.qualelin.client.kinclient.bus.data.BusLineInfo;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class BusLineSiteRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Null until setList is called; getItemCount then reports zero.
     */
    private List<BusLineDetailInfo.RouteCarInfo> mList;

    /**
     * Attached to every cell under tag_first; the tag is null when setBusLineInfo was never
     * called.
     */
    private BusLineInfo mBusLineInfo;
    private Context mContext;
    private View.OnClickListener mListener;

    /**
     * Chooses between the red and the normal car and marker drawables in showView.
     */
    private boolean isRedLine = false;

    public BusLineSiteRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<BusLineDetailInfo.RouteCarInfo> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public void setRedLine(boolean isRed) {
        // No notify here; visible rows keep their old icons until they are bound again.
        isRedLine = isRed;
    }

    public void setBusLineInfo(BusLineInfo busLineInfo) {
        mBusLineInfo = busLineInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a site cell and 1 a footer, from each entry's getDateType; any other value
        // throws.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_bus_line_site, null);
            // Width wraps content because cells sit side by side in a horizontal list.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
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
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            final BusLineDetailInfo.RouteCarInfo data = mList.get(position);
            if (data != null) {
                viewHolder.showView(data);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View v_item;
        private ImageView iv_car;
        private ImageView iv_site;
        private TextView tv_name;

        public ContentViewHolder(View itemView) {
            super(itemView);
            v_item = itemView.findViewById(R.id.id_item);
            iv_car = itemView.findViewById(R.id.iv_car);
            iv_site = itemView.findViewById(R.id.iv_site);
            tv_name = itemView.findViewById(R.id.tv_name);

            // The listener value at creation time is kept, so set it before setList.
            v_item.setOnClickListener(mListener);
        }

        public void showView(BusLineDetailInfo.RouteCarInfo data) {
            // Arrived licenses take priority: the car is centred on the site; if only licenses are
            // present it is pushed to the right edge.
            if (data.getArrivedLicenses() != null && data.getArrivedLicenses().size() > 0) {
                VisibleUtil.visible(iv_car);
                // This cast only succeeds when the car icon's parent in the layout is a
                // LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_car.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                iv_car.setLayoutParams(layoutParams);
            } else if (data.getLicenses() != null && data.getLicenses().size() > 0) {
                VisibleUtil.visible(iv_car);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_car.getLayoutParams();
                layoutParams.gravity = Gravity.RIGHT;
                iv_car.setLayoutParams(layoutParams);
            } else {
                // Invisible rather than gone, so the cell keeps its height whether or not a car is
                // shown.
                VisibleUtil.invisible(iv_car);
            }

            // The car drawable is reset on every bind, even when the icon is hidden, so recycled
            // cells never keep another line's colour.
            if (isRedLine) {
                iv_car.setImageResource(R.drawable.pic_car_red);
            } else {
                iv_car.setImageResource(R.drawable.pic_car);
            }

            // Marker by type: 1 left, 2 right, 3 both, each with a red variant; type 0 and any
            // unknown type use the plain marker with no red form.
            if (data.getType() == 0) {
                iv_site.setImageResource(R.drawable.pic_site);
            } else if (data.getType() == 1) {
                if (isRedLine) {
                    iv_site.setImageResource(R.drawable.pic_site_left_red);
                } else {
                    iv_site.setImageResource(R.drawable.pic_site_left);
                }
            } else if (data.getType() == 2) {
                if (isRedLine) {
                    iv_site.setImageResource(R.drawable.pic_site_right_red);
                } else {
                    iv_site.setImageResource(R.drawable.pic_site_right);
                }
            } else if (data.getType() == 3) {
                if (isRedLine) {
                    iv_site.setImageResource(R.drawable.pic_site_both_red);
                } else {
                    iv_site.setImageResource(R.drawable.pic_site_both);
                }
            } else {
                iv_site.setImageResource(R.drawable.pic_site);
            }

            tv_name.setText(data.getSiteName());
            // Selected state marks the current site, so a selector on the name can style it
            // differently.
            tv_name.setSelected(data.isCurrentSite());

            // The click listener reads the line from tag_first and this site from tag_second.
            v_item.setTag(R.id.tag_first, mBusLineInfo);
            v_item.setTag(R.id.tag_second, data);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
