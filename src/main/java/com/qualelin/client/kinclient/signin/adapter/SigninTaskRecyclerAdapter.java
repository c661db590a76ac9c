/*
 * Lists daily sign-in tasks; each row shows a name, the points earned and either a completed label
 * or a to-complete button. setList replaces the list and redraws. The listener from
 * setItemClickListener is attached to each row's to-complete button when the row is created. The
 * button's tag carries the unfinished task it belongs to.
 */
package com.qualelin.client.kinclient.signin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.signin.data.DailyTaskInfo;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 签到任务
 */
public class SigninTaskRecyclerAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<DailyTaskInfo> mList;
    /**
     * Captured by each ContentViewHolder at construction, so it must be set before rows are first
     * created.
     */
    private View.OnClickListener mListener;

    public SigninTaskRecyclerAdapter(Context context){

        mContext=context;
        mLayoutInflater=LayoutInflater.from(mContext);
    }

    public void setList(List<DailyTaskInfo> list){
        mList=list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener){
        mListener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        // Every DailyTaskInfo must report getDateType 0, or this throws. Inflating without a
        // parent drops the XML root params, so full-width, wrap-height params are set by hand.
        if(viewType==0){
            View rootView = mLayoutInflater.inflate(R.layout.layout_recycler_item_signin_task,null);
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
            DailyTaskInfo dailyTaskInfo = mList.get(position);
            if(dailyTaskInfo!=null){
                viewHolder.tv_name.setText(dailyTaskInfo.getTaskName());
                // Points get a plus sign in front, so an integral of 5 shows as +5.
                viewHolder.tv_point.setText("+"+dailyTaskInfo.getTaskIntegral());
                // Only "1" counts as finished; any other value, including null, shows the
                // to-complete button.
                if("1".equals(dailyTaskInfo.getIsFinish())){
                    VisibleUtil.visible(viewHolder.tv_completed);
                    VisibleUtil.gone(viewHolder.tv_to_complete);
                }else{
                    VisibleUtil.gone(viewHolder.tv_completed);
                    VisibleUtil.visible(viewHolder.tv_to_complete);
                    // The tag tells the button's listener which task was tapped; only unfinished
                    // rows set it, and on finished rows the button is hidden.
                    viewHolder.tv_to_complete.setTag(dailyTaskInfo);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, so getItemViewType and onBindViewHolder are never asked for
        // a position.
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
        private View rootView;
        private TextView tv_name;
        private TextView tv_point;
        private TextView tv_completed;
        private TextView tv_to_complete;

        public ContentViewHolder(View rootView) {
            super(rootView);
            this.rootView=rootView;
            tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            tv_point = (TextView) rootView.findViewById(R.id.tv_point);
            tv_completed = (TextView) rootView.findViewById(R.id.tv_completed);
            tv_to_complete = (TextView) rootView.findViewById(R.id.tv_to_complete);
            // Clicks are taken only on the to-complete button, not on the whole row.
            tv_to_complete.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder{
        public FootViewHolder(View rootView) {
            super(rootView);
        }
    }
}
