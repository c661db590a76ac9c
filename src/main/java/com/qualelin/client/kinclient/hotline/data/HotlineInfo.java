package com.qualelin.client.kinclient.hotline.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class HotlineInfo extends BaseDataInfo {

    private String title;
    private String hotline;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHotline() {
        return hotline;
    }
}
