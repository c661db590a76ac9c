/*
 * Holds the relation flags between the current user and another user as ints, with no setters.
 */
package com.qualelin.client.kinclient.friend.data;

public class FriendStatusInfo {
    /**
     * Each flag is an int, so callers compare it with numeric values.
     */
    private int isApply;
    private int isBlack;
    private int isFriend;
    private int isTourist;

    public int getIsApply() {
        return isApply;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public int getIsTourist() {
        return isTourist;
    }
}
