/*
 * A TextView that shows message text with emoticon codes replaced by images from
 * Utils.getEmotionContent, sized from its own text size.
 */
package com.qualelin.client.kinclient.chat.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qualelin.client.kinclient.chat.util.Utils;

/**
 * 显示带表情的文字（表情为静态图片）
 */
public class GifTextView extends TextView {

    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpanText(Handler handler, String text, boolean isGif) {
        // A null text is shown as empty.
        setText(Utils.getEmotionContent(getContext(), this, text));
    }
}
