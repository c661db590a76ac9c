/*
 * Shows a small popup during voice recording, with an icon, a level bar and a text line, and it
 * does not take touches. The caller switches between the recording look and the release-to-cancel
 * look with setInfo and feeds loudness through setDbLevel. During a countdown, the caller writes
 * the remaining time with setInfo(String) and then calls setInfo(status, true), which changes only
 * the icon and the bar so that text stays.
 */
package com.qualelin.client.kinclient.chat.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gzzt.client.R;

/**
 * 录音提示框：0 录音中（上滑取消），1 松开取消；倒计时时显示剩余秒数
 */
public class VoicePopupWindow extends PopupWindow {
    private ImageView iv_voice;
    private ProgressBar pb_db;
    private TextView tv_info;

    public VoicePopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.layout_popup_voice, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = getContentView();
        iv_voice = (ImageView) view.findViewById(R.id.iv_voice);
        pb_db = (ProgressBar) view.findViewById(R.id.pb_db);
        tv_info = (TextView) view.findViewById(R.id.tv_info);
        // Gives the popup a transparent background. Because the popup takes neither focus nor
        // touches, the finger gesture in progress keeps reaching the window beneath it.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(false);
        setTouchable(false);
    }

    public void setInfo(int status) {
        setInfo(status, false);
    }

    /**
     * 倒计时中只换图标，保留剩余时间文字
     */
    public void setInfo(int status, boolean countDown) {
        // Any status other than 1 is shown as the recording state.
        if (status == 1) {
            iv_voice.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            pb_db.setVisibility(View.INVISIBLE);
            if (!countDown) {
                tv_info.setText("松开手指，取消发送");
            }
        } else {
            iv_voice.setImageResource(android.R.drawable.ic_btn_speak_now);
            pb_db.setVisibility(View.VISIBLE);
            if (!countDown) {
                tv_info.setText("手指上滑，取消发送");
            }
        }
    }

    public void setInfo(String info) {
        tv_info.setText(info);
    }

    public void setDbLevel(int level) {
        pb_db.setProgress(level);
    }
}
