/*
 * Orders FriendInfo items by group letter, putting '#' after every letter, then by initial string
 * within the same letter. A null item or null letter on either side makes the pair compare equal.
 */
package com.qualelin.client.kinclient.friend.sortlist;

import com.qualelin.client.kinclient.friend.data.FriendInfo;

import java.util.Comparator;

/**
 * 按名字(Aa->Zz)进行排序的Comparator子类
 */
public class SortComparator implements Comparator<FriendInfo> {

    @Override
    public int compare(FriendInfo s1, FriendInfo s2) {
        if (s1 == null || s2 == null || s1.getLetter() == null || s2.getLetter() == null) {
            return 0;
        } else {
            // These checks run before compareTo because '#' would otherwise come before 'A' in
            // char order, e.g. "#" against "B" returns 1.
            if ("#".equals(s1.getLetter()) && !"#".equals(s2.getLetter())) {
                return 1;
            } else if (!"#".equals(s1.getLetter()) && "#".equals(s2.getLetter())) {
                return -1;
            }

            int compare = s1.getLetter().compareTo(s2.getLetter());
            // 如果按首字母排序时相同
            if (compare == 0) {
                // 如果聚合拼音都存在, 则进行聚合拼音的排序
                if (s1.getInitial() == null || s2.getInitial() == null) {
                    return 0;
                } else {
                    compare = s1.getInitial().compareTo(s2.getInitial());
                    return compare;
                }
            } else {
                return compare;
            }
        }
    }
}
