/*
 * Holds one company's part of an order: company, invoice details, remark, prices, the chosen
 * coupon, postage and the products ordered. The products are nested ShopProductInfo objects. Every
 * field has a setter, so a checkout screen can build the object step by step. The outer and nested
 * classes are both Serializable, so the whole group can travel in a Bundle. getValidityStr() is
 * the only method that derives a value; it turns validType and validValue into a short display
 * string for the coupon's validity.
 */
package com.qualelin.client.kinclient.shop.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.qualelin.client.kinclient.coupon.data.CompanyPostageInfo;
import com.qualelin.client.kinclient.data.ImageInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so each element of productList and
 * postageInfo must also be serializable. Otherwise writing the object fails with
 * NotSerializableException.
 */
public class ShopOrderInfo extends BaseDataInfo implements Serializable {
    private String companyId;
    private String companyName;
    private String productType;
    private String isInvoice;
    private String invoiceType;
    private String invoiceName;
    private String dutyNum;
    private String remark;
    /**
     * price is a String while productPrice is a float. The two are set separately, and nothing
     * here keeps them consistent.
     */
    private String price;
    /**
     * As a float, productPrice can carry binary rounding. For example, 0.1f + 0.2f is not exactly
     * 0.3, so format it before display or comparison.
     */
    private float productPrice;
    /**
     * couponId through validValue describe a single chosen coupon. Clearing a coupon means
     * resetting each of these fields and hasCoupon separately.
     */
    private String couponId;
    private String couponName;
    private String couponType;
    private String couponValue;
    private String couponMaxValue;
    /**
     * useCount is a primitive int, so it is 0 until set and can never be null, unlike the String
     * coupon fields around it.
     */
    private int useCount;
    private String validType;
    private String validValue;
    /**
     * hasCoupon is stored on its own and is not derived from couponId. A caller that changes the
     * coupon fields must update it too.
     */
    private boolean hasCoupon;
    private CompanyPostageInfo postageInfo;
    /**
     * Holds the list reference as given; setProductList stores the caller's list without copying
     * it.
     */
    private List<ShopProductInfo> productList;
    public ShopOrderInfo() {
    }
    public ShopOrderInfo(int dateType) {
        super(dateType);
    }
    public String getCompanyId() {
        return companyId;
    }
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
    public String getCompanyName() {
        return companyName;
    }
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
    public String getProductType() {
        return productType;
    }
    public void setProductType(String productType) {
        this.productType = productType;
    }
    public String getIsInvoice() {
        return isInvoice;
    }
    public void setIsInvoice(String isInvoice) {
        this.isInvoice = isInvoice;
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
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getPrice() {
        return price;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public float getProductPrice() {
        return productPrice;
    }
    public void setProductPrice(float productPrice) {
        this.productPrice = productPrice;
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
    public String getCouponValue() {
        return couponValue;
    }
    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }
    public String getCouponMaxValue() {
        return couponMaxValue;
    }
    public void setCouponMaxValue(String couponMaxValue) {
        this.couponMaxValue = couponMaxValue;
    }
    public int getUseCount() {
        return useCount;
    }
    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }
    public String getValidType() {
        return validType;
    }
    public void setValidType(String validType) {
        this.validType = validType;
    }
    public String getValidValue() {
        return validValue;
    }
    public void setValidValue(String validValue) {
        this.validValue = validValue;
    }
    public boolean isHasCoupon() {
        return hasCoupon;
    }
    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }
    public CompanyPostageInfo getPostageInfo() {
        return postageInfo;
    }
    public void setPostageInfo(CompanyPostageInfo postageInfo) {
        this.postageInfo = postageInfo;
    }
    public List<ShopProductInfo> getProductList() {
        return productList;
    }
    public void setProductList(List<ShopProductInfo> productList) {
        this.productList = productList;
    }

    /**
     * One product line inside the order group. It extends BaseDataInfo so it can be shown in the
     * same adapters, and it is Serializable so the enclosing order can be serialized.
     */
    public static class ShopProductInfo extends BaseDataInfo implements Serializable {
        private String id;
        private String productName;
        private String productImage;
        private List<ImageInfo> productImageList;
        private String price;
        private String originalPrice;
        private String ownerPrice;
        private List<String> label;
        private String specId;
        private String specName;
        private String specImage;
        private List<ImageInfo> specImageList;
        private String specPrice;
        /**
         * lowestNum is a String while pickNum is an int, so enforcing a minimum count needs a
         * conversion first.
         */
        private String lowestNum;
        private String unit;
        private int pickNum;
        public ShopProductInfo() {
        }
        public ShopProductInfo(int dateType) {
            super(dateType);
        }
        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }
        public String getProductName() {
            return productName;
        }
        public void setProductName(String productName) {
            this.productName = productName;
        }
        public String getProductImage() {
            return productImage;
        }
        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }
        public List<ImageInfo> getProductImageList() {
            return productImageList;
        }
        public void setProductImageList(List<ImageInfo> productImageList) {
            this.productImageList = productImageList;
        }
        /**
         * price, originalPrice and ownerPrice can be set here but are not read anywhere in this
         * class.
         */
        public void setPrice(String price) {
            this.price = price;
        }
        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }
        public void setOwnerPrice(String ownerPrice) {
            this.ownerPrice = ownerPrice;
        }
        public List<String> getLabel() {
            return label;
        }
        public void setLabel(List<String> label) {
            this.label = label;
        }
        public String getSpecId() {
            return specId;
        }
        public void setSpecId(String specId) {
            this.specId = specId;
        }
        public String getSpecName() {
            return specName;
        }
        public void setSpecName(String specName) {
            this.specName = specName;
        }
        public String getSpecImage() {
            return specImage;
        }
        public void setSpecImage(String specImage) {
            this.specImage = specImage;
        }
        public List<ImageInfo> getSpecImageList() {
            return specImageList;
        }
        public void setSpecImageList(List<ImageInfo> specImageList) {
            this.specImageList = specImageList;
        }
        public String getSpecPrice() {
            return specPrice;
        }
        public void setSpecPrice(String specPrice) {
            this.specPrice = specPrice;
        }
        public String getLowestNum() {
            return lowestNum;
        }
        public void setLowestNum(String lowestNum) {
            this.lowestNum = lowestNum;
        }
        public String getUnit() {
            return unit;
        }
        public void setUnit(String unit) {
            this.unit = unit;
        }
        public int getPickNum() {
            return pickNum;
        }
        public void setPickNum(int pickNum) {
            this.pickNum = pickNum;
        }
    }
    /**
     * validType 1 天 2 月 3 年，其他直接显示 validValue
     */
    public String getValidityStr() {
        // A null validValue gives an empty string whatever the type. For example, validType "1"
        // with a null value returns "".
        if (validValue == null) {
            return "";
        }
        // Each equals call is made on the literal, so a null validType skips every branch and
        // falls through to the bare value.
        if ("1".equals(validType)) {
            return validValue + "天";
        } else if ("2".equals(validType)) {
            // For example, validType "2" with validValue "6" gives "6个月".
            return validValue + "个月";
        } else if ("3".equals(validType)) {
            return validValue + "年";
        }
        // Any other type, such as "4" or null, returns validValue unchanged, with no unit added.
        return validValue;
    }
}
