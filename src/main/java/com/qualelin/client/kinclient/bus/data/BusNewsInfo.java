/*
 * List item for a news entry. The id, title, text, creation time and top flag are read-only
 * strings, and isReader alone has a setter.
 */
package com.qualelin.client.kinclient.bus.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class BusNewsInfo extends BaseDataInfo {
    /**
     * There is no no-arg constructor, so every instance must be given a type.
     */
    public BusNewsInfo(int type) {
        super(type);
    }

    private String id;
    private String title;
    private String imagetextInfo;
    private String createTime;
    private String isTop;
    private String isReader;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImagetextInfo() {
        return imagetextInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getIsReader() {
        return isReader;
    }

    public void setIsReader(String isReader) {
        this.isReader = isReader;
    }
}
