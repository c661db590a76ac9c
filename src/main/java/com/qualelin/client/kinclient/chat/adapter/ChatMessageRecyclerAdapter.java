/*
 * Binds a one-to-one chat history to a RecyclerView. Each item's dateType picks the left or right
 * layout, and then exactly one content view is shown per message: text, picture, voice clip or
 * video thumbnail. The list is shared with the caller by reference: setList refreshes everything,
 * and addEndMessage appends one message with an insert notice. Set the listeners before holders
 * are created, because holders only pick them up in their constructor. Each bound row and media
 * icon carries its ChatMessageInfo as a tag so click handlers can find the message.
 */
package com.qualelin.client.kinclient.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.chat.data.ChatMessageInfo;
import com.qualelin.client.kinclient.chat.data.HouseKeeperInfo;
import com.qualelin.client.kinclient.chat.views.GifTextView;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊消息列表：0 对方消息（左）、1 自己的消息（右）；msgType 1文字、2图片、3语音、4视频
 */
public class ChatMessageRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference, not copied, so changes the caller makes to this list must be followed by
     * notifyChanged. Every element must be a ChatMessageInfo whose dateType is TYPE_FROM or
     * TYPE_TO.
     */
    private List<BaseDataInfo> mList;
    /**
     * Gives the profile photo for incoming messages. While it is null, GlideUtil receives a null
     * url and shows the placeholder.
     */
    private HouseKeeperInfo mChatUserInfo;
    /**
     * The three listeners are read only when a holder is constructed. Holders created before a
     * setter call keep the old value, so set all three before the first layout.
     */
    private View.OnClickListener mItemListener;
    private View.OnClickListener mVoiceListener;
    private View.OnClickListener mVideoListener;

    public ChatMessageRecyclerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setList(List<BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Creates the list on first append, so this works even before setList. With a list passed to
     * setList, the message is also added to the caller's list.
     */
    public void addEndMessage(ChatMessageInfo info) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.add(info);
        // Notifies only the new last position. For example, after appending to a list of 4 items,
        // it reports an insertion at index 4.
        notifyItemInserted(mList.size() - 1);
    }

    /**
     * Full refresh for callers that changed items in place, such as a message's status.
     */
    public void notifyChanged() {
        notifyDataSetChanged();
    }

    /**
     * Takes effect on the next bind. Avatars already on screen change only after a refresh such as
     * notifyChanged.
     */
    public void setChatUserInfo(HouseKeeperInfo info) {
        mChatUserInfo = info;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mItemListener = listener;
    }

    public void setVoiceListener(View.OnClickListener listener) {
        mVoiceListener = listener;
    }

    public void setVideoListener(View.OnClickListener listener) {
        mVideoListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        // Only the two values that getItemViewType can validly return are accepted. Any other
        // dateType makes holder creation throw.
        if (ChatMessageInfo.TYPE_FROM == viewType) {
            layout = R.layout.layout_recycler_item_chat_from;
        } else if (ChatMessageInfo.TYPE_TO == viewType) {
            layout = R.layout.layout_recycler_item_chat_to;
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
        // The view is inflated without a parent, so the LayoutParams set next are what make each
        // row fill the list width and wrap its height.
        View view = mLayoutInflater.inflate(layout, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // These are unchecked casts: every element must be a ChatMessageInfo, or a
        // ClassCastException is thrown here.
        MessageViewHolder hd = (MessageViewHolder) holder;
        ChatMessageInfo info = (ChatMessageInfo) mList.get(position);
        if (info == null) {
            return;
        }
        // Items with an empty createTime show no time header.
        if (TextUtils.isEmpty(info.getCreateTime())) {
            VisibleUtil.gone(hd.tv_time);
        } else {
            VisibleUtil.visible(hd.tv_time);
            hd.tv_time.setText(info.getCreateTime());
        }
        // Incoming messages load the peer's photo, with the male avatar as placeholder. Outgoing
        // ones always show the fixed avatar resource.
        if (ChatMessageInfo.TYPE_FROM == info.getDateType()) {
            GlideUtil.loadImage(mContext, mChatUserInfo == null ? null : mChatUserInfo.getProfilePhoto(),
                    hd.iv_headpic, R.drawable.pic_headpic_male);
        } else {
            hd.iv_headpic.setImageResource(R.drawable.pic_headpic_male);
        }
        // All four content views are hidden first because holders are recycled. The branch below
        // then shows only the view that matches msgType.
        VisibleUtil.gone(hd.tv_message);
        VisibleUtil.gone(hd.iv_pic);
        VisibleUtil.gone(hd.v_voice);
        VisibleUtil.gone(hd.v_video);
        int msgType = info.getMsgType();
        if (msgType == 2) {
            VisibleUtil.visible(hd.iv_pic);
            // A bitmap already in memory takes priority over loading. Otherwise getMessage is
            // treated as the picture's url.
            if (info.getBitmap() != null) {
                hd.iv_pic.setImageBitmap(info.getBitmap());
            } else {
                GlideUtil.loadImage(mContext, info.getMessage(), hd.iv_pic, R.drawable.pic_image_placeholder);
            }
        } else if (msgType == 3) {
            VisibleUtil.visible(hd.v_voice);
            // The voice length is followed by a double-quote mark. For example, voiceTime 12 shows
            // as 12".
            hd.tv_voice_time.setText(info.getVoiceTime() + "\"");
            // The side-specific icon is set on every bind, so a recycled holder never keeps an
            // icon from another message.
            hd.iv_voice.setImageResource(info.getDateType() == ChatMessageInfo.TYPE_FROM
                    ? R.drawable.pic_voice_left3 : R.drawable.pic_voice_right3);
            // The tag lets mVoiceListener find the message behind the tapped icon. The video
            // branch does the same with iv_video.
            hd.iv_voice.setTag(info);
        } else if (msgType == 4) {
            VisibleUtil.visible(hd.v_video);
            if (info.getBitmap() != null) {
                hd.iv_video.setImageBitmap(info.getBitmap());
            } else {
                // Without a bitmap, the thumbnail comes from getSmallImg, not from getMessage.
                GlideUtil.loadImage(mContext, info.getSmallImg(), hd.iv_video, R.drawable.pic_image_placeholder);
            }
            hd.iv_video.setTag(info);
        } else {
            // Any msgType other than 2, 3 or 4 ends up here, including unknown values, and is
            // rendered as text through setSpanText.
            VisibleUtil.visible(hd.tv_message);
            hd.tv_message.setSpanText(null, info.getMessage(), false);
        }
        // Guarded because findViewById returns null when the inflated layout has no tv_status.
        // Such rows skip the status label entirely.
        if (hd.tv_status != null) {
            // 1上传中、3上传失败
            if (info.getStatus() == 1) {
                VisibleUtil.visible(hd.tv_status);
                hd.tv_status.setText("发送中");
            } else if (info.getStatus() == 3) {
                VisibleUtil.visible(hd.tv_status);
                hd.tv_status.setText("发送失败");
            } else {
                // Any status other than 1 or 3 hides the label, which also clears it on a recycled
                // holder.
                VisibleUtil.gone(hd.tv_status);
            }
        }
        // Tagging the whole row lets mItemListener recover the message from the clicked view.
        hd.itemView.setTag(info);
    }

    @Override
    public int getItemCount() {
        // Zero rows until a list is set or a message is appended.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns dateType directly as the view type. It must equal TYPE_FROM or TYPE_TO for
        // onCreateViewHolder.
        return mList.get(position).getDateType();
    }

    /**
     * Declared as a non-static inner class so its constructor can read the adapter's listener
     * fields.
     */
    class MessageViewHolder extends BaseRecyclerViewHolder {
        private TextView tv_time;
        private ImageView iv_headpic;
        private GifTextView tv_message;
        private ImageView iv_pic;
        private View v_voice;
        private ImageView iv_voice;
        private TextView tv_voice_time;
        private View v_video;
        private ImageView iv_video;
        private TextView tv_status;

        public MessageViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_headpic = (ImageView) itemView.findViewById(R.id.iv_headpic);
            tv_message = (GifTextView) itemView.findViewById(R.id.tv_message);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            v_voice = itemView.findViewById(R.id.v_voice);
            iv_voice = (ImageView) itemView.findViewById(R.id.iv_voice);
            tv_voice_time = (TextView) itemView.findViewById(R.id.tv_voice_time);
            v_video = itemView.findViewById(R.id.v_video);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);

            // Listeners are attached once here. A listener that is null at this moment leaves the
            // view without a click handler for the holder's whole life. iv_voice and iv_video must
            // exist in both layouts, or these calls throw NullPointerException.
            itemView.setOnClickListener(mItemListener);
            iv_voice.setOnClickListener(mVoiceListener);
            iv_video.setOnClickListener(mVideoListener);
        }
    }
}
