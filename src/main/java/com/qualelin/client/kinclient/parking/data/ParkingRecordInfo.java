/*
 * Data holder for one parking order: plate, start and end dates, duration, settlement date, fee
 * breakdown, order id and type, and the parking lot's name, address and id. Every value is stored
 * exactly as set, mostly as Strings for display, and nothing here computes or checks one field
 * from another.
 */
package com.qualelin.client.kinclient.parking.data;

/**
 * Unlike ParkingInfo this class does not implement Serializable, so it cannot be passed where Java
 * serialization is required.
 */
public class ParkingRecordInfo {
    //结算时间
    private String payDate;
    //停车时长
    private String parkingHourLong;

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getParkingHourLong() {
        return parkingHourLong;
    }

    public void setParkingHourLong(String parkingHourLong) {
        this.parkingHourLong = parkingHourLong;
    }

    /**
     * These fields are declared after the first accessors; field order has no effect on behaviour,
     * and each still has its own getter and setter below.
     */
    private String plate;
    private String startDate;
    private String endDate;
    private String fee;
    private String orderID;
    //超时时间
    private int overTime;
    private String orderType;
    //项目Id
    private String projectId;
    //描述
    private String remark;
    //停车场名字
    private String parkingName;
    private String parkingDesc;
    //停车场地址
    private String parkingAddress;
    //停车场ID
    private String parkingId;
    private String notice;
    /*没有折扣的总金额*/
    private String lastFee;
    /*折扣金额*/
    private String discountMoney;
    /*应收金额*/
    private String receivableMoney;

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public int getOverTime() {
        return overTime;
    }

    public void setOverTime(int overTime) {
        this.overTime = overTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public String getParkingDesc() {
        return parkingDesc;
    }

    public void setParkingDesc(String parkingDesc) {
        this.parkingDesc = parkingDesc;
    }

    public String getParkingAddress() {
        return parkingAddress;
    }

    public void setParkingAddress(String parkingAddress) {
        this.parkingAddress = parkingAddress;
    }

    public String getParkingId() {
        return parkingId;
    }

    public void setParkingId(String parkingId) {
        this.parkingId = parkingId;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getLastFee() {
        return lastFee;
    }

    public void setLastFee(String lastFee) {
        this.lastFee = lastFee;
    }

    public String getReceivableMoney() {
        return receivableMoney;
    }

    public void setReceivableMoney(String receivableMoney) {
        this.receivableMoney = receivableMoney;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(String discountMoney) {
        this.discountMoney = discountMoney;
    }

}
