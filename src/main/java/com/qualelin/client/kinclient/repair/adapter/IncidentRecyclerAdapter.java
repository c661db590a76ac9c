/*
 * Binds a list of IncidentInfo records to a RecyclerView, picking per position between a repair
 * row and a footer row from each item's getDateType value. setList replaces the backing list and
 * triggers a full rebind. onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills repair rows with time, status, description and up to three thumbnails loaded through
 * GlideUtil. Each repair row's root view carries its IncidentInfo as its tag and uses the listener
 * given to setItemClickListener, so that listener has to be set before rows are created.
 */
package com.qualelin.client.kinclient.repair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.repair.data.IncidentInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class IncidentRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Backing list. A null list reports zero items, and a null entry gets view type 0 and binds
     * nothing.
     */
    private List<IncidentInfo> mList;
    private Context mContext;
    private View.OnClickListener mListener;

    public IncidentRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<IncidentInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener l) {
        mListener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is a repair row and 1 is the footer; any other value from getDateType
        // reaches the exception below.
        final int viewTypeFirst = 0;
        final int viewTypeFoot = 1;
        if (viewTypeFirst == viewType) {
            // Inflating with a null parent drops the layout's root params, so the next line sets
            // full-width, wrap-height params explicitly.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item_repair, null);
            inflate.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new IncidentViewHolder(inflate);
        } else if (viewTypeFoot == viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            inflate.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(inflate);
        }
        throw new RuntimeException("there is no type that matches the type "
                + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof IncidentViewHolder) {
            IncidentViewHolder itemHolder = (IncidentViewHolder) holder;
            IncidentInfo info = mList.get(position);
            if (info != null) {
                itemHolder.tvTime.setText(info.getCreateTimeStr());
                itemHolder.tvStatus.setText(info.getWoStatusStr());
                itemHolder.tvDesc.setText(info.getDescription());
                // A null or empty image list hides the whole photo strip. Otherwise each of the
                // three slots is shown or hidden on its own, which also resets slots left over
                // from a recycled row.
                if (info.getImgList() == null || info.getImgList().size() == 0) {
                    VisibleUtil.gone(itemHolder.vPic);
                } else {
                    VisibleUtil.visible(itemHolder.vPic);
                    for (int i = 0; i < itemHolder.ivPics.length; i++) {
                        // Example with two images where the second has an empty URL: slot 0 is
                        // shown and loaded, slot 1 is hidden for the empty URL, and slot 2 is
                        // hidden for being past the list end.
                        if (i < info.getImgList().size()) {
                            ImageInfo imageInfo = info.getImgList().get(i);
                            if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                                VisibleUtil.visible(itemHolder.ivPics[i]);
                                GlideUtil.loadRoundAllImage(mContext, imageInfo.getUrl(), itemHolder.ivPics[i], R.drawable.pic_image_placeholder);
                            } else {
                                VisibleUtil.gone(itemHolder.ivPics[i]);
                            }
                        } else {
                            VisibleUtil.gone(itemHolder.ivPics[i]);
                        }
                    }
                }
                // The item is stored as the root view's tag so the shared click listener can tell
                // which incident was tapped.
                itemHolder.rootView.setTag(info);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        IncidentInfo info = mList.get(position);
        // Null entries map to type 0; otherwise the model's getDateType value decides which holder
        // onCreateViewHolder builds.
        return info == null ? 0 : info.getDateType();
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View view) {
            super(view);
        }
    }

    class IncidentViewHolder extends BaseRecyclerViewHolder {
        private View rootView;
        private TextView tvTime, tvStatus, tvDesc;
        /**
         * Fixed at three slots, so images beyond the third are not shown.
         */
        private ImageView[] ivPics = new ImageView[3];
        private View vPic;

        public IncidentViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.id_item);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            vPic = view.findViewById(R.id.id_photo);
            ivPics[0] = (ImageView) view.findViewById(R.id.iv_pic1);
            ivPics[1] = (ImageView) view.findViewById(R.id.iv_pic2);
            ivPics[2] = (ImageView) view.findViewById(R.id.iv_pic3);
            // The listener is read once here, so rows created before setItemClickListener is
            // called keep the earlier value.
            rootView.setOnClickListener(mListener);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
