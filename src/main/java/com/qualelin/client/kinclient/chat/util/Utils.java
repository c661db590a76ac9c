/*
 * Holds a dp-to-pixel helper, and turns emoticon codes in a message into inline images sized from
 * the target TextView.
 */
package com.qualelin.client.kinclient.chat.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    /**
     * Matches one bracketed run that contains no brackets, so in "[[a]" only "[a]" matches.
     */
    private static final Pattern EMOTION_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 把文字中的表情编码换成表情图片，图片大小跟随文字大小
     */
    public static SpannableString getEmotionContent(Context context, TextView tv, String source) {
        SpannableString spannable = new SpannableString(source == null ? "" : source);
        // Images are 1.3 times the text size, so 40 px text gives 52 px squares. Codes with no
        // drawable stay as plain text.
        int size = (int) (tv.getTextSize() * 1.3f);
        Matcher matcher = EMOTION_PATTERN.matcher(spannable);
        while (matcher.find()) {
            int resId = EmotionUtils.getImgByName(matcher.group());
            if (resId == 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(resId);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
