/*
 * One friend entry for a list adapter, with a row type from BaseDataInfo. Identity and profile
 * fields are read-only here; isPass, spelling, initial and letter have setters, so code outside
 * this class can set or change them after parsing.
 */
package com.qualelin.client.kinclient.friend.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class FriendInfo extends BaseDataInfo {
    /**
     * The int argument selects the row type in the adapter.
     */
    public FriendInfo(int type) {
        super(type);
    }

    private String id;
    private String userId;
    private String userName;
    private String profilePhoto;
    private String sex;
    /**
     * A string flag, not a boolean; callers compare its text value.
     */
    private String isPass;
    private String spelling;
    private String initial;
    private String letter;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public String getSex() {
        return sex;
    }

    public String getIsPass() {
        return isPass;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }

    public String getSpelling() {
        return spelling;
    }

    /**
     * Only these four fields can change after creation; the rest come from the parsed data.
     */
    public void setSpelling(String spelling) {
        this.spelling = spelling;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
