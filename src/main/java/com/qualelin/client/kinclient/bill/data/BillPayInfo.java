/*
 * List item for a payment record: id, subCode, amount text, pay date and invoiceType strings, plus
 * a select flag. Only id, invoiceType and select have setters. The others are read-only.
 */
package com.qualelin.client.kinclient.bill.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class BillPayInfo extends BaseDataInfo {
    private String id;
    private String subCode;
    private String actualCostStr;
    private String payDate;
    private String invoiceType;
    /**
     * Starts false on every new instance until setSelect changes it.
     */
    private boolean select;

    public BillPayInfo() {
    }

    /**
     * Forwards dateType to BaseDataInfo, where a list can read it back as an item type.
     * ChatMessageRecyclerAdapter does this with getDateType.
     */
    public BillPayInfo(int dateType) {
        super(dateType);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubCode() {
        return subCode;
    }

    public String getActualCostStr() {
        return actualCostStr;
    }

    public String getPayDate() {
        return payDate;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
