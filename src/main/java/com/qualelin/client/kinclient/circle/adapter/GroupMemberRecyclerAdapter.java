/*
 * Shows a group's details as a RecyclerView of five row kinds, chosen by each item's
 * getDateType(). The rows are a head with name, rank, grade, summary and leader count; a row of
 * leader avatars; a crew heading with the member count; rows of member avatars; and a footer with
 * an optional "more" link. setList installs the mixed list and redraws it. Head and crew rows cast
 * their item to GroupDetailInfo, while the avatar rows read up to five entries from the item's
 * getList(). The ranking and more listeners are wired only when the head and footer holders are
 * built, so both must be set before those rows first appear.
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

import com.gzzt.client.R;
import com.qualelin.client.kinclient.circle.data.GroupDetailInfo;
import com.qualelin.client.kinclient.circle.data.GroupLeaderInfo;
import com.qualelin.client.kinclient.circle.data.GroupMemberInfo;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class GroupMemberRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Null until setList is called, and getItemCount then reports zero. Head and crew items must
     * be GroupDetailInfo, and the list inside leader and member items must hold GroupLeaderInfo
     * and GroupMemberInfo respectively.
     */
    private List<? extends ServiceItemBean> mList;

    /**
     * Attached to the head row's ranking view only in HeadViewHolder's constructor; the view's tag
     * then carries the bound GroupDetailInfo.
     */
    private View.OnClickListener mRankingListener;
    /**
     * Attached to the footer's "more" text only in FootViewHolder's constructor.
     */
    private View.OnClickListener mMoreListener;

    public GroupMemberRecyclerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the given list as passed and redraws every row; passing null empties the view.
     */
    public void setList(List<? extends ServiceItemBean> list) {
        mList = list;
        this.notifyDataSetChanged();
    }

    public void setRankingListener(View.OnClickListener rankingListener) {
        this.mRankingListener = rankingListener;
    }

    public void setMoreClickListener(View.OnClickListener moreClickListener) {
        this.mMoreListener = moreClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // view types: 1 head, 2 leaders, 3 crew header, 4 members, 5 footer
        if (1 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_group_member_leader, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new HeadViewHolder(view);
        } else if (2 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_group_member, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new LeaderViewHolder(view);
        } else if (3 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_group_member_crew, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new CrewViewHolder(view);
        } else if (4 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_group_member, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new MemberViewHolder(view);
        } else if (5 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_group_member_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new FootViewHolder(view);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder tmpHolder = (HeadViewHolder) holder;
            GroupDetailInfo data = (GroupDetailInfo) mList.get(position);
            if (data != null) {
                tmpHolder.tv_name.setText(data.getName());
                // Fills in the rank and then the credits value, so rank 3 with credits "120" gives
                // 第3名(活跃度120).
                tmpHolder.tv_ranking.setText(String.format("第%d名(活跃度%s)", data.getRank(), data.getCreditsValue()));
                tmpHolder.tv_grade.setText(data.getGrade() + "级");
                tmpHolder.tv_summary.setText(data.getSummary());
                tmpHolder.tv_leader_num.setText(data.getLeaderCount() + "人");
                // Tagging the ranking view with the group data lets mRankingListener read which
                // group was tapped from view.getTag().
                tmpHolder.v_ranking.setTag(data);
            }
        } else if (holder instanceof LeaderViewHolder) {
            LeaderViewHolder tmpHolder = (LeaderViewHolder) holder;
            ServiceItemBean data = mList.get(position);
            // A null or empty list skips the slot loop entirely, so a recycled row keeps the slots
            // and names it had before.
            if (data != null && data.getList() != null && data.getList().size() > 0) {
                // Walks the five fixed slots. With three leaders, slots 0 to 2 are shown and
                // filled, and slots 3 and 4 become invisible but keep their space. Entries past
                // the fifth are never shown.
                for (int i = 0; i < tmpHolder.v_items.length; i++) {
                    if (i < data.getList().size()) {
                        VisibleUtil.visible(tmpHolder.v_items[i]);
                        // A null entry leaves its slot visible with the image and name from an
                        // earlier bind.
                        GroupLeaderInfo bean = (GroupLeaderInfo) data.getList().get(i);
                        if (bean != null) {
                            String url = null;
                            // Uses the first photo's URL; with no photos or a null first photo,
                            // url stays null and the male head picture is passed as the
                            // placeholder.
                            if (bean.getPhoto() != null && bean.getPhoto().size() > 0) {
                                ImageInfo tmpImageInfo = bean.getPhoto().get(0);
                                if (tmpImageInfo != null) {
                                    url = tmpImageInfo.getUrl();
                                }
                            }
                            GlideUtil.loadImage(mContext, url, tmpHolder.iv_icons[i], R.drawable.pic_headpic_male);
                            tmpHolder.tv_names[i].setText(bean.getLeaderName());
                        }
                    } else {
                        VisibleUtil.invisible(tmpHolder.v_items[i]);
                    }
                }
            }
        } else if (holder instanceof CrewViewHolder) {
            CrewViewHolder tmpHolder = (CrewViewHolder) holder;
            GroupDetailInfo data = (GroupDetailInfo) mList.get(position);
            if (data != null) {
                tmpHolder.tv_member_num.setText(data.getMemberCount() + "人");
            }
        } else if (holder instanceof MemberViewHolder) {
            MemberViewHolder tmpHolder = (MemberViewHolder) holder;
            ServiceItemBean data = mList.get(position);
            // Member rows follow the same five-slot rule as leader rows: list entries beyond slot
            // five are not shown, and unused slots turn invisible.
            if (data != null && data.getList() != null && data.getList().size() > 0) {
                for (int i = 0; i < tmpHolder.v_items.length; i++) {
                    if (i < data.getList().size()) {
                        VisibleUtil.visible(tmpHolder.v_items[i]);
                        GroupMemberInfo bean = (GroupMemberInfo) data.getList().get(i);
                        if (bean != null) {
                            String url = null;
                            if (bean.getPhoto() != null && bean.getPhoto().size() > 0) {
                                ImageInfo tmpImageInfo = bean.getPhoto().get(0);
                                if (tmpImageInfo != null) {
                                    url = tmpImageInfo.getUrl();
                                }
                            }
                            GlideUtil.loadImage(mContext, url, tmpHolder.iv_icons[i], R.drawable.pic_headpic_male);
                            // Members show getUserName, where leaders show getLeaderName.
                            tmpHolder.tv_names[i].setText(bean.getUserName());
                        }
                    } else {
                        VisibleUtil.invisible(tmpHolder.v_items[i]);
                    }
                }
            }
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder tmpHolder = (FootViewHolder) holder;
            ServiceItemBean bean = mList.get(position);
            if (bean != null) {
                // A page size above zero shows the "more" link. Zero or less hides it with gone,
                // which also removes its space from the layout.
                if (bean.getPageSize() > 0) {
                    VisibleUtil.visible(tmpHolder.tv_more);
                } else {
                    VisibleUtil.gone(tmpHolder.tv_more);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return null == mList ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the item, and RecyclerView asks only for positions
        // below getItemCount.
        return mList.get(position).getDateType();
    }

    /**
     * Because the more listener is attached only here, setMoreClickListener must run before the
     * footer holder is created.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {

        private TextView tv_more;

        public FootViewHolder(View view) {
            super(view);
            tv_more = view.findViewById(R.id.tv_more);
            tv_more.setOnClickListener(mMoreListener);
        }
    }

    class MemberViewHolder extends BaseRecyclerViewHolder {

        /**
         * Five slots that match the layout's item1 to item5 ids; index i in all three arrays
         * belongs to the same slot.
         */
        private View[] v_items = new View[5];
        private ImageView[] iv_icons = new ImageView[5];
        private TextView[] tv_names = new TextView[5];

        public MemberViewHolder(View view) {
            super(view);
            v_items[0] = view.findViewById(R.id.id_item1);
            v_items[1] = view.findViewById(R.id.id_item2);
            v_items[2] = view.findViewById(R.id.id_item3);
            v_items[3] = view.findViewById(R.id.id_item4);
            v_items[4] = view.findViewById(R.id.id_item5);
            iv_icons[0] = view.findViewById(R.id.iv_icon1);
            iv_icons[1] = view.findViewById(R.id.iv_icon2);
            iv_icons[2] = view.findViewById(R.id.iv_icon3);
            iv_icons[3] = view.findViewById(R.id.iv_icon4);
            iv_icons[4] = view.findViewById(R.id.iv_icon5);
            tv_names[0] = view.findViewById(R.id.tv_name1);
            tv_names[1] = view.findViewById(R.id.tv_name2);
            tv_names[2] = view.findViewById(R.id.tv_name3);
            tv_names[3] = view.findViewById(R.id.tv_name4);
            tv_names[4] = view.findViewById(R.id.tv_name5);
        }
    }

    class CrewViewHolder extends BaseRecyclerViewHolder {

        private TextView tv_member_num;

        public CrewViewHolder(View view) {
            super(view);
            tv_member_num = view.findViewById(R.id.tv_member_num);
        }
    }

    /**
     * Built from the same five-slot layout resource as MemberViewHolder; only the bound data type
     * differs.
     */
    class LeaderViewHolder extends BaseRecyclerViewHolder {

        private View[] v_items = new View[5];
        private ImageView[] iv_icons = new ImageView[5];
        private TextView[] tv_names = new TextView[5];

        public LeaderViewHolder(View view) {
            super(view);
            v_items[0] = view.findViewById(R.id.id_item1);
            v_items[1] = view.findViewById(R.id.id_item2);
            v_items[2] = view.findViewById(R.id.id_item3);
            v_items[3] = view.findViewById(R.id.id_item4);
            v_items[4] = view.findViewById(R.id.id_item5);
            iv_icons[0] = view.findViewById(R.id.iv_icon1);
            iv_icons[1] = view.findViewById(R.id.iv_icon2);
            iv_icons[2] = view.findViewById(R.id.iv_icon3);
            iv_icons[3] = view.findViewById(R.id.iv_icon4);
            iv_icons[4] = view.findViewById(R.id.iv_icon5);
            tv_names[0] = view.findViewById(R.id.tv_name1);
            tv_names[1] = view.findViewById(R.id.tv_name2);
            tv_names[2] = view.findViewById(R.id.tv_name3);
            tv_names[3] = view.findViewById(R.id.tv_name4);
            tv_names[4] = view.findViewById(R.id.tv_name5);
        }
    }

    class HeadViewHolder extends BaseRecyclerViewHolder {

        private TextView tv_name;
        private View v_ranking;
        private TextView tv_ranking;
        private TextView tv_grade;
        private TextView tv_summary;
        private TextView tv_leader_num;

        public HeadViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            v_ranking = view.findViewById(R.id.id_ranking);
            tv_ranking = view.findViewById(R.id.tv_ranking);
            tv_grade = view.findViewById(R.id.tv_grade);
            tv_summary = view.findViewById(R.id.tv_summary);
            tv_leader_num = view.findViewById(R.id.tv_leader_num);
            // The ranking listener is read once here, so setRankingListener must be called before
            // the head row is first created.
            v_ranking.setOnClickListener(mRankingListener);
        }
    }
}
