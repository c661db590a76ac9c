/*
 * Holds one recommended product for pull-to-refresh adapters. It carries the image and price in
 * two forms each: a plain string and a separate image list or price field. Only getters are
 * exposed.
 */
package com.qualelin.client.kinclient.shop.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.qualelin.client.kinclient.data.ImageInfo;
import java.util.List;

public class RecommendProductInfo extends BaseDataInfo {
    /**
     * productImage and productPrice sit beside productImageUrl and price, so a caller has to
     * choose which image field and which price field it reads.
     */
    private String productImage;
    private String productPrice;
    private String id;
    private String productName;
    private String productType;
    /**
     * Despite its name, this is a list of ImageInfo objects, not a URL string.
     */
    private List<ImageInfo> productImageUrl;
    private String labelName;
    private String price;
    private String unit;
    public RecommendProductInfo() {
    }
    public RecommendProductInfo(int dateType) {
        super(dateType);
    }
    public String getProductImage() {
        return productImage;
    }
    public String getProductPrice() {
        return productPrice;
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
    public List<ImageInfo> getProductImageUrl() {
        return productImageUrl;
    }
    public String getLabelName() {
        return labelName;
    }
    public String getPrice() {
        return price;
    }
    public String getUnit() {
        return unit;
    }
}
