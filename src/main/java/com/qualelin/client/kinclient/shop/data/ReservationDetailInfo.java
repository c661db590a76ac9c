/*
 * Holds the full detail of a reservable product: company, images, prices, stock and buy flags,
 * reservation text and phone, morning and afternoon time windows, coupons and the spec list.
 * Nearly every field is read-only. Only specIndex and pickNum have setters, so these two are the
 * only values client code can change after the object is built.
 */
package com.qualelin.client.kinclient.shop.data;

import com.qualelin.client.kinclient.coupon.data.CouponInfo;
import com.qualelin.client.kinclient.data.ImageInfo;
import java.util.List;

public class ReservationDetailInfo {
    private String id;
    private String classifyId;
    private String companyId;
    private String companyName;
    private String name;
    private String productImage;
    private List<ImageInfo> productImageList;
    private List<ImageInfo> selectionImageList;
    private List<ImageInfo> logoImgList;
    private List<String> label;
    private String price;
    private String originalPrice;
    private String ownerPrice;
    private String unit;
    /**
     * limitNum is an int while stockNum is a String, so comparing stock against the limit needs a
     * conversion first.
     */
    private int limitNum;
    private String stockNum;
    /**
     * isStock, isBuy and isInvoice are kept as Strings rather than booleans, so they must be
     * tested with equals against their string values.
     */
    private String isStock;
    private String isBuy;
    private String isInvoice;
    private String reservationDesc;
    private String reservationTel;
    private String reservationImagetextInfo;
    /**
     * This scope value and the four start and end times match the fields of ReservationTimeInfo,
     * which has setters that can take these values one by one.
     */
    private String dataScopeVal;
    private String forenoonStartTime;
    private String forenoonEndTime;
    private String afternoonStartTime;
    private String afternoonEndTime;
    private List<String> couponList;
    /**
     * Uses the same ProductSpecInfo type that ReservationSpecFragment receives as its spec list.
     * That fragment reads getSpecIndex and getLowestNum from each entry.
     */
    private List<ProductDetailInfo.ProductSpecInfo> productSpecInfo;
    /**
     * specIndex and pickNum match the spec index and count pair that ReservationSpecFragment posts
     * in its ReservationSpecInfo event.
     */
    private int specIndex;
    private int pickNum;
    public String getId() {
        return id;
    }
    public String getClassifyId() {
        return classifyId;
    }
    public String getCompanyId() {
        return companyId;
    }
    public String getCompanyName() {
        return companyName;
    }
    public String getName() {
        return name;
    }
    public String getProductImage() {
        return productImage;
    }
    public List<ImageInfo> getProductImageList() {
        return productImageList;
    }
    public List<ImageInfo> getSelectionImageList() {
        return selectionImageList;
    }
    public List<ImageInfo> getLogoImgList() {
        return logoImgList;
    }
    public List<String> getLabel() {
        return label;
    }
    public String getPrice() {
        return price;
    }
    public String getOriginalPrice() {
        return originalPrice;
    }
    public String getOwnerPrice() {
        return ownerPrice;
    }
    public String getUnit() {
        return unit;
    }
    public int getLimitNum() {
        return limitNum;
    }
    public String getStockNum() {
        return stockNum;
    }
    public String getIsStock() {
        return isStock;
    }
    public String getIsBuy() {
        return isBuy;
    }
    public String getIsInvoice() {
        return isInvoice;
    }
    public String getReservationDesc() {
        return reservationDesc;
    }
    public String getReservationTel() {
        return reservationTel;
    }
    public String getReservationImagetextInfo() {
        return reservationImagetextInfo;
    }
    public String getDataScopeVal() {
        return dataScopeVal;
    }
    public String getForenoonStartTime() {
        return forenoonStartTime;
    }
    public String getForenoonEndTime() {
        return forenoonEndTime;
    }
    public String getAfternoonStartTime() {
        return afternoonStartTime;
    }
    public String getAfternoonEndTime() {
        return afternoonEndTime;
    }
    public List<String> getCouponList() {
        return couponList;
    }
    public List<ProductDetailInfo.ProductSpecInfo> getProductSpecInfo() {
        return productSpecInfo;
    }
    public int getSpecIndex() {
        return specIndex;
    }
    public void setSpecIndex(int specIndex) {
        this.specIndex = specIndex;
    }
    public int getPickNum() {
        return pickNum;
    }
    public void setPickNum(int pickNum) {
        this.pickNum = pickNum;
    }
}
