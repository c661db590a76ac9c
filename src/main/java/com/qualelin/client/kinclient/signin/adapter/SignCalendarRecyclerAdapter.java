/*
 * Lays out a month of sign-in days as cells in a seven-column RecyclerView, with one CalendarInfo
 * per cell. setList swaps in the whole list and redraws. Each cell's width is fixed from the
 * screen width when its holder is created. showView then sets the cell's text color, clickability,
 * status label, mark, divider and rounded background from the element's flags and its position
 * among the cells. Only cells offering a remedy sign carry their CalendarInfo as the view tag,
 * which the shared click listener can read.
 */
package com.qualelin.client.kinclient.signin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.signin.data.SignCalendarInfo;
import com.juize.tools.utils.DimenUtil;
import com.juize.tools.utils.ScreenUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 签到历史
 */
public class SignCalendarRecyclerAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<? extends BaseDataInfo> mList;
    /**
     * Read in the ContentViewHolder constructor, so it must be set before the first cells are
     * created.
     */
    private View.OnClickListener mListener;

    public SignCalendarRecyclerAdapter(Context context){
        mContext=context;
        mLayoutInflater=LayoutInflater.from(mContext);
    }

    public void setList(List<? extends BaseDataInfo> list){
        mList=list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener){
        mListener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        // Only type 0 is accepted; any element whose getDateType is not 0 makes this throw.
        if(viewType==0){
            View rootView = mLayoutInflater.inflate(R.layout.layout_recycler_item_sign_calendar,null);
            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            rootView.setLayoutParams(lp);
            viewHolder=new ContentViewHolder(rootView);
        }else{
            throw new RuntimeException("there is no type that matches the type "+viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder){
            ContentViewHolder viewHolder=(ContentViewHolder)holder;
            SignCalendarInfo.CalendarInfo calendarInfo = (SignCalendarInfo.CalendarInfo) mList.get(position);
            if(calendarInfo!=null){
                // Passing the item count lets showView find the last cell and the last row.
                viewHolder.showView(calendarInfo,position,getItemCount());
            }
        }else if(holder instanceof FootViewHolder){
            FootViewHolder viewHolder=(FootViewHolder)holder;
            StaggeredGridLayoutManager.LayoutParams llp = (StaggeredGridLayoutManager.LayoutParams) viewHolder.v_root.getLayoutParams();
            llp.setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        if(mList==null){
            return 0;
        }
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDateType();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View v_item;
        private TextView tv_day;
        private TextView tv_status;
        private ImageView iv_mark;
        private View v_cutline;

        public ContentViewHolder(View rootView) {
            super(rootView);
            v_item = rootView.findViewById(R.id.id_item);
            tv_day = (TextView) rootView.findViewById(R.id.tv_day);
            tv_status = (TextView) rootView.findViewById(R.id.tv_status);
            iv_mark = (ImageView) rootView.findViewById(R.id.iv_mark);
            v_cutline = rootView.findViewById(R.id.id_cutline);

            //动态计算item宽度
            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)v_item.getLayoutParams();
            layoutParams.width=getWidth(mContext);
            v_item.setLayoutParams(layoutParams);

            // One listener serves every cell; the setClickable call in showView decides whether a
            // given cell passes taps to it.
            v_item.setOnClickListener(mListener);
        }

        public void showView(SignCalendarInfo.CalendarInfo calendarInfo, int pos, int count){
            tv_day.setText(""+calendarInfo.getDay());
            // Only isMonth "1" gives the normal color and a clickable cell; any other value,
            // including null, gives a gray, unclickable cell.
            if("1".equals(calendarInfo.getIsMonth())){
                tv_day.setTextColor(mContext.getResources().getColor(R.color.normal_font_color));
                v_item.setClickable(true);
            } else {
                tv_day.setTextColor(mContext.getResources().getColor(R.color.theme_gray));
                v_item.setClickable(false);
            }

            // A recycled holder keeps the previous cell's visibility and tag, so both are reset
            // here before the flags decide what to show.
            VisibleUtil.gone(tv_status);
            VisibleUtil.gone(iv_mark);
            v_item.setTag(null);
            // With isToday "0", isSign "0" shows only the mark. isSign "1" shows the mark plus a
            // left-aligned 已补签 label. isSign "2" shows a right-aligned 补签 label with no mark and
            // tags the cell with its data. Any other isSign leaves everything hidden.
            if("0".equals(calendarInfo.getIsToday())){
                if("0".equals(calendarInfo.getIsSign())){
                    VisibleUtil.gone(tv_status);
                    VisibleUtil.visible(iv_mark);
                }else if("1".equals(calendarInfo.getIsSign())){
                    VisibleUtil.visible(tv_status);
                    VisibleUtil.visible(iv_mark);
                    tv_status.setGravity(Gravity.LEFT);
                    tv_status.setText("已补签");
                }else if("2".equals(calendarInfo.getIsSign())){
                    VisibleUtil.visible(tv_status);
                    VisibleUtil.gone(iv_mark);
                    tv_status.setGravity(Gravity.RIGHT);
                    tv_status.setText("补签");
                    v_item.setTag(calendarInfo);
                }
            }else if("1".equals(calendarInfo.getIsToday())){
                if("0".equals(calendarInfo.getIsSign())){
                    VisibleUtil.gone(tv_status);
                    VisibleUtil.visible(iv_mark);
                }
            }
            //展示分割线
            if(((pos+1)%7==0)||pos==count-1){
                VisibleUtil.gone(v_cutline);
            }else{
                VisibleUtil.visible(v_cutline);
            }

            //背景动态设置
            int rows=(count+7-1)/7;
            // The first cell of the last row gets the left-bottom rounded background: with 35
            // cells that is pos 28 (28%7 == 0 and 28/7+1 == 5), and pos 34 takes the right-bottom
            // branch. With 29 cells, pos 28 meets both tests and gets left-bottom, because that
            // branch is checked first.
            if(pos%7==0&&((pos/7)+1)==rows){
                v_item.setBackgroundResource(R.drawable.selector_round_bg_white_left_bottom);
            }else if(pos==count-1){
                v_item.setBackgroundResource(R.drawable.selector_round_bg_white_right_bottom);
            } else{
                v_item.setBackgroundResource(R.drawable.selector_bg_normal_item_white);
            }
        }

        /**
         * Takes the screen width less 30dp and a further 6 pixels, then splits it into seven by
         * integer division. For example, a 1080px screen where 30dp is 90px gives 990, then 984,
         * and 984/7 = 140 with the remainder dropped.
         */
        private int getWidth(Context context) {
            int width = ScreenUtil.getScreenWidth(context)- DimenUtil.dp2px(context,30f);
            int dWidth=width-6;
            return dWidth/7;
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        private View v_root;

        public FootViewHolder(View rootView) {
            super(rootView);
            v_root=rootView;
        }
    }

}
