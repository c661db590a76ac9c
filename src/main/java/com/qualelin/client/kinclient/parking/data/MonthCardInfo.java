package com.qualelin.client.kinclient.parking.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

/**
 * One month card in a list, with parking id, plate number, parking address and end date as
 * strings, and a view type passed through to BaseDataInfo.
 */
public class MonthCardInfo extends BaseDataInfo {
    private String parkingId;
    private String carNum;
    private String parkingAddress;
    private String endDate;

    public MonthCardInfo() {
    }

    public MonthCardInfo(int dateType) {
        super(dateType);
    }

    public String getParkingId() {
        return parkingId;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getParkingAddress() {
        return parkingAddress;
    }

    public String getEndDate() {
        return endDate;
    }
}
