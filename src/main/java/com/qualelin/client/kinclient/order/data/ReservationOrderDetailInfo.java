/*
 * Holds a reservation order's detail response: a header DetailInfo, operation buttons and the
 * processing steps. The adapter in this package binds the header as its type 2 row and the
 * transaction steps as type 0 rows. In the header, the price is a string while the actual cost is
 * a float, and the adapter formats both to two decimals before display.
 */
package com.qualelin.client.kinclient.order.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.qualelin.client.kinclient.repair.data.IncidentDetailInfo;
import java.util.List;

public class ReservationOrderDetailInfo {
    private DetailInfo detailInfo;
    private List<IncidentDetailInfo.ButtonInfo> operateButtonList;
    /**
     * Steps shown under the header, as IncidentDetailInfo.TransactionInfo items.
     */
    private List<IncidentDetailInfo.TransactionInfo> transactionList;
    public DetailInfo getDetailInfo() {
        return detailInfo;
    }
    public List<IncidentDetailInfo.ButtonInfo> getOperateButtonList() {
        return operateButtonList;
    }
    public List<IncidentDetailInfo.TransactionInfo> getTransactionList() {
        return transactionList;
    }

    /**
     * The reservation header row. Its contact number becomes the call button's tag in the adapter.
     */
    public static class DetailInfo extends BaseDataInfo {
        private String code;
        private String createTimeStr;
        private String companyName;
        private String title;
        private String reservationTime;
        private String contactName;
        private String contactTel;
        /**
         * A string that the adapter runs through PriceFormatUtil and follows with "/unit" when a
         * unit is present.
         */
        private String price;
        private String unit;
        /**
         * Shown with an "x" prefix as the item count.
         */
        private String totalNum;
        private String remark;
        private String actualId;
        /**
         * A float that the adapter converts to text, formats and prefixes with a yen sign.
         */
        private float actualCost;
        private String merchantId;
        public DetailInfo() {
        }
        public DetailInfo(int dateType) {
            super(dateType);
        }
        public String getCode() {
            return code;
        }
        public String getCreateTimeStr() {
            return createTimeStr;
        }
        public String getCompanyName() {
            return companyName;
        }
        public String getTitle() {
            return title;
        }
        public String getReservationTime() {
            return reservationTime;
        }
        /**
         * The only setter, so callers can replace the reservation time after the header is loaded.
         */
        public void setReservationTime(String reservationTime) {
            this.reservationTime = reservationTime;
        }
        public String getContactName() {
            return contactName;
        }
        public String getContactTel() {
            return contactTel;
        }
        public String getPrice() {
            return price;
        }
        public String getUnit() {
            return unit;
        }
        public String getTotalNum() {
            return totalNum;
        }
        public String getRemark() {
            return remark;
        }
        public String getActualId() {
            return actualId;
        }
        public float getActualCost() {
            return actualCost;
        }
        public String getMerchantId() {
            return merchantId;
        }
    }
}
