/*
 * Full record of one group-buy product, combining company, pricing, timing, stock and sales
 * counts, images, labels, specs and user comments. Nearly every field is read-only; specIndex and
 * pickNum are the only fields with setters, so they are the only state a caller can change on an
 * instance. Prices, times and counts are all Strings, so callers parse them and must handle null
 * when a value is absent.
 */
package com.qualelin.client.kinclient.shop.data;

import com.qualelin.client.kinclient.data.ImageInfo;
import java.util.List;

public class GrouponDetailInfo {
    private String id;
    private String companyId;
    private String companyName;
    private String productName;
    private String productType;
    private String productImage;
    private List<ImageInfo> productImageList;
    private List<ImageInfo> selectionImageList;
    private List<ImageInfo> logoImgList;
    private List<ImageInfo> imgList;
    private List<String> label;
    private String price;
    private String originalPrice;
    private String ownerPrice;
    private String unit;
    private String begTime;
    private String endTime;
    private String currentTime;
    /**
     * A String, not an enum or number, so any check against it must match the exact text supplied.
     */
    private String groupStatus;
    private String groupbuyNum;
    private String productNum;
    private String buyNum;
    private String sales;
    private String isInvoice;
    private String productImagetextInfo;
    /**
     * Reuses the spec type nested in ProductDetailInfo rather than declaring its own.
     */
    private List<ProductDetailInfo.ProductSpecInfo> productSpecInfo;
    /**
     * ProductCommentInfo here resolves to the top-level class in this package, the BaseDataInfo
     * subclass that has createTime, not the nested ProductDetailInfo.ProductCommentInfo, because a
     * nested name is only in scope inside its own outer class.
     */
    private List<ProductCommentInfo> userCommentList;
    /**
     * Starts at 0, as pickNum below does, and changes only through setSpecIndex.
     */
    private int specIndex;
    private int pickNum;
    public String getId() {
        return id;
    }
    public String getCompanyId() {
        return companyId;
    }
    public String getCompanyName() {
        return companyName;
    }
    public String getProductName() {
        return productName;
    }
    public String getProductType() {
        return productType;
    }
    public String getProductImage() {
        return productImage;
    }
    /**
     * Returns the stored list itself, so a caller that edits it changes this object's data.
     */
    public List<ImageInfo> getProductImageList() {
        return productImageList;
    }
    public List<ImageInfo> getSelectionImageList() {
        return selectionImageList;
    }
    public List<ImageInfo> getLogoImgList() {
        return logoImgList;
    }
    public List<ImageInfo> getImgList() {
        return imgList;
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
    public String getBegTime() {
        return begTime;
    }
    public String getEndTime() {
        return endTime;
    }
    public String getCurrentTime() {
        return currentTime;
    }
    public String getGroupStatus() {
        return groupStatus;
    }
    public String getGroupbuyNum() {
        return groupbuyNum;
    }
    public String getProductNum() {
        return productNum;
    }
    public String getBuyNum() {
        return buyNum;
    }
    public String getSales() {
        return sales;
    }
    public String getIsInvoice() {
        return isInvoice;
    }
    public String getProductImagetextInfo() {
        return productImagetextInfo;
    }
    public List<ProductDetailInfo.ProductSpecInfo> getProductSpecInfo() {
        return productSpecInfo;
    }
    public List<ProductCommentInfo> getUserCommentList() {
        return userCommentList;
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
