/*
 * Shows a list of remedy-sign records in a RecyclerView, where each list element picks its own row
 * layout through getDateType: 0 gives a record row and 1 gives a footer row. Callers pass the
 * whole list to setList, which redraws every row. They also register one click listener, which
 * record rows attach when they are created. A tapped row's view carries its record as its tag, so
 * the listener can read which record it was.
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
import com.qualelin.client.kinclient.signin.data.RemedySignLogInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 补签记录
 */
public class RemedySignLogRecyclerAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Stays null until setList is called; until then the adapter reports zero rows, so positions
     * are never looked up.
     */
    private List<? extends BaseDataInfo> mList;
    /**
     * Read only in the ContentViewHolder constructor, so it must be set before rows are first
     * created; holders built earlier keep the listener they got.
     */
    private View.OnClickListener mListener;

    public RemedySignLogRecyclerAdapter(Context context){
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
        // 0: content item, 1: footer
        if(viewType==0){
            View rootView = mLayoutInflater.inflate(R.layout.layout_recycler_item_sign_remedy_log,null);
            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            rootView.setLayoutParams(lp);
            viewHolder=new ContentViewHolder(rootView);
        }else if(1==viewType){
            View rootView = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot,null);
            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            rootView.setLayoutParams(lp);
            viewHolder=new FootViewHolder(rootView);
        }else{
            throw new RuntimeException("there is no type that matches the type "+viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows have nothing to bind; only record rows read the list, and their element must
        // be a RemedySignLogInfo or the cast fails.
        if (holder instanceof ContentViewHolder){
            ContentViewHolder viewHolder=(ContentViewHolder)holder;
            RemedySignLogInfo info = (RemedySignLogInfo) mList.get(position);
            if(info!=null){
                viewHolder.tv_name.setText(info.getResignDesc());
                viewHolder.tv_time.setText(info.getResignDate());
                viewHolder.tv_status.setText(info.getResignResult());
                // The tag is how the shared click listener learns which record was tapped.
                viewHolder.v_item.setTag(info);
            }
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
        // The row type comes from the data element, not its position, so a footer appears only
        // where the caller places an element reporting type 1.
        return mList.get(position).getDateType();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View v_item;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_status;

        public ContentViewHolder(View rootView) {
            super(rootView);
            v_item = rootView.findViewById(R.id.id_item);
            tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            tv_time = (TextView) rootView.findViewById(R.id.tv_time);
            tv_status = (TextView) rootView.findViewById(R.id.tv_status);
            v_item.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder{
        public FootViewHolder(View rootView) {
            super(rootView);
        }
    }
}
