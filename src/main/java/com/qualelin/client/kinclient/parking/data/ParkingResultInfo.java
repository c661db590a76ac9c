/*
 * Data holder for the outcome of one parking payment: result, subscription status text, subject,
 * fee, parking lot name and payment date. All are Strings stored and returned exactly as set, with
 * no checks or conversions.
 */
package com.qualelin.client.kinclient.parking.data;

public class ParkingResultInfo {
    //支付结果
    private String payResult;
    /**
     * Status is carried as ready-made display text; no code here maps a status value to it.
     */
    private String subscribeStatusStr;

    public String getPayResult() {
        return payResult;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }

    public String getSubscribeStatusStr() {
        return subscribeStatusStr;
    }

    public void setSubscribeStatusStr(String subscribeStatusStr) {
        this.subscribeStatusStr = subscribeStatusStr;
    }

    private String subject;
    /**
     * Fee is a String, so any arithmetic or formatting is left to the caller.
     */
    private String fee;
    private String parkingName;
    private String payDate;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }
}
