/*
 * Compact group-buy entry built on ServiceItemBean, with id, name, images, price, original price,
 * unit, start and end times, status and counts, all exposed through getters only and stored as
 * Strings apart from the image list.
 */
package com.qualelin.client.kinclient.shop.data;

import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import java.util.List;

/**
 * Carries a subset of GrouponDetailInfo's fields under the same names, without company, spec or
 * comment data.
 */
public class GrouponInfo extends ServiceItemBean {
    private String id;
    private String productName;
    private List<ImageInfo> productImageList;
    private String price;
    private String originalPrice;
    private String unit;
    private String begTime;
    private String endTime;
    private String groupStatus;
    private String groupbuyNum;
    private String productNum;
    public GrouponInfo() {
    }
    /**
     * Passes dateType unchanged to the ServiceItemBean constructor.
     */
    public GrouponInfo(int dateType) {
        super(dateType);
    }
    public String getId() {
        return id;
    }
    public String getProductName() {
        return productName;
    }
    public List<ImageInfo> getProductImageList() {
        return productImageList;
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
