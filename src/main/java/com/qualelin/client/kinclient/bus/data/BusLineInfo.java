/*
 * Holds one bus route as a list item: its start and end stops with their ids, service times, the
 * nearest stop and its distance, and optionally the route's full BusLineDetailInfo in
 * routeDetailVo. Each item is built with a view type handed to BaseDataInfo, and every other value
 * is plain get/set state that starts null.
 */
package com.qualelin.client.kinclient.bus.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.io.Serializable;

/**
 * 班车线路数据
 */
public class BusLineInfo extends BaseDataInfo implements Serializable {

    private String endSite;
    private String endSiteId;
    private String firstTime;
    private String isRouteCar;
    private String lastTime;
    private String opposite;
    /**
     * Kept as a String, like every scalar field here, so any arithmetic or sorting on the distance
     * needs parsing by the caller.
     */
    private String recentDistance;
    private String recentSite;
    /**
     * The nested routeDetailVo has its own recentSiteId; the two are separate fields, and setting
     * one does not change the other.
     */
    private String recentSiteId;
    private String recentSiteNum;
    /**
     * Null until set, so a caller reading stop details must check it first. Serializing this item
     * also serializes the nested detail, which is itself Serializable.
     */
    private BusLineDetailInfo routeDetailVo;
    private String routeId;
    private String routeName;
    private String startSite;
    private String startSiteId;

    /**
     * No no-argument constructor exists, so every instance must be created with a view type, which
     * is passed on to BaseDataInfo.
     */
    public BusLineInfo(int viewType) {
        super(viewType);
    }

    public String getEndSite() {
        return endSite;
    }

    public void setEndSite(String endSite) {
        this.endSite = endSite;
    }

    public String getEndSiteId() {
        return endSiteId;
    }

    public void setEndSiteId(String endSiteId) {
        this.endSiteId = endSiteId;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public String getIsRouteCar() {
        return isRouteCar;
    }

    public void setIsRouteCar(String isRouteCar) {
        this.isRouteCar = isRouteCar;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getOpposite() {
        return opposite;
    }

    public void setOpposite(String opposite) {
        this.opposite = opposite;
    }

    public String getRecentDistance() {
        return recentDistance;
    }

    public void setRecentDistance(String recentDistance) {
        this.recentDistance = recentDistance;
    }

    public String getRecentSite() {
        return recentSite;
    }

    public void setRecentSite(String recentSite) {
        this.recentSite = recentSite;
    }

    public String getRecentSiteId() {
        return recentSiteId;
    }

    public void setRecentSiteId(String recentSiteId) {
        this.recentSiteId = recentSiteId;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getStartSite() {
        return startSite;
    }

    public void setStartSite(String startSite) {
        this.startSite = startSite;
    }

    public String getStartSiteId() {
        return startSiteId;
    }

    public void setStartSiteId(String startSiteId) {
        this.startSiteId = startSiteId;
    }

    public String getRecentSiteNum() {
        return recentSiteNum;
    }

    public void setRecentSiteNum(String recentSiteNum) {
        this.recentSiteNum = recentSiteNum;
    }

    public BusLineDetailInfo getRouteDetailVo() {
        return routeDetailVo;
    }

    public void setRouteDetailVo(BusLineDetailInfo routeDetailVo) {
        this.routeDetailVo = routeDetailVo;
    }
}
