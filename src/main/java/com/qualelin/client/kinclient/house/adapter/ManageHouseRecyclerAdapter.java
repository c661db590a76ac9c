/*
 * Feeds a RecyclerView on the house management screen, listing every house the user belongs to
 * followed by a footer. Each row shows identity, project, address and member count. It also shows
 * a section heading chosen from the row's position, and a delete icon while delete mode is on.
 * setDeleteMode rebinds all rows. The delete listener is read in the holder constructor, so
 * setDeleteHouseListener must be called before any rows are created.
 */
package com.qualelin.client.kinclient.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.house.data.HouseInfo;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class ManageHouseRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Items of type 0 must be HouseInfo, because both onBindViewHolder and isFirstOtherPosition
     * cast them; type 1 is the footer.
     */
    private List<? extends BaseDataInfo> mList;
    private boolean isDelete = false;

    private View.OnClickListener delHouseListener;

    public ManageHouseRecyclerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setDeleteHouseListener(View.OnClickListener listener) {
        this.delHouseListener = listener;
    }

    /**
     * Delete mode shows the delete icon on every house except the current one.
     */
    public void setDeleteMode(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only types 0 and 1 exist here; any other value from getDateType throws.
        if (0 == viewType) {
            // 列表信息
            View item = mLayoutInflater.inflate(R.layout.layout_recycler_item_manage_house, null);
            item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new HouseViewHolder(item);

        }  else if (1 == viewType) {
            // 页脚
            View foot = mLayoutInflater.inflate(R.layout.layout_recycler_item_house_foot, null);
            foot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new HouseFootViewHolder(foot);

        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HouseViewHolder) {
            final HouseViewHolder castHolder = (HouseViewHolder) holder;
            final HouseInfo entity = (HouseInfo) mList.get(position);
            if (entity != null) {
                // Every branch sets the text, including an empty one for unknown codes, so a
                // reused holder never keeps an old label.
                if ("1".equals(entity.getIdentityType())) {
                    castHolder.tv_identity.setText("家属");
                } else if ("2".equals(entity.getIdentityType())) {
                    castHolder.tv_identity.setText("租客");
                } else if ("3".equals(entity.getIdentityType())) {
                    castHolder.tv_identity.setText("产权人");
                } else if ("4".equals(entity.getIdentityType())) {
                    castHolder.tv_identity.setText("游客");
                } else {
                    castHolder.tv_identity.setText("");
                }

                castHolder.tv_project.setText(entity.getFullProjectName());
                castHolder.tv_house.setText(entity.getBuildName() + entity.getUnitName() + entity.getHouseName());
                // The member count is shown with a people suffix, so 3 becomes "3人".
                castHolder.tv_number.setText(entity.getNumber() + "人");

                // A current house always gets "当前房屋". Only the first non-current house in the
                // list gets "其他房屋"; every later non-current row hides the heading.
                if ("1".equals(entity.getIsNow())) {
                    VisibleUtil.visible(castHolder.tv_title);
                    castHolder.tv_title.setText("当前房屋");
                } else {
                    if (isFirstOtherPosition(position)) {
                        VisibleUtil.visible(castHolder.tv_title);
                        castHolder.tv_title.setText("其他房屋");
                    } else {
                        VisibleUtil.gone(castHolder.tv_title);
                    }
                }

                // The tag is set on every bind so delHouseListener can read the clicked house from
                // the view.
                castHolder.iv_delete.setTag(entity);
                // The current house never shows the delete icon, and the spacer takes the icon's
                // place whenever the icon is hidden.
                if (isDelete && !"1".equals(entity.getIsNow())) {
                    VisibleUtil.gone(castHolder.v_del_space);
                    VisibleUtil.visible(castHolder.iv_delete);
                } else {
                    VisibleUtil.visible(castHolder.v_del_space);
                    VisibleUtil.gone(castHolder.iv_delete);
                }
            }
        }
    }

    /**
     * Walks the earlier items and returns false at the first non-current house row, so each bind
     * costs one pass over the rows above it. Null items and footers are skipped. Example: for
     * [current, A, B, footer], A at position 1 sees only the current house and gets the heading,
     * while B at position 2 finds A and does not.
     */
    private boolean isFirstOtherPosition(int position) {
        for (int i = 0; i < position; i++) {
            BaseDataInfo item = mList.get(i);
            if (item != null && item.getDateType() == 0
                    && !"1".equals(((HouseInfo) item).getIsNow())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView only asks for positions below getItemCount, so a null list never reaches
        // this line.
        return mList.get(position).getDateType();
    }

    class HouseFootViewHolder extends BaseRecyclerViewHolder {

        public View vFoot;
        public View vSpace;

        public HouseFootViewHolder(final View itemView) {
            super(itemView);

            vFoot = itemView.findViewById(R.id.id_foot);
            vSpace = itemView.findViewById(R.id.id_space);

            // Hides the foot view and shows the spacer, so this list ends in blank space.
            VisibleUtil.gone(vFoot);
            VisibleUtil.visible(vSpace);
        }
    }

    class HouseViewHolder extends BaseRecyclerViewHolder {

        public TextView tv_project;
        public TextView tv_house;
        public TextView tv_number;
        public TextView tv_identity;
        public TextView tv_title;
        public View v_del_space;
        public ImageView iv_delete;

        public HouseViewHolder(View itemView) {
            super(itemView);
            tv_project = (TextView) itemView.findViewById(R.id.tv_project);
            tv_house = (TextView) itemView.findViewById(R.id.tv_house);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            tv_identity = (TextView) itemView.findViewById(R.id.tv_identity);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            v_del_space = itemView.findViewById(R.id.id_del_space);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            // Uses whatever delHouseListener held when this holder was created.
            iv_delete.setOnClickListener(delHouseListener);
        }
    }
}
