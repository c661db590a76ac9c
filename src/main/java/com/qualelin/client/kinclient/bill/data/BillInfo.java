/*
 * Models a bill summary: a total and a pay status as strings, plus a list of BillOutInfo groups.
 * Each BillOutInfo is a list item with a date, amount, year, an int type and a select flag. It
 * holds two lists of the nested BillDetailInfo, each a pair of item text and amount.
 */
package com.qualelin.client.kinclient.bill.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import java.util.List;

/**
 * Does not extend BaseDataInfo itself. Only its nested types are list items.
 */
public class BillInfo {
    private String total;
    private String payStatus;
    private List<BillOutInfo> billList;

    public String getTotal() {
        return total;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public List<BillOutInfo> getBillList() {
        return billList;
    }

    public static class BillOutInfo extends BaseDataInfo {
        private String shouldDate;
        private String totalAmount;
        private String year;
        private int type;
        /**
         * Starts false. select and type are the only fields of this class with setters.
         */
        private boolean select;
        /**
         * Both lists hold this file's nested BillDetailInfo. They stay null unless filled from
         * outside, since neither has a setter.
         */
        private List<BillDetailInfo> shouldBillOut;
        private List<BillDetailInfo> shouldDateList;

        public BillOutInfo() {
        }

        public BillOutInfo(int dateType) {
            super(dateType);
        }

        public String getShouldDate() {
            return shouldDate;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getYear() {
            return year;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<BillDetailInfo> getShouldBillOut() {
            return shouldBillOut;
        }

        public List<BillDetailInfo> getShouldDateList() {
            return shouldDateList;
        }
    }

    /**
     * Within BillInfo this name shadows the top-level BillDetailInfo of the same package. Outside,
     * refer to it as BillInfo.BillDetailInfo.
     */
    public static class BillDetailInfo extends BaseDataInfo {
        private String itemStr;
        private String shouldAmount;

        public String getItemStr() {
            return itemStr;
        }

        public void setItemStr(String itemStr) {
            this.itemStr = itemStr;
        }

        public String getShouldAmount() {
            return shouldAmount;
        }

        public void setShouldAmount(String shouldAmount) {
            this.shouldAmount = shouldAmount;
        }
    }
}
