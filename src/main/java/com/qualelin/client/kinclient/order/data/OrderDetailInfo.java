/*
 * Holds a product order's detail response: one header DetailInfo, the operation buttons and the
 * transaction steps, reusing the button and step classes from IncidentDetailInfo. The nested
 * DetailInfo, PaymentInfo and ProductInfo extend BaseDataInfo, so each can sit in a typed list as
 * its own row. DetailInfo and ProductInfo only expose getters. PaymentInfo repeats DetailInfo's
 * payment fields (actual id, actual cost, total count, coupon and postage amounts) and has
 * setters, so callers can build a payment row from values they already hold. DetailInfo links to
 * its products through subProductInfoList.
 */
package com.qualelin.client.kinclient.order.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.repair.data.IncidentDetailInfo;
import java.util.List;

public class OrderDetailInfo {
    /**
     * Header data for the order; it is null until something fills it.
     */
    private DetailInfo detailInfo;
    /**
     * Buttons offered for this order, typed with the incident module's ButtonInfo.
     */
    private List<IncidentDetailInfo.ButtonInfo> operateButtonList;
    /**
     * Processing history, typed with the incident module's TransactionInfo, so a step row for
     * incidents can render it.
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
     * Read-only order header; with no setters, its fields are only filled directly.
     */
    public static class DetailInfo extends BaseDataInfo {
        private String id;
        private String code;
        private String title;
        private String merchantId;
        private String productType;
        private String subStatus;
        private String createTimeStr;
        private String userName;
        private String contactName;
        private String contactTel;
        private String deliveryAddr;
        private String remark;
        private String invoiceType;
        private String invoiceName;
        private String dutyNum;
        private String actualId;
        /**
         * The only numeric amount in the header. Coupon and postage amounts are kept as
         * preformatted strings, and the item count is a string.
         */
        private float actualCost;
        private String totalNum;
        private String couponCostStr;
        private String postageCostStr;
        /**
         * The products within this order, each of which can be shown as its own row.
         */
        private List<ProductInfo> subProductInfoList;
        public DetailInfo() {
        }
        /**
         * The dateType argument sets the row's view type through BaseDataInfo.
         */
        public DetailInfo(int dateType) {
            super(dateType);
        }
        public String getId() {
            return id;
        }
        public String getCode() {
            return code;
        }
        public String getTitle() {
            return title;
        }
        public String getMerchantId() {
            return merchantId;
        }
        public String getProductType() {
            return productType;
        }
        public String getSubStatus() {
            return subStatus;
        }
        public String getCreateTimeStr() {
            return createTimeStr;
        }
        public String getUserName() {
            return userName;
        }
        public String getContactName() {
            return contactName;
        }
        public String getContactTel() {
            return contactTel;
        }
        public String getDeliveryAddr() {
            return deliveryAddr;
        }
        public String getRemark() {
            return remark;
        }
        public String getInvoiceType() {
            return invoiceType;
        }
        public String getInvoiceName() {
            return invoiceName;
        }
        public String getDutyNum() {
            return dutyNum;
        }
        public String getActualId() {
            return actualId;
        }
        public float getActualCost() {
            return actualCost;
        }
        public String getTotalNum() {
            return totalNum;
        }
        public String getCouponCostStr() {
            return couponCostStr;
        }
        public String getPostageCostStr() {
            return postageCostStr;
        }
        public List<ProductInfo> getSubProductInfoList() {
            return subProductInfoList;
        }
    }

    /**
     * A payment summary row. Its setters let callers fill it field by field, while only the
     * amounts and count have getters.
     */
    public static class PaymentInfo extends BaseDataInfo {
        private String id;
        private String actualId;
        private float actualCost;
        private String totalNum;
        private String couponCostStr;
        private String postageCostStr;
        public PaymentInfo() {
        }
        public PaymentInfo(int dateType) {
            super(dateType);
        }
        /**
         * The ids can be set but not read back through this class.
         */
        public void setId(String id) {
            this.id = id;
        }
        public void setActualId(String actualId) {
            this.actualId = actualId;
        }
        public float getActualCost() {
            return actualCost;
        }
        public void setActualCost(float actualCost) {
            this.actualCost = actualCost;
        }
        public String getTotalNum() {
            return totalNum;
        }
        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }
        public String getCouponCostStr() {
            return couponCostStr;
        }
        public void setCouponCostStr(String couponCostStr) {
            this.couponCostStr = couponCostStr;
        }
        public String getPostageCostStr() {
            return postageCostStr;
        }
        public void setPostageCostStr(String postageCostStr) {
            this.postageCostStr = postageCostStr;
        }
    }

    /**
     * One product line in an order. Price and sub-count are strings, and each product may have its
     * own images.
     */
    public static class ProductInfo extends BaseDataInfo {
        private List<ImageInfo> imgList;
        private String label;
        private String productName;
        private String price;
        private String unit;
        private String subNum;
        public ProductInfo() {
        }
        public ProductInfo(int dateType) {
            super(dateType);
        }
        public List<ImageInfo> getImgList() {
            return imgList;
        }
        public String getLabel() {
            return label;
        }
        public String getProductName() {
            return productName;
        }
        public String getPrice() {
            return price;
        }
        public String getUnit() {
            return unit;
        }
        public String getSubNum() {
            return subNum;
        }
    }
}
