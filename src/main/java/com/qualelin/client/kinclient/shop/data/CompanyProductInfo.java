/*
 * Collects one company's share of an order: the caller fills the company id, remark, invoice
 * fields, coupon id, total price and a list of SubProductInfo lines through setters, and five of
 * the eight outer fields can be set but not read back here. Each SubProductInfo names a product, a
 * spec and a count.
 */
package com.qualelin.client.kinclient.shop.data;

import java.util.List;

public class CompanyProductInfo {
    private String companyId;
    private String remark;
    private String invoiceType;
    private String invoiceName;
    private String dutyNum;
    private String couponId;
    /**
     * Starts at 0.0 and changes only through setTotalPrice; unlike the id, invoice and coupon
     * fields it can be read back.
     */
    private float totalPrice;
    private List<SubProductInfo> subProductList;
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }
    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }
    public void setDutyNum(String dutyNum) {
        this.dutyNum = dutyNum;
    }
    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
    public float getTotalPrice() {
        return totalPrice;
    }
    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }
    public List<SubProductInfo> getSubProductList() {
        return subProductList;
    }
    public void setSubProductList(List<SubProductInfo> subProductList) {
        this.subProductList = subProductList;
    }

    public static class SubProductInfo {
        private String productId;
        private String specId;
        /**
         * Stays 0 when setSubNum is never called, since the field has no other initializer.
         */
        private int subNum;
        public String getProductId() {
            return productId;
        }
        public void setProductId(String productId) {
            this.productId = productId;
        }
        public void setSpecId(String specId) {
            this.specId = specId;
        }
        public void setSubNum(int subNum) {
            this.subNum = subNum;
        }
    }
}
