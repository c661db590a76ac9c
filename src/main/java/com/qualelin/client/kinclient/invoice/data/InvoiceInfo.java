/*
 * Holds one invoice record as Gson builds it from the invoice endpoints. InvoiceDefaultElement
 * parses a single object into it, and InvoiceListElement parses an array into a list of it. Gson
 * matches JSON keys to these field names, so renaming a field such as telphone stops that value
 * from being filled. Every value, the default flag included, is kept as a string.
 */
package com.qualelin.client.kinclient.invoice.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import java.io.Serializable;

public class InvoiceInfo extends BaseDataInfo implements Serializable {
    private String id;
    private String invoiceType;
    private String invoiceName;
    private String dutyNum;
    private String unitAddr;
    private String telphone;
    private String bankName;
    private String bankNum;
    /**
     * Holds whatever string the server returns, while InvoiceSaveElement encodes the same flag
     * from a boolean as "1" or "0".
     */
    private String isDefault;

    public InvoiceInfo() {
    }

    /**
     * The type number is passed unchanged to BaseDataInfo's constructor; the no-arg constructor
     * above leaves the base class to its own default.
     */
    public InvoiceInfo(int dateType) {
        super(dateType);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
