/*
 * Read-only details of a parking month card: plate number, parking address, payment amount and
 * renewal count, with every value kept as a string.
 */
package com.qualelin.client.kinclient.parking.data;

public class MonthCardDetailInfo {
    private String carNum;
    private String parkingAddress;
    private String payMoney;
    private String renewalNum;

    public String getCarNum() {
        return carNum;
    }

    public String getParkingAddress() {
        return parkingAddress;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getRenewalNum() {
        return renewalNum;
    }
}
