/*
 * Item base type carrying the group letter, full spelling and initial string, which the adapter
 * fills in and the comparator reads; subclasses supply the display name by overriding getSortName.
 */
package com.qualelin.client.kinclient.friend.sortlist;

/**
 * AC的条目基类
 */
public class SortBean {
    private String mLetter;
    private String mSpelling;
    private String mInitial;

    public String getLetter() {
        return mLetter;
    }

    public void setLetter(String letter) {
        mLetter = letter;
    }

    public void setSpelling(String spelling) {
        mSpelling = spelling;
    }

    public String getSpelling() {
        return mSpelling;
    }

    public String getInitial() {
        return mInitial;
    }

    public void setInitial(String initial) {
        mInitial = initial;
    }

    /**
     * 获取名称, 需要支持排序的子类来实现
     */
    public String getSortName() {
        return null;
    }
}
