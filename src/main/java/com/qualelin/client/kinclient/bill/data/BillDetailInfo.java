/*
 * Carries the detail of one bill as a list item: its code, room, amount text and payment fields,
 * the invoice fields, and a list of billing-period groups as BillInfo.BillOutInfo entries. The
 * payment fields have getters only, while the invoice fields also have setters. This top-level
 * class is separate from BillInfo.BillDetailInfo, which holds only an item and an amount. Inside
 * BillInfo the simple name means the nested class.
 */
package com.qualelin.client.kinclient.bill.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import java.util.List;

public class BillDetailInfo extends BaseDataInfo {
    private String subCode;
    private String roomName;
    private String actualCostStr;
    private String payDate;
    private String payTypeStr;
    private String type;
    private String invoiceType;
    private String invoiceName;
    private String dutyNum;
    private String unitAddr;
    private String telphone;
    private String bankName;
    private String bankNum;
    /**
     * Each BillOutInfo here holds lists of BillInfo's nested BillDetailInfo, not of this class.
     */
    private List<BillInfo.BillOutInfo> userAllBillLists;

    public String getSubCode() {
        return subCode;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getActualCostStr() {
        return actualCostStr;
    }

    public String getPayDate() {
        return payDate;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public String getType() {
        return type;
    }

    /**
     * type is a String here, while BillOutInfo.type is an int. Values moved between them need
     * converting.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public String getDutyNum() {
        return dutyNum;
    }

    public void setDutyNum(String dutyNum) {
        this.dutyNum = dutyNum;
    }

    public String getUnitAddr() {
        return unitAddr;
    }

    public void setUnitAddr(String unitAddr) {
        this.unitAddr = unitAddr;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNum() {
        return bankNum;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    /**
     * Returns the stored list itself, or null when nothing filled it. There is no setter.
     */
    public List<BillInfo.BillOutInfo> getUserAllBillLists() {
        return userAllBillLists;
    }
}
