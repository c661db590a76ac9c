/*
 * Describes one entry of the bus reservation list: stop and route names, times and status, all
 * kept as Strings that start null. Each entry is built with a view type passed to BaseDataInfo,
 * and its fields are a subset of BusOrderDetailInfo.DetailInfo's. Unlike BusLineInfo, it does not
 * implement Serializable.
 */
package com.qualelin.client.kinclient.bus.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

/**
 * 预定列表页数据
 */
public class BusOrderInfo extends BaseDataInfo {

    private String endSiteName;
    private String finishTime;
    private String id;
    private String routeName;
    private String siteName;
    private String sponsorTime;
    private String startSiteName;
    /**
     * woStatus and woStatusStr are stored independently; setting one leaves the other unchanged.
     */
    private String woStatus;
    private String woStatusStr;
    private String ridingTime;

    /**
     * No no-argument constructor exists, so every list entry must be created with a view type.
     */
    public BusOrderInfo(int viewType) {
        super(viewType);
    }

    public String getEndSiteName() {
        return endSiteName;
    }

    public void setEndSiteName(String endSiteName) {
        this.endSiteName = endSiteName;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSponsorTime() {
        return sponsorTime;
    }

    public void setSponsorTime(String sponsorTime) {
        this.sponsorTime = sponsorTime;
    }

    public String getStartSiteName() {
        return startSiteName;
    }

    public void setStartSiteName(String startSiteName) {
        this.startSiteName = startSiteName;
    }

    public String getWoStatus() {
        return woStatus;
    }

    public void setWoStatus(String woStatus) {
        this.woStatus = woStatus;
    }

    public String getWoStatusStr() {
        return woStatusStr;
    }

    public void setWoStatusStr(String woStatusStr) {
        this.woStatusStr = woStatusStr;
    }

    public String getRidingTime() {
        return ridingTime;
    }

    public void setRidingTime(String ridingTime) {
        this.ridingTime = ridingTime;
    }
}
