/*
 * Describes one supervision order row: a woId, creation time, decoreteStatus text and address, as
 * a BaseDataInfo subclass.
 */
package com.qualelin.client.kinclient.supervision.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class SupervisionOrderInfo extends BaseDataInfo {
    private String woId;
    private String createTime;
    private String decoreteStatus;
    private String address;

    /**
     * Uses BaseDataInfo's no-argument constructor. The int constructor below passes dateType to
     * the superclass instead.
     */
    public SupervisionOrderInfo() {
    }

    public SupervisionOrderInfo(int dateType) {
        super(dateType);
    }

    public String getWoId() {
        return woId;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Only createTime and address can be changed. woId and decoreteStatus are read-only.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDecoreteStatus() {
        return decoreteStatus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
