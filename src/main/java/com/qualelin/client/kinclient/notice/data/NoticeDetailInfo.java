/*
 * Holds one notice's title, content, publisher and creation time as strings, with getters only.
 */
package com.qualelin.client.kinclient.notice.data;

public class NoticeDetailInfo {

    private String title;
    private String content;
    private String publisher;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getCreateTime() {
        return createTime;
    }
}
