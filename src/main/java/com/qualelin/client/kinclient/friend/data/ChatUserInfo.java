/*
 * One row of the chat user list: the other user, an unread count and a preview of the last
 * message, all kept as strings. The constructor's int picks the row type, which ChatFragment sets
 * to 0 for users, 1 for the footer and 2 for the search row.
 */
package com.qualelin.client.kinclient.friend.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class ChatUserInfo extends BaseDataInfo {
    public ChatUserInfo(int type) {
        super(type);
    }

    private String userId;
    private String userName;
    private String profilePhoto;
    private String houseInfos;
    /**
     * The unread count is a string, so it must be parsed before any numeric test.
     */
    private String unReadNum;
    private String createTime;
    private String msgType;
    private String lastMsg;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public String getHouseInfos() {
        return houseInfos;
    }

    public String getUnReadNum() {
        return unReadNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getLastMsg() {
        return lastMsg;
    }
}
