/*
 * Adds a creation time, kept as an unparsed string, to the shared BaseDataInfo fields used by list
 * items.
 */
package com.qualelin.client.kinclient.chat.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class BaseMessageInfo extends BaseDataInfo {
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
