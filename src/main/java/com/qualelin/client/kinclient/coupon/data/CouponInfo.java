/*
 * Holds one coupon as returned by the coupon list endpoints, which Gson fills by matching JSON
 * keys to these field names. CouponRecyclerAdapter reads the fields to render a row. Every value
 * is kept as a String, so codes are compared as text, for example "1" rather than 1. The dateType
 * given to the constructor goes to BaseDataInfo, and the adapter uses it as the row's view type: 0
 * for a coupon row, 1 for a footer.
 */
package com.qualelin.client.kinclient.coupon.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.io.Serializable;

public class CouponInfo extends BaseDataInfo implements Serializable {
    private String amount;
    private String couponId;//优惠券ID
    private String couponName;
    /**
     * "1" makes the adapter show value beside tv_money; any other value shows discountNum beside
     * tv_discount.
     */
    private String couponType;
    private String coverPhoto;
    /**
     * Shown in the adapter's threshold line (tv_sill).
     */
    private String description;
    private String discountNum;
    private String discountPrice;
    /**
     * Both times are shown as text joined by a hyphen and are never parsed.
     */
    private String endUseTime;
    /**
     * Read in claim mode: "1" claimable, "0" all claimed, "2" already claimed, anything else not
     * claimable.
     */
    private String getStatus;
    private String masValue;
    private String minValue;
    private String startUseTime;
    private String tenantName;
    private String total;
    /**
     * Shown in the adapter's description line (tv_desc).
     */
    private String useScope;
    /**
     * Read in use mode: "1" usable and clickable, "2" or "3" used, "4" expired; other values leave
     * the button text unchanged.
     */
    private String useStatus;
    private String value;
    /**
     * dateType must be 0 for the adapter to show this as a coupon row.
     */
    public CouponInfo(int dateType) {
        super(dateType);
    }
    public String getAmount() {
        return amount;
    }
    public void setAmount(String amount) {
        this.amount = amount;
    }
    public String getCouponId() {
        return couponId;
    }
    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
    public String getCouponName() {
        return couponName;
    }
    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }
    public String getCouponType() {
        return couponType;
    }
    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }
    public String getCoverPhoto() {
        return coverPhoto;
    }
    public void setCoverPhoto(String coverPhoto) {
        this.coverPhoto = coverPhoto;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getDiscountNum() {
        return discountNum;
    }
    public void setDiscountNum(String discountNum) {
        this.discountNum = discountNum;
    }
    public String getDiscountPrice() {
        return discountPrice;
    }
    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }
    public String getEndUseTime() {
        return endUseTime;
    }
    public void setEndUseTime(String endUseTime) {
        this.endUseTime = endUseTime;
    }
    public String getGetStatus() {
        return getStatus;
    }
    public void setGetStatus(String getStatus) {
        this.getStatus = getStatus;
    }
    public String getMasValue() {
        return masValue;
    }
    public void setMasValue(String masValue) {
        this.masValue = masValue;
    }
    public String getMinValue() {
        return minValue;
    }
    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }
    public String getStartUseTime() {
        return startUseTime;
    }
    public void setStartUseTime(String startUseTime) {
        this.startUseTime = startUseTime;
    }
    public String getTenantName() {
        return tenantName;
    }
    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }
    public String getTotal() {
        return total;
    }
    public void setTotal(String total) {
        this.total = total;
    }
    public String getUseScope() {
        return useScope;
    }
    public void setUseScope(String useScope) {
        this.useScope = useScope;
    }
    public String getUseStatus() {
        return useStatus;
    }
    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
}
