/*
 * Shows a project points ranking in a RecyclerView as a header card, ranked rows and a footer,
 * chosen per entry from its getDateType value of 2, 0 or 1. setList supplies the entries and
 * refreshes. onBindViewHolder fills the header with a rounded background, the full project name
 * and the total. It fills each ranked row with a rank taken from its adapter position and a
 * background chosen by where the row sits. getDataSize counts the header and content entries so
 * the last ranked row can be found, which matches the rows when the header is at position 0 and
 * the rows follow it directly.
 */
package com.qualelin.client.kinclient.circle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.circle.data.ProjectIntegralInfo;
import com.juize.tools.utils.DimenUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ProjectIntegralRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Used for Glide and for the corner radius, while views are inflated from the parent's
     * context.
     */
    private Context mContext;
    /**
     * Header and content entries must be ProjectIntegralInfo objects, since binding casts them to
     * that type; the list is null until setList is called.
     */
    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mListener;

    public ProjectIntegralRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder returnObj;

        // 2: 头部, 0: 内容, 1: 底部
        if (2 == viewType) {
            // Each type is inflated without a parent and then given explicit full-width,
            // wrap-height params, because the XML root's params are dropped when there is no
            // parent.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_integral_head, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            returnObj = new HeadViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_integral, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            returnObj = new ContentViewHolder(view);
        } else if (1 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            returnObj = new FootViewHolder(view);
        } else {
            // Any type other than 2, 0 or 1 stops here with an exception.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
        return returnObj;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            // A null entry leaves the header unbound. Otherwise the header background is a
            // drawable resource cut to 5 dp rounded corners on all sides, converted to pixels for
            // the current screen density.
            ProjectIntegralInfo projectIntegralInfo = (ProjectIntegralInfo) mList.get(position);
            if (projectIntegralInfo != null) {
                //头部背景
                Glide.with(mContext)
                        .load(R.drawable.pic_bg_integral)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, DimenUtil.dp2px(mContext, 5.0F)
                                , 0, RoundedCornersTransformation.CornerType.ALL))
                        .into(headViewHolder.iv_pic);
                //项目名称
                headViewHolder.tv_name.setText(projectIntegralInfo.getFullProjectName());
                //积分
                headViewHolder.tv_integral.setText("积分" + projectIntegralInfo.getCreditsValueTotal());
            }
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // The adapter position is used as the rank, which matches the ranking when the header
            // takes position 0.
            ProjectIntegralInfo projectIntegralInfo = (ProjectIntegralInfo) mList.get(position);
            if (projectIntegralInfo != null) {
                // Positions 1, 2 and 3 replace the number with gold, silver and bronze images. Any
                // other row hides the image and shows its position as text, so position 7 shows
                // "7".
                if (position == 1) {
                    VisibleUtil.visible(contentViewHolder.iv_ranking);
                    VisibleUtil.gone(contentViewHolder.tv_ranking);
                    contentViewHolder.iv_ranking.setImageResource(R.drawable.pic_gold);
                } else if (position == 2) {
                    VisibleUtil.visible(contentViewHolder.iv_ranking);
                    VisibleUtil.gone(contentViewHolder.tv_ranking);
                    contentViewHolder.iv_ranking.setImageResource(R.drawable.pic_silver);
                } else if (position == 3) {
                    VisibleUtil.visible(contentViewHolder.iv_ranking);
                    VisibleUtil.gone(contentViewHolder.tv_ranking);
                    contentViewHolder.iv_ranking.setImageResource(R.drawable.pic_bronze);
                } else {
                    VisibleUtil.gone(contentViewHolder.iv_ranking);
                    VisibleUtil.visible(contentViewHolder.tv_ranking);
                    contentViewHolder.tv_ranking.setText(position + "");
                }
                contentViewHolder.tv_name.setText(projectIntegralInfo.getProjectName());
                // Concatenating with "" turns the total into a String for setText.
                contentViewHolder.tv_integral.setText(projectIntegralInfo.getCreditsValueTotal() + "");

                //根据位置设置item背景
                if (position == 1) {
                    // With a header and n rows, getDataSize returns n+1, so the last row is at
                    // position n. A single row (size 2) has all its corners rounded at position 1.
                    // With three rows (size 4), position 1 gets the top-rounded shape, position 2
                    // gets plain white and position 3 gets the bottom-rounded shape.
                    if (position == getDataSize() - 1) {
                        contentViewHolder.vRoot.setBackgroundResource(R.drawable.round_bg_normal);
                    } else {
                        contentViewHolder.vRoot.setBackgroundResource(R.drawable.round_bg_normal_top);
                    }
                } else if (position == getDataSize() - 1) {
                    contentViewHolder.vRoot.setBackgroundResource(R.drawable.round_bg_normal_bottom);
                } else {
                    // Middle rows use a plain white colour, so only the ends of the block show
                    // rounded corners.
                    contentViewHolder.vRoot.setBackgroundResource(R.color.theme_white);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry's getDateType picks its holder, so every entry must be non-null; this is only
        // called when getItemCount is above zero.
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Counts non-null entries of type 0 or 2, that is the header and the ranked rows but not the
     * footer. For example, a header, three rows and a footer give 4. The whole list is walked on
     * every call, and content binding calls it up to twice per row.
     */
    private int getDataSize() {
        int returnValue = 0;
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) != null) {
                    //项目列表
                    if (mList.get(i).getDateType() == 0) {
                        returnValue++;
                    } else if (mList.get(i).getDateType() == 2) {
                        returnValue++;
                    }
                }
            }
            return returnValue;
        } else {
            return 0;
        }
    }

    /**
     * Holds the header card's background image, project name and total.
     */
    class HeadViewHolder extends BaseRecyclerViewHolder {
        private ImageView iv_pic;
        private TextView tv_name;
        private TextView tv_integral;

        public HeadViewHolder(View itemView) {
            super(itemView);

            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_integral = (TextView) itemView.findViewById(R.id.tv_integral);
        }
    }

    /**
     * vRoot carries the background that depends on position. iv_ranking and tv_ranking take turns,
     * and binding shows only one of them at a time.
     */
    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View vRoot;
        private ImageView iv_ranking;
        private TextView tv_ranking;
        private TextView tv_name;
        private TextView tv_integral;

        public ContentViewHolder(View itemView) {
            super(itemView);
            vRoot = itemView.findViewById(R.id.id_item);
            iv_ranking = (ImageView) itemView.findViewById(R.id.iv_ranking);
            tv_ranking = (TextView) itemView.findViewById(R.id.tv_ranking);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_integral = (TextView) itemView.findViewById(R.id.tv_integral);
        }
    }

    /**
     * The footer row has nothing to bind.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

}
