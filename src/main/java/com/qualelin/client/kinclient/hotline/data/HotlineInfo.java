/*
 * Holds one hotline entry as a list item with a title, a name and a hotline string; title and
 * hotline have a getter and a setter, while name only has a setter.
 */
package com.qualelin.client.kinclient.hotline.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class HotlineInfo extends BaseDataInfo {

    private String title;
    private String name;
    private String hotline;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHotline() {
        return hotline;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }
}
