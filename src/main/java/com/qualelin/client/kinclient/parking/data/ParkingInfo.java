/*
 * Plain data holder for one parking lot's details: name, address, description, ids, customer
 * service number, monthly-card flag, over-time and query flag. Each is kept as a String with a
 * matching getter and setter, with no validation or derived values.
 */
package com.qualelin.client.kinclient.parking.data;

import java.io.Serializable;

/**
 * Implements Serializable so a whole instance can be written and read back through Java
 * serialization. No serialVersionUID is declared, so the runtime computes one from the class
 * shape, and adding or removing fields changes it.
 */
public class ParkingInfo implements Serializable {

    //客服电话
    private String customerTel;
    private String id;
    //是否开通月卡
    private String isOpenMonthlycard;
    /**
     * Over-time is a String here, while ParkingRecordInfo keeps its overTime as an int; nothing
     * converts between the two.
     */
    private String overTime;
    //停车场地址
    private String parkingAddress;
    //停车场描述
    private String parkingDesc;
    //停车场Id
    private String parkingId;
    //停车场名称
    private String parkingName;
    private String projectId;
    private String queryFlag;

    public String getCustomerTel() {
        return customerTel;
    }

    public void setCustomerTel(String customerTel) {
        this.customerTel = customerTel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsOpenMonthlycard() {
        return isOpenMonthlycard;
    }

    public void setIsOpenMonthlycard(String isOpenMonthlycard) {
        this.isOpenMonthlycard = isOpenMonthlycard;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public String getParkingAddress() {
        return parkingAddress;
    }

    public void setParkingAddress(String parkingAddress) {
        this.parkingAddress = parkingAddress;
    }

    public String getParkingDesc() {
        return parkingDesc;
    }

    public void setParkingDesc(String parkingDesc) {
        this.parkingDesc = parkingDesc;
    }

    public String getParkingId() {
        return parkingId;
    }

    public void setParkingId(String parkingId) {
        this.parkingId = parkingId;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getQueryFlag() {
        return queryFlag;
    }

    public void setQueryFlag(String queryFlag) {
        this.queryFlag = queryFlag;
    }
}
