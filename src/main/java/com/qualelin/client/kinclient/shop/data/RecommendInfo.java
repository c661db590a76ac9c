/*
 * Holds one recommended product as a ServiceItemBean, so it can sit in the same lists as other
 * service items. All fields are read-only through getters.
 */
package com.qualelin.client.kinclient.shop.data;

import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import java.util.List;

public class RecommendInfo extends ServiceItemBean {
    private String id;
    private String code;
    private String productName;
    private List<ImageInfo> productImageList;
    /**
     * This is a single String label, unlike the List<String> label in ProductInfo, so callers of
     * the two classes cannot share label handling.
     */
    private String label;
    private String price;
    private String originalPrice;
    private String unit;
    public RecommendInfo() {
    }
    public RecommendInfo(int dateType) {
        super(dateType);
    }
    public String getId() {
        return id;
    }
    public String getCode() {
        return code;
    }
    public String getProductName() {
        return productName;
    }
    public List<ImageInfo> getProductImageList() {
        return productImageList;
    }
    public String getLabel() {
        return label;
    }
    public String getPrice() {
        return price;
    }
    public String getOriginalPrice() {
        return originalPrice;
    }
    public String getUnit() {
        return unit;
    }
}
