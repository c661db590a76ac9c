/*
 * Lets the user edit a list of vote options, one EditText row per string, writing each edit back
 * into the same list so the caller can read the options from it. Each bind numbers the row from 1,
 * replaces the row's text watcher, and shows the delete icon only when there are more than two
 * options. The icon is tagged with the row position, which the close listener can read.
 */
package com.qualelin.client.kinclient.family.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 家族-发帖-投票-修改投票
 */
public class ChamberVoteRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * The list is changed in place through set() by afterTextChanged, so the caller must pass a
     * list that supports set.
     */
    private List<String> mList;
    private View.OnClickListener mCloseListener;
    private LayoutInflater mLayoutInflater;

    public ChamberVoteRecyclerAdapter(Context context) {
        super();
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<String> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Must be called before rows are created, because each holder attaches this listener in its
     * constructor.
     */
    public void setCloseListener(View.OnClickListener listener) {
        this.mCloseListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        if(viewType == 0) {
            final View rootView = mLayoutInflater.inflate(R.layout.layout_recycler_item_chamber_vote, null);
            rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder = new ContentViewHolder(rootView);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ChamberVoteRecyclerAdapter.ContentViewHolder) {
            ChamberVoteRecyclerAdapter.ContentViewHolder contentHolder = (ChamberVoteRecyclerAdapter.ContentViewHolder) holder;

            // Row numbers start at 1: position 0 shows "1.".
            contentHolder.tv_no.setText(String.format("%d.", position + 1));

            // The watcher is installed before the setText call below, so loading the stored text
            // fires afterTextChanged and writes the trimmed value back; a stored " a " becomes
            // "a". position is captured at bind time, so after an entry is removed the rows must
            // be rebound, or later edits go to the old index.
            contentHolder.setTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mList.set(position, s.toString().trim());
                }
            });
            contentHolder.et_vote.setText(mList.get(position));

            // The close icon appears only when there are three or more options; with one or two
            // options it is gone.
            if (mList.size() > 2) {
                VisibleUtil.visible(contentHolder.iv_close);
            } else {
                VisibleUtil.gone(contentHolder.iv_close);
            }

            // The boxed position tag is what the close listener can read to know which option to
            // remove.
            contentHolder.iv_close.setTag(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same option layout, so type 0 is the only type onCreateViewHolder
        // accepts.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private TextView tv_no;
        private EditText et_vote;
        private ImageView iv_close;

        public ContentViewHolder(View itemView) {
            super(itemView);

            tv_no = ((TextView)itemView.findViewById(R.id.tv_no));
            et_vote = ((EditText)itemView.findViewById(R.id.et_vote));
            iv_close = ((ImageView)itemView.findViewById(R.id.iv_close));
            iv_close.setOnClickListener(mCloseListener);
        }

        /**
         * Remembers the watcher currently attached to et_vote. When a holder is recycled, the
         * previous row's watcher is removed instead of stacked; a stacked watcher would also write
         * this row's text into the old row's index.
         */
        private TextWatcher textWatcher;

        public void setTextChangedListener(TextWatcher textWatcher) {
            if (this.textWatcher != null) {
                et_vote.removeTextChangedListener(this.textWatcher);
            }

            et_vote.addTextChangedListener(textWatcher);
            this.textWatcher = textWatcher;
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
