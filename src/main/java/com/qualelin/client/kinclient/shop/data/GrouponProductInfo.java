/*
 * Group-buy list item built on BaseDataInfo; it has the same fields as GrouponInfo plus type,
 * productType and ownerPrice, and differs from it in its base class. Every field is read through a
 * getter only, so values keep their null defaults unless filled from outside these methods.
 */
package com.qualelin.client.kinclient.shop.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.qualelin.client.kinclient.data.ImageInfo;
import java.util.List;

public class GrouponProductInfo extends BaseDataInfo {
    private String id;
    /**
     * A separate field from productType; both are plain Strings and nothing here relates one to
     * the other.
     */
    private String type;
    private String productName;
    private String productType;
    private List<ImageInfo> productImageList;
    private String price;
    private String originalPrice;
    private String ownerPrice;
    private String unit;
    private String begTime;
    private String endTime;
    private String groupStatus;
    private String groupbuyNum;
    private String productNum;
    public GrouponProductInfo() {
    }
    /**
     * Hands dateType to BaseDataInfo unchanged.
     */
    public GrouponProductInfo(int dateType) {
        super(dateType);
    }
    public String getId() {
        return id;
    }
    public String getType() {
        return type;
    }
    public String getProductName() {
        return productName;
    }
    public String getProductType() {
        return productType;
    }
    /**
     * Returns the stored list reference, not a copy, and is null when nothing was supplied.
     */
    public List<ImageInfo> getProductImageList() {
        return productImageList;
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
    public String getGroupStatus() {
        return groupStatus;
    }
    public String getGroupbuyNum() {
        return groupbuyNum;
    }
    public String getProductNum() {
        return productNum;
    }
}
