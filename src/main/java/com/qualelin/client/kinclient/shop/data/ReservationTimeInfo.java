/*
 * Holds a reservation time choice: the chosen time, a scope value, and morning and afternoon start
 * and end times. Every field has a setter, and the class is Serializable, so client code can fill
 * an instance and send it in a Bundle or Intent.
 */
package com.qualelin.client.kinclient.shop.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import java.io.Serializable;

/**
 * Being Serializable also requires the BaseDataInfo parent to be serializable or to have a
 * no-argument constructor; otherwise deserialization of the object fails.
 */
public class ReservationTimeInfo extends BaseDataInfo implements Serializable {
    private String reservationTime;
    /**
     * These five fields have the same names and types as in ReservationDetailInfo, so a time
     * picker can be filled from a detail object with one setter per field.
     */
    private String dataScopeVal;
    private String forenoonStartTime;
    private String forenoonEndTime;
    private String afternoonStartTime;
    private String afternoonEndTime;
    public ReservationTimeInfo() {
    }
    public ReservationTimeInfo(int dateType) {
        super(dateType);
    }
    public String getReservationTime() {
        return reservationTime;
    }
    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }
    public String getDataScopeVal() {
        return dataScopeVal;
    }
    public void setDataScopeVal(String dataScopeVal) {
        this.dataScopeVal = dataScopeVal;
    }
    public String getForenoonStartTime() {
        return forenoonStartTime;
    }
    public void setForenoonStartTime(String forenoonStartTime) {
        this.forenoonStartTime = forenoonStartTime;
    }
    public String getForenoonEndTime() {
        return forenoonEndTime;
    }
    public void setForenoonEndTime(String forenoonEndTime) {
        this.forenoonEndTime = forenoonEndTime;
    }
    public String getAfternoonStartTime() {
        return afternoonStartTime;
    }
    public void setAfternoonStartTime(String afternoonStartTime) {
        this.afternoonStartTime = afternoonStartTime;
    }
    public String getAfternoonEndTime() {
        return afternoonEndTime;
    }
    public void setAfternoonEndTime(String afternoonEndTime) {
        this.afternoonEndTime = afternoonEndTime;
    }
}
