/*
 * Full record of one product for sale: company contact, names, images, prices, stock and purchase
 * flags, coupons, specs and user comments, plus specIndex, pickNum and takeAway, the only outer
 * fields with setters. Two nested types describe a spec and a comment. Most values are Strings
 * that callers parse, and every list getter returns the stored list, so edits through it change
 * this object.
 */
package com.qualelin.client.kinclient.shop.data;

import com.qualelin.client.kinclient.coupon.data.CouponInfo;
import com.qualelin.client.kinclient.data.ImageInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Unlike the ProductSpecInfo nested inside it, this outer class does not implement Serializable.
 */
public class ProductDetailInfo {
    private String id;
    private String companyId;
    private String companyName;
    private String address;
    private String contactTel;
    private String productName;
    private String productType;
    private String productImage;
    private List<ImageInfo> productImageList;
    private List<ImageInfo> selectionImageList;
    private List<ImageInfo> logoImgList;
    private List<ImageInfo> buyUserAvatar;
    private List<String> label;
    private String price;
    private String originalPrice;
    private String ownerPrice;
    private String buyNum;
    /**
     * The only purchase count held as an int, so it reads 0 when no value is supplied, while
     * buyNum and stockNum stay null.
     */
    private int limitNum;
    private String stockNum;
    /**
     * isStock, isBuy, isClose and isInvoice are Strings, not booleans, so checks must compare the
     * supplied text exactly.
     */
    private String isStock;
    private String isBuy;
    private String isClose;
    private String isInvoice;
    private String productImagetextInfo;
    /**
     * Holds plain Strings rather than a coupon object type.
     */
    private List<String> couponList;
    private List<ProductSpecInfo> productSpecInfo;
    /**
     * ProductCommentInfo resolves to the nested class below, which shadows the top-level
     * shop.data.ProductCommentInfo inside this file; that nested type has no createTime and does
     * not extend BaseDataInfo.
     */
    private List<ProductCommentInfo> userCommentList;
    private int specIndex;
    private int pickNum;
    /**
     * Starts false and changes only through setTakeAway.
     */
    private boolean takeAway;
    public String getId() {
        return id;
    }
    public String getCompanyId() {
        return companyId;
    }
    public String getCompanyName() {
        return companyName;
    }
    public String getAddress() {
        return address;
    }
    public String getContactTel() {
        return contactTel;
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
    public List<ImageInfo> getProductImageList() {
        return productImageList;
    }
    public List<ImageInfo> getSelectionImageList() {
        return selectionImageList;
    }
    public List<ImageInfo> getLogoImgList() {
        return logoImgList;
    }
    public List<ImageInfo> getBuyUserAvatar() {
        return buyUserAvatar;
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
    public String getBuyNum() {
        return buyNum;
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
    public String getIsClose() {
        return isClose;
    }
    public String getIsInvoice() {
        return isInvoice;
    }
    public String getProductImagetextInfo() {
        return productImagetextInfo;
    }
    public List<String> getCouponList() {
        return couponList;
    }
    public List<ProductSpecInfo> getProductSpecInfo() {
        return productSpecInfo;
    }
    public List<ProductCommentInfo> getUserCommentList() {
        return userCommentList;
    }
    public int getSpecIndex() {
        return specIndex;
    }
    /**
     * Sets only this outer index; each ProductSpecInfo keeps its own specIndex, and nothing here
     * keeps the two in step.
     */
    public void setSpecIndex(int specIndex) {
        this.specIndex = specIndex;
    }
    public int getPickNum() {
        return pickNum;
    }
    public void setPickNum(int pickNum) {
        this.pickNum = pickNum;
    }
    public boolean isTakeAway() {
        return takeAway;
    }
    public void setTakeAway(boolean takeAway) {
        this.takeAway = takeAway;
    }

    /**
     * One selectable spec with its own prices, unit, images, minimum quantity and validity fields;
     * it is Serializable on its own, and lowestNum and specIndex are its only writable fields.
     */
    public static class ProductSpecInfo implements Serializable {
        private String id;
        private String specName;
        private String specTypeVal;
        private String specImage;
        private List<ImageInfo> specImageList;
        private String price;
        private String originalPrice;
        private String ownerPrice;
        private String unit;
        /**
         * A String even though it holds a quantity, so setLowestNum accepts any text and readers
         * must parse it.
         */
        private String lowestNum;
        /**
         * An int, so it reads 0 when absent, unlike the String count fields around it.
         */
        private int useCount;
        private String validType;
        private String validValue;
        private String validityStr;
        private int specIndex;
        public String getId() {
            return id;
        }
        public String getSpecName() {
            return specName;
        }
        public String getSpecTypeVal() {
            return specTypeVal;
        }
        public String getSpecImage() {
            return specImage;
        }
        public List<ImageInfo> getSpecImageList() {
            return specImageList;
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
        public String getLowestNum() {
            return lowestNum;
        }
        public void setLowestNum(String lowestNum) {
            this.lowestNum = lowestNum;
        }
        public int getUseCount() {
            return useCount;
        }
        public String getValidType() {
            return validType;
        }
        public String getValidValue() {
            return validValue;
        }
        public String getValidityStr() {
            return validityStr;
        }
        public int getSpecIndex() {
            return specIndex;
        }
        public void setSpecIndex(int specIndex) {
            this.specIndex = specIndex;
        }
    }

    /**
     * Slimmer comment type held by userCommentList in this class; it has the same getters as the
     * top-level ProductCommentInfo except getCreateTime.
     */
    public static class ProductCommentInfo {
        private String nickName;
        private String description;
        private String appraisalVal;
        private List<ImageInfo> imgUrlList;
        private List<ImageInfo> profilePhotoList;
        public String getNickName() {
            return nickName;
        }
        public String getDescription() {
            return description;
        }
        public String getAppraisalVal() {
            return appraisalVal;
        }
        public List<ImageInfo> getImgUrlList() {
            return imgUrlList;
        }
        public List<ImageInfo> getProfilePhotoList() {
            return profilePhotoList;
        }
    }
}
