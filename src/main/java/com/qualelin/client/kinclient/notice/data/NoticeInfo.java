/*
 * Holds one notice list entry: id, title, announcement name, creation time and a read flag kept as
 * a string. The type constructor passes its value to BaseDataInfo. isReader is the only field that
 * can be changed after creation.
 */
package com.qualelin.client.kinclient.notice.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class NoticeInfo extends BaseDataInfo {

    private String id;
    private String title;
    private String announcementName;
    private String createTime;
    private String isReader;

    public NoticeInfo() {
    }

    public NoticeInfo(int type) {
        super(type);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAnnouncementName() {
        return announcementName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsReader() {
        return isReader;
    }

    public void setIsReader(String isReader) {
        this.isReader = isReader;
    }
}
