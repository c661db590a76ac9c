/*
 * Holds a parking payment's ids, actual price and free flag, all as strings with getters and
 * setters. Any check on whether a payment is free must therefore compare the string value rather
 * than read a boolean.
 */
package com.qualelin.client.kinclient.parking.data;

public class ParkingPayInfo {
    private String payId;
    private String orderId;
    private String actualPrice;
    private String isFree;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }
}
