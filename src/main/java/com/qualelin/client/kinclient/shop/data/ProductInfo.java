/*
 * Holds one product entry for pull-to-refresh list adapters and exposes its fields only through
 * getters. isNormal() turns the string product type into a yes-or-no check on whether the entry is
 * an ordinary product.
 */
package com.qualelin.client.kinclient.shop.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.qualelin.client.kinclient.data.ImageInfo;
import java.util.List;

public class ProductInfo extends BaseDataInfo {
    private String id;
    private String productName;
    private String productType;
    private List<ImageInfo> productImageList;
    private List<String> label;
    private String price;
    private String originalPrice;
    private String ownerPrice;
    private String coupon;
    private String unit;
    public ProductInfo() {
    }
    /**
     * Hands the int to the BaseDataInfo constructor; the no-argument constructor uses the parent's
     * default instead.
     */
    public ProductInfo(int dateType) {
        super(dateType);
    }
    public String getId() {
        return id;
    }
    public String getProductName() {
        return productName;
    }
    public String getProductType() {
        return productType;
    }
    public List<ImageInfo> getProductImageList() {
        return productImageList;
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
    public String getCoupon() {
        return coupon;
    }
    public String getUnit() {
        return unit;
    }
    /**
     * 类型 2 到店核销 3 套餐 4 会员卡 5 生活服务 以外的为普通商品
     */
    public boolean isNormal() {
        // Each equals call is made on the literal, so a null productType counts as normal. For
        // example, null or "7" gives true and "3" gives false.
        return !"2".equals(productType) && !"3".equals(productType) && !"4".equals(productType) && !"5".equals(productType);
    }
}
