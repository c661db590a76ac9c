/*
 * Shows a list of notices in a RecyclerView, using either notice rows or a footer row. Each
 * entry's getDateType picks its view type: 0 gives a notice row and 1 gives a footer.
 * onCreateViewHolder builds the matching holder. onBindViewHolder fills notice rows, sets their
 * colours by read state and picks a rounded background from the row's place among the type-0
 * entries. The click listener must be set before holders are created, because each holder copies
 * it once in its constructor.
 */
package com.qualelin.client.kinclient.notice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.notice.data.NoticeInfo;
import com.juize.tools.utils.DateFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class NoticeRecyclerAdapter extends RecyclerView.Adapter {
	/**
	 * Used only in onBindViewHolder, to look up text colours.
	 */
	private Context mContext;
	private List<NoticeInfo> mList;
	private View.OnClickListener mListener;

	public NoticeRecyclerAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Keeps the caller's list by reference and redraws everything, so later changes to that list
	 * need another notify call.
	 */
	public void setList(List<NoticeInfo> list){
		mList = list;
		notifyDataSetChanged();
	}

	/**
	 * Only holders created after this call get the listener, because NoticeViewHolder reads
	 * mListener in its constructor.
	 */
	public void setItemClickListener(View.OnClickListener listener){
		mListener = listener;
	}

	@Override
	public int getItemViewType(int position) {
		// A null entry is given type 0, so it gets a notice holder whose fields are left unfilled
		// by onBindViewHolder.
		NoticeInfo info = mList.get(position);
		return info == null ? 0 : info.getDateType();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		if (viewType == 0) {
			// Inflating with no parent drops the root's layout params from the XML, so full width
			// is set again by hand on the next line.
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.layout_list_item_notice, null);
			view.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			return new NoticeViewHolder(view);
		} else if (viewType == 1){
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.layout_recycler_item_foot, null);
			view.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			return new FootViewHolder(view);
		} else {
			// Any type other than 0 or 1 from getDateType ends here and crashes the list.
			throw new RuntimeException("there is no type that matches the type "
					+ viewType);
		}
	}

	@Override
	public int getItemCount() {
		if (mList == null) {
			return 0;
		} else {
			return mList.size();
		}
	}
	
	/**
	 * Counts the non-null type-0 entries, that is the notice rows, so the last one can be found.
	 * It rescans the whole list on every bind.
	 */
	private int getDataSize(){
		int size = 0;
		if (mList != null && mList.size()>0){
			for (int i=0; i<mList.size(); i++){
				if (mList.get(i) != null && mList.get(i).getDateType() == 0){
					size++;
				}
			}
		}
		return size;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof NoticeViewHolder){
			NoticeViewHolder h = (NoticeViewHolder)holder;
			NoticeInfo info = mList.get(position);
			if (info != null){
				h.tv_type.setText(info.getAnnouncementName());
				h.tv_time.setText(DateFormatUtil.formatTime(info.getCreateTime(), "yyyy-MM-dd HH:mm", "MM-dd"));
				h.tv_title.setText(info.getTitle());
				// Only the string "1" counts as read and gets the grey colours; null or any other
				// value shows as unread.
				if ("1".equals(info.getIsReader())){
					h.tv_type.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
					h.tv_time.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
					h.tv_title.setTextColor(mContext.getResources().getColor(R.color.theme_gray));
				} else {
					h.tv_type.setTextColor(mContext.getResources().getColor(R.color.normal_font_color));
					h.tv_time.setTextColor(mContext.getResources().getColor(R.color.normal_font_color));
					h.tv_title.setTextColor(mContext.getResources().getColor(R.color.light_black));
				}
				// The clicked row's NoticeInfo can be read back through getTag in the shared click
				// listener.
				h.vRoot.setTag(info);
				// Example with three notice rows: position 0 gets the top-rounded background and a
				// visible divider, position 1 the plain background, and position 2 (equal to 3 -
				// 1) the bottom-rounded background with no divider. With a single row, position 0
				// is also the last, so it is fully rounded. This test matches the last notice only
				// when notice entries come before any other type.
				if (position == 0) {
					if (position == getDataSize() - 1) {
						VisibleUtil.gone(h.v_cutline);
						h.vRoot.setBackgroundResource(R.drawable.selector_round_bg_white);
					} else {
						VisibleUtil.visible(h.v_cutline);
						h.vRoot.setBackgroundResource(R.drawable.selector_round_bg_white_top);
					}
				} else {
					if (position == getDataSize() - 1) {
						VisibleUtil.gone(h.v_cutline);
						h.vRoot.setBackgroundResource(R.drawable.selector_round_bg_white_bottom);
					} else {
						VisibleUtil.visible(h.v_cutline);
						h.vRoot.setBackgroundResource(R.drawable.selector_bg_normal_item_white);
					}
				}
			}
		}
	}

	class NoticeViewHolder extends BaseRecyclerViewHolder {
	    private View vRoot;
		private TextView tv_type;
		private TextView tv_time;
		private TextView tv_title;
		private View v_cutline;

		public NoticeViewHolder(View view) {
			super(view);
			vRoot = view.findViewById(R.id.id_item);
			tv_type = (TextView) view.findViewById(R.id.tv_type);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			v_cutline = view.findViewById(R.id.id_cutline);
			// Takes mListener as it is right now. A null listener leaves the row with no click
			// handler.
			vRoot.setOnClickListener(mListener);
		}
	}

	class FootViewHolder extends BaseRecyclerViewHolder {

		public FootViewHolder(View view) {
			super(view);
		}
	}
}
