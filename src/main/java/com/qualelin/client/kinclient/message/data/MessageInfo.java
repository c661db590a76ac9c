/*
 * Holds one notification message: its type and type label, title, content, time, read and jump
 * flags, a target page with an object id, and nested business parameters. isRead is the only field
 * with a setter, so it is the only value that can change after creation.
 */
package com.qualelin.client.kinclient.message.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import java.io.Serializable;

public class MessageInfo extends BaseDataInfo implements Serializable {

    private String id;
    private String msgType;
    private String msgTypeStr;
    private String msgTitle;
    private String msgContent;
    private String noticeTime;
    private String isRead;
    private String isJump;
    private String page;
    private String objectId;
    /**
     * A nested object with its own id and status. It is Serializable too, which keeps the whole
     * message serializable.
     */
    private BusinessParamsInfo params;

    public MessageInfo() {
    }

    /**
     * The type is passed unchanged to BaseDataInfo's constructor.
     */
    public MessageInfo(int type) {
        super(type);
    }

    public String getId() {
        return id;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMsgTypeStr() {
        return msgTypeStr;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getIsJump() {
        return isJump;
    }

    public String getPage() {
        return page;
    }

    public String getObjectId() {
        return objectId;
    }

    public BusinessParamsInfo getParams() {
        return params;
    }

    public static class BusinessParamsInfo implements Serializable {
        private String id;
        private String status;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }
    }
}
