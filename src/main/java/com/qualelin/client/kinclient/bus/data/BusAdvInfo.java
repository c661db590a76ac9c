/*
 * List item holding only a read-only url string. Its constructor requires a type for BaseDataInfo.
 */
package com.qualelin.client.kinclient.bus.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class BusAdvInfo extends BaseDataInfo {
    public BusAdvInfo(int type) {
        super(type);
    }

    private String url;

    public String getUrl() {
        return url;
    }
}
