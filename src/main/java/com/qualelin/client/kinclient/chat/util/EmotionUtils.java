/*
 * Maps bracketed emoticon codes in text to drawable resource ids. The LinkedHashMap hands back the
 * codes in the order they were put in when it is iterated.
 */
package com.qualelin.client.kinclient.chat.util;

import com.gzzt.client.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表情：文字编码 -> 表情图片
 */
public class EmotionUtils {
    public static final Map<String, Integer> EMOTION_STATIC_MAP = new LinkedHashMap<>();

    static {
        EMOTION_STATIC_MAP.put("[微笑]", R.drawable.emoji_smile);
        EMOTION_STATIC_MAP.put("[大笑]", R.drawable.emoji_laugh);
        EMOTION_STATIC_MAP.put("[流泪]", R.drawable.emoji_cry);
        EMOTION_STATIC_MAP.put("[赞]", R.drawable.emoji_like);
        EMOTION_STATIC_MAP.put("[爱心]", R.drawable.emoji_heart);
    }

    public static int getImgByName(String name) {
        Integer id = EMOTION_STATIC_MAP.get(name);
        // An unknown or null name yields 0, which is never a valid resource id;
        // Utils.getEmotionContent skips matches that return 0.
        return id == null ? 0 : id;
    }
}
