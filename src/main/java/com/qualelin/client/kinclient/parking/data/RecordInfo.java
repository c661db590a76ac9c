/*
 * Parking record list item that carries a work order's id, code, type, title, description, status
 * and its display text, creation time, cost as both number and text, and parking lot details. It
 * extends the pull-to-refresh adapter's BaseDataInfo so it can sit in that adapter's lists, and
 * its only required input is the status given to the constructor.
 */
package com.qualelin.client.kinclient.parking.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

/**
 * Inheriting BaseDataInfo is what lets these records be handed to the pull-to-refresh adapter; the
 * base class receives the constructor's status.
 */
public class RecordInfo extends BaseDataInfo {
    // 工单Id
    private String id;
    //    工单编号
    private String code;
    //    工单类型ID
    private String woType;
    //    标题
    private String title;
    //    描述
    private String description;
    //    工单状态
    private String subStatus;
    //    工单状态文案
    private String subStatusStr;
    //    工单创建时间
    private String createTime;
    //    工单金额
    private float actualCost;
    //    工单金额（文案）
    private String actualCostStr;

    //    总条目数
    private int totalNum;
    //    停车场 名字
    private String projectName;
    //    停车场地址
    private String parkingAddress;

    /**
     * There is no no-argument constructor: every instance must be created with a status, which is
     * passed straight to BaseDataInfo.
     */
    public RecordInfo(int status) {
        super(status);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getWoType() {
        return woType;
    }

    public void setWoType(String woType) {
        this.woType = woType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(String subStatus) {
        this.subStatus = subStatus;
    }

    public String getSubStatusStr() {
        return subStatusStr;
    }

    public void setSubStatusStr(String subStatusStr) {
        this.subStatusStr = subStatusStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public float getActualCost() {
        return actualCost;
    }

    public void setActualCost(float actualCost) {
        this.actualCost = actualCost;
    }

    public String getActualCostStr() {
        return actualCostStr;
    }

    public void setActualCostStr(String actualCostStr) {
        this.actualCostStr = actualCostStr;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getParkingAddress() {
        return parkingAddress;
    }

    public void setParkingAddress(String parkingAddress) {
        this.parkingAddress = parkingAddress;
    }
}
