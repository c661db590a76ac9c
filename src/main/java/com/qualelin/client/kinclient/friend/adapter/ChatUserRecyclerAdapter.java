/*
 * Shows the chat list in a RecyclerView, with a search-box head row (type 2), conversation rows
 * (type 0) and a footer (type 1), each chosen by the item's getDateType. Conversation rows show an
 * avatar, an unread badge, a name, house info, a formatted creation time and a last-message
 * preview picked by message type. Tapping a row passes its ChatUserInfo to the item listener
 * through the row's tag. Pressing the keyboard search key hands the trimmed search text to the
 * search listener in the tag of a throwaway View. The item listener must be set before rows are
 * created, while the search listener is read at each key press.
 */
package com.qualelin.client.kinclient.friend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.friend.data.ChatUserInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.DateFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.circleimageview.CircularImageView;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 聊天用户列表布局适配器
 */
public class ChatUserRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mListener;
    private View.OnClickListener mSearchListener;

    public ChatUserRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Each ContentViewHolder takes this listener in its constructor, so rows created before this
     * call keep the old one.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Read only when the search key is pressed, so it may be set or replaced at any time.
     */
    public void setSearchListener(View.OnClickListener listener) {
        mSearchListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (2 == viewType) {
            // Inflated without a parent, which drops the root's layout params, so width and height
            // are set explicitly after inflation; the other two row types do the same.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_chat_search, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            holder = new HeadViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_chat_user, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            holder = new ContentViewHolder(view);
        } else if (1 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            holder = new FootViewHolder(view);
        } else {
            // Types other than 0, 1 and 2 end with this exception.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder hd = (HeadViewHolder) holder;
            // The head row is a ChatUserInfo entry in the list too, and it must be non-null for
            // the search box to get its handler.
            ChatUserInfo data = (ChatUserInfo) mList.get(position);
            if (data != null) {
                // Each bind installs a new action listener, replacing the one from the row's
                // earlier use.
                hd.et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                        if (action == EditorInfo.IME_ACTION_SEARCH) {
                            if (mSearchListener != null) {
                                // The text travels in the tag of a new View that is not on screen,
                                // so the listener must read getTag; input "  abc  " arrives as
                                // "abc".
                                View v = new View(mContext);
                                v.setTag(textView.getText().toString().trim());
                                mSearchListener.onClick(v);
                            }
                            // Returning true consumes the search action even when no listener is
                            // set; other actions return false and get the default handling.
                            return true;
                        }
                        return false;
                    }
                });
            }
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder hd = (ContentViewHolder) holder;
            ChatUserInfo data = (ChatUserInfo) mList.get(position);
            if (data != null) {
                GlideUtil.loadImage(mContext, data.getProfilePhoto(), hd.iv_headpic, R.drawable.pic_headpic_male);
                // The badge shows only for a non-empty count other than "0": "5" shows 5, while
                // null, "" or "0" hide it, since TextUtils.isEmpty treats null as empty.
                if (!TextUtils.isEmpty(data.getUnReadNum()) && !"0".equals(data.getUnReadNum())) {
                    VisibleUtil.visible(hd.tv_num);
                    hd.tv_num.setText(data.getUnReadNum());
                } else {
                    VisibleUtil.gone(hd.tv_num);
                }
                String userName = data.getUserName();
                hd.tv_name.setText(userName);
                hd.tv_addr.setText(data.getHouseInfos());
                // The creation time goes through DateFormatUtil.formatTimestamp with the pattern
                // given here, and formatTime turns that result into the displayed text.
                hd.tv_time.setText(DateFormatUtil.formatTime(DateFormatUtil.formatTimestamp(data.getCreateTime(),
                        "yyyy-MM-dd HH:mm:ss")));
                if ("1".equals(data.getMsgType())) { // 文本类型
                    hd.tv_message.setText(data.getLastMsg());
                } else if ("2".equals(data.getMsgType())) { // 图片类型
                    hd.tv_message.setText("[图片]");
                } else if ("3".equals(data.getMsgType())) { // 语音类型
                    hd.tv_message.setText("[语音]");
                } else if ("4".equals(data.getMsgType())) { // 视频类型
                    hd.tv_message.setText("[视频]");
                } else {
                    // Clearing the preview for unknown types keeps a recycled row from showing an
                    // older message.
                    hd.tv_message.setText("");
                }

                // The item listener gets the tapped conversation from this tag.
                hd.rootView.setTag(data);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class HeadViewHolder extends BaseRecyclerViewHolder {

        private View rootView;
        private EditText et_search;

        public HeadViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            et_search = (EditText) itemView.findViewById(R.id.et_search);
        }
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View rootView;
        private CircularImageView iv_headpic;
        private TextView tv_num;
        private TextView tv_name;
        private TextView tv_addr;
        private TextView tv_time;
        private TextView tv_message;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            iv_headpic = (CircularImageView) itemView.findViewById(R.id.iv_headpic);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_addr = (TextView) itemView.findViewById(R.id.tv_addr);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_message = (TextView) itemView.findViewById(R.id.tv_message);
            rootView.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
