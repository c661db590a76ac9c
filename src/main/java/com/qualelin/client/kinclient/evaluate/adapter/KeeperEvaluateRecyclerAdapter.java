/*
 * Feeds a RecyclerView with an evaluation form built from ServiceItemBean rows, where each row's
 * getDateType picks one of three row kinds: a rating head with up to three options, selectable
 * reason entries, and a text input foot. getItemViewType and onCreateViewHolder agree on the codes
 * 50, 51 and 43, and onBindViewHolder picks its branch by holder class. Selection state is read
 * from and written to the EvaluateValueInfo objects themselves. Head clicks and foot text edits go
 * to listeners the owner sets before binding.
 */
package com.qualelin.client.kinclient.evaluate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.evaluate.data.EvaluateValueInfo;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class KeeperEvaluateRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Held by reference from setList. The head row's bean must carry EvaluateValueInfo entries in
     * getList, and each type 51 row must itself be an EvaluateValueInfo, since binding casts them.
     */
    private List<? extends ServiceItemBean> mList;
    //点击事件
    private View.OnClickListener mTypeListener;
    /**
     * Attached to the foot row's EditText, so it receives every edit of the description text.
     */
    private TextWatcher mTextChangedListener;

    public KeeperEvaluateRecyclerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the whole list and redraws every row; later edits to the same list object show only
     * after another notify call.
     */
    public void setList(List<? extends ServiceItemBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * The same listener goes on every visible head slot; each slot's tag holds its index 0 to 2,
     * so the listener can tell which option was tapped.
     */
    public void setTypeClickListener(View.OnClickListener mTypeListener) {
        this.mTypeListener = mTypeListener;
    }

    public void setTextChangedListener(TextWatcher mTextChangedListener) {
        this.mTextChangedListener = mTextChangedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (50 == viewType) {//评价级别
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_evaluate_head, null);
            // Head and foot rows get full-span staggered-grid params so they stretch across every
            // column under a StaggeredGridLayoutManager; the views are inflated with no parent, so
            // params are set by hand.
            ViewGroup.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            view.setLayoutParams(layoutParams);
            viewHolder = new HeadViewHolder(view);
        } else if (51 == viewType) {//评价选项
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_evaluate_value, null);
            // Reason rows get plain params with no full span, so they are not stretched across the
            // columns.
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            viewHolder = new ContentViewHolder(view);
        } else if (43 == viewType) {//评价内容输入
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_evaluate_foot, null);
            ViewGroup.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            view.setLayoutParams(layoutParams);
            viewHolder = new FootViewHolder(view);
        } else {
            // Any other type code from getDateType ends here, so a row with an unknown type
            // crashes the list when its holder is created.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder hHolder = (HeadViewHolder) holder;
            ServiceItemBean bean = mList.get(position);
            if (bean != null) {
                // Fills three fixed slots from bean.getList(). With two entries, slots 0 and 1 are
                // shown and filled and slot 2 is made invisible; with a null or empty list all
                // three are hidden.
                for (int i = 0; i < hHolder.v_items.length; i++) {
                    if (bean.getList() != null && i < bean.getList().size()) {
                        VisibleUtil.visible(hHolder.v_items[i]);

                        EvaluateValueInfo valueInfo = (EvaluateValueInfo) bean.getList().get(i);
                        if (valueInfo != null) {//类型
                            hHolder.tv_types[i].setText(valueInfo.getName());
                            hHolder.tv_types[i].setSelected(valueInfo.isSelect());
                            hHolder.tv_types[i].getPaint().setFakeBoldText(valueInfo.isSelect());

                            // The picture follows the entry's id, not its slot: "evaluation_100"
                            // and "evaluation_101" get their own drawables and any other id falls
                            // to the third pair, in a selected or default variant per isSelect.
                            if (valueInfo.isSelect()) {
                                if ("evaluation_100".equals(valueInfo.getId())) {
                                    hHolder.iv_pics[i].setImageResource(R.drawable.pic_dissatisfaction_select);
                                } else if ("evaluation_101".equals(valueInfo.getId())) {
                                    hHolder.iv_pics[i].setImageResource(R.drawable.pic_general_select);
                                } else {
                                    hHolder.iv_pics[i].setImageResource(R.drawable.pic_satisfaction_select);
                                }
                            } else {
                                if ("evaluation_100".equals(valueInfo.getId())) {
                                    hHolder.iv_pics[i].setImageResource(R.drawable.pic_dissatisfaction_default);
                                } else if ("evaluation_101".equals(valueInfo.getId())) {
                                    hHolder.iv_pics[i].setImageResource(R.drawable.pic_general_default);
                                } else {
                                    hHolder.iv_pics[i].setImageResource(R.drawable.pic_satisfaction_default);
                                }
                            }

                            // The tag is the slot index, which is also the entry's position in
                            // bean.getList(), so the shared mTypeListener can find the tapped
                            // entry.
                            hHolder.v_items[i].setTag(i);
                            hHolder.v_items[i].setOnClickListener(mTypeListener);
                        }
                    } else {
                        VisibleUtil.invisible(hHolder.v_items[i]);
                    }
                }
            }
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder cHolder = (ContentViewHolder) holder;
            final EvaluateValueInfo info = (EvaluateValueInfo) mList.get(position);
            if (info != null) {
                cHolder.tv_name.setText(info.getName());
                cHolder.tv_name.setSelected(info.isSelect());
                final TextView tv = cHolder.tv_name;
                // A fresh listener is set on every bind so a recycled view toggles the item now
                // bound to it. The flip is stored on info itself, so it survives scrolling and
                // rebinding.
                cHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        info.setSelect(!info.isSelect());
                        tv.setSelected(info.isSelect());
                    }
                });
            }
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder fHolder = (FootViewHolder) holder;
            ServiceItemBean bean = mList.get(position);
            if (bean != null) {
                // Removing before adding keeps a rebound EditText from holding the watcher twice,
                // which would fire it twice per keystroke.
                fHolder.et_desc.removeTextChangedListener(mTextChangedListener);
                fHolder.et_desc.addTextChangedListener(mTextChangedListener);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing binds before setList.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type code comes from the item itself and must be 50, 51 or 43 to match
        // onCreateViewHolder.
        return mList.get(position).getDateType();
    }

    class HeadViewHolder extends BaseRecyclerViewHolder {

        /**
         * Slot order is fixed by the ids found below: index 0, 1 and 2 of all three arrays belong
         * to the same option view.
         */
        private View[] v_items = new View[3];
        private TextView[] tv_types;
        private ImageView[] iv_pics;

        public HeadViewHolder(View itemView) {
            super(itemView);
            v_items[0] = itemView.findViewById(R.id.id_dissatisfaction);
            v_items[1] = itemView.findViewById(R.id.id_general);
            v_items[2] = itemView.findViewById(R.id.id_satisfaction);

            tv_types = new TextView[3];
            tv_types[0] = (TextView) itemView.findViewById(R.id.tv_dissatisfaction);
            tv_types[1] = (TextView) itemView.findViewById(R.id.tv_general);
            tv_types[2] = (TextView) itemView.findViewById(R.id.tv_satisfaction);

            iv_pics = new ImageView[3];
            iv_pics[0] = (ImageView) itemView.findViewById(R.id.iv_dissatisfaction);
            iv_pics[1] = (ImageView) itemView.findViewById(R.id.iv_general);
            iv_pics[2] = (ImageView) itemView.findViewById(R.id.iv_satisfaction);
        }
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {

        private TextView tv_name;

        public ContentViewHolder(View itemView) {
            super(itemView);

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        private EditText et_desc;

        public FootViewHolder(View itemView) {
            super(itemView);

            et_desc = (EditText) itemView.findViewById(R.id.et_desc);
        }
    }
}
