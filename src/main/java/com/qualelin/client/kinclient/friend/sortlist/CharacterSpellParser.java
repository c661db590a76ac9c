/*
 * Turns a string into its lowercase, toneless pinyin with pinyin4j, one character at a time. It
 * builds the full spelling and the string of initials side by side, then returns both together.
 */
package com.qualelin.client.kinclient.friend.sortlist;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音：[0] 全拼，[1] 各字首字母；非汉字原样保留
 */
public class CharacterSpellParser {

    /**
     * Returns null for null input. Surrounding whitespace is trimmed first, so a blank name gives
     * two empty strings. Only the first reading of a character with several readings is used. For
     * example, "李A" gives {"liA", "lA"}.
     */
    public static String[] getSpellingInitial(String name) {
        if (name == null) {
            return null;
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder spelling = new StringBuilder();
        StringBuilder initial = new StringBuilder();
        for (char c : name.trim().toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // The empty-reading check keeps charAt(0) from failing.
            if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
                spelling.append(pinyins[0]);
                initial.append(pinyins[0].charAt(0));
            } else {
                spelling.append(c);
                initial.append(c);
            }
        }
        return new String[]{spelling.toString(), initial.toString()};
    }
}
